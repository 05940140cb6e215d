package eb

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.internal.Constants

// Facebook's ViewIndexer under the name the code uses: d is the digest of the view tree sent last (private in the served
// SDK, read by reflection), b(request, digest) is processRequest, c() schedule, a_2.a builds the app-indexing request.
class f_2(private val indexer: ViewIndexer) {

    val d: String?
        get() {
            val field = ViewIndexer::class.java.getDeclaredField("previousDigest")
            field.isAccessible = true
            return field.get(indexer) as String?
        }

    fun c() = indexer.schedule()

    fun b(request: GraphRequest?, currentDigest: String?) {
        indexer.processRequest(request, currentDigest)
    }

    object a_2 {
        @JvmStatic
        fun a(tree: String, accessToken: AccessToken?, appId: String?): GraphRequest? =
            ViewIndexer.buildAppIndexingRequest(tree, accessToken, appId, Constants.APP_INDEXING)
    }
}
