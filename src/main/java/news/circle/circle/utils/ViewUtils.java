package news.circle.circle.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import com.bumptech.glide.request.RequestOptions;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.databinding.PublishedStoryItemBinding;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.DurationInfo;
import news.circle.circle.repository.networking.model.creation.MediaAction;
import news.circle.circle.repository.networking.model.creation.create.ContentLocation;
import news.circle.circle.repository.networking.model.creation.create.ContentMedia;
import news.circle.circle.repository.networking.model.creation.create.CreateContentRequest;
import news.circle.circle.repository.networking.model.creation.create.CreateMediaRequest;
import news.circle.circle.repository.networking.model.creation.create.CreateStoryRequest;
import news.circle.circle.repository.networking.model.creation.create.CreationTime;
import news.circle.circle.repository.networking.model.creation.create.EditableMedia;
import news.circle.circle.repository.networking.model.creation.create.MediaProcessObject;
import news.circle.circle.repository.networking.model.creation.create.MediaTag;
import news.circle.circle.repository.networking.model.creation.tags.TagData;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.view.dialogs.StorySuccessOverlayDialog;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.circle.view.widget.PointingHandPopupWindow;

import com.google.gson.reflect.TypeToken;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The class has no fields of its own; every method is static and works only on its arguments and
 * on the singletons and preference store described above.
 */
public class ViewUtils {

