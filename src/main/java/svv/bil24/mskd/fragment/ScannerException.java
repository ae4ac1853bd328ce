package svv.bil24.mskd.fragment;

/**
 * A scan that is refused with a message meant for the controller, shown as it is.
 */
public class ScannerException extends Exception {

    /**
     * The message is shown unchanged, so it must be text for the controller.
     */
    public ScannerException(String message) {
        super(message);
    }
}
