/*
 * Readmng's tabbed screen: the shared favourites grid first, then readmng's top list.
 */
package com.dalrano.mangareader2020jv.source.readmng.activity;

import androidx.fragment.app.Fragment;

import com.dalrano.mangareader2020jv.FavoriteFragment;
import com.dalrano.mangareader2020jv.R;
import com.dalrano.mangareader2020jv.base.BaseMainActivity;
import com.dalrano.mangareader2020jv.source.readmng.fragment.RMTopFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class RMMainActivity extends BaseMainActivity {
    @Override
    protected ArrayList<Integer> getTabTitles() {
        // The favourites and top titles of the other sources' tabs, in the order of the fragments.
        return new ArrayList<>(Arrays.asList(R.string.n0f55f026c16f71010846ff9a35655cd1, R.string.ndff51fadc4f516f8c3d74f50b12100bc));
    }

    @Override
    protected ArrayList<Fragment> getTabFragments() {
        // Creates new fragments on each call; their order must match getTabTitles, since both
        // lists are read by position. FavoriteFragment reads every stored favourite, so this tab
        // lists all favourites, not only readmng's.
        return new ArrayList<Fragment>(Arrays.asList(new FavoriteFragment(), new RMTopFragment()));
    }
}
