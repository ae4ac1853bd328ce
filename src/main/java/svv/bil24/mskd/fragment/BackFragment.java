package svv.bil24.mskd.fragment;

import android.support.v4.app.Fragment;

import svv.bil24.mskd.Controller;

/**
 * Screen that decides itself whether Back leaves it; it reports itself to the Controller while
 * resumed.
 */
public abstract class BackFragment extends Fragment {

    /**
     * false keeps the screen when Back is pressed. MainActivity asks only a screen that is
     * resumed.
     */
    public abstract boolean canBackPress();

    @Override
    public void onResume() {
        super.onResume();
        Controller.getInstance().setCurrentFragment(this);
    }
}
