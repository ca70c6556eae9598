/*
 * Builds a tooltip popup whose layout, text, arrow position and tap behaviour depend on a type
 * string, plus an optional guideline object. The constructor does all the setup in order. It
 * inflates the layout, fills the text, places the arrow from the screen width and the anchor
 * width, and wires the tap handler. It then measures the content to size the window and starts a
 * 15-second timer that dismisses the popup on the main thread. The timer's subscription lives in a
 * CompositeDisposable, and the dismiss listener disposes it, so any dismissal stops a pending
 * timer.
 */
package news.circle.circle.view.widget;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.networking.model.creation.CreationGuideline;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.FullImageActivity;
import news.circle.circle.view.activities.VideoPlayerActivity;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;

public class RemoveJobPopupWindow extends PopupWindow {

    /**
     * Display width in pixels, read in the constructor. It stays 0 when the context does not
     * resolve to an activity, and then the arrow is not repositioned.
     */
    public int screenWidth;
    /**
     * Holds the auto-dismiss timer subscription; the dismiss listener disposes it.
     */
    public CompositeDisposable disposable;
    /**
     * Receives taps on the text when no guideline was given; while null, such taps only dismiss.
     */
    public TooltipClickAction tooltipClickAction;

    /**
     * anchorWidth is in pixels, and half of it sets the arrow's right margin. tooltipTypeConstant
     * picks the layout and text: "guideline", "jobSearch", "more_poll" or "more_quiz". Any other
     * value, null included, gets the remove-job text.
     */
    public RemoveJobPopupWindow(Context context, int anchorWidth, String tooltipTypeConstant, CreationGuideline creationGuideline) {
        super(context);
        if (creationGuideline != null) {
            Log.d("hgcfc: ", "guideline in tooltip: " + new Gson().toJson(creationGuideline, CreationGuideline.class));
        }
        View rootView;
        // Only "guideline" has its own layout, so both layouts must contain the tabPopup and
        // tabArrow ids that are looked up below.
        if (tooltipTypeConstant != null && tooltipTypeConstant.equals("guideline")) {
            rootView = LayoutInflater.from(context).inflate(R.layout.guideline_tooltip, null, false);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.remove_job_tooltip, null, false);
        }
        setContentView(rootView);
        setFocusable(true);
        setOutsideTouchable(false);
        // A fully transparent background drawable leaves only the inflated layout visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        AppCompatTextView tvTabPopup = rootView.findViewById(R.id.tabPopup);
        AppCompatImageView tabArrow = rootView.findViewById(R.id.tabArrow);

