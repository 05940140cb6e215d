package app.core;

import com.app.tgtg.activities.itemview.modules.DescriptionModuleView;

// Base of the view component: the injector of the item screen's description module.
public abstract class BaseViewComponent implements
        dagger.hilt.android.components.ViewComponent,
        dagger.hilt.internal.GeneratedComponent {

    public abstract void inject(DescriptionModuleView descriptionModuleView);
}
