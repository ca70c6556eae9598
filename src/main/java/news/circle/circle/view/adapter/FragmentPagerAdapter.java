/*
 * Pages through a fixed set of fragments and titles held in two parallel lists. Both lists start
 * null, so they must be assigned before the pager asks for them. Reporting POSITION_NONE for every
 * item makes the pager rebuild all pages on each data change, and saveState drops the saved
 * fragment states.
 */
package news.circle.circle.view.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<Fragment> fragments;
    public ArrayList<String> titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Because of this, every notifyDataSetChanged tears down the current pages and recreates
        // them from the lists.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        }
        return bundle;
    }

    protected FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
