package account

/** The screen behind a manufacturer row's action button (MultiActionClickListener case 5). */
interface AccountScreen {
    fun onActionClicked()
}