        // The comparisons are exact and case-sensitive, and each is null-guarded, so an unknown
        // type falls through to the remove-job text.
        if (!TextUtils.isEmpty(tooltipTypeConstant) && "jobSearch".equals(tooltipTypeConstant)) {
            tvTabPopup.setText(Utility.getLocalizedString(context, "str_job_search_tooltip", R.string.str_job_search_tooltip));
        } else if (!TextUtils.isEmpty(tooltipTypeConstant) && "guideline".equals(tooltipTypeConstant)) {
            // Guideline text comes from the guideline object, not from string resources; any
            // exception is printed and the layout keeps its own text.
            try {
                tvTabPopup.setText(creationGuideline.getDisplay());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tooltipTypeConstant != null && tooltipTypeConstant.equals("more_poll")) {
            tvTabPopup.setText(Utility.getLocalizedString(context, "str_more_poll", R.string.str_more_poll));
        } else if (tooltipTypeConstant != null && tooltipTypeConstant.equals("more_quiz")) {
            tvTabPopup.setText(Utility.getLocalizedString(context, "str_more_quiz", R.string.str_more_quiz));
        } else {
            tvTabPopup.setText(Utility.getLocalizedString(context, "str_remove_job_tooltip", R.string.str_remove_job_tooltip));
        }

        // The display size comes from the activity behind the context; with no activity,
        // screenWidth stays 0.
        Activity activity = Utility.getAppCompatActivity(context);
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
        // The arrow is moved only when a width was read and the type is not "guideline"; the
        // guideline layout keeps its arrow as inflated.
        if (screenWidth != 0 && (tooltipTypeConstant == null || !tooltipTypeConstant.equals("guideline"))) {
            if (tooltipTypeConstant != null && (tooltipTypeConstant.equals("more_quiz") || tooltipTypeConstant.equals("more_poll"))) {
                LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The arrow is pinned to the end with a right margin near half the anchor width,
                // so it sits under the anchor's centre: poll and quiz subtract 5dp. Example: a
                // 200px anchor at density 2 gives 100 - 10 = 90px here.
                layoutParams.setMargins(0, 0, anchorWidth / 2 - dpToPx(5), 0);
                layoutParams.gravity = Gravity.END;

                tabArrow.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Other types add 13dp instead: a 200px anchor at density 2 gives 100 + 26 =
                // 126px.
                layoutParams.setMargins(0, 0, anchorWidth / 2 + dpToPx(13), 0);
                layoutParams.gravity = Gravity.END;

                tabArrow.setLayoutParams(layoutParams);
            }
        }

        // With a guideline, its type chooses the image viewer, video player or browser screen for
        // its URL. An empty URL, or a type other than those three, opens nothing. Without a
        // guideline, the type string goes to the click callback. Dismiss runs last, so it is
        // skipped if an earlier step throws; the exception is printed.
        tvTabPopup.setOnClickListener((view) -> {
            try {
                if (creationGuideline != null) {
                    String guidelineType = creationGuideline.getType();
                    switch (guidelineType) {
                        case "image":
                            String url = creationGuideline.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                Intent fullImageIntent = new Intent(context, FullImageActivity.class);
                                fullImageIntent.putExtra("url", url);
                                // NEW_TASK lets an activity start from a context that may not be
                                // an activity itself.
                                fullImageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(fullImageIntent);
                            }
                            break;
                        case "video":
                            String videoUrl = creationGuideline.getUrl();
                            if (!TextUtils.isEmpty(videoUrl)) {
                                Intent videoPlayerIntent = new Intent(context, VideoPlayerActivity.class);
                                videoPlayerIntent.putExtra("url", videoUrl);
                                videoPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(videoPlayerIntent);
                            }
                            break;
                        case "web":
                            String webUrl = creationGuideline.getUrl();
                            if (!TextUtils.isEmpty(webUrl)) {
                                Intent browserActivityIntent = new Intent(context, BrowserActivity.class);
                                browserActivityIntent.putExtra("url", webUrl);
                                browserActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(browserActivityIntent);
                            }
                            break;
                    }
                } else {
                    if (tooltipClickAction != null)
                        tooltipClickAction.onTooltipAction(tooltipTypeConstant);
                }
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Measuring with UNSPECIFIED specs gives the content's natural size, which the window
        // copies below; a PopupWindow has no size until it is set.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height cap is 60% of the display height. It stays 0 when no activity is found, and
        // the comparison below then yields 0.
        float maxHeight = 0;
        Activity activity1 = Utility.getAppCompatActivity(context);
        if (activity1 != null) {
            Display display = activity1.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            maxHeight = (float) size.y * 0.6f;
        }

        setWidth(rootView.getMeasuredWidth());
        // Example: on a 2000px-tall display the cap is 1200px, so 1500px of content gets a 1200px
        // window, while 300px of content keeps 300px.
        setHeight(rootView.getMeasuredHeight() > maxHeight ? (int) maxHeight : rootView.getMeasuredHeight());

        // Dismiss the tooltip automatically after 15 seconds
        disposable = new CompositeDisposable();
        // The timer waits on an io thread and fires on the main thread, where UI calls such as
        // dismiss belong. This local variable shadows the field, hence this.disposable below.
        Disposable disposable = Completable.timer(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> dismissPopup());
        this.disposable.add(disposable);
        // Disposing on any dismissal stops a pending timer, so it cannot fire on a popup that is
        // already closed.
        setOnDismissListener(this::disposeTimer);
    }

    /**
     * Timer callback; exceptions from dismiss are printed instead of propagated.
     */
    private void dismissPopup() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the dismiss listener. A disposed CompositeDisposable also disposes anything added
     * to it later.
     */
    private void disposeTimer() {
        try {
            disposable.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the system display density and truncates the result: 13dp at density 2.75 gives 35.75,
     * which becomes 35px.
     */
    public final int dpToPx(int dp) {
        return (int) ((dp * Resources.getSystem().getDisplayMetrics().density));
    }

    /**
     * The tap listener reads this field at tap time, so it only has to be set before the user
     * taps.
     */
    public void setTooltipClickAction(TooltipClickAction tooltipClickAction) {
        this.tooltipClickAction = tooltipClickAction;
    }

}
