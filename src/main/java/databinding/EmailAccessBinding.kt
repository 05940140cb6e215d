package databinding

import android.widget.Button
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.customview.TGTGLoadingView
import com.google.android.material.textfield.TextInputEditText

/**
 * Views of R.layout.email_access_view, as EmailAccessActivity binds them.
 */
class EmailAccessBinding(
    val root: ConstraintLayout,
    @JvmField val btnBack: ImageButton,
    @JvmField val btnSignup: Button,
    @JvmField val cbMailConsent: AppCompatCheckBox,
    @JvmField val content: ScrollView,
    @JvmField val emailError: TextView,
    @JvmField val emailInput: TextInputEditText,
    @JvmField val header: ConstraintLayout,
    @JvmField val loading: TGTGLoadingView,
)
