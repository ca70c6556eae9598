/*
 * Forwards a click to PostDetailActivity.onReactionBarUpdated along with the two frames, the
 * layout and the image fixed at construction, so each listener instance carries the views of one
 * reaction bar.
 */
package news.circle.circle.view.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class PostDetailClickListener implements View.OnClickListener {
    public  final PostDetailActivity postActivity;
    public  final FrameLayout firstFrame;
    public  final FrameLayout secondFrame;
    public final LinearLayoutCompat actionLayout;
    public final AppCompatImageView actionImage;

    public PostDetailClickListener(PostDetailActivity postActivity, FrameLayout firstFrame, FrameLayout secondFrame,
                                   LinearLayoutCompat actionLayout, AppCompatImageView actionImage)
    {
        this.postActivity = postActivity;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.actionLayout = actionLayout;
        this.actionImage = actionImage;
    }

    @Override
    public final void onClick(View it) {
        // The tapped view goes last, so the activity gets it alongside the stored views and can
        // tell which view was clicked.
        this.postActivity.onReactionBarUpdated(this.firstFrame, this.secondFrame, this.actionLayout, this.actionImage, it);
    }
}
