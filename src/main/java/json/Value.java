package json;

/**
 * The base of JSON values.
 */
public abstract class Value {
}
