package news.circle.circle.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.AdClickListener;
import news.circle.circle.interfaces.CustomAdListener;
import news.circle.circle.interfaces.CustomMicListener;
import news.circle.circle.interfaces.LoginListener;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.deviceRegister.DeviceRegisterResponse;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.repository.networking.model.tabs.Datum;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.model.tabs.TabsResponse;
import news.circle.circle.view.activities.ChannelSelectionActivity;
import news.circle.circle.view.activities.InfoWebViewActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.dialogs.ChooseThanaDialog;

import pathutils.UriPathUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utility {

    //Facebook interstitial ad
    public static InterstitialAd interstitialAd;
    public static CustomAdListener customAdListener;
    public static AdClickListener adClickListener;
    public static LoginListener loginListener;
    public static CustomMicListener micListener;
    /**
     * Attached to ad click and error intents, and cleared when the interstitial is dismissed.
     */
    public static String actionType;
    /**
     * Resolved under getFilesDir() by deleteLocalitiesFile.
     */
    public static String localitiesFileName = "circle_localities.txt";
    public static String pendingText;

    /**
     * Sends one progress update to whichever held component it matches. Thumbnails and voice-over
     * audio match on remote URL. Anything else is matched against the list, by remote URL or by
     * voice-over file path. Any exception is reported as an "upload_error_broadcast" with "cause"
     * and "source" extras.
     */
    public static void updateUploadingStory(BaseMediaComponent mediaComponent, Context context) {
        try {
            Log.d("fvb5frt: ", "updateUploadingStory called with item: " + new Gson().toJson((mediaComponent), BaseMediaComponent.class));
            BaseMediaComponent thumbnailComponent = SingletonMediaUploader.g().A();
            List<BaseMediaComponent> mediaComponentList = SingletonMediaUploader.g().n();
            BaseMediaComponent voComponent = SingletonMediaUploader.g().C();
            if (mediaComponent != null) {
                // A thumbnail update never falls through to the list. If its remote URL does not
                // match the component from A(), the update is dropped.
                if (mediaComponent.isThumbnail()) { //Thumbnail
                    if (thumbnailComponent != null && thumbnailComponent.getRemoteUrl() != null
                            && mediaComponent.getRemoteUrl() != null
                            && thumbnailComponent.getRemoteUrl().equals(mediaComponent.getRemoteUrl())) {
                        thumbnailComponent.setProgress(mediaComponent.getProgress());
                        thumbnailComponent.setStatus(mediaComponent.getStatus());
                        SingletonMediaUploader.g().g0(thumbnailComponent);
                    }
                } else if (voComponent != null && !TextUtils.isEmpty(voComponent.getRemoteUrl())
                        && TextUtils.equals("audio", mediaComponent.getType())
                        && TextUtils.equals(voComponent.getRemoteUrl(), mediaComponent.getRemoteUrl())) {
                    // Taken only when the update's type is "audio" and the held voice-over has a
                    // non-empty remote URL equal to the update's.
                    voComponent.setProgress(mediaComponent.getProgress());
                    voComponent.setStatus(mediaComponent.getStatus());
                    SingletonMediaUploader.g().j0(voComponent);
                } else if (mediaComponentList != null && mediaComponentList.size() > 0) {
                    for (BaseMediaComponent item : mediaComponentList) {
                        Log.d("fvb5frt: ", "updateUploadingStory mediaComponentList iteration: " + new Gson().toJson((item), BaseMediaComponent.class));
                        // Remote URL match wins. Otherwise the update's local file path is
                        // compared with the item's voice-over path, and the remote URL is copied
                        // into the item's voice-over fields.
                        if ((item.getRemoteUrl() != null && mediaComponent.getRemoteUrl() != null &&
                                item.getRemoteUrl().equals(mediaComponent.getRemoteUrl()))) {
                            item.setProgress(mediaComponent.getProgress());
                            item.setStatus(mediaComponent.getStatus());
                            item.setFilePath(mediaComponent.getFilePath());
                        } else if (mediaComponent.getFilePath() != null && item.getVOFilePath() != null &&
                                mediaComponent.getFilePath().equals(item.getVOFilePath())) {
                            item.setVOUploadingProgress(mediaComponent.getProgress());
                            item.setVOUploadingStatus(mediaComponent.getStatus());
                            item.setVORemoteUrl(mediaComponent.getRemoteUrl());
                        }
                    }
                    // The list is written back even when no item matched.
                    SingletonMediaUploader.g().S(mediaComponentList);
                }
                // Runs for every non-null update, whether or not anything matched.
                updateStoryProgress(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent("upload_error_broadcast");
            intent.putExtra("cause", "exception while updateUploadingStory " + e.toString());
            intent.putExtra("source", "UploadServiceByUtility");
            context.sendBroadcast(intent);
        }
    }

    /**
     * densityDpi / 160 is the scale factor. At 480 dpi, 10 dp gives 30 px.
     */
    public static float dpToPx(float value, Context context) {
        float dpi = (float) context.getResources().getDisplayMetrics().densityDpi;
        float px = value * (dpi / 160f);
        return px;
    }

    /**
     * Returns a filesystem path or null. For example, document id "primary:DCIM/a.jpg" becomes the
     * external storage dir + "/DCIM/a.jpg". Document URIs from other providers or non-primary
     * volumes return null. The content and file scheme branches apply only to non-document URIs.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, contentUri)) {
            if (isExternalStorageDocument(contentUri)) { // ExternalStorageProvider
                String docId = DocumentsContract.getDocumentId(contentUri);
                String[] split = docId.split(":");
                String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(contentUri)) { // DownloadsProvider
                String id = DocumentsContract.getDocumentId(contentUri);
                Uri downloadsUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                return UriPathUtils.getDataColumn(context, downloadsUri, null, null);
            } else if (isMediaDocumentUri(contentUri)) { // MediaProvider
                String docId = DocumentsContract.getDocumentId(contentUri);
                String[] split = docId.split(":");
                String type = split[0];

                Uri mediaDataUri = null;
                if ("image".equals(type)) {
                    mediaDataUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaDataUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaDataUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The part after ':' in the document id is the MediaStore row id.
                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                return UriPathUtils.getDataColumn(context, mediaDataUri, selection, selectionArgs);
            }

        } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            return UriPathUtils.getDataColumn(context, contentUri, null, null);
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        return null;
    }

    public static void openStoryDeeplink(Activity activity) {
        try {
            Intent intent = new Intent(activity, ChannelSelectionActivity.class);
            intent.putExtra("postSource", "story_deeplink");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when the launch throws.
        loginListener = null;
    }

    /**
     * Inverse of dpToPx. At 480 dpi, 30 px gives 10 dp.
     */
    public static float pxToDp(float value, Context context) {
        float dpi = (float) context.getResources().getDisplayMetrics().densityDpi;
        float dp = value / (dpi / 160f);
        return dp;
    }

    /**
     * Returns "" for a null profile (caught) or a name with both parts empty. First "Ann" and last
     * "Lee" gives "Ann Lee". With only a last name the result keeps a leading space: " Lee".
     */
    public static String getProfileDisplayName(Profile profile) {
        String name = "";
        try {
            Name nameObj = profile.getName();
            if (nameObj != null && (!TextUtils.isEmpty(nameObj.getFirst()) || !TextUtils.isEmpty(nameObj.getLast()))) {
                String firstName = nameObj.getFirst();
                String lastName = nameObj.getLast();
                if (!TextUtils.isEmpty(firstName))
                    name += firstName;
                if (!TextUtils.isEmpty(lastName))
                    name += " " + lastName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Opens the creation screen, unless tehsil is mandatory and there is no location. In that case
     * the same extras go out as a "show_thana_selection_dialog" broadcast and the thana dialog is
     * shown.
     */
    public static void openNewTemplate(Activity activity, TemplateData template, String channelId, String campaignId, String campaignTags) {
        try {
            // A null flag counts as not mandatory.
            if (PreferenceManager.getProfileInfo().getTehsilMandatoryForCreation() != null
                    && PreferenceManager.getProfileInfo().getTehsilMandatoryForCreation()) { //tehsil id mandatory to publish post
                if (Utility.hasLocation()) {
                    //tehsil id available
                    //so send to creation directly
                    Intent intent = new Intent(activity, InfoWebViewActivity.class);
                    intent.putExtra("template", new Gson().toJson(template, TemplateData.class));
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("type", "new");
                    // "" + campaignId turns a null id into the text "null".
                    intent.putExtra("campaignId", "" + campaignId);
                    intent.putExtra("tags", campaignTags);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                } else { //no tehsil id
                    //Show thana selection dialog
                    Intent intent = new Intent("show_thana_selection_dialog");
                    intent.putExtra("template", new Gson().toJson(template, TemplateData.class));
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("type", "new");
                    intent.putExtra("campaignId", "" + campaignId);
                    intent.putExtra("tags", campaignTags);
                    activity.sendBroadcast(intent);

                    // Depends on the static view models held by MainNewActivity.
                    ChooseThanaDialog dialog = new ChooseThanaDialog(activity, MainNewActivity.creationViewModel, MainNewActivity.editProfileViewModel);
                    dialog.setActionName(MainNewActivity.thanaActionKey);
                    dialog.setCancelable(true);
                    dialog.show();
                }
            } else {
                //send directly to creation
                Intent intent = new Intent(activity, InfoWebViewActivity.class);
                intent.putExtra("template", new Gson().toJson(template, TemplateData.class));
                intent.putExtra("channelId", channelId);
                intent.putExtra("type", "new");
                intent.putExtra("campaignId", "" + campaignId);
                intent.putExtra("tags", campaignTags);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared on every path, including when a launch throws.
        loginListener = null;
    }

    /**
     * Copies in 1 KB chunks and overwrites destFile. Both streams are closed by try-with-resources
     * even on failure, and IOException propagates to the caller.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        try (InputStream is = new FileInputStream(sourceFile);
             OutputStream os = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
        }
    }

    public static Uri buildProfileShareUri(String profileId, ProfileData profileData) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("news-app.example")
                .appendPath("profile")
                .appendPath(profileId)
                .appendQueryParameter("utm_source", "an");

        if (profileData != null) {
            if (profileData.getName() != null && profileData.getName().getFirst() != null) {
                StringBuilder nameBuilder = new StringBuilder();
                news.circle.circle.repository.networking.model.Name nameObj = profileData.getName();
                nameBuilder.append(nameObj.getFirst());
                if (nameObj.getLast() != null) {
                    nameBuilder.append(" ").append(nameObj.getLast());
                }
                // A first name of "" with a null last name is blank, so no "person" parameter is
                // added.
                if (!nameBuilder.toString().trim().isEmpty()) {
                    builder.appendQueryParameter("person", nameBuilder.toString());
                }
            }
        }
        return builder.build();
    }

    public static void logFirebaseAuthResult(com.google.android.gms.tasks.Task task) {
        if (task.s()) {
            Log.d("ercwdcwwe: ", " auth success");
        } else {
            Log.d("ercwdcwwe: ", " auth failed: " + task.n().toString());
        }
    }

    /**
     * Creates filesDir/generatedFiles and an empty file there if absent, then returns its absolute
     * path. An existing file is kept as is, not truncated. Returns null on exception.
     */
    public static String getGeneratedFilePath(Context context, String fileName) {
        try {
            // java.io.File still resolves the leading slash as a child of getFilesDir().
            File FilesFile = new File(context.getFilesDir(), "/generatedFiles");
            if (!FilesFile.exists()) {
                FilesFile.mkdir();
            }
            File fileNameFile = new File(FilesFile, fileName);
            if (!fileNameFile.exists()) {
                fileNameFile.createNewFile();
            }
            return fileNameFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first tab with type "Tab", viewType "3" and a name containing "profile" in any
     * case. The name is concatenated into the link unencoded. Missing tabs data or any null field
     * ends in the catch and returns null.
     */
    public static Uri getProfileTabUri() {
        try {
            TabsResponse tabsResponse = PreferenceManager.getTabsData();
            List<Datum> list = tabsResponse.getData();
            for (Datum datum : list) {
                Tab tab = datum.getData();
                String type = tab.getType();
                if (TextUtils.equals(type, "Tab") && tab.getViewType().equals("3") && tab.getName().toLowerCase().contains("profile")) {
                    String deeplink = "https://news-app.example/tabs?tabType=Tab&tabName=" + tab.getName();
                    return Uri.parse(deeplink);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Acts only for published stories. A failed analytics event does not stop the reaction dialog.
     */
    public static void onReactionListClicked(Story story, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils, Reaction reaction, Activity activity, View moreButton) {
        try {
            if (!TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")) {
                try {
                    clevertapRepository.sendEvent("REACTION_LIST_CLICKED", buildStoryParams(story), clevertapUtils.getCleverTapId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showReactionCountDialog(reaction, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds deferredChannelId to the caller's map when it is set, so the map is changed in place.
     * clone() queues a fresh copy of the Call, because a Retrofit Call can only be executed once.
     * Failures are ignored.
     */
    public static void registerDeviceForLogin(CircleService service, HashMap<String, Object> map) {
        try {
            if (!TextUtils.isEmpty(Constants.deferredChannelId)) {
                map.put("deferredChannelId", "" + Constants.deferredChannelId);
            }
            service.loginSkipDeviceCall(map).clone().enqueue(new Callback<DeviceRegisterResponse>() {
                @Override
                public void onResponse(Call<DeviceRegisterResponse> call, Response<DeviceRegisterResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            PreferenceManager.setDevicesData(response.body().getData());
                            //Firebase
                            if (response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getFirebaseAuthToken())) {
                                Utility.signInWithToken(response.body().getData().getFirebaseAuthToken());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DeviceRegisterResponse> call, Throwable t) {
                }
            });
            // Cleared as soon as the request is queued, before any response arrives. A failed call
            // does not resend it, so the id is sent at most once.
            Constants.deferredChannelId = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If getGradientColors throws, a fixed two-color gradient is used instead, so a drawable is
     * always returned.
     */
    public static GradientDrawable createGradientDrawable(int integer) {
        GradientDrawable gradientDrawable;
        try {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, Utility.getGradientColors(integer));
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        } catch (Exception e) {
            e.printStackTrace();
            int[] colorArray = new int[]{Color.parseColor("#448BDE"), Color.parseColor("#00D4E7")};
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colorArray);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        }
        return gradientDrawable;
    }

    /**
     * Reads type, channelTag, channelName and grid from the deeplink. An empty deeplink, empty
     * type or unknown type shows all conversations. If opening a screen throws, it falls back to
     * all conversations once; a second failure propagates.
     */
    public static void openFreshchatHelp(Activity activity, String deeplink) {
        try {
            //send to all conversation screen
            if (TextUtils.isEmpty(deeplink)) {
                Freshchat.showConversations(activity);
            } else {
                Uri uri = Uri.parse(deeplink);
                String type = uri.getQueryParameter("type");
                String channelTag = uri.getQueryParameter("channelTag");
                String channelName = uri.getQueryParameter("channelName");
                String isGrid = uri.getQueryParameter("grid");
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "all":
                            Freshchat.showConversations(activity);
                            break;
                        case "individual":
                            // Filters by the single channelTag, which may be null, with
                            // channelName passed alongside.
                            List<String> tags = new ArrayList<>();
                            tags.add(channelTag);
                            Freshchat.showConversations(activity, new ConversationOptions().filterByTags(tags, channelName));
                            break;
                        case "faq":
                            // The grid layout is the default. Only "false", in any case, turns it
                            // off.
                            if (!TextUtils.isEmpty(isGrid)) {
                                switch (isGrid.toLowerCase()) {
                                    case "true":
                                        Freshchat.showFAQs(activity, new FaqOptions().showFaqCategoriesAsGrid(true).showContactUsOnAppBar(false)
                                                .showContactUsOnFaqScreens(true).showContactUsOnFaqNotHelpful(true));
                                        break;
                                    case "false":
                                        Freshchat.showFAQs(activity, new FaqOptions().showFaqCategoriesAsGrid(false).showContactUsOnAppBar(false)
                                                .showContactUsOnFaqScreens(true).showContactUsOnFaqNotHelpful(true));
                                        break;
                                    default:
                                        Freshchat.showFAQs(activity, new FaqOptions().showFaqCategoriesAsGrid(true).showContactUsOnAppBar(false)
                                                .showContactUsOnFaqScreens(true).showContactUsOnFaqNotHelpful(true));
                                        break;
                                }
                            } else {
                                Freshchat.showFAQs(activity, new FaqOptions().showFaqCategoriesAsGrid(true).showContactUsOnAppBar(false)
                                        .showContactUsOnFaqScreens(true).showContactUsOnFaqNotHelpful(true));
                            }
                            break;
                        default:
                            Freshchat.showConversations(activity);
                            break;
                    }
                } else {
                    Freshchat.showConversations(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Freshchat.showConversations(activity);
        }
    }

    /**
     * Deletes localitiesFileName under getFilesDir(). A missing file is a no-op.
     */
    public static void deleteLocalitiesFile(Context context) {
        try {
            File file = new File(context.getFilesDir(), localitiesFileName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the profile lookup, "reward" is matched case-sensitively and the type must be
     * "TopTabNav". Returns null when there is no tabs data or no match.
     */
    public static Uri getRewardTabDeeplink() {
        try {
            TabsResponse tabsResponse = PreferenceManager.getTabsData();
            if (tabsResponse != null) {
                List<Datum> list = tabsResponse.getData();
                for (Datum datum : list) {
                    Tab tab = datum.getData();
                    if (!TextUtils.isEmpty(tab.getType()) && TextUtils.equals(tab.getType(), "TopTabNav") &&
                            !TextUtils.isEmpty(tab.getName()) &&
                            tab.getName().contains("reward") && !TextUtils.isEmpty(tab.getTabDeeplink())) {
                        return Uri.parse(tab.getTabDeeplink());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //FACEBOOK INTERSTITIAL AD
    public static void loadFBInterstitialAd(Activity activity) {

        // Each call replaces the static interstitialAd. Clicks and errors are both forwarded
        // through adClickListener and tagged with the current actionType. A null listener lands in
        // the catch.
        try {
            Log.d("wwcwvwv: ", "loadFBInterSAd called");
            interstitialAd = new InterstitialAd(activity, getLocalizedString(activity,"fb_inters_placement_id",R.string.fb_inters_placement_id));

            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.d("wwcwvwv: ", "onInterstitialDisplayed called");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.d("wwcwvwv: ", "onInterstitialDismissed called");
                    try {
                        // Cleared before the reload and the notification, so customAdListener
                        // already sees a null actionType.
                        Utility.actionType = null;

                        if (Utility.interstitialAd != null) {
                            // Must run before the reload below, which overwrites interstitialAd
                            // with a new instance.
                            Utility.interstitialAd.destroy();
                        }

                        // A new ad is requested after every dismissal, so one is ready for the
                        // next show.
                        loadFBInterstitialAd(activity);
                        Utility.customAdListener.onAdEvent();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.d("wwcwvwv: ", "onError called code: " + adError.getErrorCode());
                    Log.d("wwcwvwv: ", "onError called message: " + adError.getErrorMessage());

                    try {
                        Intent intent = new Intent();
                        intent.putExtra("actionType", Utility.actionType);
                        intent.putExtra("platform", "facebook");
                        intent.putExtra("adType", "interstitial");
                        intent.putExtra("reason", "" + adError.getErrorMessage());
                        // Errors use the same listener as clicks. Only the "reason" extra tells
                        // them apart, and "" + message turns a null message into the text "null".
                        Utility.adClickListener.onAdClick(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("wwcwvwv: ", "onAdLoaded called");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("wwcwvwv: ", "onAdClicked called");

                    try {
                        Intent intent = new Intent();
                        intent.putExtra("actionType", Utility.actionType);
                        intent.putExtra("platform", "facebook");
                        intent.putExtra("adType", "interstitial");
                        Utility.adClickListener.onAdClick(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("wwcwvwv: ", "onLoggingImpression called");
                }
            };

            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
            interstitialAd.loadAd(loadAdConfig);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("wwcwvwv: ", "loadFBInterSAd exception: " + e.toString());
        }
    }

    // Inclusive range check
    public static boolean isInRange(int value, int min, int max) {
        // Both ends are inclusive: (5, 5, 10) and (10, 5, 10) are true. When min > max the result
        // is always false.
        return value >= min && value <= max;
    }
}
