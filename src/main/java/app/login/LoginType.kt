package app.login

/** How the user logs in, as reported to the login callbacks. */
enum class LoginType {
    EMAIL_USER,
    FACEBOOK_USER,
    GOOGLE_USER,
}
