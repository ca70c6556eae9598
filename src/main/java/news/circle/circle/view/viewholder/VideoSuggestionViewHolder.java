/*
 * Binds a suggested-video card from a Story. bind shows the play icon and loads a thumbnail from
 * the story's generic media, fills the title, relative time and locality, and stores the story in
 * view tags. loadMediaImage fetches the resized image with Glide behind a randomly coloured
 * placeholder of the image's size, and reports load time and outcome through Utility. A tap on the
 * root view reads the story back from its tag and sends a play action to the action listener.
 */
package news.circle.circle.view.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.Objects;
import java.util.Random;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Utility;
import news.circle.widget.LinearListViewLayout;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class VideoSuggestionViewHolder extends BaseViewHolder implements View.OnClickListener {

    public ImageView playButton;
    public ImageView mediaImage;
    public TextView bodyTitle, timeText;
    public View circleView;

    public TextView locationText;
    /**
     * loadMediaImage picks one of these by a random index from 0 to 3, so the array must keep at
     * least four entries.
     */
    public String[] backgroundColors = {"#f3f8ff", "#deecff", "#c6cfff","#e8d3ff"};

    public VideoSuggestionViewHolder(View itemView, int viewType) {
        super(itemView);
        playButton = itemView.findViewById(R.id.actionPlay);
        mediaImage = itemView.findViewById(R.id.mediaItem);
        bodyTitle = itemView.findViewById(R.id.body_title);
        circleView = itemView.findViewById(R.id.circleView);
        timeText = itemView.findViewById(R.id.time_string);
        setView(itemView.findViewById(R.id.actionRoot));
        LinearListViewLayout lll = itemView.findViewById(R.id.lll);
        locationText = itemView.findViewById(R.id.actionLocation);
    }

    public void bind(Story story) {
        // The play icon, any pending request and the old drawable are reset first. Without this, a
        // recycled holder would keep showing the previous story's image or play icon when the new
        // story has no generic media.
        playButton.setVisibility(View.INVISIBLE);
        getRequestManager().clear(mediaImage);
        mediaImage.setImageDrawable(null);
        if (story.getContents() != null && story.getContents().size() > 0) {
            // Every generic media item in every content is loaded in turn, so when a story has
            // several, the last one decides the play icon and the image shown.
            for (Content content : story.getContents()) {
                for (Media media : content.getMediaList()) {
                    if (TextUtils.equals(media.getItemType(), "generic")) {
                        if (!TextUtils.isEmpty(media.getVideoUrl())) {
                            playButton.setVisibility(View.VISIBLE);
                        } else {
                            playButton.setVisibility(View.INVISIBLE);
                        }
                        loadMediaImage(media, mediaImage);
                    }
                }
            }
        }

        String where = "";
        // where stays empty when the story has no locality, which hides the location text and its
        // separator dot below.
        if (story.getLocality() != null) {
            where = Utility.trimOrEmpty(story.getLocality().getThana());
        }

        if(story.getTime()!=null) {
            // getTimeAgo receives the sort date as epoch milliseconds.
            String timeAgo = Utility.getTimeAgo(itemView.getContext(), story.getTime().getSortDate().getTime());
            timeText.setText(Utility.trimOrEmpty(timeAgo));
        }

        String title = story.getTitle();
        bodyTitle.setText(Utility.trimOrEmpty(title));
        if (TextUtils.isEmpty(where)) {
            locationText.setVisibility(View.GONE);
            circleView.setVisibility(View.GONE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(where);
            circleView.setVisibility(View.VISIBLE);
        }
        // These tags carry the story to click handling; onClick reads it back from the root view
        // under the R.id.mediaItem key.
        locationText.setTag(story);
        // The holder itself is the click listener; requireNonNull makes a missing root view fail
        // at this point.
        Objects.requireNonNull(getView()).setOnClickListener(this);
        getView().setTag(R.id.mediaItem, story);
        mediaImage.setTag(R.id.mediaItem, story);

    }

    public final void loadMediaImage(Media media, ImageView mediaImage) {
        // Both sizes stay 0 when the media has no image info; the same size is used for the
        // placeholder and the Glide override.
        int imgW = 0;
        int imgH = 0;
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        ImageInfo imageInfo = media.getImageInfo();
        if (imageInfo != null) {
            imgW = imageInfo.getImageWidth();
            imgH = imageInfo.getImageHeight();
        }

        Random rand = new Random();
        // For example, a result of 2 picks "#c6cfff".
        int randomNum = rand.nextInt(4);// 0...3

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(backgroundColors[randomNum]));
        gradientDrawable.setSize(imgW,imgH);

        RequestBuilder<Drawable> postMedia;
        // The same gradient is the thumbnail while the image loads and the error image if the load
        // fails.
        RequestBuilder<Drawable> placeholder = getRequestManager().load(gradientDrawable);

        if (!TextUtils.isEmpty(media.getImgUrl())) {
            // Captured once per load; each callback subtracts it from its own finish time, so a
            // load that ends 350 ms later reports 350.
            long startTime = System.currentTimeMillis();
            postMedia = getRequestManager()
                    .load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long finishTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(mediaImage.getContext(),
                                    Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                    finishTime - startTime, "success", null);

                            // Returning false lets Glide still put the image into the view, so the
                            // listener only reports.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            long finishTime = System.currentTimeMillis();
                            // Both branches report a failure with the same URL and duration; they
                            // differ only in whether the exception is passed.
                            if (e != null) {
                                Utility.reportLoadEvent(mediaImage.getContext(),
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                        finishTime - startTime, "failure", e);
                            } else
                                Utility.reportLoadEvent(mediaImage.getContext(),
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                        finishTime - startTime, "failure", null);
                            return false;
                        }
                    })
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                    .override(imgW, imgH)
                    .thumbnail(placeholder)
                    .priority(Priority.LOW)
                    .error(gradientDrawable);
            postMedia.into(mediaImage);
        } else {
            // Without an image URL only the coloured gradient is shown, and no load is reported.
            postMedia = getRequestManager()
                    .load(gradientDrawable)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(options))
                    .override(imgW, imgH);
            postMedia.into(mediaImage);

        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the root view act; the story comes from the tag set in bind.
        if (v.getId() == R.id.actionRoot) {
            Story s = (Story) v.getTag(R.id.mediaItem);
            getActionListener().onActionResult("play", s);
        }
    }
}
