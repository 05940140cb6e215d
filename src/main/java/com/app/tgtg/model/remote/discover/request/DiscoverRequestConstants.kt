package com.app.tgtg.model.remote.discover.request

/** Fixed values of discover requests. EXPERIMENT: the experiment tag used when none is configured. */
enum class DiscoverRequestConstants(val value: String) {
    EXPERIMENT("DEFAULT")
}
