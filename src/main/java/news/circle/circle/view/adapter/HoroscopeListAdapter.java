/*
 * Fills a list of horoscope cards from the Content items handed to setItems, which must run before
 * the adapter is queried because getCount reads that list directly. For each position, getView
 * inflates a card or reuses one and sizes each new card to half the screen width minus a margin.
 * It colours the title and period text from the first non-generic media, then hands the first
 * media whose item type is exactly "generic" to loadMediaImage. loadMediaImage draws a randomly
 * tinted placeholder at the image's size and, when a URL exists, loads the picture over it through
 * Glide while reporting how long the load took. openDeeplink turns an item's deeplink route into a
 * PlaceHolderActivity launch.
 */
package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.List;
import java.util.Random;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Deeplink;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.PlaceHolderActivity;

public class HoroscopeListAdapter extends BaseAdapter {
    public Context context;
    public RequestManager glide;
    public CircleService service;
    public List<Content> items;
    /**
     * Holder of the card most recently bound; getView overwrites it on every call, so it only
     * refers to the current position while that call runs.
     */
    public HoroscopeItemViewHolder holder;
    /**
     * Raw screen width in pixels from the system display metrics, read once when the adapter is
     * built.
     */
    public int screenWidth;
    /**
     * Margin in pixels resolved from the margin32 dimension, subtracted from half the screen width
     * for each newly inflated card.
     */
    public int margin;
    /**
     * Placeholder tints; loadMediaImage picks one of these four at random on every bind, so a
     * card's placeholder colour can change each time it is rebound.
     */
    public String[] colors = {"#F3F8FF", "#DEECFF", "#C6CFFF", "#E8D3FF"};

    /**
     * Reads screen width and margin once; no list is set here, so setItems has to be called before
     * the adapter is attached to a view.
     */
    public HoroscopeListAdapter(Context context, RequestManager glide, CircleService service, ClevertapRepository clevertap, ClevertapUtils clevertapUtils) {
        this.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        this.context = context;
        this.glide = glide;
        this.service = service;
        this.margin = (int) context.getResources().getDimension(R.dimen.margin32);
    }

