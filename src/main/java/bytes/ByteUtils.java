/*
 * Static helpers for byte arrays: comparing a run of bytes in two arrays and checking an offset
 * and count against a size.
 */
package bytes;

import java.nio.charset.Charset;

abstract class ByteUtils  {



    /**
     * A UTF-8 encoded CharSet
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset,int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) return false;
        }
        return true;
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative if either is; size - offset < byteCount avoids
        // overflowing a sum, e.g. size 10, offset 4, count 7 throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }

}
