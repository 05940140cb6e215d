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
    BLIK
}
