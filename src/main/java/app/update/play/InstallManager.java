package app.update.play;

import android.content.Context;

import java.io.File;

/** Reports the storage the app's asset packs take (files/assetpacks), which an update may free. */
final class InstallManager {

  private final Context context;

  InstallManager(Context context) {
    this.context = context;
  }

  long assetPackStorageSize() {
    return sizeOf(new File(context.getFilesDir(), "assetpacks"));
  }

  private static long sizeOf(File file) {
    if (!file.isDirectory()) {
      return file.length();
    }
    long size = 0;
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        size += sizeOf(child);
      }
    }
    return size;
  }
}
