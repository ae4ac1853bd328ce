/*
 * Shows a single-choice dialog for switching between the real and test zones kept in MemoryCommon,
 * and restarts the app only when the choice differs from the current zone. show builds the dialog
 * with the current zone preselected. The positive handler either stores the new zone and calls
 * restart, or resumes the optional scanner preview. restart shows a progress indicator, then after
 * two seconds stops MSKDService, schedules AuthFrontendActivity through AlarmManager and ends the
 * process.
 */
package svv.bil24.mskd.dialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import svv.bil24.mskd.AuthFrontendActivity;
import svv.bil24.mskd.service.MSKDService;
import svv.bil24.mskd.storage.MemoryCommon;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ChangeZoneDialog {

    /**
     * These labels are both the list items and the values the selection is compared against
     * (case-insensitively), so a change here must keep both uses in step.
     */
    private static final String real = "Реальная";
    private static final String test = "Тестовая";

    /**
     * scanner and resultHandler may both be null; when a scanner is given, its preview is resumed
     * whenever the dialog closes without a restart.
     */
    public static void show(FragmentManager fm,
                            final Activity activity,
                            @Nullable final ZXingScannerView scanner,
                            @Nullable final ZXingScannerView.ResultHandler resultHandler) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder() {

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // String.valueOf turns a null selection into "null", which matches neither label
                // and falls through to the resume branch.
                String newZoneStr = String.valueOf(getSelectedValue());
                boolean curZone = MemoryCommon.isRealZone();

                // A restart happens only on a real change; choosing the zone already active just
                // resumes the scanner.
                if (newZoneStr.equalsIgnoreCase(real) && !curZone) {
                    MemoryCommon.setZone(true);
                    restart(activity);
                } else if (newZoneStr.equalsIgnoreCase(test) && curZone) {
                    MemoryCommon.setZone(false);
                    restart(activity);
                } else if (scanner != null) {
                    scanner.resumeCameraPreview(resultHandler);
                }

                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                if (scanner != null) {
                    scanner.resumeCameraPreview(resultHandler);
                }

                super.onNegativeActionClicked(fragment);
            }
        };

        // Index 0 is the real label and 1 the test label, matching the order of the items array
        // below.
        int select = MemoryCommon.isRealZone() ? 0 : 1;

        builder.items(new String[]{
                real,
                test
        }, select)
                .title("Выберите зону")
                .positiveAction("OK")
                .negativeAction("ОТМЕНА");

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(fm, null);
    }

    private static void restart(final Activity activity) {
        Dialogs.startProcess(activity, "Перезапуск...");

        // new Handler() binds to the calling thread's Looper; here that is the UI thread, because
        // restart runs from a click callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Dialogs.stopProcess();

                activity.stopService(new Intent(activity, MSKDService.class));

                Intent intent = new Intent(activity, AuthFrontendActivity.class);
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for
                // this activity.
                PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                // The alarm fires on wall-clock time 300 ms from now and relaunches the login
                // activity after the process has gone.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 300, pendingIntent);

                // Ends the process; the alarm set just above is what brings the app back.
                System.exit(0);
            }
        }, 2000);
    }
}
