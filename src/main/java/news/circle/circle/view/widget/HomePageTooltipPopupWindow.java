/*
 * Builds and shows a one-off tooltip bubble whose layout, text and placement are chosen from a key
 * string. The key may carry its own text after a "////" separator. The constructor picks one of
 * three layouts, sets the text, places a small arrow and the bubble horizontally from `x`, and
 * sizes the window to its measured content, capped at 60% of the screen height. For keys using the
 * bottom layout, a one-time layout listener later sets the top margin from the text's line count
 * and starts the entry animation. Clicking calls the `TooltipClickAction` with the key and
 * dismisses; an RxJava timer also dismisses, and any dismissal disposes that timer.
 */
package news.circle.circle.view.widget;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.utils.Utility;

/**
 * All setup happens in the constructor; the caller only has to show the popup with the usual
 * `PopupWindow` methods.
 */
public class HomePageTooltipPopupWindow extends PopupWindow {
    /**
     * Callback given to the constructor; the click handler gets the same object through its lambda
     * parameter.
     */
    public TooltipClickAction clickAction;
    /**
     * Usable display width in pixels, or 0 when no activity can be found for the context; 0 turns
     * off the quarter-based bubble placement further down.
     */
    public int screenWidth;
    /**
     * Holds the auto-dismiss timer subscription so the dismiss listener can cancel it.
     */
    public CompositeDisposable disposable;
    /**
     * Text after the "////" separator in the key, or null when the key had no separator.
     */
    public String tooltipText;

