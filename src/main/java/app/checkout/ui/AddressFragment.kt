/*
 * Builds the checkout address form, fills it from launch arguments, a saved address and the
 * signed-in user's data, and validates it before passing a UserAddress to the parent fragment.
 * onCreateView binds every required view into a FragmentAddressBinding, and onViewCreated fills
 * the fields, switches to the street/house-number layout when the store's pickup country is "NL",
 * and registers click, key and layout listeners. Pressing continue runs every validator; each one
 * attaches its text watchers only while listenersAttached is still false, so the watchers are
 * added on the first press only. The fragment reports back through the parent's
 * AddressDetailsListener, and onDestroyView removes the keyboard layout listener that
 * onViewCreated registered.
 */
package app.checkout.ui

import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.o_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.gateway.local.UserDataManager
import app.logging.AppLogger
import app.checkout.databinding.FragmentAddressBinding
import app.helpers.BottomSheetHelper
import app.util.NetworkUtils
import app.util.ViewBinder as ViewLookup
import com.app.tgtg.R
import com.app.tgtg.customview.NoChangingBackgroundTextInputLayout
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.user.requests.UserAddress
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

/**
 * The parent fragment must implement AddressDetailsListener, because every callback casts
 * parentFragment to it; the cast throws if the parent is something else or is absent.
 */
class AddressFragment : Fragment() {

    companion object {
        /**
         * Passed as the left, top and right padding when the house-number error adjusts
         * additionLabelLayout.
         */
        const val DEFAULT_INT = 0

        /**
         * Keeps only the digits 0-9 and spaces, and returns "" for null. For example, "+31
         * (0)6-12" becomes "31 0612", because '+', '(', ')' and '-' are removed.
         */
        fun digitsOnly(input: String?): String {
            // The pattern is compiled again on every call; it matches any single character that is
            // not a digit or a space.
            val p = Pattern.compile("[^0-9 ]")
            return if (input == null) "" else p.matcher(input).replaceAll("")
        }

        /**
         * Attaches a new ValidationTextWatcher to editText with these arguments. Every call adds
         * another watcher, which is why callers guard their calls with listenersAttached.
         */
        fun addTextWatcher(
                instance: AddressFragment,
                textInputLayout: TextInputLayout?,
                editText: EditText,
                editTextPair: EditText? = null,
                allowValidate: Boolean = false,
                allowTrim: Boolean = false) {
            editText.addTextChangedListener(ValidationTextWatcher(allowValidate, instance, allowTrim, textInputLayout, editText, editTextPair))
        }
    }

    /**
     * Read from UserDataManager.instance.user once, when the fragment is constructed. Later
     * changes to that user are not seen here.
     */
    private val userData: UserData = UserDataManager.instance.user

    /**
     * Stays empty until onViewCreated copies the pickup country's ISO code into it. Every "NL"
     * branch in the layout, the validation and the address building depends on this value.
     */
    private var countryIso = ""
    /**
     * Holds the "item" argument. The continue handler reads its pickup country again when it
     * builds the address.
     */
    private var item: Item? = null
    /**
     * Assigned only on the success path of onCreateView. Reading it before that point throws, as
     * it does for any unassigned lateinit property.
     */
    private lateinit var binding: FragmentAddressBinding
    @JvmField var dirty = false
    /**
     * Stays false until the first press of continue has run every validator. While it is false,
     * each validator registers its text watchers.
     */
    private var listenersAttached = false
    /**
     * Kept so that onDestroyView can remove the same listener instance from the root view's
     * ViewTreeObserver.
     */
    private var keyboardLayoutListener: KeyboardLayoutListener? = null

    /**
     * Callbacks the parent fragment receives: the confirmed address, back navigation, and the case
     * where no item argument is present.
     */
    interface AddressDetailsListener {
        fun onAddressConfirmed(address: UserAddress)
        fun onBackPressed()
        fun onError()
    }

