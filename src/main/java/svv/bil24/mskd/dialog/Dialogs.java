/*
 * Static UI helpers that share one piece of state, the single progress dialog, which startProcess
 * replaces and stopProcess closes. Toasts and alerts are shown and left alone. The confirmation
 * reports the chosen button to a ConfirmListener before the dialog closes.
 */
package svv.bil24.mskd.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

/**
 * Toasts, alerts, the one progress dialog of the app and a yes/no confirmation.
 */
public class Dialogs {

    public interface ConfirmListener {
        void positiveConfirm();

        void negativeConfirm();
    }

    /**
     * At most one progress dialog is held at a time; null while none is shown.
     */
    private static ProgressDialog progressDialog;

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * The alert is closed only by its button, so the listener always runs.
     */
    public static void alert(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", listener)
                .show();
    }

    public static void startProcess(Context context, String message) {
        // Any dialog still open is closed first, so a repeated start never leaves behind a dialog
        // that stopProcess can no longer reach.
        stopProcess();
        // Indeterminate and not cancelable, so only stopProcess closes it.
        progressDialog = ProgressDialog.show(context, null, message, true, false);
    }

    /**
     * May be called off the UI thread: Dialog.dismiss posts itself to the dialog's thread.
     */
    public static void stopProcess() {
        // The field is cleared before dismissing, so a second call finds null and does nothing.
        ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void showConfirmDialog(FragmentManager fm, String text, final ConfirmListener listener) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder() {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The listener runs before the default action, which closes the dialog.
                listener.positiveConfirm();
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                listener.negativeConfirm();
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.message(text)
                .positiveAction("ДА")
                .negativeAction("НЕТ");
        DialogFragment.newInstance(builder).show(fm, null);
    }
}
