package svv.bil24.mskd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import svv.bil24.mskd.utils.Utils;

/**
 * Start example (README): does the host's part under Robolectric. The ticket-server stand-in runs
 * on a local port, Utils points the app at it, the launcher activity starts and what its screen
 * shows is printed. Not a test: run it by name.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        AuthActivity activity = launch(AuthActivity.class);
        System.out.println("ticket server stand-in: " + Utils.address + ":" + Utils.port);
        System.out.println("screen " + activity.getClass().getSimpleName() + ", title: " + activity.getTitle());
        // Prints the texts under the content root only, leaving out the window decor.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
