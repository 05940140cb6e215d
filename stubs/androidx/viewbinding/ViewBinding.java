// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding is not served): a binding gives its root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