    /**
     * `x` drives the arrow offset and, for the tab keys, which side of the screen the bubble leans
     * to. `index` is the key, optionally followed by "////" and display text.
     */
    public HomePageTooltipPopupWindow(Context context, int x, String index, TooltipClickAction action) {
        super(context);
        View view;
        clickAction = action;
        // "key////text" carries the tooltip text after the separator
        if (index != null && index.contains("////")) {
            // The limit of -1 keeps trailing empty pieces, so "guideline////" gives tooltipText ""
            // instead of failing on a missing element. For "guideline////Read rules" the key
            // becomes "guideline" and the text "Read rules". With more separators only the second
            // piece is used.
            String[] textArray = index.split("////", -1);
            index = textArray[0];
            tooltipText = textArray[1];
        }
        // Keys in this set use the layout with the bubble at the top. Each one has its own branch
        // below that sets text and placement.
        if (index != null && (index.equals("creation_channel") || index.equals("invite_tab") ||
                index.equals("subscribe_tab") || index.equals("feedback_tab") || index.equals("channel_join")
         || index.equals("channel_on_story") || index.equals("profile_on_story") || index.equals("guideline") ||
                index.equals("profile_joined_circles") || index.equals("profile_image") || index.equals("report_story")
        || index.equals("channel_invite") || index.equals("profile_menu") || index.equals("both_media") ||
                index.equals("profile_wallet"))) {
            view = LayoutInflater.from(context).inflate(R.layout.top_section_home_tooltip, null, false);
        } else if (index != null && (index.equals("profile") || index.equals("VO") || index.equals("notification") || index.
                equals("creation") || index.equals("explore") || index.equals("home")
                || index.equals("reaction") || index.equals("comment") || index.equals("channel_creation_icon") ||
                index.equals("media_share") || index.equals("wa_share") || index.equals("floating_home_creation"))) {
            // Keys in this set use the bottom layout. The layout listener below repeats exactly
            // this set to adjust the vertical position once the line count is known.
            view = LayoutInflater.from(context).inflate(R.layout.bottom_section_home_tooltip, null, false);
        } else {
            // Reached for a null key or any key not listed above. No branch below matches these
            // keys, so text and arrow keep whatever the layout defines.
            view = LayoutInflater.from(context).inflate(R.layout.remove_job_tooltip, null, false);
        }
        // Focusable lets the popup take key input such as back. The fully transparent background
        // means only the inflated bubble is visible around the content.
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0));

        // These three views exist in the layouts the branches below configure; every branch writes
        // the arrow's and usually the bubble's layout params.
        AppCompatTextView tabPopup = view.findViewById(R.id.tabPopup);
        AppCompatImageView tabArrow = view.findViewById(R.id.tabArrow);
        LinearLayoutCompat baseLayout = view.findViewById(R.id.base_layout);

        // Only an activity's window manager is used for the display size. Without one, screenWidth
        // stays 0.
        Activity activity = Utility.getAppCompatActivity(context);
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }

        // Same arrow setup as every branch. The bubble is centred horizontally, and the floating
        // animation starts immediately because this key uses the top layout.
        if (index != null && index.equals("creation_channel")) {
            tabPopup.setText(Utility.getLocalizedString(context,"str_channel_name_tooltip", R.string.str_channel_name_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            // The arrow is 12dp wide, so a left margin of x/2 minus 6dp puts its centre at x/2.
            // With density 2 and x = 400, margin = 200 − 12 = 188px and the 24px arrow spans
            // 188–212, centred on 200. Values of x below 12dp give a negative margin.
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            // A 10dp gap on both sides keeps the bubble off the screen edges; the gravity set next
            // decides which edge it hugs.
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("invite_tab")) {
            tabPopup.setText(Utility.getLocalizedString(context, "str_invite_tooltip", R.string.str_invite_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.END;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("subscribe_tab")) {
            tabPopup.setText(tooltipText);
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.END;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("channel_on_story")) {
            tabPopup.setText(Utility.getLocalizedString(context, "str_channel_tooltip", R.string.str_channel_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.START;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("profile_on_story")) {
            tabPopup.setText(Utility.getLocalizedString(context, "str_creator_tooltip", R.string.str_creator_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.START;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("guideline")) {
            tabPopup.setText(tooltipText);
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.START;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("profile_joined_circles")) {
            tabPopup.setText(Utility.getLocalizedString(context, "str_joined_cir_tooltip", R.string.str_joined_cir_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.START;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("report_story")) {
            tabPopup.setText(Utility.getLocalizedString(context, "str_report_tooltip", R.string.str_report_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.END;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);

        } else if (index != null && index.equals("feedback_tab")) {
            tabPopup.setText(Utility.getLocalizedString(context, "str_feedback_tooltip", R.string.str_feedback_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.END;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("channel_invite")) {
            tabPopup.setText(tooltipText);
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.END;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("profile_menu")) {
            tabPopup.setText(Utility.getLocalizedString(context, "str_profile_menu_tooltip", R.string.str_profile_menu_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.END;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("both_media")) {
            tabPopup.setText(Utility.getLocalizedString(context, "str_both_media_tooltip", R.string.str_both_media_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.END;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("profile_wallet")) {
            tabPopup.setText(Utility.getLocalizedString(context, "str_wallet_tooltip", R.string.str_wallet_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.END;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("channel_join")) {
            tabPopup.setText(tooltipText);
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("channel_creation_icon")) {
            tabPopup.setText(tooltipText);
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.END;
            tabPopup.setLayoutParams(layoutParams);
        } else if (index != null && index.equals("media_share")) {
            tabPopup.setText(Utility.getLocalizedString(context, "str_media_share_tooltip", R.string.str_media_share_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.END;
            tabPopup.setLayoutParams(layoutParams);
        } else if (index != null && index.equals("wa_share")) {
            tabPopup.setText(Utility.getLocalizedString(context, "str_wa_share_tooltip", R.string.str_wa_share_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            tabPopup.setLayoutParams(layoutParams);
        } else if (index != null && index.equals("profile_image")) {
            tabPopup.setText(Utility.getLocalizedString(context, "str_change_dp_tooltip", R.string.str_change_dp_tooltip));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            tabPopup.setLayoutParams(layoutParams);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim);
            baseLayout.startAnimation(anim);
        } else if (index != null && index.equals("floating_home_creation")) {
            tabPopup.setText(Utility.getLocalizedString(context, "label_creation_intro", R.string.label_creation_intro));
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
            layoutParams.gravity = Gravity.END;
            tabPopup.setLayoutParams(layoutParams);
        } else if (index != null && (index.equals("creation") || index.equals("profile") || index.equals("VO") ||
                index.equals("notification") || index.equals("explore")
                || index.equals("home"))) {
            // The outer condition admits only six keys, so the default case is reached only by
            // "explore".
            switch (index) {
                case "profile":
                    tabPopup.setText(Utility.getLocalizedString(context, "str_profile_tooltip_signedIn", R.string.str_profile_tooltip_signedIn));
                    break;
                case "VO":
                    tabPopup.setText(Utility.getLocalizedString(context, "str_vo_tooltip", R.string.str_vo_tooltip));
                    break;
                case "home":
                    tabPopup.setText(Utility.getLocalizedString(context, "str_home_tooltip", R.string.str_home_tooltip));
                    break;
                case "notification":
                    tabPopup.setText(Utility.getLocalizedString(context, "str_notification_tooltip", R.string.str_notification_tooltip));
                    break;
                case "creation":
                    tabPopup.setText(Utility.getLocalizedString(context, "label_creation_intro", R.string.label_creation_intro));
                    break;
                default:
                    tabPopup.setText(Utility.getLocalizedString(context, "label_explore_intro", R.string.label_explore_intro));
                    break;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            // When the screen width is unknown, the bubble keeps the layout's own params and only
            // the arrow is positioned.
            if (screenWidth != 0) {
                layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
                // Splits the screen into quarters. On a 1080px screen, x ≤ 270 hugs the start, 270
                // < x ≤ 810 centres, and x > 810 hugs the end. This keeps the bubble on screen for
                // targets near either edge.
                if (x <= screenWidth / 4) {
                    layoutParams.gravity = Gravity.START;
                } else if (x > screenWidth / 4 && x <= (screenWidth * 3) / 4) {
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                } else {
                    layoutParams.gravity = Gravity.END;
                }
                tabPopup.setLayoutParams(layoutParams);
            }
        } else if (index != null && (index.equals("reaction") || index.equals("comment"))) {
            // Reaction and comment share the arrow setup but have a fixed alignment per key.
            if (index.equals("reaction")) {
                tabPopup.setText(Utility.getLocalizedString(context, "label_reaction_intro", R.string.label_reaction_intro));
            } else {
                tabPopup.setText(Utility.getLocalizedString(context, "str_comment_tooltip", R.string.str_comment_tooltip));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams.setMargins(x / 2 - dpToPx(6), 0, 0, 0);
            layoutParams.gravity = Gravity.START;
            tabArrow.setLayoutParams(layoutParams);
            if (screenWidth != 0) {
                layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);
                // Fixed alignment per key; unlike the tab keys, the position of x plays no part
                // here.
                if (index.equals("reaction")) {
                    layoutParams.gravity = Gravity.START;
                } else {
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                }
                tabPopup.setLayoutParams(layoutParams);
            }
        }

        // `index` is reassigned during separator parsing, so it is not effectively final; the
        // lambda needs this final copy.
        String finalIndex = index;
        baseLayout.setOnClickListener(view1 -> performClick(action, finalIndex, view1));

        String finalIndex1 = index;
        // The line count is only known after the text view has been laid out, so the vertical
        // adjustment waits for the first global layout.
        tabPopup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Returns 0 before layout; by the time this callback runs, it reflects the wrapped
                // text at its final width.
                int lines = tabPopup.getLineCount();

                // Only bottom-layout keys are adjusted. Top-layout keys skip to the listener
                // removal, having already started their animation in the constructor.
                if (finalIndex1 != null && (finalIndex1.equals("profile") || finalIndex1.equals("VO") || finalIndex1.equals("notification")
                        || finalIndex1.equals("creation") || finalIndex1.equals("explore") || finalIndex1.equals("home")
                        || finalIndex1.equals("reaction") || finalIndex1.equals("comment") || finalIndex1.equals("channel_creation_icon") ||
                        finalIndex1.equals("media_share") || finalIndex1.equals("wa_share") || finalIndex1.equals("floating_home_creation"))) {
                    // Each extra line moves the bubble up by 16dp: 94dp for one line, 78dp for
                    // two, 62dp for three. Four or more lines leave the layout's own margin
                    // unchanged.
                    if (lines == 1) {
                        // FrameLayout params are used because these params replace the base
                        // layout's params within its parent.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, dpToPx(94), 0, 0);
                        baseLayout.setLayoutParams(layoutParams);
                    } else if (lines == 2) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, dpToPx(78), 0, 0);
                        baseLayout.setLayoutParams(layoutParams);
                    } else if (lines == 3) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, dpToPx(62), 0, 0);
                        baseLayout.setLayoutParams(layoutParams);
                    }

                    // Started here rather than in the constructor so it runs from the adjusted
                    // position; it runs even when the line count matched no case.
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.floating_tooltip_anim_bottom);
                    baseLayout.startAnimation(anim);
                }

                // Removing the listener makes it run once. Otherwise the layout params change
                // above would trigger another layout pass, another margin change and a restarted
                // animation.
                tabPopup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Measuring after all text and params are set gives the natural content size used for the
        // window size; the later margin change from the listener is not included.
        view.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        int height = 0;
        Activity heightActivity = Utility.getAppCompatActivity(context);
        if (heightActivity != null) {
            Display display = heightActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Caps the window at 60% of the display height; a 2000px tall display gives a 1200px
            // cap.
            height = (int) (size.y * .6f);
        }
        // The popup window takes the content's natural width as measured above.
        setWidth(view.getMeasuredWidth());
        // The smaller of the measured height and the cap. Content measuring 1500px on a 2000px
        // display is cut to 1200px, and 900px stays 900px.
        setHeight(view.getMeasuredHeight() > height ? height : view.getMeasuredHeight());

        // Dismiss the tooltip automatically after 15 seconds
        disposable = new CompositeDisposable();
        // The timer waits on the io scheduler but delivers on the main thread, because dismissing
        // a popup must happen on the UI thread.
        Disposable timer = io.reactivex.Completable.timer(15L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dismissOnTimeout);
        disposable.add(timer);
        // Any dismissal, whether by click, timeout or the system, cancels the pending timer, so it
        // cannot later fire on a popup that is already gone.
        setOnDismissListener(this::disposeTimer);

    }

    /**
     * Called for clicks on the bubble. The tooltip closes even when the callback or the null check
     * fails, because both the normal and the exception paths dismiss.
     */
    private void performClick(TooltipClickAction action, String tab, View view) {
        try {
            // A null key throws here before the callback runs; the catch still dismisses the
            // popup.
            action.onTooltipAction(Objects.requireNonNull(tab));
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
            dismiss();
        }

    }

    /**
     * Declared to throw so it fits the RxJava action invoked when the timer completes. Failures
     * from dismissing are logged, not rethrown.
     */
    private void dismissOnTimeout() throws Exception {
        try {
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs as the dismiss listener. It disposes the whole composite, so nothing added to it can
     * run after the popup closes.
     */
    private void disposeTimer() {
        try {
            disposable.dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the system display density and truncates toward zero. At density 2.75, 12dp gives 33px
     * and 6dp gives 16px (16.5 truncated), so the arrow is not exactly centred on x/2 at
     * fractional densities.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


}
