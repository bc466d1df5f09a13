package metadata;

import app.items.PackageProto;

import tuples.Pair;
import tuples.TuplesKt;

import protobuf.ExtensionRegistryLite;

import io.CloseableKt;

import java.io.InputStream;

import internal.Intrinsics;

public abstract class MetadataLoader {

    /**
     * Reads the version ints, then the PackageProto from the same stream, but only when the
     * version is at least LATEST. Otherwise the pair's first element is null. The stream is closed
     * on every path.
     */
    public static final Pair readMetadata(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        InputStream inputStream_ = inputStream;
        Throwable cause = null;
        Pair result;
        try {
            InputStream it = inputStream_;
            Version readVersion = Version.READER.read(it);
            PackageProto packageMetadata = null;
            if (readVersion.isAtLeastLatest()) {
                ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
                Extensions.registerAllExtensions(registry);
                packageMetadata = PackageProto.parseFrom(it, registry);
            }
            result = TuplesKt.to(packageMetadata, readVersion);
        } catch (Throwable e) {
            cause = e;
            // The cause is recorded so closeFinally can tell a close failure apart from the
            // original one.
            throw e;
        } finally {
            CloseableKt.closeFinally(inputStream_, cause);
        }
        return result;
    }
}
