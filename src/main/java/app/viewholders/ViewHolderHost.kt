package app.viewholders

/**
 * A list row that hands its tap on (ClickDispatcher case 9, NavigationClickListener case 5). No
 * row takes it yet.
 */
interface ViewHolderHost {
    val clickHandler: Handler
    val clickListener: Listener

    fun interface Handler {
        fun handleClick()
    }

    fun interface Listener {
        fun onClicked()
    }
}
