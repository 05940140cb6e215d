package bb

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import org.json.JSONObject

// Facebook's GraphRequest under the name the code uses: d is its parameters, d() sends it in the background,
// c() sends it and waits (the answer's b is its JSON object, c its error); c_2.h is newPostRequest, c_2.i newPostRequestWithBundle.
class v_2 private constructor(private val request: GraphRequest) {

    constructor(
        accessToken: AccessToken?,
        graphPath: String?,
        parameters: Bundle?,
        httpMethod: HttpMethod?,
        callback: GraphRequest.Callback?,
    ) : this(GraphRequest(accessToken, graphPath, parameters, httpMethod, callback))

    var d: Bundle
        get() = request.parameters
        set(value) {
            request.parameters = value
        }

    fun d() {
        request.executeAsync()
    }

    fun c(): Response = Response(request.executeAndWait())

    /** Facebook's GraphResponse: b is the JSON object answered, c the error (null when none). */
    class Response(response: GraphResponse) {
        @JvmField
        val b: JSONObject? = response.getJSONObject()

        @JvmField
        val c: FacebookRequestError? = response.error
    }

    companion object c_2 {
        @JvmStatic
        fun h(accessToken: AccessToken?, graphPath: String?, graphObject: JSONObject?, callback: GraphRequest.Callback?): v_2 =
            v_2(GraphRequest.newPostRequest(accessToken, graphPath, graphObject, callback))

        /** newPostRequestWithBundle, with no access token. */
        @JvmStatic
        fun i(graphPath: String?, parameters: Bundle?, callback: GraphRequest.Callback?): v_2 =
            v_2(GraphRequest.newPostRequestWithBundle(null, graphPath, parameters, callback))
    }
}
