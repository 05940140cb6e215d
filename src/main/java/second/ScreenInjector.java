package second;

import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity;

// Injector of the manufacturer about screen; the activity component implements it.
public interface ScreenInjector {

    void injectManufacturerAboutActivity(ManufacturerAboutActivity manufacturerAboutActivity);
}
