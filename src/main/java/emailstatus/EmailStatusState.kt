package emailstatus

import com.app.tgtg.model.remote.user.response.EmailStatusResponse

/**
 * The user's email status as the server gave it, with what asked for it: 1 shows the status in the
 * edit screen, 2 follows a change the user just saved.
 */
data class EmailStatusState(val response: EmailStatusResponse, val action: Int)
