/*
 * Shows a list of subscribable info feeds, each card with a title, a banner image, a time label, a
 * count of new items and a show-all button. getView binds each Content and attaches one
 * MyClickListener, carrying that row's position, to the card layout, the show-all text and the
 * subscribe image. A tap on the subscribe image marks the item as loading and sends a subscribe or
 * unsubscribe activity through CircleService on an IO thread. Back on the main thread it flips the
 * item's content flag, shows a toast and logs a success or failure event. A tap on show-all opens
 * the item's deeplink in MainNewActivity.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Deeplink;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.MainNewActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

public class InfoListAdapter extends BaseAdapter {
    public RequestManager glide;
    public Context context;
    public CircleService service;
    /**
     * Starts empty, so the adapter reports zero rows until setItems replaces it; setItems keeps
     * the caller's list by reference.
     */
    public List<Content> items = new ArrayList<>();
    /**
     * Holder of the row most recently bound; reassigned on every getView call.
     */
    public InfoItemViewHolder viewHolder;
    /**
     * Told true when a subscription request starts and false when it ends, whether it succeeds or
     * fails.
     */
    public OnActionListener listener;
    public ClevertapRepository clevertap;
    public ClevertapUtils clevertapUtils;
    /**
     * Overwritten by every getView call; each bound row keeps its own instance on its views, so
     * this field only reflects the last position bound.
     */
    public MyClickListener clickListener;
    public String[] colors = {"#F3F8FF", "#DEECFF", "#C6CFFF", "#E8D3FF"};


    public InfoListAdapter(Context context, CircleService service,
                           OnActionListener listener, ClevertapRepository clevertap,
                           ClevertapUtils clevertapUtils) {
        // Glide requests made through this manager follow the given context's lifecycle.
        this.glide = Glide.with(context);
        this.context = context;
        this.service = service;
        this.listener = listener;
        this.clevertap = clevertap;
        this.clevertapUtils = clevertapUtils;
    }

    /**
     * Returns the service's observable as is; choosing threads and subscribing are left to the
     * caller.
     */
    public final Observable<ActivityResponse> fetchActivity(ActivityRequest request) {
        return service.createActivityObservable(request);
    }

    /**
     * Starts MainNewActivity with the content id as cid and the route as the intent data.
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an activity. Does
     * nothing when the route is empty.
     */
    public void openContent(int position) {
        Content item = items.get(position);
        Deeplink deeplink = item.getAction().getDeeplink();
        if (!TextUtils.isEmpty(deeplink.getRoute())) {
            Intent intent = new Intent(context, MainNewActivity.class);
            intent.putExtra("cid", item.getId());
            intent.setData(Uri.parse(deeplink.getRoute()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Builds a random tint from colors, sized to the image info or 0 by 0 without it. That tint is
     * the thumbnail and the error image, or the whole image when the URL is empty.
     */
    public final void loadMediaImage(final Media media, InfoItemViewHolder holder) {
        final DrawableCrossFadeFactory requestOptions = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        ImageInfo imageInfo = media.getImageInfo();
        int width = 0;
        int height = 0;
        if (imageInfo != null) {
            width = imageInfo.getImageWidth();
            height = imageInfo.getImageHeight();
        }
        Random random = new Random();
        int val = random.nextInt(4);
        GradientDrawable currentGd = new GradientDrawable();
        currentGd.setColor(Color.parseColor(colors[val]));

        currentGd.setSize(width, height);

        RequestBuilder<Drawable> thumb = glide.load(currentGd);
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            // Elapsed time in the report runs from here to whichever callback fires.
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
                    // False keeps Glide's default handling, so the error drawable is still
                    // displayed.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    long endTime = System.currentTimeMillis();
                    Utility.reportLoadEvent(context, media.getImgUrl(), endTime - startTime, "success", null);
                    // False leaves Glide to place the loaded image on the row as usual.
                    return false;
                }
            }).transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                    .thumbnail(thumb)
                    .priority(Priority.LOW)
                    .error(currentGd)
                    .into(holder.getImage());
        } else {
            // With no URL, the tinted placeholder is shown at the image's size.
            glide.load(currentGd)
                    .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                    .override(width, height)
                    .into(holder.getImage());
        }
    }

    public void setItems(List<Content> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        Media media;
        final Content item = items.get(position);
        // A new listener for each bind ties clicks to this position, so a recycled row always acts
        // on the item it currently shows.
        clickListener = new MyClickListener(position);
        // New rows are inflated and tagged with a holder; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_info, parent, false);
            viewHolder = new InfoItemViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (InfoItemViewHolder) convertView.getTag();
        }
        viewHolder.getName().setText(Utility.resolvePlaceholders(item.getTitle()));
        // Only the first media whose item type is exactly "generic" feeds the image; without one,
        // the image view keeps what it showed before.
        if (item.getMediaList() != null && item.getMediaList().size() > 0) {
            for (Media eachMedia : item.getMediaList()) {
                if (TextUtils.equals(eachMedia.getItemType(), "generic")) {
                    media = eachMedia;
                    loadMediaImage(media, viewHolder);
                    break;
                }
            }
        }
        // One listener serves three views and onClick tells them apart by view id; the card
        // layout's id matches neither case, so a tap on the card body falls through the switch
        // with no effect.
        viewHolder.getLayout().setOnClickListener(clickListener);

        // Time text is set only when present; otherwise a recycled row keeps its previous text.
        if (item.getTimeDisplay() != null) {
            viewHolder.getTimeString().setText(item.getTimeDisplay().getDisplay());
        }

        // For example, an item count of 3 is shown as "3 New".
        viewHolder.getItemCount().setText(item.getItemCount() + " New");
        viewHolder.getShowAll().setText(Utility.getLocalizedString(context,"label_show_all", R.string.label_show_all));
        viewHolder.getShowAll().setOnClickListener(clickListener);
        (view == null ? convertView : view).findViewById(R.id.subscribe_img).setOnClickListener(clickListener);
        return view == null ? convertView : view;
    }

    /**
     * Holds one row position; onClick reads items at that position when tapped, so it sees the
     * list as it is at tap time.
     */
    public class MyClickListener implements View.OnClickListener {
        public int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.subscribe_img:
                    listener.onActionToggled(true);
                    final Content item = items.get(position);
                    // Loading is set and the list redrawn before the request so the row can
                    // reflect the pending state at once.
                    item.setLoading(true);
                    notifyDataSetChanged();
                    // The object value is the item id inside a JSON array, serialized from a
                    // one-element HashSet; an id abc becomes ["abc"].
                    final HashSet<String> support = new HashSet<>();
                    Gson gson = new Gson();
                    Type collectionType = new com.google.gson.reflect.TypeToken<HashSet<String>>() {
                    }.getType();
                    support.add(item.getId());
                    String supportString = gson.toJson(support, collectionType);
                    // Toggle the subscription based on the current state of the item.
                    Action action = new Action();
                    if (item.isContentFlag()) {
                        action.setValue("unsubscribe");
                    } else {
                        action.setValue("subscribe");
                    }
                    ActivityObject object = new ActivityObject();
                    object.setValue(supportString);
                    object.setType("feeds");
                    ActivityRequest request = new ActivityRequest();
                    request.setAction(action);
                    request.setObject(object);
                    // Network work runs on the IO scheduler and results arrive on the main thread,
                    // where the toasts and notifyDataSetChanged have to run.
                    fetchActivity(request)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ActivityResponse>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                }

                                @Override
                                public void onNext(ActivityResponse response) {
                                    // The flag flips only after the server answers, so it matches
                                    // the action that was sent: true becomes false with an
                                    // unsubscribed toast, false becomes true with a subscribed
                                    // toast.
                                    item.setLoading(false);
                                    listener.onActionToggled(false);
                                    final HashSet<String> support = new HashSet<>();
                                    if (item.isContentFlag()) {
                                        item.setContentFlag(false);
                                        Toast.makeText(view.getContext(), item.getTitle() + " " + Utility.getLocalizedString(context,"label_unsubscribed", R.string.label_unsubscribed), Toast.LENGTH_LONG).show();
                                    } else {
                                        item.setContentFlag(true);
                                        Toast.makeText(view.getContext(), item.getTitle() + " " + Utility.getLocalizedString(context,"label_subscribed", R.string.label_subscribed), Toast.LENGTH_LONG).show();
                                    }
                                    // Redraws the list so the row shows the cleared loading state
                                    // and new flag.
                                    notifyDataSetChanged();
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("name", item.getTitle());
                                    map.put("action", "SUCCESS");
                                    // Logs the item title with a SUCCESS action under the
                                    // INFO_SUCCESS event.
                                    clevertap.sendEvent("INFO_SUCCESS", map,
                                            clevertapUtils.getCleverTapId());

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure the content flag is left as it was; only the
                                    // loading state is cleared and a try-again toast shown.
                                    listener.onActionToggled(false);
                                    item.setLoading(false);
                                    notifyDataSetChanged();
                                    Toast.makeText(view.getContext(), Utility.getLocalizedString(context,"label_try_again", R.string.label_try_again), Toast.LENGTH_LONG).show();
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("name", item.getTitle());
                                    map.put("action", "FAILURE");
                                    // Logs the item title with a FAILURE action under the
                                    // INFO_FAILURE event.
                                    clevertap.sendEvent("INFO_FAILURE", map,
                                            clevertapUtils.getCleverTapId());
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                    break;
                // Show-all opens the row's deeplink through openContent.
                case R.id.show_all:
                    openContent(position);
                    break;

            }
        }
    }


    /**
     * Caches the row views that getView binds, found once when the row is inflated.
     */
    public class InfoItemViewHolder {
        public AppCompatImageView image;
        public AppCompatTextView name, itemCount, timeString, showAll;

        public InfoItemViewHolder(View view) {
            layout = view.findViewById(R.id.info_layout);
            image = view.findViewById(R.id.info_img);
            name = view.findViewById(R.id.info_name);
            AppCompatImageView subscribeImage = view.findViewById(R.id.subscribe_img);
            timeString = view.findViewById(R.id.time_string);
            itemCount = view.findViewById(R.id.item_count);
            showAll = view.findViewById(R.id.show_all);
            ProgressBar progressBar = view.findViewById(R.id.info_progress);

        }

        public AppCompatImageView getImage() {
            return image;
        }

        public AppCompatTextView getName() {
            return name;
        }

        public AppCompatTextView getItemCount() {
            return itemCount;
        }

        /**
         * Root card layout found from info_layout in the constructor; getView attaches the row's
         * click listener to it.
         */
        public View layout;

        public View getLayout() {
            return layout;
        }

        public AppCompatTextView getShowAll() {
            return showAll;
        }

        public AppCompatTextView getTimeString() {
            return timeString;
        }
    }
}
