package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.load.engine.GlideException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.ProfileCirclesViewHolder;
import news.circle.circle.view.viewholder.SingleChannelViewHolder;
import news.circle.circle.view.viewholder.TextMessageViewHolder;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

/**
 * Binds Story rows and receives list updates through Dispatcher. The list mutations in openStory
 * and the bind methods assume they run on the main thread, because they touch views and send
 * adapter notifications.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {

    public List<Story> stories;

    public Context context;

    public CircleService circleService;

    public ClevertapRepository clevertapRepository;

    public ClevertapUtils clevertapUtils;

    public CompositeDisposable disposables;
    public EditProfileViewModel editProfileViewModel;
    public CardClickListener cardClickListener;

    /**
     * Placeholder palette chosen at random per image. Random().nextInt(4) relies on exactly four
     * entries here, so changing the count means changing that bound too.
     */
    public String[] cardColors = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};

    public CompositeDisposable audioDisposable;
    public CompositeDisposable compositeDisposable;

    public CompositeDisposable autoPlayDisposable;
    public CompositeDisposable secondaryDisposable;

    public ViewPager2 viewPager;

    /**
     * -1 means no item is selected. moveItem skips its check in that case.
     */
    public int selectedPosition = -1;
    public String logTag = StoryListAdapter.class.getName() + ": ";

    public List<Target<Drawable>> drawableTargets;

    public ProxyStoryListAdapter proxyAdapter;

    public String searchQuery = "";

    public HashSet<String> uniqueKeys;
    public Story currentStory;

    /**
     * Shows the border text only when the story flag is off. Uses the story description as the
     * title's text colour.
     */
    public final void bindProfileCircle(ProfileCirclesViewHolder viewHolder, Story model) {
        try {
            if (model.isStoryFlag()){
                viewHolder.borderText.setVisibility(View.GONE);
            }
            else {
                viewHolder.borderText.setVisibility(View.VISIBLE);
            }
            viewHolder.title.setText(model.getTitle());
            if (!TextUtils.isEmpty(model.getTitle())) {
                viewHolder.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.title.setVisibility(View.GONE);
            }
            // Colour parsing is guarded on its own, so an invalid or missing colour string leaves
            // the title text and visibility already applied.
            try {
                viewHolder.title.setTextColor(Color.parseColor(model.getDescription()));
            } catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Puts a placeholder-backed image into image_main. When a URL exists, it loads the same URL a
     * second time into backgroundImage, which stays hidden until that second load succeeds.
     */
    public void loadMediaImage(Media media, AppCompatImageView backgroundImage,
                               AppCompatImageView image_main, Story model) {
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().b(true).a();
        // Keeps the Media on the view under R.id.imageLayout so later code can recover it from the
        // view.
        image_main.setTag(news.circle.circle.R.id.imageLayout, media);
        // View.setTransitionName exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            image_main.setTransitionName(media.getId());
        }
        image_main.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.GONE);
        // Without ImageInfo, both sizes stay 0, and the placeholder and request use a 0 x 0 size.
        int width = 0;
        int height = 0;
        ImageInfo fi = media.getImageInfo();
        if (fi != null) {
            width = fi.getImageWidth();
            height = fi.getImageHeight();
            // Scale the image so that its height matches two thirds of the device width
            int _w = (int) ((2.0F * PreferenceManager.getDeviceWidthDp()) / 3.0F);
            // With a 360 dp device width, the target is 240. A height of 600 and width of 400 give
            // a 60 percent cut, producing 240 x 160. Integer percentages make the result
            // approximate: a height of 700 gives 65 percent and ends at 245, not 240.
            if (height > _w) {
                int _h = (int) (((height - _w) * 100) / height);
                height = height * (100 - _h) / 100;
                width = width * (100 - _h) / 100;
            } else if (height < _w) {
                int _h = (int) (((_w - height) * 100) / height);
                height = height * (100 + _h) / 100;
                width = width * (100 + _h) / 100;
            }
        }
        // A new colour is picked on every call, so a rebound row may show a different placeholder
        // colour.
        int colorId = new Random().nextInt(4);
        final GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColor(Color.parseColor(cardColors[colorId]));
        // Gives the placeholder the scaled size, so the reserved area matches the final image
        // before it arrives.
        colorDrawable.setSize(width, height);
        com.bumptech.glide.RequestBuilder<Drawable> thumbnailRequest = com.bumptech.glide.Glide
                .u(context)
                .s(colorDrawable);
        // Start time is taken before the request is issued. The reported load time therefore
        // covers everything up to the callback.
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            final long startTime = System.currentTimeMillis();
            com.bumptech.glide.Glide
                    .u(context).t(Uri.parse(Utility.getResizedImageUrl(media)))
                    .a(new com.bumptech.glide.request.RequestOptions().h())
                    .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean a(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            final long loadTime = System.currentTimeMillis() - startTime;
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(),
                                    loadTime, "success", null);
                            return false;
                        }

                        @Override
                        public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            final long loadTime = System.currentTimeMillis() - startTime;
                            if (e != null) {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                        "failure", null);
                            }
                            return false;
                        }
                    })
                    .Y0(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(options))
                    .X(width, height)
                    .X0(thumbnailRequest)
                    .a0(com.bumptech.glide.Priority.LOW)
                    .k(colorDrawable)
                    .F0(image_main);
            // Second request for the same URL into backgroundImage. It has its own timer, so its
            // load time is reported separately from the first.
            final long bluredStartTime = System.currentTimeMillis();
            com.bumptech.glide.Glide
                    .u(context).t(Uri.parse(Utility.getResizedImageUrl(media)))
                    .a(new com.bumptech.glide.request.RequestOptions().h())
                    .Y0(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(options))
                    .X(width, height)
                    .a(com.bumptech.glide.request.RequestOptions.r0(new jp.wasabeef.glide.transformations.BlurTransformation(25)))
                    .X0(thumbnailRequest)
                    .a0(com.bumptech.glide.Priority.LOW)
                    .I0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean a(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            final long loadTime = System.currentTimeMillis() - bluredStartTime;
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                    "success", null);
                            // backgroundImage becomes visible only here. On failure, or with no
                            // URL, it stays GONE as set above.
                            backgroundImage.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            final long loadTime = System.currentTimeMillis() - bluredStartTime;
                            if (e != null) {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                        "failure", null);
                            }
                            return false;
                        }
                    })
                    .k(colorDrawable)
                    .F0(backgroundImage);
        } else {
            // No URL: only the coloured placeholder is shown, and nothing is reported.
            com.bumptech.glide.Glide
                    .u(context)
                    .s(colorDrawable)
                    .Y0(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(options))
                    .X(width, height)
                    .F0(image_main);
        }
    }

    /**
     * Each call starts a new thread. trackTooltipTriggered therefore runs off the caller's thread
     * and must not touch views. The catch covers only creating and starting the thread, not
     * failures inside trackTooltipTriggered.
     */
    public final void runInBackground(String name) {
        try {
            Thread thread = new Thread(() -> trackTooltipTriggered(name));
            thread.setDaemon(false);
            thread.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Places an uploading story in the list, changing at most one row. Order of precedence: an
     * empty list gets an insert at the top, then a row with view type 84 is replaced, then a row
     * in an upload state is replaced, otherwise the story is inserted at the top.
     */
    @Override
    public void openStory(Story model, Activity activity) {
        try {
            Log.d("edcv4c: ", "addUploadingStory status: " + model.getStatus()
                    + " progress: " + model.getProgress()
                    + " viewtype: " + model.getViewType());
            // Each branch pairs its mutation with the matching notification, insert for add and
            // change for set, so adapter positions stay in step with the list.
            if (stories.size() == 0) {
                Log.d("edcv4c: ", "addUploadingStory here 1");
                stories.add(0, model);
                notifyItemInserted(0);
            } else {
                Log.d("edcv4c: ", "addUploadingStory here 2");
                boolean found = false;
                int pos_index = 0;
                try {
                    // The last matching story wins
                    for (Story story : stories) {
                        if (story.getViewType() != null && story.getViewType() == 84){
                            found = true;
                            pos_index = stories.indexOf(story);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (found) {
                    Log.d("edcv4c: ", "addUploadingStory here 3");
                    stories.set(pos_index, model);
                    notifyItemChanged(pos_index);
                } else {
                    // Reached only when no row has view type 84. Only then are rows with an
                    // "uploading", "upload-error" or "pending" status considered.
                    found = false;
                    pos_index = 0;
                    try {
                        for (Story story : stories) {
                            if (story.getStatus() != null &&
                                    (story.getStatus().equals("uploading")
                                            || story.getStatus().equals("upload-error")
                                            || story.getStatus().equals("pending"))) {
                                found = true;
                                pos_index = stories.indexOf(story);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (found) {
                        Log.d("edcv4c: ", "addUploadingStory here 4");
                        stories.set(pos_index, model);
                        notifyItemChanged(pos_index);
                    } else {
                        Log.d("edcv4c: ", "addUploadingStory here 5");
                        stories.add(0, model);
                        notifyItemInserted(0);
                    }
                }
            }
            // Runs after every path, but is skipped if anything above threw.
            hideHandAnimation();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends TOP_CLICKED. It prefers the globally selected channel and falls back to the story's
     * own channel info.
     */
    public final void sendTopClicked(Story story) {
        try {
            HashMap props = new HashMap<>();
            if (!TextUtils.isEmpty(Constants.currentChannelId)) {
                // Concatenating with "" stores the text "null" for a null name or role instead of
                // failing.
                props.put("channelId", "" + Constants.currentChannelId);
                props.put("channelName", "" + Constants.currentChannelName);
                props.put("channelRole", "" + Constants.currentChannelRole);
                // An empty role or "none" counts as not joined. Any other role counts as joined.
                if (TextUtils.isEmpty(Constants.currentChannelRole) || "none".equals(Constants.currentChannelRole)) {
                    props.put("channelJoined", "false");
                } else {
                    props.put("channelJoined", "true");
                }
            } else {
                Utility.putChannelInfo(props, story);
            }
            clevertapRepository.sendEvent("TOP_CLICKED", props, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds only the first Content of the story. With no contents, no view is touched, so a reused
     * holder keeps what it showed before.
     */
    public final void bindSingleChannel(SingleChannelViewHolder viewHolder, Story model) {
        try {
            Log.d("gctfygnvgv: ", "here 1 with index: " + stories.indexOf(model));
            List<Content> contents = model.getContents();
            if (contents == null || contents.size() <= 0) {
                // do nothing
            } else {
                Log.d("gctfygnvgv: ", "here 2");
                Content content = contents.get(0);
                viewHolder.channelName.setText(content.getTitle());
                viewHolder.members.setText(content.getDescription());
                viewHolder.baseCard.setOnClickListener(v -> openChannelSingle(content, model, contents, v));
                // Three states. If the content flag is set, "see inside" is shown with the arrow,
                // and this wins even when progress is 50. Progress exactly 50 shows the progress
                // card with clicks disabled. Anything else offers join.
                if (content.isContentFlag()) {
                    Log.d("gctfygnvgv: ", "here 3");
                    viewHolder.joinCard.setVisibility(View.VISIBLE);
                    viewHolder.progressCard.setVisibility(View.GONE);
                    viewHolder.joinCardText.setText(Utility.getLocalizedString(context, "str_see_inside", news.circle.circle.R.string.str_see_inside));
                    viewHolder.joinCardText.setVisibility(View.VISIBLE);
                    viewHolder.arrow.setVisibility(View.VISIBLE);
                    viewHolder.joinCard.setOnClickListener(v -> openChannelSingleJoin(content, model, contents, v));
                    viewHolder.baseCard.setEnabled(true);
                    viewHolder.joinCard.setEnabled(true);
                } else if (model.getProgress() != null && model.getProgress() == 50) {
                    Log.d("gctfygnvgv: ", "here 4");
                    viewHolder.progressCard.setVisibility(View.VISIBLE);
                    viewHolder.joinCard.setVisibility(View.GONE);
                    viewHolder.joinCardText.setVisibility(View.GONE);
                    viewHolder.arrow.setVisibility(View.GONE);
                    viewHolder.baseCard.setEnabled(false);
                    viewHolder.joinCard.setEnabled(false);
                    Log.d("gctfygnvgv: ", "here 4 finished");
                } else {
                    Log.d("gctfygnvgv: ", "here 5");
                    viewHolder.joinCard.setVisibility(View.VISIBLE);
                    viewHolder.progressCard.setVisibility(View.GONE);
                    viewHolder.joinCardText.setText(Utility.getLocalizedString(context, "str_join_channel", news.circle.circle.R.string.str_join_channel));
                    viewHolder.joinCardText.setVisibility(View.VISIBLE);
                    viewHolder.arrow.setVisibility(View.GONE);
                    viewHolder.joinCard.setOnClickListener(v -> joinChannel(model, content, v));
                    viewHolder.baseCard.setEnabled(true);
                    viewHolder.joinCard.setEnabled(true);
                }

                if (!TextUtils.isEmpty(model.getDescription())) {
                    viewHolder.description.setVisibility(View.VISIBLE);
                    viewHolder.description.setText(model.getDescription());
                } else {
                    viewHolder.description.setVisibility(View.GONE);
                }

                // The content's long text is read as a colour. When it is empty, a fixed brown is
                // used on all four cards.
                String bgColor = content.getLongText();
                try {
                    if (!TextUtils.isEmpty(bgColor)) {
                        viewHolder.joinCard.setCardBackgroundColor(Color.parseColor(bgColor));
                        viewHolder.progressCard.setCardBackgroundColor(Color.parseColor(bgColor));
                        viewHolder.dpOuterCard.setCardBackgroundColor(Color.parseColor(bgColor));
                        viewHolder.dotCard.setCardBackgroundColor(Color.parseColor(bgColor));
                    } else {
                        viewHolder.joinCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                        viewHolder.progressCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                        viewHolder.dpOuterCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                        viewHolder.dotCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.joinCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                    viewHolder.dpOuterCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                    viewHolder.dotCard.setCardBackgroundColor(Color.parseColor("#915B4A"));
                }
                String imgUrl = "";
                // Takes the first media whose item type is "generic". A null media list throws
                // here and lands in the outer catch, leaving the picture unchanged.
                for (Media media : content.getMediaList()) {
                    if (TextUtils.equals(media.getItemType(), "generic")) {
                        imgUrl = media.getImgUrl();
                        break;
                    }
                }

                final String imageUrl = imgUrl;
                if (!TextUtils.isEmpty(imageUrl)) {
                    final long startTime = System.currentTimeMillis();
                    com.bumptech.glide.Glide.u(context).v(imageUrl)
                            .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                @Override
                                public boolean a(Drawable resource, Object model, Target<Drawable> target,
                                                 com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    final long loadTime = System.currentTimeMillis() - startTime;
                                    Utility.reportLoadEvent(context, imageUrl, loadTime,
                                            "success", null);
                                    return false;
                                }

                                @Override
                                public boolean l(GlideException e, Object model, Target<Drawable> target,
                                                 boolean isFirstResource) {
                                    final long loadTime = System.currentTimeMillis() - startTime;
                                    if (e != null) {
                                        Utility.reportLoadEvent(context, imageUrl, loadTime,
                                                "failure", e);
                                    } else {
                                        Utility.reportLoadEvent(context, imageUrl, loadTime,
                                                "failure", null);
                                    }
                                    // Clearing on failure keeps a reused row from showing the
                                    // previous channel's picture. The empty-URL branch below does
                                    // the same.
                                    viewHolder.profilePic.setImageDrawable(null);
                                    return false;
                                }
                            })
                            .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                            .a0(com.bumptech.glide.Priority.HIGH)
                            .c()
                            .F0(viewHolder.profilePic);
                } else {
                    viewHolder.profilePic.setImageDrawable(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("gctfygnvgv: ", "here 6 excep: " + e.toString());
        }
    }

    /**
     * Like loadMediaImage, but with a single request into one view. The view stays hidden until
     * that request succeeds.
     */
    public void loadStoryImage(Media media, AppCompatImageView imageView,
                        Story model) {
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory options = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().b(true).a();
        if (Build.VERSION.SDK_INT >= 21) {
            imageView.setTransitionName(media.getId());
        }
        // Hidden first, so a failed load leaves nothing visible in its place.
        imageView.setVisibility(View.GONE);
        int width = 0;
        int height = 0;
        ImageInfo fi = media.getImageInfo();
        if (fi != null) {
            width = fi.getImageWidth();
            height = fi.getImageHeight();
            // Scale the image so that its height matches two thirds of the device width
            int _w = (int) ((2.0F * PreferenceManager.getDeviceWidthDp()) / 3.0F);
            // Same scaling and integer truncation as in loadMediaImage: a height of 600 with a 240
            // target becomes 240, while 700 ends at 245.
            if (height > _w) {
                int _h = (int) (((height - _w) * 100) / height);
                height = height * (100 - _h) / 100;
                width = width * (100 - _h) / 100;
            } else if (height < _w) {
                int _h = (int) (((_w - height) * 100) / height);
                height = height * (100 + _h) / 100;
                width = width * (100 + _h) / 100;
            }
        }
        int colorId = new Random().nextInt(4);
        final GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColor(Color.parseColor(cardColors[colorId]));
        colorDrawable.setSize(width, height);
        com.bumptech.glide.RequestBuilder<Drawable> thumbnailRequest = com.bumptech.glide.Glide.u(context).s(colorDrawable);
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            final long startTime = System.currentTimeMillis();
            com.bumptech.glide.Glide
                    .u(context).t(Uri.parse(Utility.getResizedImageUrl(media)))
                    .a(new com.bumptech.glide.request.RequestOptions().h())
                    .Y0(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(options))
                    .X(width, height)
                    .a(com.bumptech.glide.request.RequestOptions.r0(new jp.wasabeef.glide.transformations.BlurTransformation(25)))
                    .X0(thumbnailRequest)
                    .a0(com.bumptech.glide.Priority.LOW)
                    .I0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean a(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            final long loadTime = System.currentTimeMillis() - startTime;
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                    "success", null);
                            // The only place this view becomes visible again.
                            imageView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            final long loadTime = System.currentTimeMillis() - startTime;
                            if (e != null) {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), loadTime,
                                        "failure", null);
                            }
                            return false;
                        }
                    })
                    .k(colorDrawable)
                    .F0(imageView);
        } else {
            // No URL: the placeholder is loaded, but the view was hidden above and nothing here
            // shows it again.
            com.bumptech.glide.Glide
                    .u(context)
                    .s(colorDrawable)
                    .Y0(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(options))
                    .X(width, height)
                    .F0(imageView);
        }
    }

    /**
     * Does not reorder the list. It only stops autoplay when the selected row lies outside the
     * range from fromPosition to toPosition.
     */
    @Override
    public void moveItem(int fromPosition, int toPosition) {
        try {
            // If fromPosition is greater than toPosition, this test holds for any selected
            // position, so autoplay is cancelled.
            if (selectedPosition != -1 &&
                    (selectedPosition < fromPosition || selectedPosition > toPosition)) {
                cancelAutoPlay();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The message is clickable only when the story has a deep link.
     */
    public final void bindTextMessage(TextMessageViewHolder viewHolder, Story model) {
        try {
            viewHolder.message.setText(model.getTitle());
            // A disabled view does not deliver clicks, so a listener left on the view by a reused
            // row has no effect when the link is empty.
            if (!TextUtils.isEmpty(model.getDeepLink())) {
                viewHolder.message.setEnabled(true);
                viewHolder.message.setOnClickListener(v -> reportBlueStripClick(model, v));
            } else {
                viewHolder.message.setEnabled(false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
