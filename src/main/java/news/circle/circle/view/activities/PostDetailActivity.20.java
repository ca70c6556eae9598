package news.circle.circle.view.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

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
import com.facebook.appevents.AppEventsLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.Dispatcher2;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Contact;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.CreationStoryViewHolder;
import news.circle.widget.LinearListViewLayout;

public class PostDetailActivity extends Hilt_PostDetailActivity implements View.OnClickListener, androidx.arch.core.util.Function,
        CardClickListener, LinearListViewLayout.OnItemClickListener2, OnActionListener, Dispatcher, Dispatcher2 {

    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;
    public AppCompatTextView titleText;
    public AppCompatImageView bigImageView;
    public CardView bigImageCard;
    public ProgressBar progressBar;
    public AppCompatTextView descriptionText;
    public FrameLayout contentFrame;
    public RecyclerView suggestionsRecyclerView;
    public FrameLayout footerContainer;
    public String channelRole;
    public boolean isSharing;
    public String channelId;
    public String channelName;
    public long startTime;
    public Story story;
    public RequestManager requestManager;
    public TextView headerTextView;
    /**
     * Placeholder background colours, picked at random per image.
     */
    public String[] cardColors = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};
    /**
     * True while the title reveal runs. It is set and cleared by the animation listener.
     */
    public boolean isCreationAnimating = false;
    /**
     * Zero means the title has not been measured yet. See showCreationCardTitle.
     */
    public int titleTargetWidth = 0;
    public boolean isLoopPlaying = false;

    /**
     * Marks the story shared once, tracks the share, starts it, and sends the click event to
     * CleverTap and Facebook.
     */
    public final void shareStory(View view) {
        final AppCompatImageView shareIconView = view.findViewById(R.id.share_icon);
        // The share type must be set before the tracking, startStoryShare and event code below,
        // all of which read it from the story.
        if (Utility.hasVideoContent(story)) {
            story.setShareType("actual");
        } else {
            story.setShareType("preview");
        }
        // The share flag makes the count go up only once per story, however many times it is
        // shared. The icon switches to its selected state at the same moment.
        if (!story.getActivity().getShare().isFlag()) {
            story.getActivity().getShare().setTotal(story.getActivity().getShare().getTotal() + 1);
            story.getActivity().getShare().setFlag(true);
            shareIconView.setImageResource(R.drawable.share_selected);
        }
        // This is read after the increment, so the count reported to analytics includes the
        // current share.
        long shareCount = story.getActivity().getShare().getTotal();

        // With no channel id on this screen, the channel comes from the story's own channel info.
        // The source name stays null when the story has none.
        if (TextUtils.isEmpty(channelId)) {
            String source = null;
            if (story.getChannelInfo() != null) {
                source = story.getChannelInfo().getName();
            }
            onShareTracked(null, Utility.getChannelIdFromDeeplink(story.getChannelInfo()), source);
        } else {
            onShareTracked(channelRole, channelId, channelName);
        }
        startStoryShare(story);
        HashMap<String, Object> props = buildAnalyticsParams(story);
        props.put("medium", "share");
        props.put("shareType", story.getShareType());
        props.put("shareCount", String.valueOf(shareCount));
        props.put("clicked_from", "post page");
        props.put("story_type", story.getLayout());
        // Concatenating with an empty string turns a null feed name into the text "null" rather
        // than leaving the key out.
        props.put("feedName", story.getFeedName() + "");
        if (!TextUtils.isEmpty(channelId)) {
            props.put("channelId", channelId);
        } else {
            Utility.putChannelInfo(props, story);
        }
        if (!TextUtils.isEmpty(channelName)) {
            props.put("channelName", channelName);
        }
        if (!TextUtils.isEmpty(channelRole)) {
            props.put("channelRole", channelRole);
            // channelJoined is sent only when a role is known. Only the role "none" counts as not
            // joined.
            if (!"none".equals(channelRole)) {
                props.put("channelJoined", "true");
            } else {
                props.put("channelJoined", "false");
            }
        }
        props.put("storyNumber", story.getNumber() + "");
        clevertapRepository.sendEvent("SHARE_CLICKED", props, clevertapUtils.getCleverTapId());
        Utility.cacheStoryIfEngaged(story, clevertapRepository, "share", 0L);

        // The Facebook event carries a subset of the CleverTap properties, with no channel, feed
        // or story number fields.
        Bundle fbProps = new Bundle();
        fbProps.putString("medium", "share");
        fbProps.putString("shareType", story.getShareType());
        fbProps.putString("clicked_from", "post page");
        fbProps.putString("shareCount", String.valueOf(shareCount));
        fbProps.putString("story_type", story.getLayout());

        AppEventsLogger.newLogger(this).logEvent("SHARE_CLICKED", fbProps);
    }

    /**
     * Any failure while building or showing the toast is printed and otherwise ignored.
     */
    public final void showCantCommentToast(Context ctx) {
        try {
            Toast.makeText(ctx,
                    Utility.getLocalizedString(ctx, "str_cant_comment", R.string.str_cant_comment),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one media image into a tile, with a random pastel placeholder of the image's size. The
     * media and story are stored as view tags for later lookup. Load success and failure are
     * reported with their elapsed time.
     */
    public final void loadMediaImage(Media media, AppCompatImageView mergedImage, Story story) {
        DrawableCrossFadeFactory mediaConfig = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        mergedImage.setTag(R.id.imageLayout, media);
        mergedImage.setTag(R.id.mediaItem, story);
        // setTransitionName exists only from Lollipop on. The media id is the transition name, so
        // both views in the placeholder variant share it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mergedImage.setTransitionName(media.getId());
        }
        ImageInfo info = media.getImageInfo();
        int width = 0;
        int height = 0;

        if (info != null) {
            width = info.getImageWidth();
            height = info.getImageHeight();
        }

        // The bound 4 must match the length of cardColors. Adding a colour without raising it
        // leaves that colour unused, and removing one makes parseColor index past the end.
        int drawable = new Random().nextInt(4);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(cardColors[drawable]));
        gradientDrawable.setSize(width, height);
        RequestBuilder<Drawable> thumbReq = requestManager.s(gradientDrawable);
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            // The start time is held in a one-element final array so the anonymous listeners can
            // read it. The reported duration runs from here, before into() starts the request.
            final long[] reqTime = {0};
            reqTime[0] = System.currentTimeMillis();
            RequestBuilder<Drawable> req = requestManager
                    .t(Uri.parse(Utility.getResizedImageUrl(media)))
                    .r0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            long now = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - reqTime[0],
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - reqTime[0],
                                        "failure", null);
                            }
                            // Returning false lets Glide go on and handle the failure or the
                            // resource on the target itself. These listeners only report timing.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            long now = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this,
                                    Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - reqTime[0],
                                    "success", null);

                            return false;
                        }
                    });
            req = req
                    .transition(DrawableTransitionOptions.i(mediaConfig))
                    .override(width, height);
            req = req
                    .X0(thumbReq).priority(Priority.LOW)
                    .k(gradientDrawable);
            req.into(mergedImage);
        } else {
            // With no image URL, only the coloured placeholder is drawn, sized to the image
            // dimensions.
            RequestBuilder<Drawable> thumbnailRequest = (RequestBuilder) requestManager
                    .s(gradientDrawable)
                    .transition(DrawableTransitionOptions.i(mediaConfig))
                    .override(width, height);
            thumbnailRequest.into(mergedImage);
        }
    }

    public final void showContactDialog(Context ctx, Contact contact) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.TransparentDialog);
            builder.setCancelable(true);
            View popupLayout = LayoutInflater.from(ctx).inflate(R.layout.contact_info_dialog_layout, null);
            AppCompatTextView firstBtn = popupLayout.findViewById(R.id.first);
            AppCompatTextView secondBtn = popupLayout.findViewById(R.id.second);
            firstBtn.setText(contact.getPrimary());
            secondBtn.setText(contact.getSecondary());
            builder.setView(popupLayout);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The listeners are attached after show() and receive the dialog so they can act on
            // it. A null contact throws before show() and is only printed, so no dialog appears.
            firstBtn.setOnClickListener(v -> confirmPrimaryContact(contact, dialog, v));
            secondBtn.setOnClickListener(v -> confirmSecondaryContact(contact, dialog, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like loadMediaImage, but first fits the image height to two thirds of the device width. It
     * then loads the image twice: into mediaImage0, and into mediaImage1, which appears only when
     * ready.
     */
    public final void loadMediaImageWithPlaceholder(Media media, AppCompatImageView mediaImage1, AppCompatImageView mediaImage0,
                                                    Story story) {
        DrawableCrossFadeFactory mediaConfig = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        mediaImage0.setTag(R.id.imageLayout, media);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaImage0.setTransitionName(media.getId());
            mediaImage1.setTransitionName(media.getId());
        }
        mediaImage0.setVisibility(View.VISIBLE);
        int width = 0;
        int height = 0;
        // Hidden up front so a recycled view never shows a stale second image before the new one
        // loads.
        mediaImage1.setVisibility(View.GONE);
        ImageInfo info = media.getImageInfo();
        if (info != null) {
            width = info.getImageWidth();
            height = info.getImageHeight();
            // The target height is two thirds of the device width as returned by
            // PreferenceManager. With a width of 360 it is 240. Images taller than this are scaled
            // down and shorter ones scaled up, keeping the aspect ratio.
            int seventyHeight = (int) ((PreferenceManager.getDeviceWidthDp() * 2f) / 3f);
            if (height > seventyHeight) {
                // need to reduce
                int percentLeft = (height - seventyHeight) * 100 / height;
                int newPercentage = 100 - percentLeft;
                height = height * newPercentage / 100;
                width = width * newPercentage / 100;
            } else if (height > 0 && height < seventyHeight) {
                // need to increase
                int percentLeft = (seventyHeight - height) * 100 / height;
                int newPercentage = 100 + percentLeft;
                height = height * newPercentage / 100;
                width = width * newPercentage / 100;
            }
        }

        int drawable = new Random().nextInt(4);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(cardColors[drawable]));
        gradientDrawable.setSize(width, height);
        RequestBuilder<Drawable> thumbReq = requestManager.s(gradientDrawable);
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            final long[] reqTime = {0};
            reqTime[0] = System.currentTimeMillis();
            RequestBuilder<Drawable> req = requestManager
                    .t(Uri.parse(Utility.getResizedImageUrl(media)))
                    .r0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            long now = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - reqTime[0],
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - reqTime[0],
                                        "failure", null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            long now = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this,
                                    Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - reqTime[0],
                                    "success", null);

                            return false;
                        }
                    });
            req = req
                    .transition(DrawableTransitionOptions.i(mediaConfig))
                    .override(width, height);
            req = (RequestBuilder) req
                    .X0(thumbReq).priority(Priority.LOW)
                    .k(gradientDrawable);
            req.into(mediaImage0);

            // Blurred copy of the same image, shown once it has loaded.
            final long[] fullTime = {0};
            // This has its own start time so the second load's duration is not measured from the
            // first request.
            fullTime[0] = System.currentTimeMillis();
            req = requestManager.t(Uri.parse(Utility.getResizedImageUrl(media)))
                    .transition(DrawableTransitionOptions.i(mediaConfig))
                    .override(width, height);

            req = req
                    .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25)))
                    .X0(thumbReq)
                    .priority(Priority.LOW)
                    .I0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long now = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - fullTime[0],
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(PostDetailActivity.this,
                                        Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - fullTime[0],
                                        "failure", null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            long now = System.currentTimeMillis();
                            Utility.reportLoadEvent(PostDetailActivity.this,
                                    Uri.parse(Utility.getResizedImageUrl(media)).toString(), now - fullTime[0],
                                    "success", null);
                            // The second image is shown only after its own load succeeds. If it
                            // fails, mediaImage1 stays GONE from the start of this method and only
                            // mediaImage0 is visible.
                            mediaImage1.setVisibility(View.VISIBLE);

                            return false;
                        }
                    }).k(gradientDrawable);
            req.into(mediaImage1);
        } else {
            RequestBuilder<Drawable> thumbnailRequest = (RequestBuilder) requestManager
                    .s(gradientDrawable)
                    .transition(DrawableTransitionOptions.i(mediaConfig))
                    .override(width, height);
            thumbnailRequest.into(mediaImage0);
        }
    }

    /**
     * Reveals the description by growing its width from 1 px to its measured width.
     */
    public final void showCreationCardTitle() {
        try {
            // The reveal runs only once per visibility change. After this it is VISIBLE, and
            // isCreationAnimating blocks a restart while it runs. A null channel info throws here
            // and is swallowed below, so nothing animates.
            if (story.getChannelInfo().isShowCreationAnimation() && !isCreationAnimating && descriptionText.getVisibility() != View.VISIBLE) {
                //Measure target width at runtime
                int heightMS = View.MeasureSpec.makeMeasureSpec(((View) descriptionText.getParent()).getHeight(), View.MeasureSpec.EXACTLY);
                int widthMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                descriptionText.measure(heightMS, widthMS);

                // The width is captured from the first measurement only. Later calls reuse it even
                // if the text has changed, so a title that gets longer is clipped until its last
                // frame.
                if (titleTargetWidth == 0) {
                    titleTargetWidth = descriptionText.getMeasuredWidth();
                }
                Log.d("wecwdwc: ", "showCreationCardTitle targetWidth: " + titleTargetWidth);

                // The width is collapsed to 1 before the view turns visible, so the title never
                // flashes at full width before the animation starts.
                descriptionText.getLayoutParams().width = 1;
                descriptionText.setVisibility(View.VISIBLE);
                final Animation a = new Animation() {
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        try {
                            Log.d("wecwdwc: ", "showCreationCardTitle interpolatedTime: " + interpolatedTime);
                            // The last frame switches to WRAP_CONTENT so the fully revealed title
                            // is not clipped by the int truncation of titleTargetWidth *
                            // interpolatedTime.
                            descriptionText.getLayoutParams().width = interpolatedTime == 1
                                    ? ViewGroup.LayoutParams.WRAP_CONTENT
                                    : (int) (titleTargetWidth * interpolatedTime);
                            descriptionText.requestLayout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isCreationAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isCreationAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                // The duration in milliseconds equals the target width in dp, so wider titles take
                // longer to reveal at the same speed. A 540 px title at density 3 animates for 180
                // ms.
                a.setDuration((int) (titleTargetWidth / descriptionText.getContext().getResources().getDisplayMetrics().density));
                descriptionText.startAnimation(a);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * count picks the layout, and mediaList must hold at least min(count, 5) items, or get()
     * throws. Each tile carries its media id under R.id.media_layout, in the same order as the
     * images loaded into it.
     */
    public final void bindMediaGrid(CreationStoryViewHolder holder, int count, ArrayList<Media> mediaList, Story story) {
        switch (count) {
            case 0:
                holder.mediaImage0.setVisibility(View.GONE);
                holder.mediaImage1.setVisibility(View.GONE);
                holder.mediaImage2.setVisibility(View.GONE);
                holder.mediaImage3.setVisibility(View.GONE);
                holder.mediaImage4.setVisibility(View.GONE);
                holder.mediaImage5.setVisibility(View.GONE);
                holder.mediaFrame.setVisibility(View.GONE);
                holder.blurFrame.setVisibility(View.GONE);
                holder.mergedImage2.setVisibility(View.GONE);
                break;
            case 1:
                holder.mediaImage0.setVisibility(View.VISIBLE);
                holder.mediaImage1.setVisibility(View.GONE);
                holder.mediaImage2.setVisibility(View.GONE);
                holder.mediaImage3.setVisibility(View.GONE);
                holder.mediaImage4.setVisibility(View.GONE);
                holder.mediaImage5.setVisibility(View.GONE);
                holder.mediaFrame.setVisibility(View.GONE);
                holder.blurFrame.setVisibility(View.GONE);
                holder.mergedImage2.setVisibility(View.GONE);
                loadMediaImage(mediaList.get(0), holder.mediaImage0, story);
                break;
            case 2:
                holder.multipleMediaContainer.setVisibility(View.VISIBLE);
                holder.twoImageContainer.setVisibility(View.VISIBLE);
                holder.imageTwo1.setOnClickListener(new NewOnClickListener(story));
                holder.imageTwo1.setTag(R.id.media_layout, mediaList.get(0).getId());
                holder.imageTwo2.setOnClickListener(new NewOnClickListener(story));
                holder.imageTwo2.setTag(R.id.media_layout, mediaList.get(1).getId());
                loadMediaImage(mediaList.get(0), holder.imageTwo1, story);
                loadMediaImage(mediaList.get(1), holder.imageTwo2, story);
                break;
            case 3:
                holder.multipleMediaContainer.setVisibility(View.VISIBLE);
                holder.threeImageContainer.setVisibility(View.VISIBLE);
                holder.imageThree1.setOnClickListener(new NewOnClickListener(story));
                holder.imageThree1.setTag(R.id.media_layout, mediaList.get(0).getId());
                holder.imageThree2.setOnClickListener(new NewOnClickListener(story));
                holder.imageThree2.setTag(R.id.media_layout, mediaList.get(1).getId());
                holder.imageThree3.setOnClickListener(new NewOnClickListener(story));
                holder.imageThree3.setTag(R.id.media_layout, mediaList.get(2).getId());
                loadMediaImage(mediaList.get(0), holder.imageThree1, story);
                loadMediaImage(mediaList.get(1), holder.imageThree2, story);
                loadMediaImage(mediaList.get(2), holder.imageThree3, story);
                break;
            case 4:
                holder.multipleMediaContainer.setVisibility(View.VISIBLE);
                holder.fourImageContainer.setVisibility(View.VISIBLE);
                holder.imageFour1.setOnClickListener(new NewOnClickListener(story));
                holder.imageFour1.setTag(R.id.media_layout, mediaList.get(0).getId());
                holder.imageFour2.setOnClickListener(new NewOnClickListener(story));
                holder.imageFour2.setTag(R.id.media_layout, mediaList.get(1).getId());
                holder.imageFour3.setOnClickListener(new NewOnClickListener(story));
                holder.imageFour3.setTag(R.id.media_layout, mediaList.get(2).getId());
                holder.imageFour4.setOnClickListener(new NewOnClickListener(story));
                holder.imageFour4.setTag(R.id.media_layout, mediaList.get(3).getId());
                loadMediaImage(mediaList.get(0), holder.imageFour1, story);
                loadMediaImage(mediaList.get(1), holder.imageFour2, story);
                loadMediaImage(mediaList.get(2), holder.imageFour3, story);
                loadMediaImage(mediaList.get(3), holder.imageFour4, story);
                break;
            case 5:
                holder.multipleMediaContainer.setVisibility(View.VISIBLE);
                holder.fiveImageContainer.setVisibility(View.VISIBLE);
                // These are hidden explicitly so a holder last bound with more than five items
                // loses its "+N" overlay.
                holder.imageFiveAlpha.setVisibility(View.GONE);
                holder.extraCountText.setVisibility(View.GONE);
                holder.imageFive1.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive1.setTag(R.id.media_layout, mediaList.get(0).getId());
                holder.imageFive2.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive2.setTag(R.id.media_layout, mediaList.get(1).getId());
                holder.imageFive3.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive3.setTag(R.id.media_layout, mediaList.get(2).getId());
                holder.imageFive4.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive4.setTag(R.id.media_layout, mediaList.get(3).getId());
                holder.imageFive5.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive5.setTag(R.id.media_layout, mediaList.get(4).getId());
                loadMediaImage(mediaList.get(0), holder.imageFive1, story);
                loadMediaImage(mediaList.get(1), holder.imageFive2, story);
                loadMediaImage(mediaList.get(2), holder.imageFive3, story);
                loadMediaImage(mediaList.get(3), holder.imageFive4, story);
                loadMediaImage(mediaList.get(4), holder.imageFive5, story);
                break;
            default:
                holder.multipleMediaContainer.setVisibility(View.VISIBLE);
                holder.fiveImageContainer.setVisibility(View.VISIBLE);
                holder.imageFiveAlpha.setVisibility(View.VISIBLE);
                holder.extraCountText.setVisibility(View.VISIBLE);
                // More than five items reuse the five-tile layout, and the overlay shows how many
                // are hidden. With count 8, the text reads "+3".
                holder.extraCountText.setText("+" + (count - 5));
                holder.imageFive1.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive1.setTag(R.id.media_layout, mediaList.get(0).getId());
                holder.imageFive2.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive2.setTag(R.id.media_layout, mediaList.get(1).getId());
                holder.imageFive3.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive3.setTag(R.id.media_layout, mediaList.get(2).getId());
                holder.imageFive4.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive4.setTag(R.id.media_layout, mediaList.get(3).getId());
                holder.imageFive5.setOnClickListener(new NewOnClickListener(story));
                holder.imageFive5.setTag(R.id.media_layout, mediaList.get(4).getId());
                loadMediaImage(mediaList.get(0), holder.imageFive1, story);
                loadMediaImage(mediaList.get(1), holder.imageFive2, story);
                loadMediaImage(mediaList.get(2), holder.imageFive3, story);
                loadMediaImage(mediaList.get(3), holder.imageFive4, story);
                loadMediaImage(mediaList.get(4), holder.imageFive5, story);
                break;

        }
    }
}
