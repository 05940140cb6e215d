package pb

/** The theme resource the app's screens currently use (0 until a screen sets one). */
object AppThemeStore {
    @JvmStatic
    var theme: Int = 0
}
