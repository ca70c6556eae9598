/*
 * Serves as a JavaScript bridge for general web pages. The page can read the stored profile and
 * device registration data as JSON, open app deeplinks, ask for a login popup and show toasts. A
 * private router maps a link's first path segment to an in-app screen. Profile and post links are
 * first fetched through CircleService while a shared, non-cancelable progress dialog is shown; the
 * result is then converted to an entity and opened. Only the two-argument constructor supplies the
 * service and builds the dialog. Whether the service is null also decides which login broadcast is
 * sent.
 */
package news.circle.circle.interfaces;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.StoryData;
import news.circle.circle.repository.networking.model.post.PostResponse;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.DraftActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.activities.PrimeActivity;
import news.circle.circle.view.activities.ReferralActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.activities.VideoPlayerActivity;
import news.circle.circle.view.activities.WalletActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keep stops minification from removing this bridge class and the methods the page calls by name.
 */
@Keep
public class WebViewListener {
    /**
     * Most screens are started with FLAG_ACTIVITY_NEW_TASK, so the context need not be an
     * Activity. The support, reward, WhatsApp, creation, create-circle and create branches,
     * however, cast it to BrowserActivity.
     */
    private Context context;
    /**
     * Null under the one-argument constructor. This makes showLoginPopup send the plain action and
     * makes profile or post fetches throw before any request.
     */
    private CircleService circleService;
    /**
     * Progress dialog shown while a profile or story request runs. It stays null with the
     * one-argument constructor or when building it fails, so every use checks it first.
     */
    private AlertDialog dialog;

    /**
     * Leaves circleService and dialog null, so only the data reads, handleDeeplink, toasts and the
     * plain login broadcast do useful work.
     */
    public WebViewListener(Context context) {
        this.context = context;
    }

