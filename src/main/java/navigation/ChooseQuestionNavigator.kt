package navigation

/** The screen that ChooseQuestionViewModel reports to (the question list of a help-centre topic). */
interface ChooseQuestionNavigator
