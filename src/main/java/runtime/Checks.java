package runtime;

import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

/**
 * Kotlin-style null checks, the error for a late-initialised property read before it is set, and
 * null-safe equality.
 */
public final class Checks {
    private Checks() {
    }

    /** A platform call's result that must not be null; expression names it in the error. */
    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Guards an argument declared non-null; name is the parameter reported in the message.
     */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /**
     * Always throws; it is reached when a lateinit property is read before it is set.
     */
    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    /**
     * True when both are null; otherwise the first's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
