/*
 * Base for screens that adjust the options menu MainActivity inflates. After the superclass call
 * it looks up six menu entries by id and keeps them in fields, where the subclass can change them.
 */
package svv.bil24.mskd.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import svv.bil24.qr.R;

/**
 * Screen that hides items of the options menu MainActivity inflated; subclasses hide them after
 * calling super.onCreateOptionsMenu.
 */
public abstract class FragmentMenu extends BackFragment {

    protected MenuItem menuScanning;
    protected MenuItem menuCamera;
    protected MenuItem menuSetting;
    protected MenuItem menuPassMode;
    protected MenuItem menuCheckMode;
    protected MenuItem menuStatistic;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // findItem returns null for an id the current menu lacks, so any of these fields can be
        // null.
        menuScanning = menu.findItem(R.id.menuScanning);
        menuCamera = menu.findItem(R.id.menuCamera);
        menuSetting = menu.findItem(R.id.menuSetting);
        menuPassMode = menu.findItem(R.id.menuPassMode);
        menuCheckMode = menu.findItem(R.id.menuCheckMode);
        menuStatistic = menu.findItem(R.id.menuStatistic);
    }
}
