/*
 * Static helpers that the app's screens share for interstitial ads, deeplink routing, small JSON
 * files kept in the app's files directory, the shared media upload queue, story footer rendering
 * and alarm scheduling. An interstitial passes through three steps: isAdAvailable counts down per
 * action point, showInterstitialForAction picks the profile's ad entry, and
 * displayFBInterstitialAd either shows the ad that loadFBInterstitialAd prepared or reports why it
 * could not. Either way, customAdListener resumes the action that was waiting on the ad. In-app
 * host links are split by their first path segment into channel, prime plan, post and profile
 * screens, and other links open in BrowserActivity. Upload helpers edit the queue held by
 * SingletonMediaUploader, mark one waiting component at a time as added to the queue, start
 * MediaUploadService for it, and then recompute and broadcast the uploading story's progress.
 */
package news.circle.circle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.AdClickListener;
import news.circle.circle.interfaces.CustomAdListener;
import news.circle.circle.interfaces.CustomJoinListener;
import news.circle.circle.interfaces.CustomMicListener;
import news.circle.circle.interfaces.LoginListener;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.ShareStory;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.DataLevel2;
import news.circle.circle.repository.networking.locality.LatestData;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ProfileAd;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.activities.PrimeActivity;
import news.circle.circle.view.activities.TransparentActivity;

import com.google.gson.reflect.TypeToken;
import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.deviceRegister.TimeSlot;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.StoryData;
import news.circle.circle.repository.networking.model.post.PostResponse;
import news.circle.circle.repository.networking.model.tabs.Datum;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.model.tabs.TabTitle;
import news.circle.circle.repository.networking.model.tabs.TabsResponse;
import news.circle.circle.services.MediaUploadService;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import android.graphics.Color;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.view.activities.ChannelSelectionActivity;
import news.circle.circle.view.activities.CreateChannelActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import java.net.URLEncoder;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.creation.campaign.CampaignData;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.activities.InfoWebViewActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.RewardsActivity;
import news.circle.circle.view.dialogs.ChooseThanaDialog;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.FlexboxLayout;
import news.circle.circle.model.LinkPreviewMetaData;
import news.circle.circle.receiver.NetworkSpeedReceiver;
import news.circle.circle.repository.networking.model.pagination.ProfileAutoPlay;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.HeaderSequence;
import android.Manifest;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import androidx.cardview.widget.CardView;
import com.userexperior.UserExperior;
import androidx.core.content.ContextCompat;
import news.circle.circle.repository.db.entities.Comments;
import news.circle.circle.repository.db.entities.Label;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.networking.locality.Language;
import news.circle.circle.repository.networking.model.pagination.Stat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.tabs.TabLayout;
import java.util.Iterator;
import news.circle.circle.repository.db.entities.AngryShare;
import news.circle.circle.repository.db.entities.LoveShare;
import news.circle.circle.repository.db.entities.SadShare;
import news.circle.circle.repository.db.entities.SmileShare;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.deviceRegister.TabModeInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.Objects;
import news.circle.circle.receiver.PullNotificationReceiver;
import news.circle.circle.repository.networking.configs.TehsilConfig;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.model.deviceRegister.EngagePoint;
import news.circle.circle.repository.networking.model.jobFilter.JobDisplay;
import news.circle.circle.view.activities.CommunityShareNudgeActivity;
import news.circle.circle.view.activities.FeedbackAnimActivity;
import android.os.Build;
import android.telephony.TelephonyManager;
import news.circle.circle.repository.db.entities.ClapShare;
import news.circle.circle.view.activities.ForceUpdateActivity;
import android.content.ContentUris;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.database.Cursor;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import news.circle.circle.repository.networking.model.deviceRegister.DeviceRegisterResponse;

/**
 * All state here is static and shared across screens. Callers set the listeners before requesting
 * an ad, and each new request replaces the previous one.
 *
 * Static helpers shared across screens. Most of them catch every exception, log it and fall back
 * to a default instead of throwing.
 */
public class Utility {

    /**
     * This is set when an interstitial is requested and cleared whenever it cannot be shown.
     *
     * Attached to ad click and error intents, and cleared when the interstitial is dismissed.
     */
    public static String actionType;
    //Facebook interstitial ad
    public static InterstitialAd interstitialAd;
    /**
     * Runs when the interstitial flow ends: after the shown ad is dismissed, or at once when no
     * usable ad exists or an exception occurs. Callers such as the clickable link in
     * makeLinkClickable put the rest of their action here, so that action continues after the ad.
     */
    public static CustomAdListener customAdListener;
    /**
     * Receives an Intent with actionType, platform and adType extras when an ad is clicked, and
     * the same extras plus a reason when an interstitial could not load or be shown.
     */
    public static AdClickListener adClickListener;
    /**
     * Holds the step to resume once LoginTransparentActivity finishes a login. openCreateChannel,
     * openStoryDeeplink and openCreationDeeplink set it, and the resumed steps set it back to null
     * so that it runs once.
     */
    public static LoginListener loginListener;
    public static CustomMicListener customMicListener;
    public static CustomJoinListener joinListener;
    /**
     * Set together with communityShareChannelId by showCommunityShareNudge right after it starts
     * CommunityShareNudgeActivity, recording the source and channel that the nudge was shown for.
     */
    public static String communityShareSource;
    public static String communityShareChannelId;
    /**
     * isAdAvailable uses this as the countdown for the videoPlayer action point. It is null until
     * the first ad for that point has been offered.
     */
    public static Integer selectedTabIndex;
    /**
     * isAdAvailable uses this as the countdown for the videoPlay action point. It is null until
     * the first ad for that point has been offered.
     */
    public static Integer cachedFirstInteger;
    public static Integer cachedSecondInteger;
    public static Integer allUploaded;
    /**
     * Countdown for the postPage action point in isAdAvailable. Null means the next check offers
     * an ad and starts counting.
     */
    public static Integer postPageAdCounter;
    /**
     * Countdown for the imageGallery action point in isAdAvailable. Null means the next check
     * offers an ad and starts counting.
     */
    public static Integer imageGalleryAdCounter;
    /**
     * File in the app's files directory that saveLocalitiesInFile overwrites and the locality
     * lookups read.
     *
     * Resolved under getFilesDir() by deleteLocalitiesFile.
     */
    public static String localitiesFileName = "circle_localities.txt";

