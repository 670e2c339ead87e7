package functions;

/**
 * A function of two arguments.
 */
public interface DoubleArgFunction {
    /**
     * ImportTask takes a scope and a completion here.
     */
    Object invoke(Object first, Object second);
}
