package second;

// Injector of an activity without injected members; the activity component implements it.
public interface ThirdScreenInjector {

    void injectPlainActivityTwo();
}
