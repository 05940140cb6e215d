/*
 * Holds the filter screen's current FilterState in filters, plus four LiveData channels that are
 * each created lazily on first access. Handlers such as ClearCategoriesClick change filters in
 * place and then post that same object.
 */
package app.filter.views

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.filter.model.FilterState

class FilterViewModel : ViewModel() {

    val filterLiveData: MutableLiveData<FilterState> by lazy { MutableLiveData() }
    val categoryLiveData: MutableLiveData<FilterState> by lazy { MutableLiveData() }
    val timeLiveData: MutableLiveData<FilterState> by lazy { MutableLiveData() }
    val sortLiveData: MutableLiveData<FilterState> by lazy { MutableLiveData() }
    var filters = FilterState()
}