    /**
     * Fires the view's click handling exactly as a user tap would; showCreationTooltip hands this
     * in as the tooltip's click action. Anything the click listener throws is caught here, so a
     * failing handler cannot crash the popup that triggered it.
     */
    public static void clickView(View view, String clevertapSource) {
        try {
            view.performClick();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when a tooltip shown by showTooltip reports a click, with index being the tab position
     * that showTabTooltip found for the tooltip type. A null or empty action does nothing at all:
     * no tab is selected and no event is sent.
     */
    public static void onTooltipClicked(int index, TabLayout tabLayout, String type, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils, String action) {

        try {
            if (!TextUtils.isEmpty(action)) {
                // An index at or beyond the current tab count skips the selection, but the
                // TOOLTIP_CLICKED event below is still sent.
                if (index < tabLayout.getTabCount())
                    Objects.requireNonNull(tabLayout.getTabAt(index)).select();
                //Send event to clevertap
                HashMap<String, Object> notificationViewedMap = new HashMap<>();
                notificationViewedMap.put("type", type);
                // The event carries only the tooltip type, e.g. {"type": "profile"}, under the id
                // returned by clevertapUtils.getCleverTapId().
                clevertapRepository.sendEvent("TOOLTIP_CLICKED", notificationViewedMap, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the tab at index; getTabAt gives null for an out-of-range index, which
     * requireNonNull turns into an exception that is caught here, so a bad index is silently
     * ignored.
     */
    public static void selectTab(TabLayout tabLayout, int index, String str) {
        try {
            Objects.requireNonNull(tabLayout.getTabAt(index)).select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the one-time tooltip for the tab whose model name contains type, then records in
     * PreferenceManager that this tooltip type was shown. The position in tabModelArrayList is
     * used directly as the TabLayout position, so the model list must be in the same order as the
     * tabs. Nothing happens when the layout has no tabs, no model name matches, or the matching
     * tab has no custom view.
     */
    public static void showTabTooltip(String type, TabLayout tabLayout, List<Tab> tabModelArrayList, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        try {
            if (tabLayout.getTabCount() > 0) {
                Tab selectedTab = null;
                int selectedTabPos = 0;
                for (Tab tabModel : tabModelArrayList) {
                    // Matching is a substring test and the first hit wins; for names ["home_feed",
                    // "explore_local"] and type "explore", position 1 is chosen.
                    if (tabModel.getName() != null && type != null && tabModel.getName().contains(type)) {
                        selectedTab = tabModel;
                        selectedTabPos = tabModelArrayList.indexOf(tabModel);
                        break;
                    }
                }
                if (null != selectedTab) {
                    TabLayout.Tab menuItem = tabLayout.getTabAt(selectedTabPos);
                    View view = Objects.requireNonNull(menuItem).getCustomView();
                    if (null != view) {
                        final Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        // Sum of the left and right screen edges, which is twice the tab's
                        // horizontal centre; a tab spanning 200 to 360 px gives 560, handed
                        // unchanged to HomePageTooltipPopupWindow through showTooltip.
                        final int totalCenterValues = rect.right + rect.left;

                        //Found the menu item whose method is to be executed
                        showTooltip(type, view, totalCenterValues, selectedTabPos, clevertapRepository, clevertapUtils, tabLayout);

                        //Once tooltip is shown once, mark preference as true to avoid showing it next time
                        switch (type) {
                            case "creation":
                                PreferenceManager.markCreationTooltipShown();
                                break;
                            case "notification":
                                PreferenceManager.markNotificationTabTooltipShown();
                                break;
                            case "profile":
                                PreferenceManager.markProfileTooltipShown();
                                break;
                            case "explore":
                                PreferenceManager.markExploreTooltipShown();
                                // explore also marks the home tooltip
                            case "home":
                                PreferenceManager.markHomeTabTooltipShown();
                                break;
                            // Any other type string reaches default and marks nothing, so no
                            // preference records that its tooltip was shown.
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Copies the stored profile into the Freshchat user and identifies that user by profile id,
     * then always pushes user properties through setFreshchatProperties. Profile work runs only
     * when the profile, its name and its phone object are present; otherwise only the properties
     * are sent.
     */
    public static void restoreChatUser(Context context, String deviceId) throws Exception {


        try {
            final String first_name, last_name, email;
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getName() != null && profile.getPhone() != null) {
                first_name = profile.getName().getFirst();
                last_name = profile.getName().getLast();
                email = TextUtils.isEmpty(profile.getEmail()) ? profile.getNumber() + "@gmail.com" : profile.getEmail();
                FreshchatUser user = Freshchat.getInstance(context).getUser();
                // Prefixing "" turns each value into a String; a null name part becomes the text
                // "null" rather than null.
                user.setFirstName("" + first_name);
                user.setLastName("" + last_name);
                user.setEmail("" + email);
                if (profile.getPhone() != null && !TextUtils.isEmpty(profile.getPhone().getNumber())) {
                    // The country code from preferences gets a leading plus, so a stored code of
                    // 91 is sent as "+91" beside the bare number; the phone is set only when the
                    // number is non-empty.
                    user.setPhone("+" + PreferenceManager.getCountryCode(), profile.getPhone().getNumber());
                }
                Freshchat.getInstance(context).setUser(user);
                // identifyUser with the restore id the SDK already holds lets it re-attach the
                // existing chat user; an empty id, or any failure while reading it, falls back to
                // identifying with a null restore id.
                try {
                    String restoreId = Freshchat.getInstance(context).getUser().getRestoreId();
                    if (!TextUtils.isEmpty(restoreId)) {
                        Freshchat.getInstance(context).identifyUser(profile.getId(), restoreId);
                    } else {
                        Freshchat.getInstance(context).identifyUser(profile.getId(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Freshchat.getInstance(context).identifyUser(profile.getId(), null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try block, so properties are pushed even when no profile exists, and any
        // exception from setFreshchatProperties reaches the caller of this method.
        setFreshchatProperties(context, deviceId);
    }

    /**
     * Sends a try_again_error analytics event describing a failed upload, tagged with the kind of
     * story in progress and whether the device is online. failureReason goes under "cause" and
     * error under "from", with "source" fixed to "creation".
     */
    public static void logUploadError(String failureReason, String error, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils, Context context) {
        try {
            // The story and media list come from the shared uploader, so the event describes
            // whatever upload that singleton currently holds.
            Story singleStory = SingletonMediaUploader.getInstance().getSingleStory();
            String storyType = null;
            if (singleStory != null) {
                try {
                    // The kind comes from the uploader's story: layout "inshort" with at least one
                    // media component gives "inshort", "inshort" with none gives "text", and any
                    // other layout gives "tap-tap". A null layout throws here, is caught, and the
                    // event is sent without a storyType key.
                    if (singleStory.getLayout().equals("inshort")) {
                        if (SingletonMediaUploader.getInstance().getMediaComponents() != null && SingletonMediaUploader.getInstance().getMediaComponents().size() > 0) {
                            storyType = "inshort";
                        } else {
                            storyType = "text";
                        }
                    } else {
                        storyType = "tap-tap";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HashMap<String, Object> requestHashMap = new HashMap<>();
            requestHashMap.put("cause", failureReason);
            if (!TextUtils.isEmpty(storyType)) {
                requestHashMap.put("storyType", storyType);
            }
            requestHashMap.put("source", "creation");
            requestHashMap.put("from", error);
            // The connectivity flag is stored as a boolean object, while the other values in this
            // map are strings.
            requestHashMap.put("networkConnected",isNetworkConnected(context));
            clevertapRepository.sendEvent("try_again_error", requestHashMap, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the active network is connected; no active network, a null
     * ConnectivityManager, or any exception such as a missing permission all give false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null) {
                isConnected = connectivityManager.getActiveNetworkInfo().isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }


    /**
     * Sends the story_api_called event with a snapshot of the upload: who created it, where, which
     * tag, how many images and videos, and which template features were used. failed is sent as-is
     * under "status", and singleStory supplies only the story number; everything else comes from
     * SingletonMediaUploader and PreferenceManager.
     */
    public static void logStoryUploadStatus(String failed, Story singleStory, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        try {
            int videoCount = 0;
            int imageCount = 0;
            boolean isVoiceOver = false;
            BaseMediaComponent secondaryComponent;
            String voText;

            List<TagData> tagData = SingletonMediaUploader.getInstance().getTags();
            List<BaseMediaComponent> mediaComponents = SingletonMediaUploader.getInstance().getMediaComponents();
            String postId = SingletonMediaUploader.getInstance().getPostId();
            String title = SingletonMediaUploader.getInstance().getTitle();
            String questionText = SingletonMediaUploader.getInstance().getQuestionText();
            String templateId = SingletonMediaUploader.getInstance().getTemplateId();
            secondaryComponent = SingletonMediaUploader.getInstance().getSecondaryComponent();
            String cityName = PreferenceManager.getCityName();
            String cityId = PreferenceManager.getCityId();
            String tagName = "";
            // Only the first tag's id is reported, and the tag key is left out entirely when there
            // are no tags.
            if (tagData != null && tagData.size() > 0) {
                tagName = tagData.get(0).getId();
            }
            String latitude = "";
            if (!TextUtils.isEmpty(SingletonMediaUploader.getInstance().getLatitude())) {
                latitude = SingletonMediaUploader.getInstance().getLatitude();
            }
            String longitude = "";
            if (!TextUtils.isEmpty(SingletonMediaUploader.getInstance().getLongitude())) {
                longitude = SingletonMediaUploader.getInstance().getLongitude();
            }

            String source = "";
            if (!TextUtils.isEmpty(SingletonMediaUploader.getInstance().getSource())) {
                source = SingletonMediaUploader.getInstance().getSource();
            }

            // Counts by component type; any video with a local voice-over file path sets
            // voiceOver. For [video with voice-over, image, video] this gives videoCount 2,
            // imageCount 1 and voiceOver "true"; types other than image and video are not counted.
            if (mediaComponents != null && mediaComponents.size() > 0) {
                for (BaseMediaComponent baseMediaComponent : mediaComponents) {
                    if (baseMediaComponent.getType().equals("video")) {
                        videoCount++;
                        if (!TextUtils.isEmpty(baseMediaComponent.getVOFilePath())) {
                            isVoiceOver = true;
                        }
                    } else if (baseMediaComponent.getType().equals("image")) {
                        imageCount++;
                    }
                }
            }
            // Each profile lookup has its own try, so a missing profile, location or phone blanks
            // just that one field instead of dropping the whole event.
            String thana;
            try {
                thana = PreferenceManager.getProfile().getLocation().getLocality();
            } catch (Exception e) {
                e.printStackTrace();
                thana = "";
            }
            String userId;
            try {
                userId = PreferenceManager.getProfileInfo().getId();
            } catch (Exception e) {
                e.printStackTrace();
                userId = "";
            }
            String creatorNumber;
            try {
                creatorNumber = PreferenceManager.getProfile().getPhone().getNumber();
            } catch (Exception e) {
                e.printStackTrace();
                creatorNumber = "";
            }

            if (TextUtils.isEmpty(postId)) {
                postId = "";
            }

            HashMap<String, Object> requestHashMap = new HashMap<>();
            requestHashMap.put("status", failed);
            requestHashMap.put("postID", postId);
            requestHashMap.put("creatorID", userId);
            requestHashMap.put("creatorNumber", creatorNumber);
            if (!TextUtils.isEmpty(tagName)) {
                requestHashMap.put("tag", tagName);
            }
            requestHashMap.put("from", source);
            requestHashMap.put("thana", thana);
            requestHashMap.put("postCity", cityName);
            requestHashMap.put("postCityID", cityId);
            // Counts are sent as strings, e.g. "2", not as numbers.
            requestHashMap.put("imageCount", String.valueOf(imageCount));
            requestHashMap.put("videoCount", String.valueOf(videoCount));
            // Only whether a title exists is reported, never the title text.
            requestHashMap.put("title", !TextUtils.isEmpty(title) ? "filled" : "empty");
            requestHashMap.put("latitude", latitude);
            requestHashMap.put("longitude", longitude);
            if (!TextUtils.isEmpty(templateId)) {
                requestHashMap.put("templateId", templateId);
            }
            // newsTemplate is "true" whenever a caption was entered; voiceOver reflects the count
            // loop above.
            try {
                if (singleStory != null && singleStory.getNumber() != null) {
                    requestHashMap.put("storyNumber", singleStory.getNumber() +"");
                }
                if (!TextUtils.isEmpty(SingletonMediaUploader.getInstance().getCaption())) {
                    requestHashMap.put("newsTemplate", "true");
                } else {
                    requestHashMap.put("newsTemplate", "false");
                }
                if (isVoiceOver) {
                    requestHashMap.put("voiceOver", "true");
                } else {
                    requestHashMap.put("voiceOver", "false");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // questionTemplate is only ever added as "true"; with no question text the key is
            // absent rather than "false".
            if (!TextUtils.isEmpty(questionText)) {
                requestHashMap.put("questionTemplate", "true");
            }
            // VO takes one of three values: a secondary component with voice-over text gives "VO
            // text", one without text gives "Self VO", and no secondary component gives "NA".
            if (secondaryComponent != null) {
                voText = secondaryComponent.getVoText();
                if (!TextUtils.isEmpty(voText)) {
                    requestHashMap.put("VO", "VO text");
                } else {
                    requestHashMap.put("VO", "Self VO");
                }
            } else {
                requestHashMap.put("VO", "NA");
            }
            // Every analytics call in this class passes clevertapUtils.getCleverTapId() as the
            // identity for the event.
            clevertapRepository.sendEvent("story_api_called", requestHashMap, clevertapUtils.getCleverTapId());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pushes app and user attributes to Freshchat as a map of strings; exceptions are not caught
     * here and go to the caller, which is restoreChatUser when reached from there.
     */
    public static void setFreshchatProperties(Context applicationContext, String deviceId) throws Exception {
        Map<String, String> properties = new HashMap<>();
        properties.put("app_version_name", "2.8.62");
        properties.put("app_name", "NewsApp");
        properties.put("device_id", "" + deviceId);
        properties.put("languageCode", "" + PreferenceManager.getLanguageCode());
        if (PreferenceManager.getProfile() != null && PreferenceManager.getProfile().getRoles() != null) {
            // The TypeToken gives Gson the generic List<String> type, so the roles are written as
            // a JSON array such as ["a","b"].
            Type type = new TypeToken<List<String>>() {
            }.getType();
            properties.put("user_roles", "" + new Gson().toJson(PreferenceManager.getProfile().getRoles(), type));
        } else {
            // Without roles the key still gets an empty JSON array, so user_roles is always
            // present.
            properties.put("user_roles", "[]");
        }
        // Device segment, city id and city name are added only when present, so missing values are
        // left out of the map rather than sent.
        if (PreferenceManager.getDevicesData() != null) {
            properties.put("device_segment", "" + PreferenceManager.getDevicesData().getDeviceSegment());
        }
        if (PreferenceManager.getCityId() != null) {
            properties.put("cityId", PreferenceManager.getCityId());
        }
        if (PreferenceManager.getCityName() != null) {
            properties.put("cityName", PreferenceManager.getCityName());
        }
        Freshchat.getInstance(applicationContext).setUserProperties(properties);
    }


    /**
     * Shows the selected or plain download and share icons for a published story card from the
     * story's activity flags. Every path sets both icons, so a binding reused for another story
     * never keeps the earlier story's selected state.
     */
    public static void updateActionIcons(PublishedStoryItemBinding itemView, Story story) {
        try {
            if(story.getActivity() != null){
                // A download entry whose flag is false counts the same as no entry; the plain
                // download icon is the whatsapp drawable.
                if (story.getActivity().getDownload() != null && story.getActivity().getDownload().isFlag())
                    ((ImageView) itemView.feedbackTextLayout.findViewById(R.id.ivDownload)).setImageResource(R.drawable.ic_download_selected);
                else
                    ((ImageView) itemView.feedbackTextLayout.findViewById(R.id.ivDownload)).setImageResource(R.drawable.whatsapp);

                if (story.getActivity().getShare() != null && story.getActivity().getShare().isFlag())
                    ((ImageView) itemView.feedbackTextLayout.findViewById(R.id.ivShare)).setImageResource(R.drawable.share_selected);
                else
                    ((ImageView) itemView.feedbackTextLayout.findViewById(R.id.ivShare)).setImageResource(R.drawable.share_feed);

            }else{
                ((ImageView) itemView.feedbackTextLayout.findViewById(R.id.ivDownload)).setImageResource(R.drawable.whatsapp);
                ((ImageView) itemView.feedbackTextLayout.findViewById(R.id.ivShare)).setImageResource(R.drawable.share_feed);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the creation tooltip over menuItemView and marks it shown; tapping the tooltip clicks
     * menuItemView itself through clickView. Positioning matches showTooltip, with the fixed
     * tooltip type "floating_home_creation".
     */
    public static void showCreationTooltip(View menuItemView) {

        try {
            final Rect rect = new Rect();
            menuItemView.getGlobalVisibleRect(rect);
            // As in showTabTooltip, left plus right equals twice the anchor's horizontal centre.
            final int totalCenterValues = rect.right + rect.left;
            final TooltipClickAction action = (type) -> {
                clickView(menuItemView, type);
            };
            AppCompatActivity appCompatActivity = Utility.getAppCompatActivity(menuItemView.getContext());
            final PopupWindow popupWindow = new HomePageTooltipPopupWindow(appCompatActivity, totalCenterValues, "floating_home_creation", action);
            popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.getContentView().getMeasuredHeight();
            int yOffset;
            // showAsDropDown puts the popup's top at the anchor's bottom plus yOffset, so
            // subtracting the anchor height, the popup height and then 64 dp leaves the popup's
            // bottom 64 dp above the anchor's top. For a 150 px anchor, a 300 px popup and 64 dp
            // of 128 px, the final offset is -578.
            yOffset = (-menuItemView.getHeight() - popupWindow.getHeight());
            Objects.requireNonNull(appCompatActivity);
            popupWindow.showAsDropDown(menuItemView, 0, yOffset-(int)Utility.dpToPx(64,appCompatActivity), 0);
            // Same preference that showTabTooltip sets for type "creation", so either path records
            // the same shown state.
            PreferenceManager.markCreationTooltipShown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a HomePageTooltipPopupWindow above a tab's custom view and sends TOOLTIP_TRIGGERED; a
     * click on the tooltip reaches onTooltipClicked with this tab's position and TabLayout.
     * totalCenterValues is passed through exactly as the caller computed it.
     */
    public static void showTooltip(String type, View menuItemView, int totalCenterValues, int position, ClevertapRepository repository, ClevertapUtils clevertapUtils, TabLayout tabLayout) {

        try {
            final TooltipClickAction action = (event) -> {
                onTooltipClicked(position,tabLayout,type,repository,clevertapUtils,event);
            };
            AppCompatActivity appCompatActivity = Utility.getAppCompatActivity(menuItemView.getContext());
            final PopupWindow popupWindow;

            popupWindow = new HomePageTooltipPopupWindow(appCompatActivity, totalCenterValues, type, action);
            popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.getContentView().getMeasuredHeight();
            int yOffset;
            yOffset = (-menuItemView.getHeight() - popupWindow.getHeight());
            Objects.requireNonNull(appCompatActivity);
            // Same offset arithmetic as showCreationTooltip: the popup ends 64 dp above the
            // anchor's top.
            popupWindow.showAsDropDown(menuItemView, 0, yOffset-(int)Utility.dpToPx(64,appCompatActivity), 0);

            /*** Send event to Clevertap*/
            HashMap<String, Object> requestHashMap = new HashMap<>();
            // The event sits in the same try as the popup, so if showing the popup throws, no
            // trigger event is sent.
            requestHashMap.put("type", type);
            repository.sendEvent("TOOLTIP_TRIGGERED", requestHashMap, clevertapUtils.getCleverTapId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a pointing-hand popup over the first tab whose model name contains "explore" and sets
     * Constants.exploreHintShown. Tapping it selects that tab through selectTab. As in
     * showTabTooltip, the model list order must match the tab order.
     */
    public static void showPointingHand(TabLayout tabLayout, List<Tab> tabModelArrayList) {
        try {
            if (tabLayout.getTabCount() > 0) {
                Tab selectedTab = null;
                int selectedTabPos = 0;
                for (Tab tabModel : tabModelArrayList) {
                    if (tabModel.getName() != null && tabModel.getName().contains("explore")) {
                        selectedTab = tabModel;
                        selectedTabPos = tabModelArrayList.indexOf(tabModel);
                        break;
                    }
                }
                if (null != selectedTab) {
                    TabLayout.Tab tab = tabLayout.getTabAt(selectedTabPos);
                    View menuItemView = Objects.requireNonNull(tab).getCustomView();
                    // A tab without a custom view throws here, the exception is caught below, and
                    // the whole hint is skipped.
                    Objects.requireNonNull(menuItemView);
                    AppCompatActivity appCompatActivity = Utility.getAppCompatActivity(menuItemView.getContext());
                    int finalSelectedTabPos = selectedTabPos;
                    final TooltipClickAction action = (type) -> {
                        selectTab(tabLayout, finalSelectedTabPos, type);
                    };
                    final PopupWindow popupWindow;

                    // The anchor's width in pixels is handed to the hand popup; it is 0 if the tab
                    // has not been laid out yet.
                    popupWindow = new PointingHandPopupWindow(Objects.requireNonNull(appCompatActivity), menuItemView.getWidth(), action);
                    popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    popupWindow.getContentView().getMeasuredHeight();
                    int yOffset;
                    // Without the extra 64 dp used for tooltips, the hand popup's bottom edge
                    // lines up with the anchor's top.
                    yOffset = (-menuItemView.getHeight() - popupWindow.getHeight());
                    popupWindow.showAsDropDown(menuItemView, 0, yOffset, 0);
                    // A static field, unlike the PreferenceManager marks, so this flag is held
                    // only in memory for the running process.
                    Constants.exploreHintShown = true;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the story-success overlay; setCancelable(false) means back presses and outside taps do
     * not dismiss it, so the dialog has to close itself.
     */
    public static void showPostPublished(Context context) {
        try {

            Dialog dialog = new StorySuccessOverlayDialog(context);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints a story's reaction icon and total reaction count. view may be the icon itself or a
     * container holding reactionIcon and the count views. There is no try block and
     * story.getReaction() is used unchecked, so the story must carry a reaction object.
     */
    public static void updateReactionViews(Story story, View view) {
        Reaction reaction = story.getReaction();
        AppCompatImageView reactionIcon;
        int reactionCount = 0;

        Log.d("dcnfxdc","hereee camee");

        if (view instanceof AppCompatImageView) {
            reactionIcon = (AppCompatImageView) view;
        } else {
            reactionIcon = view.findViewById(R.id.reactionIcon);
        }
        // Starts from the unselected icon chosen by getReactionIcon, then each reaction the user
        // has flagged overrides it; checks run clap, smile, angry, love, so with several flags the
        // last one wins.
        int currentReactionIcon = getReactionIcon(reaction);
        reactionIcon.setImageResource(currentReactionIcon);
        if (reaction.getClapShare() != null) {
            // The count is the sum of totals over every present reaction type; clap total 3 plus
            // love total 2 with love flagged gives 5 and the love_selected icon.
            reactionCount = reaction.getClapShare().getTotal();

            if (reaction.getClapShare().isFlag())
                reactionIcon.setImageResource(R.drawable.clap_selected);
        }

        if (reaction.getSmileShare() != null) {
            reactionCount += reaction.getSmileShare().getTotal();

            if (reaction.getSmileShare().isFlag())
                reactionIcon.setImageResource(R.drawable.ic_happy_selected);
        }
        if (reaction.getAngryShare() != null) {
            reactionCount += reaction.getAngryShare().getTotal();

            if (reaction.getAngryShare().isFlag())
                reactionIcon.setImageResource(R.drawable.sad_selected);
        }

        if (reaction.getLoveShare() != null) {
            reactionCount += reaction.getLoveShare().getTotal();

            if (reaction.getLoveShare().isFlag())
                reactionIcon.setImageResource(R.drawable.love_selected);
        }

        // The count is written only when a reactionCount view is found under view, so a bare icon
        // gets only its image.
        AppCompatTextView reactionCountView = view.findViewById(R.id.reactionCount);
        if (reactionCountView != null) {
            reactionCountView.setText(Utility.formatCompactCount(reactionCount));
            // INVISIBLE, unlike GONE, keeps the layout's space, so a zero count hides the number
            // without moving the views around it.
            if (reactionCount > 0) {
                view.findViewById(R.id.reactionCountLayout).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.reactionCountLayout).setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Restyles an existing tab view for its selected or idle state: the title colour, the icon
     * size when there is no title, and which of the tab's two images to load. createMainTabView
     * applies the same logic to a freshly inflated view.
     */
    public static void styleTabView(View view, TabLayout layout, Tab tab, boolean currentTab, Activity activity) {
        try {

            ImageView menuItemImage = view.findViewById(R.id.feedIcon);
            TextView menuItemTitle = view.findViewById(R.id.feedLabel);
            Point size = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            // Screen width in pixels from the default display, used only for untitled icons.
            int width = size.x;

            String tabTitle = Utility.getLocalizedTabTitle(tab);
            menuItemTitle.setText(tabTitle);
            if (currentTab) {
                if (!TextUtils.isEmpty(tabTitle)) {
                    menuItemTitle.setVisibility(View.VISIBLE);
                    menuItemTitle.setTextColor(Color.parseColor("#bd0537"));
                } else {
                    menuItemTitle.setVisibility(View.GONE);
                    ViewGroup.LayoutParams param = menuItemImage.getLayoutParams();
                    // An untitled icon gets an equal share of the screen: 1080 px over 5 tabs
                    // gives 216 px wide, 50 dp tall. A layout with no tabs divides by zero; the
                    // exception is caught and the rest of the styling is skipped.
                    param.width = width / layout.getTabCount();
                    param.height = (int) Utility.dpToPx(50, activity);
                    menuItemImage.setLayoutParams(param);
                }
                // The selected state loads the active image; an empty URL loads nothing, so the
                // icon keeps whatever it showed before.
                if (null != tab.getImage() && !TextUtils.isEmpty(tab.getImage().getActive())) {
                    if (PreferenceManager.getProfile() != null && !TextUtils.isEmpty(tab.getType()) && !TextUtils.isEmpty(tab.getName())) {
                        // Circle crop applies only to a "Tab"-type tab whose lower-cased name
                        // contains "profile", and only while a profile is stored.
                        if (TextUtils.equals(tab.getType(), "Tab") && tab.getName().toLowerCase().contains("profile")) {
                            GlideApp.with(activity).load(Uri.parse(tab.getImage().getActive())).circleCrop().into(menuItemImage);
                        } else {
                            GlideApp.with(activity).load(Uri.parse(tab.getImage().getActive())).into(menuItemImage);
                        }
                    } else {
                        GlideApp.with(activity).load(Uri.parse(tab.getImage().getActive())).into(menuItemImage);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(tabTitle)) {
                    menuItemTitle.setVisibility(View.VISIBLE);
                    menuItemTitle.setTextColor(Color.parseColor("#777777"));
                } else {
                    menuItemTitle.setVisibility(View.GONE);
                    ViewGroup.LayoutParams param = menuItemImage.getLayoutParams();
                    param.width = width / layout.getTabCount();
                    param.height = (int) Utility.dpToPx(50, activity);
                    menuItemImage.setLayoutParams(param);
                }
                // The idle state mirrors the selected block above, using the idle image instead of
                // the active one.
                if (null != tab.getImage() && !TextUtils.isEmpty(tab.getImage().getIdle())) {

                    if (PreferenceManager.getProfile() != null && !TextUtils.isEmpty(tab.getType()) && !TextUtils.isEmpty(tab.getName())) {
                        if (TextUtils.equals(tab.getType(), "Tab") && tab.getName().toLowerCase().contains("profile")) {
                            GlideApp.with(activity).load(Uri.parse(tab.getImage().getIdle())).circleCrop().into(menuItemImage);
                        } else {
                            GlideApp.with(activity).load(Uri.parse(tab.getImage().getIdle())).into(menuItemImage);
                        }
                    } else {
                        GlideApp.with(activity).load(Uri.parse(tab.getImage().getIdle())).into(menuItemImage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks a builder by the tab's menuType: 1 gives the default view, 2 the compact view, 3 the
     * subscribe button; null or any other value falls back to the default view. Each builder adds
     * the view to linearLayoutCompat itself, and the returned view may be null.
     */
    public static @Nullable
    View addTopTabNavView(Tab tab, Context context, LinearLayoutCompat linearLayoutCompat) {
        if (null != tab.getMenuType()) {
            switch (tab.getMenuType()) {
                case 1:
                    return createDefaultTabView(tab, context, linearLayoutCompat);
                case 2:
                    return createCompactTabView(tab, context, linearLayoutCompat);

                case 3:
                    return createSubscribeButton(tab, context, linearLayoutCompat);
                default:
                    return createDefaultTabView(tab, context, linearLayoutCompat);

            }
        } else {
            return createDefaultTabView(tab, context, linearLayoutCompat);
        }
    }

    /**
     * Builds one top-bar entry, adds it to linearLayoutCompat and returns it; returns null, adding
     * nothing, when the tab has no image or context is null. The tab's name must be non-null.
     * Branches are tried in the order invite, suggestion, reward, generic by substring match, so a
     * name containing both "invite" and "reward" is built as invite.
     */
    public static @Nullable
    View createDefaultTabView(Tab tab, Context context, LinearLayoutCompat linearLayoutCompat) {
        View tabView;
        if (tab.getImage() != null && context != null) {
            if (tab.getName().contains("invite")) {
                tabView = LayoutInflater.from(context).inflate(R.layout.refer_tab_layout, null);
                AppCompatTextView txt = tabView.findViewById(R.id.text);
                AppCompatImageView img = tabView.findViewById(R.id.invite_icon);
                CardView card = tabView.findViewById(R.id.wallet_dot);

                // The dot card is always hidden when the entry is created.
                card.setVisibility(View.GONE);
                txt.setText(Utility.getLocalizedTabTitle(tab));
                GlideApp.with(context).load(Uri.parse(tab.getImage().getIdle())).into(img);
            /*Leave extra space between tabs*/
                LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins((int) (Utility.dpToPx(12.0f, context)), 0, (int) Utility.dpToPx(12.0f, context), 0);
                tabView.setLayoutParams(layoutParams);
                linearLayoutCompat.addView(tabView);
                // Fixed ids tell the entry kinds apart, and createCompactTabView assigns the same
                // ids to the same kinds. Invite and generic entries store the tab as the plain
                // tag, while suggestion and reward entries store it under R.id.tabTag, so readers
                // must look in the matching slot.
                tabView.setId(999);
                tabView.setTag(tab);
            } else if (tab.getName().contains("suggestion")) {
                tabView = LayoutInflater.from(context).inflate(R.layout.feedback_tab_layout, null);
                AppCompatTextView count = tabView.findViewById(R.id.count);
                AppCompatImageView img = tabView.findViewById(R.id.imageIcon);
                // The badge shows the unread chat count last stored by onUnreadCountReceived, read
                // once when the view is built; 3 unread shows "3", zero hides the badge.
                if (Constants.unreadMessageCount > 0) {
                    count.setVisibility(View.VISIBLE);
                    count.setText("" + Constants.unreadMessageCount);
                } else {
                    count.setVisibility(View.GONE);
                }

                GlideApp.with(context).load(Uri.parse(tab.getImage().getIdle())).into(img);
            /*Leave extra space between tabs*/
                LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMarginEnd((int) (Utility.dpToPx(8, context)));
                tabView.setLayoutParams(layoutParams);
                linearLayoutCompat.addView(tabView);
                tabView.setId(998);
                tabView.setTag(R.id.tabTag, tab);
            } else if (tab.getName().contains("reward")) {
                tabView = LayoutInflater.from(context).inflate(R.layout.reward_tab_layout, null);
                AppCompatTextView count = tabView.findViewById(R.id.count);
                AppCompatImageView img = tabView.findViewById(R.id.imageIcon);
                count.setVisibility(View.GONE);

                GlideApp.with(context).load(Uri.parse(tab.getImage().getIdle())).into(img);
            /*Leave extra space between tabs*/
                LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMarginEnd((int) (Utility.dpToPx(8, context)));
                tabView.setLayoutParams(layoutParams);
                linearLayoutCompat.addView(tabView);
                tabView.setId(994);
                tabView.setTag(R.id.tabTag, tab);
            } else {
                // Generic entry: a FrameLayout holding a 28 dp icon with 4 dp padding and a
                // centred white text, the text hidden unless it shows the profile initial.
                tabView = new FrameLayout(context);
                AppCompatImageView img = new AppCompatImageView(context);
                img.setId(996);
                AppCompatTextView txt = new AppCompatTextView(context);
                txt.setId(995);
                ((ViewGroup) tabView).addView(img);
                ((ViewGroup) tabView).addView(txt);
                // The casts work only because each child was added first: FrameLayout.addView
                // without parameters gives the child FrameLayout.LayoutParams, whereas before
                // adding getLayoutParams returns null.
                FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) img.getLayoutParams();
                iconParams.width = (int) (Utility.dpToPx(28, context));
                iconParams.height = (int) (Utility.dpToPx(28, context));
                img.setLayoutParams(iconParams);
                img.setPadding((int) Utility.dpToPx(4, context), (int) Utility.dpToPx(4, context), (int) Utility.dpToPx(4, context), (int) Utility.dpToPx(4, context));

                FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) txt.getLayoutParams();
                textParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textParams.gravity = Gravity.CENTER;

                txt.setLayoutParams(textParams);
                txt.setGravity(Gravity.CENTER);
                txt.setTextColor(Color.WHITE);
                txt.setVisibility(View.GONE);

                // Profile entries prefer the profile photo in a circle, then a coloured circle
                // seeded from the profile number with the first-name initial drawn over it, then
                // the tab's idle icon.
                Profile profile = PreferenceManager.getProfileInfo();
                if (tab.getName().contains("profile")) {
                    if (profile != null && !TextUtils.isEmpty(profile.getImage())) {
                        GlideApp.with(context).load(Uri.parse(profile.getImage())).apply(RequestOptions.circleCropTransform()).into(img);
                    } else if (profile != null && profile.getName() != null && !TextUtils.isEmpty(profile.getName().getFirst())) {
                        // The profile number must be non-null in this branch, since it is
                        // converted with intValue before being passed as text to
                        // Utility.getRoundColorDrawable.
                        Drawable drawable = Utility.getRoundColorDrawable(String.valueOf(profile.getNumber().intValue()), context);
                        String initialLetter = Utility.getInitialLetter(profile.getName().getFirst());
                        img.setImageDrawable(drawable);
                        txt.setText(initialLetter);
                        txt.setVisibility(View.VISIBLE);
                    } else {
                        GlideApp.with(context).load(Uri.parse(tab.getImage().getIdle())).into(img);
                        txt.setVisibility(View.GONE);
                    }
                } else {
                    GlideApp.with(context).load(Uri.parse(tab.getImage().getIdle())).into(img);
                    txt.setVisibility(View.GONE);
                }

                // The container is added before its LayoutParams are read, for the same reason as
                // the children: it then holds the parameters that LinearLayoutCompat generated for
                // it.
                linearLayoutCompat.addView(tabView);
                LinearLayout.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) ((FrameLayout) tabView).getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.setMarginEnd((int) Utility.dpToPx(12, context));
                ((FrameLayout) tabView).setLayoutParams(layoutParams);
                ((FrameLayout) tabView).setId(997);
                ((FrameLayout) tabView).setTag(tab);
                // Resolves the theme's borderless ripple; it is applied only on API 23 and up, so
                // older devices get no pressed background on this entry.
                TypedValue outValue = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ((FrameLayout) tabView).setBackground(context.getDrawable(outValue.resourceId));
            }

        } else {
            return null;
        }
        return tabView;
    }

    /**
     * Compact counterpart of createDefaultTabView that adds the entry to linearLayoutCompat and
     * returns it, or returns null when context is null. It does not check tab.getImage(), so the
     * tab must have a non-null image and name. Branch order here is suggestion, reward, invite,
     * generic.
     */
    public static View createCompactTabView(Tab tab, Context context, LinearLayoutCompat linearLayoutCompat) {
        View tabView = null;
        if (context != null) {
            if (tab.getName().contains("suggestion")) {
                tabView = LayoutInflater.from(context).inflate(R.layout.feedback_tab_layout, null);
                AppCompatTextView count = tabView.findViewById(R.id.count);
                AppCompatImageView img = tabView.findViewById(R.id.imageIcon);
                if (Constants.unreadMessageCount > 0) {
                    count.setVisibility(View.VISIBLE);
                    count.setText("" + Constants.unreadMessageCount);
                } else {
                    count.setVisibility(View.GONE);
                }
                GlideApp.with(context).load(Uri.parse(tab.getImage().getIdle())).into(img);
                LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMarginEnd((int) (Utility.dpToPx(8, context)));
                tabView.setLayoutParams(layoutParams);
                linearLayoutCompat.addView(tabView);
                tabView.setId(998);
                // Here every kind stores the tab as the plain tag, unlike the suggestion and
                // reward entries of createDefaultTabView.
                tabView.setTag(tab);
            } else if (tab.getName().contains("reward")) {
                tabView = LayoutInflater.from(context).inflate(R.layout.reward_tab_layout, null);
                AppCompatTextView count = tabView.findViewById(R.id.count);
                AppCompatImageView img = tabView.findViewById(R.id.imageIcon);
                count.setVisibility(View.GONE);
                GlideApp.with(context).load(Uri.parse(tab.getImage().getIdle())).into(img);

                /*Leave extra space between tabs*/
                LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMarginEnd((int) (Utility.dpToPx(8, context)));
                tabView.setLayoutParams(layoutParams);
                linearLayoutCompat.addView(tabView);
                tabView.setId(994);
                tabView.setTag(tab);
            } else if (tab.getName().contains("invite")) {
                tabView = LayoutInflater.from(context).inflate(R.layout.refer_tab_layout, null);
                AppCompatTextView txt = tabView.findViewById(R.id.text);
                AppCompatImageView img = tabView.findViewById(R.id.invite_icon);
                CardView card = tabView.findViewById(R.id.wallet_dot);

                card.setVisibility(View.GONE);
                txt.setText(Utility.getLocalizedTabTitle(tab));
                GlideApp.with(context).load(Uri.parse(tab.getImage().getIdle())).into(img);
            /*Leave extra space between tabs*/
                LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins((int) (Utility.dpToPx(12.0f, context)), 0, (int) Utility.dpToPx(12.0f, context), 0);
                tabView.setLayoutParams(layoutParams);
                linearLayoutCompat.addView(tabView);
                tabView.setId(999);
                tabView.setTag(tab);
            } else {
                // Generic compact entry: a vertical LinearLayoutCompat with a 16 dp icon above a
                // 10 sp grey title, separated by a 4 dp top margin on the title.
                tabView = new LinearLayoutCompat(context);
                AppCompatImageView img = new AppCompatImageView(context);

                img.setId(996);
                AppCompatTextView txt = new AppCompatTextView(context);

                ((ViewGroup) tabView).addView(img);
                ((ViewGroup) tabView).addView(txt);
                // The cast holds because img was already added to a LinearLayoutCompat, which
                // gives it LinearLayoutCompat.LayoutParams.
                LinearLayout.LayoutParams iconParams = (LinearLayoutCompat.LayoutParams) img.getLayoutParams();
                iconParams.width = (int) (Utility.dpToPx(16, context));
                iconParams.height = (int) (Utility.dpToPx(16, context));
                iconParams.gravity = Gravity.CENTER;
                img.setLayoutParams(iconParams);
                GlideApp.with(context).load(Uri.parse(tab.getImage().getIdle())).into(img);

                LinearLayout.LayoutParams textParams = (LinearLayoutCompat.LayoutParams) txt.getLayoutParams();
                textParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textParams.topMargin = (int) (Utility.dpToPx(4, context));
                txt.setLayoutParams(textParams);
                txt.setTextColor(Color.parseColor("#777777"));
                // The single-argument setTextSize uses scaled pixels, so the title follows the
                // user's font size setting.
                txt.setTextSize(10.0f);
                txt.setText(Utility.getLocalizedTabTitle(tab));
                linearLayoutCompat.addView(tabView);
                LinearLayout.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) ((LinearLayoutCompat) tabView).getLayoutParams();
                layoutParams.topMargin = (int) Utility.dpToPx(4, context);
                // rightMargin, whereas the generic entry in createDefaultTabView uses
                // setMarginEnd, so under a right-to-left layout this gap stays on the right side.
                layoutParams.rightMargin = (int) Utility.dpToPx(12, context);
                layoutParams.gravity = Gravity.CENTER;
                ((LinearLayoutCompat) tabView).setLayoutParams(layoutParams);
                ((LinearLayoutCompat) tabView).setOrientation(LinearLayoutCompat.VERTICAL);

                if (tab.getName().contains("invite"))
                    ((LinearLayoutCompat) tabView).setId(999);
                else if (tab.getName().contains("suggestion")) {
                    ((LinearLayoutCompat) tabView).setId(998);

                } else {
                    ((LinearLayoutCompat) tabView).setId(997);
                    // Profile entries show the profile photo in a circle, else the idle icon;
                    // there is no initial-letter fallback here. Loading into img again supersedes
                    // the idle-icon request made above.
                    if (tab.getName().contains("profile")) {
                        Profile profile = PreferenceManager.getProfileInfo();
                        if (profile != null && !TextUtils.isEmpty(profile.getImage())) {
                            GlideApp.with(context).load(Uri.parse(profile.getImage())).apply(RequestOptions.circleCropTransform()).into(img);
                        } else {
                            GlideApp.with(context).load(Uri.parse(tab.getImage().getIdle())).into(img);
                        }
                    } else {
                        GlideApp.with(context).load(Uri.parse(tab.getImage().getIdle())).into(img);
                    }
                }

                ((LinearLayoutCompat) tabView).setTag(tab);
                TypedValue outValue = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ((LinearLayoutCompat) tabView).setBackground(context.getDrawable(outValue.resourceId));
            }
        }
        return tabView;
    }

    /**
     * Inflates the subscribe_button layout, titles it with the tab's localized name, centres it
     * and adds it to linearLayoutCompat; any exception yields null.
     */
    public static View createSubscribeButton(Tab tab, Context context, LinearLayoutCompat linearLayoutCompat) {
        View subscribeButton;
        try {
            subscribeButton = LayoutInflater.from(context).inflate(R.layout.subscribe_button, null);
            AppCompatTextView txt = subscribeButton.findViewById(R.id.subscribe_text);
            txt.setText(Utility.getLocalizedTabTitle(tab));

            LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            subscribeButton.setLayoutParams(layoutParams);
            linearLayoutCompat.addView(subscribeButton);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return subscribeButton;
    }

    /**
     * Builds the story request for an inshort story with images, holding one content whose handle
     * is the first media component's handle. Returns null when there are no media components or
     * that first handle is empty. Values missing from SingletonMediaUploader get defaults: layout
     * and paymentLayout "inshort", level "city", template "news_short", and locality from the
     * stored profile location.
     */
    public static CreateStoryRequest buildInshortRequestWithMedia(Story story) {

        CreateStoryRequest requestCreateStory = null;
        requestCreateStory = new CreateStoryRequest();
        requestCreateStory.setVersion(3);
        List<CreateContentRequest> contents = new ArrayList<>();
        CreateContentRequest inShort = new CreateContentRequest();
        List<BaseMediaComponent> mediaComponents = SingletonMediaUploader.getInstance().getMediaComponents();
        if (mediaComponents != null && mediaComponents.size() > 0) {
            String handle = mediaComponents.get(0).getHandle();

            if (!TextUtils.isEmpty(handle)) {
                inShort.setHandle(handle);
                String layout = SingletonMediaUploader.getInstance().getLayout();
                String paymentLayout = SingletonMediaUploader.getInstance().getPaymentLayout();
                String locality = SingletonMediaUploader.getInstance().getLocality();
                String localityLevel = SingletonMediaUploader.getInstance().getLocalityForLevel();
                String level = SingletonMediaUploader.getInstance().getLevel();
                String templateId = SingletonMediaUploader.getInstance().getTemplateId();
                String campaignId = SingletonMediaUploader.getInstance().getCampaignId();
                String channelId = SingletonMediaUploader.getInstance().getChannelId();
                String latitude = SingletonMediaUploader.getInstance().getLatitude();
                String longitude = SingletonMediaUploader.getInstance().getLongitude();
                String postId = SingletonMediaUploader.getInstance().getPostId();
                String oldChannelId = SingletonMediaUploader.getInstance().getOldChannelId();

                ContentLocation contentLocation = new ContentLocation();
                contentLocation.setLatitude(latitude);
                contentLocation.setLongitude(longitude);
                requestCreateStory.setLocation(contentLocation);

                if (TextUtils.isEmpty(layout)) {
                    layout = "inshort";
                }
                if (TextUtils.isEmpty(paymentLayout)) {
                    paymentLayout = "inshort";
                }
                // If the profile or its location is missing the lookup throws, is caught, and
                // locality keeps its empty value, which may be null.
                if (TextUtils.isEmpty(locality)) {
                    try {
                        locality = PreferenceManager.getProfile().getLocation().getLocality();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(localityLevel)) {
                    try {
                        localityLevel = PreferenceManager.getProfile().getLocation().getLocalityForLevel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (TextUtils.isEmpty(level)) {
                    level = "city";
                }

                if (TextUtils.isEmpty(templateId)) {
                    templateId = "news_short";
                }

                // Empty campaign and channel ids become null; a null channel skips the channel
                // lists below entirely.
                if (TextUtils.isEmpty(campaignId)) {
                    campaignId = null;
                }

                if (TextUtils.isEmpty(channelId)) {
                    channelId = null;
                }

                inShort.setLayout(layout);
                // With a caption, the caption becomes the title and the uploader's title becomes
                // the description; without one only the story's title is used and no description
                // is set. The request-level fields further down follow the same rule.
                if (!TextUtils.isEmpty(SingletonMediaUploader.getInstance().getCaption())) {
                    inShort.setTitle(SingletonMediaUploader.getInstance().getCaption());
                    inShort.setDescription(SingletonMediaUploader.getInstance().getTitle());
                } else {
                    inShort.setTitle(story.getTitle());
                }

                inShort.setStatus("published");
                // Without a stored profile the request carries no profile id.
                if (PreferenceManager.getProfileInfo() != null) {
                    requestCreateStory.setProfile_id(PreferenceManager.getProfileInfo().getId());
                }
                requestCreateStory.setCreationTemplate(templateId);
                requestCreateStory.setLayout(layout);
                requestCreateStory.setLevel(level);
                requestCreateStory.setPaymentLayout(paymentLayout);
                requestCreateStory.setLocality(locality);
                requestCreateStory.setLocalityForLevel(localityLevel);
                inShort.setLocality(locality);
                requestCreateStory.setCampaignId(campaignId);

                // When editing an existing post (postId set) the new channel is added and the old
                // one, if known, removed: postId "p1", channel "c2", old channel "c1" gives add
                // ["c2"] and remove ["c1"]. A new post instead gets assignedChannels ["c2"].
                if (!TextUtils.isEmpty(channelId)) {
                    if(!TextUtils.isEmpty(postId)){
                        List<String> newChannels = new ArrayList<>();
                        newChannels.add(channelId);
                        List<String> oldChannels = new ArrayList<>();
                        if(!TextUtils.isEmpty(oldChannelId)){
                            oldChannels.add(oldChannelId);
                        }
                        requestCreateStory.setAddChannels(newChannels);
                        requestCreateStory.setRemoveChannels(oldChannels);
                    }else{
                        List<String> assignedChannels = new ArrayList<>();
                        assignedChannels.add(channelId);
                        requestCreateStory.setAssignedChannels(assignedChannels);
                    }

                }

                // Inshort requests never set a partner thumbnail key, while the tap-tap and
                // video-template builders derive one from the primary component.
                requestCreateStory.setPartnerProvidedThumbnailKey(null);

                if (!TextUtils.isEmpty(SingletonMediaUploader.getInstance().getCaption())) {
                    requestCreateStory.setTitle(SingletonMediaUploader.getInstance().getCaption());
                    requestCreateStory.setDescription(SingletonMediaUploader.getInstance().getTitle());

                } else {
                    requestCreateStory.setTitle(story.getTitle());
                }

                requestCreateStory.setStatus("published");
                requestCreateStory.setTime(buildCreationTime());
                // media_length counts every component, including videos and images without a
                // remote URL, while activeMedias below holds only uploaded images.
                requestCreateStory.setMedia_length(mediaComponents.size());
                inShort.setMedia_length(mediaComponents.size());
                List<String> activeMedias = new ArrayList<>();
                HashMap<String, Object> mediaObject = new HashMap<>();
                for (BaseMediaComponent baseMediaComponent : mediaComponents) {
                    // Only images with a remote URL are listed; the key is the last path segment,
                    // so ".../media/abc.jpg" gives "abc.jpg", while media_metadata is keyed by the
                    // full URL and holds that component's status.
                    if (baseMediaComponent.getType().equals("image") && !TextUtils.isEmpty(baseMediaComponent.getRemoteUrl())) {
                        activeMedias.add(baseMediaComponent.getRemoteUrl().substring(baseMediaComponent.getRemoteUrl().lastIndexOf("/") + 1));
                        HashMap<String, Object> statusMap = new HashMap<>();
                        statusMap.put("status", baseMediaComponent.getStatus());
                        mediaObject.put(baseMediaComponent.getRemoteUrl(), statusMap);

                    }
                }
                inShort.setActiveMedias(activeMedias);
                inShort.setMedia_metadata(mediaObject);

                List<String> tagIds = new ArrayList<>();
                List<TagData> tagData = SingletonMediaUploader.getInstance().getTags();
                if (null != tagData && tagData.size() > 0) {
                    for (TagData model : tagData) {
                        tagIds.add(model.getId());
                    }
                }
                // The same tagIds list instance is set on both the request and its content.
                requestCreateStory.setTags(tagIds);
                inShort.setTags(tagIds);

                contents.add(inShort);
                requestCreateStory.setContents(contents);
                // Logs the whole request as JSON at debug level.
                Log.d("5tc5tv: payload", "inshort story request: " + new Gson().toJson(requestCreateStory, CreateStoryRequest.class));
            } else {
                return null;
            }
        } else {
            return null;
        }
        return requestCreateStory;
    }

    /**
     * Builds processing jobs for tap-tap media: one MediaProcessObject for each uploaded image
     * that has voice-over text and for each uploaded video the user edited. Other components are
     * skipped, and null is returned when there are no components or no jobs result. Each job's
     * handle comes from getTapTapHandle, which buildTapTapRequest sets, so that request must be
     * built first for the handles to match its contents.
     */
    public static CreateMediaRequest buildMediaRequest() {
        CreateMediaRequest mediaRequest = new CreateMediaRequest();
        List<MediaProcessObject> mediaProcessObjects = new ArrayList<MediaProcessObject>();
        List<BaseMediaComponent> mediaComponents = SingletonMediaUploader.getInstance().getMediaComponents();
        if (mediaComponents != null && mediaComponents.size() != 0) {
            // The template id is reused as the job template, falling back to "tap_tap".
            String layout = SingletonMediaUploader.getInstance().getTemplateId();
            // The template falls back to "tap_tap" with an underscore. Keep it distinct from the
            // "tap-tap" layout default used in buildTapTapRequest.
            if(TextUtils.isEmpty(layout)) layout = "tap_tap";
            // The tag list is built once and the same list is set on every job.
            List<MediaTag> mediaTags = new ArrayList<>();
            List<TagData> tagData = SingletonMediaUploader.getInstance().getTags();
            if (null != tagData && tagData.size() > 0) {
                for (TagData model : tagData) {
                    MediaTag mediaTag = new MediaTag();
                    mediaTag.setId(model.getId());
                    mediaTag.setName(model.getName());
                    mediaTags.add(mediaTag);
                }
            }
            for (BaseMediaComponent baseMediaComponent : mediaComponents) {
                if ((baseMediaComponent.getType().equals("image") || baseMediaComponent.getType().equals("video")) && !TextUtils.isEmpty(baseMediaComponent.getRemoteUrl())) {

                    if (baseMediaComponent.getType().equals("image")) {
                        // An image job carries exactly one voice-over text and one image media
                        // keyed by the last segment of its remote URL.
                        if (!TextUtils.isEmpty(baseMediaComponent.getVoText())) {
                            MediaProcessObject object = new MediaProcessObject();
                            List<String> texts = new ArrayList<>();
                            texts.add(baseMediaComponent.getVoText());
                            baseMediaComponent.getTapTapHandle();
                            object.setHandle(baseMediaComponent.getTapTapHandle());
                            object.setTemplate(layout);
                            object.setVoTexts(texts);
                            List<EditableMedia> medias = new ArrayList<>();
                            EditableMedia media = new EditableMedia();
                            media.setType("image");
                            media.setKey(baseMediaComponent.getRemoteUrl().substring(baseMediaComponent.getRemoteUrl().lastIndexOf("/") + 1));
                            medias.add(media);
                            object.setMedias(medias);
                            object.setTags(mediaTags);
                            mediaProcessObjects.add(object);
                        }
                    } else {

                        // Video jobs are created only for edited videos; their voice-over text
                        // list may be empty.
                        if (baseMediaComponent.isEditedByUser()) {
                            MediaProcessObject object = new MediaProcessObject();
                            baseMediaComponent.getTapTapHandle();
                            object.setHandle(baseMediaComponent.getTapTapHandle());
                            object.setTemplate(layout);
                            List<String> texts = new ArrayList<>();
                            if (!TextUtils.isEmpty(baseMediaComponent.getVoText()))
                                texts.add(baseMediaComponent.getVoText());
                            object.setVoTexts(texts);
                            List<EditableMedia> medias = new ArrayList<>();
                            EditableMedia media = new EditableMedia();
                            media.setType("video");
                            media.setKey(baseMediaComponent.getRemoteUrl().substring(baseMediaComponent.getRemoteUrl().lastIndexOf("/") + 1));
                            // Name, description and display text default to "" rather than null.
                            if (!TextUtils.isEmpty(baseMediaComponent.getByteName())) {
                                media.setName(baseMediaComponent.getByteName());
                            } else {
                                media.setName("");
                            }
                            if (!TextUtils.isEmpty(baseMediaComponent.getByteDescription())) {
                                media.setDescription(baseMediaComponent.getByteDescription());
                            } else {
                                media.setDescription("");
                            }

                            if (!TextUtils.isEmpty(baseMediaComponent.getDisplayText())) {
                                media.setVideoDescription(baseMediaComponent.getDisplayText());
                            } else {
                                media.setVideoDescription("");
                            }


                            // Edited videos must carry a non-null actions list, since it is
                            // iterated without a check. A voiceOver action gets the key of the
                            // uploaded voice-over file and marks the job's voStatus "success";
                            // without a remote voice-over URL the action is left unchanged and
                            // voStatus stays unset.
                            List<MediaAction> actions = baseMediaComponent.getActions();
                            for (MediaAction action : actions) {
                                if (action.getType().equals("voiceOver")) {
                                    if (!TextUtils.isEmpty(baseMediaComponent.getVORemoteUrl())) {
                                        action.setKey(baseMediaComponent.getVORemoteUrl().substring(baseMediaComponent.getVORemoteUrl().lastIndexOf("/") + 1));
                                        object.setVoStatus("success");
                                    }
                                }
                            }

                            // Rotation 0 or 360 means none; any other angle appends a rotate
                            // action, so rotation 90 adds {type "rotate", angle 90} after the
                            // existing actions.
                            if (baseMediaComponent.getRotation() == 0 || baseMediaComponent.getRotation() == 360) {
                                media.setActions(actions);
                            } else {
                                MediaAction mediaAction = new MediaAction();
                                mediaAction.setType("rotate");
                                DurationInfo durationInfo = new DurationInfo();
                                durationInfo.setAngle(baseMediaComponent.getRotation());
                                mediaAction.setOptions(durationInfo);
                                actions.add(mediaAction);
                                media.setActions(actions);
                            }

                            medias.add(media);
                            object.setMedias(medias);
                            object.setTags(mediaTags);
                            mediaProcessObjects.add(object);

                        }
                    }
                }
            }
            // Null when every component was skipped, e.g. all images lack voice-over text and no
            // video was edited.
            if (mediaProcessObjects.size() > 0) {
                mediaRequest.setMediaRequests(mediaProcessObjects);
                Log.d("5tc5tv: payload", "media request: " + new Gson().toJson(mediaRequest, CreateMediaRequest.class));
            } else {
                return null;
            }
        } else {
            return null;
        }
        return mediaRequest;
    }

    /**
     * Builds the request for a text-only inshort story with a newly generated handle and no media.
     * Defaults: layout "inshort", paymentLayout "text", template "text", level "city". Unlike
     * buildInshortRequestWithMedia it never returns null.
     */
    public static CreateStoryRequest buildInshortRequest(Story story) {

        CreateStoryRequest requestCreateStory = null;
        requestCreateStory = new CreateStoryRequest();
        requestCreateStory.setVersion(3);
        List<CreateContentRequest> contents = new ArrayList<>();
        String layout = SingletonMediaUploader.getInstance().getLayout();
        String paymentLayout = SingletonMediaUploader.getInstance().getPaymentLayout();
        String locality = SingletonMediaUploader.getInstance().getLocality();
        String localityLevel = SingletonMediaUploader.getInstance().getLocalityForLevel();
        String level = SingletonMediaUploader.getInstance().getLevel();
        String templateId = SingletonMediaUploader.getInstance().getTemplateId();
        String campaignId = SingletonMediaUploader.getInstance().getCampaignId();
        String channelId = SingletonMediaUploader.getInstance().getChannelId();
        String latitude = SingletonMediaUploader.getInstance().getLatitude();
        String longitude = SingletonMediaUploader.getInstance().getLongitude();
        String postId = SingletonMediaUploader.getInstance().getPostId();
        String oldChannelId = SingletonMediaUploader.getInstance().getOldChannelId();

        ContentLocation contentLocation = new ContentLocation();
        contentLocation.setLatitude(latitude);
        contentLocation.setLongitude(longitude);
        requestCreateStory.setLocation(contentLocation);

        if (TextUtils.isEmpty(layout)) {
            layout = "inshort";
        }
        if (TextUtils.isEmpty(paymentLayout)) {
            paymentLayout = "text";
        }
        if (TextUtils.isEmpty(locality)) {
            try {
                locality = PreferenceManager.getProfile().getLocation().getLocality();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(localityLevel)) {
            try {
                localityLevel = PreferenceManager.getProfile().getLocation().getLocalityForLevel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(level)) {
            level = "city";
        }

        if (TextUtils.isEmpty(templateId)) {
            templateId = "text";
        }

        if (TextUtils.isEmpty(campaignId)) {
            campaignId = null;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = null;
        }

        CreateContentRequest textStory = new CreateContentRequest();
        // A fresh handle is generated here because a text story has no media component to take one
        // from.
        textStory.setHandle(generateHandle());
        textStory.setLayout(layout);
        if (!TextUtils.isEmpty(SingletonMediaUploader.getInstance().getCaption())) {
            textStory.setTitle(SingletonMediaUploader.getInstance().getCaption());
            textStory.setDescription(SingletonMediaUploader.getInstance().getTitle());
        } else {
            textStory.setTitle(story.getTitle());
        }

        textStory.setStatus("published");
        if (PreferenceManager.getProfileInfo() != null) {
            requestCreateStory.setProfile_id(PreferenceManager.getProfileInfo().getId());
        }
        requestCreateStory.setCreationTemplate(templateId);
        requestCreateStory.setLayout(layout);
        requestCreateStory.setLevel(level);
        requestCreateStory.setPaymentLayout(paymentLayout);
        requestCreateStory.setLocality(locality);
        requestCreateStory.setLocalityForLevel(localityLevel);
        textStory.setLocality(locality);
        requestCreateStory.setCampaignId(campaignId);


        if (!TextUtils.isEmpty(channelId)) {
            if(!TextUtils.isEmpty(postId)){
                List<String> newChannels = new ArrayList<>();
                newChannels.add(channelId);
                List<String> oldChannels = new ArrayList<>();
                if(!TextUtils.isEmpty(oldChannelId)){
                    oldChannels.add(oldChannelId);
                }
                requestCreateStory.setAddChannels(newChannels);
                requestCreateStory.setRemoveChannels(oldChannels);
            }else{
                List<String> assignedChannels = new ArrayList<>();
                assignedChannels.add(channelId);
                requestCreateStory.setAssignedChannels(assignedChannels);
            }

        }

        requestCreateStory.setPartnerProvidedThumbnailKey(null);

        // A question story takes its text, size and background index from the uploader and the
        // screen density from the uploader's single story, which must then be non-null; in this
        // branch the request itself gets no title or description, though the content above still
        // does.
        if (!TextUtils.isEmpty(SingletonMediaUploader.getInstance().getQuestionText())) {
            requestCreateStory.setQuestionText(SingletonMediaUploader.getInstance().getQuestionText());
            requestCreateStory.setQuestionTextSize(SingletonMediaUploader.getInstance().getQuestionTextSize());
            requestCreateStory.setQuestionBackgroundIndex(SingletonMediaUploader.getInstance().getQuestionBackgroundIndex());
            requestCreateStory.setScreenDensity(SingletonMediaUploader.getInstance().getSingleStory().getScreenDensity());
        }
        else if (!TextUtils.isEmpty(SingletonMediaUploader.getInstance().getCaption())) {
            requestCreateStory.setTitle(SingletonMediaUploader.getInstance().getCaption());
            requestCreateStory.setDescription(SingletonMediaUploader.getInstance().getTitle());
        } else {
            requestCreateStory.setTitle(story.getTitle());
        }

        requestCreateStory.setStatus("published");
        requestCreateStory.setTime(buildCreationTime());
        // Media length is zero on both levels, and the content's active media and metadata are
        // null.
        requestCreateStory.setMedia_length(0);
        textStory.setMedia_length(0);

        textStory.setActiveMedias(null);
        textStory.setMedia_metadata(null);

        List<String> tagIds = new ArrayList<>();
        List<TagData> tagData = SingletonMediaUploader.getInstance().getTags();
        if (null != tagData && tagData.size() > 0) {
            for (TagData model : tagData) {
                tagIds.add(model.getId());
            }
        }
        requestCreateStory.setTags(tagIds);
        textStory.setTags(tagIds);

        contents.add(textStory);
        requestCreateStory.setContents(contents);

        Log.d("5tc5tv: payload", "text story request: " + new Gson().toJson(requestCreateStory, CreateStoryRequest.class));
        return requestCreateStory;
    }

    /**
     * Builds a tap-tap story with one content per uploaded image or video, each under a new handle
     * that is also stored on its media component for buildMediaRequest. Defaults: layout
     * "tap-tap", paymentLayout "video", template "tap_tap", level "city". Returns null when there
     * are no media components.
     */
    public static CreateStoryRequest buildTapTapRequest(Story story) {

        CreateStoryRequest requestCreateStory = null;
        requestCreateStory = new CreateStoryRequest();
        requestCreateStory.setVersion(3);
        List<CreateContentRequest> contents = new ArrayList<>();
        if (PreferenceManager.getProfileInfo() != null) {
            requestCreateStory.setProfile_id(PreferenceManager.getProfileInfo().getId());
        }
        String layout = SingletonMediaUploader.getInstance().getLayout();
        String paymentLayout = SingletonMediaUploader.getInstance().getPaymentLayout();
        String locality = SingletonMediaUploader.getInstance().getLocality();
        String localityLevel = SingletonMediaUploader.getInstance().getLocalityForLevel();
        String level = SingletonMediaUploader.getInstance().getLevel();
        String templateId = SingletonMediaUploader.getInstance().getTemplateId();
        String campaignId = SingletonMediaUploader.getInstance().getCampaignId();
        String channelId = SingletonMediaUploader.getInstance().getChannelId();
        String latitude = SingletonMediaUploader.getInstance().getLatitude();
        String longitude = SingletonMediaUploader.getInstance().getLongitude();
        String postId = SingletonMediaUploader.getInstance().getPostId();
        String oldChannelId = SingletonMediaUploader.getInstance().getOldChannelId();

        ContentLocation contentLocation = new ContentLocation();
        contentLocation.setLatitude(latitude);
        contentLocation.setLongitude(longitude);
        requestCreateStory.setLocation(contentLocation);

        if (TextUtils.isEmpty(layout)) {
            layout = "tap-tap";
        }
        if (TextUtils.isEmpty(paymentLayout)) {
            paymentLayout = "video";
        }
        if (TextUtils.isEmpty(locality)) {
            try {
                locality = PreferenceManager.getProfile().getLocation().getLocality();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(localityLevel)) {
            try {
                localityLevel = PreferenceManager.getProfile().getLocation().getLocalityForLevel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(level)) {
            level = "city";
        }

        if (TextUtils.isEmpty(templateId)) {
            templateId = "tap_tap";
        }

        if (TextUtils.isEmpty(campaignId)) {
            campaignId = null;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = null;
        }

        requestCreateStory.setCreationTemplate(templateId);
        requestCreateStory.setLayout(layout);
        requestCreateStory.setLevel(level);
        requestCreateStory.setPaymentLayout(paymentLayout);
        requestCreateStory.setLocality(locality);
        requestCreateStory.setLocalityForLevel(localityLevel);
        requestCreateStory.setCampaignId(campaignId);


        if (!TextUtils.isEmpty(channelId)) {
            if(!TextUtils.isEmpty(postId)){
                List<String> newChannels = new ArrayList<>();
                newChannels.add(channelId);
                List<String> oldChannels = new ArrayList<>();
                if(!TextUtils.isEmpty(oldChannelId)){
                    oldChannels.add(oldChannelId);
                }
                requestCreateStory.setAddChannels(newChannels);
                requestCreateStory.setRemoveChannels(oldChannels);
            }else{
                List<String> assignedChannels = new ArrayList<>();
                assignedChannels.add(channelId);
                requestCreateStory.setAssignedChannels(assignedChannels);
            }

        }

        // The thumbnail key is the last path segment of the primary component's remote URL, or
        // null without one.
        BaseMediaComponent primaryComponent = SingletonMediaUploader.getInstance().getPrimaryComponent();
        if (primaryComponent != null && !TextUtils.isEmpty(primaryComponent.getRemoteUrl())) {
            requestCreateStory.setPartnerProvidedThumbnailKey(primaryComponent.getRemoteUrl().substring(primaryComponent.getRemoteUrl().lastIndexOf("/") + 1));
        } else {
            requestCreateStory.setPartnerProvidedThumbnailKey(null);
        }

        if (!TextUtils.isEmpty(SingletonMediaUploader.getInstance().getCaption())) {
            requestCreateStory.setTitle(SingletonMediaUploader.getInstance().getCaption());
            requestCreateStory.setDescription(SingletonMediaUploader.getInstance().getTitle());
        } else {
            requestCreateStory.setTitle(story.getTitle());
        }

        requestCreateStory.setTime(buildCreationTime());

        List<BaseMediaComponent> mediaComponents = SingletonMediaUploader.getInstance().getMediaComponents();
        if (null != mediaComponents && mediaComponents.size() != 0) {
            // media_length is the total component count, while each content below reports 1;
            // components that are neither image nor video, or have no remote URL, get no content.
            requestCreateStory.setMedia_length(mediaComponents.size());
            List<String> tagIds = new ArrayList<>();
            List<TagData> tagData = SingletonMediaUploader.getInstance().getTags();
            if (null != tagData && tagData.size() > 0) {
                for (TagData model : tagData) {
                    tagIds.add(model.getId());
                }
            }
            requestCreateStory.setTags(tagIds);

            boolean storyStatus = false;

            //Create request object for each media.
            for (BaseMediaComponent baseMediaComponent : mediaComponents) {

                if ((baseMediaComponent.getType().equals("image") || baseMediaComponent.getType().equals("video")) && !TextUtils.isEmpty(baseMediaComponent.getRemoteUrl())) {

                    CreateContentRequest tapTapStory = new CreateContentRequest();
                    String handle = generateHandle();
                    // Stored on the component so the processing job built later by
                    // buildMediaRequest carries the same handle as this content.
                    baseMediaComponent.setTapTapHandle(handle);
                    tapTapStory.setHandle(handle);

                    tapTapStory.setLayout(layout);
                    if (!TextUtils.isEmpty(SingletonMediaUploader.getInstance().getCaption())) {
                        tapTapStory.setTitle(SingletonMediaUploader.getInstance().getCaption());
                        tapTapStory.setDescription(SingletonMediaUploader.getInstance().getTitle());
                    } else {
                        tapTapStory.setTitle(story.getTitle());
                    }
                    // Each content holds exactly one media, listed alike in activeMedias,
                    // rawMedias and media_metadata.
                    tapTapStory.setMedia_length(1);
                    List<String> activeMedias = new ArrayList<>();
                    activeMedias.add(baseMediaComponent.getRemoteUrl().substring(baseMediaComponent.getRemoteUrl().lastIndexOf("/") + 1));
                    tapTapStory.setActiveMedias(activeMedias);
                    List<ContentMedia> contentMedias = new ArrayList<>();
                    ContentMedia contentMedia = new ContentMedia();
                    contentMedia.setType(baseMediaComponent.getType());
                    contentMedia.setKey(baseMediaComponent.getRemoteUrl().substring(baseMediaComponent.getRemoteUrl().lastIndexOf("/") + 1));
                    contentMedias.add(contentMedia);
                    tapTapStory.setRawMedias(contentMedias);
                    HashMap<String, Object> mediaObject = new HashMap<>();
                    HashMap<String, Object> statusMap = new HashMap<>();
                    statusMap.put("status", baseMediaComponent.getStatus());
                    mediaObject.put(baseMediaComponent.getRemoteUrl(), statusMap);
                    tapTapStory.setMedia_metadata(mediaObject);
                    tapTapStory.setTags(tagIds);
                    tapTapStory.setLocality(locality);
                    // A content is "pending" when it needs processing, which is an edited video or
                    // an image with voice-over text, matching the jobs buildMediaRequest creates;
                    // every other content is "published".
                    if (baseMediaComponent.getType().equals("video")) {
                        if (!baseMediaComponent.isEditedByUser()) {
                            tapTapStory.setStatus("published");
                        } else {
                            tapTapStory.setStatus("pending");
                            if (!storyStatus)
                                storyStatus = true;
                        }
                    } else {
                        if (TextUtils.isEmpty(baseMediaComponent.getVoText())) {
                            tapTapStory.setStatus("published");
                        } else {
                            tapTapStory.setStatus("pending");
                            if (!storyStatus)
                                storyStatus = true;

                        }
                    }
                    contents.add(tapTapStory);
                }
            }
            requestCreateStory.setContents(contents);
            // The story is pending if any content is; for [unedited video, image with voice-over
            // text] the contents are published and pending, so the request is pending.
            if (storyStatus) {
                requestCreateStory.setStatus("pending");
            } else {
                requestCreateStory.setStatus("published");
            }

            Log.d("5tc5tv: payload", "video story request: " + new Gson().toJson(requestCreateStory, CreateStoryRequest.class));
        } else {
            return null;
        }

        return requestCreateStory;
    }


    /**
     * Unlike buildMediaRequest, every usable media goes into a single process object under the
     * first component's handle. buildVideoTemplateRequest uses the same handle for its single
     * content, so the two requests match.
     */
    public static CreateMediaRequest buildVideoTemplateMediaRequest() {
        // The media template falls back to "video_template". This builder returns a request
        // whenever there are components, even if no usable media was found and the media list
        // stays empty.
        CreateMediaRequest mediaRequest = new CreateMediaRequest();
        List<MediaProcessObject> mediaProcessObjects = new ArrayList<MediaProcessObject>();
        List<BaseMediaComponent> mediaComponents = SingletonMediaUploader.getInstance().getMediaComponents();
        if (mediaComponents != null && mediaComponents.size() != 0) {
            String layout = SingletonMediaUploader.getInstance().getTemplateId();
            if(TextUtils.isEmpty(layout)) layout = "video_template";
            List<MediaTag> mediaTags = new ArrayList<>();
            List<TagData> tagData = SingletonMediaUploader.getInstance().getTags();
            if (null != tagData && tagData.size() > 0) {
                for (TagData model : tagData) {
                    MediaTag mediaTag = new MediaTag();
                    mediaTag.setId(model.getId());
                    mediaTag.setName(model.getName());
                    mediaTags.add(mediaTag);
                }
            }
            // The handle comes from the first component even when that component itself is skipped
            // below.
            MediaProcessObject processObject = new MediaProcessObject();
            processObject.setHandle(mediaComponents.get(0).getHandle());
            processObject.setTemplate(layout);
            processObject.setTags(mediaTags);
            List<EditableMedia> editableMedias = new ArrayList<>();
            for (BaseMediaComponent baseMediaComponent : mediaComponents) {
                if ((baseMediaComponent.getType().equals("image") || baseMediaComponent.getType().equals("video")) && !TextUtils.isEmpty(baseMediaComponent.getRemoteUrl())) {
                    EditableMedia editableMedia = new EditableMedia();
                    if (baseMediaComponent.getType().equals("image")) {
                        editableMedia.setType("image");
                        editableMedia.setKey(baseMediaComponent.getRemoteUrl().substring(baseMediaComponent.getRemoteUrl().lastIndexOf("/") + 1));
                    } else {
                        editableMedia.setType("video");
                        editableMedia.setKey(baseMediaComponent.getRemoteUrl().substring(baseMediaComponent.getRemoteUrl().lastIndexOf("/") + 1));

                        // Null actions become an empty list, and the list is attached only when it
                        // ends up non-empty, e.g. after a non-zero rotation adds a rotate action.
                        List<MediaAction> mediaActions = baseMediaComponent.getActions();
                        if(null == mediaActions)
                            mediaActions = new ArrayList<>();
                        if (!(baseMediaComponent.getRotation() == 0 || baseMediaComponent.getRotation() == 360)) {
                            MediaAction mediaAction = new MediaAction();
                            mediaAction.setType("rotate");
                            DurationInfo durationInfo = new DurationInfo();
                            durationInfo.setAngle(baseMediaComponent.getRotation());
                            mediaAction.setOptions(durationInfo);
                            mediaActions.add(mediaAction);
                        }
                        if(mediaActions.size() > 0)
                            editableMedia.setActions(mediaActions);
                    }
                    editableMedias.add(editableMedia);
                }
            }
            // The secondary component adds one more media: its uploaded file as "voiceOver" when
            // it has a remote URL, otherwise its voice-over text as "text".
            BaseMediaComponent secondaryComponent = SingletonMediaUploader.getInstance().getSecondaryComponent();
            if(null != secondaryComponent){
                EditableMedia editableMedia = new EditableMedia();
                if(!TextUtils.isEmpty(secondaryComponent.getRemoteUrl())) {
                    editableMedia.setType("voiceOver");
                    editableMedia.setKey(secondaryComponent.getRemoteUrl().substring(secondaryComponent.getRemoteUrl().lastIndexOf("/") + 1));
                }else{
                    editableMedia.setType("text");
                    List<String> texts = new ArrayList<>();
                    texts.add(secondaryComponent.getVoText());
                    editableMedia.setVoTexts(texts);
                }
                editableMedias.add(editableMedia);
            }

            processObject.setMedias(editableMedias);
            mediaProcessObjects.add(processObject);

            mediaRequest.setMediaRequests(mediaProcessObjects);
            Log.d("5tc5tv: payload", "video template media request: " + new Gson().toJson(mediaRequest, CreateMediaRequest.class));
        } else {
            return null;
        }
        return mediaRequest;
    }

    /**
     * Builds the video-template story: one pending content under the first component's handle,
     * listing every uploaded image and video. The title always comes from the story and the
     * caption is not used. Defaults: layout and template "video_template", paymentLayout "video",
     * level "city"; returns null without media components.
     */
    public static CreateStoryRequest buildVideoTemplateRequest(Story story) {
        CreateStoryRequest requestCreateStory = null;
        requestCreateStory = new CreateStoryRequest();
        requestCreateStory.setVersion(3);
        List<CreateContentRequest> contents = new ArrayList<>();

        if (PreferenceManager.getProfileInfo() != null) {
            requestCreateStory.setProfile_id(PreferenceManager.getProfileInfo().getId());
        }
        String layout = SingletonMediaUploader.getInstance().getLayout();
        String paymentLayout = SingletonMediaUploader.getInstance().getPaymentLayout();
        String locality = SingletonMediaUploader.getInstance().getLocality();
        String localityLevel = SingletonMediaUploader.getInstance().getLocalityForLevel();
        String level = SingletonMediaUploader.getInstance().getLevel();
        String templateId = SingletonMediaUploader.getInstance().getTemplateId();
        String campaignId = SingletonMediaUploader.getInstance().getCampaignId();
        String channelId = SingletonMediaUploader.getInstance().getChannelId();
        String latitude = SingletonMediaUploader.getInstance().getLatitude();
        String longitude = SingletonMediaUploader.getInstance().getLongitude();
        String postId = SingletonMediaUploader.getInstance().getPostId();
        String oldChannelId = SingletonMediaUploader.getInstance().getOldChannelId();

        ContentLocation contentLocation = new ContentLocation();
        contentLocation.setLatitude(latitude);
        contentLocation.setLongitude(longitude);
        requestCreateStory.setLocation(contentLocation);

        if (TextUtils.isEmpty(layout)) {
            layout = "video_template";
        }
        if (TextUtils.isEmpty(paymentLayout)) {
            paymentLayout = "video";
        }
        if (TextUtils.isEmpty(locality)) {
            try {
                locality = PreferenceManager.getProfile().getLocation().getLocality();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(localityLevel)) {
            try {
                localityLevel = PreferenceManager.getProfile().getLocation().getLocalityForLevel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(level)) {
            level = "city";
        }

        if (TextUtils.isEmpty(templateId)) {
            templateId = "video_template";
        }

        if (TextUtils.isEmpty(campaignId)) {
            campaignId = null;
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = null;
        }

        requestCreateStory.setCreationTemplate(templateId);
        requestCreateStory.setLayout(layout);
        requestCreateStory.setLevel(level);
        requestCreateStory.setPaymentLayout(paymentLayout);
        requestCreateStory.setLocality(locality);
        requestCreateStory.setLocalityForLevel(localityLevel);
        requestCreateStory.setCampaignId(campaignId);

        if (!TextUtils.isEmpty(channelId)) {
            if(!TextUtils.isEmpty(postId)){
                List<String> newChannels = new ArrayList<>();
                newChannels.add(channelId);
                List<String> oldChannels = new ArrayList<>();
                if(!TextUtils.isEmpty(oldChannelId)){
                    oldChannels.add(oldChannelId);
                }
                requestCreateStory.setAddChannels(newChannels);
                requestCreateStory.setRemoveChannels(oldChannels);
            }else{
                List<String> assignedChannels = new ArrayList<>();
                assignedChannels.add(channelId);
                requestCreateStory.setAssignedChannels(assignedChannels);
            }

        }

        BaseMediaComponent primaryComponent = SingletonMediaUploader.getInstance().getPrimaryComponent();
        if (primaryComponent != null && !TextUtils.isEmpty(primaryComponent.getRemoteUrl())) {
            requestCreateStory.setPartnerProvidedThumbnailKey(primaryComponent.getRemoteUrl().substring(primaryComponent.getRemoteUrl().lastIndexOf("/") + 1));
        } else {
            requestCreateStory.setPartnerProvidedThumbnailKey(null);
        }

        // Set before the media check; when there are no components the request is discarded
        // anyway.
        requestCreateStory.setTitle(story.getTitle());

        requestCreateStory.setTime(buildCreationTime());

        List<BaseMediaComponent> mediaComponents = SingletonMediaUploader.getInstance().getMediaComponents();
        if (null != mediaComponents && mediaComponents.size() != 0) {
            requestCreateStory.setMedia_length(mediaComponents.size());
            List<String> tagIds = new ArrayList<>();
            List<TagData> tagData = SingletonMediaUploader.getInstance().getTags();
            if (null != tagData && tagData.size() > 0) {
                for (TagData model : tagData) {
                    tagIds.add(model.getId());
                }
            }
            requestCreateStory.setTags(tagIds);

            CreateContentRequest tapTapStory = new CreateContentRequest();
            tapTapStory.setHandle(mediaComponents.get(0).getHandle());
            tapTapStory.setLayout(layout);
            tapTapStory.setTitle(story.getTitle());
            tapTapStory.setMedia_length(mediaComponents.size());
            tapTapStory.setTags(tagIds);
            tapTapStory.setLocality(locality);
            // Both the content and the request are always pending, matching the single processing
            // job from buildVideoTemplateMediaRequest.
            tapTapStory.setStatus("pending");
            List<String> activeMedias = new ArrayList<>();
            List<ContentMedia> contentMedias = new ArrayList<>();
            HashMap<String, Object> mediaObject = new HashMap<>();
            //Create request object for each media.
            for (BaseMediaComponent baseMediaComponent : mediaComponents) {

                // Each usable component adds its key to activeMedias and rawMedias and its status
                // under the full URL in media_metadata, while media_length counts every component.
                if ((baseMediaComponent.getType().equals("image") || baseMediaComponent.getType().equals("video")) && !TextUtils.isEmpty(baseMediaComponent.getRemoteUrl())) {

                    activeMedias.add(baseMediaComponent.getRemoteUrl().substring(baseMediaComponent.getRemoteUrl().lastIndexOf("/") + 1));
                    ContentMedia contentMedia = new ContentMedia();
                    contentMedia.setType(baseMediaComponent.getType());
                    contentMedia.setKey(baseMediaComponent.getRemoteUrl().substring(baseMediaComponent.getRemoteUrl().lastIndexOf("/") + 1));
                    contentMedias.add(contentMedia);
                    HashMap<String, Object> statusMap = new HashMap<>();
                    statusMap.put("status", baseMediaComponent.getStatus());
                    mediaObject.put(baseMediaComponent.getRemoteUrl(), statusMap);
                }
            }
            tapTapStory.setRawMedias(contentMedias);
            tapTapStory.setActiveMedias(activeMedias);
            tapTapStory.setMedia_metadata(mediaObject);
            contents.add(tapTapStory);
            requestCreateStory.setContents(contents);
            requestCreateStory.setStatus("pending");

            Log.d("5tc5tv: payload", "video template story request: " + new Gson().toJson(requestCreateStory, CreateStoryRequest.class));
        } else {
            return null;
        }

        return requestCreateStory;
    }

    /**
     * Fills the header and contributor badge of a published story card. A visible channel shows
     * the big badge card with a join button unless already joined; otherwise the small card shows
     * and join is hidden. Only the first creator reward is used.
     */
    public static void bindStoryCard(PublishedStoryItemBinding publishedStoryItemBinding, Story story, Context context) {
        try {
            String badgeImgUrl;
            String contributorIcon;

            if (story.getChannelInfo() != null && story.getChannelInfo().isVisible()) {
                publishedStoryItemBinding.topLayout.findViewById(R.id.big_img_card).setVisibility(View.VISIBLE);
                publishedStoryItemBinding.topLayout.findViewById(R.id.small_img_card).setVisibility(View.GONE);
                // For a tag-model story the badge shows the story profile's image instead of the
                // channel image; an empty URL clears the badge.
                if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                    if (null != story.getProfile()) {
                        badgeImgUrl = story.getProfile().getImage();
                    } else {
                        badgeImgUrl = "";
                    }
                } else {
                    badgeImgUrl = story.getChannelInfo().getImage();
                }

                if (!TextUtils.isEmpty(badgeImgUrl))
                    Glide.with(context)
                            .load(badgeImgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into((AppCompatImageView) publishedStoryItemBinding.topLayout.findViewById(R.id.big_img));
                else
                    ((AppCompatImageView) publishedStoryItemBinding.topLayout.findViewById(R.id.big_img)).setImageDrawable(null);

                if (story.getChannelInfo().isChannelJoined()) {
                    publishedStoryItemBinding.topLayout.findViewById(R.id.join_card).setVisibility(View.GONE);
                } else {
                    publishedStoryItemBinding.topLayout.findViewById(R.id.join_card).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) publishedStoryItemBinding.topLayout.findViewById(R.id.join_text)).setText(Utility.getLocalizedString(context, "str_join_short", R.string.str_join_short));
                }
            } else {
                publishedStoryItemBinding.topLayout.findViewById(R.id.big_img_card).setVisibility(View.GONE);
                publishedStoryItemBinding.topLayout.findViewById(R.id.small_img_card).setVisibility(View.VISIBLE);
                publishedStoryItemBinding.topLayout.findViewById(R.id.join_card).setVisibility(View.GONE);
            }


            if (story.getCreatorRewards() != null && story.getCreatorRewards().size() > 0) {
                if (!TextUtils.isEmpty(story.getCreatorRewards().get(0).getDisplayMessage())) {
                    publishedStoryItemBinding.contributorBadgeHeading.setVisibility(View.VISIBLE);
                    publishedStoryItemBinding.contributorMsg.setText(story.getCreatorRewards().get(0).getDisplayMessage());

                    //handling of color
                    try {
                        // If either reward colour is missing or cannot be parsed, the background
                        // falls back to a grey outline and white fill.
                        GradientDrawable bgShape = (GradientDrawable) publishedStoryItemBinding.badgeImageContainer.getBackground();
                        bgShape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor(story.getCreatorRewards().get(0).getOutlineColor()));
                        bgShape.setColor(Color.parseColor(story.getCreatorRewards().get(0).getBackgroundColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        GradientDrawable bgShape = (GradientDrawable) publishedStoryItemBinding.badgeImageContainer.getBackground();
                        bgShape.setStroke(Commons.INSTANCE.dpToPx(0.5f), Color.parseColor("#777777"));
                        bgShape.setColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    publishedStoryItemBinding.contributorBadgeHeading.setVisibility(View.GONE);
                }

                // The icon is handled separately from the message, so a reward with an icon but no
                // message still loads the icon while its heading stays hidden.
                if (!TextUtils.isEmpty(story.getCreatorRewards().get(0).getIcon())) {
                    contributorIcon = story.getCreatorRewards().get(0).getIcon();

                    Glide.with(context)
                            .load(contributorIcon)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(publishedStoryItemBinding.contributorIcon);
                } else
                    publishedStoryItemBinding.contributorIcon.setImageDrawable(null);
            } else {
                publishedStoryItemBinding.contributorBadgeHeading.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the files directly inside generatedFiles under the app's files directory, keeping
     * the directory itself. File.delete only removes files and empty directories, so anything in a
     * non-empty subdirectory stays; failed deletions are ignored.
     */
    public static void onStoryUploaded(Context context) {
        try {
            // File(parent, child) joins the two, so the leading slash still yields a path under
            // getFilesDir().
            File mainFile = new File(context.getFilesDir(), "/generatedFiles");
            if (mainFile.exists()) {
                String path = mainFile.getAbsolutePath();
                File dir = new File(path);
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the unselected icon for the reaction summary: with exactly one reaction type present
     * its own icon, with none or several the love icon. For clap and smile both present the count
     * is 2, so love is returned.
     */
    public static int getReactionIcon(Reaction reaction) {
        int reactionCount = 0;
        int reactionIcon = R.drawable.love;

        if (reaction.getClapShare() != null) {
            reactionCount++;
            reactionIcon = R.drawable.clap;
        }
        if (reaction.getSmileShare() != null) {
            reactionCount++;
            reactionIcon = R.drawable.happy;
        }
        if (reaction.getAngryShare() != null) {
            reactionCount++;
            reactionIcon = R.drawable.sad;
        }
        if (reaction.getLoveShare() != null) {
            reactionCount++;
            reactionIcon = R.drawable.love;
        }

        if (reactionCount == 1)
            return reactionIcon;
        else
            return R.drawable.love;
    }

    // Handle made of the current time followed by 10 random characters
    public static String generateHandle() {
        // The millisecond count is written in decimal, so two handles made in the same millisecond
        // differ only in their random tail.
        return System.currentTimeMillis() + UrlGenerator.randomString(10);
    }


    /**
     * Inflates and styles a tab's custom view; the parent is passed for layout parameters but not
     * attached, so the caller adds it to the tab. Styling matches styleTabView. Returns null if
     * any step throws.
     */
    public static View createMainTabView(TabLayout tabLayout, Tab tabModel, boolean currentTab, Activity activity) {
        try {

            View view = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.main_tab_layout, tabLayout, false);
            ImageView menuItemImage = view.findViewById(R.id.feedIcon);
            TextView menuItemTitle = view.findViewById(R.id.feedLabel);
            Point size = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            int width = size.x;

            String tabTitle = Utility.getLocalizedTabTitle(tabModel);
            menuItemTitle.setText(tabTitle);
            if (currentTab) {
                if (!TextUtils.isEmpty(tabTitle)) {
                    menuItemTitle.setVisibility(View.VISIBLE);
                    menuItemTitle.setTextColor(Color.parseColor("#bd0537"));
                } else {
                    // When tabLayout holds no tabs yet the division below throws, and the method
                    // returns null instead of a view.
                    menuItemTitle.setVisibility(View.GONE);
                    ViewGroup.LayoutParams param = menuItemImage.getLayoutParams();
                    // As in styleTabView, an untitled icon takes screen width divided by the tab
                    // count.
                    param.width = width / tabLayout.getTabCount();
                    param.height = (int) Utility.dpToPx(50, activity);
                    menuItemImage.setLayoutParams(param);
                }
                if (null != tabModel.getImage() && !TextUtils.isEmpty(tabModel.getImage().getActive())) {
                    if (PreferenceManager.getProfile() != null && !TextUtils.isEmpty(tabModel.getType()) && !TextUtils.isEmpty(tabModel.getName())) {
                        if (TextUtils.equals(tabModel.getType(), "Tab") && tabModel.getName().toLowerCase().contains("profile")) {
                            GlideApp.with(activity).load(Uri.parse(tabModel.getImage().getActive())).circleCrop().into(menuItemImage);
                        } else {
                            GlideApp.with(activity).load(Uri.parse(tabModel.getImage().getActive())).into(menuItemImage);
                        }
                    } else {
                        GlideApp.with(activity).load(Uri.parse(tabModel.getImage().getActive())).into(menuItemImage);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(tabTitle)) {
                    menuItemTitle.setVisibility(View.VISIBLE);
                    menuItemTitle.setTextColor(Color.parseColor("#777777"));
                } else {
                    menuItemTitle.setVisibility(View.GONE);
                    ViewGroup.LayoutParams param = menuItemImage.getLayoutParams();
                    param.width = width / tabLayout.getTabCount();
                    param.height = (int) Utility.dpToPx(50, activity);
                    menuItemImage.setLayoutParams(param);
                }
                if (null != tabModel.getImage() && !TextUtils.isEmpty(tabModel.getImage().getIdle())) {

                    if (PreferenceManager.getProfile() != null && !TextUtils.isEmpty(tabModel.getType()) && !TextUtils.isEmpty(tabModel.getName())) {
                        if (TextUtils.equals(tabModel.getType(), "Tab") && tabModel.getName().toLowerCase().contains("profile")) {
                            GlideApp.with(activity).load(Uri.parse(tabModel.getImage().getIdle())).circleCrop().into(menuItemImage);
                        } else {
                            GlideApp.with(activity).load(Uri.parse(tabModel.getImage().getIdle())).into(menuItemImage);
                        }
                    } else {
                        GlideApp.with(activity).load(Uri.parse(tabModel.getImage().getIdle())).into(menuItemImage);
                    }
                }
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Captures one epoch-millisecond reading and formats it as a date (yyyy-MM-dd) and a 12-hour
     * time with AM/PM marker in the default locale and time zone, so all fields describe the same
     * instant; a quarter past two in the afternoon gives "02:15 PM" in an English locale. The raw
     * epoch is also kept as a string timestamp.
     */
    public static CreationTime buildCreationTime() {
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        long epoch = System.currentTimeMillis();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        CreationTime time = new CreationTime();
        time.setEpoch(epoch);
        time.setDate(dateFormat.format(epoch));
        time.setTime(timeFormat.format(epoch));
        time.setTimestamp(String.valueOf(epoch));
        return time;
    }

    /**
     * Asks Freshchat for the unread count asynchronously; the result arrives later in
     * onUnreadCountReceived, so callers cannot read the new count when this returns.
     */
    public static void updateUnreadChatCount(Context context) {
        try {
            Freshchat.getInstance(context).getUnreadCountAsync((freshchatCallbackStatus, unreadCount) -> {
                onUnreadCountReceived(context, freshchatCallbackStatus, unreadCount);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onUnreadCountReceived(Context context, FreshchatCallbackStatus freshchatCallbackStatus, int unreadMessagesCount) {
        // Counts of zero or more are stored and broadcast, so a zero clears the badge. The
        // callback status is not checked.
        if (unreadMessagesCount >= 0) {
            try {
                Constants.unreadMessageCount = unreadMessagesCount;
                // Only the action string is broadcast; receivers read the value from
                // Constants.unreadMessageCount, which the tab builders also show as a badge.
                context.sendBroadcast(new Intent("unread_msg_count_received"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * True only when the story locality exists and its tehsil is non-empty.
     */
    public static boolean hasStoryLocality(Story story) {
        return story.getStoryLocality() != null && !TextUtils.isEmpty(story.getStoryLocality().getTehsil());
    }

    /**
     * Returns false when the check throws, so an unknown state is treated as disabled.
     */
    public static boolean isNotificationEnabled(Context context) {
        boolean featureAvailable = false;
        try {
            featureAvailable = androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception exception) {
            return false;
        }

        return featureAvailable;
    }

    /**
     * A null hideTime counts as not hidden; the story also needs a time with a non-null sort date.
     */
    public static boolean hasSortDate(Story story) {
        return (story.getHideTime() == null || !story.getHideTime()) && story.getTime() != null && story.getTime().getSortDate() != null;
    }
}
