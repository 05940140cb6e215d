package paging

/** A list screen that loads its results page by page; the layout manager asks it for the next page. */
interface Paginator {
    /** True while a next page has been asked for and not yet requested. */
    var isLoadPending: Boolean

    fun loadNextPage()
}
