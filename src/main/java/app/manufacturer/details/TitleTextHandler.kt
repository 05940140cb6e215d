/*
 * Copies each title string, null included, into the presenter's title text view.
 */
package app.manufacturer.details

class TitleTextHandler(private val fragment: ItemViewPresenter) : Function1<String?, Unit> {
    override fun invoke(text: String?) {
        fragment.binding.titleText.text = text
    }
}
