package navigation

import faqs.Faq

/** What the help-centre topic view model asks of its screen (ChooseTopicActivity). */
interface ChooseTopicNavigator {
    /** Opens the questions of [faq]. */
    fun openQuestion(faq: Faq)
}
