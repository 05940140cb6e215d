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
}
