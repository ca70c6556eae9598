/*
 * Supplies ViewPager2 with home fragments built elsewhere, keeping each fragment and its stable id
 * at the same index in two lists. getItemId and containsItem let FragmentStateAdapter match pages
 * to fragments. replaceFragment therefore changes both lists and notifies that position so the
 * pager builds a new page.
 */
package news.circle.circle.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class HomeViewPagerAdapter extends FragmentStateAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<Long> itemIds = new ArrayList<>();

    public HomeViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return itemIds.contains(itemId);
    }

    public void addFragment(Fragment fragment, long itemId) {
        fragments.add(fragment);
        itemIds.add(itemId);
    }

    public void replaceFragment(int position, Fragment fragment, long itemId) {
        fragments.set(position, fragment);
        itemIds.set(position, itemId);
        notifyItemChanged(position);
    }

    @NonNull
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Empties both lists together so they stay aligned, but sends no change notification to the
     * pager.
     */
    public void clearFragments() {
        fragments.clear();
        itemIds.clear();
    }

}
