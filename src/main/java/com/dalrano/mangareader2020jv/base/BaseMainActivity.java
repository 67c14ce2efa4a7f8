/*
 * Template for a source's tabbed screen. onCreate asks the subclass once for its fragments and
 * their title string ids and gives both to a FragmentPagerAdapter. The two lists are read by
 * position, so they need the same order, and titles needs at least as many entries as fragments.
 */
package com.dalrano.mangareader2020jv.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalrano.mangareader2020jv.R;

import java.util.ArrayList;

/**
 * A source's main screen: its tab fragments in a ViewPager, each tab titled by the string at the
 * same position of getTabTitles().
 */
public abstract class BaseMainActivity extends AppCompatActivity {
    protected abstract ArrayList<Integer> getTabTitles();

    protected abstract ArrayList<Fragment> getTabFragments();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        final ArrayList<Fragment> fragments = getTabFragments();
        final ArrayList<Integer> titles = getTabTitles();
        ViewPager pager = findViewById(R.id.pager);
        // With this behaviour only the visible tab's fragment reaches onResume, so a fragment that
        // reloads in onResume, such as the favourites tab, refreshes when its tab is shown.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles.get(position));
            }
        });
    }
}
