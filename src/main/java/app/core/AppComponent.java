package app.core;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.mainscreen.MainActivityInjector;

import third.MainView;

import thirteenth.LocationSelectionHandler;

// Activity-level component: implements the injector and entry point interfaces of the activity scope.
public abstract class AppComponent implements
                                first.ScreenInjector,
                                second.ScreenInjector,
                                second.SecondScreenInjector,
                                second.ThirdScreenInjector,
                                MainView,
                                fourth.ScreenInjector,
                                fifth.ScreenInjector,
                                fifth.SecondScreenInjector,
                                sixth.ScreenInjector,
                                seventh.ScreenInjector,
                                MainActivityInjector,
                                tenth.ScreenInjector,
                                eleventh.ScreenInjector,
                                twelfth.ScreenInjector,
                                thirteenth.ScreenInjector,
                                LocationSelectionHandler,
                                fourteenth.ScreenInjector,
                                fifteenth.ScreenInjector,
                                sixteenth.ScreenInjector,
                                seventeenth.ScreenInjector,
                                eighteenth.ScreenInjector,
                                nineteenth.ScreenInjector,
                                twentieth.ScreenInjector,
                                twentyfirst.ScreenInjector,
                                twentysecond.ScreenInjector,
                                twentythird.ScreenInjector,
                                twentyfourth.ScreenInjector,
                                twentyfifth.ScreenInjector,
                                twentysixth.ScreenInjector,
                                twentyseventh.ScreenInjector,
                                twentyeighth.ScreenInjector,
                                twentyeighth.SecondScreenInjector,
                                twentyninth.ScreenInjector,
                                thirtieth.ScreenInjector,
                                thirtyfirst.ScreenInjector,
                                thirtysecond.ScreenInjector,
                                thirtythird.ScreenInjector,
                                factories.ViewModelFactoryEntryPoints.ActivityEntryPoint,
                                FragmentComponentManager.FragmentComponentBuilderEntryPoint,
                                ViewComponentManager.ViewComponentBuilderEntryPoint,
                                dagger.hilt.internal.GeneratedComponent,
                                dagger.hilt.android.components.ActivityComponent {

}
