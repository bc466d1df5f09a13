package app.counter.common;

final class PriorityCodec {

  // Maps a stored mode 0..5 to its 1-based value; anything else is 1.
  static int a(int i) {
    return i >= 0 && i <= 5 ? i + 1 : 1;
  }
}
