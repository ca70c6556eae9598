/*
 * Backs a ViewPager2 of feed tabs with fragments that are built elsewhere and handed in through
 * addPage. It keeps three parallel lists in which index i holds the fragment, its Tab and its
 * stable item id. FragmentStateAdapter asks getItemId and containsItem to match pages to
 * fragments, so replaceFragment swaps the fragment and its id together and then tells the pager to
 * rebuild that page. Page titles come from the Tab at the same index.
 */
package news.circle.circle.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import news.circle.circle.interfaces.CustomTabLayout;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.Utility;

public class FeedTopPagerAdapter extends FragmentStateAdapter implements CustomTabLayout {

    /**
     * The three lists must stay the same length and aligned by index; addPage appends to all of
     * them, while getItemCount reads only this one.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<Tab> tabs = new ArrayList<>();
    public ArrayList<Long> itemIds = new ArrayList<>();

    public FeedTopPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, Context context) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return itemIds.contains(itemId);
    }

    @NonNull
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    public CharSequence getPageTitle(int position) {
        return Utility.resolvePlaceholders(Utility.getLocalizedTabTitle(tabs.get(position)));
    }

    public void addPage(Fragment fragment, Tab tab, long itemId){
        fragments.add(fragment);
        tabs.add(tab);
        itemIds.add(itemId);
    }

    public int indexOfTab(Tab tab){
        return tabs.indexOf(tab);
    }

    public ArrayList<Tab> getTabs() {
        return tabs;
    }

    public void replaceFragment(int position, Fragment fragment, long itemId) {
        fragments.set(position, fragment);
        itemIds.set(position, itemId);
        notifyItemChanged(position);
    }

}
