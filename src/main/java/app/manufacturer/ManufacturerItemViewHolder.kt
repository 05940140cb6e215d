package app.manufacturer

/** A manufacturer item row (ActionClickListener case 1): its item and whom its tap goes to. */
interface ManufacturerItemViewHolder {
    val listener: Any
    val item: Any?
}
