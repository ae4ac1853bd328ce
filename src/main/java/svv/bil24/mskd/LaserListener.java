/*
 * Callback that receives a scanned barcode's type and raw bytes.
 */
package svv.bil24.mskd;

import server.protocol.mskd.en.BarcodeType;

public interface LaserListener {

    void onLaserResult(BarcodeType barCodeType, byte[] info);

}
