package app.gateway.local

/** The payment-detail screen's access to the local database. */
interface PaymentDetailDao
