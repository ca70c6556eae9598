package news.circle.circle.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.InterstitialAd;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

import news.circle.circle.R;
import news.circle.circle.interfaces.AdClickListener;
import news.circle.circle.interfaces.CustomAdListener;
import news.circle.circle.interfaces.CustomMicListener;
import news.circle.circle.interfaces.LoginListener;
import news.circle.circle.model.LinkPreviewMetaData;
import news.circle.circle.receiver.NetworkSpeedReceiver;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.ProfileAutoPlay;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.HeaderSequence;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ProfileAd;

import com.google.gson.reflect.TypeToken;

public class Utility {

    public static InterstitialAd interstitialAd;
    public static CustomAdListener customAdListener;
    public static AdClickListener adClickListener;
    public static LoginListener loginListener;
    public static CustomMicListener customMicListener;
    /**
     * Per-slot ad countdowns used by isAdAvailable: cachedFirstInteger for "videoPlay",
     * cachedIntegerH for "readMore", selectedTabIndex for "videoPlayer", plus the three named
     * counters. Null means no ad has been granted for that slot in this process, so the first
     * request for it always returns true.
     */
    public static Integer cachedFirstInteger;
    public static Integer cachedIntegerH;
    public static Integer engagementAdCounter;
    public static Integer selectedTabIndex;
    public static Integer postPageAdCounter;
    public static Integer imageGalleryAdCounter;
    public static String localitiesFileName = "circle_localities.txt";

