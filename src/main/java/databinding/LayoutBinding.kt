package databinding

import android.widget.RelativeLayout

/**
 * The Google Pay button frame of R.layout.embedded_checkout; variant tells which button kind it is (0: the black one).
 */
class LayoutBinding(
    @JvmField val variant: Int,
    @JvmField val content: RelativeLayout,
)
