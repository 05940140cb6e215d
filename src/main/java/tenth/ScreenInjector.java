package tenth;

// Injector of an activity without injected members; the activity component implements it.
public interface ScreenInjector {

    void injectPlainActivityNine();
}