    /**
     * Chooses the profile's ad entry for actionType. When that entry is an interstitial on the
     * facebook platform, it records actionType and hands off to displayFBInterstitialAd. The loop
     * does not stop at its first hit, so the last matching entry in the profile's ad list is the
     * one used. When nothing matches, or the chosen entry has another type or platform, the method
     * returns without calling either listener.
     */
    public static void showInterstitialForAction(Activity currentActivity, String actionType) {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getAds() != null && profile.getAds().size() > 0) {
                ProfileAd tempContent = null;
                List<ProfileAd> contentList = profile.getAds();
                for (ProfileAd content : contentList) {
                    if (!TextUtils.isEmpty(content.getActionPoint())) {
                        // Operator precedence groups this as (an engagement entry and a readMore
                        // or videoPlay action) or an exact match on the action point. An
                        // engagement entry therefore serves readMore, videoPlay and engagement
                        // itself.
                        if (content.getActionPoint().equals("engagement") && (actionType.equals("readMore") || actionType.equals("videoPlay")) || (actionType.equals(content.getActionPoint()))) {
                            tempContent = content;

                        }
                    }
                }

                if (tempContent != null && tempContent.getType().equals("interstitial") && tempContent.getPlatform().equals("facebook")) {
                    Utility.actionType = actionType;

                    Utility.displayFBInterstitialAd(currentActivity);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception, for example a null type or platform on the chosen entry, is reported
            // with the exception text as the reason. The report has its own try so that a failing
            // adClickListener still lets customAdListener run and the caller's action go on.
            try {
                Intent intent = new Intent();
                intent.putExtra("actionType", actionType);
                intent.putExtra("platform", "facebook");
                intent.putExtra("adType", "interstitial");
                intent.putExtra("reason", "" + e.toString());
                adClickListener.onAdClick(intent);
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            customAdListener.onAdEvent();
        }
    }

    /**
     * Reads community_shared.txt, the JSON list of channel ids that saveSharedChannel appends to,
     * and parses it with Gson. Returns null when the file is missing, empty or unreadable, so
     * callers treat null as no shared channels yet.
     */
    public static List<String> getSharedChannels(Context context) {
        try {
            String fileName = "community_shared.txt";
            File file = new File(context.getFilesDir(), fileName);
            if (file.exists()) {
                StringBuilder text = new StringBuilder();
                FileReader fileReader = new FileReader(file.getAbsoluteFile());
                BufferedReader bufferedReader = new BufferedReader(fileReader);

                String line;
                // Lines are joined with newlines. JSON ignores whitespace between tokens, so the
                // extra newline after the last line does not change what Gson parses.
                while ((line = bufferedReader.readLine()) != null) {
                    text.append(line);
                    text.append("\n");
                }

                String gsonStr = text.toString();
                Log.d("wecwdff: ", "getSharedChannels : " + gsonStr);
                bufferedReader.close();

                if (!TextUtils.isEmpty(gsonStr)) {
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    return new Gson().fromJson(gsonStr, type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Opens the named asset, sizes a buffer from available(), fills it with one read call and
     * decodes the bytes as UTF-8. Returns null when the asset cannot be opened or read.
     */
    public static String readAssetAsString(Context context, String fileNameWithSuffix) {
        try {
            InputStream inputStream = context.getAssets().open(fileNameWithSuffix);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            Timber.e(ex);
        }
        return null;
    }

    /**
     * Shows interstitialAd when it is loaded and not invalidated. In the three other cases (no ad
     * object, a loaded but invalidated ad, an ad that has not loaded) it reports the reason to
     * adClickListener, runs customAdListener so the waiting action continues, clears actionType
     * and starts loading a fresh ad for the next request. When the ad is shown, customAdListener
     * runs later from onInterstitialDismissed in loadFBInterstitialAd instead.
     */
    public static void displayFBInterstitialAd(Activity currentActivity) {
        try {
            Log.d("wwcwvwv: ", "displayFBInterSAd called");
            // No ad object exists yet, for example because loadFBInterstitialAd has not run in
            // this process.
            if (interstitialAd == null) {
                Log.d("wwcwvwv: ", "displayFBInterSAd ad null");
                try {
                    Intent intent = new Intent();
                    intent.putExtra("actionType", actionType);
                    intent.putExtra("platform", "facebook");
                    intent.putExtra("adType", "interstitial");
                    intent.putExtra("reason", "null ad object");
                    adClickListener.onAdClick(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                customAdListener.onAdEvent();
                // actionType is cleared only after the report, because the report intent reads it.
                actionType = null;

                // The return keeps the null interstitialAd from being used below. The reload
                // prepares an ad for the next request only; the current action has already
                // continued through customAdListener.
                Utility.loadFBInterstitialAd(currentActivity);
                return;
            }

            if (interstitialAd.isAdLoaded()) {
                // An ad can be loaded but invalidated by the SDK. It is treated like a missing ad
                // and replaced with a newly loaded one.
                if (interstitialAd.isAdInvalidated()) {
                    Log.d("wwcwvwv: ", "displayFBInterSAd ad invalid");
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("actionType", actionType);
                        intent.putExtra("platform", "facebook");
                        intent.putExtra("adType", "interstitial");
                        intent.putExtra("reason", "ad got invalid");
                        adClickListener.onAdClick(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    customAdListener.onAdEvent();
                    actionType = null;

                    Utility.loadFBInterstitialAd(currentActivity);
                } else {
                    // From here the flow resumes in onInterstitialDismissed, which clears
                    // actionType, reloads an ad and calls customAdListener.
                    interstitialAd.show();
                }
            } else {
                Log.d("wwcwvwv: ", "displayFBInterSAd ad not loaded");
                try {
                    Intent intent = new Intent();
                    intent.putExtra("actionType", actionType);
                    intent.putExtra("platform", "facebook");
                    intent.putExtra("adType", "interstitial");
                    intent.putExtra("reason", "ad was not loaded");
                    adClickListener.onAdClick(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                customAdListener.onAdEvent();
                actionType = null;

                Utility.loadFBInterstitialAd(currentActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();

            try {
                Intent intent = new Intent();
                // The "" + prefix turns a null actionType into the text null. Unlike the other
                // paths, this catch does not start a reload.
                intent.putExtra("actionType", "" + actionType);
                intent.putExtra("platform", "facebook");
                intent.putExtra("adType", "interstitial");
                intent.putExtra("reason", "" + e.toString());
                adClickListener.onAdClick(intent);
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            customAdListener.onAdEvent();
            actionType = null;
        }
    }

    /**
     * Builds an ACTION_SEND text intent for one target package, carrying the story's share text.
     * Null fields of the ShareStory are replaced by empty strings on the story's own object, so
     * other holders of that story see the change. When the story has no ShareStory, the intent
     * carries no text at all.
     */
    public static Intent createShareIntent(Story story, String getPackage) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.setPackage(getPackage);
        // NEW_TASK lets a non-activity context start the intent. Combined with CLEAR_TASK, it
        // clears the target's existing task before the target starts.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ShareStory shareStory = story.getShareStory();
        if (shareStory != null) {
            // Normalizing the four fields first keeps the concatenation below from printing the
            // text null for any of them.
            shareStory.setLink(shareStory.getLink() == null ? "" : shareStory.getLink());
            shareStory.setTitle(shareStory.getTitle() == null ? "" : shareStory.getTitle());
            shareStory.setSubTitle(shareStory.getSubTitle() == null ? "" : shareStory.getSubTitle());
            shareStory.setShareText(shareStory.getShareText() == null ? "" : shareStory.getShareText());
            String title = shareStory.getTitle();
            // The subtitle gets its own line only when it is not empty, so an absent subtitle
            // leaves no blank line. Example: title Rain, no subtitle, link L, share text S and app
            // link A give *Rain*, then L, a blank line, S and A, each on its own line, and the
            // whole text is trimmed.
            String subTitle = shareStory.getSubTitle() + (!TextUtils.isEmpty(shareStory.getSubTitle()) ? "\n" : "");
            // Title is shown in bold only when it has visible text
            String shareSubject = (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim()) ? "*" + title + "*\n" : "") +
                    subTitle + shareStory.getLink() + "\n\n" + shareStory.getShareText() + "\n" + shareStory.getAppShareLink();
            share.putExtra(Intent.EXTRA_TEXT, shareSubject.trim());
        }
        return share;
    }

    /**
     * Replaces a URLSpan in the builder with a ClickableSpan over the same range and with the same
     * flags, so the app handles the link itself. The span's start, end and flags must be read
     * before removeSpan, because a span that is no longer attached reports -1 for its positions.
     */
    public static void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, CircleService apiService) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        Log.d("wewdwfee: ", "makeLinkClickable called");
        ClickableSpan clickable = new ClickableSpan() {
            // Opens circle.page deeplinks inside the app, any other link in the browser
            public static void handleLinkUrl(URLSpan span, View view, CircleService apiService) {
                try {
                    Log.d("wewdwfee: ", "makeLinkClickable called here 2");
                    String url = span.getURL();
                    String lowerCase = url.toLowerCase();
                    // Only links whose lowercased text starts with the http or https form of the
                    // app's own host are routed inside the app. The original URL, not the
                    // lowercased copy, is what gets parsed and passed on.
                    if (lowerCase.startsWith("https://circle.page") || lowerCase.startsWith("http://circle.page")) {
                        Uri data = Uri.parse(url);
                        Activity currentActivity = Utility.getAppCompatActivity(view.getContext());
                        List<String> pathSegments = data.getPathSegments();
                        if (pathSegments != null && pathSegments.size() > 0) {
                            // The first path segment picks the screen. For example, a channel path
                            // with id=42 and filter=x opens ChannelActivity for channel 42 with
                            // that filter.
                            String deepLinkType = pathSegments.get(0);
                            if (TextUtils.equals("channel", deepLinkType)) {
                                Log.d("wewdwfee: ", "makeLinkClickable called here 3");
                                String channelId = data.getQueryParameter("id");
                                String filterBy = data.getQueryParameter("filter");
                                // A channel link without an id does nothing.
                                if (!TextUtils.isEmpty(channelId)) {
                                    Intent intent = new Intent(currentActivity, ChannelActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("channelId", channelId);
                                    intent.putExtra("filter", filterBy);
                                    currentActivity.startActivity(intent);
                                }
                            } else if (TextUtils.equals("primePlans", deepLinkType)) {
                                Log.d("wewdwfee: ", "makeLinkClickable called here 4");
                                Intent intent = new Intent(currentActivity, PrimeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("primeDeeplink", url);
                                currentActivity.startActivity(intent);
                            } else if (TextUtils.equals("profile", deepLinkType)) {
                                // The profile id is the last path segment and must parse as an
                                // integer. Otherwise parseInt throws, and the catch below opens
                                // the link in the browser instead.
                                String profileId = pathSegments.get(pathSegments.size() - 1);
                                String selected = data.getQueryParameter("selectedTab");
                                // The parsed id is passed as the profile number. The nudge shows
                                // only when the browseProfile touch point is on and the number is
                                // not the signed-in user's own.
                                boolean nudgeReq = Utility.shouldShowProfileBrowseNudge(null, Integer.parseInt(profileId), null);
                                if (nudgeReq) {
                                    Intent intent = new Intent(currentActivity, TransparentActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("nudge", "browseProfile");
                                    currentActivity.startActivity(intent);
                                    currentActivity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                } else {
                                    // dispatchEvent loads the profile over the network and opens
                                    // it only when the call succeeds; a failed call shows a
                                    // try-again toast instead.
                                    Utility.dispatchEvent(profileId, apiService, currentActivity, selected);
                                }

                            } else {
                                // Paths on the app's host that are not handled here, including
                                // post links, open in BrowserActivity.
                                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                                intent.putExtra("url", span.getURL());
                                view.getContext().startActivity(intent);
                            }
                        }
                    } else {
                        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                        intent.putExtra("url", span.getURL());
                        view.getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a profile id that is not a number, falls back to
                    // opening the original URL in the browser.
                    Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                    intent.putExtra("url", span.getURL());
                    view.getContext().startActivity(intent);
                }
            }

            @Override
            public void onClick(View view) {
                try {
                    Log.d("wewdwfee: ", "makeLinkClickable called here 1");
                    // The order matters. A readMore touch point shows the nudge screen and the
                    // link is not opened. Otherwise, a due readMore ad is shown first and the link
                    // opens from customAdListener once the ad flow ends. Otherwise, the link opens
                    // at once.
                    if (Utility.hasTouchPointAction("readMore")) {
                        Activity activity = Utility.getAppCompatActivity(view.getContext());
                        Intent intent = new Intent(activity, TransparentActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("nudge", "readMore");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    } else if (Utility.isAdAvailable("readMore")) {

                        // The listener is replaced before the ad is requested, because
                        // displayFBInterstitialAd and the dismiss callback call whatever
                        // customAdListener holds when they run.
                        Utility.customAdListener = new CustomAdListener() {
                            @Override
                            public void onAdEvent() {
                                handleLinkUrl(span, view, apiService);
                            }
                        };

                        Utility.showInterstitialForAction(Utility.getAppCompatActivity(view.getContext()), "readMore");

                    } else {
                        handleLinkUrl(span, view, apiService);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The ClickableSpan reuses the original flags, so it covers the same text and behaves the
        // same when text is inserted at its edges.
        strBuilder.setSpan(clickable, start, end, flags);

        //to remove span, after span has been added to clickable
        strBuilder.removeSpan(span);
    }

    /**
     * Joins the four values with | into one line and adds it to the Crashlytics log. Example: tag
     * feed, desc timeout, device X and time 123 give feed|timeout|X|123.
     */
    public static void logCrashReport(String tag, String desc, String deviceName, long currentTime) {
        String error = tag + "|" + desc + "|" + deviceName + "|" + currentTime;
        FirebaseCrashlytics.getInstance().log(error);
    }

    /**
     * Searches the cached localities file for localityId among the children of each top-level
     * entry, and returns the parent whose children include it, not the child itself. It reads only
     * the first LatestData and that data's first group. The first parent with a match wins. Any
     * exception while walking the data, such as a missing file whose empty response has no lists,
     * yields null.
     */
    public static NewLocality findLocalityInData(String localityId, Context context) {
        try {
            List<DataLevel2> listLevel2;
            LatestData latestData = getLocalitiesFromFile(context).getLatestData().get(0);
            // A non-null visible list is used even when it is empty. In that case get(0) throws
            // and the method returns null.
            if (latestData.getData().getVisible() != null) {
                listLevel2 = latestData.getData().getVisible();
            } else {
                listLevel2 = latestData.getData().getAll();
            }

            DataLevel2 dataLevel2 = listLevel2.get(0);
            List<NewLocality> list = dataLevel2.getLocalities();
            NewLocality foundLocality = null;
            for (NewLocality locality : list) {
                List<NewLocality> custom = locality.getLocalities();
                if (custom != null && custom.size() > 0) {
                    boolean isFound = false;
                    for (NewLocality childLoc : custom) {
                        if (localityId.equals(childLoc.get_id())) {
                            isFound = true;
                            break;
                        }
                    }

                    if (isFound) {
                        foundLocality = locality;
                    }
                }

                // Both loops stop at the first match, so earlier parents win over later ones.
                if (foundLocality != null) {
                    break;
                }
            }

            return foundLocality;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Starts PlaceHolderActivity in its profile fragment mode with the profile's id, image, number
     * and display name. The name joins first and last with one space and skips empty parts: first
     * A with no last gives A, while no first with last B gives " B" with a leading space.
     * Concatenation turns a null number into the text null.
     */
    public static void openProfile(Profile mProfile, Activity activity, String selectedTab) {
        try {
            String id = mProfile.getId();
            String picture = mProfile.getImage();
            String number = mProfile.getNumber() + "";
            String name = "";
            Name nameModel = mProfile.getName();
            if (nameModel != null) {
                String first = nameModel.getFirst();
                String last = nameModel.getLast();
                if (!TextUtils.isEmpty(first)) {
                    name += first;
                }
                if (!TextUtils.isEmpty(last)) {
                    name += (" " + last);
                }
            }
            Intent intent = new Intent(activity, PlaceHolderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
            intent.putExtra("name", name);
            intent.putExtra("id", id);
            intent.putExtra("image", picture);
            intent.putExtra("number", number);
            intent.putExtra("title", "Profile");
            intent.putExtra("basePath", "");
            intent.putExtra("selectedTab", selectedTab);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites engaged_stories.txt with an empty JSON list rather than deleting the file.
     * loadEngagedStories then returns an empty list instead of null, and saveToEngagedList starts
     * again from nothing.
     */
    public static void clearEngagedStories(Context context) {
        try {
            Log.d("4rdcrv4: ", "emptyEngagedList called");
            List<String> engagedStories = new ArrayList<>();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            Gson gson = new Gson();
            String gsonStr = gson.toJson(engagedStories, type);
            String engagedFileName = "engaged_stories.txt";
            File engagedFile = new File(context.getFilesDir(), engagedFileName);
            if (!engagedFile.exists()) {
                engagedFile.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(engagedFile.getAbsoluteFile());
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(gsonStr);
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same parent search as findLocalityInData over a list that the caller supplies.
     * Returns the first entry whose child localities include localityId, or null. A null list
     * gives null through the catch.
     */
    public static NewLocality findLocalityInList(String localityId, List<NewLocality> listLevel2) {
        try {
            NewLocality foundLocality = null;
            for (NewLocality locality : listLevel2) {
                List<NewLocality> custom = locality.getLocalities();
                if (custom != null && custom.size() > 0) {
                    boolean isFound = false;
                    for (NewLocality childLoc : custom) {
                        if (localityId.equals(childLoc.get_id())) {
                            isFound = true;
                            break;
                        }
                    }

                    if (isFound) {
                        foundLocality = locality;
                    }
                }

                if (foundLocality != null) {
                    break;
                }
            }

            return foundLocality;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Opens PostDetailActivity for a story, passing the whole story as Gson JSON along with its id
     * and comment thread id. The extras mark the source as a deeplink and say that the comment
     * button was not clicked.
     */
    public static void openStory(Story story, Activity currentActivity) {
        try {
            Log.d("wewdwfee: ", "openStory called here 1");
            Intent intent = new Intent(currentActivity, PostDetailActivity.class);
            if (story.getComments() != null) {
                String storyCommentFId = story.getComments().getFId();
                intent.putExtra("storyCommentFid", storyCommentFId);
            }
            intent.putExtra("from", "deeplink");
            intent.putExtra("comment_clicked", false);
            intent.putExtra("source", "storyTitle");
            intent.putExtra("story_id", story.getId());
            Gson gson = new Gson();
            intent.putExtra("story", gson.toJson(story));
            // A viewType of 16 sets story_type_poll to true. A null viewType is checked first, so
            // it gives false instead of failing on unboxing.
            intent.putExtra("story_type_poll", story.getViewType() != null && story.getViewType() == 16);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            currentActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a profile by id with getProfileWV on a cloned call. On success, it converts the
     * profile with EntityApiConverter and opens it through openProfileFromActivity. A failed call,
     * an unsuccessful body, or a converted profile without an id each show a localized try-again
     * toast instead.
     */
    public static void fetchProfileAndOpen(String userId, CircleService apiService, final Activity hostActivity, String selectedTab) {
        try {
            Call<ProfileResponse> call = apiService.getProfileWV(userId);
            call.clone().enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    try {
                        // getSuccess is a Boolean, so it is checked for null before it is unboxed.
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess() && response.body().getProfile() != null) {
                            Profile mProfile = EntityApiConverter.toProfile(response.body().getProfile());
                            if (mProfile.getId() != null) {
                                Utility.openProfileFromActivity(mProfile, hostActivity, selectedTab);
                            } else {
                                Toast.makeText(hostActivity, getLocalizedString(hostActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(hostActivity, getLocalizedString(hostActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    try {
                        Toast.makeText(hostActivity, getLocalizedString(hostActivity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the app's label: the string resource when labelRes is set, otherwise the literal
     * label from the manifest. A labelRes of 0 means that no resource id was given.
     */
    public static String getAppLabel(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Returns the purpose query parameter only for links that also carry af_deeplink as true;
     * otherwise it returns null. Example: af_deeplink=true&purpose=channel_joining gives
     * channel_joining, while the same link without af_deeplink gives null.
     */
    public static String getDeeplinkPurpose(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            boolean isApps = data.getBooleanQueryParameter("af_deeplink", false);
            String purpose = data.getQueryParameter("purpose");
            if (isApps && !TextUtils.isEmpty(purpose)) {
                return purpose;
            }
        }
        return null;
    }

    /**
     * Reads purpose from a map of attribution values. Returns null when the map or the key is
     * absent.
     */
    public static String getPurpose(Map<String, String> data) {
        if (data != null && data.containsKey("purpose")) {
            return data.get("purpose");
        }
        return null;
    }

    // Rescales the image url to the preferred width, keeping the image's aspect ratio
    public static String getResizedImageUrl(Media media) {
        try {
            String url = media.getImgUrl();
            ImageInfo imageInfo = media.getImageInfo();
            // Resizing needs known non-zero image sizes, a stored width above 0, and a URL
            // containing /unsafe/. The URL must also contain /filters:, because a missing one
            // makes indexOf return -1, substring(-1) throw, and the catch return the original URL.
            if (imageInfo != null && imageInfo.getImageWidth() != 0 && imageInfo.getImageHeight() != 0 && !(imageInfo.getImageWidth() == 0 && imageInfo.getImageHeight() == 0) && url != null && !url.isEmpty() && url.contains("/unsafe/") && PreferenceManager.getRecentOptimizedResolutionWidth() > 0) {
                String filter = url.substring(url.indexOf("/filters:"));
                String temp = url.substring(0, url.indexOf("/unsafe/"));
                int width = PreferenceManager.getRecentOptimizedResolutionWidth();
                Log.d("defrcr: ", "width is: " + width);
                int thumbnailHeight = imageInfo.getImageHeight();
                Log.d("defrcr: ", "thumbnailHeight is: " + thumbnailHeight);
                int thumbnailWidth = imageInfo.getImageWidth();
                Log.d("defrcr: ", "thumbnailWidth is: " + thumbnailWidth);
                // Example: a stored width of 720 and an image of 1080x1920 give ar 0.5625 and a
                // height of (int)(720/0.5625) = 1280. The URL becomes its base, then
                // /unsafe/720x1280, then the /filters: part, with everything that stood between
                // /unsafe/ and /filters: dropped.
                float ar = (float) thumbnailWidth / thumbnailHeight;
                Log.d("defrcr: ", "ar is: " + ar);
                int newHeight = (int) (width / ar);
                Log.d("defrcr: ", "newHeight is: " + newHeight);
                return temp
                        .concat("/unsafe/")
                        .concat(PreferenceManager.getRecentOptimizedResolutionWidth() + "x" + newHeight)
                        .concat(filter);
            }
            return url;
        } catch (Exception e) {
            return media.getImgUrl();
        }
    }

    /**
     * Loads a story by id and opens it with openStory. Any failure shows a localized try-again
     * toast.
     */
    public static void fetchStory(String storyId, String viewType, CircleService service, Activity activity) {
        try {
            Log.d("wewdwfee: ", "fetchStory called here 1");
            service.getStoryWV(storyId).clone().enqueue(new Callback<PostResponse>() {
                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    try {
                        Log.d("wewdwfee: ", "fetchStory called onresponse here 1");
                        if (response.body() != null && response.body().getSuccess() != null
                                && response.body().getSuccess() && response.body().getFeedData() != null) {
                            StoryData storyData = response.body().getFeedData();
                            // The response carries only StoryData, so it is wrapped in a FeedData
                            // to fit EntityApiConverter.toStory. A viewType that is null or not
                            // numeric is logged and skipped, and the story keeps whatever viewType
                            // the converter set.
                            FeedData feedData = new FeedData();
                            feedData.setData(storyData);
                            Story story = EntityApiConverter.toStory(feedData, storyId);
                            try {
                                story.setViewType(Integer.parseInt(viewType));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            openStory(story, activity);
                        } else {
                            Toast.makeText(activity,
                                    getLocalizedString(activity, "label_try_again", R.string.label_try_again),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PostResponse> call, Throwable t) {
                    try {
                        Toast.makeText(activity,
                                getLocalizedString(activity, "label_try_again", R.string.label_try_again),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Substitutes value for the first kind of placeholder found, checking [[name]] before
     * [[views]], so a template with both keeps [[views]] as it is. Every occurrence of the chosen
     * placeholder is replaced. Example: "Hi [[name]]" with value X gives "Hi X".
     */
    public static String fillPlaceholder(String template, String value) {
        if (!TextUtils.isEmpty(template)) {
            if (template.contains("[[name]]")) {
                template = template.replace("[[name]]", value);
            } else if (template.contains("[[views]]")) {
                template = template.replace("[[views]]", value);
            }
        }
        return template;
    }

    /**
     * Shortens a count with a k, M, G, T, P or E suffix and at most one decimal. floorEntry picks
     * the largest power of 1000 that is not above the count, and the count is divided by a tenth
     * of that power. Examples: 999 gives 999; 1234 gives 12 and so 1.2k; 1000 gives 10 and so 1k;
     * 15678 gives 156, which is not below 100, so 15k; 2500000 gives 2.5M. Negative counts are
     * below 1000 and come back unchanged.
     */
    public static String formatCompactCount(long count) {
        NavigableMap<Long, String> suffixes = new TreeMap<>();
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");

        if (count < 1000) return Long.toString(count);
        Map.Entry<Long, String> e = suffixes.floorEntry(count);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = count / (divideBy / 10); //the number part of the output times 10
        // Comparing the double quotient with the integer quotient finds a non-zero tenths digit:
        // for 12, 1.2 differs from 1; for 10, 1.0 equals 1, so no decimal is shown.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    // Replaces the first known placeholder found in the text with its current value
    public static String resolvePlaceholders(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                // matches() requires the whole text to be one [[translation:key]] token. The
                // greedy group takes everything between the token's opening and its final ]]. For
                // example, [[translation:label_home]] looks up label_home and gives "" when that
                // key has no translation.
                Matcher matcher = Pattern.compile("\\[\\[translation:(.+)\\]\\]").matcher(text);
                if (text.contains("[[cityName]]")) {
                    // For en_IN with a stored city locality, the result is the formatted locality
                    // name alone, not the text with the token replaced. Other languages replace
                    // only the token with the stored city.
                    if ("en_IN".equals(PreferenceManager.getLanguageCode()) && PreferenceManager.getCityLocality() != null) {
                        text = formatLocalityName(PreferenceManager.getCityLocality().getName());
                    } else {
                        text = text.replace("[[cityName]]", PreferenceManager.getCity());
                    }
                } else if (text.contains("[[stateName]]")) {
                    if ("en_IN".equals(PreferenceManager.getLanguageCode()) && PreferenceManager.getStateLocality() != null) {
                        text = formatLocalityName(PreferenceManager.getStateLocality().getName());
                    } else {
                        // When no state locality is stored, the call throws. The catch then
                        // returns the text unchanged.
                        text = text.replace("[[stateName]]", PreferenceManager.getStateLocality().getDisplay());
                    }
                } else if (text.contains("[[cityFilter]]")) {
                    text = text.replace("[[cityFilter]]", PreferenceManager.getFilter());
                } else if (text.contains("[[cityId]]")) {
                    text = text.replace("[[cityId]]", PreferenceManager.getCityId());
                } else if (matcher.matches()) {
                    // Only checked when none of the token checks above matched, so the whole-text
                    // translation token has lower priority than them.
                    text = translateOrDefault(matcher.group(1), "");
                } else if (text.contains("[[userName]]")) {
                    ProfileData profileData = PreferenceManager.getProfile();
                    if (profileData != null) {
                        news.circle.circle.repository.networking.model.Name name = profileData.getName();
                        // First and last names are joined with a space and then trimmed, so an
                        // empty last name leaves no trailing space. With no stored profile, the
                        // token is removed.
                        text = text.replace("[[userName]]", (name.getFirst() + " " + name.getLast()).trim());
                    } else {
                        text = text.replace("[[userName]]", "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Returns the part of str before the first separator, all of str when the separator is absent,
     * and "" for a null or empty str. Example: a-b-c with - gives a.
     */
    public static String substringBefore(String str, String separator) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        final int pos = str.indexOf(separator);
        if (pos == -1) {
            return str;
        }
        return str.substring(0, pos);
    }

    public static void recordEmptyResponseNetworkCall(ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils,
            String tabName, String apiBasePath, String apiFilter, String pageNumber) {
        try {
            Log.d("eererr: ", "recordEmptyResponseNetworkCall");
            HashMap<String, Object> params = new HashMap<>();
            if (!TextUtils.isEmpty(apiBasePath)) {
                params.put("apiBasePath", apiBasePath);
            }
            if (!TextUtils.isEmpty(apiFilter)) {
                params.put("apiFilter", apiFilter);
            }
            if (!TextUtils.isEmpty(pageNumber)) {
                params.put("pageNumber", pageNumber);
            }
            if (!TextUtils.isEmpty(tabName)) {
                params.put("tabName", tabName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ApplicationInfo getApplicationInfo(PackageInfo packageInfo){
        return packageInfo.applicationInfo;
    }

    /**
     * Counts one engagement toward a channel's share nudge. The first argument must be
     * READMORE_CLICKED, GALLERY_CLICKED or VIDEO_PLAYED, while the channel id itself comes from
     * params. Channels already listed in community_shared.txt are not counted, so
     * showCommunityShareNudge does not show their nudge again.
     */
    public static void trackShareEngagement(String channelId, HashMap<String, Object> params, Context context) {
        try {
            if (params != null && !TextUtils.isEmpty(channelId) && (channelId.equals("READMORE_CLICKED") || channelId.equals("GALLERY_CLICKED") || channelId.equals("VIDEO_PLAYED"))) {
                if (params.containsKey("channelId")) {
                    List<String> ids = getSharedChannels(context);
                    // The (String) cast means a channelId value in params that is not a string
                    // throws here and is caught, so nothing is saved.
                    if (ids == null || ids.size() == 0 || !ids.contains((String) params.get("channelId"))) {
                        saveEngagement(context, (String) params.get("channelId"));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds one to the stored count for an id in community_engagements.txt, a JSON object that maps
     * ids to counts, and rewrites the whole map. Counts are kept as strings: Gson reads a JSON
     * string back into this Object map as a String, which the cast and Long.parseLong below need,
     * whereas a JSON number would come back as a Double.
     */
    public static void saveEngagement(Context context, String entityId) {
        try {
            Log.d("wecwdff: ", "saveCommunityShareEngagement : " + entityId);
            HashMap<String, Object> communitiesEngagement = readCommunityShareEngagement(context);
            if (communitiesEngagement == null) {
                communitiesEngagement = new HashMap<>();

            }

            if (communitiesEngagement.containsKey(entityId)) {
                // Example: a stored "3" becomes "4". An id seen for the first time starts at "1".
                long value = Long.parseLong((String) communitiesEngagement.get(entityId));
                communitiesEngagement.remove(entityId);
                communitiesEngagement.put(entityId, String.valueOf(value + 1));
            } else {
                communitiesEngagement.put(entityId, "1");
            }

            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            Gson gson = new Gson();
            String json = gson.toJson(communitiesEngagement, type);
            if (!TextUtils.isEmpty(json)) {
                File file = new File(context.getFilesDir(), "community_engagements.txt");
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileWriter fr = new FileWriter(file.getAbsoluteFile());
                BufferedWriter br = new BufferedWriter(fr);
                br.write(json);
                br.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops one id from the engagement map and rewrites the file. When the file is missing or
     * unreadable, the map is null and nothing is written. saveSharedChannel calls this so that a
     * shared channel no longer keeps a count.
     */
    public static void removeEngagement(Context context, String entityId) {
        try {
            HashMap<String, Object> communitiesEngagement = readCommunityShareEngagement(context);
            if (communitiesEngagement != null) {
                communitiesEngagement.remove(entityId);

                Type type = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                Gson gson = new Gson();
                String json = gson.toJson(communitiesEngagement, type);
                if (!TextUtils.isEmpty(json)) {
                    File file = new File(context.getFilesDir(), "community_engagements.txt");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileWriter fr = new FileWriter(file.getAbsoluteFile());
                    BufferedWriter br = new BufferedWriter(fr);
                    br.write(json);
                    br.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Splits on runs of whitespace and keeps each word that java.net.URL accepts, which needs a
     * scheme that URL knows, such as http or https. Punctuation stuck to a word stays part of it.
     * Leading whitespace yields an empty first word, which is rejected. A null input throws.
     */
    public static List<String> extractUrls(String input) {
        List<String> result = new ArrayList<String>();
        String[] words = input.split("\\s+");
        for (String word : words) {
            try {
                new URL(word);
                result.add(word);
            } catch (MalformedURLException ignored) {
            }
        }
        return result;
    }

    /**
     * Maps each installed package name to the absolute path of its APK, read from publicSourceDir,
     * and skips entries whose file does not exist. What getInstalledPackages returns depends on
     * the platform's package visibility rules. If an exception occurs part way through, the
     * entries added so far are returned.
     */
    public static HashMap<String, String> getInstalledPackagePaths(Context context) {
        HashMap<String, String> paths = new HashMap<>();
        try {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packages = packageManager.getInstalledPackages(0);
            if (hasPackages(packages)) {
                for (PackageInfo packageInfo : packages) {
                    ApplicationInfo applicationInfo = getApplicationInfo(packageInfo);
                    String packageName = applicationInfo.packageName;
                    File apkFile = new File(applicationInfo.publicSourceDir);
                    if (apkFile.exists()) {
                        paths.put(packageName, apkFile.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * Returns the APK file for one package, or null when the file does not exist. A package absent
     * from the map gives a null path, and new File(null) throws a NullPointerException that this
     * method does not catch.
     */
    public static File getPackageFile(Context context, String purposePkg) {

        HashMap<String, String> installed = getInstalledPackagePaths(context);
        String filePath = installed.get(purposePkg);
        File apk = new File(filePath);
        if (apk.exists()) {
            return apk;
        }

        return null;
    }

    /**
     * Looks the key up in LanguageMap first and falls back to the string resource only when the
     * map has no entry. Unlike translateOrDefault, an empty string found in the map is returned as
     * it is.
     */
    public static String getLocalizedString(Context context, String key, int defaultResId) {
        String translation = LanguageMap.get(key);
        if (translation != null) {
            return translation; // return localized string
        } else {
            return context.getString(defaultResId); // fallback
        }
    }

    /**
     * Returns the deeplink of the first TopTabNav tab whose name contains suggestion. Otherwise,
     * and also after any exception such as a null tab inside the list, it returns the fixed
     * support URI with type all.
     */
    public static Uri getSupportUri() {
        try {
            TabsResponse tabsResponse = PreferenceManager.getTabsData();
            if (tabsResponse != null) {
                List<Datum> tabs = tabsResponse.getData();
                for (Datum tabDatum : tabs) {
                    Tab tab = tabDatum.getData();
                    if (!TextUtils.isEmpty(tab.getType()) && TextUtils.equals(tab.getType(), "TopTabNav")) {
                        if (!TextUtils.isEmpty(tab.getName()) && tab.getName().contains("suggestion") && !TextUtils.isEmpty(tab.getTabDeeplink())) {
                            return Uri.parse(tab.getTabDeeplink());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Uri.parse("https://news-app.example/appSupport?type=all");
    }

    /**
     * Picks the title whose key equals the current language code, then the tab's plain title, then
     * "". Example: titles keyed hi_IN and en_IN with language en_IN give the en_IN value. An
     * exception also returns "".
     */
    public static String getLocalizedTabTitle(Tab tabData) {
        String translation = "";
        try {
            if (tabData.getTitles() != null && tabData.getTitles().size() > 0) {

                String name = null;
                for (TabTitle tabTitle : tabData.getTitles()) {
                    if (!TextUtils.isEmpty(PreferenceManager.getLanguageCode())
                            && !TextUtils.isEmpty(tabTitle.getKey()) && tabTitle.getKey().equals(PreferenceManager.getLanguageCode())) {
                        name = tabTitle.getValue();
                        break;
                    }
                }
                if (name != null) {
                    translation = name;
                } else {
                    if (tabData.getTitle() != null) {
                        translation = tabData.getTitle();
                    }
                }
            } else {
                if (tabData.getTitle() != null) {
                    translation = tabData.getTitle();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }

        return translation;
    }

    /**
     * Returns the LanguageMap entry for key, or defaultValue when the entry is missing or empty.
     */
    public static String translateOrDefault(String key, String defaultValue) {
        String translation = LanguageMap.get(key);
        if (!TextUtils.isEmpty(translation))
            return translation;
        else
            return defaultValue;
    }

    public static void reportLoadEvent(Context context, String url, long loadTime, String status, Exception exception) {
        try {
            Log.d("cefvfr: ", "Exception: " + exception);
            String deviceId = null;
            try {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }


            HashMap<String, Object> params = new HashMap<>();
            params.put("url", url);
            params.put("status", status);
            params.put("loadingTime", String.valueOf(loadTime));
            if (exception != null) {
                params.put("errorMessage", exception.getMessage());
            } else if (status.equals("failure")) {
                params.put("errorMessage", "loadFailed");
            }

            if (PreferenceManager.getCity() != null) {
                params.put("selectedCity", PreferenceManager.getCity());
            }
            if (PreferenceManager.getCityId() != null) {
                params.put("cityId", PreferenceManager.getCityId());
            }
            if (PreferenceManager.getCityName() != null) {
                params.put("cityName", PreferenceManager.getCityName());
            }
            if (PreferenceManager.getTabType() != null) {
                params.put("feedType", PreferenceManager.getTabType());
            }
            if (PreferenceManager.getTopTabType() != null) {
                params.put("topTabType", PreferenceManager.getTopTabType());
            }

            if (!TextUtils.isEmpty(deviceId)) {
                params.put("deviceId", deviceId);
            }
            params.put("languageCode", PreferenceManager.getLanguageCode());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Next occurrence of the slot's time: today, or tomorrow if it has already passed
    public static Long getNextSlotTimestamp(TimeSlot timeSlot) {
        try {
            // The slot's time string is appended to the current date formatted as yyyy-MM-dd, so
            // it must be in the hh:mm:ss form that Timestamp.valueOf accepts. Example: slot
            // 09:30:00 checked at 10:00 has passed, so the result is tomorrow at 09:30:00 in the
            // device's time zone. A parse error returns null, which the alarm helpers treat as no
            // slot.
            Timestamp timestamp = Timestamp.valueOf(new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault())
                    .format(new Date()).concat(timeSlot.getTimeString()));
            // Using <= means a slot falling on the current millisecond also moves to the next day.
            if (timestamp.getTime() <= System.currentTimeMillis()) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                return Timestamp.valueOf(new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault())
                        .format(calendar.getTime()).concat(timeSlot.getTimeString())).getTime();
            }
            return timestamp.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * For en_IN with a non-empty name, formats the name with formatLocalityName. In other
     * languages, or when the name is empty, returns the display field instead. Null input gives
     * null.
     */
    public static String getLocalityDisplayName(NewLocality newLocality) {
        try {
            if (newLocality != null && !TextUtils.isEmpty(newLocality.getName())) {
                if ("en_IN".equals(PreferenceManager.getLanguageCode())) {
                    return formatLocalityName(newLocality.getName());
                } else {
                    return newLocality.getDisplay();
                }
            } else if (newLocality != null) {
                return newLocality.getDisplay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Takes the part after the last '-' and capitalizes each '_'-separated word
    public static String formatLocalityName(final String name) {
        // Example: x-abc_def gives "Abc Def " with a trailing space after each word. An empty name
        // returns "", but a null name throws inside substringAfterLast before that check is
        // reached.
        StringBuilder finalString = new StringBuilder();
        String preProcessedString = substringAfterLast(name, "-");
        String[] stringArray = preProcessedString.split("_");
        if (!TextUtils.isEmpty(name)) {
            for (String den : stringArray) {
                finalString.append(den.substring(0, 1).toUpperCase());
                finalString.append(den.substring(1));
                finalString.append(" ");
            }
            return finalString.toString();
        } else {
            return "";
        }
    }

    /**
     * Returns the text after the last separator, or the whole string when the separator is absent,
     * because lastIndexOf gives -1 and -1 + 1 is 0. Only one character is skipped after the match,
     * so this suits one-character separators. A null str throws.
     */
    public static String substringAfterLast(String str, String separator) {
        return str.substring(str.lastIndexOf(separator) + 1);
    }

    /**
     * Removes the queued component whose remote URL matches. When the removed component was
     * compressing or uploading, it stops MediaUploadService and starts the next component that has
     * not yet been added to the queue.
     */
    public static void removeFromUploadQueue(BaseMediaComponent baseMediaComponent, Context context) {
        try {

            List<BaseMediaComponent> components = SingletonMediaUploader.getInstance().getMediaComponents();

            //remove file
            BaseMediaComponent toBeRemoved = null;
            // If several components share the remote URL, the last one found is removed.
            for (BaseMediaComponent component : components) {
                if (component.getRemoteUrl().equals(baseMediaComponent.getRemoteUrl())) {
                    toBeRemoved = component;
                }
            }

            if (toBeRemoved != null) {
                components.remove(toBeRemoved);
                SingletonMediaUploader.getInstance().setMediaComponents(components);

                //If this file is uploading then start other file's upload service
                if (toBeRemoved.getStatus().equals("compressing") || toBeRemoved.getStatus().equals("uploading")) {
                    Intent intent = new Intent(context, MediaUploadService.class);
                    context.stopService(intent);

                    boolean anyWaitingFile = false;
                    BaseMediaComponent anyOther = null;
                    for (BaseMediaComponent otherComp : components) {
                        // Only the first waiting component is taken; the flag keeps later ones
                        // from also being marked.
                        if (!anyWaitingFile && !otherComp.isAddedToQueue()) {
                            otherComp.setAddedToQueue(true);
                            anyOther = otherComp;
                            anyWaitingFile = true;
                        }
                    }

                    if (anyOther != null) {
                        SingletonMediaUploader.getInstance().setMediaComponents(components);
                        startUploadService(anyOther, context);
                    } else {
                        // No component is waiting, so setUploading(true) marks the queue as
                        // drained. addToUploadQueue checks this flag to start the next media
                        // itself.
                        SingletonMediaUploader.getInstance().setUploading(true);
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Paths that contain the app's package name become file URIs. Other paths go through the
     * FileProvider whose authority is the package name plus .provider. Any exception, such as a
     * path outside the provider's configured roots, gives null.
     */
    public static Uri getFileUri(Context context, String path) {
        try {
            return path.contains("news.circle.circle") ? Uri.fromFile(new File(path))
                    : FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Plays reaction_count_anim on the text view, swaps in the new text when it ends, and then
     * plays reaction_count_anim_reverse, so the new count appears between the two halves. Until
     * the first animation ends, the old text stays visible.
     */
    public static void animateCountChange(Context context, AppCompatTextView textView, String text) {
        try {
            Log.d("eddadnad", text);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.reaction_count_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation endedAnimation) {
                    try {
                        Log.d("eddadnad", text);
                        textView.setText(text);
                        Animation reverseAnimation = AnimationUtils.loadAnimation(context,
                                R.anim.reaction_count_anim_reverse);
                        textView.startAnimation(reverseAnimation);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation repeatedAnimation) {}

                @Override
                public void onAnimationStart(Animation startedAnimation) {}
            });
            textView.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first media item of a published story that has item type generic, a video URL
     * and more than one image URL. A generic video with zero or one image URL is skipped. Returns
     * null when there is no such item.
     */
    public static Media findGenericVideoMedia(Story story) {
        try {
            if (story != null && story.getContents() != null && !TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")) {
                for (Content content : story.getContents()) {
                    if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                        for (Media media: content.getMediaList()) {
                            if (!TextUtils.isEmpty(media.getItemType()) && TextUtils.equals(media.getItemType(), "generic") && !TextUtils.isEmpty(media.getVideoUrl())) {
                                if (media.getImgUrls() != null && media.getImgUrls().size() > 1) {
                                    return media;
                                }
                            }
                        }
                    }
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns how much of the item at position is visible in the RecyclerView, as a percent of the
     * item's height capped at 100, using the global visible rectangles of the list and the item.
     * An item with no view, a layout manager that is not a LinearLayoutManager, or an item of
     * height 0 gives 0.
     */
    public static int getItemVisiblePercent(int position, RecyclerView recyclerView) {
        try {
            Rect recyclerViewVisibleRect = new Rect();
            recyclerView.getGlobalVisibleRect(recyclerViewVisibleRect);
            LinearLayoutManager layoutmanager = (LinearLayoutManager) recyclerView.getLayoutManager();
            Rect itemViewRect = new Rect();
            if (layoutmanager.findViewByPosition(position) != null) {
                layoutmanager.findViewByPosition(position).getGlobalVisibleRect(itemViewRect);
                // An item reaching the list's bottom edge is measured from its top to that edge,
                // and any other item from the list's top to its own bottom. Example: list bottom
                // 1000, item top 800 and height 400 give (200 × 100) / 400 = 50.
                if (itemViewRect.bottom >= recyclerViewVisibleRect.bottom) {
                    int visiblePercent = ((recyclerViewVisibleRect.bottom - itemViewRect.top) * 100) / layoutmanager.findViewByPosition(position).getHeight();
                    if (visiblePercent > 100) {
                        visiblePercent = 100;
                    }
                    return visiblePercent;
                } else {
                    int visiblePercent = ((itemViewRect.bottom - recyclerViewVisibleRect.top) * 100) / layoutmanager.findViewByPosition(position).getHeight();
                    if (visiblePercent > 100) {
                        visiblePercent = 100;
                    }
                    return visiblePercent;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Overwrites the named file in the app's files directory with data. Null or empty data leaves
     * the file untouched. getFailedEventList reads the same file back and expects a JSON array of
     * objects.
     */
    public static void saveFailedEvents(String data, Context context, String fileName) {
        try {
            Log.d("wdrf3dw: ", "saveFailedEvents called");
            if (!TextUtils.isEmpty(data)) {
                File file = new File(context.getFilesDir(), fileName);
                if(!file.exists()) {
                    Log.d("wdrf3dw: ", "file not exist");
                    boolean created = file.createNewFile();
                    Log.d("wdrf3dw: ", "file created : "+created);
                }
                FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(data);
                bufferedWriter.close();
                Log.d("wdrf3dw: ", "data wrote to file");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("wdrf3dw: ","saveFailedEvents exception: "+e.toString());
        }
    }

    /**
     * Returns the start and end colors for positions 1 to 12. Any other position, including 0 and
     * negative numbers, gets the same pair as position 1. createGradientDrawable feeds the pair
     * into a diagonal gradient.
     */
    public static int[] getGradientColors(int position) {
        try {
            int[] gradients = new int[2];
            if (position == 1) {
                gradients[0] = Color.parseColor("#448BDE");
                gradients[1] = Color.parseColor("#00D4E7");
            } else if (position == 2) {
                gradients[0] = Color.parseColor("#FFAB56");
                gradients[1] = Color.parseColor("#FF8080");
            } else if (position == 3) {
                gradients[0] = Color.parseColor("#26B9EB");
                gradients[1] = Color.parseColor("#16C789");
            } else if (position == 4) {
                gradients[0] = Color.parseColor("#207B20");
                gradients[1] = Color.parseColor("#B4EB6D");
            } else if (position == 5) {
                gradients[0] = Color.parseColor("#AE44DF");
                gradients[1] = Color.parseColor("#F68787");
            } else if (position == 6) {
                gradients[0] = Color.parseColor("#FEFD70");
                gradients[1] = Color.parseColor("#F88F6F");
            } else if (position == 7) {
                gradients[0] = Color.parseColor("#A18CD1");
                gradients[1] = Color.parseColor("#FBC2EB");
            } else if (position == 8) {
                gradients[0] = Color.parseColor("#F2709C");
                gradients[1] = Color.parseColor("#FF9472");
            } else if (position == 9) {
                gradients[0] = Color.parseColor("#B6F492");
                gradients[1] = Color.parseColor("#338B93");
            } else if (position == 10) {
                gradients[0] = Color.parseColor("#17CDCD");
                gradients[1] = Color.parseColor("#17195F");
            } else if (position == 11) {
                gradients[0] = Color.parseColor("#79CBCA");
                gradients[1] = Color.parseColor("#0B5FC3");
            } else if (position == 12) {
                gradients[0] = Color.parseColor("#56DFDF");
                gradients[1] = Color.parseColor("#021CBA");
            } else {
                gradients[0] = Color.parseColor("#448BDE");
                gradients[1] = Color.parseColor("#00D4E7");
            }
            return gradients;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int[] gradients = new int[2];
        gradients[0] = Color.parseColor("#448BDE");
        gradients[1] = Color.parseColor("#00D4E7");
        return gradients;
    }

    /**
     * Opens CreateChannelActivity at once when an access token is stored. Otherwise it stores a
     * loginListener that opens the screen after login, and shows LoginTransparentActivity with
     * source createCircle.
     */
    public static void openCreateChannel(Activity activity, String source) {
        try {
            if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                Intent intent = new Intent(activity, CreateChannelActivity.class);
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                loginListener = new LoginListener() {
                    @Override
                    public void onLoginComplete() {
                        try {
                            Intent intent = new Intent(activity, CreateChannelActivity.class);
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The listener clears itself after running, so it fires only once even if
                        // a later login happens.
                        loginListener = null;
                    }
                };
                Intent intent = new Intent(activity, LoginTransparentActivity.class);
                intent.putExtra("source", "createCircle");
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the raw localities JSON that getLocalitiesFromFile parses as a LocalitiesResponse.
     * Null or empty data is ignored, so the previous file stays in place.
     */
    public static void saveLocalitiesInFile(String data, Context context) {
        try {
            Log.d("redccrr: ", "saveLocalitiesInFile called");
            if (!TextUtils.isEmpty(data)) {
                File file = new File(context.getFilesDir(), localitiesFileName);
                if(!file.exists()) {
                    Log.d("redccrr: ", "file not exist");
                    boolean created = file.createNewFile();
                    Log.d("redccrr: ", "file created : "+created);
                }
                FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(data);
                bufferedWriter.close();
                Log.d("redccrr: ", "data wrote to file");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("redccrr: ","saveLocalitiesInFile exception: "+e.toString());
        }
    }

    /**
     * Reads the id query parameter from the channel's deeplink. Example: a deeplink ending in
     * ?id=42 gives 42. A missing deeplink throws inside Uri.parse and is caught, giving null.
     */
    public static String getChannelIdFromDeeplink(ChannelInfo channelInfo) {
        try {
            Uri uri = Uri.parse(channelInfo.getDeeplink());
            return uri.getQueryParameter("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Routes a link like the clickable-link handler in makeLinkClickable, and in addition loads
     * post links with fetchStory. Links outside the app's host, and app links with an unknown
     * first segment, open in BrowserActivity. An app link with no path segments does nothing.
     */
    public static void handleDeeplink(String deeplink, Activity currentActivity, CircleService service) {
        try {
            if (deeplink.toLowerCase().startsWith("https://circle.page") || deeplink.toLowerCase().startsWith("http://circle.page")) {
                Uri uri = Uri.parse(deeplink);
                List<String> paths = uri.getPathSegments();
                if (paths != null && paths.size() > 0) {
                    String path = paths.get(0);
                    if (TextUtils.equals("channel", path)) {
                        String id = uri.getQueryParameter("id");
                        String selTab = uri.getQueryParameter("filter");
                        if (!TextUtils.isEmpty(id)) {
                            Intent intent = new Intent(currentActivity, ChannelActivity.class);
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("channelId", id);
                            intent.putExtra("filter", selTab);
                            currentActivity.startActivity(intent);
                        }
                    } else if (TextUtils.equals("primePlans", path)) {
                        Intent intent = new Intent(currentActivity, PrimeActivity.class);
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("primeDeeplink", deeplink);
                        currentActivity.startActivity(intent);
                    } else if (TextUtils.equals("post", path)) {
                        // For post and profile links, the id is the last path segment. A post link
                        // ending in /post/123 with viewType=16 fetches story 123 and marks it as a
                        // poll.
                        String id = paths.get(paths.size() - 1);
                        String viewType = uri.getQueryParameter("viewType");
                        if (!TextUtils.isEmpty(id)) {
                            fetchStory(id, viewType, service, currentActivity);
                        }
                    } else if (TextUtils.equals("profile", path)) {
                        String id = paths.get(paths.size() - 1);
                        String selTab = uri.getQueryParameter("selectedTab");
                        // A profile id that is not an integer throws here and is caught, so
                        // nothing opens. This differs from the clickable-link handler, which falls
                        // back to the browser.
                        Integer profileIdInt = Integer.parseInt(id);
                        if (Utility.shouldShowProfileBrowseNudge(null, profileIdInt, null)) {
                            Intent intent = new Intent(currentActivity, TransparentActivity.class);
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("nudge", "browseProfile");
                            currentActivity.startActivity(intent);
                            currentActivity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                        } else {
                            fetchProfileAndOpen(id, service, currentActivity, selTab);
                        }
                    } else {
                        Intent intent = new Intent(currentActivity, BrowserActivity.class);
                        intent.putExtra("url", deeplink);
                        currentActivity.startActivity(intent);
                    }
                }
            } else {
                Intent intent = new Intent(currentActivity, BrowserActivity.class);
                intent.putExtra("url", deeplink);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends channelId to the shared-channel list in community_shared.txt and then removes the
     * channel's engagement count. Duplicates are not filtered, so sharing twice stores the id
     * twice; trackShareEngagement only tests membership, so repeats do not change its result.
     */
    public static void saveSharedChannel(Context context, String channelId) {
        try {
            List<String> sharedList = getSharedChannels(context);
            if (sharedList == null) {
                sharedList = new ArrayList<>();
            }
            sharedList.add(channelId);
            Type type = new TypeToken<List<String>>(){}.getType();
            String json = new Gson().toJson(sharedList, type);
            if (!TextUtils.isEmpty(json)) {
                File file = new File(context.getFilesDir(), "community_shared.txt");
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(json);
                bufferedWriter.close();
                // The engagement count is removed only after the list has been written, so an
                // exception while writing keeps the count.
                removeEngagement(context, channelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the child locality with this id, searching the children of every parent in the first
     * group of the cached localities file. Unlike findLocalityInData, it returns the child itself,
     * not its parent. Returns null when the id is not found or the file data is missing.
     */
    public static NewLocality getLocalityById(String id, Context context) {
        try {
            LatestData latestData = getLocalitiesFromFile(context).getLatestData().get(0);
            // The visible list is preferred over the full one whenever it is not null, as in
            // findLocalityInData.
            DataLevel2 dataLevel2 = ((latestData.getData().getVisible() != null) ? latestData.getData().getVisible() : latestData.getData().getAll()).get(0);
            NewLocality locality = null;
            // the last matching locality across all states wins
            for (NewLocality state: dataLevel2.getLocalities()) {
                List<NewLocality> localityList = state.getLocalities();
                if (localityList != null && localityList.size() > 0) {
                    for (NewLocality newLoc: localityList) {
                        if (id.equals(newLoc.get_id())) {
                            locality = newLoc;
                        }
                    }
                }
            }
            return locality;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts story creation from a deeplink, checking in order. A creation touch point shows the
     * nudge screen. A stored access token opens ChannelSelectionActivity. Without a token, login
     * comes first when device data is missing or asks for sign-in before creation, and
     * continueStoryCreation runs after login. Otherwise ChannelSelectionActivity opens without
     * login.
     */
    public static void openStoryDeeplink(Activity activity) {
        try {
            if (hasTouchPointAction("creation")) {
                Intent intent = new Intent(activity, TransparentActivity.class);
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "creation");
                activity.startActivity(intent);
            }  else if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                Intent intent = new Intent(activity, ChannelSelectionActivity.class);
                intent.putExtra("postSource", "story_deeplink");
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else if (PreferenceManager.getDevicesData() == null || PreferenceManager.getDevicesData().isUpfrontSignForCreation()) {
                loginListener = new LoginListener() {
                    @Override
                    public void onLoginComplete() {
                        continueStoryCreation(activity);
                    }
                };
                Intent intent = new Intent(activity, LoginTransparentActivity.class);
                intent.putExtra("source", "createStory");
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ChannelSelectionActivity.class);
                intent.putExtra("postSource", "story_deeplink");
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            // The still transition is applied after whichever screen was started, including the
            // nudge.
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a story id to engaged_stories.txt unless it is already there, so the file holds each id
     * once. The file is rewritten only when the list changed. syncPendingEvents later sends this
     * list.
     */
    public static void saveToEngagedList(Context context, String storyId) {
        try {
            Log.d("4rdcrv4: ", "saveToEngagedList : " + storyId);
            List<String> engagedList = loadEngagedStories(context);
            if (engagedList == null) {
                engagedList = new ArrayList<>();
            }
            if (!engagedList.contains(storyId)) {
                engagedList.add(storyId);
                Type type = new TypeToken<List<String>>(){}.getType();
                String json = new Gson().toJson(engagedList, type);
                if (!TextUtils.isEmpty(json)) {
                    File file = new File(context.getFilesDir(), "engaged_stories.txt");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(json);
                    bufferedWriter.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns getName of the child locality with this id, or "" when the id is absent, the name is
     * empty, or states is null.
     */
    public static String getLocalityName(String id, List<NewLocality> states) {
        NewLocality locality = null;
        try {
            // the first matching locality wins
            for (NewLocality state : states) {
                List<NewLocality> localityList = state.getLocalities();
                if (localityList != null && localityList.size() > 0) {
                    for (NewLocality newLoc : localityList) {
                        if (id.equals(newLoc.get_id())) {
                            locality = newLoc;
                            break;
                        }
                    }
                }
                if (locality != null) {
                    break;
                }
            }
            if (locality != null && !TextUtils.isEmpty(locality.getName())) {
                return locality.getName();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static Integer cachedValue;

    /**
     * Opens story creation from a deeplink whose query carries channel id, name, color, templates,
     * tags and campaignId. A creation touch point shows the nudge instead. A templates value
     * holding exactly one template of type web opens InfoWebViewActivity, after login when needed
     * and after a location is chosen when the profile requires one. Other cases open
     * CreationActivity when both channel id and name are present. ChannelSelectionActivity opens
     * only when there is no templates value and the id or name is missing.
     */
    public static void openCreationDeeplink(Activity ct, String deeplinkUrl) {
        try {
            if (hasTouchPointAction("creation"))
            {
                Intent intent = new Intent(ct, TransparentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "creation");
                ct.startActivity(intent);
                ct.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            }
            else
            {
                Uri uri = Uri.parse(deeplinkUrl);
                String channelId = uri.getQueryParameter("id");
                String channelName = uri.getQueryParameter("name");
                String channelColor = uri.getQueryParameter("color");
                String templates = uri.getQueryParameter("templates");
                String tags = uri.getQueryParameter("tags");
                String campaignId = uri.getQueryParameter("campaignId");

                Log.d("efv4tev: ", "channelId: " + channelId);
                Log.d("efv4tev: ", "channelName: " + channelName);
                Log.d("efv4tev: ", "channelColor: " + channelColor);
                Log.d("efv4tev: ", "tags: " + tags);
                Log.d("efv4tev: ", "campaignId: " + campaignId);

                if (!TextUtils.isEmpty(templates))
                {
                    // getQueryParameter has already decoded the value once, so this second decode
                    // only changes text that was encoded twice.
                    templates = Uri.decode(templates);
                    if (!TextUtils.isEmpty(templates))
                    {
                        Type collectionType = new TypeToken<List<TemplateData>>(){}.getType();
                        List<TemplateData> templateList = new Gson().fromJson(templates, collectionType);
                        // Only a list of exactly one template takes the template path. Zero or
                        // several templates fall through to plain creation without a preselected
                        // template.
                        if (templateList != null && templateList.size() == 1)
                        {
                            TemplateData singleTemplate = templateList.get(0);
                            if (singleTemplate.getType() != null && singleTemplate.getType().equals("web"))
                            {
                                // A web template needs a stored profile and an access token.
                                // Without them, the login route below sets loginListener to
                                // openNewTemplate, which repeats the location check after login.
                                if (PreferenceManager.getProfileInfo() != null && !TextUtils.isEmpty(PreferenceManager.getAccessToken()))
                                {
                                    if (PreferenceManager.getProfileInfo().getTehsilMandatoryForCreation() != null &&
                                            PreferenceManager.getProfileInfo().getTehsilMandatoryForCreation())
                                    {
                                        // With a location required and one already set, the web
                                        // template opens directly; otherwise the location dialog
                                        // path below runs.
                                        if (hasLocation())
                                        {
                                            Intent intent = new Intent(ct, InfoWebViewActivity.class);
                                            intent.putExtra("template", new Gson().toJson(singleTemplate, TemplateData.class));
                                            intent.putExtra("channelId", channelId);
                                            intent.putExtra("type", "new");
                                            // Prefixing "" turns a missing campaignId into the
                                            // text null in this extra.
                                            intent.putExtra("campaignId", ""+campaignId);
                                            intent.putExtra("tags", tags);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            ct.startActivity(intent);
                                        }
                                        else
                                        {
                                            // The template details are broadcast under
                                            // show_thana_selection_dialog, and then a
                                            // ChooseThanaDialog opens over this activity using
                                            // view models held statically by MainNewActivity.
                                            Intent broadCastIntent = new Intent("show_thana_selection_dialog");
                                            broadCastIntent.putExtra("template", new Gson().toJson(singleTemplate, TemplateData.class));
                                            broadCastIntent.putExtra("channelId", channelId);
                                            broadCastIntent.putExtra("type", "new");
                                            broadCastIntent.putExtra("campaignId", ""+campaignId);
                                            broadCastIntent.putExtra("tags", tags);
                                            ct.sendBroadcast(broadCastIntent);

                                            ChooseThanaDialog dialog1 = new ChooseThanaDialog(ct, MainNewActivity.creationViewModel, MainNewActivity.editProfileViewModel);
                                            dialog1.setActionName(MainNewActivity.thanaActionKey);
                                            dialog1.setCancelable(true);
                                            dialog1.show();
                                        }
                                    }
                                    else
                                    {
                                        Intent intent = new Intent(ct, InfoWebViewActivity.class);
                                        intent.putExtra("template", new Gson().toJson(singleTemplate, TemplateData.class));
                                        intent.putExtra("channelId", channelId);
                                        intent.putExtra("type", "new");
                                        intent.putExtra("campaignId", ""+campaignId);
                                        intent.putExtra("tags", tags);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ct.startActivity(intent);
                                    }
                                }
                                else
                                {
                                    // The lambda captures the values parsed from this link, so the
                                    // template opens with them once login completes.
                                    loginListener = () -> openNewTemplate(ct, singleTemplate, channelId, campaignId, tags);
                                    Intent intent = new Intent(ct, LoginTransparentActivity.class);
                                    intent.putExtra("source", "createStory");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ct.startActivity(intent);
                                    ct.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                }
                            }
                            else
                            {
                                if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(channelName))
                                {
                                    Intent intent = new Intent(ct, CreationActivity.class);
                                    intent.putExtra("postSource", "direct_creation_deeplink");
                                    intent.putExtra("channelId", channelId);
                                    intent.putExtra("channelName", channelName);
                                    if (!TextUtils.isEmpty(singleTemplate.getId()))
                                    {
                                        // A single template that is not of type web preselects its
                                        // id in CreationActivity.
                                        intent.putExtra("selectedTemplateId", singleTemplate.getId()+"");
                                    }
                                    if (!TextUtils.isEmpty(channelColor))
                                    {
                                        // The color parameter arrives without a leading #, which
                                        // is added here. A missing color uses the default value.
                                        intent.putExtra("channelColor", "#"+channelColor);
                                    }
                                    else
                                    {
                                        intent.putExtra("channelColor", "#7B1FA2");
                                    }
                                    // tags is parsed as a JSON array of strings. A tags value that
                                    // is not such JSON throws, the outer catch takes it, and
                                    // nothing opens.
                                    if (!TextUtils.isEmpty(tags) || !TextUtils.isEmpty(campaignId))
                                    {
                                        CampaignData campaignData = new CampaignData();
                                        campaignData.setCampaignId(campaignId);
                                        if (!TextUtils.isEmpty(tags))
                                        {
                                            Type listData = new TypeToken<List<String>>(){}.getType();
                                            campaignData.setTags(new Gson().fromJson(tags, listData));
                                        }
                                        intent.putExtra("campaignData", new Gson().toJson(campaignData, CampaignData.class));
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ct.startActivity(intent);
                                }
                            }
                        }
                        else
                        {
                            if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(channelName))
                            {
                                Intent intent = new Intent(ct, CreationActivity.class);
                                intent.putExtra("postSource", "direct_creation_deeplink");
                                intent.putExtra("channelId", channelId);
                                intent.putExtra("channelName", channelName);
                                if (!TextUtils.isEmpty(channelColor))
                                {
                                    intent.putExtra("channelColor", "#"+channelColor);
                                }
                                else
                                {
                                    intent.putExtra("channelColor", "#7B1FA2");
                                }

                                if (!TextUtils.isEmpty(tags) || !TextUtils.isEmpty(campaignId))
                                {
                                    CampaignData campaignData = new CampaignData();
                                    campaignData.setCampaignId(campaignId);
                                    if (!TextUtils.isEmpty(tags))
                                    {
                                        Type listData = new TypeToken<List<String>>(){}.getType();
                                        campaignData.setTags(new Gson().fromJson(tags, listData));
                                    }
                                    intent.putExtra("campaignData", new Gson().toJson(campaignData, CampaignData.class));
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ct.startActivity(intent);
                            }
                        }
                    }
                    else
                    {
                        if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(channelName))
                        {
                            Intent intent = new Intent(ct, CreationActivity.class);
                            intent.putExtra("postSource", "direct_creation_deeplink");
                            intent.putExtra("channelId", channelId);
                            intent.putExtra("channelName", channelName);
                            if (!TextUtils.isEmpty(channelColor))
                            {
                                intent.putExtra("channelColor", "#"+channelColor);
                            }
                            else
                            {
                                intent.putExtra("channelColor", "#7B1FA2");
                            }

                            if (!TextUtils.isEmpty(tags) || !TextUtils.isEmpty(campaignId))
                            {
                                CampaignData campaignData = new CampaignData();
                                campaignData.setCampaignId(campaignId);
                                if (!TextUtils.isEmpty(tags))
                                {
                                    Type listData = new TypeToken<List<String>>(){}.getType();
                                    campaignData.setTags(new Gson().fromJson(tags, listData));
                                }
                                intent.putExtra("campaignData", new Gson().toJson(campaignData, CampaignData.class));
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ct.startActivity(intent);
                        }
                    }
                }
                else
                {
                    if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(channelName))
                    {
                        Intent intent = new Intent(ct, CreationActivity.class);
                        intent.putExtra("postSource", "direct_creation_deeplink");
                        intent.putExtra("channelId", channelId);
                        intent.putExtra("channelName", channelName);
                        if (!TextUtils.isEmpty(channelColor))
                        {
                            intent.putExtra("channelColor", "#"+channelColor);
                        }
                        else
                        {
                            intent.putExtra("channelColor", "#7B1FA2");
                        }
                        if (!TextUtils.isEmpty(tags) || !TextUtils.isEmpty(campaignId))
                        {
                            CampaignData campaignData = new CampaignData();
                            campaignData.setCampaignId(campaignId);
                            if (!TextUtils.isEmpty(tags))
                            {
                                Type listData = new TypeToken<List<String>>(){}.getType();
                                campaignData.setTags(new Gson().fromJson(tags, listData));
                            }
                            intent.putExtra("campaignData", new Gson().toJson(campaignData, CampaignData.class));
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ct.startActivity(intent);
                    }
                    else
                    {
                        // Reached only when there is no templates value and the channel id or name
                        // is missing. shouldRedirectToCreation is false here.
                        Intent intent = new Intent(ct, ChannelSelectionActivity.class);
                        intent.putExtra("shouldRedirectToCreation", false);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ct.startActivity(intent);
                        ct.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an AppCompatActivity. Returns
     * null for a null context or for one that wraps no such activity, such as the application
     * context.
     */
    public static AppCompatActivity getAppCompatActivity(Context ctx) {
        if (ctx == null) {
            return null;
        }
        if (ctx instanceof AppCompatActivity) {
            return (AppCompatActivity)ctx;
        }
        if (ctx instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper)ctx;
            return getAppCompatActivity(contextWrapper.getBaseContext());
        }
        return null;
    }

    /**
     * Chooses one of ten round drawables by the last character of clusterId, so ids ending in 1
     * and 11 share a drawable. An empty or null id is treated as 0.
     */
    public static Drawable getRoundColorDrawable(String clusterId, Context context)
    {
        if (TextUtils.isEmpty(clusterId))
        {
            clusterId = "0";
        }
        // The last character must be a digit. Otherwise Integer.parseInt throws, and this method
        // does not catch the exception.
        int position = Integer.parseInt(String.valueOf(clusterId.charAt(clusterId.length()-1)));
        switch (position)
        {
            case 1:
                return context.getResources().getDrawable(R.drawable.round_plum_color);
            case 2:
                return context.getResources().getDrawable(R.drawable.round_toreabay_color);
            case 3:
                return context.getResources().getDrawable(R.drawable.round_calypso_color);
            case 4:
                return context.getResources().getDrawable(R.drawable.round_greenhaze_color);
            case 5:
                return context.getResources().getDrawable(R.drawable.round_sushi_color);
            case 6:
                return context.getResources().getDrawable(R.drawable.round_sunshade_color);
            case 7:
                return context.getResources().getDrawable(R.drawable.round_burnt_sienna_color);
            case 8:
                return context.getResources().getDrawable(R.drawable.round_cerise_color);
            case 9:
                return context.getResources().getDrawable(R.drawable.round_siance_color);
            case 0:
            default:
                return context.getResources().getDrawable(R.drawable.round_seance_color);

        }
    }

    /**
     * Opens RewardsActivity with the link's selectedTab and storyId query values, either of which
     * may be null.
     */
    public static void openRewardsDeeplink(Activity ct, String deeplinkUrl)
    {
        try {
            Uri uri = Uri.parse(deeplinkUrl);
            String selectedTab = uri.getQueryParameter("selectedTab");
            String storyId = uri.getQueryParameter("storyId");

            Log.d("cdaadgshj", ""+selectedTab +" "+ storyId);

            Intent intent = new Intent(ct, RewardsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("selectedTab", selectedTab);
            intent.putExtra("storyId", storyId);
            ct.startActivity(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On the first launch only, sends every attribution value that is not null as a string under
     * the Install_Attributes event. Values whose text is null in any letter case are skipped. A
     * map without is_first_launch throws on toString and is caught, so nothing is sent.
     */
    public static void sendInstallAttributes(
        Map<String, Object> map, ClevertapRepository cleverTapRepository, ClevertapUtils cleverTapUtils,
        CircleService circleService, HashMap<String, Object> deviceRegisterData
    )
    {
        try {
            if ("true".equals(map.get("is_first_launch").toString()))
            {
                if (map.containsKey("purpose") && map.containsKey("channelId"))
                {
                    // The (String) casts throw for values that are not strings, which ends the
                    // method through the catch before the event is sent.
                    String purpose = (String) map.get("purpose");
                    String channelId = (String) map.get("channelId");
                    if (!TextUtils.isEmpty(purpose) && !TextUtils.isEmpty(channelId))
                    {
                        if (purpose.equals("channel_joining"))
                        {
                            // The channel id is stored before registerDeviceForLogin queues its
                            // call. That call runs in the background, so the event below is sent
                            // without waiting for registration.
                            Constants.channelIdToJoin = channelId;
                            registerDeviceForLogin(circleService, deviceRegisterData);
                        }
                    }
                }
                HashMap<String, Object> properties = new HashMap<>();
                for (String key : map.keySet())
                {
                    if (map.get(key) != null && !TextUtils.equals(map.get(key).toString().toLowerCase(), "null"))
                    {
                        properties.put(key, map.get(key).toString());
                    }
                }
                cleverTapRepository.sendNoAuthEvent("Install_Attributes", properties, cleverTapUtils.getCleverTapId());
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    //share engagements local
    public static HashMap<String, Object> readCommunityShareEngagement(Context context) {
        // Returns the id-to-count map written by saveEngagement, with counts as strings. Returns
        // null when the file is missing, empty or not valid JSON, and callers such as
        // saveEngagement start a new map on null.
        try {
            // File lives in the app's internal files directory
            File fl = new File(context.getFilesDir(),"community_engagements.txt");
            if (fl.exists())
            {
                StringBuilder text = new StringBuilder();
                FileReader fr = new FileReader(fl.getAbsoluteFile());
                BufferedReader br = new BufferedReader(fr);
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append("\n");
                }
                String engagements = text.toString();
                Log.d("wecwdff: " , "getCommunityShareEngagement : " + engagements);
                br.close();
                if (!TextUtils.isEmpty(engagements))
                {
                    Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
                    return new Gson().fromJson(engagements, type);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    //open share dialog
    public static void shareTextDeeplink(final Activity ctx, String deeplinkUrl) {
        // Shares the link's text value. When package is given, the text goes to that package
        // through resolveSharePackage; when only text is given, it goes through the system
        // chooser. Without text, nothing happens. A named package that is not installed makes
        // startActivity throw, which is caught, so nothing is shown.
        try {
            Uri uri = Uri.parse(deeplinkUrl);
            String appPackage = uri.getQueryParameter("package");
            String shareText = uri.getQueryParameter("text");

            if (!TextUtils.isEmpty(appPackage) && !TextUtils.isEmpty(shareText))
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage(appPackage);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The package fallback must be applied before startActivity, because it changes
                // the target of the intent.
                intent = resolveSharePackage(ctx, intent, appPackage);
                ctx.startActivity(intent);
            }
            else
            {
                if (!TextUtils.isEmpty(shareText))
                {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    ctx.startActivity(Intent.createChooser(sendIntent, null));
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a context broadcast with action comment_deleted_action carrying the parent and child
     * comment ids. Unlike sendActivityChangeBroadcast, it does not use LocalBroadcastManager, so
     * receivers must be registered on a context to get it.
     */
    public static void sendCommentDeleteBroadcast(Activity ctx, String parent, String child)
    {
        try {
            Log.d("gfhgcty: " , "sendCommentDeleteBroadcast: parent " + parent);
            Log.d("gfhgcty: ", "sendCommentDeleteBroadcast: child " + child);
            Intent intent = new Intent("comment_deleted_action");
            intent.putExtra("parent", parent);
            intent.putExtra("child", child);
            ctx.sendBroadcast(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the first tab of view type 12 that is marked floating in the stored tabs response.
     * Returns null when there is none or the response was not successful. A tab with a null view
     * type throws and ends the search with null.
     */
    public static Tab getFloatingTab()
    {
        try {
            TabsResponse tabsResponse = PreferenceManager.getTabsData();
            if (tabsResponse != null && tabsResponse.isSuccess() && tabsResponse.getData() != null && tabsResponse.getData().size() > 0)
            {
                for (Datum datum : tabsResponse.getData())
                {
                    Tab tab = datum.getData();
                    if (tab.getViewType().equals("12"))
                    {
                        if (tab.getFloating() != null && tab.getFloating())
                        {
                            return tab;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Opens a chat with the link's number through the com.whatsapp package. The number is prefixed
     * with 91, and the text, if any, is URL-encoded into the send link. When no app can handle the
     * intent, the errorMessage value, when present, is shown as a toast.
     */
    public static void openWhatsappChat(final Activity ctx, String deeplinkUrl) {
        try {
            Uri uri = Uri.parse(deeplinkUrl);
            String mobile = uri.getQueryParameter("number");
            String msg = uri.getQueryParameter("text");
            String errorMsg = uri.getQueryParameter("errorMessage");
            if (!TextUtils.isEmpty(mobile)) {
                PackageManager packageManager = ctx.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = "https://api.whatsapp.com/send?phone="+"91"+mobile;
                if (!TextUtils.isEmpty(msg))
                {
                    url += "&text="+ URLEncoder.encode(msg,"UTF-8");
                }
                intent.setPackage("com.whatsapp");
                // resolveSharePackage switches the target to com.whatsapp.w4b when com.whatsapp is
                // not installed. resolveActivity below then decides whether either one can open
                // the link.
                intent = resolveSharePackage(ctx, intent, "com.whatsapp");
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(packageManager) != null) {
                    ctx.startActivity(intent);
                }
                else
                {
                    if (!TextUtils.isEmpty(errorMsg))
                    {
                        Toast.makeText(ctx, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logs key with the bundle through FirebaseAnalytics. Errors are printed and otherwise
     * ignored.
     */
    public static void logFirebaseEvent(Context context, String key, Bundle paramBundle)
    {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent(key, paramBundle);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns localized weekday names with Sunday at index 0, matching Calendar.DAY_OF_WEEK minus
     * one as formatDateWithWeekday uses it.
     */
    public static String[] getWeekdayNames(Context context)
    {
        return new String[]{
                getLocalizedString(context, "sunday", R.string.sunday),
                getLocalizedString(context, "monday", R.string.monday),
                getLocalizedString(context, "tuesday", R.string.tuesday),
                getLocalizedString(context, "wednesday", R.string.wednesday),
                getLocalizedString(context, "thursday", R.string.thursday),
                getLocalizedString(context, "friday", R.string.friday),
                getLocalizedString(context, "saturday", R.string.saturday)
        };
    }

    public static void signInWithToken(String token)
    {
        try {
            Log.d("ercwdcwwe: ", " auth token received");
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            // The sign-in call runs only when mAuth.getCurrentUser() returns null. Otherwise the token is
            // ignored and just logged.
            if (mAuth.getCurrentUser() == null)
            {
                mAuth.signInWithCustomToken(token)
                        .addOnCompleteListener(task -> logFirebaseAuthResult(task));
            }
            else
            {
                Log.d("ercwdcwwe: ", " auth already exist");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Log.d("ercwdcwwe: ", " auth ex: " + ex.toString());
        }
    }

    /**
     * Fills the like, comment, share and download labels in the wrapper with localized text. All
     * four are shown only when the story's showActionText is true; null or false hides them all.
     */
    public static void setStoryActionTexts(LinearLayoutCompat wrapper, Story story)
    {
        try {
            AppCompatActivity ctx = getAppCompatActivity(wrapper.getContext());
            TextView likeTxt = (AppCompatTextView) wrapper.findViewById(R.id.like_text);
            TextView commentTxt = (AppCompatTextView) wrapper.findViewById(R.id.comment_text);
            TextView shareTxt = (AppCompatTextView) wrapper.findViewById(R.id.share_text);
            TextView downloadTxt = (AppCompatTextView) wrapper.findViewById(R.id.download_text);

            String likeText = getLocalizedString(ctx, "str_story_like", R.string.str_story_like);
            String commentText = getLocalizedString(ctx, "str_story_comment", R.string.str_story_comment);
            String shareText = getLocalizedString(ctx, "str_story_share", R.string.str_story_share);
            String downloadText = getLocalizedString(ctx, "str_story_download", R.string.str_story_download);

            likeTxt.setText(likeText);
            commentTxt.setText(commentText);
            shareTxt.setText(shareText);
            downloadTxt.setText(downloadText);

            if (story.getShowActionText() != null && story.getShowActionText())
            {
                likeTxt.setVisibility(View.VISIBLE);
                commentTxt.setVisibility(View.VISIBLE);
                shareTxt.setVisibility(View.VISIBLE);
                downloadTxt.setVisibility(View.VISIBLE);
            }
            else
            {
                likeTxt.setVisibility(View.GONE);
                commentTxt.setVisibility(View.GONE);
                shareTxt.setVisibility(View.GONE);
                downloadTxt.setVisibility(View.GONE);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public static Integer cachedIntegerH;
    public static Integer engagementAdCounter;

    /**
     * Buckets the stored device width in dp: 400 or more is large, 360 up to 400 is medium, below
     * 360 is small. Example: 392 gives medium. storeScreenMetrics is what stores the width.
     */
    public static String getScreenSizeLabel() {

        String eventInfo;
        if (PreferenceManager.getDeviceWidthDp() >= 400.0F) {
            eventInfo = "large";
        } else if (PreferenceManager.getDeviceWidthDp() >= 360.0F) {
            eventInfo = "medium";
        } else {
            eventInfo = "small";
        }
        return eventInfo;
    }

    public static void flushMediaUploader() {
        try {
            SingletonMediaUploader.getInstance().reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules a repeating RTC_WAKEUP broadcast to NetworkSpeedReceiver every 60 seconds,
     * starting one second from now. On current platforms repeating alarms are inexact, so the
     * interval is approximate.
     */
    public static void scheduleNetworkSpeedAlarm(Context context) {

        try {
            Intent intent = new Intent(context, NetworkSpeedReceiver.class);
            intent.setAction("NETWORK_SPEED_ACTION");

            // Request code 1002 and the NETWORK_SPEED_ACTION action must match
            // cancelNetworkSpeedAlarm, or it cannot find this PendingIntent. FLAG_UPDATE_CURRENT
            // reuses one PendingIntent, so a repeated call replaces the earlier alarm instead of
            // adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1002, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            long firstTimemillis = System.currentTimeMillis();
            firstTimemillis += 1000;
            long specificIntervalMillis = 60000;
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTimemillis, specificIntervalMillis, pendingIntent);

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Splits millis into days, hours, minutes and seconds and drops leading zero units. Examples:
     * 90061000 gives 1 days 1 hrs 1 m 1 s, 3725000 gives 1 hrs 2 m 5 s, and 65000 gives 0 hrs
     * omitted as 1 m 5 s.
     */
    public static String formatDuration(Context context, long millis) {

        long sec = millis / 1000;
        long min = sec / 60;
        long hrs = min / 60;
        long days = hrs / 24;
        long hours = hrs % 24;
        long minutes = min % 60;
        long seconds = sec % 60;
        if (days > 0) {
            return days + " days " + hours + " hrs " + minutes + " m " + seconds + " s";
        } else if (hours > 0) {
            return hours + " hrs " + minutes + " m " + seconds + " s";
        } else {
            return minutes + " m " + seconds + " s";
        }
    }

    /**
     * True when any media item in any content is generic and has a video URL. Unlike
     * findGenericVideoMedia, it does not require published status or several image URLs.
     */
    public static boolean hasVideoContent(Story story) {

        if (story != null && story.getContents() != null && story.getContents().size() > 0) {
            for (Content content : story.getContents()) {
                if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                    for (Media media : content.getMediaList()) {
                        if (!TextUtils.isEmpty(media.getItemType()) && TextUtils.equals(media.getItemType(), "generic")) {
                            if (!TextUtils.isEmpty(media.getVideoUrl())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the same intent, changed in place. When the requested package is com.whatsapp and
     * getPackageInfo cannot find it, the target becomes com.whatsapp.w4b. Other packages are left
     * as the caller set them.
     */
    public static Intent resolveSharePackage(Context context, Intent shareIntent, String pkgName) {

        try {
            if (!TextUtils.isEmpty(pkgName)) {

                // Fall back to WhatsApp Business when regular WhatsApp is not installed
                if ("com.whatsapp".equals(pkgName)) {
                    try {
                        context.getPackageManager().getPackageInfo(pkgName, 0);
                    } catch (Exception e) {
                        shareIntent.setPackage("com.whatsapp.w4b");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareIntent;
    }

    /**
     * Turns the time since fromMillis into a localized relative phrase. Under 60 seconds gives a
     * leading space plus the seconds label. After that come whole minutes up to one hour, whole
     * hours up to one day, and whole days beyond. Examples: 90 seconds gives 1 with the singular
     * minute label, 150 seconds gives 2 with the plural minutes label, and 7200 seconds gives 2
     * with the hours label.
     */
    public static String getTimeAgo(Context context, long fromMillis) {

        float differenceInSecs = (System.currentTimeMillis() - fromMillis) / 1000.0F;
        String difference = "";

        if (differenceInSecs < 60) {
            difference = " " + getLocalizedString(context, "label_seconds_before", R.string.label_seconds_before);

        } else {

            float minutes = differenceInSecs / 60.0F;
            float differenceInHour = differenceInSecs / 3600;
            float differenceInDays = differenceInSecs / 86400;

            if (minutes > 1 && differenceInHour <= 1) {
                int finalValue = (int) Math.floor(minutes);
                if (finalValue == 1) {
                    difference = finalValue + " " + getLocalizedString(context, "label_minute_before", R.string.label_minute_before);
                } else {
                    difference = finalValue + " " + getLocalizedString(context, "label_minutes_before", R.string.label_minutes_before);
                }
            } else if (differenceInHour > 1 && differenceInDays <= 1) {
                int finalValue = (int) Math.floor(differenceInHour);
                if (finalValue == 1) {
                    difference = finalValue + " " + getLocalizedString(context, "label_hour_before", R.string.label_hour_before);
                } else {
                    difference = finalValue + " " + getLocalizedString(context, "label_hours_before", R.string.label_hours_before);
                }
            } else if (differenceInSecs >= 86400) {
                int finalValue = (int) Math.floor(differenceInDays);
                if (finalValue == 1) {
                    difference = finalValue + " " + getLocalizedString(context, "label_day_before", R.string.label_day_before);
                } else {
                    difference = finalValue + " " + getLocalizedString(context, "label_days_before", R.string.label_days_before);
                }
            }
        }
        return difference;
    }

    /**
     * Decides whether an interstitial is due for actionPoint. It chooses the entry the same way as
     * showInterstitialForAction: an engagement entry covers readMore and videoPlay, and the last
     * match wins. The countdown that moves belongs to the chosen entry's action point, so readMore
     * and videoPlay share the engagement counter when an engagement entry is chosen.
     */
    public static boolean isAdAvailable(String actionPoint) {
        try {

            Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint);
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null) {
                if (profile.getAds() != null && profile.getAds().size() > 0) {

                    ProfileAd profileAd = null;
                    for (ProfileAd ad : profile.getAds()) {
                        if (!TextUtils.isEmpty(ad.getActionPoint()) && (ad.getActionPoint().equals("engagement") && (actionPoint.equals("readMore") || actionPoint.equals("videoPlay")) || actionPoint.equals(ad.getActionPoint()))) {
                            profileAd = ad;
                        }
                    }

                    // Each action point keeps its own countdown; an ad is due when it reaches zero,
                    // after which the countdown restarts from the ad's interval.
                    if (profileAd != null) {
                        // Example with interval 2: the first call returns true and sets the
                        // counter to 2; the next calls return false at 1, then false at 0; the
                        // fourth call returns true and resets to 2, so every third call offers an
                        // ad. An action point with no case here returns false.
                        switch (profileAd.getActionPoint()) {
                            case "engagement":
                                if (engagementAdCounter == null) {
                                    // Math.max keeps a negative interval at 0, and an interval of
                                    // 0 makes every call true. An interval that is not numeric
                                    // throws and is caught, giving false.
                                    engagementAdCounter = Math.max(Integer.parseInt(profileAd.getInterval()), 0);
                                    Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " true");
                                    return true;
                                } else {
                                    if (engagementAdCounter <= 0) {
                                        engagementAdCounter = Math.max(Integer.parseInt(profileAd.getInterval()), 0);
                                        Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " true");
                                        return true;
                                    } else {
                                        engagementAdCounter--;
                                    }
                                }
                                break;
                            case "readMore":
                                if (cachedIntegerH == null) {
                                    cachedIntegerH = Math.max(Integer.parseInt(profileAd.getInterval()), 0);
                                    Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " true");
                                    return true;
                                } else {
                                    if (cachedIntegerH <= 0) {
                                        cachedIntegerH = Math.max(Integer.parseInt(profileAd.getInterval()), 0);
                                        Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " true");
                                        return true;
                                    } else {
                                        cachedIntegerH--;
                                    }
                                }

                                break;
                            case "videoPlay":
                                if (cachedFirstInteger == null) {
                                    cachedFirstInteger = Math.max(Integer.parseInt(profileAd.getInterval()), 0);
                                    Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " true");
                                    return true;
                                } else {
                                    if (cachedFirstInteger <= 0) {
                                        cachedFirstInteger = Math.max(Integer.parseInt(profileAd.getInterval()), 0);
                                        Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " true");
                                        return true;
                                    } else {
                                        cachedFirstInteger--;
                                    }
                                }
                                break;
                            case "videoPlayer":
                                if (selectedTabIndex == null) {
                                    selectedTabIndex = Math.max(Integer.parseInt(profileAd.getInterval()), 0);
                                    Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " true");
                                    return true;
                                } else {
                                    if (selectedTabIndex <= 0) {
                                        selectedTabIndex = Math.max(Integer.parseInt(profileAd.getInterval()), 0);
                                        Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " true");
                                        return true;
                                    } else {
                                        selectedTabIndex--;
                                    }
                                }
                                break;
                            case "postPage":
                                if (postPageAdCounter == null) {
                                    postPageAdCounter = Math.max(Integer.parseInt(profileAd.getInterval()), 0);
                                    Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " true");
                                    return true;
                                } else {
                                    if (postPageAdCounter <= 0) {
                                        postPageAdCounter = Math.max(Integer.parseInt(profileAd.getInterval()), 0);
                                        Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " true");
                                        return true;
                                    } else {
                                        postPageAdCounter--;
                                    }
                                }
                                break;
                            case "imageGallery":
                                if (imageGalleryAdCounter == null) {
                                    imageGalleryAdCounter = Math.max(Integer.parseInt(profileAd.getInterval()), 0);
                                    Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " true");
                                    return true;
                                } else {
                                    if (imageGalleryAdCounter <= 0) {
                                        imageGalleryAdCounter = Math.max(Integer.parseInt(profileAd.getInterval()), 0);
                                        Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " true");
                                        return true;
                                    } else {
                                        imageGalleryAdCounter--;
                                    }
                                }
                                break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint + " false");
        return false;
    }

    /**
     * Adds the story's channel name, the joined flag as the text true or false, the channel id
     * taken from its deeplink, and the channel image to params. Empty values are skipped, except
     * the joined flag. A story without channel info throws at the first line and leaves params
     * unchanged.
     */
    public static void putChannelInfo(HashMap<String, Object> params, Story story) {

        try {
            String channelName = story.getChannelInfo().getName();
            if (!TextUtils.isEmpty(channelName)) {
                params.put("channelName", channelName);
            }

            if (story.getChannelInfo().isChannelJoined()) {
                params.put("channelJoined", "true");
            } else {
                params.put("channelJoined", "false");
            }

            if (!TextUtils.isEmpty(Utility.getChannelIdFromDeeplink(story.getChannelInfo()))) {
                params.put("channelId", Utility.getChannelIdFromDeeplink(story.getChannelInfo()));
            }

            if (!TextUtils.isEmpty(story.getChannelInfo().getImage())) {
                params.put("channelImage", story.getChannelInfo().getImage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses engaged_stories.txt as a JSON list of story ids. Returns null when the file is
     * missing, empty or invalid, while a file emptied by clearEngagedStories gives an empty list.
     */
    public static List<String> loadEngagedStories(Context context) {

        try {
            String fileName = "engaged_stories.txt";
            File file = new File(context.getFilesDir(), fileName);

            if (file.exists()) {
                StringBuilder text = new StringBuilder();
                FileReader fileReader = new FileReader(file.getAbsoluteFile());
                BufferedReader br = new BufferedReader(fileReader);
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }

                String jsonList = text.toString();
                Log.d("4rdcrv4: ", "getEngagedList : " + jsonList);

                br.close();

                if (!TextUtils.isEmpty(jsonList)) {
                    Type listType = new TypeToken<List<String>>() {
                    }.getType();
                    return new Gson().fromJson(jsonList, listType);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Allows autoplay only when the profile's autoplay setting is available and enabled, the
     * user's stored switch is on, and a network is connected. The wifi setting or the mobile-data
     * setting then decides, depending on the active network. Any missing piece gives false.
     */
    public static boolean isAutoPlayAllowed(Context context) {

        try {
            Profile profile = PreferenceManager.getProfileInfo();

            if (profile != null && profile.getProfileAutoPlay() != null) {

                ProfileAutoPlay profileAutoPlay = profile.getProfileAutoPlay();

                if (profileAutoPlay.isAvailable() && profileAutoPlay.isEnabled() && PreferenceManager.getAutoPlayStatus() && isNetworkConnected(context)) {
                    if (isConnectedOnWifi(context)) {
                        return profileAutoPlay.isOnWifi();
                    } else {
                        return profileAutoPlay.isOnData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rebuilds the story header inside the flex box from the story's header sequence. Positions 1
     * to 4 are visited in turn, and each part whose index equals the position is added. A part
     * with an index outside 1 to 4 is left out, and parts sharing an index are added in profile,
     * channel, subtext, posted order.
     */
    public static void addHeaderViews(LinearLayoutCompat storyHeaderDynamicLayout, Story story) {

        try {
            FlexboxLayout flexBoxLayout = (FlexboxLayout) storyHeaderDynamicLayout.findViewById(R.id.flex_box);
            // Clearing first stops repeated binds of a recycled view from stacking headers.
            flexBoxLayout.removeAllViews();

            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                final int headerIndex, channelIndex, subTextIndex, postedIndex;

                final HeaderSequence headerSequence = story.getTagInfo().getHeaderSequence();

                headerIndex = headerSequence.getProfile();
                channelIndex = headerSequence.getChannel();
                subTextIndex = headerSequence.getSubText();
                postedIndex = headerSequence.getPosted();

                for (int i = 1; i <= 4; i++) {
                    if (headerIndex == i) {
                        View badgeView = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_badge, null);
                        View roleView = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_role, null);
                        View channelTitle = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_channel, null);
                        View blueTickLayout = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_blue_tick, null);

                        flexBoxLayout.addView(channelTitle);
                        flexBoxLayout.addView(blueTickLayout);
                        flexBoxLayout.addView(badgeView);
                        flexBoxLayout.addView(roleView);
                    }

                    if (channelIndex == i) {
                        View channelHeaderView = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_profile, null);
                        flexBoxLayout.addView(channelHeaderView);
                    }

                    if (subTextIndex == i) {
                        View storyHeaderSubText = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_subtext, null);
                        flexBoxLayout.addView(storyHeaderSubText);
                    }

                    if (postedIndex == i) {
                        View storyHeaderPosted = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_posted, null);
                        flexBoxLayout.addView(storyHeaderPosted);
                    }
                }
            } else {
                final int headerIndex, channelIndex, subTextIndex, postedIndex;
                // Without the tag model, the profile slot holds story_header_profile with the
                // tick, badge and role, and the channel slot holds story_header_channel; the
                // tag-model branch above swaps these two layouts. A default HeaderSequence is used
                // when the story has no tag info.
                HeaderSequence headerSequence = story.getTagInfo() != null ? story.getTagInfo().getHeaderSequence() : new HeaderSequence();

                headerIndex = headerSequence.getProfile();
                channelIndex = headerSequence.getChannel();
                subTextIndex = headerSequence.getSubText();
                postedIndex = headerSequence.getPosted();

                for (int i = 1; i <= 4; i++) {
                    if (headerIndex == i) {
                        View badgeView = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_badge, null);
                        View roleView = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_role, null);
                        View profileHeaderView = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_profile, null);
                        View blueTickLayout = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_blue_tick, null);
                        flexBoxLayout.addView(profileHeaderView);
                        flexBoxLayout.addView(blueTickLayout);
                        flexBoxLayout.addView(badgeView);
                        flexBoxLayout.addView(roleView);
                    }

                    if (channelIndex == i) {
                        View channelTitle = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_channel, null);
                        flexBoxLayout.addView(channelTitle);
                    }

                    if (subTextIndex == i) {
                        View storyHeaderSubText = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_subtext, null);
                        flexBoxLayout.addView(storyHeaderSubText);
                    }

                    if (postedIndex == i) {
                        View storyHeaderPosted = LayoutInflater.from(storyHeaderDynamicLayout.getContext()).inflate(R.layout.story_header_posted, null);
                        flexBoxLayout.addView(storyHeaderPosted);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects event properties for a story: the first magazine title as Profile, the thana as
     * location, the profile name as reporter, the full id as fid, the part of the id before the
     * first underscore as id, and viewType. Example: id 123_abc gives fid 123_abc and id 123. An
     * exception stops filling and returns what was added so far.
     */
    public static HashMap<String, Object> buildStoryParams(Story story) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        try {

            if (story.getMagazines() != null && story.getMagazines().size() > 0) {
                eventProperties.put("Profile", story.getMagazines().get(0).getTitle());
            }

            if (story.getLocality() != null && story.getLocality().getThana() != null) {
                eventProperties.put("location", story.getLocality().getThana());
            }

            if (story.getProfile() != null) {
                eventProperties.put("reporter", story.getProfile().getName());
            }

            String id = story.getId();
            eventProperties.put("fid", id);
            eventProperties.put("id", firstUnderscoreSegment(id));
            eventProperties.put("viewType", story.getViewType());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return eventProperties;
    }

    /**
     * Inflates a link preview card and appends it to the holder. With an image URL, the media
     * frame shows and Glide loads the image into it; without one, the text frame is used. The
     * title slot shows the description when there is one, else the title. The domain slot shows
     * the URL's host, or the raw URL when it cannot be parsed.
     */
    public static void addLinkPreview(Story story, LinearLayoutCompat storyGraphicsHolder) {

        try {
            View linkPreview = LayoutInflater.from(storyGraphicsHolder.getContext()).inflate(R.layout.story_link_preview_layout, null);
            AppCompatImageView linkImage = linkPreview.findViewById(R.id.link_image);
            FrameLayout frameWithMedia = linkPreview.findViewById(R.id.frame_with_media);
            AppCompatTextView titleImage = linkPreview.findViewById(R.id.title_image);
            AppCompatTextView domainImage = linkPreview.findViewById(R.id.domain_image);
            LinearLayoutCompat frameWithText = linkPreview.findViewById(R.id.frame_with_text);
            AppCompatTextView titleText = linkPreview.findViewById(R.id.title_text);
            AppCompatTextView domainText = linkPreview.findViewById(R.id.domain_text);

            LinkPreviewMetaData linkPreviewMetaData = story.getLinkPreviewMetaData();

            if (!TextUtils.isEmpty(linkPreviewMetaData.getImageUrl())) {
                linkImage.setVisibility(View.VISIBLE);
                frameWithMedia.setVisibility(View.VISIBLE);
                frameWithText.setVisibility(View.GONE);

                Glide.with(storyGraphicsHolder.getContext()).load(linkPreviewMetaData.getImageUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Fall back to the text-only layout when the image cannot be loaded
                                try {
                                    linkImage.setVisibility(View.GONE);
                                    frameWithMedia.setVisibility(View.GONE);
                                    frameWithText.setVisibility(View.VISIBLE);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                // Returning false lets Glide go on with its own failure handling
                                // for the target after the frames are switched.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(linkImage);
            } else {
                linkImage.setVisibility(View.GONE);
                frameWithMedia.setVisibility(View.GONE);
                frameWithText.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(linkPreviewMetaData.getDescription())) {

                if (!TextUtils.isEmpty(linkPreviewMetaData.getTitle())) {
                    titleImage.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);

                    titleImage.setText(linkPreviewMetaData.getTitle());
                    titleText.setText(linkPreviewMetaData.getTitle());
                } else {
                    titleImage.setVisibility(View.GONE);
                    titleText.setVisibility(View.GONE);
                }
            } else {
                titleImage.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);

                titleImage.setText(linkPreviewMetaData.getDescription());
                titleText.setText(linkPreviewMetaData.getDescription());

                if (!TextUtils.isEmpty(linkPreviewMetaData.getTitle())) {

                    // The title is added as a second line only while the description fills a
                    // single line.
                    if (titleImage.getLineCount() == 1) {
                        titleImage.setText(titleImage.getText() + "\n" + linkPreviewMetaData.getTitle());
                    }

                    if (titleText.getLineCount() == 1) {
                        titleText.setText(titleText.getText() + "\n" + linkPreviewMetaData.getTitle());
                    }
                }
            }

            if (TextUtils.isEmpty(linkPreviewMetaData.getUrl())) {
                domainImage.setVisibility(View.GONE);
                domainText.setVisibility(View.GONE);
            } else {
                domainImage.setVisibility(View.VISIBLE);
                domainText.setVisibility(View.VISIBLE);
                try {
                    domainImage.setText(new URL(linkPreviewMetaData.getUrl()).getHost());
                } catch (MalformedURLException e) {
                    domainImage.setText(linkPreviewMetaData.getUrl());
                }

                try {
                    domainText.setText(new URL(linkPreviewMetaData.getUrl()).getHost());
                } catch (MalformedURLException e) {
                    domainText.setText(linkPreviewMetaData.getUrl());
                }
            }
            storyGraphicsHolder.addView(linkPreview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a tabs deeplink for the first Tab of view type 0 whose name contains explore in any
     * letter case. Returns null when none matches or the tabs data is missing.
     */
    public static Uri getExploreTabUri() {
        try {
            List<Datum> data = PreferenceManager.getTabsData().getData();
            for(Datum datum : data) {
                Tab tab = datum.getData();
                if (TextUtils.equals(tab.getType(), "Tab") &&
                        tab.getViewType().equals("0")
                        && tab.getName().toLowerCase().contains("explore")) {
                    return Uri.parse("https://app.example/tabs?tabType=Tab&tabName=" + tab.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static boolean hasContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Rebuilds the PendingIntent with the same receiver, action and request code as
     * scheduleNetworkSpeedAlarm so that it matches the scheduled one. It then cancels both the
     * PendingIntent and the alarm.
     */
    public static void cancelNetworkSpeedAlarm(Context context) {
        try {
            Intent intent = new Intent(context, NetworkSpeedReceiver.class);
            intent.setAction("NETWORK_SPEED_ACTION");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 1002, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT |
                            PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            pendingIntent.cancel();
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            Timber.e(e);
        }
    }



    /**
     * Reads a file written by saveFailedEvents and parses it as a JSON array of event maps.
     * Returns null when the file is missing, empty or invalid. Gson fills the maps with Strings,
     * Booleans, Doubles, lists and nested maps, so numeric values come back as Double.
     */
    public static ArrayList<HashMap<String, Object>> getFailedEventList(Context context, String fileName) {
        try {
            Log.d("wdrf3dw: ", "getFailedEventList called");
            File mapFile = new File(context.getFilesDir(), fileName);
            if(mapFile.exists()) {
                Log.d("wdrf3dw: ", "file exist");
                StringBuilder stringBuilder = new StringBuilder();
                FileReader fileReader = new FileReader(mapFile.getAbsoluteFile());
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String sCurrentLine;
                while ((sCurrentLine = bufferedReader.readLine()) != null) {
                    stringBuilder.append(sCurrentLine).append("\n");
                }
                String json = stringBuilder.toString();
                bufferedReader.close();
                if(!TextUtils.isEmpty(json)) {
                    Log.d("wdrf3dw: ", "file text non empty");
                    Type type = new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType();
                    return (new Gson()).fromJson(json,type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("wdrf3dw: ", "getFailedEventList exception: "+e.toString());
        }
        Log.d("wdrf3dw: ", "getFailedEventList returning null");
        return null;
    }


    /**
     * True only when the story's profile has follower activity with its flag set. Any missing step
     * gives false, while a null story throws.
     */
    public static boolean isFollowerFlagged(Story story) {
        boolean ret = false;
        if(story.getProfile() != null && story.getProfile().getProfileActivity() != null &&
                story.getProfile().getProfileActivity().getFollowers() != null) {
            ret = story.getProfile().getProfileActivity().getFollowers().isFlag();
        }
        return ret;
    }

    /**
     * Sizes a question card to the screen width minus dpToPxInt(20), at a 3:2 width-to-height
     * ratio; for example, a width of 1020 px gives a height of 680. The text size comes from the
     * story's stored size and is reduced when the story was made on a denser screen than this
     * device.
     */
    public static void setQuestionTextSize(FrameLayout questionPart, Story story) {
        try {
            AppCompatActivity activity = getAppCompatActivity(questionPart.getContext());
            AppCompatTextView textView = questionPart.findViewById(R.id.question_text);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels - Commons.INSTANCE.dpToPxInt(20);
            int finalHeight = (int) (width/1.5f);
            Log.d("ervv4rc3: ", "set size: finalheight: "+finalHeight);
            questionPart.getLayoutParams().height = finalHeight;
            questionPart.requestLayout();
            // Both values are stored as strings. A value that is not numeric throws after the card
            // height is already set, leaving the text size untouched.
            int fontSize = Integer.parseInt(story.getQuestionTextSize());
            float originDensity = Float.parseFloat(story.getScreenDensity());
            float deviceDensity = activity.getResources().getDisplayMetrics().density;
            Log.d("ervv4rc3: ", "set size: fontSize: "+fontSize);
            Log.d("ervv4rc3: ", "set size: originDensity: "+originDensity);
            Log.d("ervv4rc3: ", "set size: deviceDensity: "+deviceDensity);
            // On devices of density 1.5 to 2, text from a story made at density 2 or more drops
            // from 28, 24, 20 or 18 to 24, 20, 16 or 14; the 1 to 1.5 band applies the same steps
            // for stories from density 1.5 or more. Below density 1, the drops are 22, 18, 14 and
            // 12. Other sizes in the reduced cases keep the view's current size.
            if (deviceDensity >= 2) { //xxhdpi or xhdpi or above
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            }
            else if (deviceDensity < 2 && deviceDensity >= 1.5) { //hdpi
                if (originDensity >= 2) {
                    if (fontSize == 28) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                    }
                    else if (fontSize == 24) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    }
                    else if (fontSize == 20) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    }
                    else if (fontSize == 18) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                }
                else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }

            }
            else if (deviceDensity < 1.5 && deviceDensity >= 1) { //mdpi
                if (originDensity >= 1.5) {
                    if (fontSize == 28) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                    }
                    else if (fontSize == 24) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    }
                    else if (fontSize == 20) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    }
                    else if (fontSize == 18) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                }
                else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
            }
            else { //ldpi (deviceDensity < 1)
                if (originDensity >= 1) {
                    if (fontSize == 28) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    }
                    else if (fontSize == 24) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    }
                    else if (fontSize == 20) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                    else if (fontSize == 18) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                }
                else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Forwards to fetchProfileAndOpen with name as the profile id and value as the selected tab.
     */
    public static void dispatchEvent(String name, CircleService circleService,
                                     Activity context,
                                     String value) {
        fetchProfileAndOpen(name, circleService, context, value);
    }

    /**
     * Returns the last path part of a URL without its query or fragment. Returns "" for null, for
     * input that does not parse, and for a URL that ends right at its host. Example: a URL whose
     * path ends in files/report.pdf and carries ?x=1#top gives report.pdf.
     */
    public static String getFileNameFromUrl(String urlString) {
        if (urlString == null) {
            return "";
        }
        try {
            final URL url = new URL(urlString);
            final String path = url.getHost();
            // A URL that ends with its host has no file part; without this check, the text after
            // the last slash would be the host itself.
            if (path.length() > 0 && urlString.endsWith(path)) {
                return "";
            }
        } catch (MalformedURLException e) {
            Timber.e(e);
            return "";
        }
        final int startIndex = urlString.lastIndexOf('/') + 1;
        final int length = urlString.length();
        // find end index for ?
        int lastQMPos = urlString.lastIndexOf('?');
        if (lastQMPos == -1) {
            lastQMPos = length;
        }
        // find end index for #
        int lastHashPos = urlString.lastIndexOf('#');
        if (lastHashPos == -1) {
            lastHashPos = length;
        }
        // calculate the end index
        int endIndex = Math.min(lastQMPos, lastHashPos);
        return urlString.substring(startIndex, endIndex);
    }



    /**
     * True for an ACTION_SEND intent, or for one whose data URI has a first path segment listed in
     * Constants.DEEPLINK_TYPES. False for null and for anything else.
     */
    public static boolean isSendOrDeepLinkIntent(Intent intent) {
        if (intent != null) {
            if ((!TextUtils.isEmpty(intent.getAction())) && intent.getAction().equals(Intent.ACTION_SEND)) {
                return true;
            }
            else if (intent.getData() != null) {
                List<String> segments = intent.getData().getPathSegments();
                if (segments.size() > 0 && !TextUtils.isEmpty(segments.get(0))) {
                    return Constants.DEEPLINK_TYPES.contains(segments.get(0));
                }
            }
        }
        return false;
    }

    /**
     * Stores the screen's height and width in dp, and its density, only once: nothing happens when
     * dimensions are already stored or the context is not an Activity. Pixels are divided by
     * density; for example, 1080 px at density 2.75 is about 392.7 dp wide, which
     * getScreenSizeLabel calls medium.
     */
    public static void storeScreenMetrics(Context context) {
        if(!PreferenceManager.hasDeviceDimensions() && context instanceof Activity) {
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics.density > 0) {
                int heightPixels = displayMetrics.heightPixels;
                int widthPixels = displayMetrics.widthPixels;
                float height = heightPixels / displayMetrics.density;
                float width = widthPixels / displayMetrics.density;
                PreferenceManager.setDeviceHeightDp(height);
                PreferenceManager.setDeviceWidthDp(width);
                PreferenceManager.setDeviceDensity(displayMetrics.density);
            }
        }
    }

    public static void openStoryFromActivity(Story story, Activity activity) {
        openStory(story, activity);
    }

    /**
     * Returns the floating tab's creation text for the current language code. Returns null when
     * there is no floating tab or no text keyed by that code.
     */
    public static String getCreationText() {
        try {
            Tab tab = getFloatingTab();
            if (tab != null && tab.getCreationTexts() != null && tab.getCreationTexts().size() > 0) {
                for (TabTitle title : tab.getCreationTexts()) {
                    if (!TextUtils.isEmpty(PreferenceManager.getLanguageCode()) && !TextUtils.isEmpty(title.getKey())
                            && title.getKey().equals(PreferenceManager.getLanguageCode())) {
                        return title.getValue();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This check, isExternalStorageDocument and isMediaDocument compare a URI's authority with the
     * platform's documents providers, letting getRealPathFromUri pick how to decode the document
     * id.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Sends name, phone number, email and city to the UserExperior session. When the profile has
     * no email, the profile number joined to a fixed mail domain is used instead. A profile
     * without a name or phone object throws, and then no properties are sent at all.
     */
    public static void setUserExperiorProperties() {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();

            Profile profile = PreferenceManager.getProfileInfo();
            if(profile != null) {
                String name = profile.getName().getFirst();
                String lastName = profile.getName().getLast();
                String email = profile.getEmail();
                if(TextUtils.isEmpty(email)) {
                    email = profile.getNumber() + "@gmail.com";
                }
                String phone = profile.getPhone().getNumber();
                hashMap.put("name", name + " "+lastName);
                hashMap.put("number", "" + phone);
                hashMap.put("email", "" + email);
            }
            
            if(!TextUtils.isEmpty(PreferenceManager.getCity())) {
                hashMap.put("city", ""+PreferenceManager.getCity());
            }

            UserExperior.setUserProperties(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openProfileFromActivity(Profile profile, Activity activity, String source) {
        openProfile(profile, activity, source);
    }

    public static String getInitialLetter(String string) {
        if(TextUtils.isEmpty(string)) {
            return "";
        }
        else {
            return string.substring(0, 1).toUpperCase();
        }
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }


    /**
     * Fills the footer row with the reaction summary, comment count, relative time and view label
     * for a story. The whole row is hidden when none of them has content. Each small reaction icon
     * appears only when its count is above zero, and each separator dot appears only when the part
     * before it is visible.
     */
    public static void bindStoryFooter(LinearLayoutCompat repostCountPart,
                                       AppCompatImageView repostIcon,
                                       Story story,
                                       boolean shouldAnimate,
                                       boolean shouldAnimateReaction) {
        try {
            AppCompatActivity context = getAppCompatActivity(repostCountPart.getContext());
            AppCompatImageView firstRec = repostCountPart.findViewById(R.id.firstRec);
            AppCompatImageView secondRec = repostCountPart.findViewById(R.id.secondRec);
            AppCompatImageView thirdRec = repostCountPart.findViewById(R.id.thirdRec);
            AppCompatImageView fourthRec = repostCountPart.findViewById(R.id.fourthRec);
            LinearLayoutCompat reactionsBox = repostCountPart.findViewById(R.id.reactions_box);
            AppCompatTextView reactionCount = repostCountPart.findViewById(R.id.reactions_count);
            LinearLayoutCompat commentsBox =  repostCountPart.findViewById(R.id.comments_box);
            CardView commentDot = repostCountPart.findViewById(R.id.comment_dot);
            AppCompatTextView commentCount = repostCountPart.findViewById(R.id.comments_count);
            AppCompatTextView timeText = repostCountPart.findViewById(R.id.time_text);
            CardView viewDot = repostCountPart.findViewById(R.id.views_dot);
            AppCompatTextView viewCount = repostCountPart.findViewById(R.id.views_count);

            int reactionCountNumber = 0;
            int commentCountNumber = 0;
            String viewCountText = "";
            String timeStr = "";
            String commentCountText = "";

            Comments comments = story.getComments();
            // Comment totals arrive as strings. A total that is not numeric throws, and the catch
            // at the end leaves the footer as it was.
            if(comments != null &&
                    (!TextUtils.isEmpty(comments.getTotal()) &&
                    (Integer.parseInt(comments.getTotal()) > 0))) {
                commentCountNumber = Integer.parseInt(comments.getTotal());
                if(commentCountNumber == 1) {
                    commentCountText = formatCompactCount(Integer.parseInt(comments.getTotal())) + " " +
                            getLocalizedString(context, "str_single_comment", R.string.str_single_comment);
                }
                else {
                    commentCountText = formatCompactCount(Integer.parseInt(comments.getTotal())) + " " +
                            getLocalizedString(context, "str_comments", R.string.str_comments);
                }
            }


            Label label = story.getLabel();
            viewCountText = "";
            if (label != null && !TextUtils.isEmpty(label.getText())) {
                if (story.getShowViews() != null && story.getShowViews()) {
                    viewCountText = label.getText() + " " +
                            getLocalizedString(context, "label_views", R.string.label_views);
                }
            }

            try {
                // Time is shown only for stories with a sequential header that do not hide time.
                // An error here, such as a missing sort date, only drops the time.
                if (story.getTagInfo() != null &&
                        story.getTagInfo().isSequentialHeader() &&
                        (story.getHideTime() == null || !story.getHideTime())) {
                    timeStr = getTimeAgo(context, story.getTime().getSortDate().getTime());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            int smileCount = 0;
            int sadCount = 0;
            int loveCount = 0;
            int angryCount = 0;
            Reaction r = story.getReaction();
            // The reaction icon shows the user's own reaction: the last flagged one in smile, sad,
            // love, angry order wins, and love is the default.
            int activeReactionIcon = R.drawable.love; // default reaction icon
            if (r != null) {
                if (r.getSmileShare() != null) {
                    smileCount = r.getSmileShare().getTotal();
                    reactionCountNumber += r.getSmileShare().getTotal();
                    if (r.getSmileShare().isFlag()) {
                        activeReactionIcon = R.drawable.ic_happy_selected;
                    } else {
                        activeReactionIcon = R.drawable.love;
                    }
                }

                if (r.getSadShare() != null) {
                    sadCount = r.getSadShare().getTotal();
                    reactionCountNumber += r.getSadShare().getTotal();
                    if (r.getSadShare().isFlag()) {
                        activeReactionIcon = R.drawable.ic_crying_32px;
                    }
                }
                if (r.getLoveShare() != null) {
                    loveCount = r.getLoveShare().getTotal();
                    reactionCountNumber += r.getLoveShare().getTotal();
                    if (r.getLoveShare().isFlag()) {
                        activeReactionIcon = R.drawable.love_selected;
                    }
                }

                if (r.getAngryShare() != null) {
                    angryCount += r.getAngryShare().getTotal();
                    reactionCountNumber += r.getAngryShare().getTotal();
                    if (r.getAngryShare().isFlag()) {
                        activeReactionIcon = R.drawable.ic_angry_32px;
                    }
                }

                repostIcon.setImageResource(activeReactionIcon);
            }
            else {
                repostIcon.setImageResource(activeReactionIcon);
            }

            if(reactionCountNumber > 0 || !TextUtils.isEmpty(timeStr) || !TextUtils.isEmpty(viewCountText) || !TextUtils.isEmpty(commentCountText)) {
                repostCountPart.setVisibility(View.VISIBLE);

                // set reaction part
                if(reactionCountNumber > 0) {
                    reactionsBox.setVisibility(View.VISIBLE);

                    String reactionCountText = "";
                    boolean animateReactionText = false;
                    if (story.getReactionsLabel() != null && !TextUtils.isEmpty(story.getReactionsLabel().getText())) {
                        if (!Commons.INSTANCE.isInteger(story.getReactionsLabel().getText())) {
                            reactionCountText = story.getReactionsLabel().getText();
                        } else {
                            reactionCountText = "";
                            if (shouldAnimateReaction) {
                                animateReactionText = shouldAnimateReaction;
                            } else {
                                reactionCountText = formatCompactCount(reactionCountNumber);
                            }
                        }
                    }
                    else {
                        animateReactionText = shouldAnimateReaction;
                        reactionCountText = formatCompactCount(reactionCountNumber);
                    }

                    // The final text is the compact total with the singular or plural label; for
                    // example, 1 gives 1 with the singular label and 1234 gives 1.2k with the
                    // plural label.
                    if(reactionCountNumber == 1) {
                        reactionCountText = formatCompactCount(reactionCountNumber) + " " +
                                getLocalizedString(context, "str_single_reaction", R.string.str_single_reaction);
                    }
                    else {
                        reactionCountText = formatCompactCount(reactionCountNumber) + " " +
                                getLocalizedString(context, "str_reactions", R.string.str_reactions);
                    }

                    // Animation runs only when the caller asks for it and the reaction is marked
                    // to animate. The story's flag is then cleared, so a later rebind does not
                    // animate again.
                    if (shouldAnimate) {
                        if (animateReactionText) {
                            animateCountChange(context, reactionCount, reactionCountText);
                            story.setShouldAnimateReaction(false);
                        } else {
                            reactionCount.setText(reactionCountText);
                        }
                    } else {
                        reactionCount.setText(reactionCountText);
                    }


                    if (loveCount > 0) {
                        firstRec.setVisibility(View.VISIBLE);
                        firstRec.setImageResource(R.drawable.love_selected);
                    } else {
                        firstRec.setVisibility(View.GONE);
                    }

                    if (smileCount > 0) {
                        secondRec.setVisibility(View.VISIBLE);
                        secondRec.setImageResource(R.drawable.ic_happy_selected);
                    } else {
                        secondRec.setVisibility(View.GONE);
                    }

                    if (sadCount > 0) {
                        thirdRec.setVisibility(View.VISIBLE);
                        thirdRec.setImageResource(R.drawable.ic_crying_32px);
                    } else {
                        thirdRec.setVisibility(View.GONE);
                    }

                    if (angryCount > 0) {
                        fourthRec.setVisibility(View.VISIBLE);
                        fourthRec.setImageResource(R.drawable.ic_angry_32px);
                    } else {
                        fourthRec.setVisibility(View.GONE);
                    }
                }
                else {
                    reactionsBox.setVisibility(View.GONE);
                }


                //set comment part
                if(!TextUtils.isEmpty(commentCountText)) {
                    commentsBox.setVisibility(View.VISIBLE);
                    if (shouldAnimate) {
                        if (story.getShouldAnimateComment() != null && story.getShouldAnimateComment()) {
                            animateCountChange(context, commentCount, commentCountText);
                            story.setShouldAnimateComment(false);
                        } else {
                            commentCount.setText(commentCountText);
                        }
                    } else {
                        commentCount.setText(commentCountText);
                    }

                    // The dot before the comment count appears only when the reaction box is
                    // visible, so a footer with only comments starts without a dot.
                    if(reactionsBox.getVisibility() == View.VISIBLE) {
                        commentDot.setVisibility(View.VISIBLE);
                    }
                    else {
                        commentDot.setVisibility(View.GONE);
                    }
                }
                else {
                    commentsBox.setVisibility(View.GONE);
                }


                // set time part
                if(!TextUtils.isEmpty(timeStr)) {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(timeStr);
                }
                else {
                    timeText.setVisibility(View.GONE);
                }

                // set views part
                if(!TextUtils.isEmpty(viewCountText)) {
                    viewCount.setVisibility(View.VISIBLE);
                    viewCount.setText(viewCountText);
                    if(timeText.getVisibility() == View.VISIBLE) {
                        viewDot.setVisibility(View.VISIBLE);
                    } else {
                        viewDot.setVisibility(View.GONE);
                    }
                } else {
                    viewDot.setVisibility(View.GONE);
                    viewCount.setVisibility(View.GONE);
                }

            }
            else {
                repostCountPart.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the activity_change_action through LocalBroadcastManager, so only receivers registered
     * with it in this process get it. The View overload below sends the same action.
     */
    public static void sendActivityChangeBroadcast(Context context) {
        try {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("news.circle.circle.activity_change_action");
            localBroadcastManager.sendBroadcast(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the first language of the parent locality whose children include this locality id.
     * Returns null when the id is not found or the parent has no languages.
     */
    public static Language getFirstLanguage(String locality, Context context) {
        Language l = null;

        try {
            l = Utility.findLocalityInData(locality, context).getLanguage().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return l;
    }


    /**
     * True when the profile's stat labelled isFirstComment has value 1. The loop stops at the
     * first stat with that label, so a later duplicate is ignored. resetFirstCommentStat sets the
     * value back to 0.
     */
    public static boolean hasFirstCommentStat() {
        boolean res = false;
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if(profile != null && profile.getStats() != null &&
                    profile.getStats().size() > 0) {
                for(Stat stat : profile.getStats()) {
                    if(!TextUtils.isEmpty(stat.getLabel()) && "isFirstComment".equals(stat.getLabel())) {
                        String value = stat.getValue();
                        if(!TextUtils.isEmpty(value) && "1".equals(value)) {
                            res = true;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * A variant of bindStoryFooter for the expanded layout. It always hides the time and the view
     * dot, shows views only for stories without generic media, and hides centerView while the
     * container is shown. Tapping the reaction box opens the per-reaction counts dialog through
     * onReactionListClicked.
     */
    public static void bindReactionsAndComments(LinearLayoutCompat mainContainer, AppCompatImageView expRecImage,
                                                Story story, ClevertapRepository clevertapRepository,
                                                ClevertapUtils clevertapUtils, View centerView,
                                                boolean needToAnimate, boolean fromReactionClick) {
        try {
            if(fromReactionClick){
                Log.d("eddadnad", "clicked");
            }
            Log.d("dcnfxdct", "painted");
            Activity activity = Utility.getAppCompatActivity(mainContainer.getContext());
            AppCompatImageView firstRec = mainContainer.findViewById(news.circle.circle.R.id.firstRec);
            AppCompatImageView secondRec = mainContainer.findViewById(news.circle.circle.R.id.secondRec);
            AppCompatImageView thirdRec = mainContainer.findViewById(news.circle.circle.R.id.thirdRec);
            AppCompatImageView fourthRec = mainContainer.findViewById(news.circle.circle.R.id.fourthRec);

            LinearLayoutCompat reactionsBox = mainContainer.findViewById(news.circle.circle.R.id.reactions_box);
            AppCompatTextView reactionsCount = mainContainer.findViewById(news.circle.circle.R.id.reactions_count);
            LinearLayoutCompat commentsBox = mainContainer.findViewById(news.circle.circle.R.id.comments_box);
            CardView commentDot = mainContainer.findViewById(news.circle.circle.R.id.comment_dot);
            AppCompatTextView commentsCount = mainContainer.findViewById(news.circle.circle.R.id.comments_count);
            TextView timeText = mainContainer.findViewById(news.circle.circle.R.id.time_text);
            CardView viewDot = mainContainer.findViewById(news.circle.circle.R.id.views_dot);
            AppCompatTextView viewsCount = mainContainer.findViewById(news.circle.circle.R.id.views_count);
            LinearLayoutCompat rightContainer = mainContainer.findViewById(news.circle.circle.R.id.right);
            timeText.setVisibility(View.GONE);
            viewDot.setVisibility(View.GONE);
            String commentsCountText = "";
            String viewsCountText = "";
            if (story.getComments() != null &&
                    !TextUtils.isEmpty(story.getComments().getTotal())
                    && Integer.parseInt(story.getComments().getTotal()) > 0) {
                String form = Utility.formatCompactCount(Integer.parseInt(story.getComments().getTotal()));
                if (Integer.parseInt(story.getComments().getTotal()) == 1) {
                    String singleCommentStr = Utility.getLocalizedString(activity, "str_single_comment", R.string.str_single_comment);
                    commentsCountText = form + " " + singleCommentStr;
                } else {
                    String commentsStr = Utility.getLocalizedString(activity, "str_comments", R.string.str_comments);
                    commentsCountText = form + " " + commentsStr;
                }
            }
            // Views are shown only when a label exists, showViews is true and the story has no
            // generic media.
            if (story.getLabel() != null &&
                    !TextUtils.isEmpty(story.getLabel().getText())
                    && story.getShowViews() != null && story.getShowViews() && Utility.isGenericMediaAbsent(story)) {
                String viewsStr = Utility.getLocalizedString(activity, "str_views_2", R.string.str_views_2);
                viewsCountText = story.getLabel().getText() + " " + viewsStr;
            }
            int totalReactions = 0;
            boolean isLover = false, isHappy = false, isSad = false, isAngry = false;
            int repId = R.drawable.love;
            Reaction reaction = story.getReaction();
            if (reaction != null) {
                if (reaction.getSmileShare() != null) {
                    totalReactions = totalReactions + reaction.getSmileShare().getTotal();
                    if (reaction.getSmileShare().getTotal() > 0) {
                        isHappy = true;
                    }
                    if(reaction.getSmileShare().isFlag()){
                        repId = R.drawable.ic_happy_selected;
                    }
                }
                if (reaction.getSadShare() != null) {
                    totalReactions = totalReactions + reaction.getSadShare().getTotal();
                    if (reaction.getSadShare().getTotal() > 0)
                        isSad = true;
                    if(reaction.getSadShare().isFlag()){
                        repId = R.drawable.ic_crying_32px;
                    }
                }
                if (reaction.getLoveShare() != null) {
                    totalReactions = totalReactions + reaction.getLoveShare().getTotal();
                    if (reaction.getLoveShare().getTotal() > 0) {
                        isLover = true;
                    }
                    if(reaction.getLoveShare().isFlag()){
                        repId = R.drawable.love_selected;
                    }
                }
                if (reaction.getAngryShare() != null) {
                    totalReactions = totalReactions + reaction.getAngryShare().getTotal();
                    if (reaction.getAngryShare().getTotal() > 0) {
                        isAngry = true;
                    }
                    if(reaction.getAngryShare().isFlag()){
                        repId = R.drawable.ic_angry_32px;
                    }
                }
                expRecImage.setImageResource(repId);
            }
            else {
                expRecImage.setImageResource(news.circle.circle.R.drawable.love);
            }


            if (totalReactions > 0 || !TextUtils.isEmpty(viewsCountText)
                    || !TextUtils.isEmpty(commentsCountText)) {
                mainContainer.setVisibility(View.VISIBLE);
                if (centerView != null && centerView.getVisibility() == View.VISIBLE) {
                    centerView.setVisibility(View.GONE);
                }
                if (totalReactions > 0) {
                    reactionsBox.setVisibility(View.VISIBLE);
                    String totalReactText="";
                    if (story.getReactionsLabel() != null && !TextUtils.isEmpty(story.getReactionsLabel().getText())) {
                        // A reaction label that is not numeric is shown as it is and also turns
                        // off the count animation.
                        if (!Commons.INSTANCE.isInteger(story.getReactionsLabel().getText())) {
                            totalReactText = story.getReactionsLabel().getText();
                            fromReactionClick = false;
                        }
                        else {
                            // Without a reaction click, a numeric label is shown as received.
                            // After a click, the locally summed total replaces it and is written
                            // back into the story's label, so later binds show the new total.
                            if(!fromReactionClick){
                                totalReactText = story.getReactionsLabel().getText();
                            }
                            else{
                                totalReactText = Utility.formatCompactCount(totalReactions);
                                story.getReactionsLabel().setText(totalReactText);
                            }
                        }

                    } else {
                        totalReactText = Utility.formatCompactCount(totalReactions);
                    }
                    String reactionsStr = "";
                    if (totalReactions == 1) {
                        String singleReactionStr = Utility.getLocalizedString(activity, "str_single_reaction", R.string.str_single_reaction);
                        reactionsStr = totalReactText + " " + singleReactionStr;
                    } else {
                        String reactionsPluralStr = Utility.getLocalizedString(activity, "str_reactions", R.string.str_reactions);
                        reactionsStr = totalReactText + " " + reactionsPluralStr;
                    }
                    if (needToAnimate) {
                        if (fromReactionClick)
                        {
                            Utility.animateCountChange(activity, reactionsCount, reactionsStr);
                            story.setShouldAnimateReaction(false);
                        } else {
                            reactionsCount.setText(reactionsStr);
                        }
                    } else {
                        reactionsCount.setText(reactionsStr);
                    }
                    if (isLover) {
                        firstRec.setVisibility(View.VISIBLE);
                        firstRec.setImageResource(R.drawable.love_selected);
                    } else {
                        firstRec.setVisibility(View.GONE);
                    }
                    if (isHappy) {
                        secondRec.setVisibility(View.VISIBLE);
                        secondRec.setImageResource(R.drawable.ic_happy_selected);
                    } else {
                        secondRec.setVisibility(View.GONE);
                    }
                    if (isSad) {
                        thirdRec.setVisibility(View.VISIBLE);
                        thirdRec.setImageResource(R.drawable.ic_crying_32px);
                    } else {
                        thirdRec.setVisibility(View.GONE);
                    }
                    if (isAngry) {
                        fourthRec.setVisibility(View.VISIBLE);
                        fourthRec.setImageResource(R.drawable.ic_angry_32px);
                    } else {
                        fourthRec.setVisibility(View.GONE);
                    }
                    // The listener captures this bind's story and reaction objects, so the dialog
                    // shows the counts as of this bind.
                    reactionsBox.setOnClickListener(view -> onReactionListClicked(story, clevertapRepository, clevertapUtils, reaction, activity,view));

                } else {
                    reactionsBox.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(commentsCountText)) {
                    commentsBox.setVisibility(View.VISIBLE);
                    if (needToAnimate) {
                        if (story.getShouldAnimateComment() != null && story.getShouldAnimateComment()) {
                            Utility.animateCountChange(activity, commentsCount, commentsCountText);
                            story.setShouldAnimateComment(false);
                        } else {
                            commentsCount.setText(commentsCountText);
                        }
                    } else {
                        commentsCount.setText(commentsCountText);
                    }

                    if (reactionsBox.getVisibility() == View.VISIBLE) {
                        commentDot.setVisibility(View.VISIBLE);
                    } else {
                        commentDot.setVisibility(View.GONE);
                    }
                } else {
                    commentsBox.setVisibility(View.GONE);
                }
                // The right-side container, which holds the views count, shows only for stories
                // without generic media.
                if (Utility.isGenericMediaAbsent(story)) {
                    rightContainer.setVisibility(View.VISIBLE);
                } else {
                    rightContainer.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(viewsCountText)) {
                    viewsCount.setVisibility(View.VISIBLE);
                    viewsCount.setText(viewsCountText);
                } else {
                    viewsCount.setVisibility(View.GONE);
                }
            } else {
                mainContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendActivityChangeBroadcast(View view) {
        try {
            Intent in = new Intent("news.circle.circle.activity_change_action");
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the localities that list the current language code among their languages. For
     * en_IN, the input list is returned as it is. On error, an empty list is returned.
     */
    public static List<NewLocality> filterLocalitiesByCurrentLanguage(List<NewLocality> data) {
        try {
            if ("en_IN".equals(PreferenceManager.getLanguageCode())) {
                return data;
            }
            List<NewLocality> localList = new ArrayList<>();
            localList.clear();
            for (NewLocality locality :
                    data) {
                List<Language> languages = locality.getLanguage();
                if (languages != null && languages.size() > 0) {
                    for (Language language : languages) {
                        if (!TextUtils.isEmpty(PreferenceManager.getLanguageCode()) &&
                                !TextUtils.isEmpty(language.getCode()) &&
                                PreferenceManager.getLanguageCode().equals(language.getCode())) {
                            localList.add(locality);
                            break;
                        }
                    }
                }
            }
            return localList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * True when the isFirstPost stat is 1. Only the first stat with that label is examined, and
     * resetFirstPostStat sets it back to 0.
     */
    public static boolean isFirstPostUser() {
        boolean showCreateProfile = false;
        try {
            Profile profile = PreferenceManager.getProfileInfo();

            if (profile != null && profile.getStats() != null && profile.getStats().size() > 0) {
                for (Stat stat : profile.getStats()) {
                    if (!TextUtils.isEmpty(stat.getLabel()) && "isFirstPost".equals(stat.getLabel())) {
                        String isFirstPost = stat.getValue();
                        if (!TextUtils.isEmpty(isFirstPost) && isFirstPost.equals("1")) {
                            showCreateProfile = true;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showCreateProfile;
    }

    /**
     * Uses auto mode when the info asks for it. Otherwise the tabs are fixed and fill the width
     * while the tab count is at most the threshold, and scroll above it. Example: threshold 4 with
     * 4 tabs is fixed, and 5 tabs scroll.
     */
    public static void configureTabMode(TabLayout tabLayout, TabModeInfo info, int tabCount) {
        try {
            if (info.getAutoMode()) {
                tabLayout.setTabMode(TabLayout.MODE_AUTO);
            } else if (tabCount <= info.getFixedThreshold()) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends media to the shared upload queue and saves the queue back at the end in every case.
     * Uploading starts here only when the uploader is idle. Otherwise, an upload is running and
     * the new items wait until updateItemInQueue picks them.
     */
    public static void addToUploadQueue(List<BaseMediaComponent> medias, Context context) {
        try {
            List<BaseMediaComponent> uploadQueue = SingletonMediaUploader.getInstance().getMediaComponents();
            if (uploadQueue == null)
                uploadQueue = new ArrayList<>();

            uploadQueue.addAll(medias);
            if (SingletonMediaUploader.getInstance().isReady()) {
                SingletonMediaUploader.getInstance().setReady(false);
                // isReady being set means nothing is running, so the first item of the whole queue
                // is marked and started.
                uploadQueue.get(0).setAddedToQueue(true);
                Utility.startUploadService(uploadQueue.get(0), context);
            } else if (SingletonMediaUploader.getInstance().isUploading()) {
                // isUploading being set means an earlier batch drained (see removeFromUploadQueue
                // and updateItemInQueue). The flag is cleared and the first item not yet added to
                // the queue is started. Finding none is reported as an upload error broadcast.
                SingletonMediaUploader.getInstance().setUploading(false);
                boolean addedToQueue = false;
                BaseMediaComponent nextMedia = null;
                for (BaseMediaComponent c :
                        uploadQueue) {
                    if (!addedToQueue && !c.isAddedToQueue()) {
                        c.setAddedToQueue(true);
                        nextMedia = c;
                        addedToQueue = true;
                    }
                }
                if (nextMedia != null)
                    Utility.startUploadService(nextMedia, context);
                else {
                    Intent in = new Intent("upload_error_broadcast");
                    in.putExtra("cause", "uploadQueue done but next item not found");
                    in.putExtra("source", "UploadServiceByUtility");
                    context.sendBroadcast(in);
                }
            }

            SingletonMediaUploader.getInstance().setMediaComponents(uploadQueue);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "exception while adding to uploadQueue", Toast.LENGTH_SHORT).show();
            Intent in = new Intent("upload_error_broadcast");
            in.putExtra("cause", "exception while adding to uploadQueue " + e.toString());
            in.putExtra("source", "UploadServiceByUtility");
            context.sendBroadcast(in);
        }
    }

    /**
     * Applies the same language filter as filterLocalitiesByCurrentLanguage, using the code passed
     * in. An empty or null code keeps nothing, and en_IN keeps everything.
     */
    public static List<NewLocality> filterLocalitiesByLanguage(List<NewLocality> data, String langCode) {
        try {
            if ("en_IN".equals(langCode)) {
                return data;
            }
            List<NewLocality> localList = new ArrayList<>();
            localList.clear();
            for (NewLocality locality :
                    data) {
                List<Language> languages = locality.getLanguage();
                if (languages != null && languages.size() > 0) {
                    for (Language language : languages) {
                        if (!TextUtils.isEmpty(langCode) && !TextUtils.isEmpty(language.getCode())
                                && langCode.equals(language.getCode())) {
                            localList.add(locality);
                            break;
                        }
                    }
                }
            }
            return localList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Compares against the signed-in profile by id when profileId is given, else by number when
     * profileNumber is given, else by the id of profile. A null anywhere in the compared values
     * throws, and the catch returns false.
     */
    public static boolean isSameProfile(Profile profile, Integer profileNumber, String profileId) {
        boolean isSame = false;
        try {
            Profile currentProfile = PreferenceManager.getProfileInfo();
            if (!TextUtils.isEmpty(profileId) && currentProfile != null) {
                isSame = TextUtils.equals(currentProfile.getId(), profileId);
                return isSame;
            }
            if (profileNumber != null && currentProfile != null) {
                isSame = String.valueOf(profileNumber).equals(String.valueOf(currentProfile.getNumber()));
            } else {
                isSame = profile.getId().equals(currentProfile.getId());
            }
            return isSame;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts UserExperior recording and sends the user properties when the stored device data asks
     * for screen recording, or when no device data is stored yet.
     */
    public static void startSessionRecording(Context context) {
        try {
            Data deviceRegData = PreferenceManager.getDevicesData();
            if (deviceRegData != null) {
                if (deviceRegData.isShouldRecordScreen()) {
                    UserExperior.startRecording(context, "YOUR_USEREXPERIOR_APP_KEY");
                    Utility.setUserExperiorProperties();
                }
            } else {
                UserExperior.startRecording(context, "YOUR_USEREXPERIOR_APP_KEY");
                Utility.setUserExperiorProperties();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders share targets. Packages listed in Constants.SHARE_TARGET_PACKAGES come first in that
     * list's order, then an optional Download entry, then the rest in their original order.
     * Matched packages are removed from the input list. Example: listed [a, b] with packages [c,
     * b, a] gives [a, b, Download, c].
     */
    public static ArrayList<SharePackageInfo>
    sortSharePackages(ArrayList<SharePackageInfo> packages, Context context,
                      boolean needToShowSaveMedia) {
        if (packages == null)
            return null;
        ArrayList<SharePackageInfo> sorted = new ArrayList<>();
        for (int i = 0; i < Constants.SHARE_TARGET_PACKAGES.length; i++) {
            String packageName = Constants.SHARE_TARGET_PACKAGES[i];
            for (Iterator<SharePackageInfo> iterator = packages.iterator(); iterator.hasNext(); ) {
                SharePackageInfo pkg = iterator.next();
                if (pkg.getPackageName().equals(packageName)) {
                    sorted.add(pkg);
                    iterator.remove();
                }
            }
        }
        if (needToShowSaveMedia && context != null) {
            sorted.add(new SharePackageInfo("Download", context.getResources().getDrawable(R.drawable.download_share), "Download"));
        }
        sorted.addAll(packages);
        return sorted;
    }

    /**
     * Combines the stored effective network type with the screen size. 2g or slow-2g is BAD; 4g is
     * EXCELLENT on medium or large screens and GOOD on small ones; any other type is GOOD on
     * medium or large screens and BAD on small ones. A null stored type throws, and this method
     * does not catch it.
     */
    public static String getNetworkQualityLabel() {
        if (PreferenceManager.getNetworkEffectiveType().equalsIgnoreCase("2g")
                || PreferenceManager.getNetworkEffectiveType().equalsIgnoreCase("slow-2g")) {
            return "BAD";
        } else if (PreferenceManager.getNetworkEffectiveType().equalsIgnoreCase("4g")) {
            if (Utility.getScreenSizeLabel().equalsIgnoreCase("large") ||
                    Utility.getScreenSizeLabel().equalsIgnoreCase("medium")) {
                return "EXCELLENT";
            }
            return "GOOD";
        } else {
            if (Utility.getScreenSizeLabel().equalsIgnoreCase("large") ||
                    Utility.getScreenSizeLabel().equalsIgnoreCase("medium")) {
                return "GOOD";
            }
            return "BAD";
        }
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Shows a dialog listing the love, happy, sad and angry counts in compact form with localized
     * labels, hiding rows whose count is zero. Nothing is shown when all four are zero or reaction
     * is null. Clap counts are not part of it.
     */
    public static void showReactionCountDialog(Reaction reaction, Context context) {
        if (reaction != null) {
            try {
                LoveShare loveReaction = reaction.getLoveShare();
                SmileShare smileReaction = reaction.getSmileShare();
                SadShare sadReaction = reaction.getSadShare();
                AngryShare angryReaction = reaction.getAngryShare();
                int love = 0;
                int happy = 0;
                int sad = 0;
                int angry = 0;
                if (loveReaction != null)
                    love = loveReaction.getTotal();
                if (smileReaction != null)
                    happy = smileReaction.getTotal();
                if (sadReaction != null)
                    sad = sadReaction.getTotal();
                if (angryReaction != null)
                    angry = angryReaction.getTotal();
                if (love != 0 || happy != 0 || sad != 0 || angry != 0) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(context, R.style.TransparentDialog);
                    adb.setCancelable(true);
                    View v = LayoutInflater.from(context).inflate(R.layout.reaction_count_dialog, null);
                    LinearLayoutCompat loveLayout = v.findViewById(R.id.love_layout);
                    LinearLayoutCompat happyLayout = v.findViewById(R.id.happy_layout);
                    LinearLayoutCompat sadLayout = v.findViewById(R.id.sad_layout);
                    LinearLayoutCompat angryLayout = v.findViewById(R.id.angry_layout);
                    TextView loveText = v.findViewById(R.id.love_text);
                    TextView happyText = v.findViewById(R.id.happy_text);
                    TextView sadText = v.findViewById(R.id.sad_text);
                    TextView angryText = v.findViewById(R.id.angry_text);

                    String loveCount = Utility.formatCompactCount(love);
                    String happyCount = Utility.formatCompactCount(happy);
                    String sadCount = Utility.formatCompactCount(sad);
                    String angryCount = Utility.formatCompactCount(angry);

                    String likeStr = Utility.getLocalizedString(context, "str_liked", R.string.str_liked);
                    loveText.setText(loveCount + " " + likeStr);
                    String happyStr = Utility.getLocalizedString(context, "str_happy", R.string.str_happy);
                    happyText.setText(happyCount + " " + happyStr);
                    String sadStr = Utility.getLocalizedString(context, "str_sad", R.string.str_sad);
                    sadText.setText(sadCount + " " + sadStr);
                    String angryStr = Utility.getLocalizedString(context, "str_angry", R.string.str_angry);
                    angryText.setText(angryCount + " " + angryStr);

                    if (love <= 0) {
                        loveLayout.setVisibility(View.GONE);
                    } else {
                        loveLayout.setVisibility(View.VISIBLE);
                    }
                    if (happy <= 0) {
                        happyLayout.setVisibility(View.GONE);
                    } else {
                        happyLayout.setVisibility(View.VISIBLE);
                    }
                    if (sad <= 0) {
                        sadLayout.setVisibility(View.GONE);
                    } else {
                        sadLayout.setVisibility(View.VISIBLE);
                    }
                    if (angry <= 0) {
                        angryLayout.setVisibility(View.GONE);
                    } else {
                        angryLayout.setVisibility(View.VISIBLE);
                    }
                    adb.setView(v);
                    // Create and show the AlertDialog
                    AlertDialog dialog = adb.create();
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the new configs after cancelling the alarm of every time slot in the previous
     * configs, so slots that the new configs drop stop firing. PreferenceManager is initialized
     * first when it has no preferences yet.
     */
    public static void saveConfigurationData(Context context, news.circle.circle.repository.networking.configs.Data data) {
        try {
            if (PreferenceManager.getPreferences() == null)
                PreferenceManager.initialize(context);
            news.circle.circle.repository.networking.configs.Data lastConfig = PreferenceManager.getConfigs();
            if (lastConfig != null && lastConfig.getTimeSlots() != null &&
                    lastConfig.getTimeSlots().size() > 0) {
                for (TimeSlot timeSlot : lastConfig.getTimeSlots()) {
                    cancelTimeSlotAlarm(context, timeSlot);
                }
            }
            PreferenceManager.setConfigs(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a millisecond time as the weekday name, a comma, the day of the month and the month
     * name, in the device's time zone. DAY_OF_WEEK starts at 1 for Sunday, hence the minus one,
     * while MONTH is already zero-based.
     */
    public static String formatDateWithWeekday(Context context, long originalDate) {
        String[] weekNames = getWeekdayNames(context);
        String[] monthNames = getMonthNames(context);
        // Create a Calendar instance and set the original date
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(originalDate);
        // Get the day of the week
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Get the localized day of the week
        String dayOfWeekName = weekNames[dayOfWeek - 1];
        // Get the localized month name
        int month = calendar.get(Calendar.MONTH);
        String monthName = monthNames[month];
        // Get the day of the month
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Create the final formatted date string
        return dayOfWeekName + ", " + dayOfMonth + " " + monthName;
    }
    public static Integer cachedInteger;
    public static String cachedString;

    /**
     * True when the active network reports that it is connected. A missing ConnectivityManager or
     * no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    /**
     * Opens FeedbackAnimActivity with source tehsilNudge and the config's deeplink, using the
     * still transition.
     */
    public static void showTehsilNudge(Activity activity, TehsilConfig tehsilNudgeData) {
        try {
            Intent intent = new Intent(activity, FeedbackAnimActivity.class);
            intent.putExtra("source", "tehsilNudge");
            intent.putExtra("deeplink", tehsilNudgeData.getDeeplink());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Objects.requireNonNull(activity).startActivity(intent);
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the alarm for the slot's next occurrence. The intent must match the one built in
     * scheduleTimeSlotAlarms: the same action, package, request code 2020 and data URI. Intent
     * matching compares the data URI, and the epoch in it is recomputed with getNextSlotTimestamp,
     * so only an alarm scheduled for that same next occurrence is found.
     */
    public static void cancelTimeSlotAlarm(Context context, TimeSlot timeSlot) {
        try {
            Long calendarTime = getNextSlotTimestamp(timeSlot);
            if (calendarTime != null && isTimeSlotAlarmScheduled(context, timeSlot, calendarTime)) {
                Intent intent = new Intent(context, PullNotificationReceiver.class);
                intent.setAction(PullNotificationReceiver.pullNotificationAction);
                intent.setData(Uri.parse("pull://not.intent?timeSlot=" + timeSlot.getTimeString() + "&slot=" + timeSlot.getSlot() + "&epoch=" + calendarTime));
                intent.setPackage(context.getPackageName());
                PendingIntent pIntent = PendingIntent.getBroadcast(context, 2020, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                pIntent.cancel();
                alarmManager.cancel(pIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the saved localities file. Returns an empty LocalitiesResponse instead of null when
     * the file is missing, empty or invalid, so callers still have to guard the lists inside it.
     */
    public static LocalitiesResponse getLocalitiesFromFile(Context context) {
        try {
            Log.d("wdrf3dw: ", "getLocalitiesFromFile called");
            File f = new File(context.getFilesDir(), Utility.localitiesFileName);
            if (f.exists()) {
                Log.d("wdrf3dw: ", "file exist");
                String text = "";
                StringBuilder builder = new StringBuilder();
                FileReader fr = new FileReader(f.getAbsoluteFile());
                BufferedReader br = new BufferedReader(fr);
                String s;
                while ((s = br.readLine()) != null) {
                    builder.append(s);
                    builder.append("\n");
                }
                text = builder.toString();
                br.close();
                if (!TextUtils.isEmpty(text)) {
                    Log.d("wdrf3dw: ", "file text non empty");
                    return new Gson().fromJson(text, LocalitiesResponse.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("wdrf3dw: ", "getLocalitiesFromFile exception: " + e.toString());
        }
        Log.d("wdrf3dw: ", "getLocalitiesFromFile returning null");
        return new LocalitiesResponse();
    }

    /**
     * True only for a connected active network of TYPE_WIFI; every other transport counts as not
     * wifi.
     */
    public static boolean isConnectedOnWifi(Context context) {
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivity != null) {
                NetworkInfo activeInfo = mConnectivity.getActiveNetworkInfo();
                if (activeInfo != null && activeInfo.isConnected()) {
                    if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Serializes the component to JSON under the media extra and starts MediaUploadService with
     * it. When starting fails, for example because the platform refuses a background service
     * start, an upload_error_broadcast carries the reason.
     */
    public static void startUploadService(BaseMediaComponent component, Context context) {
        try {
            String componentJson = new Gson().toJson(component, BaseMediaComponent.class);
            Bundle bundle = new Bundle();
            bundle.putString("media", componentJson);
            Intent uploadService = new Intent(context, MediaUploadService.class);
            uploadService.putExtras(bundle);
            context.startService(uploadService);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent("upload_error_broadcast");
            intent.putExtra("cause", "exception while starting upload service" + e.toString());
            intent.putExtra("source", "UploadServiceByUtility");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Returns the text before the first underscore, or all of it when there is none. Null and ""
     * come back unchanged. Example: 12_3_x gives 12.
     */
    public static String firstUnderscoreSegment(String key) {
        if (!TextUtils.isEmpty(key)) {
            String[] segments = key.split("_");
            return segments[0];
        } else {
            return key;
        }
    }

    /**
     * Returns the title whose key equals the current language code, or null. Unlike
     * getLocalizedTabTitle, there is no fallback to a plain title.
     */
    public static String getSelectedTabTitle(List<TabTitle> titles)
    {
        try {
            if (titles != null && titles.size() > 0) {
                for (TabTitle item : titles) {
                    if (!TextUtils.isEmpty(PreferenceManager.getLanguageCode()) && !TextUtils.isEmpty(item.getKey()) && item.getKey().equals(PreferenceManager.getLanguageCode())) {
                        return item.getValue();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when no media item in the story has item type generic. A null content or media list
     * throws, and the catch returns false, the same answer as when generic media is present.
     */
    public static boolean isGenericMediaAbsent(Story story) {
        boolean isValid = false;
        try {
            for (Content content : story.getContents()) {
                for (Media media : content.getMediaList()) {
                    if (TextUtils.equals(media.getItemType(), "generic")) {
                        isValid = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return !isValid;
    }

    public static String trimOrEmpty(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        } else {
            return input.trim();
        }
    }

    /**
     * Asks ClevertapRepository to cache the story when action matches a configured engage point.
     * For seen, the watch duration in milliseconds must also reach the point's threshold in
     * seconds; for example, threshold 5 caches a seen story only from 5000 ms. Only the first
     * engage point with this action is checked.
     */
    public static void cacheStoryIfEngaged(Story story, ClevertapRepository clevertapRepository, String action, long watchDuration) {
        try {
            Log.d("cachedTest: ", "checkForCaching: " + action);
            Data data = PreferenceManager.getDevicesData();
            if (data != null && data.getEngagePoints() != null && data.getEngagePoints().size() > 0) {
                for (EngagePoint point : data.getEngagePoints()) {
                    if (TextUtils.equals(action, point.getAction())) {
                        Log.d("cachedTest: ", "checkForCaching: action matched");
                        if (action.equals("seen")) {
                            if (watchDuration >= (point.getThreshold() * 1000)) {
                                clevertapRepository.cacheStoryIfNeeded(story);
                            }
                        } else {
                            clevertapRepository.cacheStoryIfNeeded(story);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the hi_IN or ml_IN text for those language codes, and the en_IN text for any other or
     * missing code. The catch also falls back to en_IN. Returns null when jobDisplay is null.
     */
    public static String getLocalizedJobDisplay(JobDisplay jobDisplay) {
        try {
            String languageCode = PreferenceManager.getLanguageCode();
            if (!TextUtils.isEmpty(languageCode)) {
                if (jobDisplay != null) {
                    if ("hi_IN".equals(languageCode)) {
                        return jobDisplay.getHi_IN();
                    } else if ("ml_IN".equals(languageCode)) {
                        return jobDisplay.getMl_IN();
                    } else {
                        return jobDisplay.getEn_IN();
                    }
                }
            } else {
                if (jobDisplay != null) {
                    return jobDisplay.getEn_IN();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (jobDisplay != null) {
                return jobDisplay.getEn_IN();
            }
        }
        return null;
    }

    /**
     * True when touch points are enabled, include browseProfile, and isSameProfile says the
     * profile is not the signed-in user's. The second argument is passed on as the profile number
     * and the third as the profile id.
     */
    public static boolean shouldShowProfileBrowseNudge(Profile followWallProfile, Integer followWallAdsCounter, String impressionType) {
        try {
            Profile userProfile = PreferenceManager.getProfileInfo();
            if (userProfile != null && userProfile.getTouchPoints() != null) {
                boolean isEnabledTouchPoints = userProfile.getTouchPoints().isEnabled();
                List<String> actions = userProfile.getTouchPoints().getActions();
                if (isEnabledTouchPoints && actions != null && actions.size() > 0) {
                    if (actions.contains("browseProfile")) {
                        return !Utility.isSameProfile(followWallProfile, followWallAdsCounter, impressionType);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets every isFirstComment stat to 0 and saves the profile, so hasFirstCommentStat returns
     * false afterwards.
     */
    public static void resetFirstCommentStat() {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getStats() != null && profile.getStats().size() > 0) {
                List<Stat> stats = profile.getStats();
                for (Stat stat : stats) {
                    if(!TextUtils.isEmpty(stat.getLabel()) && "isFirstComment".equals(stat.getLabel())) {
                        stat.setValue("0");
                    }
                }
                profile.setStats(stats);
                PreferenceManager.setProfileInfo(profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens CommunityShareNudgeActivity for a channel when the popup is enabled in device data and
     * the channel's stored engagement count lies on the series initial, initial × factor, initial
     * × factor², and so on. Example: initial 5 with factor 2 shows the nudge at counts 5, 10, 20
     * and 40 but not at 15. The channel id, name and share text must all be present.
     */
    public static void showCommunityShareNudge(Activity activity, ChannelInfo channelInfo, String source) {
        try {
            String channelId = getChannelIdFromDeeplink(channelInfo);
            String image = channelInfo.getImage();
            String name = channelInfo.getName();
            String shareText = channelInfo.getChannelShare().getShareText();
            String deferredDeeplink = channelInfo.getChannelShare().getDeferredDeeplink();
            boolean isGen = channelInfo.getChannelShare().isGenerated();
            String clickMsg = channelInfo.getChannelShare().getClickableMessage();
            String clickDL = channelInfo.getChannelShare().getClickableDeeplink();
            String display = channelInfo.getChannelShare().getDisplayMessage();

            Log.d("gfdcffg: ", "checkForCommunityShareNudge: channelId: " + channelId);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: image: " + image);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: name: " + name);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: shareText: " + shareText);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: defDL: " + deferredDeeplink);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: isGen: " + isGen);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: clickMsg: " + clickMsg);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: clickDL: " + clickDL);
            Log.d("gfdcffg: ", "checkForCommunityShareNudge: display: " + display);

            Data data = PreferenceManager.getDevicesData();

            if (channelId != null && data != null && data.getCommunitySharePopup() != null && data.getCommunitySharePopup().isEnabled()) {
                HashMap<String, Object> channelVsEngCount = readCommunityShareEngagement(activity);
                if (channelVsEngCount != null && channelVsEngCount.containsKey(channelId)) {
                    // Counts are stored as strings by saveEngagement, so this cast and parse match
                    // that format.
                    long engCount = Long.parseLong((String) channelVsEngCount.get(channelId));
                    int initialEngagementCount = data.getCommunitySharePopup().getInitialEngagement();
                    int factor = data.getCommunitySharePopup().getFactor();
                    long initialCount = initialEngagementCount;
                    // check if the count is found in the series initialCount * factor^n
                    boolean isNudgeNeeded = false;
                    if (engCount != initialCount) {
                        // With a factor of 1 or less, or a start of 0 or less, only a count
                        // exactly equal to the start shows the nudge, through the else branch.
                        if (engCount > initialCount && factor > 1 && initialCount > 0) {
                            int index = 1;
                            // The loop walks the terms until one exceeds engCount. A factor below
                            // 2 is not walked, as number would stay at initialCount. For 5,
                            // factor 2 and engCount 20, number takes 5, 10,
                            // 20, then 40 stops it, leaving index at 4.
                            for (long number = initialCount; number <= engCount; number = (long) Math.pow(factor, (index - 1)) * initialCount) {
                                index++;
                            }
                            // index − 2 steps back to the last term that is not above engCount.
                            // For example, index 4 gives 5 × 2² = 20, which matches a count of 20.
                            long lastSeriesNum = initialCount * (long) Math.pow(factor, (index - 2));
                            if (lastSeriesNum == engCount) {
                                isNudgeNeeded = true;
                            }
                        }
                    } else {
                        isNudgeNeeded = true;
                    }

                    if (isNudgeNeeded && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(shareText)) {
                        Intent intent = new Intent(activity, CommunityShareNudgeActivity.class);
                        intent.putExtra("channelId", channelId);
                        intent.putExtra("name", name);
                        intent.putExtra("shareText", shareText);
                        intent.putExtra("defDL", deferredDeeplink);
                        intent.putExtra("isGen", isGen);
                        intent.putExtra("clickMsg", clickMsg);
                        intent.putExtra("clickDL", clickDL);
                        intent.putExtra("image", image);
                        intent.putExtra("display", display);
                        activity.startActivity(intent);
                        // The source and channel id are stored only when the activity was started,
                        // so they always describe the latest nudge shown.
                        communityShareSource = source;
                        communityShareChannelId = channelId;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the LanguageMap entry keyed by the text itself, or the text unchanged when there is
     * none. Null or empty input gives "".
     */
    public static String translateLanguageString(Context context, String text)
    {
        if (!TextUtils.isEmpty(text)) {
            String matchString = LanguageMap.get(text);
            if (matchString != null) {
                return matchString;
            } else {
                return text;
            }
        }
        return "";
    }

    /**
     * Checks for a matching PendingIntent with FLAG_NO_CREATE, which returns null instead of
     * creating one. The intent must be built exactly as in scheduleTimeSlotAlarms to match. An
     * exception leaves the default true, so callers treat an error as already scheduled and skip
     * the slot.
     */
    public static boolean isTimeSlotAlarmScheduled(Context context, TimeSlot timeSlot, Long calendarTime) {
        boolean isExist = true;
        try {
            Intent intent = new Intent(context, PullNotificationReceiver.class);
            intent.setAction(PullNotificationReceiver.pullNotificationAction);
            intent.setData(Uri.parse("pull://not.intent?timeSlot=" + timeSlot.getTimeString() + "&slot=" + timeSlot.getSlot() + "&epoch=" + calendarTime));
            intent.setPackage(context.getPackageName());
            PendingIntent pIntent = PendingIntent.getBroadcast(context, 2020, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
            if (pIntent == null) {
                isExist = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * Replaces the queued component with the same remote URL by the updated one. When the update
     * shows it has finished (uploaded, upload-failed or compression-failed), it starts the next
     * component not yet added to the queue, or marks the queue as drained with setUploading(true)
     * when none is waiting.
     */
    public static void updateItemInQueue(BaseMediaComponent component, Context context) {
        try {
            List<BaseMediaComponent> mediaComponents = SingletonMediaUploader.getInstance().getMediaComponents();
            BaseMediaComponent componentToStart = null;
            boolean itemAlreadyAdded = false;
            BaseMediaComponent componentFound = null;
            int pos = 0;

            for (BaseMediaComponent comp : mediaComponents) {
                if (comp.getRemoteUrl().equals(component.getRemoteUrl())) {
                    pos = mediaComponents.indexOf(comp);
                    componentFound = comp;
                }
            }

            if (componentFound != null) {
                mediaComponents.set(pos, component);
                // A failed item also moves the queue on, so one failure does not stall the uploads
                // after it.
                if (component.getStatus().equals("uploaded") || component.getStatus().equals("upload-failed") || component.getStatus().equals("compression-failed")) {
                    for (BaseMediaComponent comp2 : mediaComponents) {
                        if (!itemAlreadyAdded && !comp2.isAddedToQueue()) {
                            itemAlreadyAdded = true;
                            comp2.setAddedToQueue(true);
                            componentToStart = comp2;
                        }
                    }
                    if (componentToStart != null) {
                        startUploadService(componentToStart, context);
                    } else {
                        SingletonMediaUploader.getInstance().setUploading(true);
                    }
                }
                SingletonMediaUploader.getInstance().setMediaComponents(mediaComponents);
            }
            // Runs for every update, found in the queue or not, so the thumbnail and voice-over
            // updates that the queue does not hold still refresh the story's progress.
            Utility.updateUploadingStory(component, context);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent("upload_error_broadcast");
            intent.putExtra("cause", "exception while updateItemInQueue " + e.toString());
            intent.putExtra("source", "UploadServiceByUtility");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sends the saved engaged story ids through ClevertapRepository when the list is not empty.
     * The file is not cleared here.
     */
    public static void syncPendingEvents(Context context, ClevertapRepository clevertapRepository) {
        try {
            List<String> data = loadEngagedStories(context);
            if (data != null && data.size() > 0) {
                clevertapRepository.sendEngagedStories(data, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the position of the visible item with the largest visible percent, measured as in
     * getItemVisiblePercent; ties keep the earlier item. Returns -1 when the view is null or no
     * item shows above 0 percent, and 0 when an exception occurs.
     */
    public static int getMostVisibleItemPosition(RecyclerView mRecyclerView) {
        int position = -1;
        int percent = 0;

        if (mRecyclerView != null) {
            try {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                Rect rvRect = new Rect();
                mRecyclerView.getGlobalVisibleRect(rvRect);

                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    Rect itemRect = new Rect();
                    if (layoutManager.findViewByPosition(i) != null) {
                        layoutManager.findViewByPosition(i).getGlobalVisibleRect(itemRect);
                        int visiblePercent = 0;
                        if (itemRect.bottom >= rvRect.bottom) {
                            visiblePercent = ((rvRect.bottom - itemRect.top) * 100) / (layoutManager.findViewByPosition(i).getHeight());
                        } else {
                            visiblePercent = ((itemRect.bottom - rvRect.top) * 100) / (layoutManager.findViewByPosition(i).getHeight());
                        }
                        if (visiblePercent > 100)
                            visiblePercent = 100;
                        if (visiblePercent > percent) {
                            percent = visiblePercent;
                            position = i;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return position;
    }

    /**
     * True only when both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are granted.
     */
    public static boolean hasStoragePermissions(Context context) {
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets every isFirstPost stat to 0 and saves the profile, so isFirstPostUser returns false
     * afterwards.
     */
    public static void resetFirstPostStat() {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getStats() != null && profile.getStats().size() > 0) {
                List<Stat> stats = profile.getStats();
                for (Stat stat : stats) {
                    if(!TextUtils.isEmpty(stat.getLabel()) && "isFirstPost".equals(stat.getLabel())) {
                        stat.setValue("0");
                    }
                }
                profile.setStats(stats);
                PreferenceManager.setProfileInfo(profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resends the events stored in circle_failed_auth.txt through resendFailedAuthEvents and those
     * in circle_failed_no_auth.txt through resendFailedNoAuthEvents. The files are read but not
     * cleared here.
     */
    public static void sendFailedAuthEvents(Context context, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        try {
            // failed events sent with auth
            ArrayList<HashMap<String, Object>> eventsWithAuth = Utility.getFailedEventList(context, "circle_failed_auth.txt");
            if (eventsWithAuth != null && eventsWithAuth.size() > 0) {
                clevertapRepository.resendFailedAuthEvents(eventsWithAuth, clevertapUtils.getCleverTapId());
            }

            // failed events sent without auth
            ArrayList<HashMap<String, Object>> eventsWithoutAuth = Utility.getFailedEventList(context, "circle_failed_no_auth.txt");
            if (eventsWithoutAuth != null && eventsWithoutAuth.size() > 0) {
                clevertapRepository.resendFailedNoAuthEvents(eventsWithoutAuth, clevertapUtils.getCleverTapId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns localized month names with January at index 0, matching Calendar.MONTH.
     */
    public static String[] getMonthNames(Context context) {
        return new String[]{getLocalizedString(context, "january", R.string.january), getLocalizedString(context, "february", R.string.february),
                getLocalizedString(context, "march", R.string.march), getLocalizedString(context, "april", R.string.april),
                getLocalizedString(context, "may", R.string.may), getLocalizedString(context, "june", R.string.june),
                getLocalizedString(context, "july", R.string.july), getLocalizedString(context, "august", R.string.august),
                getLocalizedString(context, "september", R.string.september), getLocalizedString(context, "october", R.string.october),
                getLocalizedString(context, "november", R.string.november), getLocalizedString(context, "december", R.string.december)};
    }

    /**
     * True when the signed-in profile's touch points are enabled and list action. The callers here
     * then show a nudge screen instead of carrying out the action.
     */
    public static boolean hasTouchPointAction(String action) {
        try {
            Profile userProfile = PreferenceManager.getProfileInfo();
            if (userProfile != null && userProfile.getTouchPoints() != null) {
                boolean isEnabledTouchPoints = userProfile.getTouchPoints().isEnabled();
                List<String> actions = userProfile.getTouchPoints().getActions();
                if (isEnabledTouchPoints && actions != null && actions.size() > 0) {
                    return actions.contains(action);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Recomputes the uploading story's progress as uploaded bytes over total bytes. It covers the
     * primary component, an audio secondary component, and every image or video in the queue with
     * its voice-over file, each weighted by its size on disk. Example: a 300-byte file at 50% and
     * a 100-byte file at 100% give (150 + 100) × 100 / 400 = 62.
     */
    public static void updateStoryProgress(Context context) {

        try {
            BaseMediaComponent baseMediaComponent = SingletonMediaUploader.getInstance().getPrimaryComponent();
            List<BaseMediaComponent> baseMediaComponent1 = SingletonMediaUploader.getInstance().getMediaComponents();
            BaseMediaComponent component = SingletonMediaUploader.getInstance().getSecondaryComponent();
            if (baseMediaComponent1 != null && baseMediaComponent1.size() > 0) {
                long totalSizeInBytes = 0;
                long totalUploadedBytes = 0;
                boolean isUploadCompleted = true;
                if (baseMediaComponent != null) {
                    // A primary component with no status counts as complete.
                    isUploadCompleted = baseMediaComponent.getStatus() == null || baseMediaComponent.getStatus().equals("uploaded");
                    try {
                        File file = new File(baseMediaComponent.getFilePath());
                        // File.length gives 0 for a missing file, so a missing file adds nothing
                        // to either total.
                        long size = file.length();
                        totalSizeInBytes = totalSizeInBytes + size;
                        totalUploadedBytes = totalUploadedBytes + size * (long) baseMediaComponent.getProgress() / 100;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (component != null && TextUtils.equals("audio", component.getType())){
                    if (component.getStatus() != null && !component.getStatus().equals("uploaded")) {
                        isUploadCompleted = false;
                    }
                    try {
                        File file = new File(component.getFilePath());
                        long size = file.length();
                        totalSizeInBytes = totalSizeInBytes + size;
                        totalUploadedBytes = totalUploadedBytes + size * (long) component.getProgress() / 100;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < baseMediaComponent1.size(); i++) {
                    BaseMediaComponent bmc = baseMediaComponent1.get(i);
                    if (bmc.getType().equals("video") || bmc.getType().equals("image")) {
                        if (bmc.getStatus() != null && !bmc.getStatus().equals("uploaded")) {
                            isUploadCompleted = false;
                        }
                        try {
                            File file = new File(bmc.getFilePath());
                            long size = file.length();
                            totalSizeInBytes = totalSizeInBytes + size;
                            totalUploadedBytes = totalUploadedBytes + size * (long) bmc.getProgress() / 100;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(bmc.getVOFilePath())) {

                            if (bmc.getVOUploadingStatus() != null && !bmc.getVOUploadingStatus().equals("uploaded")) {
                                isUploadCompleted = false;
                            }

                            try {
                                File file = new File(bmc.getVOFilePath());
                                long size = file.length();
                                totalSizeInBytes = totalSizeInBytes + size;
                                totalUploadedBytes = totalUploadedBytes + size * (long) bmc.getVOUploadingProgress() / 100;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                int overallProgress;

                // When no bytes were counted, progress is 100 rather than a division by zero.
                if (totalSizeInBytes == 0 && totalUploadedBytes == 0) {
                    overallProgress = 100;
                } else {
                    try {
                        overallProgress = (int) (totalUploadedBytes * 100 / totalSizeInBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        overallProgress = 0;
                    }
                }

                Log.d("5tc5tv: ", "totalSizeInBytes: end" + totalSizeInBytes);
                Log.d("5tc5tv: ", "totalUploadedBytes: end" + totalUploadedBytes);
                Log.d("5tc5tv: ", "overallProgress: end" + overallProgress);
                Story story = SingletonMediaUploader.getInstance().getSingleStory();
                if (story != null) {
                    // Once the queue is finished, a story with any part not uploaded is marked
                    // upload-error, clears Constants.isUploading and sends an error broadcast.
                    // Otherwise the story shows 100. The story is saved and update_uploading_story
                    // is broadcast in every case.
                    if (SingletonMediaUploader.getInstance().isQueueFinished()){
                        if (isUploadCompleted) {
                            story.setProgress(100);
                            story.setStatus("uploading");
                        } else {
                            story.setProgress(overallProgress);
                            story.setStatus("upload-error");
                            Constants.isUploading = false;
                            Intent uploadErrorBroadcastIntent = new Intent("upload_error_broadcast");
                            uploadErrorBroadcastIntent.putExtra("cause", "uploadQueue finished before completion");
                            uploadErrorBroadcastIntent.putExtra("source", "UploadServiceByUtility");
                            context.sendBroadcast(uploadErrorBroadcastIntent);
                        }
                    } else {
                        story.setProgress(overallProgress);
                        story.setStatus("uploading");
                    }

                    SingletonMediaUploader.getInstance().setSingleStory(story);
                    Intent storyUploadUIIntent = new Intent("update_uploading_story");
                    context.sendBroadcast(storyUploadUIIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            Intent uploadErrorBroadcastIntent = new Intent("upload_error_broadcast");
            uploadErrorBroadcastIntent.putExtra("cause", "exception while updateStoryProgress " + e.toString());
            uploadErrorBroadcastIntent.putExtra("source", "UploadServiceByUtility");
            context.sendBroadcast(uploadErrorBroadcastIntent);
        }
    }

    /**
     * Opens ForceUpdateActivity when device data flags a force update and its target version
     * number is above this app's versionCode. Example: target 120 with installed 118 forces the
     * update, while 118 with 118 does not.
     */
    public static void forceUpdateIfNeeded(Context context){
        try {
            Data deviceRegisterData = PreferenceManager.getDevicesData();
            if (deviceRegisterData!= null && deviceRegisterData.getUpdate()!=null && deviceRegisterData.getUpdate().isForceUpdate() && deviceRegisterData.getUpdate().getTargetVersionNumber() >
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
                Intent forceUpdateIntent = new Intent(context, ForceUpdateActivity.class);
                forceUpdateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(forceUpdateIntent);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Names the active connection: wifi; 2G, 3G, 4G or 5G by mobile subtype; mobileData for other
     * mobile subtypes; disconnected when nothing is connected or the transport is neither wifi nor
     * mobile; and unKnown on error.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            if(networkInfo!=null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        // LTE carrier aggregation, a hidden constant in the SDK
                        case 19:
                            return "4G";
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return "5G";
                        default:
                            return "mobileData";
                    }
                }
            }
            return "disconnected";
        }catch (Exception ex){
            ex.printStackTrace();
            return "unKnown";
        }
    }

    /**
     * True when the stored profile has a location with a non-empty name. openCreationDeeplink and
     * openNewTemplate use it to decide whether to ask for a location first.
     */
    public static boolean hasLocation(){
        try {
           return  (PreferenceManager.getProfileInfo()!=null && PreferenceManager.getProfileInfo().getLocation()!=null
                    && !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getLocation().getName()));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Updates the story's reaction counts for one action. smile, clap, love, angry and sad set
     * that reaction's flag and add one to its total, then clear any other flagged reaction and
     * take one from its total. The un_ forms clear the flag and take one. Totals never go below
     * zero. Unknown values change nothing. The chosen reaction's object must exist, or a
     * NullPointerException reaches the caller.
     */
    public static void applyReaction(Story story, String reaction) {
        Reaction reaction1 = story.getReaction();
        Log.d("dcnfxdc", "hereee camee");
        switch (reaction) {
            case "smile": {
                SmileShare smile = reaction1.getSmileShare();
                smile.setFlag(true);
                smile.setTotal(smile.getTotal() + 1);

                ClapShare clapShare = reaction1.getClapShare();
                if (clapShare != null && clapShare.isFlag()) {
                    clapShare.setFlag(false);
                    // Example: love flagged with total 3, then applying sad, gives love unflagged
                    // at 2 and sad flagged with one more. A total of 0 stays at 0.
                    if (clapShare.getTotal() - 1 < 0) {
                        clapShare.setTotal(0);
                    } else {
                        clapShare.setTotal(clapShare.getTotal() - 1);
                    }
                }

                AngryShare angryShare = reaction1.getAngryShare();
                if (angryShare != null && angryShare.isFlag()) {
                    angryShare.setFlag(false);
                    if (angryShare.getTotal() - 1 < 0) {
                        angryShare.setTotal(0);
                    } else {
                        angryShare.setTotal(angryShare.getTotal() - 1);
                    }
                }

                LoveShare loveShare = reaction1.getLoveShare();
                if (loveShare != null && loveShare.isFlag()) {
                    loveShare.setFlag(false);
                    if (loveShare.getTotal() - 1 < 0) {
                        loveShare.setTotal(0);
                    } else {
                        loveShare.setTotal(loveShare.getTotal() - 1);
                    }
                }

                SadShare sadShare = reaction1.getSadShare();
                if (sadShare != null && sadShare.isFlag()) {
                    sadShare.setFlag(false);
                    if (sadShare.getTotal() - 1 < 0) {
                        sadShare.setTotal(0);
                    } else {
                        sadShare.setTotal(sadShare.getTotal() - 1);
                    }
                }

                reaction1.setClapShare(clapShare);
                reaction1.setSmileShare(smile);
                reaction1.setAngryShare(angryShare);
                reaction1.setLoveShare(loveShare);
                reaction1.setSadShare(sadShare);
                break;
            }
            case "clap": {
                ClapShare clap = reaction1.getClapShare();
                clap.setFlag(true);
                clap.setTotal(clap.getTotal() + 1);

                SmileShare smile = reaction1.getSmileShare();
                if (smile != null && smile.isFlag()) {
                    smile.setFlag(false);
                    if (smile.getTotal() - 1 < 0) {
                        smile.setTotal(0);
                    } else {
                        smile.setTotal((smile.getTotal() - 1));
                    }
                }

                AngryShare angryShare = reaction1.getAngryShare();
                if (angryShare != null && angryShare.isFlag()) {
                    angryShare.setFlag(false);
                    if (angryShare.getTotal() - 1 < 0) {
                        angryShare.setTotal(0);
                    } else {
                        angryShare.setTotal(angryShare.getTotal() - 1);
                    }
                }

                LoveShare loveShare = reaction1.getLoveShare();
                if (loveShare != null && loveShare.isFlag()) {
                    loveShare.setFlag(false);
                    if (loveShare.getTotal() - 1 < 0) {
                        loveShare.setTotal(0);
                    } else {
                        loveShare.setTotal(loveShare.getTotal() - 1);
                    }
                }

                SadShare sadShare = reaction1.getSadShare();
                if (sadShare != null && sadShare.isFlag()) {
                    sadShare.setFlag(false);
                    if (sadShare.getTotal() - 1 < 0) {
                        sadShare.setTotal(0);
                    } else {
                        sadShare.setTotal(sadShare.getTotal() - 1);
                    }
                }

                reaction1.setClapShare(clap);
                reaction1.setSmileShare(smile);
                reaction1.setAngryShare(angryShare);
                reaction1.setLoveShare(loveShare);
                reaction1.setSadShare(sadShare);
                break;
            }
            case "love": {
                LoveShare love = reaction1.getLoveShare();
                love.setFlag(true);
                love.setTotal(love.getTotal() + 1);

                SmileShare smile = reaction1.getSmileShare();
                if (smile != null && smile.isFlag()) {
                    smile.setFlag(false);
                    if (smile.getTotal() - 1 < 0) {
                        smile.setTotal(0);
                    } else {
                        smile.setTotal(smile.getTotal() - 1);
                    }
                }

                ClapShare clapShare = reaction1.getClapShare();
                if (clapShare != null && clapShare.isFlag()) {
                    clapShare.setFlag(false);
                    if (clapShare.getTotal() - 1 < 0) {
                        clapShare.setTotal(0);
                    } else {
                        clapShare.setTotal(clapShare.getTotal() - 1);
                    }
                }

                AngryShare angryShare = reaction1.getAngryShare();
                if (angryShare != null && angryShare.isFlag()) {
                    angryShare.setFlag(false);
                    if (angryShare.getTotal() - 1 < 0) {
                        angryShare.setTotal(0);
                    } else {
                        angryShare.setTotal(angryShare.getTotal() - 1);
                    }
                }

                SadShare sadShare = reaction1.getSadShare();
                if (sadShare != null && sadShare.isFlag()) {
                    sadShare.setFlag(false);
                    if (sadShare.getTotal() - 1 < 0) {
                        sadShare.setTotal(0);
                    } else {
                        sadShare.setTotal(sadShare.getTotal() - 1);
                    }
                }

                reaction1.setClapShare(clapShare);
                reaction1.setSmileShare(smile);
                reaction1.setAngryShare(angryShare);
                reaction1.setLoveShare(love);
                reaction1.setSadShare(sadShare);
                break;
            }
            case "angry": {
                AngryShare angry = reaction1.getAngryShare();
                angry.setFlag(true);
                angry.setTotal(angry.getTotal() + 1);

                SmileShare smile = reaction1.getSmileShare();
                if (smile != null && smile.isFlag()) {
                    smile.setFlag(false);
                    if (smile.getTotal() - 1 < 0) {
                        smile.setTotal(0);
                    } else {
                        smile.setTotal(smile.getTotal() - 1);
                    }
                }

                ClapShare clapShare = reaction1.getClapShare();
                if (clapShare != null && clapShare.isFlag()) {
                    clapShare.setFlag(false);
                    if (clapShare.getTotal() - 1 < 0) {
                        clapShare.setTotal(0);
                    } else {
                        clapShare.setTotal(clapShare.getTotal() - 1);
                    }
                }

                LoveShare loveShare = reaction1.getLoveShare();
                if (loveShare != null && loveShare.isFlag()) {
                    loveShare.setFlag(false);
                    if (loveShare.getTotal() - 1 < 0) {
                        loveShare.setTotal(0);
                    } else {
                        loveShare.setTotal(loveShare.getTotal() - 1);
                    }
                }

                SadShare sadShare = reaction1.getSadShare();
                if (sadShare != null && sadShare.isFlag()) {
                    sadShare.setFlag(false);
                    if (sadShare.getTotal() - 1 < 0) {
                        sadShare.setTotal(0);
                    } else {
                        sadShare.setTotal(sadShare.getTotal() - 1);
                    }
                }

                reaction1.setClapShare(clapShare);
                reaction1.setSmileShare(smile);
                reaction1.setAngryShare(angry);
                reaction1.setLoveShare(loveShare);
                reaction1.setSadShare(sadShare);
                break;
            }
            case "sad": {
                SadShare sad = reaction1.getSadShare();
                sad.setFlag(true);
                sad.setTotal(sad.getTotal() + 1);

                SmileShare smile = reaction1.getSmileShare();
                if (smile != null && smile.isFlag()) {
                    smile.setFlag(false);
                    if (smile.getTotal() - 1 < 0) {
                        smile.setTotal(0);
                    } else {
                        smile.setTotal(smile.getTotal() - 1);
                    }
                }

                ClapShare clapShare = reaction1.getClapShare();
                if (clapShare != null && clapShare.isFlag()) {
                    clapShare.setFlag(false);
                    if (clapShare.getTotal() - 1 < 0) {
                        clapShare.setTotal(0);
                    } else {
                        clapShare.setTotal(clapShare.getTotal() - 1);
                    }
                }

                AngryShare angryShare = reaction1.getAngryShare();
                if (angryShare != null && angryShare.isFlag()) {
                    angryShare.setFlag(false);
                    if (angryShare.getTotal() - 1 < 0) {
                        angryShare.setTotal(0);
                    } else {
                        angryShare.setTotal(angryShare.getTotal() - 1);
                    }
                }

                LoveShare loveShare = reaction1.getLoveShare();
                if (loveShare != null && loveShare.isFlag()) {
                    loveShare.setFlag(false);
                    if (loveShare.getTotal() - 1 < 0) {
                        loveShare.setTotal(0);
                    } else {
                        loveShare.setTotal(loveShare.getTotal() - 1);
                    }
                }

                reaction1.setClapShare(clapShare);
                reaction1.setSmileShare(smile);
                reaction1.setAngryShare(angryShare);
                reaction1.setLoveShare(loveShare);
                reaction1.setSadShare(sad);
                break;
            }
            case "un_smile": {
                SmileShare smile = reaction1.getSmileShare();
                smile.setFlag(false);
                if (smile.getTotal() - 1 < 0) {
                    smile.setTotal(0);
                } else {
                    smile.setTotal(smile.getTotal() - 1);
                }
                reaction1.setSmileShare(smile);
                break;
            }
            case "un_clap": {
                ClapShare clap = reaction1.getClapShare();
                clap.setFlag(false);
                if (clap.getTotal() - 1 < 0) {
                    clap.setTotal(0);
                } else {
                    clap.setTotal(clap.getTotal() - 1);
                }
                reaction1.setClapShare(clap);
                break;
            }
            case "un_angry": {
                AngryShare angry = reaction1.getAngryShare();
                angry.setFlag(false);
                if (angry.getTotal() - 1 < 0) {
                    angry.setTotal(0);
                } else {
                    angry.setTotal(angry.getTotal() - 1);
                }
                reaction1.setAngryShare(angry);
                break;
            }
            case "un_love": {
                LoveShare love = reaction1.getLoveShare();
                love.setFlag(false);
                if (love.getTotal() - 1 < 0) {
                    love.setTotal(0);
                } else {
                    love.setTotal(love.getTotal() - 1);
                }
                reaction1.setLoveShare(love);
                break;
            }
            case "un_sad": {
                SadShare sad = reaction1.getSadShare();
                sad.setFlag(false);
                if (sad.getTotal() - 1 < 0) {
                    sad.setTotal(0);
                } else {
                    sad.setTotal(sad.getTotal() - 1);
                }
                reaction1.setSadShare(sad);
                break;
            }
        }
        story.setReaction(reaction1);
    }
    /**
     * Schedules an exact wake-up alarm for each configured time slot whose expiry has not passed
     * and whose next occurrence has no alarm yet. Each data URI carries the slot's time string,
     * slot and epoch. Intent matching compares that URI, so each slot and day gets its own
     * PendingIntent even though all of them use request code 2020.
     */
    public static void scheduleTimeSlotAlarms(Context context){
        try {            if (PreferenceManager.getPreferences() == null){
                PreferenceManager.initialize(context);
            }


            news.circle.circle.repository.networking.configs.Data configsData = PreferenceManager.getConfigs();
            if (configsData != null && configsData.getTimeSlots() != null && configsData.getTimeSlots().size() > 0) {
                for (TimeSlot  timeSlot : configsData.getTimeSlots()) {
                    Long epoch = getNextSlotTimestamp(timeSlot);
                    // Expiry is compared in milliseconds with the current time, and a null expiry
                    // skips the slot.
                    if (epoch != null && !isTimeSlotAlarmScheduled(context, timeSlot, epoch)
                            && timeSlot.getExpiry() !=null && timeSlot.getExpiry()>= System.currentTimeMillis()){
                        Intent intent = new Intent(context, PullNotificationReceiver.class);
                        intent.setAction(PullNotificationReceiver.pullNotificationAction);
                        intent.setData(Uri.parse("pull://not.intent?timeSlot=" + timeSlot.getTimeString()
                        + "&slot=" + timeSlot.getSlot()
                        + "&epoch=" + epoch));
                        intent.setPackage(context.getPackageName());
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2020, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // From API 23, setExactAndAllowWhileIdle lets the alarm fire even while
                        // the device is idle in Doze.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, epoch, pendingIntent);
                        } else {
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, epoch, pendingIntent);
                        }
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Performs the same lookup as getExploreTabUri, for a Tab of view type 4 whose name contains
     * notification.
     */
    public static Uri getNotificationTabUri() {
        try {
            for (Datum data : PreferenceManager.getTabsData().getData()) {
                Tab tab = data.getData();
                if (TextUtils.equals(tab.getType(), "Tab") && tab.getViewType().equals("4") && tab.getName().toLowerCase().contains("notification")) {
                     return Uri.parse("https://news-app.example/tabs?tabType=Tab&tabName=" + tab.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean hasPackages(List<PackageInfo> packageNames) {
        return packageNames != null && !packageNames.isEmpty();
    }
    public static CustomMicListener micListener;
    public static String pendingText;

    /**
     * Copies progress and status from an update into the matching held component: the primary
     * thumbnail, the audio secondary component, or an item in the queue. updateStoryProgress then
     * recalculates the story for any update that is not null.
     */
    public static void updateUploadingStory(BaseMediaComponent mediaComponent, Context context) {
        try {
            Log.d("fvb5frt: ", "updateUploadingStory called with item: " + new Gson().toJson((mediaComponent), BaseMediaComponent.class));
            BaseMediaComponent thumbnailComponent = SingletonMediaUploader.getInstance().getPrimaryComponent();
            List<BaseMediaComponent> mediaComponentList = SingletonMediaUploader.getInstance().getMediaComponents();
            BaseMediaComponent voComponent = SingletonMediaUploader.getInstance().getSecondaryComponent();
            if (mediaComponent != null) {
                // A thumbnail update never falls through to the list. If its remote URL does not
                // match the held thumbnail component, the update is dropped.
                if (mediaComponent.isThumbnail()) { //Thumbnail
                    if (thumbnailComponent != null && thumbnailComponent.getRemoteUrl() != null
                            && mediaComponent.getRemoteUrl() != null
                            && thumbnailComponent.getRemoteUrl().equals(mediaComponent.getRemoteUrl())) {
                        thumbnailComponent.setProgress(mediaComponent.getProgress());
                        thumbnailComponent.setStatus(mediaComponent.getStatus());
                        SingletonMediaUploader.getInstance().setPrimaryComponent(thumbnailComponent);
                    }
                } else if (voComponent != null && !TextUtils.isEmpty(voComponent.getRemoteUrl())
                        && TextUtils.equals("audio", mediaComponent.getType())
                        && TextUtils.equals(voComponent.getRemoteUrl(), mediaComponent.getRemoteUrl())) {
                    voComponent.setProgress(mediaComponent.getProgress());
                    voComponent.setStatus(mediaComponent.getStatus());
                    SingletonMediaUploader.getInstance().setSecondaryComponent(voComponent);
                } else if (mediaComponentList != null && mediaComponentList.size() > 0) {
                    for (BaseMediaComponent item : mediaComponentList) {
                        Log.d("fvb5frt: ", "updateUploadingStory mediaComponentList iteration: " + new Gson().toJson((item), BaseMediaComponent.class));
                        // A queue item with the same remote URL takes progress, status and file
                        // path. An item whose voice-over file path equals the update's file path
                        // takes them as voice-over progress, status and remote URL.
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
                    SingletonMediaUploader.getInstance().setMediaComponents(mediaComponentList);
                }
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
     * Scales by densityDpi over DENSITY_DEFAULT, which is 160. Example: 10 dp at 480 dpi gives 30
     * px. pxToDp below is the inverse.
     */
    public static float dpToPx(float value, Context context) {
        float dpi = (float) context.getResources().getDisplayMetrics().densityDpi;
        return value * (dpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Tries to turn a URI into a file path. Document URIs are handled for external storage
     * (primary volume only), downloads and media. Other content URIs are read through the _data
     * column, and file URIs give their path directly. Returns null when none applies.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, contentUri)) {
            if (isExternalStorageDocument(contentUri)) { // ExternalStorageProvider
                String docId = DocumentsContract.getDocumentId(contentUri);
                // A document id has the form type:rest. For example, primary:DCIM/a.jpg becomes
                // the external storage root plus /DCIM/a.jpg.
                String[] split = docId.split(":");
                String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(contentUri)) { // DownloadsProvider
                String id = DocumentsContract.getDocumentId(contentUri);
                Uri downloadsUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                return getDataColumn(context, downloadsUri, null, null);
            } else if (isMediaDocument(contentUri)) { // MediaProvider
                String docId = DocumentsContract.getDocumentId(contentUri);
                String[] split = docId.split(":");
                String type = split[0];

                Uri mediaDataUri = null;
                // For media documents, the type picks the image, video or audio table and the part
                // after the colon is the row id. Any other type leaves the URI null, so
                // getDataColumn's query fails and returns null.
                if ("image".equals(type)) {
                    mediaDataUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaDataUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaDataUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(context, mediaDataUri, selection, selectionArgs);
            }

        } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            return getDataColumn(context, contentUri, null, null);
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        return null;
    }

    /**
     * Reads the _data column of the first row that the query on uri returns. Null when there is no
     * row or the query fails.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        String[] projection = {column};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resumes story creation after login by opening ChannelSelectionActivity, then clears
     * loginListener so that it runs only once.
     */
    public static void continueStoryCreation(Activity activity) {
        try {
            Intent intent = new Intent(activity, ChannelSelectionActivity.class);
            intent.putExtra("postSource", "story_deeplink");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginListener = null;
    }

    /**
     * Divides by densityDpi over 160. Example: 30 px at 480 dpi gives 10 dp.
     */
    public static float pxToDp(float value, Context context) {
        float dpi = (float) context.getResources().getDisplayMetrics().densityDpi;
        return value / (dpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Joins first and last names with a space, skipping empty parts. Returns "" when both are
     * empty, the name object is missing, or profile is null.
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
     * Opens the web template in InfoWebViewActivity. When the profile requires a location and none
     * is set, the thana dialog is shown first. openCreationDeeplink uses this as its login
     * callback, and the listener is cleared afterwards. With no stored profile, the first line
     * throws and only the listener is cleared.
     */
    public static void openNewTemplate(Activity activity, TemplateData template, String channelId, String campaignId, String campaignTags) {
        try {
            if (PreferenceManager.getProfileInfo().getTehsilMandatoryForCreation() != null
                    && PreferenceManager.getProfileInfo().getTehsilMandatoryForCreation()) { //tehsil id mandatory to publish post
                if (Utility.hasLocation()) {
                    //tehsil id available
                    //so send to creation directly
                    Intent intent = new Intent(activity, InfoWebViewActivity.class);
                    intent.putExtra("template", new Gson().toJson(template, TemplateData.class));
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("type", "new");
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
        loginListener = null;
    }

    /**
     * Copies sourceFile into destFile in 1 KB chunks, overwriting it. Both streams are closed by
     * try-with-resources, and any IOException goes to the caller.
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

    /**
     * Builds the profile share URI with the profile id as a path segment and utm_source set to an.
     * When a first name exists, the full name is added as person. Uri.Builder encodes each part,
     * so first A and last B give person=A%20B.
     */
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
                if (!nameBuilder.toString().trim().isEmpty()) {
                    builder.appendQueryParameter("person", nameBuilder.toString());
                }
            }
        }
        return builder.build();
    }

    public static void logFirebaseAuthResult(com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            Log.d("ercwdcwwe: ", " auth success");
        } else {
            Log.d("ercwdcwwe: ", " auth failed: " + task.getException().toString());
        }
    }

    /**
     * Returns the path of fileName inside the generatedFiles folder of the app's files directory.
     * The folder and an empty file are created when missing, while an existing file keeps its
     * contents. Returns null on error.
     */
    public static String getGeneratedFilePath(Context context, String fileName) {
        try {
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
     * Performs the same lookup as getExploreTabUri, for a Tab of view type 3 whose name contains
     * profile.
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
     * For published stories only, sends REACTION_LIST_CLICKED with the story's params and then
     * shows the reaction counts dialog. A failed event send does not stop the dialog.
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
     * Registers the device without login, adding the deferred channel id when one is pending. On
     * success, the returned device data is stored, and signInWithToken runs when that data carries
     * a Firebase token.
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
            // The deferred id is cleared as soon as the call is queued, not when it succeeds, so
            // it is sent at most once.
            Constants.deferredChannelId = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a top-left to bottom-right linear gradient from getGradientColors. The catch uses the
     * same color pair as position 1.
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
     * Opens Freshchat support from the link's type. all, an unknown type or no type shows all
     * conversations. individual shows conversations filtered by channelTag under channelName. faq
     * shows FAQs with categories as a grid unless grid is false. Any exception also falls back to
     * all conversations.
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
                            List<String> tags = new ArrayList<>();
                            tags.add(channelTag);
                            Freshchat.showConversations(activity, new ConversationOptions().filterByTags(tags, channelName));
                            break;
                        case "faq":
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
     * Deletes the cached localities file, after which getLocalitiesFromFile returns an empty
     * response until saveLocalitiesInFile writes again.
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
     * Returns the deeplink of the first TopTabNav tab whose name contains reward, or null. Unlike
     * getSupportUri, there is no fixed fallback.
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

        // Creates a new interstitial and starts loading it into interstitialAd, replacing any
        // earlier one. On dismissal, the listener clears actionType, destroys the ad, loads the
        // next one and calls customAdListener. Load errors and clicks are reported to
        // adClickListener with the current actionType. A failed load does not call
        // customAdListener; displayFBInterstitialAd later finds the ad not loaded and handles that
        // case.
        try {
            Log.d("wwcwvwv: ", "loadFBInterSAd called");
            // The placement id goes through LanguageMap before the string resource, so a
            // LanguageMap entry under that key takes precedence.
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
                        Utility.actionType = null;

                        if (Utility.interstitialAd != null) {
                            Utility.interstitialAd.destroy();
                        }

                        // The next ad starts loading before customAdListener runs, so an exception
                        // thrown by the listener does not stop the reload.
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
                        // actionType is read when the callback fires, so it names the action of
                        // the current request, or null once a dismissal or a failed display has
                        // cleared it.
                        intent.putExtra("actionType", Utility.actionType);
                        intent.putExtra("platform", "facebook");
                        intent.putExtra("adType", "interstitial");
                        intent.putExtra("reason", "" + adError.getErrorMessage());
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
        return value >= min && value <= max;
    }
}
