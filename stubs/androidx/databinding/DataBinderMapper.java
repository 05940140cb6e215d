// Stand-in for androidx.databinding.DataBinderMapper (androidx.databinding is not served): makes the binding of an inflated layout.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(View view, int layoutId);
}
