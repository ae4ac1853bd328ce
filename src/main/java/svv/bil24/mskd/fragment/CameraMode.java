package svv.bil24.mskd.fragment;

/**
 * Screen orientation the camera scanners lock to.
 */
public enum CameraMode {
    /**
     * Chosen from the options menu and kept in Memory.
     */
    PORTRAIT,
    LANDSCAPE
}
