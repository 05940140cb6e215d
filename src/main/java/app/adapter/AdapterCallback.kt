package app.adapter

/** The callback a list adapter hands to its view holders; each adapter's callback implements it. */
interface AdapterCallback
