/*
 * Renders a story as a detailed horoscope with a share button. bind uses the same colour rule as
 * the card (the first non-generic media of the first content), draws a rounded outline around the
 * description in the text colour, loads the first "generic" image with load-time reporting, and
 * shows today's date. The story is stored on the share view's tag, and onClick reads it back.
 * Sharing first requires storage permissions; with them it sets the story's share type, passes the
 * story to the action listener as "local_download", sends SHARE_CLICKED and calls
 * Utility.cacheStoryIfEngaged.
 */
package news.circle.circle.view.viewholder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Utility;

public class HoroscopeDetailedViewHolder extends BaseViewHolder implements View.OnClickListener {
    public AppCompatTextView nameText;
    public AppCompatTextView periodText;
    public AppCompatTextView descriptionText;
    public AppCompatImageView imageView;
    public AppCompatTextView dateText;
    public AppCompatTextView shareText;

    public HoroscopeDetailedViewHolder(@NonNull View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.horoscope_name);
        periodText = itemView.findViewById(R.id.horoscope_period);
        descriptionText = itemView.findViewById(R.id.horoscope_description);
        imageView = itemView.findViewById(R.id.horoscope_image);
        dateText = itemView.findViewById(R.id.current_date);
        shareText = itemView.findViewById(R.id.share_horoscope);
    }

    public void bind(Story story) {
        // These defaults remain when no suitable media is found or its fields are empty.
        String bgColor = "#999999", textColor = "#000000";

        Media generic = null;

        // The first media that is not the generic image carries the colours
        if (story.getContents() != null && story.getContents().size() > 0) {
            // Only the first content's media list is scanned; item types that contain "generic"
            // anywhere are skipped.
            List<Media> mediaList = story.getContents().get(0).getMediaList();
            for (Media media : mediaList) {
                if (!media.getItemType().contains("generic")) {
                    generic = media;
                    break;
                }
            }
        }

        // Item type supplies the period label colour and media type supplies the text colour;
        // Color.parseColor throws IllegalArgumentException on strings it cannot parse.
        if (generic != null) {
            if (!TextUtils.isEmpty(generic.getItemType()))
                bgColor = generic.getItemType();
            if (!TextUtils.isEmpty(generic.getMediaType()))
                textColor = generic.getMediaType();
        }

        nameText.setText(story.getTitle());
        nameText.setTextColor(Color.parseColor(textColor));

        if (story.getMeta() != null && !TextUtils.isEmpty(story.getMeta().getTitle())) {
            periodText.setVisibility(View.VISIBLE);
            periodText.setText(story.getMeta().getTitle());
            periodText.setTextColor(Color.parseColor(bgColor));
        } else {
            periodText.setVisibility(View.GONE);
        }

        descriptionText.setText(story.getDescription());
        descriptionText.setTextColor(Color.parseColor(textColor));

        // A new drawable is built on every bind: a 1-pixel stroke in the text colour, and eight
        // radii giving the x and y radius of each of the four corners, all 8 pixels.
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(1, Color.parseColor(textColor));
        shape.setCornerRadii(new float[]{8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F});
        descriptionText.setBackground(shape);

        // Searches all contents for the first media with item type exactly "generic"; the labelled
        // break stops after the first load is started.
        if (story.getContents() != null && story.getContents().size() > 0) {
            label:
            for (Content c : story.getContents()) {
                if (c.getMediaList() == null) continue;
                for (Media m : c.getMediaList()) {
                    if (TextUtils.equals("generic", m.getItemType())) {
                        final Media item = m;
                        // The start time is captured for each load, so a load started at 1000 ms
                        // that fails at 1400 ms reports 400.
                        final long startTime = System.currentTimeMillis();
                        getRequestManager().load(m.getImgUrl())
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        long responseTime = System.currentTimeMillis();
                                        if (e != null) {
                                            Utility.reportLoadEvent(getImage(HoroscopeDetailedViewHolder.this).getContext(), item.getImgUrl(), responseTime - startTime, "failure", e);
                                        } else {
                                            Utility.reportLoadEvent(getImage(HoroscopeDetailedViewHolder.this).getContext(), item.getImgUrl(), responseTime - startTime, "failure", null);
                                        }
                                        // Returning false keeps Glide's default handling, so the
                                        // launcher icon set as the error drawable is shown on
                                        // failure.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        long endTime = System.currentTimeMillis();
                                        Utility.reportLoadEvent(getImage(HoroscopeDetailedViewHolder.this).getContext(), item.getImgUrl(), endTime - startTime, "success", null);
                                        return false;
                                    }
                                })
                                .error(R.mipmap.ic_launcher)
                                .into(imageView);
                        break label;
                    }
                }
            }
        }

        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        dateText.setText(currentDate);
        dateText.setTextColor(Color.parseColor(textColor));

        // The share label comes from Utility.getLocalizedString, which is given both a key and the
        // matching string resource.
        shareText.setText(Utility.getLocalizedString(itemView.getContext(), "label_share", R.string.label_share));
        // The bound story travels on the view's tag so onClick shares the story currently shown,
        // even after the holder is recycled.
        shareText.setTag(story);
        shareText.setOnClickListener(this);
    }

    public static AppCompatImageView getImage(HoroscopeDetailedViewHolder vh) {
        return vh.imageView;
    }

    /**
     * Runtime permission requests start at API 23 (M), so earlier versions return at once. The
     * result of the request goes to the activity's permission callback with request code 123, not
     * to this holder.
     */
    public final void requestStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        Activity activity = Utility.getAppCompatActivity(context);
        if (activity != null) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_horoscope) {
            Story story = (Story) v.getTag();
            // Without storage permission, the click only requests it and returns; this class does
            // not resume the share, so the user has to tap again.
            if (!Utility.hasStoragePermissions(v.getContext())) {
                requestStoragePermission(v.getContext());
                return;
            }
            // Stories with video content are shared as "actual", all others as "preview"; the
            // value is set before the listener call so it is on the story the listener receives
            // and in the event.
            if (Utility.hasVideoContent(story)) {
                story.setShareType("actual");
            } else {
                story.setShareType("preview");
            }
            getActionListener().onActionResult("local_download", story);
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("medium", "whatsapp");
            extras.put("shareType", story.getShareType());
            extras.put("clicked_from", "horoscope_card");
            // String concatenation turns a null feed name into "null" and the story number into
            // text.
            extras.put("feedName", "" + story.getFeedName());
            extras.put("storyNumber", "" + story.getNumber());
            getClevertapRepository().sendEvent("SHARE_CLICKED", extras, getClevertapUtils().getCleverTapId());
            Utility.cacheStoryIfEngaged(story, getClevertapRepository(), "share", 0L);
        }
    }
}
