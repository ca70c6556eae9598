/*
 * Feeds a ViewPager with pages kept in two parallel lists, fragments and tabs, where the same
 * index is one page. addFragment appends to both lists and clear empties both, so the indexes stay
 * aligned. getCount and getItem read fragments and getPageTitle reads tabs. Returning
 * POSITION_NONE and dropping saved page states makes the pager rebuild every page from these
 * lists. The four nested RequestListener classes time tab icon loads and report them through
 * Utility.reportLoadEvent; before a load starts, a caller must set their startTime and adapter,
 * plus a position or tab.
 */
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
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ProfileFragmentAdapter extends FragmentStatePagerAdapter implements CustomTabLayout {
    /**
     * Parallel to fragments; index i holds the tab for fragments.get(i).
     */
    public ArrayList<Tab> tabs = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public Context context;

    public ProfileFragmentAdapter(FragmentManager supportFragmentManager, Context context) {
        super(supportFragmentManager);
        this.context = context;
    }

    /**
     * Static accessor the nested listeners use to reach the context.
     */
    public static Context getContext(ProfileFragmentAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the raw list, so each listener casts its element to Tab.
     */
    public static ArrayList getTabs(ProfileFragmentAdapter adapter) {
        return adapter.tabs;
    }

    /**
     * Clears both lists together so they stay the same length.
     */
    public void clear() {
        fragments.clear();
        tabs.clear();
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so getPageTitle assumes tabs holds at least
        // as many entries.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Builds the localized title of the tab at the same index and resolves its placeholders.
        return Utility.resolvePlaceholders(Utility.getLocalizedTabTitle(tabs.get(position)));
    }

    // Makes the pager recreate every page when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // The base class's saved state is a Bundle, or null when there is nothing to save.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // With "states" null, the base restoreState finds no fragment states, so restored
            // pages start without their saved instance state.
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        }
        return bundle;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one, so the same fragment object serves
        // that page each time it is requested.
        return fragments.get(position);
    }

    /**
     * Appends both in one call so a page's tab and fragment always share an index.
     */
    public void addFragment(Fragment fragment, Tab tab) {
        this.tabs.add(tab);
        this.fragments.add(fragment);
    }

    /**
     * Reports loads of a tab's active image and looks the tab up by position in the adapter's list
     * when the callback runs, not when the load starts.
     */
    static class ActiveImageLoadListener implements RequestListener<Drawable> {
        public long startTime;
        public ProfileFragmentAdapter adapter;
        public int position;
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // The elapsed time is endTime minus the caller-set startTime; a startTime of 5000 and
            // an end of 5200 report 200 ms.
            long endTime = System.currentTimeMillis();
            if (e != null) {
                Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), ((Tab) ProfileFragmentAdapter.getTabs(adapter).get(position)).getImage().getActive(), (endTime - startTime), "failure", e);
            } else {
                Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), ((Tab) ProfileFragmentAdapter.getTabs(adapter).get(position)).getImage().getActive(), (endTime - startTime), "failure", null);
            }
            // False lets Glide still apply its error handling to the target.
            return false;
        }
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), ((Tab) ProfileFragmentAdapter.getTabs(adapter).get(position)).getImage().getActive(), (endTime - startTime), "success", null);
            // False lets Glide set the drawable on the target as usual.
            return false;
        }
    }

    /**
     * Same as the active-image listener, but it reports the tab's idle image URL.
     */
    static class IdleImageLoadListener implements RequestListener<Drawable> {
        public long startTime;
        public ProfileFragmentAdapter adapter;
        public int position;
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            if (e != null) {
                Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), ((Tab) ProfileFragmentAdapter.getTabs(adapter).get(position)).getImage().getIdle(), (endTime - startTime), "failure", e);
            } else {
                Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), ((Tab) ProfileFragmentAdapter.getTabs(adapter).get(position)).getImage().getIdle(), (endTime - startTime), "failure", null);
            }
            return false;
        }
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), ((Tab) ProfileFragmentAdapter.getTabs(adapter).get(position)).getImage().getIdle(), (endTime - startTime), "success", null);
            return false;
        }
    }

    /**
     * Holds the Tab itself, so the reported URL does not depend on the adapter's list or an index.
     */
    static class TabActiveImageLoadListener implements RequestListener<Drawable> {
        public long startTime;
        public ProfileFragmentAdapter adapter;
        public Tab tab;
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            if (e!=null) {
                // Reports the active image URL of the stored tab, passing the exception when Glide
                // supplies one.
                Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), tab.getImage().getActive(), (endTime - startTime), "failure", e);
            } else {
                Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), tab.getImage().getActive(), (endTime - startTime), "failure", null);
            }
            return false;
        }
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), tab.getImage().getActive(), (endTime - startTime), "success", null);
            return false;
        }
    }

    /**
     * Idle-image counterpart of TabActiveImageLoadListener, also keyed on a stored Tab.
     */
    static class TabIdleImageLoadListener implements RequestListener<Drawable> {
        public long startTime;
        public ProfileFragmentAdapter adapter;
        public Tab tab;
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            if (e!=null) {
                Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), tab.getImage().getIdle(), (endTime - startTime), "failure", e);
            } else {
                Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), tab.getImage().getIdle(), (endTime - startTime), "failure", null);
            }
            return false;
        }
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            // Same timing as the failure path, reported with "success" and no exception.
            Utility.reportLoadEvent(ProfileFragmentAdapter.getContext(adapter), tab.getImage().getIdle(), (endTime - startTime), "success", null);
            return false;
        }
    }
}
