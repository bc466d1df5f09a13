package app.counter.common;

final class PriorityCodec {

  // Maps a stored mode 0..5 to its 1-based value; anything else is 1.
  static int toOneBased(int mode) {
    return mode >= 0 && mode <= 5 ? mode + 1 : 1;
  }
}
