package md;

import android.view.View;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.viewbinding.ViewBindings;
import dagger.hilt.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

// Library helpers under the name the code uses: a view model's scope, a child view by id, a state check.
public final class a_2 {

    public static CoroutineScope L(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static View z(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static void p(boolean expression, String errorMessage) {
        Preconditions.checkState(expression, errorMessage);
    }
}
