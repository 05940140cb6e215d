package app.manufacturers.about

/** The host of the about pages' quiz (AboutPage2Fragment): told of each answer picked. */
interface AboutQuizCallback {
    fun onAnswerPicked(index: Int)
}
