/*
 * Collects a numeric fid and a token, sends them to the server through NetManager and, on success,
 * stores them in the local database and opens MainActivity. The activity is its own
 * AuthFrontendListener. onClick checks the input, disables the button and shows a progress dialog,
 * then onAuthFrontend or onAuthFrontendFailed is called back, and each closes the dialog. If the
 * database already has frontend data, onResume goes straight to MainActivity.
 */
package svv.bil24.mskd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import server.protocol.mskd.net.NetException;
import server.protocol.mskd.net.NetManager;
import server.protocol.mskd.net.listener.AuthFrontendListener;
import server.protocol.mskd.net.obj.AuthFrontendClient;

import svv.bil24.mskd.dialog.Dialogs;
import svv.bil24.mskd.net.AndroidSender;
import svv.bil24.mskd.storage.sql.DataBase;
import svv.bil24.mskd.utils.Utils;
import svv.bil24.qr.R;

public class AuthFrontendActivity extends AppCompatActivity implements View.OnClickListener, AuthFrontendListener {

    @InjectView(R.id.activityAuthFrontendETFid)
    EditText eTFid;
    @InjectView(R.id.activityAuthFrontendETToken)
    EditText eTToken;
    @InjectView(R.id.activityAuthFrontendButton)
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_frontend);
        ButterKnife.inject(this);
        // Sets up NetManager with a new AndroidSender each time the activity is created, before
        // the button can start a request.
        NetManager.init(new AndroidSender());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setLogo(R.mipmap.logo_toolbar);
        }
        button.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Both fields must be non-empty; if either is empty, the code falls through to the prompt
        // toast at the end.
        if (!eTFid.getText().toString().isEmpty() && !eTToken.getText().toString().isEmpty()) {
            long fid;
            try {
                // Text that isn't a number, or one outside the long range, throws
                // NumberFormatException, which is caught and shown as the digits-only toast.
                fid = Long.valueOf(eTFid.getText().toString());
            } catch (Exception e) {
                Dialogs.toast(this, "fid должен состоять только из цифр");
                return;
            }
            // Disabled so the request can't be sent twice while it runs; only the failure callback
            // enables it again, because success leaves the activity.
            button.setEnabled(false);
            Dialogs.startProcess(this, "авторизация...");
            // The credentials are held in AndroidSender and read back from it in onAuthFrontend,
            // so the saved values are the ones sent.
            AndroidSender.setAuthFrontend(fid, eTToken.getText().toString());
            NetManager.authFrontend(this);
            Utils.hideKeyboard(this);
            return;
        }
        Dialogs.toast(this, "Введите fid и токен");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DataBase.getInstance(this).data.getFrontend().existFrontend()) {
            startFirstActivity();
        }
    }

    private void startFirstActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onAuthFrontend(AuthFrontendClient authFrontendClient) {
        Dialogs.stopProcess();
        // Stores the fid and token held in AndroidSender; onResume checks this same frontend data
        // to skip the screen later.
        DataBase.getInstance(this).data.updateFrontendData(AndroidSender.getAuthFid(),
                                                           AndroidSender.getAuthToken());
        startFirstActivity();
    }

    @Override
    public void onAuthFrontendFailed(NetException e) {
        Dialogs.stopProcess();
        // Only errors marked as user messages are shown; the others just enable the button again
        // without a message.
        if (e.isUserMessage()) {
            Dialogs.toast(this, e.getMessage());
        }
        button.setEnabled(true);
    }
}
