package server.protocol.mskd.en;

import org.jetbrains.annotations.NotNull;

/**
 * Verdict of one pass check; the id is what requests and the pass table carry.
 */
public enum PassStatus {

  CHECK_IN(0),
  CHECK_OUT(1),
  STOP(2),
  CHECK_IN_BY_CONTROLLER(3);

  private final int id;

  PassStatus(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  /**
   * Maps a carried id back to its constant; an id with no constant throws
   * IllegalArgumentException, so null is never returned.
   */
  @NotNull
  public static PassStatus getPassStatus(int id) {
    for (PassStatus passStatus : PassStatus.values())
      if (passStatus.getId() == id) return passStatus;
    throw new IllegalArgumentException("enum consistency error");
  }
}
