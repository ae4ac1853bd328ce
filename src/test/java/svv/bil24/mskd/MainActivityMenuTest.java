/*
 * Drives MainActivity's options menu after startMain. It checks that each mode item writes its
 * value to Memory, that the menu changes with the shown screen, that the statistic item opens
 * PassDialogFragment and that the check-mode item goes back to mode selection.
 */
package svv.bil24.mskd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.Window;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import svv.bil24.mskd.dialog.PassDialogFragment;
import svv.bil24.mskd.fragment.CameraMode;
import svv.bil24.mskd.fragment.ScannerFragment;
import svv.bil24.mskd.fragment.ScanningMode;
import svv.bil24.mskd.fragment.SelectModeFragment;
import svv.bil24.mskd.storage.Memory;
import svv.bil24.qr.R;

public class MainActivityMenuTest extends AppTest {

    /** The options menu as MainActivity and the shown screen build it. */
    private static Menu menu(MainActivity activity) {
        // A new MenuBuilder filled through onCreatePanelMenu, so item visibility reflects the
        // screen shown at the time of the call.
        Menu menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    @Test
    public void theMenuSetsTheModesAndSwitchesScreens() throws Exception {
        MainActivity activity = startMain();
        // On the mode selection screen the statistic item is hidden.
        assertFalse(menu(activity).findItem(R.id.menuStatistic).isVisible());

        // Each click writes its mode to Memory, which is read back directly.
        shadowOf(activity).clickMenuItem(R.id.menuScanningLaser);
        assertEquals(ScanningMode.LASER, Memory.getScanningMode());
        shadowOf(activity).clickMenuItem(R.id.menuScanningCamera);
        assertEquals(ScanningMode.CAMERA, Memory.getScanningMode());
        shadowOf(activity).clickMenuItem(R.id.menuCameraLandscape);
        assertEquals(CameraMode.LANDSCAPE, Memory.getCameraMode());
        shadowOf(activity).clickMenuItem(R.id.menuPassModeOut);
        assertEquals(ScannerFragment.MODE.CHECK_OUT, Memory.getScannerMode());

        // Stores event 1000 and downloads its tickets, after which the scanner screen is shown.
        chooseSession(activity, 1000);
        waitFor(() -> shown(activity) instanceof ScannerFragment);
        assertFalse(menu(activity).findItem(R.id.menuScanning).isVisible());
        shadowOf(activity).clickMenuItem(R.id.menuStatistic);
        // Idling the main looper lets the dialog's fragment transaction run before the fragments
        // are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PassDialogFragment));

        shadowOf(activity).clickMenuItem(R.id.menuCheckMode);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof SelectModeFragment);
        // The check-mode item returns to mode selection with an empty back stack.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