    /**
     * Reads label and basePath from the route's query string: label becomes the title extra, or an
     * empty string if absent, while basePath is passed as is and may be null. For example, a route
     * ending in ?label=Daily&basePath=/h gives title Daily and basePath /h. Nothing happens when
     * the route is empty.
     */
    public void openDeeplink(int position) {
        Deeplink deeplink = items.get(position).getAction().getDeeplink();
        if (!TextUtils.isEmpty(deeplink.getRoute())) {
            Intent intent = new Intent(context, PlaceHolderActivity.class);
            Uri uri = Uri.parse(deeplink.getRoute());
            intent.putExtra("title", uri.getQueryParameter("label") != null ? uri.getQueryParameter("label") : "");
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.GENERIC.name());
            intent.putExtra("basePath", uri.getQueryParameter("basePath"));
            context.startActivity(intent);
            // The slide animation is applied only when the context resolves to an activity.
            Activity activity = Utility.getAppCompatActivity(context);
            if (activity != null) {
                activity.overridePendingTransition(R.anim.enter_from_right,
                        R.anim.exit_to_left);
            }
        }
    }

    /**
     * The placeholder is a flat GradientDrawable sized to the image's reported width and height,
     * or 0 by 0 when the media carries no image info.
     */
    public final void loadMediaImage(final Media media, HoroscopeItemViewHolder holder) {
        final DrawableCrossFadeFactory requestOptions = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        ImageInfo imageInfo = media.getImageInfo();
        int width = 0;
        int height = 0;
        if (imageInfo != null) {
            width = imageInfo.getImageWidth();
            height = imageInfo.getImageHeight();
        }
        Random random = new Random();
        // nextInt(4) yields 0 to 3, one index for each entry in colors.
        int val = random.nextInt(4);
        GradientDrawable currentGd = new GradientDrawable();
        currentGd.setColor(Color.parseColor(colors[val]));
        currentGd.setSize(width, height);
        // The same placeholder serves as the thumbnail shown while the URL loads and as the error
        // image if the load fails.
        RequestBuilder<Drawable> thumb = glide.load(currentGd);
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            // Captured before the request so both callbacks report the elapsed milliseconds of
            // this single load.
            final long startTime = System.currentTimeMillis();
            glide.load(media.getImgUrl()).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    if (e != null) {
                        Utility.reportLoadEvent(context, media.getImgUrl(), endTime - startTime, "failure", e);
                    } else {
                        Utility.reportLoadEvent(context, media.getImgUrl(), endTime - startTime, "failure", null);
                    }
                    // Returning false lets Glide go on to display the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    Utility.reportLoadEvent(context, media.getImgUrl(), endTime - startTime, "success", null);
                    // Returning false lets Glide put the loaded image on the banner as usual.
                    return false;
                }
            }).transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                    .thumbnail(thumb)
                    .priority(Priority.LOW)
                    .error(currentGd)
                    .into(holder.getBanner());
        } else {
            // Without a URL, the tinted placeholder itself is shown, forced to the image's
            // dimensions.
            glide.load(currentGd)
                    .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                    .override(width, height)
                    .into(holder.getBanner());
        }
    }

    public void setItems(List<Content> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Requires setItems to have run, since items has no initial value.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot, not the item, when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        final Content item = items.get(position);

        // Only freshly inflated cards get their width set and a holder tagged; a recycled
        // convertView keeps the width and holder it was given when created.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_horoscope, parent, false);
            holder = new HoroscopeItemViewHolder(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // With a 1080 px screen and an 84 px margin, each card is 540 - 84 = 456 px wide.
            params.width = (int) (screenWidth / 2.0f) - margin;
            view.setLayoutParams(params);
            view.setTag(holder);
        } else {
            // view stays null on reuse so the final return hands back convertView.
            view = null;
            holder = (HoroscopeItemViewHolder) convertView.getTag();
        }
        // The first non-generic media carries the card colours in its item and media types.
        Media media = null;
        if (item.getMediaList() != null && item.getMediaList().size() > 0) {
            for (Media iterMedia : item.getMediaList()) {
                if (!iterMedia.getItemType().contains("generic")) {
                    media = iterMedia;
                    break;
                }
            }
        }

        // Defaults of grey background and black text apply when no non-generic media exists or its
        // fields are empty; any value used must be a colour string Color.parseColor accepts, such
        // as #RRGGBB.
        String bgColor = "#999999";
        String mediaType = "#000000";
        if (media != null) {
            if (!TextUtils.isEmpty(media.getItemType())) {
                bgColor = media.getItemType();
            }

            if (!TextUtils.isEmpty(media.getMediaType())) {
                mediaType = media.getMediaType();
            }
        }

        holder.getTitle().setText(item.getTitle());
        holder.getTitle().setTextColor(Color.parseColor(mediaType));
        holder.getPeriod().setText(item.getDescription());
        holder.getPeriod().setTextColor(Color.parseColor(mediaType));
        holder.getPeriod().setBackgroundColor(Color.parseColor(bgColor));
        // The banner comes from a different media than the colours: the first whose item type
        // equals "generic" exactly. If there is none, the banner keeps whatever a recycled card
        // last showed.
        if (item.getMediaList() != null && item.getMediaList().size() > 0) {
            for (Media eachMedia : item.getMediaList()) {
                if (TextUtils.equals(eachMedia.getItemType(), "generic")) {
                    media = eachMedia;
                    loadMediaImage(media, holder);
                    break;
                }
            }
        }
        return view == null ? convertView : view;
    }

    /**
     * Looks up the three card views once per inflation so rebinding a reused card needs no further
     * findViewById calls.
     */
    public class HoroscopeItemViewHolder {
        public AppCompatTextView title, period;

        public AppCompatTextView getPeriod() {
            return period;
        }

        public AppCompatTextView getTitle() {
            return title;
        }

        public AppCompatImageView banner;

        public HoroscopeItemViewHolder(View view) {
            title = view.findViewById(R.id.horoscope_title);
            banner = view.findViewById(R.id.horoscope_banner);
            period = view.findViewById(R.id.horoscope_period);
        }

        public AppCompatImageView getBanner() {
            return banner;
        }
    }
}
