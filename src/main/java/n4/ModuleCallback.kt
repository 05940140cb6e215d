package n4

/** What a module of the item screen asks of its host. */
interface ModuleCallback {

    /** Closes whatever the host has open over the item (a sheet or popup) before the module acts. */
    fun close()
}
