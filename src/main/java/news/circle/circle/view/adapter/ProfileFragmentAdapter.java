package news.circle.circle.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import news.circle.circle.interfaces.CustomTabLayout;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.Utility;

/**
 * Pager over two parallel lists. Index i of tabs and index i of fragments describe the same page,
 * so both must always change together.
 */
public class ProfileFragmentAdapter extends FragmentStatePagerAdapter implements CustomTabLayout {
    public ArrayList<Tab> tabs = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public Context context;

    public ProfileFragmentAdapter(FragmentManager supportFragmentManager, Context context) {
        super(supportFragmentManager);
        this.context = context;
    }

    public static Context getContext(ProfileFragmentAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the raw list; callers cast each element to Tab.
     */
    public static ArrayList getTabs(ProfileFragmentAdapter adapter) {
        return adapter.tabs;
    }

    public void clear() {
        fragments.clear();
        tabs.clear();
    }

    @Override
    public int getCount() {
        // The count comes from fragments, while getPageTitle indexes tabs, so the two lists must
        // stay the same length.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Utility.resolvePlaceholders(Utility.getLocalizedTabTitle(tabs.get(position)));
    }

    // Makes the pager recreate every page when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // super.saveState may return null; the states array is dropped only when a bundle exists.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        }
        return bundle;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Appending to both lists in one call keeps their indexes aligned.
     */
    public void addFragment(Fragment fragment, Tab tab) {
        this.tabs.add(tab);
        this.fragments.add(fragment);
    }

}
