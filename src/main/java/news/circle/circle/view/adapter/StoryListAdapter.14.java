package news.circle.circle.view.adapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Policies;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.CustomBindingsKt;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.PollViewHolder;
import news.circle.circle.view.viewholder.PostSuggestionViewHolder;
import news.circle.circle.view.viewholder.ProfileCircleInnerViewholder;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

/**
 * Binds stories into rows, handles option clicks from poll grids, and takes dispatched stories.
 */
public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {

    public String logTag = StoryListAdapter.class.getName() + ": ";

    public List<Target<Drawable>> drawableTargets;
    /** The adapted data. */
    public List<Story> stories;
    public ExecutorService executor;

    public String searchQuery = "";
    public EditProfileViewModel editProfileViewModel;
    public CreationViewModel creationViewModel;
    public HashSet<String> seenIds;
    public CompositeDisposable disposables;
    public CompositeDisposable compositeDisposable;
    public CircleService circleService;
    public CompositeDisposable audioDisposable;
    public CompositeDisposable avatarRequest;
    public AppCompatButton actionButton;
    public boolean flag;
    public boolean isBound = false;
    public Set<String> channelIds;
    public CompositeDisposable autoPlayDisposable;
    /**
     * Placeholder fill colours, picked at random for each image load.
     */
    public String[] cardColors = new String[]{"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
    public CardClickListener cardClickListener;
    public RecyclerView recyclerView;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;

    public Story currentStory;

    public final void bindPostSuggestion(PostSuggestionViewHolder holder, Story story) {
        try {
            // the text frame is shown only when the story has a title
            String description = null, longDescription = null;
            boolean textFrameVisible = false;
            int imagesCount = 0, videoCount = 0;

            ArrayList<Media> mediaList = new ArrayList<>();

            if (!TextUtils.isEmpty(story.getTitle()))
                textFrameVisible = true;

            if (story.getContents() != null && story.getContents().size() > 0) {

                for (Content content : story.getContents()) {
                    // Each pass overwrites these, so the read-more check below only sees the last
                    // content's texts.
                    description = content.getDescription();
                    longDescription = content.getLongText();

                    if (content.getMediaList() != null && content.getMediaList().size() > 0) {

                        for (Media media : content.getMediaList()) {
                            if (TextUtils.equals(media.getItemType(), "generic")) {
                                mediaList.add(media);
                                // Every generic media counts as an image, including those with a
                                // video URL. So videoCount > 0 implies imagesCount > 0, and
                                // mediaList.get(0) below cannot be empty.
                                imagesCount += 1;
                                if (!TextUtils.isEmpty(media.getVideoUrl()))
                                    videoCount += 1;
                            }
                        }
                    }
                }
            }

            holder.readMoreLabel.setText(Utility.getLocalizedString(context, "label_read_more", R.string.label_read_more));

            // A title over 200 characters always shows "read more". Otherwise it shows only when
            // the last content has a description or long text.
            if (textFrameVisible && story.getTitle().length() > 200)
                holder.readMoreFrame.setVisibility(View.VISIBLE);

            else if (TextUtils.isEmpty(description) && TextUtils.isEmpty(longDescription)){
                holder.readMoreFrame.setVisibility(View.GONE);
            } else
                holder.readMoreFrame.setVisibility(View.VISIBLE);

            bindStoryHeader(story, holder.topHeaderLayout);

            if (story.getProfile() != null && story.getProfile().getImage() != null)
                CustomBindingsKt.loadProfileImage(holder.img,
                        story.getProfile().getImage());
            else
                holder.img.setImageDrawable(null);

            if (textFrameVisible) {
                holder.textMediaLayout.setVisibility(View.VISIBLE);
                holder.onlyMediaCard.setVisibility(View.GONE);
                holder.title.setText(story.getTitle());

                if (imagesCount > 0 || videoCount > 0) {
                    holder.textMediaCard.setVisibility(View.VISIBLE);

                    if(videoCount > 0)
                        holder.playIcon.setVisibility(View.VISIBLE);
                    else
                        holder.playIcon.setVisibility(View.GONE);

                    loadImage(mediaList.get(0), holder.image, story, 0);
                } else
                    holder.textMediaCard.setVisibility(View.GONE);
            } else {
                holder.textMediaLayout.setVisibility(View.GONE);
                holder.onlyMediaCard.setVisibility(View.VISIBLE);

                if (imagesCount > 0 || videoCount > 0) {

                    if(videoCount > 0) {
                        holder.onlyMediaPlayIcon.setVisibility(View.VISIBLE);

                        holder.just1ImgFrame.setVisibility(View.VISIBLE);
                        holder.just2Img.setVisibility(View.GONE);
                        holder.just3Img.setVisibility(View.GONE);
                        holder.just4Img.setVisibility(View.GONE);
                        holder.just5Img.setVisibility(View.GONE);

                        loadImage(mediaList.get(0), holder.one1Img, story, 0);

                    } else {
                        holder.onlyMediaPlayIcon.setVisibility(View.GONE);

                        bindPostSuggestionImages(holder, imagesCount, mediaList, story);
                    }

                } else
                    holder.onlyMediaCard.setVisibility(View.GONE);
            }

            try {
                // indexOf is -1 for a story not in the list, which keeps the border. With an empty
                // list, -1 equals size - 1, so the border is hidden.
                int storyIndex = stories.indexOf(story);
                if (storyIndex == stories.size() - 1) {
                    holder.borderText.setVisibility(View.GONE);
                } else {
                    holder.borderText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is cleared when there is no deep link, so a recycled row keeps no click
            // target from an earlier story.
            if(!TextUtils.isEmpty(story.getDeepLink()))
                holder.baseLayout.setOnClickListener((view) -> this.handleStoryDeepLink(story, holder, view));
            else
                holder.baseLayout.setOnClickListener(null);
            holder.imgCard.setOnClickListener(view -> onStoryClick(story, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProxyStoryListAdapter proxyAdapter;
    public Context context;
    public int selectedPosition = -1;
    public RequestManager glideRequestManager;
    public ViewPager2 viewPager;

    public final void loadCroppedImage(Media media, AppCompatImageView appCompatImageView, Story story, int imageCropHeight, Drawable imageLoadingArt) {
        RequestBuilder<Bitmap> multiTransform = Glide.with(context)
                .c()
                .L0(imageLoadingArt);
        long start;
        if (Build.VERSION.SDK_INT >= 21)
            appCompatImageView.setTransitionName(media.getId());

        start = System.currentTimeMillis();
        RequestManager glideRequestManager = Glide.with(context);
        RequestBuilder<Bitmap> bitmapBuilder = glideRequestManager.c()
                .P0(Utility.getResizedImageUrl(media))
                .a(new com.bumptech.glide.request.RequestOptions().h())
                .Y0(BitmapTransitionOptions.h())
                .X0(multiTransform)
                .a0(Priority.LOW)
                .k(imageLoadingArt);
        // This copy gives the anonymous target an effectively final start time.
        long finalStart = start;
        bitmapBuilder.C0(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void g(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                try {
                    long stop = System.currentTimeMillis();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inTargetDensity = 1;
                    // DENSITY_NONE keeps the bitmap from being rescaled for screen density when
                    // drawn, so its pixel size matches the crop.
                    bitmap.setDensity(Bitmap.DENSITY_NONE);
                    // Only the top imageCropHeight rows are kept, at full width. A crop height
                    // above the bitmap height makes createBitmap throw; the exception is caught
                    // here and the view is not updated.
                    Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), imageCropHeight);
                    if (transition != null) {
                        // The bitmap is set directly when there is no transition or the transition
                        // does not apply it.
                        if (!transition.a(croppedBitmap, new com.bumptech.glide.request.target.BitmapImageViewTarget(appCompatImageView)))
                            appCompatImageView.setImageBitmap(croppedBitmap);
                    } else
                        appCompatImageView.setImageBitmap(croppedBitmap);
                    // The reported duration is milliseconds from request setup to delivery.
                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), stop - finalStart, "success", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void f(Drawable drawable) {
                super.f(drawable);
                try {
                    long stop = System.currentTimeMillis();
                    appCompatImageView.setImageDrawable(drawable);
                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), stop - finalStart, "failure", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void k( Drawable drawable) {

            }
        });
    }

    /**
     * Opens the poll story in {@link PostDetailActivity}.
     *
     * @param story   story to open
     * @param context context used to find the hosting activity
     */
    public void openPostDetail(Story story, Context context, boolean commentroute) {
        try {
            // The context argument is used only to find the host activity. The intents are built
            // from the adapter's own context.
            ComponentActivity host = Utility.getAppCompatActivity(context);
            if (host != null) {
                if (story != null) {
                    // The activity-change broadcast goes out before post detail is started.
                    // Nothing happens when the story is null or no activity hosts the context.
                    Intent messageIntent = new Intent("news.circle.circle.activity_change_action");
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.b(this.context).d(messageIntent);
                    Intent intent = new Intent(this.context, PostDetailActivity.class);
                    if (story.getComments() != null)
                        intent.putExtra("storyCommentFid", story.getComments().getFId());
                    intent.putExtra("userRole", Constants.userRole);
                    intent.putExtra("channelId", Constants.channelId);
                    intent.putExtra("channelName", Constants.channelName);
                    intent.putExtra("comment_clicked", commentroute);
                    // This screen marks the story as a poll. The story itself travels as Gson
                    // JSON, and the result comes back under request code 6.
                    intent.putExtra("story_type_poll", true);
                    intent.putExtra("story_id", story.getId());
                    Gson gson = new Gson();
                    String jsonStory = gson.toJson(story);
                    intent.putExtra("story", jsonStory);
                    host.startActivityForResult(intent, 6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        // currentStory is re-appended only when the list holds no equal story, and only the new
        // last row is notified.
        if(!stories.contains(currentStory)){
            stories.add(currentStory);
            notifyItemInserted(stories.size()-1);
        }
    }

    public final void bindProfileCircle(ProfileCircleInnerViewholder holder, Story story) {
        try {
            List<Content> contents = story.getContents();
            if (contents != null && contents.size() > 0) {
                // Only the first content is shown.
                Content content = contents.get(0);
                holder.title.setText(content.getTitle());
                holder.description.setText(content.getDescription());

                if (!TextUtils.isEmpty(content.getDescription()))
                    holder.description.setVisibility(View.VISIBLE);
                else
                    holder.description.setVisibility(View.GONE);

                // The empty string stands for "no generic image"; it clears the view instead of
                // loading.
                String imgUrl = "";
                for (Media media : content.getMediaList()) {
                    if (TextUtils.equals(media.getItemType(), "generic")) {
                        imgUrl = media.getImgUrl();
                        break;
                    }
                }

                final long startTime;
                final String finalImgUrl = imgUrl;
                if (!TextUtils.isEmpty(imgUrl)) {
                    startTime = System.currentTimeMillis();

                    Glide
                            .with(context)
                            .v(imgUrl)
                            .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                @Override
                                public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                    long stopTime1 = System.currentTimeMillis();
                                    if (e != null)
                                        Utility.reportLoadEvent(context, finalImgUrl, stopTime1 - startTime, "failure", e);
                                    else
                                        Utility.reportLoadEvent(context, finalImgUrl, stopTime1 - startTime, "failure", null);

                                    holder.image.setImageDrawable(null);

                                    // Returning false lets Glide finish handling the failure after
                                    // the image is cleared.
                                    return false;
                                }

                                @Override
                                public boolean a(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                    long stopTime1 = System.currentTimeMillis();
                                    Utility.reportLoadEvent(context, finalImgUrl, stopTime1 - startTime, "success", null);

                                    return false;
                                }
                            })
                            .g(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                            .a0(Priority.HIGH)
                            .c()
                            .F0(holder.image);
                } else {
                    holder.image.setImageDrawable(null);
                }

                if (content.isContentFlag()) { // if already joined
                    holder.joinCard.setVisibility(View.GONE);
                    holder.tick.setVisibility(View.VISIBLE);

                    if(!TextUtils.isEmpty(content.getLongText())){
                        try{
                            holder.badgeLayout.setVisibility(View.VISIBLE);

                            // Only the first letter is upper-cased, e.g. "gold" becomes "Gold".
                            String firstLetter = content.getLongText().substring(0, 1);
                            String remaining = content.getLongText().substring(1);
                            holder.badge.setText(firstLetter.toUpperCase().concat(remaining));

                            // The profile's age and status fields are parsed as colour strings for
                            // text/stroke and fill. Any parse failure or null falls back to a grey
                            // outline on white.
                            holder.badge.setTextColor(Color.parseColor(story.getProfile().getAge()));

                            // The badge background must be a GradientDrawable for the stroke and
                            // fill to be set.
                            GradientDrawable background = (GradientDrawable) holder.badge.getBackground();
                            background.setStroke(Commons.INSTANCE.dpToPxInt(1), Color.parseColor(story.getProfile().getAge()));
                            background.setColor(Color.parseColor(story.getProfile().getStatus()));
                        } catch (Exception e){
                            e.printStackTrace();

                            holder.badge.setTextColor(Color.parseColor("#777777"));

                            GradientDrawable background = (GradientDrawable) holder.badge.getBackground();
                            background.setStroke(Commons.INSTANCE.dpToPxInt(1), Color.parseColor("#777777"));
                            background.setColor(Color.parseColor("#FFFFFF"));
                        }
                    } else
                        holder.badgeLayout.setVisibility(View.GONE);

                } else {
                    holder.badgeLayout.setVisibility(View.GONE);
                    holder.joinCard.setVisibility(View.VISIBLE);
                    holder.tick.setVisibility(View.GONE);

                    holder.joinCardText.setText(Utility.getLocalizedString(context, "str_join_channel", R.string.str_join_channel));
                }

                // The click passes the first content plus the full content list to the channel
                // opener.
                holder.baseLayout.setOnClickListener(view -> openChannelFromProfile(content, story, contents, view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImage(Media media, AppCompatImageView image, Story story, int imageCropHeight) {
        if (Build.VERSION.SDK_INT >= 21)
            image.setTransitionName(media.getId());
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory option = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().b(true).a();
        Drawable imageLoadingArt;
        // The media and story are stored on the view under these tag ids so later handlers can
        // read them back.
        image.setTag(R.id.imageLayout, media);
        image.setTag(R.id.mediaItem, story);
        ImageInfo imageInfo = media.getImageInfo();
        // The placeholder takes the image's own size, and a non-zero crop height replaces its
        // height. For example, a 1080x720 image with crop 400 gives a 1080x400 placeholder.
        // Without imageInfo, the size is 0x0.
        int fallbackImgWidth = 0, fallbackImgHeight = 0;
        if (imageInfo != null) {
            fallbackImgWidth = imageInfo.getImageWidth();
            fallbackImgHeight = imageInfo.getImageHeight();
        }
        if (imageCropHeight != 0) {
            fallbackImgHeight = imageCropHeight;
        }
        // nextInt(4) picks an index into cardColors, so that array must keep at least four
        // entries.
        int colorNum = new Random().nextInt(4);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(cardColors[colorNum]));
        shape.setSize(fallbackImgWidth, fallbackImgHeight);
        imageLoadingArt = shape;

        RequestBuilder<Drawable> multiTransform = Glide.with(context)
                .s(imageLoadingArt);


        if (!TextUtils.isEmpty(media.getImgUrl())) {

            // A non-zero crop height always goes through the bitmap-crop path. Zero loads the full
            // resized image.
            if (imageCropHeight != 0) {
                loadCroppedImage(media, image, story, imageCropHeight, imageLoadingArt);
            }
            else {

                long start;
                start = System.currentTimeMillis();
                final long finalStart = start;
                Glide
                        .with(context)
                        .t(Uri.parse(Utility.getResizedImageUrl(media)))
                        .a(new com.bumptech.glide.request.RequestOptions().h())
                        .r0(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long stop = System.currentTimeMillis();
                                if (e != null)
                                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), stop - finalStart, "failure", e);
                                else
                                    Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), stop - finalStart, "failure", null);
                                // Returning false lets the load continue to the target normally;
                                // the listener only reports timing.
                                return false;
                            }

                            @Override
                            public boolean a(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long stop = System.currentTimeMillis();
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), stop - finalStart, "success", null);
                                return false;
                            }
                        })
                        .Y0(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(option))
                        .X(fallbackImgWidth, fallbackImgHeight)
                        .X0(multiTransform)
                        .a0(Priority.LOW)
                        .k(imageLoadingArt)
                        .F0(image);
            }
        } else {

            Glide
                    .with(context)
                    .s(imageLoadingArt)
                    .Y0(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.i(option))
                    .X(fallbackImgWidth, fallbackImgHeight)
                    .F0(image);
        }
    }

    public void openStory(Story story, Context context, boolean commentroute) {
        try {
            // View type 24 opens post detail directly, without looking at media or the deep link.
            if (story.getViewType() != null && story.getViewType() == 24) {
                ComponentActivity host = Utility.getAppCompatActivity(context);
                if (host != null) {
                    Intent messageIntent = new Intent("news.circle.circle.activity_change_action");
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.b(this.context).d(messageIntent);
                    Intent intent = new Intent(this.context, PostDetailActivity.class);
                    if (story.getComments() != null)
                        intent.putExtra("storyCommentFid", story.getComments().getFId());
                    intent.putExtra("userRole", Constants.userRole);
                    intent.putExtra("channelId", Constants.channelId);
                    intent.putExtra("channelName", Constants.channelName);
                    intent.putExtra("comment_clicked", commentroute);
                    intent.putExtra("story_id", story.getId());
                    Gson gson = new Gson();
                    String jsonStory = gson.toJson(story);
                    intent.putExtra("story", jsonStory);
                    host.startActivityForResult(intent, 6);
                }
            } else {
                // a story with generic media opens in the post detail screen when an activity is available
                for (Content content : story.getContents()) {
                    for (Media media : content.getMediaList()) {
                        if (TextUtils.equals(media.getItemType(), "generic")) {
                            // The first generic media across all contents opens post detail and
                            // returns. If no activity hosts the context, the loop goes on and may
                            // fall through to the deep link.
                            ComponentActivity host = Utility.getAppCompatActivity(context);
                            if (host != null) {
                                Intent messageIntent = new Intent("news.circle.circle.activity_change_action");
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.b(this.context).d(messageIntent);
                                Intent intent = new Intent(this.context, PostDetailActivity.class);
                                if (story.getComments() != null)
                                    intent.putExtra("storyCommentFid", story.getComments().getFId());
                                intent.putExtra("userRole", Constants.userRole);
                                intent.putExtra("channelId", Constants.channelId);
                                intent.putExtra("channelName", Constants.channelName);
                                intent.putExtra("comment_clicked", commentroute);
                                intent.putExtra("story_id", story.getId());
                                Gson gson = new Gson();
                                String jsonStory = gson.toJson(story);
                                intent.putExtra("story", jsonStory);
                                host.startActivityForResult(intent, 6);
                                return;
                            }
                        }
                    }
                }

                // This runs only when no generic media led to post detail. Without a deep link
                // either, the click does nothing.
                String externalLink = story.getDeepLink();
                if (!TextUtils.isEmpty(externalLink)) {
                    // The deep link is sent as the intent data to MainNewActivity, together with
                    // the view type and story id.
                    Intent externalIntent = new Intent(context, MainNewActivity.class);
                    externalIntent.putExtra("viewType", story.getViewType());
                    externalIntent.putExtra("fid", story.getId());
                    externalIntent.setData(Uri.parse(externalLink));
                    context.startActivity(externalIntent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(GridViewListLayout parent, View view, int position, long id) {
        Story newStory = (Story) parent.getTag();
        int storyIndex = stories.indexOf(newStory);
        Policies policies = newStory.getPolicies();
        List<Content> contents = newStory.getContents();
        List<Option> optionList = contents.get(0).getOptionList();
        boolean flag = false, lock = true;
        // votes are only looked at while the poll has not expired
        if (policies != null) {
            long now = System.currentTimeMillis();
            long expiresAt = policies.getExpiryMs();
            if (now < expiresAt) {
                lock = false;
                for (Option option : optionList)
                    if (option.getVoteActivity().isFlag()) {
                        flag = true;
                        break;
                    }
            } else
                lock = true;
        }
        // Options in rootLayout2 sit one index later than the grid position, so position 2 there
        // selects optionList.get(3).
        int vId = view.getId() == R.id.rootLayout2 ? 1 + position : position;
        Option option = optionList.get(vId);
        VoteActivity voteActivity = option.getVoteActivity();

        // An expired or already-voted poll never sends a request. An already-voted poll returns
        // silently, and channelIds lets the expired-poll event fire only once per story id.
        if (flag || lock) {
            if (channelIds.contains(newStory.getId()) || flag) return;
            channelIds.add(newStory.getId());
            refreshStory(newStory);
            HashMap<String, Object> map = new HashMap<>();
            map.put("fid", newStory.getId());
            map.put("status", "success");
            map.put("storyId", Utility.firstUnderscoreSegment(newStory.getId()));
            map.put("poll_expired", lock);
            map.put("poll_clicked", "option");
            // Only "pledge" and "text" options send an event; any other option type still marks
            // the story and animates.
            if(TextUtils.equals(option.getType(), "pledge")) {
                clevertapRepository.sendEvent("ACTION_PLEDGED", map, clevertapUtils.getCleverTapId());
            } else if(TextUtils.equals(option.getType(), "text")) {
                clevertapRepository.sendEvent("ACTION_VOTED", map, clevertapUtils.getCleverTapId());
            }
            try {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(storyIndex);
                if (viewHolder instanceof PollViewHolder) {
                    PollViewHolder _holder = (PollViewHolder) viewHolder;
                    animatePoll(_holder, newStory);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }


        // The story id goes into seenIds before notifyItemChanged, so the rebind already sees it.
        seenIds.add(newStory.getId());
        Rest rest = option.getAction().getRest();
        notifyItemChanged(stories.indexOf(newStory));
        // This effectively final copy of lock is needed because lock is reassigned above and
        // lambdas may only capture effectively final locals.
        boolean locked = lock;
        // Only "POST" sends params; any other method, including null, falls through to a GET on
        // the route alone.
        if (TextUtils.equals(rest.getMethod(), "POST")) {
            // The result is delayed 2 seconds before either callback runs. The subscription is
            // kept in compositeDisposable so it can be disposed along with the others.
            io.reactivex.disposables.Disposable response = circleService.makeCustomPostRequest(rest.getRoute(), rest.getParams())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.c())
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.a())
                    .subscribe(_response -> onVoteSuccess2(newStory, voteActivity, locked,  option, _response),
                            _error -> onVoteErrorRetry(newStory, _error));
            compositeDisposable.a(response);
        } else {
            io.reactivex.disposables.Disposable response = circleService.makeCustomGetRequest(rest.getRoute())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.c())
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.a())
                    .subscribe(_response -> onVoteSuccess(newStory, voteActivity, locked, option, _response),
                            _error -> onVoteErrorAgain(newStory, _error));
            compositeDisposable.a(response);
        }
        // The animation starts at once, without waiting for the response.
        // findViewHolderForAdapterPosition gives null for an off-screen row, so the instanceof
        // check skips it.
        try {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(storyIndex);
            if (viewHolder instanceof PollViewHolder) {
                PollViewHolder _holder = (PollViewHolder) viewHolder;
                animatePoll(_holder, newStory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
