package app.data;

/**
 * Module whose bindings open the local database and hand out its DAOs. It holds no state.
 */
public class DataModule {
}
