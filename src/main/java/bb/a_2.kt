package bb

import com.facebook.AccessToken

// Facebook's AccessToken under the name the code uses: c_2.b() is the current access token (null when none).
object a_2 {

    object c_2 {
        @JvmStatic
        fun b(): AccessToken? = AccessToken.getCurrentAccessToken()
    }
}
