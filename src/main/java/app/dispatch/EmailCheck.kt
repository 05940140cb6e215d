package app.dispatch

import app.util.NetworkUtils

/** Checks an email address typed in a popup; kind 1 is the data request's address. */
class EmailCheck(private val kind: Int) {
    fun isValid(email: CharSequence): Boolean = !NetworkUtils.isEmailInvalid(email)
}
