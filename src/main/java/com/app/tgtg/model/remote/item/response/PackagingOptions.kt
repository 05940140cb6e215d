package com.app.tgtg.model.remote.item.response

/** What a customer must know about packaging before collecting; trackingName goes to analytics. */
enum class PackagingOptions(val trackingName: String) {
    /** No packaging note for this item. */
    NONE("None"),
    MUST_BRING_PACKAGING("Must bring packaging"),
    ADDITIONAL_CHARGES_MAY_APPLY("Additional charges may apply"),
    ADDITIONAL_CHARGES_MANDATED("Additional charges mandated")
}