    /**
     * Builds the progress dialog once, up front, from the progress layout with the transparent
     * style; setCancelable(false) keeps users from closing it while a request runs. If building
     * fails, the trace is printed and the dialog stays null.
     */
    public WebViewListener(Context context, CircleService circleService) {
        this.context = context;
        this.circleService = circleService;

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
            builder.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.progress_dialog_layout, null);
            builder.setView(dialogView);
            dialog = builder.create();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the link and branches on its first path segment; unknown segments and links without a
     * path do nothing. For profile and post, the id is the last segment: a path of profile/abc
     * gives abc, but a bare profile path gives the word profile itself. The outer catch absorbs
     * any failed cast or start, so a bad link only prints a trace.
     */
    private void deeplink(String link) {
        try {
            Uri uri = Uri.parse(link);
            if (uri == null) return;
            List<String> segments = uri.getPathSegments();
            // Stops here when the link has no path, such as one that is only a scheme and host.
            if (segments == null || segments.size() <= 0) return;
            String path = segments.get(0);
            if (TextUtils.equals("profile", path)) {
                String id = segments.get(segments.size() - 1);
                String selectedTab = uri.getQueryParameter("selectedTab");
                if (!TextUtils.isEmpty(id)) {
                    // When this check returns true, a transparent screen with the browseProfile
                    // nudge opens instead of the profile being fetched.
                    if (Utility.shouldShowProfileBrowseNudge(null, null, id)) {
                        Intent intent = new Intent(context, TransparentActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("nudge", "browseProfile");
                        context.startActivity(intent);
                    } else {
                        fetchProfile(id, selectedTab);
                    }
                }
            } else if (TextUtils.equals("post", path)) {
                String id = segments.get(segments.size() - 1);
                // viewType stays as raw text here; fetchStory parses it after the request returns.
                String viewType = uri.getQueryParameter("viewType");
                if (!TextUtils.isEmpty(id)) {
                    fetchStory(id, viewType);
                }
            } else if (TextUtils.equals("draft", path)) {
                try {
                    Intent intent = new Intent(context, DraftActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("channel", path)) {
                try {
                    // A channel opens only when the id query parameter is present; filter is
                    // passed along even if absent.
                    String channelId = uri.getQueryParameter("id");
                    String channelFilter = uri.getQueryParameter("filter");
                    if (!TextUtils.isEmpty(channelId)) {
                        Intent intent = new Intent(context, ChannelActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("channelId", channelId);
                        intent.putExtra("filter", channelFilter);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("primePlans", path)) {
                try {
                    Intent intent = new Intent(context, PrimeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The whole original link is passed on rather than parsed here.
                    intent.putExtra("primeDeeplink", link);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("circleSupport", path)) {
                try {
                    // These helpers get the context cast to BrowserActivity and the whole link as
                    // text. Any other context type throws ClassCastException; the inner catch
                    // absorbs it here, and the outer catch does so for the branches below.
                    Utility.openFreshchatHelp((BrowserActivity) context, uri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("myReward", path)) {
                Utility.openRewardsDeeplink((BrowserActivity) context, uri.toString());
            } else if (TextUtils.equals("whatsappRedirect", path)) {
                Utility.openWhatsappChat((BrowserActivity) context, uri.toString());
            } else if (TextUtils.equals("createContent", path)) {
                Utility.openCreationDeeplink((BrowserActivity) context, uri.toString());
            } else if (TextUtils.equals("createCircle", path)) {
                Utility.openCreateChannel((BrowserActivity) context, uri.toString());
            } else if (TextUtils.equals("referEarn", path)) {
                try {
                    Intent intent = new Intent(context, ReferralActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("circleWallet", path)) {
                try {
                    Intent intent = new Intent(context, WalletActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("create", path)) {
                // Unlike the creation branches above, this helper gets no link, only the activity.
                Utility.openStoryDeeplink((BrowserActivity) context);
            } else if (TextUtils.equals("video", path)) {
                // Opens the video player only when a url query parameter is present.
                String videoUrl = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("url", videoUrl);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (TextUtils.equals("browse", path)) {
                // Opens the in-app browser on the url parameter with an optional label; nothing
                // happens when url is missing.
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("url", url);
                    String label = uri.getQueryParameter("label");
                    intent.putExtra("label", label);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (TextUtils.equals("raw", path)) {
                try {
                    String filter = uri.getQueryParameter("filter");
                    // The filter goes through resolvePlaceholders and then becomes the locality
                    // fragment's id.
                    filter = Utility.resolvePlaceholders(filter);
                    String basePath = uri.getQueryParameter("basePath");
                    String label = uri.getQueryParameter("label");
                    Intent intent;
                    intent = new Intent(context, PlaceHolderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.LOCALITY.name());
                    intent.putExtra("id", filter);
                    // An empty or missing label gives an empty name and title, never null.
                    if (!TextUtils.isEmpty(label)) {
                        intent.putExtra("name", label);
                        intent.putExtra("title", label);
                    } else {
                        intent.putExtra("name", "");
                        intent.putExtra("title", "");
                    }
                    intent.putExtra("basePath", basePath);
                    // The whole link is also passed as creationDeeplink.
                    intent.putExtra("creationDeeplink", uri.toString());
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog, then requests the profile asynchronously. circleService must be set: with
     * the one-argument constructor the call throws, the catch prints the trace, and nothing opens.
     * clone() gives a fresh Call each time, because a Retrofit Call can be enqueued only once.
     */
    private void fetchProfile(String userId, String selectedTab) {
        try {
            if (dialog != null)
                dialog.show();
            circleService.getProfileWV(userId).clone().enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, final Response<ProfileResponse> response) {
                    // On Android, Retrofit delivers callbacks on the main thread, so toasts and
                    // startActivity can run here directly.
                    try {
                        // A missing body, a null or false success flag, a missing profile, or a
                        // converted profile without an id all end in the same try-again toast.
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            if (response.body().getProfile() != null) {
                                Profile profile = EntityApiConverter.toProfile(response.body().getProfile());
                                if (profile.getId() != null) {
                                    openProfile(profile, selectedTab);
                                } else {
                                    Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dismissed after the try, so the dialog closes even when conversion or
                    // opening throws.
                    if (dialog != null) dialog.dismiss();
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    try {
                        // Dismissed first, so a failure in building the toast cannot leave the
                        // dialog showing.
                        if (dialog != null) dialog.dismiss();
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * Follows the same request pattern as fetchProfile, but for a post. The API's StoryData is
     * wrapped in a FeedData so EntityApiConverter.toStory can build a Story with the requested id.
     */
    private void fetchStory(String storyId, String viewType) {
        try {
            if (dialog != null)
                dialog.show();
            circleService.getStoryWV(storyId).clone().enqueue(new Callback<PostResponse>() {
                @Override
                public void onResponse(@NonNull Call<PostResponse> call, @NonNull final Response<PostResponse> response) {
                    try {
                        if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                            if (response.body().getFeedData() != null) {
                                StoryData storyData = response.body().getFeedData();
                                FeedData feedData = new FeedData();
                                feedData.setData(storyData);
                                Story story = EntityApiConverter.toStory(feedData, storyId);
                                try {
                                    // viewType comes from the link as text: "16" becomes 16. Null
                                    // or non-numeric text throws NumberFormatException, which is
                                    // caught here, so the story still opens with the converter's
                                    // view type.
                                    story.setViewType(Integer.parseInt(viewType));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                openStory(story);
                            } else {
                                Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dismissed after the try, so the dialog closes whether opening succeeded or
                    // threw.
                    if (dialog != null) dialog.dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<PostResponse> call, @NonNull Throwable t) {
                    try {
                        if (dialog != null) dialog.dismiss();
                        Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * Builds the same extras as the other profile openings, plus selectedTab. The name is joined
     * skipping empty parts: "Asha" with no last name gives "Asha", and no first name with "Rao"
     * gives " Rao".
     */
    private void openProfile(Profile profile, String selectedTab) {
        try {
            String id;
            String image = "";
            String number = "";
            String name = "";
            id = profile.getId();
            image = profile.getImage();
            // Concatenating with "" turns the number into text; a null reference would become the
            // text "null".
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
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
            intent.putExtra("name", name);
            intent.putExtra("id", id);
            intent.putExtra("image", image);
            intent.putExtra("number", number);
            intent.putExtra("title", "Profile");
            intent.putExtra("basePath", "");
            intent.putExtra("selectedTab", selectedTab);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the whole Story to PostDetailActivity as Gson JSON, along with its id; the comment fid
     * is added only when the story has comments.
     */
    private void openStory(Story story) {
        try {
            Intent intent = new Intent(context, PostDetailActivity.class);
            if (story.getComments() != null) {
                intent.putExtra("storyCommentFid", story.getComments().getFId());
            }
            intent.putExtra("from", "deeplink");
            intent.putExtra("comment_clicked", false);
            intent.putExtra("source", "MainNewActivity");
            intent.putExtra("story_id", story.getId());
            intent.putExtra("story", new Gson().toJson(story));
            // Null-checked before comparing, because unboxing a null view type would throw; only
            // view type 16 sets story_type_poll.
            intent.putExtra("story_type_poll", story.getViewType() != null && story.getViewType() == 16);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored profile as JSON only when an access token is also stored and non-empty.
     * Otherwise it returns null, and any exception while reading or serializing also yields null.
     */
    @JavascriptInterface
    public String getProfileData() {
        String result = null;
        try {
            ProfileData profileData = PreferenceManager.getProfile();
            if (profileData != null && !TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                result = new Gson().toJson(profileData, ProfileData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the stored device registration Data as JSON, or null when none is stored or when
     * reading or serializing throws.
     */
    @JavascriptInterface
    public String getDeviceData() {
        String result = null;
        try {
            Data data = PreferenceManager.getDevicesData();
            if (data != null) {
                result = new Gson().toJson(data, Data.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Ignores null or empty links and hands the rest to Commons.openDeeplink with the source
     * "webView"; it does not go through the private router above.
     */
    @JavascriptInterface
    public void handleDeeplink(String deepLink) {
        try {
            if (!TextUtils.isEmpty(deepLink)) {
                Commons.INSTANCE.openDeeplink(context, deepLink, "webView");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only broadcasts. Without a service it sends "webview_login_popup"; with one it sends
     * "webview_login_popup_mainActivity", so the constructor used decides which receiver reacts.
     */
    @JavascriptInterface
    public void showLoginPopup() {
        try {
            if (circleService == null) {
                Intent intent = new Intent("webview_login_popup");
                context.sendBroadcast(intent);
            } else {
                Intent intent = new Intent("webview_login_popup_mainActivity");
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike WebInterface.showToast, this catches any failure from making or showing the toast and
     * only prints the trace.
     */
    @JavascriptInterface
    public void showToast(String toast) {
        try {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
