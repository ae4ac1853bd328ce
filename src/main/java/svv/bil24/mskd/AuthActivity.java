/*
 * Shows a numeric PIN pad that unlocks the app. Each digit tap adds the key's text to an in-memory
 * password and a '*' to the display, and the delete key removes the last of each. When the typed
 * string's hashCode equals a stored constant, the shared auth-needed flag in MemoryCommon is
 * cleared and MainActivity is started. onResume skips the pad when that flag is already off, and
 * every key press vibrates for 100 ms.
 */
package svv.bil24.mskd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import svv.bil24.mskd.storage.MemoryCommon;
import svv.bil24.qr.R;

public class AuthActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Compared with String.hashCode of the digits typed so far, once after each digit key press.
     */
    private static final int CORRECT_HASH_PASSWORD = 1330966238;

    @InjectView(R.id.activityAuthPass)
    TextView tvPass;
    @InjectView(R.id.activityAuthTvNumeral0)
    TextView tv0;
    @InjectView(R.id.activityAuthTvNumeral1)
    TextView tv1;
    @InjectView(R.id.activityAuthTvNumeral2)
    TextView tv2;
    @InjectView(R.id.activityAuthTvNumeral3)
    TextView tv3;
    @InjectView(R.id.activityAuthTvNumeral4)
    TextView tv4;
    @InjectView(R.id.activityAuthTvNumeral5)
    TextView tv5;
    @InjectView(R.id.activityAuthTvNumeral6)
    TextView tv6;
    @InjectView(R.id.activityAuthTvNumeral7)
    TextView tv7;
    @InjectView(R.id.activityAuthTvNumeral8)
    TextView tv8;
    @InjectView(R.id.activityAuthTvDelete)
    TextView tvDelete;
    @InjectView(R.id.activityAuthTvNumeral9)
    TextView tv9;

    /**
     * Digits typed so far; it is kept the same length as the row of '*' characters in tvPass, and
     * the delete handler relies on that.
     */
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.inject(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setLogo(R.mipmap.logo_toolbar);
        }
        // The ten digit keys share this activity's onClick, while the delete key gets its own
        // listener below.
        tv0.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        tv9.setOnClickListener(this);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                // Nothing to delete on empty input; without this check substring(0, -1) would
                // throw.
                if (password.isEmpty()) {
                    return;
                }
                password = password.substring(0, password.length()-1);
                // Trims one '*' from the display so it stays as long as password.
                tvPass.setText(tvPass.getText().toString().substring(0, tvPass.getText().toString().length()-1));
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            vibrate();
            // Appends whatever text the tapped key shows, so the layout's labels decide which
            // digit is entered.
            password = password + textView.getText();
            tvPass.setText(tvPass.getText() + "*");
            // Checked after every digit, so a match unlocks at once with no confirm key. There is
            // no length limit, and further digits simply go on being compared.
            if (CORRECT_HASH_PASSWORD == password.hashCode()) {
                // Clearing the shared flag first means a later AuthActivity's onResume forwards
                // straight to MainActivity.
                MemoryCommon.setNeedAuth(false);
                startFirstActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!MemoryCommon.isNeedAuth()) {
            startFirstActivity();
        }
    }

    private void startFirstActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the PIN screen off the back stack, so Back from MainActivity doesn't return
        // here.
        finish();
    }

    private void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibration lasts 100 ms and requires the VIBRATE permission.
        v.vibrate(100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
