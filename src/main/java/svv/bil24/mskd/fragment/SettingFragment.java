/*
 * Settings screen for the app's stored log. A checkbox switches log writing on or off in the
 * database. One button collects all log rows and offers them for sending by e-mail. Another button
 * deletes the logs after a confirm dialog. Log collection runs on a new thread and returns to the
 * UI thread through the activity captured beforehand. Each time the screen resumes,
 * Controller.sendToServiceGT is called.
 */
package svv.bil24.mskd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import svv.bil24.mskd.Controller;
import svv.bil24.mskd.dialog.Dialogs;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.storage.sql.db.MyLog;
import svv.bil24.qr.R;

public class SettingFragment extends Fragment{
    @InjectView(R.id.settingFragmentCheckBoxLog)
    CheckBox checkBox;
    @InjectView(R.id.settingFragmentButton)
    Button button;
    @InjectView(R.id.settingFragmentClearButton)
    Button clearButton;
    @InjectView(R.id.settingFragmentPrivacyPolicyTextView)
    TextView textViewPolicy;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.inject(this, root);
        // The click listener is attached before setChecked restores the saved state. An
        // OnClickListener fires only on user clicks, so restoring does not write the value back.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataBase db = DataBase.getInstance(getActivity());
                db.data.setWriteLog(checkBox.isChecked());
            }
        });

        DataBase db = DataBase.getInstance(getActivity());
        checkBox.setChecked(db.data.isWriteLog());

        // Makes links in the policy text respond to taps.
        textViewPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showConfirmDialog(getFragmentManager(), "Удалить логи?", new Dialogs.ConfirmListener() {
                    @Override
                    public void positiveConfirm() {
                        DataBase db = DataBase.getInstance(getActivity());
                        db.log.clearLogs();
                    }

                    @Override
                    public void negativeConfirm() {

                    }
                });
            }
        });
        return root;
    }

    private void sendEmail(){
        // The progress dialog stays up until stopProcess is called on one of the two exit paths
        // below.
        Dialogs.startProcess(getContext(), "Подготовка данных...");
        // Taken now: the fragment may be detached by the time the thread needs its activity.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                DataBase db = DataBase.getInstance(activity);
                long userId = db.data.getSession().getUserId();
                // Builds one line per row, as user id, date and data joined by "|" and ended by
                // CRLF. For example, user 42 and a row with data "scan" give "42|<date>|scan\r\n".
                for (MyLog mylog : db.log.getLogs()){
                    sb.append(userId).append("|")
                            .append(mylog.getDate()).append("|")
                            .append(mylog.getData()).append("\r\n");
                }

                // No rows means an empty builder. The user then gets a toast, and no intent is
                // built.
                if (sb.toString().isEmpty()){
                    Dialogs.stopProcess();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Dialogs.toast(activity, "Нет данных для отправки");
                        }
                    });
                    return;
                }

                // ACTION_SEND with text/plain carries the recipient, subject and the whole log as
                // the body.
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Тема");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());

                Dialogs.stopProcess();
                // startActivity and the toast above are run through runOnUiThread because this
                // code is on the background thread. The chooser lets the user pick which app sends
                // the message.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Intent _Intent = Intent.createChooser(emailIntent, "Отправка письма...");
                        activity.startActivity(_Intent);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        Controller.getInstance().sendToServiceGT();
    }
}