    /**
     * Performs the same checks a generated view binding would: it inflates checkout_address_view
     * without attaching it, then requires that each listed ID exists before it builds the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.checkout_address_view, container, false)
        // Look up every required view in turn; the first one that is missing is reported below
        var missingId = R.id.additionLabelLayout
        // The labelled do-while(false) runs once and gives each failed lookup a single exit. A
        // break skips the return of root and falls through to the exception, with missingId still
        // holding the ID that failed.
        bind@ do {
            val additionLabelLayout = ViewLookup.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
            missingId = R.id.address1Container
            ViewLookup.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
            missingId = R.id.address2Container
            val address2Container = ViewLookup.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
            missingId = R.id.addressOneLabel
            val addressOneLabel = ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.addressTwoLabel
            ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.addressTwoLabelOptionalLabel
            val addressTwoLabelOptionalLabel = ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.addressTwoLayout
            ViewLookup.findChildViewById<TextInputLayout>(view, missingId) ?: break@bind
            missingId = R.id.bottomCorrectionLayout
            val bottomCorrectionLayout = ViewLookup.findChildViewById<FrameLayout>(view, missingId) ?: break@bind
            missingId = R.id.btnContinue
            val btnContinue = ViewLookup.findChildViewById<Button>(view, missingId) ?: break@bind
            missingId = R.id.cityLabel
            ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.countryError
            val countryError = ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.countryLabel
            ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.emailLabel
            ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.etAddressOne
            val etAddressOne = ViewLookup.findChildViewById<TextInputEditText>(view, missingId) ?: break@bind
            missingId = R.id.etAddressTwo
            val etAddressTwo = ViewLookup.findChildViewById<TextInputEditText>(view, missingId) ?: break@bind
            missingId = R.id.etCity
            val etCity = ViewLookup.findChildViewById<EditText>(view, missingId) ?: break@bind
            missingId = R.id.etCountry
            val etCountry = ViewLookup.findChildViewById<TextInputEditText>(view, missingId) ?: break@bind
            missingId = R.id.etCountryCode
            val etCountryCode = ViewLookup.findChildViewById<EditText>(view, missingId) ?: break@bind
            missingId = R.id.etEmail
            val etEmail = ViewLookup.findChildViewById<TextInputEditText>(view, missingId) ?: break@bind
            missingId = R.id.etHouseNumber
            val etHouseNumber = ViewLookup.findChildViewById<EditText>(view, missingId) ?: break@bind
            missingId = R.id.etHouseNumberAddition
            val etHouseNumberAddition = ViewLookup.findChildViewById<EditText>(view, missingId) ?: break@bind
            missingId = R.id.etName
            val etName = ViewLookup.findChildViewById<TextInputEditText>(view, missingId) ?: break@bind
            missingId = R.id.etPhone
            val etPhone = ViewLookup.findChildViewById<EditText>(view, missingId) ?: break@bind
            missingId = R.id.etPostalCode
            val etPostalCode = ViewLookup.findChildViewById<EditText>(view, missingId) ?: break@bind
            missingId = R.id.houseAdditionOptionalLabel
            val houseAdditionOptionalLabel = ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.ibBack
            val ibBack = ViewLookup.findChildViewById<ImageButton>(view, missingId) ?: break@bind
            missingId = R.id.nameLabel
            ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.nestedView
            ViewLookup.findChildViewById<ConstraintLayout>(view, missingId) ?: break@bind
            missingId = R.id.nlAddressLayout
            val nlAddressLayout = ViewLookup.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
            missingId = R.id.nlHouseAdditionLabel
            ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.nlHouseNumberLabel
            ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.phoneLabel
            ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.phoneValidationLabel
            val phoneValidationLabel = ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.postalCodeLabel
            ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            // The inflated root view is cast to ConstraintLayout. The binding receives it twice,
            // in its first argument and again in the argument after phoneValidationLabel.
            val root = view as ConstraintLayout
            missingId = R.id.scrollView
            ViewLookup.findChildViewById<ScrollView>(view, missingId) ?: break@bind
            missingId = R.id.tilAddressOne
            val tilAddressOne = ViewLookup.findChildViewById<NoChangingBackgroundTextInputLayout>(view, missingId) ?: break@bind
            missingId = R.id.tilAddressTwo
            ViewLookup.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
            missingId = R.id.tilCityName
            val tilCityName = ViewLookup.findChildViewById<NoChangingBackgroundTextInputLayout>(view, missingId) ?: break@bind
            missingId = R.id.tilCountryCode
            val tilCountryCode = ViewLookup.findChildViewById<NoChangingBackgroundTextInputLayout>(view, missingId) ?: break@bind
            missingId = R.id.tilEmail
            val tilEmail = ViewLookup.findChildViewById<NoChangingBackgroundTextInputLayout>(view, missingId) ?: break@bind
            missingId = R.id.tilHouseNumber
            val tilHouseNumber = ViewLookup.findChildViewById<NoChangingBackgroundTextInputLayout>(view, missingId) ?: break@bind
            missingId = R.id.tilHouseNumberAddition
            ViewLookup.findChildViewById<NoChangingBackgroundTextInputLayout>(view, missingId) ?: break@bind
            missingId = R.id.tilName
            val tilName = ViewLookup.findChildViewById<NoChangingBackgroundTextInputLayout>(view, missingId) ?: break@bind
            missingId = R.id.tilPostalCode
            val tilPostalCode = ViewLookup.findChildViewById<NoChangingBackgroundTextInputLayout>(view, missingId) ?: break@bind
            // This ID comes from a different R class than the rest of the layout, but it is
            // checked in the same way.
            missingId = com.appboy.R.id.title
            ViewLookup.findChildViewById<TextView>(view, missingId) ?: break@bind
            binding = FragmentAddressBinding(
                    root,
                    additionLabelLayout,
                    address2Container,
                    addressOneLabel,
                    addressTwoLabelOptionalLabel,
                    bottomCorrectionLayout,
                    btnContinue,
                    countryError,
                    etAddressOne,
                    etAddressTwo,
                    etCity,
                    etCountry,
                    etCountryCode,
                    etEmail,
                    etHouseNumber,
                    etHouseNumberAddition,
                    etName,
                    etPhone,
                    etPostalCode,
                    houseAdditionOptionalLabel,
                    ibBack,
                    nlAddressLayout,
                    phoneValidationLabel,
                    root,
                    tilAddressOne,
                    tilCityName,
                    tilCountryCode,
                    tilEmail,
                    tilHouseNumber,
                    tilName,
                    tilPostalCode)
            // Reached only after every lookup has succeeded, so the binding is fully assigned
            // before the view is returned.
            return root
        } while (false)
        // Turns the numeric ID into its full resource name so that the exception message
        // identifies the view that is missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Removes the listener that onViewCreated added, before the view is torn down, so the root
        // view no longer holds a listener built from this fragment's binding.
        keyboardLayoutListener?.let { binding.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        // Clearing the field stops a later destroy from removing the same listener twice.
        keyboardLayoutListener = null
        super.onDestroyView()
    }

    /**
     * The order of steps matters here. The item and countryIso must be read before the fields are
     * filled, because fillAddressFields and the NL layout switch both depend on countryIso.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentItem = requireArguments().getParcelable<Item>("item")
        item = currentItem
        // Without an item there is no country to work from, so the parent is told through onError
        // and no listeners are attached.
        if (currentItem == null) {
            (parentFragment as AddressDetailsListener).onError()
            return
        }
        countryIso = currentItem.store?.storeLocation?.address?.pickupCountry?.isoCode!!
        // Locale with an empty language gives the country's name in the device's default locale.
        // For example, "NL" gives "Netherlands" under an English locale. The name is used as the
        // country hint and in the country error text.
        val country = Locale("", countryIso).displayCountry
        // For "NL", the form hides the second address line and shows the house-number layout.
        // etAddressOne then holds the street name, and the postal-code hint shows the Dutch
        // format.
        if (countryIso == "NL") {
            binding.address2Container.visibility = View.GONE
            binding.nlAddressLayout.visibility = View.VISIBLE
            binding.addressOneLabel.text = getString(R.string.mnu_checkout_address_address_1_nl)
            binding.etAddressOne.hint = getString(R.string.mnu_checkout_address_street_name_hint)
            binding.etPostalCode.hint = "1234 AB"
        }
        // Both optional labels are built from the same format string and the same word.
        binding.addressTwoLabelOptionalLabel.text = String.format(getString(R.string.mnu_checkout_address_optional_label_format), getString(R.string.mnu_checkout_address_optional_label))
        binding.houseAdditionOptionalLabel.text = String.format(getString(R.string.mnu_checkout_address_optional_label_format), getString(R.string.mnu_checkout_address_optional_label))
        // The phone prefix text view is stretched to the full height and centred, so the prefix
        // lines up with the text typed in the field.
        val prefixTextView = binding.tilCountryCode.prefixTextView
        val textParams = prefixTextView.layoutParams
        textParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        prefixTextView.layoutParams = textParams
        binding.tilCountryCode.prefixTextView.gravity = Gravity.CENTER
        // Reports whether the prefill source supplied a street line. It is sent with the screen
        // analytics event at the end of this method.
        var prefillCache = true
        // With a "userAddress" argument, each field takes the argument's value first and the saved
        // address (named cache here) second. Without that argument, the else branch fills the form
        // from the saved address and falls back to the user's data.
        if (arguments != null && requireArguments().containsKey("userAddress")) {
            val userAddress = requireArguments().getParcelable<UserAddress>("userAddress")
            val cache = o_2.savedAddress()
            AppLogger.logger.log("Args | Address -> $userAddress | Cache -> $cache")
            // Name and phone fall back to the cache when the argument's value is null or empty.
            // Email, address2, postal code and city below use ?:, so they fall back only on null,
            // and an empty string from the argument is kept.
            val phone = if (!userAddress?.phone.isNullOrEmpty()) userAddress?.phone else cache.phone
            val name = if (!userAddress?.name.isNullOrEmpty()) userAddress?.name else cache.name

            binding.etName.setText(name)
            binding.etPhone.setText(digitsOnly(phone))

            //Set Country code text
            binding.etCountryCode.setHint(UserDataManager.instance.getSettings().phoneCountryCodeSuggestion)
            // Country code precedence: each later non-empty value overrides the one before it, in
            // the order settings suggestion, user, cache, argument. For example, with settings
            // "45", an empty user code, cache "31" and a null argument code, the result is "31".
            var countryCodeSuggestion = UserDataManager.instance.getSettings().phoneCountryCodeSuggestion
            val userCountryCode = userData.phoneCountryCode
            if (!userCountryCode.isNullOrEmpty()) countryCodeSuggestion = userCountryCode
            val cacheCountryCode = cache.phoneCountryCode
            if (!cacheCountryCode.isNullOrEmpty()) countryCodeSuggestion = cacheCountryCode
            val addressCountryCode = userAddress?.phoneCountryCode
            if (!addressCountryCode.isNullOrEmpty()) countryCodeSuggestion = addressCountryCode
            binding.etCountryCode.setText(digitsOnly(countryCodeSuggestion))
            val email = userAddress?.email ?: cache.email

            binding.etEmail.setText(email)
            // Fills the street line, or the NL street and house fields, using the same
            // argument-then-cache precedence.
            fillAddressFields(userAddress, cache)
            val address2 = userAddress?.address2 ?: cache.address2
            binding.etAddressTwo.setText(address2)
            val postalCode = userAddress?.postalCode ?: cache.postalCode
            binding.etPostalCode.setText(postalCode)
            val city = userAddress?.city ?: cache.city
            binding.etCity.setText(city)

            // Only the argument is checked here, not the cache, so a cached street alone leaves
            // prefillCache false in this branch.
            prefillCache = userAddress?.address1 != null || userAddress?.streetName != null
        } else {
            // The saved address is the main source here. Name, phone and email fall back to
            // userData when the saved value is null.
            val userAddress = o_2.savedAddress()
            binding.etName.setText(userAddress.name ?: userData.name)
            binding.etPhone.setText(digitsOnly(userAddress.phone ?: userData.phoneNumber))

            //Set Country code text
            val phoneCountryCodeSuggestion = UserDataManager.instance.getSettings().phoneCountryCodeSuggestion
            binding.etCountryCode.setHint(UserDataManager.instance.getSettings().phoneCountryCodeSuggestion)
            var countryCode = phoneCountryCodeSuggestion
            if (!userData.phoneCountryCode.isNullOrEmpty()) countryCode = userData.phoneCountryCode
            // The same override chain as above, without an argument: the settings suggestion, then
            // the user's code, then the saved address's code, each taken only when non-empty.
            if (!userAddress.phoneCountryCode.isNullOrEmpty()) countryCode = userAddress.phoneCountryCode
            binding.etCountryCode.setText(digitsOnly(countryCode))

            binding.etEmail.setText(userAddress.email ?: userData.email)
            fillAddressFields(userAddress, null)
            binding.etAddressTwo.setText(userAddress.address2)
            binding.etPostalCode.setText(userAddress.postalCode)
            binding.etCity.setText(userAddress.city)

            // True when the saved address has address1 or streetName.
            prefillCache = userAddress.address1 != null || userAddress.streetName != null
        }
        o_2.setSafeOnClickListener(binding.ibBack) {
            (parentFragment as AddressDetailsListener).onBackPressed()
        }
        // Every validator is called without short-circuiting. That way every invalid field gets
        // its error state on the same press, and every validator gets the chance to attach its
        // watchers on the first press.
        o_2.setSafeOnClickListener(binding.btnContinue) {
            val nameValid = validateInput("name", binding.tilName, binding.etName, null)
            val emailValid = validateEmail()

            val postalValid = validateInput("postal", binding.tilPostalCode, binding.etPostalCode, null)
            val cityValid = validateInput("city", binding.tilCityName, binding.etCity, null)
            val phoneValid = validatePhone()

            // For "NL", the address is valid only when both the house number and the street are
            // valid. Otherwise it depends only on the first address line.
            var addressValid = true
            var nlHouseNumberValid = false
            var nlStreetValid = false
            if (countryIso == "NL") {
                nlHouseNumberValid = validateInput("houseNumber", binding.tilHouseNumber, binding.etHouseNumber, null)
                nlStreetValid = validateInput("addressNl", binding.tilAddressOne, binding.etAddressOne, null)
                addressValid = nlHouseNumberValid && nlStreetValid
            } else {
                addressValid = validateInput("addressDk", binding.tilAddressOne, binding.etAddressOne, null)
            }
            // Set after all the validators have run. Setting it earlier would stop their watchers
            // from ever being attached.
            listenersAttached = true
            // When any field is invalid, the missing fields are tracked in a fixed order and the
            // address is not sent. For "NL", Street and House_Number take the place of Address.
            if (!nameValid || !emailValid || !postalValid || !cityValid || !addressValid || !phoneValid) {
                val missingList: MutableList<String> = ArrayList()
                if (!nameValid) missingList.add("Name")
                if (!emailValid) missingList.add("Email")
                if (!postalValid) missingList.add("Postal_Code")
                if (!cityValid) missingList.add("City")
                if (countryIso == "NL") {
                    if (!nlStreetValid) missingList.add("Street")
                    if (!nlHouseNumberValid) missingList.add("House_Number")
                } else {
                    if (!addressValid) missingList.add("Address")
                }
                if (!phoneValid) missingList.add("Phone")
                // The list cannot be empty inside this branch, because every false flag adds its
                // name.
                if (missingList.isNotEmpty()) {
                    AnalyticsTracker.tracker.track(AnalyticsEvent.SCREEN_CHECKOUT_ADDRESS_ERRORS, "Missing", missingList)
                }
                return@setSafeOnClickListener
            }
            // Reached only when every field is valid, so name, email, postal code and city are all
            // non-empty here.
            val name = binding.etName.text.toString()
            val email = binding.etEmail.text.toString()

            // Non-NL addresses use address1/address2, and NL addresses use
            // streetName/houseNumber/houseNumberAddition. The fields that do not apply are left
            // null.
            val address1 = if (countryIso != "NL") binding.etAddressOne.text.toString() else null
            val address2 = if (countryIso != "NL") binding.etAddressTwo.text.toString() else null
            val postalCode = binding.etPostalCode.text.toString()
            val city = binding.etCity.text.toString()

            // Reads the country again from the stored item. It must match the countryIso set in
            // onViewCreated.
            val countryCode = item?.store?.storeLocation?.address?.pickupCountry?.isoCode!!

            val streetName = if (countryIso == "NL") binding.etAddressOne.text.toString() else null
            val houseNumber = if (countryIso == "NL") binding.etHouseNumber.text.toString() else null
            val houseNumberAddition = if (countryIso == "NL") binding.etHouseNumberAddition.text.toString() else null

            val address: UserAddress = UserAddress(
                    name = name,
                    email = email,
                    address1 = address1,
                    address2 = address2,
                    city = city,
                    postalCode = postalCode,
                    countryCode = countryCode,
                    streetName = streetName,
                    houseNumber = houseNumber,
                    houseNumberAddition = houseNumberAddition)

            // Phone and country code are stored as digits and spaces only, and are set only when
            // the phone field has text.
            val phonePortion = binding.etPhone.text
            if (!phonePortion.isNullOrEmpty()) {
                address.phone = digitsOnly(phonePortion.toString())
                address.phoneCountryCode = digitsOnly(binding.etCountryCode.text.toString())
            }
            // When etHouseNumber's visibility is VISIBLE, the house number is reduced to digits
            // and spaces. For example, "12a" becomes "12".
            if (binding.etHouseNumber.visibility == View.VISIBLE) {
                val house = binding.etHouseNumber.text
                if (!house.isNullOrEmpty()) address.houseNumber = digitsOnly(house.toString())
            }
            // For non-NL addresses, a non-empty second line replaces the value set in the
            // constructor. An empty field keeps the "" taken from the field earlier.
            val addressTwo = binding.etAddressTwo.text
            if (countryIso != "NL" && !addressTwo.isNullOrEmpty()) {
                address.address2 = addressTwo.toString()
            }
            (parentFragment as AddressDetailsListener).onAddressConfirmed(address)
        }
        // The country field only shows a message naming the store's country. The country itself is
        // fixed by the item.
        o_2.setSafeOnClickListener(binding.etCountry) { binding.countryError.text = String.format(getString(R.string.mnu_checkout_address_country_error), country) }
        binding.etCountry.hint = country
        // The listener gets this fragment's binding and the fragment itself. onDestroyView removes
        // it again through keyboardLayoutListener.
        val layoutListener = KeyboardLayoutListener(binding, this)
        keyboardLayoutListener = layoutListener
        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener)
        // DigitsKeyListener with no sign and no decimal point limits typed input in the
        // country-code and phone fields to digits.
        binding.etCountryCode.keyListener = DigitsKeyListener.getInstance(false, false)
        binding.etPhone.keyListener = DigitsKeyListener.getInstance(false, false)
        // Sent once for each view creation, with the prefillCache value worked out above.
        AnalyticsTracker.tracker.track(AnalyticsEvent.SCREEN_CHECKOUT_ADDRESS, "Prefilled", prefillCache)
    }

    /**
     * Each field takes the userAddress value when it is non-null, otherwise the cache value,
     * otherwise "". For example, userAddress.streetName null with cache.streetName "Main" gives
     * "Main". When both are null, the field is cleared.
     */
    fun fillAddressFields(userAddress: UserAddress?, cache: UserAddress?) {
        // For "NL", the street, house number and addition are filled, with the street going into
        // etAddressOne. Other countries fill only address1.
        if (countryIso == "NL") {
            binding.etAddressOne.setText(if (userAddress == null || userAddress.streetName == null) cache?.streetName
                    ?: "" else userAddress.streetName)
            binding.etHouseNumber.setText(if (userAddress == null || userAddress.houseNumber == null) cache?.houseNumber
                    ?: "" else userAddress.houseNumber)
            binding.etHouseNumberAddition.setText(if (userAddress == null || userAddress.houseNumberAddition == null) cache?.houseNumberAddition
                    ?: "" else userAddress.houseNumberAddition)
        } else {
            binding.etAddressOne.setText(if (userAddress == null || userAddress.address1 == null) cache?.address1 ?: "" else userAddress.address1)
        }
    }

