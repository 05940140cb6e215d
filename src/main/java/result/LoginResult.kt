package result

/**
 * Outcome of a login attempt for the landing screen: [status] says what happened (4: cancelled by
 * the user), [message] carries an error text when there is one.
 */
data class LoginResult(val status: Int, val message: String?)
