package functions;

/**
 * A function of one argument.
 */
public interface SingleArgFunction {
    /**
     * Argument and result are untyped, so nothing is checked at compile time.
     */
    Object invoke(Object argument);
}
