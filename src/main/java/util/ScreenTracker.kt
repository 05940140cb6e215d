package util

/** The screens a tab reports as shown (MainTabFragment.getScreen). */
object ScreenTracker {
    enum class Screen {
        DISCOVER
    }
}
