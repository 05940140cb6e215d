package navigation

import androidx.lifecycle.MutableLiveData

/** The navigation events a view model hands to its screen; post may be called from any thread. */
class NavigationEvents : MutableLiveData<LoginNavigationEvent>() {

    fun post(event: LoginNavigationEvent) {
        postValue(event)
    }
}
