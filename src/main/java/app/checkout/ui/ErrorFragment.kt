package app.checkout.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * An error told in a dialog: its arguments hold the string resources "title" and "message", and
 * "button_text" when its one button, which closes it, says more than OK.
 */
class ErrorFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
        val title = args.getInt("title", 0)
        val message = args.getInt("message", 0)
        if (title != 0) builder.setTitle(title)
        if (message != 0) builder.setMessage(message)
        builder.setPositiveButton(args.getInt("button_text", android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
        return builder.create()
    }
}
