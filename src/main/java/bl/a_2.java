package bl;

// javax.inject.Provider under the name the code uses.
public interface a_2<T> extends javax.inject.Provider<T> {
}
