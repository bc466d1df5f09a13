/*
 * Represents a binary version as an int array and reads one from a stream as a count followed by
 * that many big-endian ints. LATEST is the threshold that MetadataLoader checks through
 * isAtLeastLatest before parsing metadata.
 */
package metadata;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class Version extends BinaryVersion {

    public static final VersionReader READER;
    public static final Version LATEST = new Version(1, 0, 7);
    public static final Version EMPTY = new Version(new int[0]);

    public Version(int... versionArray) {
        // Copies the array, so later changes to the caller's array do not alter this version.
        super(Arrays.copyOf(versionArray, versionArray.length));
    }

    public boolean isAtLeastLatest() {
        return this.isAtLeast(LATEST);
    }

    static {
        READER = new VersionReader(null);
    }

    public static final class VersionReader {

        private VersionReader() {
        }

        public VersionReader(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final Version read(InputStream stream) {
            try {
                DataInputStream input = new DataInputStream(stream);
                // A count of 0 or less gives an empty range, so nothing more is read and the
                // version has no components; for the stream ints 3, 1, 0, 7 the loop reads three
                // values, giving the same components as LATEST.
                IntRange indices = new IntRange(1, input.readInt());
                // The computed size serves only as an initial capacity.
                Collection newVersionArray = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
                Iterator iterator = indices.iterator();

                while(iterator.hasNext()) {
                    ((IntIterator)iterator).nextInt();
                    int item = input.readInt();
                    ((Collection<Integer>)newVersionArray).add(item);
                }
                int[] numbers = CollectionsKt.toIntArray(newVersionArray);
                int[] numbersCopy = Arrays.copyOf(numbers, numbers.length);
                return new Version(numbersCopy);
            } catch (Throwable e) {
                // Any failure, such as EOFException on a short stream, is rethrown unchanged;
                // sneakyThrow never returns, and the throw here satisfies the compiler.
                throw sneakyThrow(e);
            }
        }

        // Rethrows checked exceptions from the stream without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
