package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates a [ViewModelProvider.Factory] that can instantiate ViewModels of unrelated classes.
 * When several initializers match a class, the last one wins.
 */
class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    /**
     * Always throws; only the overload that takes CreationExtras can create.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    /**
     * Matching is by exact class equality, so an initializer registered for a superclass never
     * matches.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Every matching initializer is invoked, but only the last result is returned.
        val viewModel = initializers
            .filter { it.viewModelClass == modelClass }
            .map {
                @Suppress("UNCHECKED_CAST")
                it.initializer(extras) as? T
            }
            .lastOrNull()

        // Thrown when no initializer matches modelClass.
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
