package app.checkout.databinding

import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of R.layout.checkout_address_view, as AddressFragment binds them.
 * NoChangingBackgroundTextInputLayout is not in the build yet: the binding keeps it as TextInputLayout.
 */
class FragmentAddressBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val additionLabelLayout: LinearLayout,
    @JvmField val address2Container: LinearLayout,
    @JvmField val addressOneLabel: TextView,
    @JvmField val addressTwoLabelOptionalLabel: TextView,
    @JvmField val bottomCorrectionLayout: FrameLayout,
    @JvmField val btnContinue: Button,
    @JvmField val countryError: TextView,
    @JvmField val etAddressOne: TextInputEditText,
    @JvmField val etAddressTwo: TextInputEditText,
    @JvmField val etCity: EditText,
    @JvmField val etCountry: TextInputEditText,
    @JvmField val etCountryCode: EditText,
    @JvmField val etEmail: TextInputEditText,
    @JvmField val etHouseNumber: EditText,
    @JvmField val etHouseNumberAddition: EditText,
    @JvmField val etName: TextInputEditText,
    @JvmField val etPhone: EditText,
    @JvmField val etPostalCode: EditText,
    @JvmField val houseAdditionOptionalLabel: TextView,
    @JvmField val ibBack: ImageButton,
    @JvmField val nlAddressLayout: LinearLayout,
    @JvmField val phoneValidationLabel: TextView,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val tilAddressOne: TextInputLayout,
    @JvmField val tilCityName: TextInputLayout,
    @JvmField val tilCountryCode: TextInputLayout,
    @JvmField val tilEmail: TextInputLayout,
    @JvmField val tilHouseNumber: TextInputLayout,
    @JvmField val tilName: TextInputLayout,
    @JvmField val tilPostalCode: TextInputLayout,
) {
    /** The spacer the keyboard listener sizes (bindings.AddressBinding.panel there). */
    @JvmField val panel: FrameLayout = bottomCorrectionLayout
}
