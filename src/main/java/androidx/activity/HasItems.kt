package androidx.activity

/** True when the collection holds at least one element; false for null or empty. */
fun hasItems(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()
