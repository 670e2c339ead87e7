package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;

import org.junit.Test;

/** JSON primitive values. */
public class PrimitiveValueTest {
    @Test
    public void numbersAreEqualAcrossTheirTypes() {
        PrimitiveValue integer = new PrimitiveValue(7);
        PrimitiveValue longValue = new PrimitiveValue(7L);
        assertEquals(integer, longValue);
        assertEquals(integer.hashCode(), longValue.hashCode());
        // 1.5 is exact in both float and double, so widening cannot split them.
        assertEquals(new PrimitiveValue(1.5f), new PrimitiveValue(1.5d));
        assertEquals(new PrimitiveValue(1.5f).hashCode(), new PrimitiveValue(1.5d).hashCode());
        // NaN equals NaN here, even across float and double.
        assertEquals(new PrimitiveValue(Double.NaN), new PrimitiveValue(Float.NaN));
        assertNotEquals(new PrimitiveValue(7), new PrimitiveValue("7"));
        assertNotEquals(new PrimitiveValue(7), new PrimitiveValue(7.5d));
    }

    @Test
    public void aWholeNumberHashesAlikeAcrossIntegralAndDecimalTypes() {
        PrimitiveValue integer = new PrimitiveValue(1);
        PrimitiveValue decimal = new PrimitiveValue(1.0d);
        assertEquals(integer, decimal);
        assertEquals(integer.hashCode(), decimal.hashCode());
        // 9007199254740993 (2^53 + 1) has no exact double; the nearest is 2^53, so this long must
        // still equal and hash like the rounded double.
        PrimitiveValue bigLong = new PrimitiveValue(9007199254740993L);
        PrimitiveValue roundedDouble = new PrimitiveValue(9007199254740992d);
        assertEquals(bigLong, roundedDouble);
        assertEquals(bigLong.hashCode(), roundedDouble.hashCode());
    }

    @Test
    public void stringsAreReadAsNumbersButBooleansAreNot() {
        assertEquals(12.5d, new PrimitiveValue("12.5").getAsNumber().doubleValue(), 0d);
        assertEquals(42L, new PrimitiveValue("42").getAsNumber().longValue());
        // Strings convert to numbers, but booleans throw even though they convert to strings.
        assertThrows(UnsupportedOperationException.class, () -> new PrimitiveValue(true).getAsNumber());
        assertEquals("true", new PrimitiveValue(true).getAsString());
    }

    @Test
    public void integralTellsWholeNumberTypesFromTheRest() {
        assertTrue(PrimitiveValue.isIntegral(new PrimitiveValue(BigInteger.TEN)));
        assertTrue(PrimitiveValue.isIntegral(new PrimitiveValue((byte) 1)));
        // The type decides, not the value: 1.0 is whole yet not integral, and "1" and false are
        // not either.
        assertFalse(PrimitiveValue.isIntegral(new PrimitiveValue(1.0d)));
        assertFalse(PrimitiveValue.isIntegral(new PrimitiveValue("1")));
        assertFalse(PrimitiveValue.isIntegral(new PrimitiveValue(false)));
    }
}
