package json;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

import com.google.gson.internal.LazilyParsedNumber;

/**
 * Wraps a JSON boolean, number or string; the public constructors reject null, so value holds one
 * of those three types.
 */
public final class PrimitiveValue extends Value {
  public final Serializable value;

  public PrimitiveValue(Boolean value) {
      Objects.requireNonNull(value);
      this.value = value;
  }

  public PrimitiveValue(Number value) {
      Objects.requireNonNull(value);
      this.value = value;
  }

  public PrimitiveValue(String value) {
      Objects.requireNonNull(value);
      this.value = value;
  }

  /**
   * True only for BigInteger, Long, Integer, Short or Byte values; a LazilyParsedNumber, Double, string or
   * boolean gives false.
   */
  public static boolean isIntegral(PrimitiveValue primitiveValue) {
      Object value = primitiveValue.value;
      if (value instanceof Number) {
          Number number = (Number) value;
          if (!(number instanceof BigInteger) && !(number instanceof Long) && !(number instanceof Integer) && !(number instanceof Short) && !(number instanceof Byte)) {
              return false;
          }
      } else {
          return false;
      }
      return true;
  }

  /**
   * A string value becomes a LazilyParsedNumber built from its text, so the parse is deferred to whoever
   * reads it; a boolean throws.
   */
  public final Number getAsNumber() {
      Serializable value = this.value;
      if (value instanceof Number) {
          return (Number) value;
      }
      if (value instanceof String) {
          return new LazilyParsedNumber((String) value);
      }
      throw new UnsupportedOperationException("Primitive is neither a number nor a string");
  }

  public final String getAsString() {
      Serializable value = this.value;
      if (value instanceof String) {
          return (String) value;
      }
      if (value instanceof Number) {
          return getAsNumber().toString();
      }
      if (value instanceof Boolean) {
          return ((Boolean) value).toString();
      }
      // Unreachable through the constructors, which accept only String, Number or Boolean.
      throw new AssertionError("Unexpected value type: " + value.getClass());
  }

  @Override
  public final boolean equals(Object obj) {
      if (this == obj) {
          return true;
      }
      if (obj == null || PrimitiveValue.class != obj.getClass()) {
          return false;
      }
      PrimitiveValue other = (PrimitiveValue) obj;
      Serializable value = this.value;
      Serializable otherValue = other.value;
      if (value == null) {
          return otherValue == null;
      } else if (isIntegral(this) && isIntegral(other)) {
          return getAsNumber().longValue() == other.getAsNumber().longValue();
      } else if (!(value instanceof Number) || !(otherValue instanceof Number)) {
          return value.equals(otherValue);
      } else {
          double doubleValue = getAsNumber().doubleValue();
          double otherDoubleValue = other.getAsNumber().doubleValue();
          // Treating NaN as equal to NaN keeps equals reflexive for NaN values, which plain double
          // == would break.
          return doubleValue == otherDoubleValue || (Double.isNaN(doubleValue) && Double.isNaN(otherDoubleValue));
      }
  }

  @Override
  public final int hashCode() {
      Serializable value = this.value;
      if (value == null) {
          return 31;
      }
      long bits;
      // Hashes integral values by their long, rounded through double as equals compares them with
      // other numbers, so that equal Integer, Long and whole Double values share a hash.
      if (isIntegral(this)) {
          bits = (long) (double) getAsNumber().longValue();
      } else if (!(value instanceof Number)) {
          return value.hashCode();
      } else {
          // Whole non-integral numbers hash as their long, the rest through their double bits, so
          // 1.0d and 1 collide, as do 1.5f and 1.5d, as equals requires.
          double doubleValue = getAsNumber().doubleValue();
          bits = doubleValue == (long) doubleValue ? (long) doubleValue : Double.doubleToLongBits(doubleValue);
      }
      return (int) (bits ^ (bits >>> 32));
  }
}
