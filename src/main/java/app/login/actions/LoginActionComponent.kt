package app.login.actions

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the start screen: an AppCompat activity (it uses the support fragment manager for the
 * sign-in sheet). It injects nothing; the start screen builds what it needs in onCreate.
 */
abstract class LoginActionComponent : AppCompatActivity()
