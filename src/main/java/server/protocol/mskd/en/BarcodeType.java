package server.protocol.mskd.en;

import org.jetbrains.annotations.NotNull;

/**
 * Kind of code a ticket was read from; the id is what requests and the pass table carry.
 */
public enum BarcodeType {

  QR_CODE(0),
  BAR_CODE(1);

  private final int id;

  BarcodeType(int id) {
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
  public static BarcodeType getBarcodeType(int id) {
    for (BarcodeType barcodeType : BarcodeType.values())
      if (barcodeType.getId() == id) return barcodeType;
    throw new IllegalArgumentException("enum consistency error");
  }
}
