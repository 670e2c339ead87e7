package outcome;

import kotlin.ResultKt;

/**
 * Results that may hold a failure instead of a value.
 */
public final class Outcomes {
    private Outcomes() {
    }

    /** A result holding exception as its failure. */
    public static Object failure(Throwable exception) {
        // The returned object wraps exception; read it through throwIfFailure, not as a plain
        // value.
        return ResultKt.createFailure(exception);
    }

    /** Throws the failure's exception when result holds one. */
    public static void throwIfFailure(Object result) {
        // Any other value returns quietly.
        ResultKt.throwOnFailure(result);
    }
}
