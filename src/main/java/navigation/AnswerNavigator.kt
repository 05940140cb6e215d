package navigation

/** The screen that AnswerViewModel reports to (the answer to one help-centre question). */
interface AnswerNavigator
