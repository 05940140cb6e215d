package databinding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of R.layout.activity_login, as LoginActivity binds them.
 * LandingContinueButton is not in the build yet: the binding keeps it as FrameLayout.
 */
class ActivityLoginBinding(
    val root: ConstraintLayout,
    @JvmField val btnEmail: AppCompatButton,
    @JvmField val btnFacebook: FrameLayout,
    @JvmField val btnGoogle: FrameLayout,
    @JvmField val ivFruitBackground: AppCompatImageView,
    @JvmField val tvTitle: AppCompatTextView,
)
