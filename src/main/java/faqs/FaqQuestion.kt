package faqs

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/** One question of a help-centre topic ([Faq.questions]) and its answer, as the user settings give them. */
class FaqQuestion(
    var question: String? = null,
    var answer: String? = null
) : JsonParcelable() {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<FaqQuestion>()
    }
}
