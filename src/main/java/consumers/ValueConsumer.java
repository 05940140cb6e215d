package consumers;

// RxJava's Consumer under the name the code uses: accept receives each value.
public interface ValueConsumer extends io.reactivex.functions.Consumer<Object> {

    @Override
    void accept(Object value);
}
