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

/**
 * All state here is static and shared across screens. Callers set the listeners before requesting
 * an ad, and each new request replaces the previous one.
 */
public class Utility {

    /**
     * This is set when an interstitial is requested and cleared whenever it cannot be shown.
     */
    public static String actionType;
    public static InterstitialAd interstitialAd;
    public static CustomAdListener customAdListener;
    public static AdClickListener adClickListener;
    public static LoginListener loginListener;
    public static CustomMicListener customMicListener;
    public static CustomJoinListener joinListener;
    public static String communityShareSource;
    public static String communityShareChannelId;
    public static Integer selectedTabIndex;
    public static Integer cachedFirstInteger;
    public static Integer cachedSecondInteger;
    public static Integer allUploaded;
    public static Integer postPageAdCounter;
    public static Integer imageGalleryAdCounter;
    public static String localitiesFileName = "circle_localities.txt";

    public static void showInterstitialForAction(Activity currentActivity, String actionType) {
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getAds() != null && profile.getAds().size() > 0) {
                ProfileAd tempContent = null;
                List<ProfileAd> contentList = profile.getAds();
                for (ProfileAd content : contentList) {
                    if (!TextUtils.isEmpty(content.getActionPoint())) {
                        // Because of operator precedence, this reads as "(engagement ad and action
                        // is readMore or videoPlay) or action equals the ad's action point". The
                        // loop never breaks, so the last matching entry in the list wins, not the
                        // first.
                        if (content.getActionPoint().equals("engagement") && (actionType.equals("readMore") || actionType.equals("videoPlay")) || (actionType.equals(content.getActionPoint()))) {
                            tempContent = content;

                        }
                    }
                }

                // Only a Facebook interstitial is shown. Any other type or platform, or no match
                // at all, leaves the method without showing anything and without calling the
                // listeners.
                if (tempContent != null && tempContent.getType().equals("interstitial") && tempContent.getPlatform().equals("facebook")) {
                    // The action is stored globally so that every report intent built in
                    // displayFBInterstitialAd carries it.
                    Utility.actionType = actionType;

                    Utility.displayFBInterstitialAd(currentActivity);

                }
            }
        } catch (Exception e) {
            // A null actionType fails at the equals calls above and ends up here. The failure is
            // reported and onAdEvent lets the waiting action continue.
            e.printStackTrace();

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

    public static List<String> getSharedChannels(Context context) {
        try {
            String fileName = "community_shared.txt";
            File file = new File(context.getFilesDir(), fileName);
            if (file.exists()) {
                StringBuilder text = new StringBuilder();
                FileReader fileReader = new FileReader(file.getAbsoluteFile());
                BufferedReader bufferedReader = new BufferedReader(fileReader);

                String line;
                // Lines are joined with "\n". Gson ignores that whitespace when parsing the JSON
                // array.
                while ((line = bufferedReader.readLine()) != null) {
                    text.append(line);
                    text.append("\n");
                }

                String gsonStr = text.toString();
                Log.d("wecwdff: ", "getSharedChannels : " + gsonStr);
                bufferedReader.close();

                // The method returns null when the file is missing or empty, or when reading or
                // parsing fails. Callers must handle null rather than an empty list.
                if (!TextUtils.isEmpty(gsonStr)) {
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    List<String> sharedChannelIds = new Gson().fromJson(gsonStr, type);
                    return sharedChannelIds;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String readAssetAsString(Context context, String fileNameWithSuffix) {
        try {
            InputStream inputStream = context.getAssets().open(fileNameWithSuffix);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            // Asset bytes are decoded as UTF-8. An IOException is logged, and the method returns
            // null.
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            Timber.logException(ex);
        }
        return null;
    }

    public static void displayFBInterstitialAd(Activity currentActivity) {
        try {
            Log.d("wwcwvwv: ", "displayFBInterSAd called");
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

                // Each path that ends without showing an ad follows the same order: report the
                // reason, call onAdEvent so the deferred action runs, clear actionType, then start
                // loading a new ad. actionType stays set only when show() is called.
                customAdListener.onAdEvent();
                actionType = null;

                Utility.loadFBInterstitialAd(currentActivity);
                return;
            }

            if (interstitialAd.isAdLoaded()) {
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
                // Prefixing with "" turns a null action into the text "null" instead of a null
                // extra.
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

    public static Intent createShareIntent(Story story, String getPackage) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.setPackage(getPackage);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ShareStory shareStory = story.getShareStory();
        // Without a ShareStory, the intent has no EXTRA_TEXT.
        if (shareStory != null) {
            // Null fields are replaced with "" and written back into the story's ShareStory, so
            // the caller's object is changed.
            shareStory.setLink(shareStory.getLink() == null ? "" : shareStory.getLink());
            shareStory.setTitle(shareStory.getTitle() == null ? "" : shareStory.getTitle());
            shareStory.setSubTitle(shareStory.getSubTitle() == null ? "" : shareStory.getSubTitle());
            shareStory.setShareText(shareStory.getShareText() == null ? "" : shareStory.getShareText());
            String title = shareStory.getTitle();
            String subTitle = shareStory.getSubTitle() + (!TextUtils.isEmpty(shareStory.getSubTitle()) ? "\n" : "");
            // Title is shown in bold only when it has visible text
            String shareSubject = (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim()) ? "*" + title + "*\n" : "") +
                    subTitle + shareStory.getLink() + "\n\n" + shareStory.getShareText() + "\n" + shareStory.getAppShareLink();
            // The trim removes the blank lines left over when the trailing parts are empty.
            share.putExtra(Intent.EXTRA_TEXT, shareSubject.trim());
        }
        return share;
    }

    public static void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, CircleService apiService) {
        // Start, end and flags are read before anything else, because once the URLSpan is removed
        // at the end, Android reports -1 for its positions. The ClickableSpan reuses the same
        // range and flags, so the text stays linked.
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
                    // The host prefix is matched on a lowercased copy, but the original URL is the
                    // one parsed and passed on, so query values keep their case.
                    if (lowerCase.startsWith("https://circle.page") || lowerCase.startsWith("http://circle.page")) {
                        Uri data = Uri.parse(url);
                        Activity currentActivity = Utility.getAppCompatActivity(view.getContext());
                        List<String> pathSegments = data.getPathSegments();
                        // A matching host with no path segments opens nothing.
                        if (pathSegments != null && pathSegments.size() > 0) {
                            String deepLinkType = pathSegments.get(0);
                            if (TextUtils.equals("channel", deepLinkType)) {
                                Log.d("wewdwfee: ", "makeLinkClickable called here 3");
                                String channelId = data.getQueryParameter("id");
                                String filterBy = data.getQueryParameter("filter");
                                // A channel link without an id opens nothing.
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
                                // The profile id is the last path segment. A non-numeric value, or
                                // a path that is only "profile", makes parseInt throw, and the
                                // catch below opens the URL in the browser instead.
                                String profileId = pathSegments.get(pathSegments.size() - 1);
                                String selected = data.getQueryParameter("selectedTab");
                                boolean nudgeReq = Utility.shouldShowProfileBrowseNudge(null, Integer.parseInt(profileId), null);
                                if (nudgeReq) {
                                    Intent intent = new Intent(currentActivity, TransparentActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("nudge", "browseProfile");
                                    currentActivity.startActivity(intent);
                                    currentActivity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                                } else {
                                    Utility.dispatchEvent(profileId, apiService, currentActivity, selected);
                                }

                            } else {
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
                    Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                    intent.putExtra("url", span.getURL());
                    view.getContext().startActivity(intent);
                }
            }

            @Override
            public void onClick(View view) {
                try {
                    Log.d("wewdwfee: ", "makeLinkClickable called here 1");
                    // The readMore touch-point nudge takes priority over the ad, and the ad takes
                    // priority over opening the link directly.
                    if (Utility.hasTouchPointAction("readMore")) {
                        Activity activity = Utility.getAppCompatActivity(view.getContext());
                        Intent intent = new Intent(activity, TransparentActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("nudge", "readMore");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    } else if (Utility.isAdAvailable("readMore")) {

                        // This replaces the single shared listener, so only the most recent
                        // pending link is opened once the ad flow finishes. The display code calls
                        // onAdEvent on every path that does not show an ad, so the link still
                        // opens without an ad.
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
        strBuilder.setSpan(clickable, start, end, flags);

        //to remove span, after span has been added to clickable
        strBuilder.removeSpan(span);
    }

    public static void logCrashReport(String tag, String desc, String deviceName, long currentTime) {
        // Fields are joined with "|". For example, "tag", "desc", "dev" and 42 give
        // "tag|desc|dev|42".
        String error = tag + "|" + desc + "|" + deviceName + "|" + currentTime;
        FirebaseCrashlytics.getInstance().c(error);
    }

    public static NewLocality findLocalityInData(String localityId, Context context) {
        try {
            List<DataLevel2> listLevel2;
            // Only the first LatestData entry and its first DataLevel2 group are searched. The
            // visible list is preferred, and the full list is used only when visible is null. A
            // missing file or an empty list throws, and the method returns null.
            LatestData latestData = getLocalitiesFromFile(context).getLatestData().get(0);
            if (latestData.getData().getVisible() != null) {
                listLevel2 = latestData.getData().getVisible();
            } else {
                listLevel2 = latestData.getData().getAll();
            }

            DataLevel2 dataLevel2 = listLevel2.get(0);
            List<NewLocality> list = dataLevel2.getLocalities();
            NewLocality foundLocality = null;
            // This returns the parent locality whose direct children contain the id, not the child
            // itself. Only one level is searched, and a parent's own id is never compared.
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
                // Example: first "Asha", last "Rao" gives "Asha Rao". A profile with only a last
                // name gives " Rao", with a leading space.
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

    public static void clearEngagedStories(Context context) {
        try {
            Log.d("4rdcrv4: ", "emptyEngagedList called");
            List<String> engagedStories = new ArrayList<>();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            Gson gson = new Gson();
            // An empty list serialises to "[]". The FileWriter overwrites the file rather than
            // appending, so the stored list is reset.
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

    public static NewLocality findLocalityInList(String localityId, List<NewLocality> listLevel2) {
        try {
            NewLocality foundLocality = null;
            // The search stops at the first parent whose children contain the id. A null
            // localityId or a null list makes the method return null through the catch.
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
            // The null check comes first so that unboxing a null viewType cannot throw. The flag
            // is true only for viewType 16.
            intent.putExtra("story_type_poll", story.getViewType() != null && story.getViewType() == 16);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            currentActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchProfileAndOpen(String userId, CircleService apiService, final Activity hostActivity, String selectedTab) {
        try {
            Call<ProfileResponse> call = apiService.getProfileWV(userId);
            // A Retrofit Call can be executed only once, so a clone is enqueued. On Android,
            // Retrofit delivers these callbacks on the main thread, which the Toast calls need.
            call.clone().enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    try {
                        // Opening requires a body with success set to true and a profile. Any
                        // other response shows the retry toast.
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess() && response.body().getProfile() != null) {
                            Profile mProfile = EntityApiConverter.toProfile(response.body().getProfile());
                            // A converted profile without an id shows the same retry toast as a
                            // failed response.
                            if (mProfile.getId() != null) {
                                Utility.openProfile2(mProfile, hostActivity, selectedTab);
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
}
