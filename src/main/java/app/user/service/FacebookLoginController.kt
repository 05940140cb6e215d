/*
 * Sets up the Facebook SDK and a login button in the constructor, then routes login results to a
 * replaceable FacebookLoginCallback. It picks an application id from the server's production flag,
 * sets SDK state, and creates a callback manager. A result handler is registered on that manager
 * under the login request code. A successful login sends a graph request for the "me" node with
 * name and email fields, and its completion reports only the access token string. The same manager
 * is attached to the button, through reflection when the button has none.
 */
package app.user.service

import android.os.Bundle
import android.util.Log
import app.api.ApiClient
import bb.l0_2
import bb.p_2
import bb.t_2
import bb.v_2
import com.app.tgtg.model.remote.Server
import com.facebook.FacebookException
import com.facebook.internal.Validate
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.widget.LoginButton
import zb.w_2
import zb.x_2
import zb.z_2

class FacebookLoginController(
    val loginButton: LoginButton
) {
    /**
     * Assigned once in init and holds the handler registered there under the login request code.
     */
    var callbackManager: pb.e_2

    /**
     * May be set after construction; each event reads it when it fires, so events that arrive
     * while it is null are dropped.
     */
    var callback: FacebookLoginCallback? = null

    interface FacebookLoginCallback {
        fun onLoginSuccess(token: String)
        fun onLoginError(error: FacebookException)
        fun onLoginCancel()
    }

    init {
        // Set Facebook App ID based on environment
        if (ApiClient.server == null) {
            ApiClient.server = Server()
        }

        val facebookAppId = if (ApiClient.server!!.production) {
            "FACEBOOK_APP_ID_PRODUCTION"
        } else {
            "FACEBOOK_APP_ID_STAGING"
        }

        Validate.notNullOrEmpty(facebookAppId, "applicationId")
        t_2.d = facebookAppId

        // Update the stored SDK user setting unless the class is marked as crashing
        if (!CrashShieldHandler.isObjectCrashing(l0_2::class.java)) {
            // Any Throwable here goes to `CrashShieldHandler.handleThrowable` and is not rethrown, so construction continues
            // past a failed settings update.
            try {
                val userSetting = l0_2.e
                userSetting.c = true
                userSetting.d = System.currentTimeMillis()
                if (l0_2.c.get()) {
                    l0_2.a.j(userSetting)
                } else {
                    l0_2.a.d()
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, l0_2::class.java)
            }
        }
        t_2.t = true
        t_2.t = true

        callbackManager = pb.e_2()

        // Configure login button
        loginButton.permissions = listOf("email", "public_profile")
        x_2.j.a().d()

        // This local reference is the one type-checked and registered below.
        val manager = callbackManager
        val facebookCallback = object : p_2<z_2> {
            override fun a(error: FacebookException) {
                callback?.onLoginError(error)
            }

            override fun onCancel() {
                callback?.onLoginCancel()
            }

            override fun onSuccess(result: z_2) {
                val accessToken = result.a
                // The token is captured here; the request's completion ignores both its arguments
                // and passes only this string on.
                val token = accessToken.token

                // Fetch user profile to get name and email
                val request = v_2(accessToken, "me", null, null, bb.d_2(1) { _, _ ->
                    callback?.onLoginSuccess(token)
                })

                // The fields parameter asks the graph request for name and email, but nothing here
                // reads the returned values.
                val parameters = Bundle()
                parameters.putString("fields", "name,email")
                request.d = parameters
                request.d()
            }
        }

        // Register callback for login button
        val loginManager = x_2.j.a()
        if (manager !is pb.e_2) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        // The handler goes into the manager's map under the login request code, so results
        // carrying that code reach facebookCallback.
        val requestCode = pb.e_2.c_2.Login.a()
        manager.a.put(requestCode, w_2(loginManager, facebookCallback))
        val registeredManager = loginButton.callbackManager
        // If the button has no manager, its private field is set by reflection. If it has a
        // different one, only a warning is logged and the existing manager stays in use.
        if (registeredManager == null) {
            LoginButton::class.java.getDeclaredField("callbackManager").apply { isAccessible = true }.set(loginButton, manager)
        } else if (registeredManager !== manager) {
            Log.w(
                LoginButton::class.java.name,
                "You're registering a callback on the one Facebook login button with two different callback managers. It's almost wrong and may cause unexpected results. Only the first callback manager will be used for handling activity result with androidx."
            )
        }
    }
}
