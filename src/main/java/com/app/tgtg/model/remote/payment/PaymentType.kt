package com.app.tgtg.model.remote.payment

/** The kind of a payment method; its name is what the server sends and receives. */
enum class PaymentType {
    GOOGLEPAY,
    VOUCHER,
    /** A method shown to measure interest, not yet payable; it offers a voucher instead. */
    FAKE_DOOR,
    CREDITCARD,
    PAYPAL,
    IDEAL,
    MBWAY,
    BLIK;

    /** The kind's icon among the accepted payment types. */
    val iconResId: Int
        get() = if (this == VOUCHER || this == FAKE_DOOR) com.app.tgtg.R.drawable.ic_voucher_circle else com.app.tgtg.R.drawable.card_outline

    /** The kind's name, as the waiting dialog names the provider. */
    val nameResId: Int
        get() = when (this) {
            GOOGLEPAY -> com.app.tgtg.R.string.payment_type_google_pay
            VOUCHER, FAKE_DOOR -> com.app.tgtg.R.string.payment_type_voucher
            CREDITCARD -> com.app.tgtg.R.string.payment_type_card
            PAYPAL -> com.app.tgtg.R.string.payment_type_paypal
            IDEAL -> com.app.tgtg.R.string.payment_type_ideal
            MBWAY -> com.app.tgtg.R.string.payment_type_mbway
            BLIK -> com.app.tgtg.R.string.payment_type_blik
        }
}
