package bb

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONObject

// Facebook's adapter from a JSON-object callback to a GraphRequest callback (the one GraphRequest.newMeRequest builds),
// under the name the code uses: it hands the response's JSON object and the response to the function. kind is the
// lambda group's case; 1 is the only one the code builds.
class d_2(
    val kind: Int,
    private val onCompleted: (JSONObject?, GraphResponse) -> Unit,
) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        onCompleted(response.getJSONObject(), response)
    }
}
