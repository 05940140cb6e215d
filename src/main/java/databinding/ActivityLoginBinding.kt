package databinding

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.customview.LandingContinueButton

/**
 * Views of R.layout.activity_login, as LoginActivity binds them.
 */
class ActivityLoginBinding(
    val root: ConstraintLayout,
    @JvmField val btnEmail: AppCompatButton,
    @JvmField val btnFacebook: LandingContinueButton,
    @JvmField val btnGoogle: LandingContinueButton,
    @JvmField val ivFruitBackground: AppCompatImageView,
    @JvmField val tvTitle: AppCompatTextView,
)
