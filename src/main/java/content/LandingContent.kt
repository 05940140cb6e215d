package content

/** What the landing screen shows. */
object LandingContent {

    /** The landing screen's texts: [terms] for its title line, [login] for the email button. */
    data class Texts(val terms: CharSequence?, val login: CharSequence?)
}
