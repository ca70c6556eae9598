/*
 * Splits the share targets into pages of ten and builds a ShareSheetPageFragment for each page,
 * holding that page's apps and the shared click listener.
 */
package news.circle.circle.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import news.circle.circle.interfaces.OnAppShareClickListener;
import news.circle.circle.utils.SharePackageInfo;
import news.circle.circle.view.fragments.ShareSheetPageFragment;

public class ShareSheetPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<SharePackageInfo> packages;
    public OnAppShareClickListener listener;

    public ShareSheetPagerAdapter(FragmentManager fm, ArrayList<SharePackageInfo> packages, OnAppShareClickListener listener) {
        super(fm);
        this.packages = packages;
        this.listener = listener;
    }

    // Each page shows up to 10 apps.
    @Override
    public int getCount() {
        // Ceiling division: 23 apps give 2 full pages plus 1 for the remaining 3, so 3 pages. 20
        // apps give exactly 2, and an empty list gives 0.
        return (packages.size() / 10) + (packages.size() % 10 == 0 ? 0 : 1);
    }

    @Override
    public Fragment getItem(int position) {
        int start = position * 10;
        int end = start + 10;
        // The last page is clamped to the list size: for 23 apps, page 2 runs from index 20 to 23
        // instead of 30.
        if (end > packages.size()) {
            end = packages.size();
        }
        // The subList is copied into a new ArrayList, so the fragment gets its own list rather
        // than a view backed by packages.
        return ShareSheetPageFragment.newInstance(new ArrayList<>(packages.subList(start, end)), listener);
    }
}
