/*
 * Updates the favourites widget. onUpdate keeps the broadcast alive with goAsync and reads the
 * widget state from DraneLorRepository on the IO dispatcher. It turns that state into text with
 * text(), then on the main thread puts the text in the widget layout for all given ids and
 * finishes the pending result.
 */
package dranelor

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.app.tgtg.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The favourites home-screen widget: one text with the user's favourites that have bags left, or
 * the state [DraneLorRepository] gives instead (no user, no internet...).
 */
class DraneLorWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Without goAsync the broadcast could end before the background work updates the widget,
        // so finish is called only after updateAppWidget.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            val text = text(context, DraneLorRepository.getDraneLorInfo(context))
            withContext(Dispatchers.Main) {
                val views = RemoteViews(context.packageName, R.layout.widget_favourites)
                views.setTextViewText(R.id.widgetText, text)
                appWidgetManager.updateAppWidget(appWidgetIds, views)
                pending?.finish()
            }
        }
    }

    private fun text(context: Context, info: DraneLorInfo): String = when (info) {
        is DraneLorInfo.Available -> info.items.orEmpty().joinToString("\n") {
            context.getString(R.string.widget_favourite_item, it.storeName, it.itemsAvailable)
        }
        DraneLorInfo.NoUser -> context.getString(R.string.widget_no_user)
        DraneLorInfo.NoInternet -> context.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
        DraneLorInfo.NoFavourites -> context.getString(R.string.item_list_favorite_quicktip)
        DraneLorInfo.MyStoreUser -> context.getString(R.string.widget_store_user)
        is DraneLorInfo.Unavailable -> context.getString(R.string.widget_nothing_left)
        DraneLorInfo.Failure -> context.getString(R.string.generic_error_try_again)
    }
}
