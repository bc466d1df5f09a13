package metadata;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.io.InputStream;

public abstract class MetadataLoader {

    /**
     * Reads the version ints, then the package fragment from the same stream, but only when the
     * version is at least LATEST. Otherwise the pair's first element is null. The stream is closed
     * on every path.
     */
    public static final Pair readMetadata(InputStream inputStream) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        Throwable cause = null;
        Pair result;
        try {
            Version readVersion = Version.READER.read(inputStream);
            ProtoBuf.PackageFragment packageMetadata = null;
            if (readVersion.isAtLeastLatest()) {
                ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
                Extensions.registerAllExtensions(registry);
                packageMetadata = ProtoBuf.PackageFragment.parseFrom(inputStream, registry);
            }
            result = TuplesKt.to(packageMetadata, readVersion);
        } catch (Throwable e) {
            cause = e;
            // The cause is recorded so closeFinally can tell a close failure apart from the
            // original one.
            throw e;
        } finally {
            CloseableKt.closeFinally(inputStream, cause);
        }
        return result;
    }
}
