package app.services

/** The app's service locator, as ClickDispatcher case 17 asks for it; it holds no services yet. */
class ServiceLocator private constructor() {
    companion object {
        private val instance = ServiceLocator()

        @JvmStatic
        fun getInstance(): ServiceLocator = instance
    }
}
