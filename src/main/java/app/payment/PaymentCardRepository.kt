package app.payment

import app.gateway.local.ResultListener
import app.gateway.local.ServerSource

/** The locally stored card data and payment results, both kept in the local database. */
class PaymentCardRepository(
    @JvmField val dao: ServerSource,
    @JvmField val resultListener: ResultListener
)
