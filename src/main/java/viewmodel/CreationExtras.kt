package viewmodel

/** androidx.lifecycle's CreationExtras under the name the code uses. */
typealias CreationExtras = androidx.lifecycle.viewmodel.CreationExtras
