package r0;

// androidx.core's Consumer under the name the code uses.
public interface a_2<T> extends androidx.core.util.Consumer<T> {
}
