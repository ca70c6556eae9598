/*
 * Shows an animated hand image placed horizontally from a given x value, as a tappable hint. The
 * constructor sizes and offsets the image from anchorX, starts its animation, makes the whole
 * content clickable and sizes the window from its measured content, with height capped at 60
 * percent of the display height. A tap calls the supplied TooltipClickAction with an empty string
 * and dismisses; every dismissal clears the shared static flag Constants.isPointingHandShowing.
 */
package news.circle.circle.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import news.circle.circle.R;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.Utility;

public class PointingHandPopupWindow extends PopupWindow {

    public PointingHandPopupWindow(Context context, int anchorX, TooltipClickAction action) {
        super(context);
        try{
            //setting layout
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View contentView = layoutInflater.inflate(R.layout.pointing_hand_popup_window, null, false);
            setContentView(contentView);

            // Not focusable, so the popup does not take input focus from the window beneath, while
            // touchable keeps taps on the hint working.
            setFocusable(false);
            setTouchable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            AppCompatImageView image=contentView.findViewById(R.id.image);
            float sizeDp = 50.0F; // Desired width and height in dp
            float topPaddingDp = 30.0F; // Desired top padding in dp
            float bottomPaddingDp = 24.0F; // Desired bottom padding in dp

            // The int casts drop any fractional pixels from the converted values.
            int sizePx = (int) Utility.dpToPx(sizeDp, context);
            int topPaddingPx = (int) Utility.dpToPx(topPaddingDp, context);
            int bottomPaddingPx = (int) Utility.dpToPx(bottomPaddingDp,context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    sizePx,
                    sizePx
            );

            // The left margin is half the gap between anchorX and the image size: with anchorX 600
            // and a 150 px image, x = (600 - 150) / 2 = 225. An anchorX smaller than the image
            // size gives a negative margin.
            float x = (anchorX - (sizePx))/2f;
            layoutParams.setMargins((int)x,topPaddingPx,0,bottomPaddingPx);
            image.setLayoutParams(layoutParams);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.pointing_hand_anim);
            image.startAnimation(animation);
            // The listener sits on the whole content view, so a tap anywhere in the popup, not
            // only on the hand, triggers the action.
            contentView.setOnClickListener(v->onHandClick(action,v));


            View contentViewParent = contentView;
            contentViewParent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            float maxHeight = 0;
            AppCompatActivity activity = Utility.getAppCompatActivity(context);
            if(activity != null) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                maxHeight = point.y * 0.6F;
            }

            setWidth(contentViewParent.getMeasuredWidth());
            setHeight(contentViewParent.getMeasuredHeight() > maxHeight ? (int) maxHeight : contentViewParent.getMeasuredHeight());
            // Once registered, this runs on every dismissal (tap, outside touch or explicit
            // dismiss), so the flag is cleared however the window closes; an exception earlier in
            // setup skips registering it.
            setOnDismissListener(()->resetTooltipShown());

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onHandClick(TooltipClickAction action, View v){
        try{
            // A null action throws here and the catch skips dismiss, leaving the hint on screen.
            action.onTooltipAction("");
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static and public, so the flag can be cleared without a window instance.
     */
    public static void resetTooltipShown(){
        Constants.isPointingHandShowing = false;
    }
}