    fun validateEmail(): Boolean {
        // The watcher is attached with allowValidate set to true, and only while listenersAttached
        // is false. That is the case during the first continue press.
        if (!listenersAttached) addTextWatcher(this, binding.tilEmail, binding.etEmail, null, allowValidate = true)
        val email: String? = binding.etEmail.text?.toString()
        // An empty address gets the generic content error. A non-empty address that fails
        // Patterns.EMAIL_ADDRESS gets the email-format error. Both failures scroll to the field
        // and set the error background.
        return if (email.isNullOrEmpty()) {
            binding.tilEmail.error = context?.getString(R.string.mnu_checkout_address_validation_content)
            BottomSheetHelper.scrollToView(binding.tilEmail)
            binding.etEmail.setBackgroundResource(R.drawable.checkout_address_background_error)
            false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text.toString()).matches()) {
            //erro de email
            binding.tilEmail.error = context?.getString(R.string.mnu_checkout_address_validation_email)
            // BottomSheetHelper.scrollToView is called with the email layout in both failure
            // branches.
            BottomSheetHelper.scrollToView(binding.tilEmail)
            binding.etEmail.setBackgroundResource(R.drawable.checkout_address_background_error)
            false
        } else {
            // A valid address clears the layout's error and restores the normal background.
            binding.tilEmail.error = null
            binding.etEmail.setBackgroundResource(R.drawable.checkout_address_background)
            true
        }
    }

    /**
     * A field is valid when its text is non-empty, and when the optional paired field is also
     * non-empty. Each field's background shows its own result, but a single error goes on
     * textInputLayout, which may be null.
     */
    fun validateInput(from: String?, textInputLayout: TextInputLayout?, et: EditText, editTextPair: EditText?): Boolean {
        AppLogger.logger.log("validateInput  from = $from")
        // With a pair, the watchers are attached crosswise. Each field gets a watcher that is
        // given the other field as its pair.
        if (!listenersAttached) {
            addTextWatcher(this, textInputLayout, et, editTextPair)
            editTextPair?.let {
                addTextWatcher(this, textInputLayout, it, et)
            }
        }
        // Only emptiness is checked. Text made only of spaces counts as valid.
        var editTextValid = !et.text?.toString().isNullOrEmpty()
        if (editTextValid) {
            et.setBackgroundResource(R.drawable.checkout_address_background)
        } else {
            et.setBackgroundResource(R.drawable.checkout_address_background_error)
        }
        var editTextPairValid = true
        editTextPair?.let {
            editTextPairValid = !it.text?.toString().isNullOrEmpty()
            if (editTextPairValid) {
                it.setBackgroundResource(R.drawable.checkout_address_background)
            } else {
                it.setBackgroundResource(R.drawable.checkout_address_background_error)
            }
        }

        // Any empty field sets the shared content error and scrolls to the layout. Otherwise the
        // error is cleared.
        return if (!editTextValid || !editTextPairValid) {
            textInputLayout?.error = context?.getString(R.string.mnu_checkout_address_validation_content)
            // Only the house-number check adjusts the bottom padding of the addition label row, to
            // NetworkUtils.dp(2).
            if (from == "houseNumber") {
                binding.additionLabelLayout.setPadding(DEFAULT_INT, DEFAULT_INT, DEFAULT_INT, NetworkUtils.dp(2))
            }
            textInputLayout?.let { BottomSheetHelper.scrollToView(it) }
            false
        } else {
            textInputLayout?.error = null
            true
        }
    }

    /**
     * The phone is valid only when the country code and the number are both valid. Errors show
     * through the backgrounds and phoneValidationLabel, not through a TextInputLayout.
     */
    fun validatePhone(): Boolean {
        // Both watchers are created with allowTrim set to true and without a layout, on the first
        // press only.
        if (!listenersAttached) {
            addTextWatcher(this, null, binding.etPhone, allowTrim = true)
            addTextWatcher(this, null, binding.etCountryCode, allowTrim = true)
        }
        // The country code must be 1 to 4 digits and nothing else. For example, "31" matches,
        // while "12345" and "3 1" do not.
        val trimCountryCode = Pattern.compile("^([0-9]{1,4})$")
        // Allows an optional prefix of 1 to 3 digits, which may be in brackets, followed by 4 to
        // 14 digits or spaces, with whitespace around the whole. For example, "612 345 678" and
        // "(06)12345678" match, while "123" is too short.
        val phone = Pattern.compile("^\\s*(?:[(]*(\\d{1,3})[)]*)?([0-9 ]{4,14})\\s*$")
        val countryCode = digitsOnly(binding.etCountryCode.text.toString())
        // The digits-only copy decides whether the field is empty, but the raw field text is what
        // must match the pattern.
        val countryCodeValid = if (countryCode.isNotEmpty()) trimCountryCode.matcher(binding.etCountryCode.text).matches() else false
        val phoneNumberPortion = binding.etPhone.text
        // An empty phone field counts as invalid.
        val phoneValid = if (!phoneNumberPortion.isNullOrEmpty()) phone.matcher(phoneNumberPortion).matches() else false

        if (!countryCodeValid) {
            binding.etCountryCode.setBackgroundResource(R.drawable.checkout_address_background_error)
        } else {
            binding.etCountryCode.setBackgroundResource(R.drawable.checkout_address_background)
        }
        if (!phoneValid) {
            binding.etPhone.setBackgroundResource(R.drawable.checkout_address_background_error)
        } else {
            binding.etPhone.setBackgroundResource(R.drawable.checkout_address_background)
        }
        // INVISIBLE, rather than GONE, keeps the label's space in the layout when both values are
        // valid.
        binding.phoneValidationLabel.visibility = if (countryCodeValid && phoneValid) View.INVISIBLE else View.VISIBLE
        return countryCodeValid && phoneValid
    }
}
