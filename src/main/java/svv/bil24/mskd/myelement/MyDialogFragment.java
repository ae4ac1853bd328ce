package svv.bil24.mskd.myelement;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialogs shown from support fragments.
 */
public class MyDialogFragment extends DialogFragment {
}
