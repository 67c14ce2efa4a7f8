/*
 * Gives the manganelo main screen its tabs: six title string resources and six fragments,
 * favourites first, then the manganelo search, filter, top, latest and newest pages.
 */
package com.dalrano.mangareader2020jv.source.manganelo.activity;

import androidx.fragment.app.Fragment;

import com.dalrano.mangareader2020jv.FavoriteFragment;
import com.dalrano.mangareader2020jv.R;
import com.dalrano.mangareader2020jv.base.BaseMainActivity;
import com.dalrano.mangareader2020jv.source.manganelo.fragment.MNFilterFragment;
import com.dalrano.mangareader2020jv.source.manganelo.fragment.MNLatestFragment;
import com.dalrano.mangareader2020jv.source.manganelo.fragment.MNNewestFragment;
import com.dalrano.mangareader2020jv.source.manganelo.fragment.MNSearchFragment;
import com.dalrano.mangareader2020jv.source.manganelo.fragment.MNTopFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class MNMainActivity extends BaseMainActivity {
    @Override
    protected ArrayList<Integer> getTabTitles() {
        // Titles are listed in the same order as the fragments in getTabFragments, so adding,
        // removing or reordering a tab means changing both lists together.
        return new ArrayList<>(Arrays.asList(
                R.string.n0f55f026c16f71010846ff9a35655cd1,
                R.string.n3044e59cd0e2823b570b7e5b88a6636b,
                R.string.n259b96da6b9c092cbcc37be5e002e5c3,
                R.string.ndff51fadc4f516f8c3d74f50b12100bc, 
                R.string.n9c1be07f6979a4097a3b01b75e1fbafa, 
                R.string.n67d53485096c30608f7c5e77e6df8386
        ));
    }

    @Override
    protected ArrayList<Fragment> getTabFragments() {
        // Each call builds new fragment instances.
        return new ArrayList<>(Arrays.asList(
                new FavoriteFragment(),
                new MNSearchFragment(), 
                new MNFilterFragment(), 
                new MNTopFragment(), 
                new MNLatestFragment(), 
                new MNNewestFragment()
        ));
    }
}
