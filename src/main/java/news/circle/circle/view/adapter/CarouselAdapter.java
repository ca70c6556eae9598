/*
 * Builds one ViewPager page per Story, showing the story title over two copies of its first
 * "generic" image: a blurred, rescaled backdrop and a sharp foreground. Both image loads use a
 * random pastel placeholder sized to the image and report their timing and outcome through
 * Utility.reportLoadEvent. Tapping a card routes the story's deep link by its first path segment
 * and sends CleverTap events for the channel route and the default route. The stories list, the
 * Glide request manager and the analytics helpers are set once in the constructor and read by
 * every page. instantiateItem returns the inflated root, and destroyItem and isViewFromObject cast
 * it to FrameLayout, so the layout root must be a FrameLayout.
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
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PrimeActivity;

public class CarouselAdapter extends PagerAdapter {

    public Context context;
    public List<Story> stories;
    public RequestManager requestManager;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    /**
     * Placeholder palette parsed with Color.parseColor. Both loaders pick an index with
     * random.nextInt(4), which covers exactly these four entries, so adding a colour also needs
     * that bound raised.
     */
    public String[] cardColors = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};

    public CarouselAdapter(Context context, List<Story> stories, RequestManager requestManager, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        this.context = context;
        this.stories = stories;
        this.requestManager = requestManager;
        this.clevertapRepository = clevertapRepository;
        this.clevertapUtils = clevertapUtils;
    }

    /**
     * Static accessor that the anonymous Glide listeners call with CarouselAdapter.this to reach
     * the adapter's context.
     */
    public static Context getContext(CarouselAdapter adapter) {
        return adapter.context;
    }

    /**
     * Does nothing for a null or empty link. A first path segment of "channel" opens
     * ChannelActivity with the "id" and "filter" query values, but only when id is non-empty; for
     * example, id=42 gives channelId "42" and then a CHANNEL_CLICK event. "primePlans" opens
     * PrimeActivity with the whole link. Any other segment, no segments, or a null Uri opens
     * MainNewActivity with the link as data and sends CAROUSEL_PAGE_CHANGED with the story params
     * plus the position. Any exception is printed, so a failed launch leaves the tap with no
     * effect.
     */
    private void openDeepLink(Story story, int position, View v) {
        try {
            String deepLink = story.getDeepLink();
            if (!TextUtils.isEmpty(deepLink)) {
                Uri deepLinkUri = Uri.parse(deepLink);
                if (deepLinkUri != null) {
                    List<String> pathSegments = deepLinkUri.getPathSegments();
                    if (pathSegments != null && pathSegments.size() > 0) {
                        String checker = pathSegments.get(0);
                        if ("channel".equals(checker)) {
                            String channelId = deepLinkUri.getQueryParameter("id");
                            String type = deepLinkUri.getQueryParameter("filter");
                            if (!TextUtils.isEmpty(channelId)) {
                                Intent intent = new Intent(v.getContext(), ChannelActivity.class);
                                // NEW_TASK lets startActivity succeed even when the view's context
                                // is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("channelId", channelId);
                                intent.putExtra("filter", type);
                                v.getContext().startActivity(intent);
                                trackChannelClick(deepLinkUri.toString(), story.getId(), channelId);
                            }
                        } else if (TextUtils.equals("primePlans", checker)) {
                            // This inner catch keeps a PrimeActivity launch failure local. It is
                            // printed just as the outer catch would print it.
                            try {
                                Intent intent = new Intent(v.getContext(), PrimeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("primeDeeplink", deepLink);
                                v.getContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Default route, repeated word for word in the two else branches
                            // below: open the main screen on the story and log the click together
                            // with the page position.
                            Intent intent = new Intent(v.getContext(), MainNewActivity.class);
                            intent.putExtra("viewType", story.getViewType());
                            intent.putExtra("fid", story.getId());
                            intent.setData(Uri.parse(deepLink));
                            v.getContext().startActivity(intent);
                            HashMap<String, Object> map = buildStoryParams(story);
                            map.put("position", position);
                            clevertapRepository.sendEvent("CAROUSEL_PAGE_CHANGED", map, clevertapUtils.getCleverTapId());
                        }

                    } else {
                        Intent intent = new Intent(v.getContext(), MainNewActivity.class);
                        intent.putExtra("viewType", story.getViewType());
                        intent.putExtra("fid", story.getId());
                        intent.setData(Uri.parse(deepLink));
                        v.getContext().startActivity(intent);
                        HashMap<String, Object> map = buildStoryParams(story);
                        map.put("position", position);
                        clevertapRepository.sendEvent("CAROUSEL_PAGE_CHANGED", map, clevertapUtils.getCleverTapId());
                    }
                } else {
                    Intent intent = new Intent(v.getContext(), MainNewActivity.class);
                    intent.putExtra("viewType", story.getViewType());
                    intent.putExtra("fid", story.getId());
                    intent.setData(Uri.parse(deepLink));
                    v.getContext().startActivity(intent);
                    HashMap<String, Object> map = buildStoryParams(story);
                    map.put("position", position);
                    clevertapRepository.sendEvent("CAROUSEL_PAGE_CHANGED", map, clevertapUtils.getCleverTapId());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes the first Media whose itemType is "generic"; the localMedia == null check keeps the
     * first match even though the loop runs on. With a match, the blurred backdrop is requested
     * before the foreground. With a null content, an empty list or no match, only the foreground
     * is cleared and the backdrop keeps whatever it showed. Exceptions are printed.
     */
    public final void bindMedia(Content content, AppCompatImageView mediaImageView, AppCompatImageView scaledMediaView) {
        try {
            Media localMedia = null;
            if (content != null && content.getMediaList() != null && content.getMediaList().size() > 0) {
                for (Media media : content.getMediaList()) {
                    if (media.getItemType() != null && media.getItemType().equals("generic") && localMedia == null) {
                        localMedia = media;
                    }
                }
            }
            if (localMedia != null) {
                loadScaledMediaImage(localMedia, scaledMediaView);
                loadMediaImage(localMedia, mediaImageView);
            } else {
                mediaImageView.setImageDrawable(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the foreground at the image's own size from ImageInfo, or 0x0 when ImageInfo is
     * absent. With a URL, the coloured drawable serves as both thumbnail and error image, and the
     * listener reports the elapsed time. Without a URL, only the coloured drawable is loaded.
     */
    public final void loadMediaImage(Media media, AppCompatImageView mediaImageView) {
        DrawableCrossFadeFactory requestOptions = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

        int resWidth = 0, resHeight = 0;
        ImageInfo imageInfo = media.getImageInfo();
        if (imageInfo != null) {
            resWidth = imageInfo.getImageWidth();
            resHeight = imageInfo.getImageHeight();
        }
        // generate random color
        Random random = new Random();
        int i = random.nextInt(4);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(cardColors[i]));
        // Gives the placeholder the same intrinsic size as the expected image, so it takes up the
        // image's space until the real bitmap arrives.
        drawable.setSize(resWidth, resHeight);

        RequestBuilder<Drawable> thumbnailRequest = requestManager.load(drawable);
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            // Taken before the request is built, so the reported time includes queueing as well as
            // the download and decode.
            final long startTime = System.currentTimeMillis();
            requestManager
                    .load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long time = System.currentTimeMillis();
                            Utility.reportLoadEvent(getContext(CarouselAdapter.this), Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                    time - startTime, "success", null);
                            // Returning false lets Glide go on to put the loaded drawable into the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long time = System.currentTimeMillis();
                            if (exception != null) {
                                Utility.reportLoadEvent(getContext(CarouselAdapter.this), Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                        time - startTime, "failure", exception);
                            } else {
                                Utility.reportLoadEvent(getContext(CarouselAdapter.this), Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                        time - startTime, "failure", null);
                            }
                            // Returning false lets Glide still show the error drawable set below.
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                    .override(resWidth, resHeight)
                    .thumbnail(thumbnailRequest)
                    .priority(Priority.LOW)
                    .error(drawable)
                    .into(mediaImageView);
        } else {
            requestManager.load(drawable)
                    .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                    .override(resWidth, resHeight)
                    .into(mediaImageView);
        }
    }

    /**
     * Scales the image size so that the height becomes two-thirds of the device width in dp,
     * keeping the aspect ratio through an integer percentage, then blurs the result for a
     * backdrop. Unlike loadMediaImage, it uses Glide.with(context) instead of the shared
     * requestManager, and it always requests the resized URL, even when imgUrl is empty.
     */
    public final void loadScaledMediaImage(Media media, AppCompatImageView imageView) {
        DrawableCrossFadeFactory requestOptions = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

        int resWidth = 0, resHeight = 0;
        ImageInfo imageInfo = media.getImageInfo();
        if (imageInfo != null) {
            resWidth = imageInfo.getImageWidth();
            resHeight = imageInfo.getImageHeight();
            int maxImgHeight = (int) (PreferenceManager.getDeviceWidthDp() * 2f / 3);

            if (resHeight > maxImgHeight) {
                // Shrinks a tall image. With a 360 dp width the limit is 240; for a 1000x600
                // image, prop = 100 - (360*100/600) = 40, which gives 400x240.
                int prop = 100 - (((resHeight - maxImgHeight) * 100) / resHeight);
                resHeight = (resHeight * prop) / 100;
                resWidth = (resWidth * prop) / 100;
            } else if (resHeight > 0 && resHeight < maxImgHeight) {
                int prop = 100 + (((maxImgHeight - resHeight) * 100) / resHeight);
                resHeight = (resHeight * prop) / 100;
                resWidth = (resWidth * prop) / 100;
            }
        }
        // generate random color
        Random random = new Random();
        int i = random.nextInt(4);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(cardColors[i]));
        drawable.setSize(resWidth, resHeight);

        // The coloured drawable doubles as the thumbnail shown while the blurred image loads.
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(drawable);

        final long startTime = System.currentTimeMillis();
        Glide.with(context)
                .load(Uri.parse(Utility.getResizedImageUrl(media)))
                .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                .override(resWidth, resHeight)
                .apply(RequestOptions
                        .bitmapTransform(new BlurTransformation(25)))
                .thumbnail(thumbnailRequest)
                .priority(Priority.LOW)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        long time = System.currentTimeMillis();
                        Utility.reportLoadEvent(getContext(CarouselAdapter.this), Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                time - startTime, "success", null);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        long time = System.currentTimeMillis();
                        if (exception != null) {
                            Utility.reportLoadEvent(getContext(CarouselAdapter.this), Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                    time - startTime, "failure", exception);
                        } else {
                            Utility.reportLoadEvent(getContext(CarouselAdapter.this), Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                    time - startTime, "failure", null);
                        }
                        return false;
                    }
                })
                .error(drawable)
                .into(imageView);
    }

    /**
     * Sends CHANNEL_CLICK with the link, the story id, the channel id and a fixed source of
     * "story_carousel". fid + "" turns a null id into the string "null". Failures are printed.
     */
    public final void trackChannelClick(String deepLinkUri, String fid, String channelId) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("deeplink", deepLinkUri);
            map.put("fid", fid + "");
            map.put("channelId", channelId);
            map.put("openFrom", "story_carousel");
            clevertapRepository.sendEvent("CHANNEL_CLICK", map, clevertapUtils.getCleverTapId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view. The cast requires the key to be the FrameLayout root returned by
        // instantiateItem.
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getCount() {
        // Reads the live list on every call, so the page count follows any change made to the
        // shared list.
        return stories.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated unattached (false) because PagerAdapter requires the adapter itself to add the
        // page to the container, which happens just before the return.
        View v = LayoutInflater.from(context).inflate(R.layout.item_story_carousel, container, false);
        // view holders and data binding
        CardView carouselCardView = v.findViewById(R.id.card_base);
        AppCompatImageView carouselImage = v.findViewById(R.id.carousel_image);
        AppCompatImageView alphaCarouselImage = v.findViewById(R.id.alpha_imageview);
        FrameLayout textOverlay = v.findViewById(R.id.text_overlay);
        AppCompatTextView titleTextView = v.findViewById(R.id.title);

        // An empty or null title hides the whole overlay rather than showing a blank strip.
        final Story story = stories.get(position);
        if (!TextUtils.isEmpty(story.getTitle())) {
            textOverlay.setVisibility(View.VISIBLE);
            titleTextView.setText(story.getTitle());
        } else {
            textOverlay.setVisibility(View.GONE);
        }
        try {
            // A null or empty contents list throws at get(0); the catch prints it and clears the
            // foreground image.
            bindMedia(story.getContents().get(0), carouselImage, alphaCarouselImage);
        } catch (Exception ex) {
            ex.printStackTrace();
            carouselImage.setImageDrawable(null);
        }

        // The lambda captures the story and the position this page was created with.
        carouselCardView.setOnClickListener(v1 -> openDeepLink(story, position, v1));

        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        // Identity comparison, because the key object returned by instantiateItem is the page view
        // itself.
        return v == ((FrameLayout) object);
    }

    /**
     * Adds "Profile" from the first magazine title, "location" from the locality's thana and
     * "reporter" from the profile name, each only when present. It always puts fid, viewType and
     * id, where id is the first underscore-separated segment of the story id; these can be null.
     * Callers add "position" themselves.
     */
    public final HashMap<String, Object> buildStoryParams(Story story) {
        HashMap<String, Object> map = new HashMap<>();
        if (story.getMagazines() != null && story.getMagazines().size() > 0) {
            map.put("Profile", story.getMagazines().get(0).getTitle());
        }
        if (story.getLocality() != null && story.getLocality().getThana() != null) {
            map.put("location", story.getLocality().getThana());
        }
        if (story.getProfile() != null) {
            map.put("reporter", story.getProfile().getName());
        }
        String storyId = story.getId();
        map.put("fid", storyId);
        map.put("id", Utility.firstUnderscoreSegment(storyId));
        map.put("viewType", story.getViewType());
        return map;
    }

}
