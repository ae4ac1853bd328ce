/*
 * Lists the two scanning sources, LASER and CAMERA.
 */
package svv.bil24.mskd.fragment;

public enum ScanningMode {
    LASER,
    CAMERA

}
