package providers;

// javax.inject.Provider under the name the code uses.
public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
