/*
 * Splits a supplementary Unicode code point into its UTF-16 high and low surrogate chars. The
 * range checks run only when assertions are on.
 */
package unnamed;

import com.alibaba.fastjson.util.UTF8Decoder;

public class SurrogateUtil {

    // Assertions are enabled or disabled together with UTF8Decoder
    private static final boolean assertionsDisabled = !UTF8Decoder.class.desiredAssertionStatus();
 
    /**
     * The range is 0x10000 to 0x10FFFF inclusive.
     */
    public static boolean isSupplementaryCodePoint(int cp) {
        return (cp >= 65536) && (cp <= 1114111);
    }
 
    public static char highSurrogate(int cp) {
        if (!assertionsDisabled && !isSupplementaryCodePoint(cp)) {
            throw new AssertionError();
        }
        // Example: 0x1F600 minus 0x10000 is 0xF600, and its top ten bits 0x3D give a high
        // surrogate of 0xD83D.
        return (char) (HI_SURROGATE_START + (((cp - 0x10000) >> 10) & HI_SURROGATE_MASK));
 
    }
 
 
    public static char lowSurrogate(int cp) {
        if (!assertionsDisabled && !isSupplementaryCodePoint(cp)) {
            throw new AssertionError();
        }
        // Continuing the example, the low ten bits of 0xF600 are 0x200, which gives a low
        // surrogate of 0xDE00.
        return (char) (LO_SURROGATE_START + ((cp - 0x10000) & LO_SURROGATE_MASK));
    }
 
    public static final int LO_SURROGATE_START = 0xDC00;
    public static final int LO_SURROGATE_MASK = 0X3ff;
    public static final int HI_SURROGATE_START = 0xD800;
    public static final int HI_SURROGATE_MASK = 0x3ff;
 
}
