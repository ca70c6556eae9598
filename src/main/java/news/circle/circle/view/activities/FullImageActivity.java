/*
 * Shows one image, passed as the "url" intent extra, in a zoomable PhotoView that Glide loads. If
 * the extra is missing or empty, the activity finishes at once. Otherwise the load time is
 * measured and reported as success or failure, and a failed load closes the screen by clicking the
 * back button. Every exit goes through the overridden finish(), which applies the exit animation.
 */
package news.circle.circle.view.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import news.circle.circle.R;
import news.circle.circle.utils.Utility;

public class FullImageActivity extends Hilt_FullImageActivity {

    public PhotoView photoView;
    public AppCompatImageView backButton;
    public String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        photoView = findViewById(R.id.full_image);
        backButton = findViewById(R.id.back_image_btn);
        backButton.setOnClickListener(this::onBackButtonClick);
        try {
            // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats
            // null and "" alike, so both cases reach finish().
            imageUrl = getIntent().getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // The start time is taken before the request so both callbacks can report elapsed
            // milliseconds; a start at 1000 and a callback at 1350 reports 350.
            long startTimeMs = System.currentTimeMillis();
            Glide.with(this).
                    load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTimeMs = System.currentTimeMillis();
                            if (e != null)
                                Utility.reportLoadEvent(FullImageActivity.this, imageUrl, endTimeMs - startTimeMs, "failure", e);
                            else
                                Utility.reportLoadEvent(FullImageActivity.this, imageUrl, endTimeMs - startTimeMs, "failure", null);
                            // Clicking the back button routes through onBackButtonClick, so a
                            // failed load closes the viewer with the same exit animation as a
                            // manual back.
                            backButton.performClick();
                            // Returning false tells Glide the event is not consumed, so its normal
                            // failure handling for the target still runs.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTimeMs = System.currentTimeMillis();
                            Utility.reportLoadEvent(FullImageActivity.this, imageUrl, endTimeMs - startTimeMs, "success", null);
                            // Returning false lets Glide deliver the drawable into photoView as
                            // usual.
                            return false;
                        }
                    })
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(photoView);
        } else {
            finish();
        }
    }

    private void onBackButtonClick(View view) {
        finish();
    }


    /**
     * Every exit passes through here, including the empty-url case and a failed load.
     * overridePendingTransition has to follow super.finish() to apply to this closing transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.player_exit_animation);
    }
}
