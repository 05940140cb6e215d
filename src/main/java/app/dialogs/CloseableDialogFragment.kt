package app.dialogs

import androidx.fragment.app.DialogFragment

/** A dialog fragment whose close button (ActionClickListener case 10) dismisses its dialog. */
open class CloseableDialogFragment : DialogFragment()
