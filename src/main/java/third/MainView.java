package third;

// Injector of an activity without injected members; the activity component implements it.
public interface MainView {

    void injectPlainActivityThree();
}
