package bb

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod

// Facebook's GraphRequest under the name the code uses: d is its parameters, d() sends it in the background.
class v_2(
    accessToken: AccessToken?,
    graphPath: String?,
    parameters: Bundle?,
    httpMethod: HttpMethod?,
    callback: GraphRequest.Callback?,
) {
    private val request = GraphRequest(accessToken, graphPath, parameters, httpMethod, callback)

    var d: Bundle
        get() = request.parameters
        set(value) {
            request.parameters = value
        }

    fun d() {
        request.executeAsync()
    }
}
