package faqs

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/**
 * A help-centre topic handed from screen to screen under the "faq" extra: its questions, and which
 * one the user picked (the answer screen shows questions[selectedIndex]).
 */
class Faq(
    var questions: List<FaqQuestion>? = null,
    var selectedIndex: Int? = null
) : JsonParcelable() {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<Faq>()
    }
}
