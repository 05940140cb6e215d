package app.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order

/**
 * Tells the user, in a system notification, that an order they watch was collected (the order
 * screens call it when they see the order become redeemed). Created on first use and shared.
 */
class OrderNotifier(context: Context) {

    private val context: Context = context.applicationContext

    fun notifyOrder(order: Order) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java)!!
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.order_notification_channel), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_bag_icon)
            .setContentTitle(context.getString(R.string.order_notification_redeemed))
            .setContentText(order.storeName)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(order.orderId.hashCode(), notification)
    }

    companion object {
        private const val CHANNEL = "orders"

        @JvmField
        var instance: OrderNotifier? = null
    }
}
