package news.circle.circle.view.adapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.load.engine.GlideException;
import com.facebook.ads.NativeAd;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.bumptech.glide.request.RequestListener;
import news.circle.circle.R;
import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.Dispatcher;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.interfaces.WebViewListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.channels.JoinLeaveRequest;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.view.viewholder.DefaultViewHolder;
import news.circle.circle.view.viewholder.ExploreChannelViewHolder;
import news.circle.circle.view.viewholder.FBNativeAdViewHolder;
import news.circle.circle.view.viewholder.FeedWebViewHolder;
import news.circle.circle.view.viewholder.PublishedStoryViewHolder;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryListAdapter extends BaseListAdapter<BaseViewHolder> implements GridViewListLayout.OnItemClickListener2, Dispatcher<Story> {
    public String searchQuery = "";
    public Context context;
    public List<Story> stories;
    public ProxyStoryListAdapter proxyAdapter;
    public int selectedPosition = -1;
    public boolean isBound = false;
    public EditProfileViewModel editProfileViewModel;
    public CardClickListener cardClickListener;
    public ClevertapUtils clevertapUtils;
    public ClevertapRepository clevertapRepository;

    public ViewPager2 viewPager;
    public HashSet<String> seenIds;
    public Story currentStory;
    public CompositeDisposable compositeDisposable;
    public CircleService circleService;
    public CompositeDisposable disposables;
    public List<Target<Drawable>> drawableTargets;
    public CompositeDisposable avatarRequest;
    public CompositeDisposable audioDisposable;
    public CompositeDisposable autoPlayDisposable;

    public final void bindDefaultMessage(DefaultViewHolder holder, Story story) {
        try{
            holder.retryText.setText(Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again));
            if("posts".equals(story.getTitle())){
                holder.textView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.lottieView.setVisibility(View.GONE);
                holder.retryText.setVisibility(View.GONE);
                holder.textView.setText(Utility.getLocalizedString(context, "str_no_profile_post", R.string.str_no_profile_post));
                com.bumptech.glide.Glide.u(context).u(R.drawable.no_profile_post).g(com.bumptech.glide.load.engine.DiskCacheStrategy.a).a0(com.bumptech.glide.Priority.HIGH).W0(0.1f).F0(holder.imageView);
            }
            else if(story.getTitle().contains("activities")){
                holder.textView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.lottieView.setVisibility(View.VISIBLE);
                holder.retryText.setVisibility(View.GONE);
                holder.textView.setText(Utility.getLocalizedString(context, "str_no_profile_activity", R.string.str_no_profile_activity));
                try{
                    holder.lottieView.setAnimation(R.raw.ice_cream);
                    holder.lottieView.playAnimation();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if(story.getTitle().contains("moderation")){
                holder.textView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.lottieView.setVisibility(View.GONE);
                holder.retryText.setVisibility(View.GONE);
                holder.textView.setText(Utility.getLocalizedString(context, "str_no_pending_content", R.string.str_no_pending_content));
                com.bumptech.glide.Glide.u(context).u(R.drawable.empty_box).g(com.bumptech.glide.load.engine.DiskCacheStrategy.a).a0(com.bumptech.glide.Priority.HIGH).W0(0.1f).F0(holder.imageView);
            }
            else if("error".equals(story.getTitle())){
                holder.textView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.lottieView.setVisibility(View.VISIBLE);
                holder.retryText.setVisibility(View.VISIBLE);
                holder.textView.setText(Utility.getLocalizedString(context, "str_feed_loading_error", R.string.str_feed_loading_error));
                try{
                    holder.lottieView.setAnimation(R.raw.dog_icon);
                    holder.lottieView.playAnimation();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else{
                holder.retryText.setVisibility(View.GONE);
                holder.textView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.lottieView.setVisibility(View.GONE);
            }

            holder.retryText.setOnClickListener(v -> {
                sendRefreshProfileBroadcast(v);
            });
        }
        catch (Exception e){
            e.printStackTrace();
            holder.textView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.retryText.setVisibility(View.GONE);
            holder.lottieView.setVisibility(View.GONE);
        }
    }

    public final void removeAdminRole(String userID, androidx.appcompat.app.AlertDialog resolveDialog, Story story) {
        try {
            JoinLeaveRequest requestModel = new JoinLeaveRequest();
            requestModel.setAction("removeAdmin");
            requestModel.setUserId(userID);
            circleService.joinOrLeaveChannel(Constants.currentChannelId, requestModel).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    try{
                        resolveDialog.dismiss();
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        if(response.body() != null){
                            if(response.body().isSuccess()){
                                resolveDialog.dismiss();
                                story.getProfile().setChannelRole("user");
                                refreshStory(story);
                                Toast.makeText(context, Utility.getLocalizedString(context, "str_admin_removed", R.string.str_admin_removed), Toast.LENGTH_SHORT).show();
                            }else{
                                resolveDialog.dismiss();
                                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            resolveDialog.dismiss();
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBindMediaShare(BaseViewHolder holder, Story story) {
        try {
            if(!PreferenceManager.getMediaShareTooltip()){
                if(holder instanceof PublishedStoryViewHolder){
                    if(((PublishedStoryViewHolder) holder).binding.actionsLayout.getVisibility()==View.VISIBLE){
                        View anchorView = ((PublishedStoryViewHolder) holder).binding.actionsLayout.findViewById(R.id.actionLinkShare);
                        if(anchorView!=null){
                            Rect rect = new Rect();
                            anchorView.getGlobalVisibleRect(rect);
                            int boundPosition = rect.right + rect.left;
                            TooltipClickAction action = new TooltipClickAction() {
                                @Override
                                public void clickRequested(String text) {
                                    clickViewQuietly(anchorView, text);
                                }
                            };

                            AppCompatActivity activity = Utility.getAppCompatActivity(anchorView.getContext());
                            PopupWindow popup = new HomePageTooltipPopupWindow(activity, boundPosition, "media_share",
                                    action);


                            popup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            int height = popup.getContentView().getMeasuredHeight();

                            int xOff = 0;
                            int yOff = -anchorView.getHeight()  - popup.getHeight() - Commons.INSTANCE.dpToPxInt(64);
                            popup.showAsDropDown(anchorView, xOff, yOff, 0);
                            Constants.showMediaShareTooltip = false;
                            PreferenceManager.markMediaShareTooltipShown();
                        }
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void bindExploreChannel(ExploreChannelViewHolder holder, Story story) {
        try{
            List<Content> contents = story.getContents();
            if(contents!=null && contents.size()>0){
                Content content = contents.get(0);
                holder.titleText.setText(content.getTitle());
                holder.descriptionText.setText(content.getDescription());
                if(!TextUtils.isEmpty(content.getDescription())){
                    holder.descriptionText.setVisibility(View.VISIBLE);
                }else holder.descriptionText.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(story.getTitle())){
                    holder.labelLayout.setVisibility(View.VISIBLE);
                    holder.labelText.setText(story.getTitle());
                    try{
                        holder.labelText.setTextColor(Color.parseColor(story.getDescription()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else holder.labelLayout.setVisibility(View.GONE);

                List<Media> mediaList = content.getMediaList();
                String url = "";
                for (Media media: mediaList){
                    if(TextUtils.equals(media.getItemType(), "generic")){
                        url = media.getImgUrl();
                        break;
                    }
                }
                String imageUrl = url;

                if(!TextUtils.isEmpty(imageUrl)){
                    long startTime = System.currentTimeMillis();
                    com.bumptech.glide.Glide.u(context).v(imageUrl).r0(new RequestListener<Drawable>(){

                        @Override
                        public boolean l(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if(e!=null){
                                Utility.reportLoadEvent(context, imageUrl, endTime-startTime, "failure", e);
                            }else{
                                Utility.reportLoadEvent(context, imageUrl, endTime-startTime, "failure", null);
                            }
                            holder.imageView.setImageDrawable(null);
                            return false;
                        }

                        @Override
                        public boolean a(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(context, imageUrl, endTime-startTime, "success", null);
                            return false;
                        }
                    }).g(com.bumptech.glide.load.engine.DiskCacheStrategy.a).a0(com.bumptech.glide.Priority.HIGH).c().F0(holder.imageView);
                }else{
                    holder.imageView.setImageDrawable(null);
                }
                if (!story.isStoryFlag()) {
                    if(content.isContentFlag()){
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.joinCard.setVisibility(View.GONE);
                    }else{
                        holder.tickIcon.setVisibility(View.GONE);
                        holder.joinCard.setVisibility(View.VISIBLE);
                        holder.joinCardText.setText(Utility.getLocalizedString(context, "str_join_channel", R.string.str_join_channel));
                    }
                    holder.arrowIcon.setVisibility(View.GONE);
                }

                else {
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                    holder.joinCard.setVisibility(View.GONE);
                    holder.tickIcon.setVisibility(View.GONE);
                }

                holder.joinCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            HashMap<String, String> map = Commons.INSTANCE.buildAnalyticsMap(story);
                            map.put("story_type", story.getLayout());
                            map.put("feedName", ""+story.getFeedName());
                            map.put("channelId", ""+content.getId());
                            map.put("channelName", ""+content.getTitle());
                            if(content.isContentFlag()){
                                map.put("channelJoined", "true");
                            }
                            else map.put("channelJoined", "false");
                            map.put("exploreTopTabType", PreferenceManager.getExploreTopTabType());
                            clevertapRepository.sendEvent("channel_explore_clicked", map, clevertapUtils.getCleverTapId());
                            Intent myIntent = new Intent(context, ChannelActivity.class);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myIntent.putExtra("channelId",content.getId());
                            myIntent.putExtra("storyIndex", String.valueOf(stories.indexOf(story)));
                            myIntent.putExtra("contentIndex", String.valueOf(contents.indexOf(content)));
                            if(story.isStoryFlag()){
                                myIntent.putExtra("fromHomeFeed", true);
                            }
                            context.startActivity(myIntent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                holder.baseLayout.setOnClickListener(view -> {
                    openChannelFromFeed(story, content, contents, view);
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void removeLoadingPlaceholder(){
        try{
            // -200 is the view type of the loading placeholder at the top of the list
            if(stories.size()>0 && getItemViewType(0)==-200){
                stories.remove(0);
                notifyItemRemoved(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBindVideoStory(BaseViewHolder holder, Story story) {
        try {
            if(!PreferenceManager.getProfileOnStoryTooltip()){
                if(holder instanceof PublishedStoryViewHolder){
                    View anchorView = ((PublishedStoryViewHolder) holder).binding.cardLayout.findViewById(R.id.small_img_card);
                    if(anchorView.getVisibility()==View.GONE){
                        anchorView = ((PublishedStoryViewHolder) holder).binding.cardLayout.findViewById(R.id.old_header);
                        if(anchorView.getVisibility()==View.VISIBLE){
                            anchorView = ((PublishedStoryViewHolder) holder).binding.cardLayout.findViewById(R.id.profile_name);
                        }else{
                            Constants.showProfileOnStoryTooltip = false;
                            PreferenceManager.markProfileOnStoryTooltipShown();
                            return;
                        }
                    }
                    if(anchorView!=null){
                        Rect rect = new Rect();
                        anchorView.getGlobalVisibleRect(rect);
                        int boundPosition = rect.right + rect.left;
                        View finalAnchorView = anchorView;
                        TooltipClickAction action = new TooltipClickAction() {
                            @Override
                            public void clickRequested(String text) {
                                clickViewSilently(finalAnchorView, text);
                            }
                        };

                        AppCompatActivity activity = Utility.getAppCompatActivity(anchorView.getContext());
                        PopupWindow popup = new HomePageTooltipPopupWindow(activity, boundPosition, "profile_on_story",
                                    action);


                        popup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        int xOff = 0;
                        int yOff = 0;
                        popup.showAsDropDown(anchorView, xOff, yOff, 0);
                        Constants.showProfileOnStoryTooltip = false;
                        PreferenceManager.markProfileOnStoryTooltipShown();
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void bindFbNativeAd(FBNativeAdViewHolder holder, Story story) {
        try{
            NativeAd fbNativeAd = story.getFbNativeAd();
            if(fbNativeAd==null){
                holder.firstFrame.setVisibility(View.VISIBLE);
                holder.adMediaView.setVisibility(View.GONE);
                actionListener.dispatch("replace_with_ad", story);
            }else{
                holder.firstFrame.setVisibility(View.GONE);
                holder.adMediaView.setVisibility(View.VISIBLE);
                NativeAd nativeAd = story.getFbNativeAd();
                nativeAd.unregisterView();
                holder.headlineText.setText(nativeAd.getAdvertiserName());
                if(!TextUtils.isEmpty(nativeAd.getSponsoredTranslation())){
                    holder.advertiserText.setVisibility(View.VISIBLE);
                    holder.advertiserText.setText(nativeAd.getSponsoredTranslation());
                }
                else holder.advertiserText.setVisibility(View.GONE);
                holder.bodyText.setText(nativeAd.getAdBodyText());
                holder.callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                holder.callToActionButton.setText(nativeAd.getAdCallToAction());

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(holder.headlineText);
                clickableViews.add(holder.advertiserText);
                clickableViews.add(holder.bodyText);
                clickableViews.add(holder.callToActionButton);
                clickableViews.add(holder.adIconView);
                clickableViews.add(holder.adMediaView);
                nativeAd.registerViewForInteraction(holder.container, holder.adMediaView, holder.adIconView, clickableViews);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void hideHandAnimation() {
        try{
            Story handStory = null;
            int handAnimationPosition = 0;
            for (Story story : stories) {
                if(story.getViewType()!=null && story.getViewType()==77){
                    handStory = story;
                    handAnimationPosition = stories.indexOf(story);
                }
            }
            if(handStory!=null){
                stories.remove(handAnimationPosition);
                notifyItemRemoved(handAnimationPosition);
            }
            Intent broadcast = new Intent("hide_hand_animation");
            context.sendBroadcast(broadcast);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBindAudioStory(BaseViewHolder holder, Story story) {
        try {
            if (!PreferenceManager.getReactionTooltip()) {
                if (holder instanceof PublishedStoryViewHolder) {

                    if (((PublishedStoryViewHolder) holder).binding.actionsLayout.getVisibility() == View.VISIBLE) {
                        View anchorView = ((PublishedStoryViewHolder) holder).binding.actionsLayout.findViewById(R.id.actionReactionClick);
                        if (anchorView != null) {
                            Rect rect = new Rect();
                            anchorView.getGlobalVisibleRect(rect);
                            int width = anchorView.getWidth();
                            int boundPosition = rect.right + rect.left;
                            TooltipClickAction action = new TooltipClickAction() {
                                @Override
                                public void clickRequested(String text) {
                                    clickReactionTooltip(anchorView, text);
                                }
                            };

                            AppCompatActivity activity = Utility.getAppCompatActivity(anchorView.getContext());
                            PopupWindow popup = new HomePageTooltipPopupWindow(activity, boundPosition, "reaction",
                                    action);


                            popup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            int height = popup.getHeight();

                            int xOff = 0;
                            int yOff = -anchorView.getHeight() - height  - Commons.INSTANCE.dpToPxInt(64);
                            popup.showAsDropDown(anchorView, xOff, yOff, 0);
                            Constants.showReactionTooltip = false;
                            PreferenceManager.markReactionTooltipShown();
                        }
                    }
                }
                runInBackground("reaction");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void bindFeedWebView(FeedWebViewHolder holder, Story story) {
        try{
            String html = story.getTitle();
            String url = story.getDescription();

            AppCompatActivity activity = Utility.getAppCompatActivity(holder.webView.getContext());
            if(activity==null) return;
            WebSettings settings = holder.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setAllowContentAccess(true);
            settings.setUserAgentString("consumerApp");
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAllowFileAccess(false);
            WebViewListener jsObj = new WebViewListener(activity, circleService);
            holder.webView.addJavascriptInterface(jsObj, "WebViewListener");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                holder.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            }
            else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                WebView.setWebContentsDebuggingEnabled(true);
                settings.setAllowUniversalAccessFromFileURLs(false);
                holder.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            }else{
                holder.webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // links outside the app's own site open in an external browser
                    if(url!=null && !url.toLowerCase().startsWith("http://feed.example") && !url.toLowerCase().startsWith("https://feed.example")){
                        Utility.sendActivityChangeBroadcast(view);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }
            };
            holder.webView.setWebViewClient(webViewClient);
            if(!TextUtils.isEmpty(html)){
                holder.webView.loadHtml(html);
            }
            else if(!TextUtils.isEmpty(url)){
                holder.webView.loadPage(url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