    public static String getScreenSizeLabel() {

        String eventInfo;
        // Thresholds are in dp. Worked example: a 380 dp wide device is "medium", and 400 dp or
        // more is "large".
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

    public static void scheduleNetworkSpeedAlarm(Context context) {

        try {
            Intent intent = new Intent(context, NetworkSpeedReceiver.class);
            intent.setAction("NETWORK_SPEED_ACTION");

            // The fixed request code 1002 with FLAG_UPDATE_CURRENT reuses one PendingIntent.
            // Calling this again replaces the existing alarm instead of adding a second one.
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1002, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            long firstTimemillis = System.currentTimeMillis();
            firstTimemillis += 1000;
            long specificIntervalMillis = 60000;
            // The first broadcast is due 1 s from now and then every 60 s, waking the device if
            // needed. Since API 19 repeating alarms are inexact, so the system may shift or batch
            // these times.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTimemillis, specificIntervalMillis, pendingIntent);

        } catch (Exception e) {
            Timber.logException(e);
        }
    }

    /**
     * Worked example: 90061000 ms gives "1 days 1 hrs 1 m 1 s". Leading zero units are dropped,
     * but minutes and seconds are always shown. A negative input gives negative minute and second
     * figures. Units are never singularised.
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

    public static boolean hasVideoContent(Story story) {

        if (story != null && story.getContents() != null && story.getContents().size() > 0) {
            for (Content content : story.getContents()) {
                if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                    for (Media media : content.getMediaList()) {
                        // Only media of item type "generic" with a non-empty video URL count as
                        // video. A null story or null or empty lists give false.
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

    public static Intent resolveSharePackage(Context context, Intent shareIntent, String pkgName) {

        try {
            if (!TextUtils.isEmpty(pkgName)) {

                // Fall back to WhatsApp Business when regular WhatsApp is not installed
                if ("com.whatsapp".equals(pkgName)) {
                    try {
                        // getPackageInfo throws when the package is not installed, which is the
                        // only path that retargets the intent. In every other case the intent
                        // comes back unchanged.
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

    public static String getTimeAgo(Context context, long fromMillis) {

        // Float seconds since fromMillis. Worked examples: 90 s gives "1" with the minute label,
        // 7200 s gives "2" with the hours label, and 90000 s gives "1" with the day label. Exactly
        // 3600 s still counts as minutes ("60"), because the hour test requires more than one
        // hour.
        float differenceInSecs = (System.currentTimeMillis() - fromMillis) / 1000.0F;
        String difference = "";

        if (differenceInSecs < 60) {
            // Under a minute, the result has no number, just a leading space and the label. Future
            // timestamps also land here, because the difference is negative.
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
     * A null actionPoint throws inside the match loop once an ad has a non-empty action point. The
     * catch below then returns false.
     */
    public static boolean isAdAvailable(String actionPoint) {
        try {

            Log.d("wwcwvwv: ", "isAdAvailable called: " + actionPoint);
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null) {
                if (profile.getAds() != null && profile.getAds().size() > 0) {

                    ProfileAd profileAd = null;
                    for (ProfileAd ad : profile.getAds()) {
                        // The last matching ad in the list wins, since the loop never breaks. An
                        // "engagement" ad also matches "readMore" and "videoPlay" calls, so those
                        // calls then run down the shared engagement countdown instead of their
                        // own.
                        if (!TextUtils.isEmpty(ad.getActionPoint()) && (ad.getActionPoint().equals("engagement") && (actionPoint.equals("readMore") || actionPoint.equals("videoPlay")) || actionPoint.equals(ad.getActionPoint()))) {
                            profileAd = ad;
                        }
                    }

                    // Each action point keeps its own countdown; an ad is due when it reaches zero,
                    // after which the countdown restarts from the ad's interval.
                    if (profileAd != null) {
                        // The switch is on the matched ad's action point, not the caller's. A
                        // "readMore" call matched by an "engagement" ad decrements
                        // engagementAdCounter.
                        switch (profileAd.getActionPoint()) {
                            case "engagement":
                                if (engagementAdCounter == null) {
                                    // Worked example with interval "2": the first call returns
                                    // true and sets 2, the next calls give 1 and 0 and return
                                    // false, and the call after that returns true and resets to 2.
                                    // An ad is due every interval + 1 calls. A negative interval
                                    // is clamped to 0, so every call returns true. A non-numeric
                                    // interval throws NumberFormatException, which the outer catch
                                    // turns into false.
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

    public static void putChannelInfo(HashMap<String, Object> params, Story story) {

        try {
            String channelName = story.getChannelInfo().getName();
            if (!TextUtils.isEmpty(channelName)) {
                params.put("channelName", channelName);
            }

            // channelJoined is stored as the string "true" or "false", not as a Boolean. A null
            // story or channel info throws here or above, and the catch leaves whatever keys were
            // already put.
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

    public static List<String> loadEngagedStories(Context context) {

        try {
            String fileName = "engaged_stories.txt";
            File file = new File(context.getFilesDir(), fileName);

            // Returns null when the file is missing or empty, or when reading or parsing fails.
            // Callers must handle null rather than expect an empty list.
            if (file.exists()) {
                StringBuilder text = new StringBuilder();
                FileReader fileReader = new FileReader(file.getAbsoluteFile());
                BufferedReader br = new BufferedReader(fileReader);
                String line;
                while ((line = br.readLine()) != null) {
                    // A newline is re-added after each line. JSON treats it as whitespace, so
                    // multi-line files still parse.
                    text.append(line);
                    text.append('\n');
                }

                String jsonList = text.toString();
                Log.d("4rdcrv4: ", "getEngagedList : " + jsonList);

                br.close();

                if (!TextUtils.isEmpty(jsonList)) {
                    // The empty body makes an anonymous subclass, so the List<String> type
                    // argument survives erasure and Gson can read it at runtime.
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

    public static boolean isAutoPlayAllowed(Context context) {

        try {
            Profile profile = PreferenceManager.getProfileInfo();

            if (profile != null && profile.getProfileAutoPlay() != null) {

                ProfileAutoPlay profileAutoPlay = profile.getProfileAutoPlay();

                // All four gates must hold: the profile offers autoplay, the profile has it
                // enabled, the user setting is on, and a network is connected. Only then does the
                // per-network flag decide, with the Wi-Fi flag on Wi-Fi and the data flag
                // otherwise. Any exception gives false.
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

    public static void addHeaderViews(LinearLayoutCompat storyHeaderDynamicLayout, Story story) {

        try {
            FlexboxLayout flexBoxLayout = (FlexboxLayout) storyHeaderDynamicLayout.findViewById(R.id.flex_box);
            // Views are cleared first because the same header layout is rebound repeatedly.
            // Without this, each bind would append a second set of header views.
            flexBoxLayout.removeAllViews();

            if (story.getTagInfo() != null && story.getTagInfo().isTagModel()) {
                final int headerIndex, channelIndex, subTextIndex, postedIndex;

                final HeaderSequence headerSequence = story.getTagInfo().getHeaderSequence();

                headerIndex = headerSequence.getProfile();
                channelIndex = headerSequence.getChannel();
                subTextIndex = headerSequence.getSubText();
                postedIndex = headerSequence.getPosted();

                // Slots 1 to 4 are filled in order, and each HeaderSequence value picks the slot
                // for its element. A value outside 1..4 leaves that element out. When two elements
                // share a slot, they appear in the order profile group, channel, subtext, posted.
                for (int i = 1; i <= 4; i++) {
                    if (headerIndex == i) {
                        // In the tag model the profile slot shows the channel title with blue
                        // tick, badge and role. The channel slot inflates story_header_profile,
                        // which is the reverse of the non-tag branch below.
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
                HeaderSequence headerSequence = story.getTagInfo().getHeaderSequence();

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

    public static HashMap<String, Object> buildStoryParams(Story story) {
        // The map is never null. If the story is null or a getter throws, the keys added before
        // the failure are returned.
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
            // "fid" keeps the full story id, while "id" gets only what firstUnderscoreSegment
            // returns for it.
            eventProperties.put("fid", id);
            eventProperties.put("id", firstUnderscoreSegment(id));
            eventProperties.put("viewType", story.getViewType());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return eventProperties;
    }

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

            // Title and domain are written to both the media and the text variants below. This
            // lets the load-failure callback switch frames without binding the text again.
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
                                // Returning false lets Glide go on to notify the target of the
                                // failure, as it normally would.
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

            // The description is preferred over the title. When there is no description, the title
            // is shown alone, and both title views are hidden if the title is empty too.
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

                    // The title is appended as a second line only when the description takes
                    // exactly one line.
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
                    // Only the host part of the link is shown. A string that does not parse as a
                    // URL is shown as given.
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
            // The preview is attached only after everything is bound. An exception earlier in the
            // method means nothing is added to the holder.
            storyGraphicsHolder.addView(linkPreview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
