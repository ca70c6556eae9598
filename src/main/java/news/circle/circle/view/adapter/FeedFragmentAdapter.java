/*
 * Feeds a ViewPager with tab pages, keeping two parallel lists: tabs for titles and fragments for
 * page content, filled together by addTab and replaced together by updateTabAt. getItemPosition
 * returns POSITION_NONE, so every notifyDataSetChanged makes the pager rebuild its pages, and
 * saveState drops the saved fragment states before the state is kept. Four nested RequestListener
 * classes time Glide loads of a tab's active or idle image and report the result through
 * Utility.reportLoadEvent. Two look the tab up by position in the adapter's list when the callback
 * runs, and two hold the Tab itself.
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

public class FeedFragmentAdapter extends FragmentStatePagerAdapter implements CustomTabLayout {

    /**
     * Index i of tabs and of fragments describes the same page; getCount uses fragments while
     * getPageTitle uses tabs, so both lists must keep the same length and order.
     */
    public ArrayList<Tab> tabs = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public Context context;

    public FeedFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * These static accessors let the nested static listener classes reach this adapter's fields
     * through their adapter reference.
     */
    public static Context getContext(FeedFragmentAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns a raw ArrayList, so callers cast each element back to Tab.
     */
    public static ArrayList getTabList(FeedFragmentAdapter adapter) {
        return adapter.tabs;
    }

    public ArrayList<Tab> getTabs() {
        return tabs;
    }

    /**
     * Replaces an existing page only, because ArrayList.set throws IndexOutOfBoundsException for a
     * position not below getCount; the notify call, together with POSITION_NONE, makes the pager
     * drop and rebuild its pages.
     */
    public void updateTabAt(Fragment fragment, Tab tab, int position) {
        fragments.set(position, fragment);
        tabs.set(position, tab);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the tab's localized text, with its placeholders then resolved by Utility.
        return Utility.resolvePlaceholders(Utility.getLocalizedTabTitle(tabs.get(position)));
    }

    @Override
    public Parcelable saveState() {
        // FragmentStatePagerAdapter stores the pages' saved states under "states"; overwriting
        // that entry with null means restoreState finds no page states and pages start fresh,
        // while the rest of the bundle is kept.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }


    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, so the pager shows the fragments the caller supplied rather
        // than new ones.
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so on notifyDataSetChanged the pager removes
        // and re-adds each page instead of keeping pages that are still present.
        return POSITION_NONE;
    }

    /**
     * Appends to both lists in one step, which keeps them parallel; the pager picks up the new
     * count only after notifyDataSetChanged.
     */
    public void addTab(Fragment fragment, Tab tab) {

        tabs.add(tab);
        fragments.add(fragment);
    }

    public int indexOfTab(Tab tab) {
        // Matches through Tab.equals via ArrayList.indexOf and returns -1 when the tab is absent.
        return tabs.indexOf(tab);
    }

    /**
     * The reported URL is the active image of the tab at position, read from the adapter when the
     * callback runs; elapsed time is the callback's clock read minus startTime, which must be set
     * before the load starts.
     */
    static class ActiveImageLoadListener implements RequestListener<Drawable> {
        public int position;
        public long startTime;
        public FeedFragmentAdapter adapter;

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), ((Tab) FeedFragmentAdapter.getTabList(adapter).get(position)).getImage().getActive(), endTime - startTime, "success", null);
            // Returning false leaves Glide's normal handling in place, so the drawable still
            // reaches the target.
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            // Both branches report "failure"; the exception is passed on only when Glide supplies
            // one.
            if(e != null) {
                Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), ((Tab) FeedFragmentAdapter.getTabList(adapter).get(position)).getImage().getActive(), endTime - startTime, "failure", e);
            } else {
                Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), ((Tab) FeedFragmentAdapter.getTabList(adapter).get(position)).getImage().getActive(), endTime - startTime, "failure", null);
            }
            return false;
        }
    }

    /**
     * Same as ActiveImageLoadListener, but it reports the tab's idle image URL.
     */
    static class IdleImageLoadListener implements RequestListener<Drawable> {
        public int position;
        public long startTime;
        public FeedFragmentAdapter adapter;

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), ((Tab) FeedFragmentAdapter.getTabList(adapter).get(position)).getImage().getIdle(), endTime - startTime, "success", null);
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            if(e != null) {
                Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), ((Tab) FeedFragmentAdapter.getTabList(adapter).get(position)).getImage().getIdle(), endTime - startTime, "failure", e);
            } else {
                Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), ((Tab) FeedFragmentAdapter.getTabList(adapter).get(position)).getImage().getIdle(), endTime - startTime, "failure", null);
            }
            return false;
        }
    }

    /**
     * Holds the Tab directly, so the reported URL does not depend on positions in the adapter's
     * list; the adapter is used only for its context.
     */
    static class TabActiveImageLoadListener implements RequestListener<Drawable> {
        public Tab tab;
        public long startTime;
        public FeedFragmentAdapter adapter;

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), tab.getImage().getActive(), endTime - startTime, "success", null);
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            if(e != null) {
                Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), tab.getImage().getActive(), endTime - startTime, "failure", e);
            } else {
                Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), tab.getImage().getActive(), endTime - startTime, "failure", null);
            }
            return false;
        }
    }

    /**
     * Idle-image counterpart of TabActiveImageLoadListener, reporting getIdle() with the same
     * timing.
     */
    static class TabIdleImageLoadListener implements RequestListener<Drawable> {
        public Tab tab;
        public long startTime;
        public FeedFragmentAdapter adapter;

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), tab.getImage().getIdle(), endTime - startTime, "success", null);
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            long endTime = System.currentTimeMillis();
            if(e != null) {
                Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), tab.getImage().getIdle(), endTime - startTime, "failure", e);
            } else {
                Utility.reportLoadEvent(FeedFragmentAdapter.getContext(adapter), tab.getImage().getIdle(), endTime - startTime, "failure", null);
            }
            return false;
        }
    }
}
