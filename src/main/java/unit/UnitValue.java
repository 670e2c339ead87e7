package unit;

/**
 * The one value of a call that has no result.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    /**
     * The constructor is private, so INSTANCE is the only value and can be compared by identity.
     */
    private UnitValue() {
    }
}
