package app.api

import androidx.activity.o_2
import com.app.tgtg.model.ModelJson
import com.app.tgtg.model.remote.Server
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The REST client: Retrofit over OkHttp on [ApiService], with the base URL of the selected
 * server. Every request carries the signed-in user's access token, except those marked with the
 * header withoutAuthorization.
 *
 * @param useProd whether the server used when none was selected counts as production
 */
class ApiClient(useProd: Boolean) {

    @JvmField
    val api: ApiService

    /** The same service as [api]. */
    val tgtgApi: ApiService
        get() = api

    /** The same service as [api]. */
    val apiService: ApiService
        get() = api

    init {
        val selected = currentServer ?: storedServer() ?: Server(production = useProd)
        currentServer = selected
        val client = clientCache ?: configure(OkHttpClient.Builder())
            .addInterceptor(AuthorizationInterceptor)
            .build()
            .also { clientCache = it }
        api = Retrofit.Builder()
            .baseUrl(baseUrl(selected.domain))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(ModelJson.gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /** Adds the bearer token of the signed-in user, unless the request says withoutAuthorization. */
    private object AuthorizationInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder().removeHeader(NO_AUTH_HEADER)
            if (request.header(NO_AUTH_HEADER) == null) {
                o_2.settings.getString("accessToken", null)?.let { builder.header("Authorization", "Bearer $it") }
            }
            return chain.proceed(builder.build())
        }
    }

    companion object {
        private const val NO_AUTH_HEADER = "withoutAuthorization"

        /** The shared client; callers create it on first use and clear it to switch servers. */
        @JvmField
        var instance: ApiClient? = null

        /** The selected server (stored as JSON under currentServer in the app settings). */
        @JvmField
        var currentServer: Server? = null

        /** The same as [currentServer], read from the stored setting when none is selected yet. */
        var server: Server?
            get() = currentServer ?: storedServer()?.also { currentServer = it }
            set(value) {
                currentServer = value
            }

        /** The HTTP client shared by every ApiClient until a server switch clears it. */
        @JvmField
        var clientCache: OkHttpClient? = null

        /** A debug delay in milliseconds added before each request. */
        @JvmField
        var artificialLatency: Int = 0

        /** The HTTP setup shared with the image loader: timeouts and the debug delay. */
        @JvmStatic
        fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                if (artificialLatency > 0) Thread.sleep(artificialLatency.toLong())
                chain.proceed(chain.request())
            }

        /** The base URL of the selected server; null when none is selected. */
        @JvmStatic
        fun serverUrl(): String? = (currentServer ?: storedServer())?.domain?.takeIf { it.isNotBlank() }?.let { baseUrl(it) }

        private fun storedServer(): Server? =
            o_2.appsettings.getString("currentServer", null)?.let {
                try {
                    ModelJson.gson.fromJson(it, Server::class.java)
                } catch (e: Exception) {
                    null
                }
            }

        /**
         * The server's domain as a base URL. A domain without a scheme gets https, except a
         * server on this machine (127.x.x.x, localhost), which is reached over plain http.
         */
        private fun baseUrl(domain: String?): String {
            val d = domain?.trim().orEmpty()
            require(d.isNotEmpty()) { "No server selected: currentServer in the app settings names none" }
            val local = d.startsWith("127.") || d == "localhost" || d.startsWith("localhost:")
            val url = if (d.contains("://")) d else if (local) "http://$d" else "https://$d"
            return if (url.endsWith("/")) url else "$url/"
        }
    }
}
