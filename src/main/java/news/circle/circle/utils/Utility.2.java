package news.circle.circle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import com.google.gson.Gson;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import news.circle.circle.R;
import news.circle.circle.interfaces.CustomJoinListener;
import news.circle.circle.interfaces.CustomMicListener;
import news.circle.circle.interfaces.LoginListener;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.Name;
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

import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utility {

    public static Integer allUploaded;
    public static Integer cachedFirstInteger;
    public static LoginListener loginListener;
    public static CustomJoinListener joinListener;
    public static CustomMicListener customMicListener;

    public static String getAppLabel(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the label was set as a literal string, so nonLocalizedLabel holds it
        // instead.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public static String getDeeplinkPurpose(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            // Both af_deeplink=true and a non-empty purpose are required. A missing flag reads as
            // false.
            boolean isApps = data.getBooleanQueryParameter("af_deeplink", false);
            String purpose = data.getQueryParameter("purpose");
            if (isApps && !TextUtils.isEmpty(purpose)) {
                return purpose;
            }
        }
        return null;
    }

    public static String getPurpose(Map<String, String> data) {
        // Returns null for a null map, a missing key, or a key mapped to null.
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
            if (imageInfo != null && imageInfo.getImageWidth() != 0 && imageInfo.getImageHeight() != 0 && !(imageInfo.getImageWidth() == 0 && imageInfo.getImageHeight() == 0) && url != null && !url.isEmpty() && url.contains("/unsafe/") && PreferenceManager.getRecentOptimizedResolutionWidth() > 0) {
                // Requires "/filters:" in the url. Without it, indexOf returns -1, substring
                // throws, and the catch returns the unmodified url. Anything between "/unsafe/"
                // and "/filters:" is replaced by the new size.
                String filter = url.substring(url.indexOf("/filters:"));
                String temp = url.substring(0, url.indexOf("/unsafe/"));
                int width = PreferenceManager.getRecentOptimizedResolutionWidth();
                Log.d("defrcr: ", "width is: " + width);
                int thumbnailHeight = imageInfo.getImageHeight();
                Log.d("defrcr: ", "thumbnailHeight is: " + thumbnailHeight);
                int thumbnailWidth = imageInfo.getImageWidth();
                Log.d("defrcr: ", "thumbnailWidth is: " + thumbnailWidth);
                // Keeps the source aspect ratio at the stored width. A 1080x1920 image with width
                // 720 gives ar 0.5625 and newHeight 1280, so the size segment becomes "720x1280".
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

    public static void fetchStory(String storyId, String viewType, CircleService service, Activity activity) {
        try {
            Log.d("wewdwfee: ", "fetchStory called here 1");
            // clone() gives a fresh Call, since a Retrofit Call can be enqueued only once.
            service.getStoryWV(storyId).clone().enqueue(new Callback<PostResponse>() {
                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    try {
                        Log.d("wewdwfee: ", "fetchStory called onresponse here 1");
                        if (response.body() != null && response.body().getSuccess() != null
                                && response.body().getSuccess() && response.body().getFeedData() != null) {
                            StoryData storyData = response.body().getFeedData();
                            FeedData feedData = new FeedData();
                            feedData.setData(storyData);
                            Story story = EntityApiConverter.feedDataToStory(feedData, storyId);
                            try {
                                // A non-numeric viewType only skips setting the view type; the
                                // story still opens.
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

    public static String fillPlaceholder(String template, String value) {
        if (!TextUtils.isEmpty(template)) {
            // Only one placeholder is replaced, and [[name]] wins if both are present. value must
            // be non-null, because String.replace throws on a null replacement.
            if (template.contains("[[name]]")) {
                template = template.replace("[[name]]", value);
            } else if (template.contains("[[views]]")) {
                template = template.replace("[[views]]", value);
            }
        }
        return template;
    }

    public static String formatCompactCount(long count) {
        NavigableMap<Long, String> suffixes = new TreeMap<>();
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");

        // Values below 1000, including all negative values, are returned unchanged. floorEntry
        // would find no key for them.
        if (count < 1000) return Long.toString(count);
        Map.Entry<Long, String> e = suffixes.floorEntry(count);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Scales the count so the kept part has one decimal digit. For 1234, divideBy is 1000,
        // giving 1234 / 100 = 12, shown as "1.2k". For 15000 it gives 150, which is not below 100,
        // so the output is "15k" with no decimal.
        long truncated = count / (divideBy / 10); //the number part of the output times 10
        // The decimal is shown only below 10 of a unit, and only when it is non-zero. 12 shows as
        // 1.2, but 20 shows as "2k" rather than "2.0k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    // Replaces the first known placeholder found in the text with its current value
    public static String resolvePlaceholders(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                // matches() needs the whole text to be one "[[translation:key]]" token. An unknown
                // key turns the text into "".
                Matcher matcher = Pattern.compile("\\[\\[translation:(.+)\\]\\]").matcher(text);
                // Only the first placeholder in this chain is handled, so the branch order sets
                // precedence. For en_IN with a known locality, the whole text is replaced by the
                // locality name, not just the token.
                if (text.contains("[[cityName]]")) {
                    if ("en_IN".equals(PreferenceManager.getLanguageCode()) && PreferenceManager.getCityLocality() != null) {
                        text = formatLocalityName(PreferenceManager.getCityLocality().getName());
                    } else {
                        text = text.replace("[[cityName]]", PreferenceManager.getCity());
                    }
                } else if (text.contains("[[stateName]]")) {
                    if ("en_IN".equals(PreferenceManager.getLanguageCode()) && PreferenceManager.getStateLocality() != null) {
                        text = formatLocalityName(PreferenceManager.getStateLocality().getName());
                    } else {
                        text = text.replace("[[stateName]]", PreferenceManager.getStateLocality().getDisplay());
                    }
                } else if (text.contains("[[cityFilter]]")) {
                    text = text.replace("[[cityFilter]]", PreferenceManager.getCityFilter());
                } else if (text.contains("[[cityId]]")) {
                    text = text.replace("[[cityId]]", PreferenceManager.getCityId());
                } else if (matcher.matches()) {
                    text = translateOrDefault(matcher.group(1), "");
                } else if (text.contains("[[userName]]")) {
                    ProfileData profileData = PreferenceManager.getProfileData();
                    if (profileData != null) {
                        Name name = profileData.getName();
                        // Trimmed so that a missing first or last name leaves no stray space.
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

    public static String substringBefore(String str, String separator) {
        // Null or empty input gives "". A missing separator returns the whole string.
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
            // Only non-empty values are added, so absent arguments leave no key.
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

    public static void trackShareEngagement(String channelId, HashMap<String, Object> params, Context context) {
        try {
            // Only these three channel ids are counted. An engagement is saved only when the
            // params' channelId is not already in the list from getSharedChannels.
            if (params != null && !TextUtils.isEmpty(channelId) && (channelId.equals("READMORE_CLICKED") || channelId.equals("GALLERY_CLICKED") || channelId.equals("VIDEO_PLAYED"))) {
                if (params.containsKey("channelId")) {
                    List<String> ids = getSharedChannels(context);
                    if (ids == null || ids.size() == 0 || !ids.contains((String) params.get("channelId"))) {
                        saveEngagement(context, (String) params.get("channelId"));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void saveEngagement(Context context, String entityId) {
        try {
            Log.d("wecwdff: ", "saveCommunityShareEngagement : " + entityId);
            HashMap<String, Object> communitiesEngagement = readCommunityShareEngagement(context);
            if (communitiesEngagement == null) {
                communitiesEngagement = new HashMap<>();

            }

            if (communitiesEngagement.containsKey(entityId)) {
                // Counts are stored as strings and read back with a String cast. Every value
                // written to this map must therefore stay a string.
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
                // FileWriter without append replaces the file, so the whole map is rewritten each
                // time.
                FileWriter fr = new FileWriter(file.getAbsoluteFile());
                BufferedWriter br = new BufferedWriter(fr);
                br.write(json);
                br.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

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

    public static HashMap<String, String> getInstalledPackagePaths(Context context) {
        HashMap<String, String> paths = new HashMap<>();
        try {
            PackageManager packageManager = context.getPackageManager();
            // Lists only packages visible to this app. Entries whose APK file is missing are left
            // out.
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

    public static File getPackageFile(Context context, String purposePkg) {

        HashMap<String, String> installed = getInstalledPackagePaths(context);
        // filePath is null when purposePkg is not in the map, and new File(null) throws. Callers
        // must pass an installed package.
        String filePath = installed.get(purposePkg);
        File apk = new File(filePath);
        if (apk.exists()) {
            return apk;
        }

        return null;
    }

    public static String getLocalizedString(Context context, String key, int defaultResId) {
        // Only a null translation falls back to the resource. An empty translation is returned as
        // is, unlike translateOrDefault, which treats empty as missing.
        String translation = LanguageMap.get(key);
        if (translation != null) {
            return translation; // return localized string
        } else {
            return context.getString(defaultResId); // fallback
        }
    }

    public static Uri getSupportUri() {
        try {
            TabsResponse tabsResponse = PreferenceManager.getTabsData();
            if (tabsResponse != null) {
                List<Datum> tabs = tabsResponse.getData();
                for (Datum tabDatum : tabs) {
                    Tab tab = tabDatum.getData();
                    // Takes the first TopTabNav tab whose name contains "suggestion" and has a
                    // deeplink. If there is none, or on any exception, the fixed support Uri below
                    // is used.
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

    public static String getLocalizedTabTitle(Tab tabData) {
        String translation = "";
        try {
            if (tabData.getTitles() != null && tabData.getTitles().size() > 0) {

                String name = null;
                for (TabTitle tabTitle : tabData.getTitles()) {
                    // Picks the title whose key equals the current language code, then falls back
                    // to getTitle. It returns "" when neither exists or on any exception.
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

    public static String translateOrDefault(String key, String defaultValue) {
        // Empty and null translations both yield defaultValue.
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
            // Kept in its own try so that a failed ANDROID_ID lookup still lets the event be
            // built.
            try {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }


            HashMap<String, Object> params = new HashMap<>();
            params.put("url", url);
            params.put("status", status);
            params.put("loadingTime", String.valueOf(loadTime));
            // The exception's message takes priority. "loadFailed" is used only when there is no
            // exception and status is exactly "failure".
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
            // Timestamp.valueOf needs "yyyy-mm-dd hh:mm:ss", so getTimeString must be in
            // "HH:mm:ss" form. Any other form throws, and the method returns null.
            Timestamp timestamp = Timestamp.valueOf(new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault())
                    .format(new Date()).concat(timeSlot.getTimeString()));
            // A slot equal to the current millisecond counts as passed. If it is now 18:30 and the
            // slot is "09:00:00", tomorrow at 09:00 is returned.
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

    public static String getLocalityDisplayName(NewLocality newLocality) {
        try {
            // For en_IN the machine name is reformatted. Otherwise, or when the name is empty, the
            // display value is returned as is.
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
        StringBuilder finalString = new StringBuilder();
        // With no '-' present, lastIndexOf gives -1, so the whole name is used. A null name throws
        // before the emptiness check.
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

    public static String substringAfterLast(String str, String separator) {
        // A missing separator returns the whole string, because -1 + 1 is 0.
        return str.substring(str.lastIndexOf(separator) + 1);
    }

    public static void removeFromUploadQueue(BaseMediaComponent baseMediaComponent, Context context) {
        try {

            List<BaseMediaComponent> components = SingletonMediaUploader.getInstance().getMediaComponents();

            //remove file
            BaseMediaComponent toBeRemoved = null;
            // Matches by remote url. If several components match, the last one is removed.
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
                        SingletonMediaUploader.getInstance().setUploading(true);
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static Uri getFileUri(Context context, String path) {
        try {
            // Paths containing the app's package name get a plain file Uri. Other paths go through
            // FileProvider, whose authority must be declared as packageName + ".provider". Paths
            // outside its configured roots make it throw, which returns null here.
            return path.contains("news.circle.circle") ? Uri.fromFile(new File(path))
                    : FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        } catch (Exception e) {
            return null;
        }
    }

    public static void animateCountChange(Context context, AppCompatTextView textView, String text) {
        try {
            Log.d("eddadnad", text);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.reaction_count_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                // The new text is set only after the first animation ends, and then the reverse
                // animation plays.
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
}
