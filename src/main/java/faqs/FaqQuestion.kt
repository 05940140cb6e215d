package faqs

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

/** One question of a help-centre topic ([Faq.questions]). */
class FaqQuestion : JsonParcelable() {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<FaqQuestion>()
    }
}
