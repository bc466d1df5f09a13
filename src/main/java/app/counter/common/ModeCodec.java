package app.counter.common;

final class ModeCodec {

  // Maps a stored level 0..2 to its 1-based value; anything else is 1.
  static int toOneBased(int level) {
    return level >= 0 && level <= 2 ? level + 1 : 1;
  }
}
