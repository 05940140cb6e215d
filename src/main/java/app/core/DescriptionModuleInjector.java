/*
 * Injects the item description view with the ItemRepository from the singleton's DoubleCheck
 * provider, so every such view shares one repository instance.
 */
package app.core;

import com.app.tgtg.activities.itemview.modules.DescriptionModuleView;

public final class DescriptionModuleInjector extends BaseViewComponent {

    public final SingletonComponent singletonComponent;

    public DescriptionModuleInjector(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public void inject(DescriptionModuleView descriptionModuleView) {
        descriptionModuleView.itemRepository = singletonComponent.itemRepositoryProvider.get();
    }
}
