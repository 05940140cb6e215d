package bo.app

import app.checkout.PaymentFragment
import app.payment.CardNonceCallback
import com.app.tgtg.model.remote.payment.PaymentMethods

/**
 * The end of tokenizing the security code of a saved Braintree card (the CVC sheet): the nonce pays
 * the order with that card ([methods]); a code Braintree refuses is told to the user.
 */
class f7_2(methods: PaymentMethods, fragment: PaymentFragment) :
    CardNonceCallback(fragment, { methods.paymentType?.name })
