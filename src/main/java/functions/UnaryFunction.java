package functions;

// A function of one value; FunctionConsumer hands each value it receives to invoke.
public interface UnaryFunction {

    Object invoke(Object value);
}
