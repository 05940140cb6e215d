package app.checkout.ui

import android.app.Dialog
import android.content.Context

/**
 * The dialog that offers the apps a share can go to ([apps]): [onConfirm] runs when the user goes
 * on, [cancelAction] when the dialog is cancelled (ClickDispatcher case 16, NavigationClickListener
 * case 12).
 */
class ConfirmationDialog(
    context: Context,
    val apps: List<com.app.tgtg.services.sharing.ShareAppOption>,
    val onConfirm: Runnable,
    val cancelAction: Runnable,
    val owner: Any
) : Dialog(context)
