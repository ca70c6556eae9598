/*
 * Renders a story as a daily horoscope card and opens its deep link when tapped. bind takes
 * colours from the first non-generic media of the first content, loads the first "generic" image
 * found across all contents with Glide and reports how long each load took, and shows today's date
 * and weekday. Every bind also sends an "unsubscribe" action to the action listener. openDeepLink
 * turns the story's deep link query parameters into a PlaceHolderActivity launch and sends
 * HOROSCOPE_CARD_CLICK. The request manager, action listener and analytics helpers come from the
 * base class and must be set before bind.
 */
package news.circle.circle.view.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.PlaceHolderActivity;

public class HoroscopeCardViewHolder extends BaseViewHolder {
    public AppCompatTextView titleText;
    public AppCompatTextView labelText;
    public AppCompatTextView descriptionText;
    public AppCompatImageView imageView;
    public AppCompatTextView dateText;
    public AppCompatTextView dayText;
    public View cardLayout;
    public HoroscopeCardViewHolder(@NonNull View itemView) {
        super(itemView);
        cardLayout = itemView.findViewById(R.id.horoscope_card_layout);
        titleText = itemView.findViewById(R.id.horoscope_title);
        labelText = itemView.findViewById(R.id.horoscope_label);
        descriptionText = itemView.findViewById(R.id.horoscope_description);
        imageView = itemView.findViewById(R.id.horoscope_image);
        dateText = itemView.findViewById(R.id.card_date);
        dayText = itemView.findViewById(R.id.card_day);
    }

    /**
     * Example: a deep link with query "?label=Today&basePath=feed" starts PlaceHolderActivity with
     * title "Today" and basePath "feed". A missing label becomes "" while a missing basePath is
     * passed as null.
     */
    private void openDeepLink(Story story, View view) {
        String deepLink = story.getDeepLink();
        // A null or empty deep link makes the tap do nothing, and no event is sent.
        if (!TextUtils.isEmpty(deepLink)) {
            Intent i = new Intent(itemView.getContext(), PlaceHolderActivity.class);
            Uri uri = Uri.parse(deepLink);
            i.putExtra("title", uri.getQueryParameter("label") != null ? uri.getQueryParameter("label") : "");
            i.putExtra("fragmentType", Constants.FRAGMENT_TYPE.GENERIC.name());
            i.putExtra("basePath", uri.getQueryParameter("basePath"));
            itemView.getContext().startActivity(i);
            // The slide transition is applied only when the context resolves to an activity; the
            // launch itself does not depend on that.
            Activity activity = Utility.getAppCompatActivity(itemView.getContext());
            if (activity != null) {
                activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
            HashMap<String, Object> extraData = new HashMap<>();
            extraData.put("fid", story.getId());
            extraData.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
            getClevertapRepository().sendEvent("HOROSCOPE_CARD_CLICK", extraData, getClevertapUtils().getCleverTapId());
        }
    }

    public void bind(Story story) {

        // Each bind sends an "unsubscribe" action through the action listener before anything is
        // drawn, so the listener has to be set before bind.
        Action a = new Action();
        a.setType("unsubscribe");
        getActionListener().onActionSelected(a);

        // These defaults remain when no suitable media is found or its fields are empty.
        String bgColor = "#999999", textColor = "#000000";

        Media generic = null;

        // The first media that is not the generic image carries the colours
        if (story.getContents() != null && story.getContents().size() > 0) {
            // Only the first content's media list is scanned, and the contains check also skips
            // item types that merely include "generic", such as "generic_x".
            List<Media> mediaList = story.getContents().get(0).getMediaList();
            for (Media media : mediaList) {
                if (!media.getItemType().contains("generic")) {
                    generic = media;
                    break;
                }
            }
        }

        // The label colour is read from the media's item type and the text colour from its media
        // type. Color.parseColor accepts forms such as "#RRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        if (generic != null) {
            if (!TextUtils.isEmpty(generic.getItemType()))
                bgColor = generic.getItemType();
            if (!TextUtils.isEmpty(generic.getMediaType()))
                textColor = generic.getMediaType();
        }

        titleText.setText(story.getTitle());
        titleText.setTextColor(Color.parseColor(textColor));

        if (story.getMeta() != null && !TextUtils.isEmpty(story.getMeta().getTitle())) {
            labelText.setVisibility(View.VISIBLE);
            labelText.setText(story.getMeta().getTitle());
            // The meta title label is coloured with bgColor, while the other texts use textColor.
            labelText.setTextColor(Color.parseColor(bgColor));
        } else {
            labelText.setVisibility(View.GONE);
        }

        descriptionText.setText(story.getDescription());
        descriptionText.setTextColor(Color.parseColor(textColor));

        // Unlike the colour scan, this search covers every content and skips null media lists. The
        // first media whose item type is exactly "generic" is loaded, and the labelled break
        // leaves both loops.
        if (story.getContents() != null) {
            label:
            for (Content c : story.getContents()) {
                if (c.getMediaList() == null) continue;
                for (Media m : c.getMediaList()) {
                    if (TextUtils.equals("generic", m.getItemType())) {
                        final Media item = m;
                        // The start time is captured for each load so the callbacks report the
                        // elapsed time; a load started at 1000 ms and ready at 1250 ms reports
                        // 250.
                        final long startTime = System.currentTimeMillis();
                        getRequestManager().load(m.getImgUrl())
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        long responseTime = System.currentTimeMillis();
                                        if (e != null) {
                                            Utility.reportLoadEvent(getImage(HoroscopeCardViewHolder.this).getContext(), item.getImgUrl(), responseTime - startTime, "failure", e);
                                        } else {
                                            Utility.reportLoadEvent(getImage(HoroscopeCardViewHolder.this).getContext(), item.getImgUrl(), responseTime - startTime, "failure", null);
                                        }
                                        // Returning false leaves Glide's normal failure handling
                                        // in place, so the error drawable set below is still
                                        // shown.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        long endTime = System.currentTimeMillis();
                                        Utility.reportLoadEvent(getImage(HoroscopeCardViewHolder.this).getContext(), item.getImgUrl(), endTime - startTime, "success", null);
                                        // Returning false lets Glide place the drawable into
                                        // imageView as usual.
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

        // No locale is passed, so the full weekday name follows the device's default locale, like
        // the date above.
        String dayOfWeek = new SimpleDateFormat("EEEE").format(new Date());
        dayText.setText(dayOfWeek);
        dayText.setTextColor(Color.parseColor(textColor));

        // The listener is set on every bind and captures the current story, so a recycled card
        // opens the link of the story it now shows.
        cardLayout.setOnClickListener(v -> openDeepLink(story, v));
    }

    /**
     * Static accessor that the anonymous Glide listener uses to reach the image view's context for
     * reporting.
     */
    public static AppCompatImageView getImage(HoroscopeCardViewHolder vh) {
        return vh.imageView;
    }
}
