package app.update.play;

import android.util.Log;

import java.util.Locale;

/** Logs under the tag "PlayCore", each message prefixed with the name given. */
final class PlayCoreLogger {

  private final String prefix;

  PlayCoreLogger(String name) {
    this.prefix = name + " : ";
  }

  void debug(String format, Object... args) {
    Log.d("PlayCore", prefix + String.format(Locale.US, format, args));
  }

  void error(Throwable throwable, String format, Object... args) {
    Log.e("PlayCore", prefix + String.format(Locale.US, format, args), throwable);
  }
}
