package news.circle.circle.view.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.Lazy;
import dagger.hilt.android.AndroidEntryPoint;

import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.PermissionCallback;
import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.entities.Locality;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.Tag;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.activity.MetaData;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.ExceptionLoggerCallback;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.PlayerActivity;
import news.circle.circle.view.activities.ProfileActivity;
import news.circle.circle.view.activities.TransparentActivity;

/**
 * Base of the card feeds (RecyclerViewFragment, BackendRecyclerViewFragment). It holds the
 * injected services and the host activity, which is known from attach on, so onCreateView can
 * already use it. It is the feed adapters' CardClickListener: a reaction is sent as an activity,
 * and taps on a video, a profile, a locality or a tag open their screens, as on the post page.
 */
@AndroidEntryPoint
public class CardFragment extends Hilt_CardFragment implements CardClickListener {

    @Inject
    public Lazy<CircleService> circleServiceProvider;

    @Inject
    public Lazy<CircleDatabase> circleDatabaseProvider;

    @Inject
    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    /**
     * The host activity, set on attach. Subclasses set it again in onActivityCreated.
     */
    public AppCompatActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getActivity();
        }
    }

    /**
     * Null before attach and after detach, like getActivity.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /**
     * The host activity, for calls that want it as a Context or as an Activity.
     */
    public FragmentActivity getHostContext() {
        return getActivity();
    }

    /**
     * Sends the reaction on the story (POST /activities through createReaction). The story's
     * number goes along as metadata.
     */
    @Override
    public void onStoryAction(Story story, String event) {
        try {
            Action action = new Action();
            action.setValue(event);
            ArrayList<MetaData> metaDataList = new ArrayList<>();
            MetaData metaData = new MetaData();
            metaData.setStoryNumber(story.getNumber() + "");
            metaDataList.add(metaData);
            action.setMetaData(metaDataList);
            ActivityRequest request = new ActivityRequest();
            request.setAction(action);
            ActivityObject activityObject = new ActivityObject();
            activityObject.setType("stories");
            activityObject.setValue(Utility.firstUnderscoreSegment(story.getId()));
            request.setObject(activityObject);
            circleServiceProvider.get().createReaction(request).enqueue(new ExceptionLoggerCallback<>(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the tag's feed. A tap without a tag does nothing.
     */
    @Override
    public void onTagClick(Tag tag) {
        if (tag == null || getHostActivity() == null) {
            return;
        }
        Intent intent = new Intent(getHostActivity(), ProfileActivity.class);
        intent.putExtra("type", "tags");
        intent.putExtra("id", tag.getId());
        intent.putExtra("name", tag.getName());
        startActivity(intent);
    }

    /**
     * A tapped card (an explore category) opens its deeplink; story cards open through the
     * adapters' own openStory.
     */
    @Override
    public void onStoryClick(Story story) {
        if (story != null && !TextUtils.isEmpty(story.getDeepLink())) {
            Commons.INSTANCE.openDeeplink(getHostActivity(), story.getDeepLink(), "explore");
        }
    }

    /**
     * Opens the profile page of the person.
     */
    @Override
    public void onProfileClick(Profile profile) {
        if (profile == null || TextUtils.isEmpty(profile.getId()) || getHostActivity() == null) {
            return;
        }
        String fullName = "";
        Name name = profile.getName();
        if (name != null) {
            if (!TextUtils.isEmpty(name.getFirst())) {
                fullName = fullName.concat(name.getFirst());
            }
            if (!TextUtils.isEmpty(name.getLast())) {
                fullName = fullName.concat(" ").concat(name.getLast());
            }
        }
        Intent intent = new Intent(getHostActivity(), PlaceHolderActivity.class);
        intent.putExtra("fragmentType", Constants.FRAGMENT_TYPE.PROFILE.name());
        intent.putExtra("id", profile.getId());
        intent.putExtra("name", fullName);
        intent.putExtra("image", profile.getImage());
        intent.putExtra("number", "" + profile.getNumber());
        intent.putExtra("title", "Profile");
        intent.putExtra("basePath", "");
        startActivity(intent);
    }

    /**
     * Opens the feed of the locality.
     */
    @Override
    public void onLocalityClick(Locality locality) {
        if (locality == null || getHostActivity() == null) {
            return;
        }
        Intent intent = new Intent(getHostActivity(), ProfileActivity.class);
        intent.putExtra("type", "locality");
        intent.putExtra("id", locality.get_id());
        intent.putExtra("name", locality.getThana());
        startActivity(intent);
    }

    /**
     * Plays the story's video. An active "videoPlay" touch point shows its nudge instead, and an
     * interstitial for it plays first when one is available.
     */
    @Override
    public void onMediaAction(Story story, int posInAdapter, Media media, String event, Pair[] objects, Bundle bundle) {
        FragmentActivity host = getHostActivity();
        if (host == null) {
            return;
        }
        try {
            if (Utility.hasTouchPointAction("videoPlay")) {
                Intent nudgeIntent = new Intent(host, TransparentActivity.class);
                nudgeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                nudgeIntent.putExtra("nudge", "videoPlay");
                startActivity(nudgeIntent);
            } else if (Utility.isAdAvailable("videoPlay")) {
                Utility.customAdListener = () -> openPlayer(story, media, event, posInAdapter);
                Utility.showInterstitialForAction(host, "videoPlay");
            } else {
                openPlayer(story, media, event, posInAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openPlayer(Story story, Media media, String posterUrl, int position) {
        FragmentActivity host = getHostActivity();
        if (host == null) {
            return;
        }
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("news.circle.circle.activity_change_action"));
        host.sendBroadcast(new Intent("finish_older_player_instance"));
        Bundle mediaBundle = new Bundle();
        mediaBundle.putParcelable("media", media);
        Intent playerIntent = new Intent(host, PlayerActivity.class);
        playerIntent.putExtra("bundle", mediaBundle);
        playerIntent.putExtra("posterUrl", posterUrl);
        playerIntent.putExtra("id", story.getId());
        playerIntent.putExtra("position", position);
        playerIntent.putExtra("story", new Gson().toJson(story, Story.class));
        startActivity(playerIntent);
    }

    /**
     * The card waiting for the answer to the contacts permission request; the cards ask with
     * request code 127.
     */
    public PermissionCallback permissionCallback;

    /**
     * A card's "contact" action needs the contacts permission. Held already, the card goes on at
     * once; else it is asked for, and the card hears the answer in onRequestPermissionsResult.
     */
    @Override
    public void onStoryPermissionRequest(int requestCode, Story story, PermissionCallback callback) {
        FragmentActivity host = getHostActivity();
        if (host == null || callback == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        permissionCallback = callback;
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            callback.onPermissionRationale();
        }
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallback;
        if (requestCode != 127 || callback == null) {
            return;
        }
        permissionCallback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            callback.onPermissionDenied();
        } else {
            // Denied with "don't ask again": the system no longer shows the request.
            callback.onPermissionPermanentlyDenied();
        }
    }
}
