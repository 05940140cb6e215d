/*
 * Pairs each filter action kind with an integer type code and a click callback on a View.
 * PlainAction and ClearAllAction both use code 0, so the code alone cannot tell them apart.
 */
package app.browse.filter

import android.view.View

sealed class BrowseFilterAction(
    val type: Int,
    val action: (View) -> Unit
) {
    class PlainAction(action: (View) -> Unit) : BrowseFilterAction(0, action)
    class ToggleAction(action: (View) -> Unit) : BrowseFilterAction(1, action)
    class ComposedAction(var label: String, action: ((View) -> Unit)) :
        BrowseFilterAction(4, action)
    class LabelledAction(val label: String, action: ((View) -> Unit)) :
        BrowseFilterAction(3, action)
    class TitledAction(val label: String, action: ((View) -> Unit)) : BrowseFilterAction(2, action)
    class ClearAllAction(val label: String, action: ((View) -> Unit)) : BrowseFilterAction(0, action)
}
