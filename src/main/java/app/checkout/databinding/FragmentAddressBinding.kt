package app.checkout.databinding

import com.app.tgtg.customview.NoChangingBackgroundTextInputLayout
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
    @JvmField val tilAddressOne: NoChangingBackgroundTextInputLayout,
    @JvmField val tilCityName: NoChangingBackgroundTextInputLayout,
    @JvmField val tilCountryCode: NoChangingBackgroundTextInputLayout,
    @JvmField val tilEmail: NoChangingBackgroundTextInputLayout,
    @JvmField val tilHouseNumber: NoChangingBackgroundTextInputLayout,
    @JvmField val tilName: NoChangingBackgroundTextInputLayout,
    @JvmField val tilPostalCode: NoChangingBackgroundTextInputLayout,
) {
    /** The spacer the keyboard listener sizes (bindings.AddressBinding.panel there). */
    @JvmField val panel: FrameLayout = bottomCorrectionLayout
}
