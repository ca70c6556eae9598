/*
 * Serves as a JavaScript bridge for a creation web page. The page pulls the signed-in user's
 * profile, the selected city and the story context given to the constructor as one JSON string,
 * and reports back through goBack, setStatus and showToast. A status containing "success" ends the
 * flow. Two broadcasts tell listeners that the submission worked and that the creation activity
 * should close. Then either the returned post deeplink is handed to the hosting
 * InfoWebViewActivity on the UI thread, or the profile screen opens and the activity finishes. The
 * success path casts the context to Activity, so it must be one.
 */
package news.circle.circle.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.creation.WebData;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.view.activities.InfoWebViewActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;

import com.google.gson.reflect.TypeToken;

/**
 * Keep stops minification from removing the class and its bridge methods, which the page reaches
 * by name.
 */
@Keep
public class WebInterface {
    /**
     * Must be an Activity for the success path: finishCreationFlow casts it to Activity and, when
     * a post id comes back, to InfoWebViewActivity.
     */
    private Context context;
    /**
     * storyID, template, viewType, channelId and campaignId are copied unchanged into the JSON
     * from getUserData; tags is kept as raw JSON text and only parsed there.
     */
    private String storyID;
    private TemplateData template;
    private int viewType;
    /**
     * Sent to the page as displayAlertToast in getUserData.
     */
    private boolean isDataPresent;
    private String channelId;
    private String campaignId;
    private String tags;


    public WebInterface(Context context, String storyID, TemplateData template, int viewType, boolean isDataPresent, String channelId, String campaignId, String tags) {
        this.context = context;
        this.storyID = storyID;
        this.template = template;
        this.viewType = viewType;
        this.isDataPresent = isDataPresent;
        this.channelId = channelId;
        this.campaignId = campaignId;
        this.tags = tags;
    }


    /**
     * Sends "story_submission_success" and then "finish_creation_activity" before navigating, so
     * receivers hear about the submission even if navigation fails. A non-empty postId goes to
     * handleDeepLink inside runOnUiThread, because bridge methods are called on a WebView
     * background thread and not on the main thread. An empty or null postId opens the profile and
     * finishes the activity. Any exception from the broadcasts or casts also finishes the
     * activity.
     */
    private void finishCreationFlow(String postId) {
        if (context != null) {
            try {
                Intent intent = new Intent("story_submission_success");
                context.sendBroadcast(intent);
                Intent intentActivityFinish = new Intent("finish_creation_activity");
                context.sendBroadcast(intentActivityFinish);
                if (!TextUtils.isEmpty(postId)) {
                    ((Activity) context).runOnUiThread(() -> {
                        try {
                            ((InfoWebViewActivity) context).handleDeepLink(postId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                } else {
                    // Open Profile Screen and finish activity
                    openProfileScreen();
                    ((Activity) context).finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Does nothing when no profile is stored. The display name skips empty parts: "Asha" and "Rao"
     * give "Asha Rao", while a missing first name with "Rao" gives " Rao" with a leading space. No
     * new-task flag is added because the context is an Activity.
     */
    private void openProfileScreen() {
        if (context != null) {
            String id;
            String image = "";
            String number = "";
            String name = "";
            ProfileData profile = PreferenceManager.getProfile();
            if (profile != null) {
                id = profile.getId();
                image = profile.getImage();
                // Concatenating with "" turns the number into text; a null reference would become
                // the text "null".
                number = profile.getNumber() + "";
                if (profile.getName() != null) {
                    String first = profile.getName().getFirst();
                    String last = profile.getName().getLast();
                    if (!TextUtils.isEmpty(first)) {
                        name = name.concat(first);
                    }
                    if (!TextUtils.isEmpty(last)) {
                        String spaceString = " ";
                        name = name.concat(spaceString).concat(last);
                    }
                }
                Intent intent = new Intent(context, PlaceHolderActivity.class);
                intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                intent.putExtra("image", image);
                intent.putExtra("number", number);
                intent.putExtra("title", "Profile");
                intent.putExtra("basePath", "");
                context.startActivity(intent);
            }
        }
    }


    /**
     * Reads the city id from preferences on every call, so the page always sees the current
     * choice.
     */
    @JavascriptInterface
    public String getSelectedCity() {
        return PreferenceManager.getCityId();
    }

    /**
     * Returns null when no profile is stored. Otherwise it returns a Gson JSON string of WebData.
     * This combines the stored profile (token, id, roles, cities, locality, and an optional email,
     * phone and name), the current city, the app version code and this bridge's constructor
     * values.
     */
    @JavascriptInterface
    public String getUserData() {
        WebData webData = new WebData();

        ProfileData profile = PreferenceManager.getProfile();
        if (profile != null) {
            webData.setAccessToken(profile.getAccessToken());
            webData.setProfileID(profile.getId());
            webData.setRoles(profile.getRoles());
            webData.setStoryID(storyID);
            webData.setTemplate(template);
            webData.setChannelId(channelId);
            String cityId = PreferenceManager.getCityId();
            webData.setCityID(cityId);
            webData.setCities(profile.getCities());
            webData.setLocality(profile.getLocality());

            if (!TextUtils.isEmpty(profile.getEmail())) {
                webData.setEmailId(profile.getEmail());
            }
            if (profile.getPhone() != null && profile.getPhone().getNumber() != null) {
                webData.setPhone(profile.getPhone().getNumber());
            }
            if (profile.getName() != null) {
                String first = profile.getName().getFirst();
                String last = profile.getName().getLast();
                // Unlike openProfileScreen, this join only skips null parts, so an empty first
                // name still leaves a leading space before the last name.
                String name = "";
                if (first != null) {
                    name = name.concat(first);
                }
                if (last != null) {
                    name = name.concat(" ").concat(last);
                }
                webData.setName(name);
            }

            // A DeviceInfoUtils is built on each call only to read versionCode.
            DeviceInfoUtils deviceInfoUtils = new DeviceInfoUtils(context);
            webData.setVersionCode(deviceInfoUtils.versionCode);
            webData.setView_type(viewType);
            webData.setDisplayAlertToast(isDataPresent);
            webData.setCampaignId(campaignId);

            // tags must hold a JSON array of strings such as ["a","b"]. The TypeToken keeps the
            // generic List<String> element type, which a plain class literal would lose, so Gson
            // yields a list of strings.
            if (!TextUtils.isEmpty(tags)) {
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                webData.setTags(new Gson().fromJson(tags, listType));
            }

            return new Gson().toJson(webData, WebData.class);
        }
        return null;
    }


    /**
     * Only broadcasts "webview_go_back"; the screen receiving it decides what going back means.
     */
    @JavascriptInterface
    public void goBack() {
        if (context != null) {
            Intent intent = new Intent("webview_go_back");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Matches "success" anywhere in the status, ignoring case, so "SUCCESS" and "upload_success"
     * both end the flow. Any other status is ignored, and deeplink is then unused.
     */
    @JavascriptInterface
    public void setStatus(String status, String deeplink) {
        if (status.toLowerCase().contains("success")) {
            if (context != null) {
                finishCreationFlow(deeplink);
            }
        }
    }

    /**
     * Shows the page's message as a short toast when a context is present.
     */
    @JavascriptInterface
    public void showToast(String toast) {
        if (context != null) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }
}
