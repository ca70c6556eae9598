/*
 * Pages three media grids in a ViewPager, each with a four-column layout: position 0 shows
 * imageAdapter, 1 shows videoAdapter and 2 shows allMediaAdapter. The caller supplies the three
 * MediaGridAdapter instances, and they are reused each time a page is recreated, so changes made
 * to them appear on whichever page holds them. Page titles follow the same order.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import news.circle.circle.R;
import news.circle.circle.utils.Utility;

public class MediaPagerAdapter extends PagerAdapter {

    public Context context;

    public MediaGridAdapter allMediaAdapter;
    public MediaGridAdapter videoAdapter;
    public MediaGridAdapter imageAdapter;

    public String imagesTitle;
    public String videosTitle;

    public MediaPagerAdapter(Context context, MediaGridAdapter allMediaAdapter, MediaGridAdapter imageAdapter, MediaGridAdapter videoAdapter) {
        this.context = context;
        this.allMediaAdapter = allMediaAdapter;
        this.imageAdapter = imageAdapter;
        this.videoAdapter = videoAdapter;

        // These two titles are resolved once here, while the all-media title is resolved on every
        // getPageTitle call.
        this.imagesTitle = Utility.getLocalizedString(this.context, "str_images", R.string.str_images);
        this.videosTitle = Utility.getLocalizedString(this.context, "str_videos", R.string.str_videos);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object is the inflated page root returned by instantiateItem, so this cast, like the
        // one in destroyItem, requires media_pager_item to have a LinearLayout root.
        return (view == (LinearLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Any position other than 0 or 1 gets the all-media title, which matches page 2 in
        // instantiateItem.
        if (position == 0)
            return this.imagesTitle;
        else if (position == 1)
            return this.videosTitle;

        return Utility.getLocalizedString(this.context, "str_all_media", R.string.str_all_media);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.media_pager_item, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        if (position == 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.setAdapter(imageAdapter);
        } else if (position == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.setAdapter(videoAdapter);
        } else if (position == 2) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.setAdapter(allMediaAdapter);
        }

        // The page is added to the container here because PagerAdapter expects instantiateItem to
        // do so.
        container.addView(view);
        return view;
    }
}
