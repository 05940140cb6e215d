package faqs

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/**
 * A help-centre topic handed from screen to screen under the "faq" extra: its title, its questions,
 * and which one the user picked (the answer screen shows questions[selectedIndex]). The user
 * settings list the topics of the user's country.
 */
class Faq(
    var title: String? = null,
    var questions: List<FaqQuestion>? = null,
    var selectedIndex: Int? = null
) : JsonParcelable() {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<Faq>()
    }
}
