package app.counter.common;

final class ModeCodec {

  // Maps a stored level 0..2 to its 1-based value; anything else is 1.
  static int a(int i) {
    return i >= 0 && i <= 2 ? i + 1 : 1;
  }
}
