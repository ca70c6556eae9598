package news.circle.circle.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import news.circle.circle.R;

/**
 * Animated hand pointing at the creation button of a channel. Its content is measured here, so
 * callers can place it with getContentView().getMeasuredHeight(). A tap on the hand closes it and
 * taps the button it points at.
 */
public class CreationPointingPopupWindow extends PopupWindow {

    public CreationPointingPopupWindow(Context context, View anchorView) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pointing_hand_popup_window, null, false);
        setContentView(contentView);

        // Not focusable, so the screen underneath keeps working while the hand is shown.
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AppCompatImageView image = contentView.findViewById(R.id.image);
        image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pointing_hand_anim));
        contentView.setOnClickListener(v -> {
            dismiss();
            anchorView.performClick();
        });

        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setWidth(contentView.getMeasuredWidth());
        setHeight(contentView.getMeasuredHeight());
    }
}
