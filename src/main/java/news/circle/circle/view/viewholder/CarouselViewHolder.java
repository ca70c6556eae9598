/*
 * Runs an auto-advancing ViewPager carousel of a story's sub-stories with a segmented progress
 * bar. Each page selection cancels the running timer and starts a new one. That timer fills four
 * progress steps, one per second, then advances the pager, which selects the next page and starts
 * the cycle again. Tap zones on the left and right step through the pages and wrap around at the
 * ends.
 */
package news.circle.circle.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.view.adapter.CarouselAdapter;
import news.circle.widget.SplitProgressBar;

import io.reactivex.Observable;

import timber.log.Timber;

public class CarouselViewHolder extends BaseViewHolder implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public ViewPager viewPager;
    public Context context;
    public SplitProgressBar progressBar;
    public CompositeDisposable disposables;
    public CarouselAdapter adapter;
    public Story story;
    public FrameLayout scrollLeft;
    public FrameLayout scrollRight;

    public CarouselViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        disposables = new CompositeDisposable();
        viewPager = view.findViewById(R.id.carousel_viewPager);
        progressBar = view.findViewById(R.id.seekBar);
        scrollLeft = view.findViewById(R.id.scroll_left);
        scrollRight = view.findViewById(R.id.scroll_right);
        scrollLeft.setOnClickListener(this);
        scrollRight.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        //handle height of the carousel imageview
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The pager height is two thirds of the screen width minus 16dp; for example, 1080px at
        // density 3 gives (1080 - 48) * 2 / 3 = 688px.
        layoutParams.height = (int) (((float) (screenWidth - dpToPx(16)) * 2) / 3);
        viewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A disposed CompositeDisposable also disposes anything added to it later, so a new one is
        // created before the new timer is added.
        disposables.dispose();
        progressBar.resetProgress();
        disposables = new CompositeDisposable();
        // The bar counts stories from 1, so page index 0 is story 1.
        progressBar.setCurrentStory(position + 1);
        // interval emits 0, 1, 2 and 3 a second apart, and take(4) then completes it. Completion
        // calls advanceStory, so each page stays up for about four seconds.
        Disposable temp = Observable.interval(1, TimeUnit.SECONDS)
                .take(4)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onStoryTick, Timber::e, this::advanceStory);
        disposables.add(temp);
    }

    private void onStoryTick(Long aLong) throws Exception {
        // Tick values 0 to 3 become progress 1 to 4, which matches the maximum of 4 set in
        // bindStory.
        progressBar.setProgress(aLong + 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    public final int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * This must run before any tap or timer completion, because advanceStory and onClick read
     * story.getStories(). The bar gets one segment per sub-story.
     */
    public void bindStory(Story story) {
        this.story = story;
        adapter = new CarouselAdapter(context, story.getStories(), getRequestManager(),getClevertapRepository(), getClevertapUtils());
        viewPager.setAdapter(adapter);
        progressBar.setStories(story.getStories().size());
        progressBar.setMaxProgress(4);
    }
    public void restartAutoScroll() {
        disposables.dispose();
        progressBar.resetProgress();
        disposables = new CompositeDisposable();
        // Marks the first segment as current and restarts the countdown, but does not move the
        // pager.
        progressBar.setCurrentStory(1);
        Disposable temp = Observable.interval(1, TimeUnit.SECONDS)
                .take(4)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onResetTick, Timber::e, this::advanceStory);
        disposables.add(temp);
    }

    public final void advanceStory() {
        // Wraps from the last page back to page 0; with three stories, pages 0 and 1 step forward
        // and page 2 returns to 0.
        if (viewPager.getCurrentItem() < story.getStories().size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    private void onResetTick(Long aLong) throws Exception {
        progressBar.setProgress(aLong + 1);
    }

    public void resetToFirstStory() {
        viewPager.setCurrentItem(0);
        // Disposing after the page change also cancels any timer that the resulting page selection
        // started. disposables stays disposed until onPageSelected or restartAutoScroll replaces
        // it.
        disposables.dispose();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scroll_left:
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                } else {
                    // Tapping left on the first page wraps to the last one.
                    viewPager.setCurrentItem(story.getStories().size() - 1);
                }
                return;
            case R.id.scroll_right:
                if (viewPager.getCurrentItem() < story.getStories().size() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
        }
    }
}
