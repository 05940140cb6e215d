package editdata

/**
 * Which of the user's details the edit screen (EditDataActivity, extra "DATA") is opened for: one
 * per detail row of the profile screen.
 */
enum class ProfileEditData {
    NAME,
    EMAIL,
    PHONE,
    COUNTRY
}
