/*
 * Shows a bottom popup that asks the user to share a community channel, filled from the extras of
 * the Intent that launched it. Tapping share either sends the text at once with a deeplink that
 * already exists, or first asks AppsFlyer to build a OneLink invite and then opens the system
 * share chooser. A newly built link is kept in the activity's fields, broadcast, and sent to the
 * server so that later shares reuse it. Close and back both play the exit slide before finishing.
 * The popup being seen, shared and having its clickable text tapped are each reported as a
 * COMMUNITY_SHARE_POPUP event to CleverTap.
 */
package news.circle.circle.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.bumptech.glide.Priority;

import java.util.HashMap;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import news.circle.circle.R;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.channels.DefDLRequest;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Commons;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dagger.Lazy;

@AndroidEntryPoint
public class CommunityShareNudgeActivity extends Hilt_CommunityShareNudgeActivity {

    /**
     * Lazy delays building the service until the first get(), which here happens only in
     * updateDeeplink.
     */
    @Inject
    public Lazy<CircleService> circleService;
    @Inject
    public Lazy<ClevertapRepository> clevertapRepository;
    @Inject
    public DeviceInfoUtils deviceInfoUtils;
    @Inject public Lazy<ClevertapUtils> clevertapUtils;
    public AppCompatImageView closeButton, channelImage;
    public FrameLayout popupContainer;
    public AppCompatTextView channelNameView, messageView, shareButton, clickableTextView;
    public ProgressBar progressBar;
    /**
     * Hold the launch extras channelId, name, shareText, defDL, clickMsg, clickDL, image and
     * display; getStringExtra gives null for any extra that is absent.
     */
    public String channelId, channelName, shareText, deeplink, clickMessage, clickDeeplink, imageUrl, displayMessage;
    /**
     * True once a usable deeplink exists, either from the isGen extra or after a OneLink has been
     * built; share() then skips generation and uses deeplink directly.
     */
    public boolean generated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_share_nudge);
        try {
            // A failure to lock portrait is only logged, so the popup still opens.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            channelId = getIntent().getStringExtra("channelId");
            channelName = getIntent().getStringExtra("name");
            shareText = getIntent().getStringExtra("shareText");
            deeplink = getIntent().getStringExtra("defDL");
            clickMessage = getIntent().getStringExtra("clickMsg");
            clickDeeplink = getIntent().getStringExtra("clickDL");
            imageUrl = getIntent().getStringExtra("image");
            displayMessage = getIntent().getStringExtra("display");
            generated = getIntent().getBooleanExtra("isGen", false);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs after the extras are read so the event carries the channel id, the name and the
        // click text.
        trackEvent("popupSeen");
        closeButton = findViewById(R.id.close_button);
        channelImage = findViewById(R.id.channel_image);
        popupContainer = findViewById(R.id.popup_container);
        channelNameView = findViewById(R.id.channel_name);
        messageView = findViewById(com.razorpay.R.id.message);
        shareButton = findViewById(R.id.share_text);
        clickableTextView = findViewById(R.id.clickable_text);
        progressBar = findViewById(R.id.progress_bar);
        // Starts in the idle state with the progress bar hidden and the share button shown;
        // generateOneLink swaps the two while a link request is running.
        progressBar.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);

        // The image is loaded only when a URL was passed; otherwise the layout's own drawable
        // stays in place.
        if (!TextUtils.isEmpty(imageUrl)){
            com.bumptech.glide.Glide.with(this).load(imageUrl).priority(Priority.HIGH).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(channelImage);
        }
        channelNameView.setText(channelName);
        messageView.setText(displayMessage);
        shareButton.setText(Utility.getLocalizedString(this, "str_share", R.string.str_share));

        // The secondary line appears only for a non-empty clickMsg, the same test trackEvent uses
        // for clickableTextPresent.
        if (!TextUtils.isEmpty(clickMessage)){
            clickableTextView.setVisibility(View.VISIBLE);
            clickableTextView.setText(clickMessage);
        }
        else {
            clickableTextView.setVisibility(View.GONE);
        }

        // Slides the popup up from the bottom; if loading the animation fails, the container is
        // still visible, just without the slide.
        try {
            popupContainer.setVisibility(View.VISIBLE);
            Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.enter_from_bottom_300);

            popupContainer.startAnimation(bottomUp);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        shareButton.setOnClickListener(this::onShareClicked);
        clickableTextView.setOnClickListener(this::onClickableTextClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the close handler so the exit slide plays before finish; only if that
        // throws does it fall back to the default back behaviour with a still transition.
        try {
            closeButton.performClick();
        }
        catch (Exception e){
            e.printStackTrace();
            super.onBackPressed();
            overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        }
    }

    private void onShareClicked(View v){
        share();
    }

    private void onClickableTextClicked(View v){
        try {
            // The link is opened only when clickDL is set, but the tap is tracked either way.
            if (!TextUtils.isEmpty(clickDeeplink)){
                openLink(this, clickDeeplink);
            }
            trackEvent("clickableTextClicked");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onCloseClicked(View v){
        try{
            popupContainer.setVisibility(View.GONE);
            Animation topDown = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.exit_from_bottom_300);
            // finish() waits for onAnimationEnd so the exit slide completes first; the still_anim
            // override replaces the default window transition.
            topDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    try{
                        finish();
                        overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) { }
                @Override
                public void onAnimationStart(Animation animation) { }
            });
            popupContainer.startAnimation(topDown);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the event from the current fields; ""+value turns null into the string "null", so
     * step, channelId and channelName are always present. Example: trackEvent("popupSeen") with no
     * clickMsg sends step=popupSeen and clickableTextPresent=false.
     */
    public final void trackEvent(String step){
        try {
            HashMap<String, Object> eventDetails = new HashMap<>();
            eventDetails.put("step", ""+step);
            eventDetails.put("channelId", ""+channelId);
            eventDetails.put("channelName", ""+channelName);
            if (!TextUtils.isEmpty(clickMessage)){
                eventDetails.put("clickableTextPresent", "true");
                eventDetails.put("clickableText", clickMessage);
            }
            else {
                eventDetails.put("clickableTextPresent", "false");
            }

            // The first get() builds the repository, and that first call is the popupSeen event in
            // onCreate.
            clevertapRepository.get().sendEvent(
                    "COMMUNITY_SHARE_POPUP",
                    eventDetails, clevertapUtils.get().getCleverTapId());
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * When generated is set, it shares shareText+deeplink at once; otherwise it hands off to
     * generateOneLink, which shares asynchronously. In both cases the channel is saved as shared
     * and popupShared is tracked straight away, before any link request has finished.
     */
    public final void share(){
        try{
            if (generated){
                // Text and link are joined with no separator, so any space or newline between them
                // must already be at the end of shareText.
                String shareData = shareText + deeplink;
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, shareData);
                share.setType("text/plain");
                // A null title leaves the chooser heading to the system.
                startActivity(Intent.createChooser(share, null));
            }
            else {
                generateOneLink();
            }
            Utility.saveSharedChannel(this, channelId);
            trackEvent("popupShared");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    // Keeps the generated link, announces it and saves it as the channel's default deeplink
    public final void updateDeeplink(String defaultDl){
        try {
            // Broadcasts first, then updates the state so that a later share() in this activity
            // reuses defaultDl without a new request.
            broadcastLinkGenerated(defaultDl);
            generated = true;
            deeplink = defaultDl;
            DefDLRequest defDLRequest = new DefDLRequest();
            defDLRequest.setDeeplink(defaultDl);
            // clone() enqueues a fresh copy of the Retrofit call; both callbacks are empty, so
            // neither success nor failure changes the popup.
            circleService.get().updateDefDeeplink(channelId, defDLRequest).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {

                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {

                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends an implicit broadcast with action channel_share_link_generated and extras cId and
     * defDl, which any receiver registered for that action can read.
     */
    public final void broadcastLinkGenerated(String defaultLink){
        try{
            Intent intent = new Intent("channel_share_link_generated");
            intent.putExtra("cId", channelId);
            intent.putExtra("defDl", defaultLink);
            sendBroadcast(intent);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds an invite link through AppsFlyer when stored device data supplies a OneLink id,
     * shares it, and saves it through updateDeeplink. When there is no id, or the request fails,
     * it shares the existing deeplink instead.
     */
    public final void generateOneLink(){
        try {
            Log.d("drr3c4rv: ", "generateOneLink");
            Data claims = PreferenceManager.getDevicesData();
            // Both a stored devices record and a non-empty OneLink id are needed; without either,
            // the else branch shares right away with no request.
            if (claims != null && !TextUtils.isEmpty(claims.getOneLinkId())) {
                // Hiding the button while the request runs also stops a second tap from starting
                // another request.
                shareButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                AppsFlyerLib.getInstance().setAppInviteOneLink(claims.getOneLinkId());
                LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(this);
                linkGenerator.setChannel("app_community_share");
                linkGenerator.setCampaign("community share link");
                linkGenerator.addParameter("purpose", "channel_joining");
                // ""+ turns a null channelId or androidId into the string "null" inside the link
                // parameters.
                linkGenerator.addParameter("channelId", ""+channelId);
                linkGenerator.addParameter("creatorDeviceId", ""+deviceInfoUtils.androidId);
                linkGenerator.generateLink(this, new CreateOneLinkHttpTask.ResponseListener() {
                    @Override
                    public void onResponse(String s) {
                        try{
                            // The listener can run off the main thread, so the view changes and
                            // startActivity are posted with runOnUiThread.
                            runOnUiThread(()->{
                                try{
                                    Log.d("drr3c4rv: ", "onResponse: "+s);
                                    String shareData = shareText + s;
                                    Intent share = new Intent();
                                    share.setAction(Intent.ACTION_SEND);
                                    share.putExtra(Intent.EXTRA_TEXT, shareData);
                                    share.setType("text/plain");
                                    startActivity(Intent.createChooser(share, null));
                                    // Runs after the chooser opens and stores s, so the next tap
                                    // on share skips generation.
                                    updateDeeplink(s);
                                    shareButton.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            });
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(String s) {
                        try{
                            runOnUiThread(()->{
                                try{
                                    Log.d("drr3c4rv: ", "onResponseError: "+s);
                                    // On error the previous deeplink (from defDL) is shared
                                    // instead; generated stays false, so the next tap tries to
                                    // generate again.
                                    String shareData = shareText + deeplink;
                                    Intent share = new Intent();
                                    share.setAction(Intent.ACTION_SEND);
                                    share.putExtra(Intent.EXTRA_TEXT, shareData);
                                    share.setType("text/plain");
                                    startActivity(Intent.createChooser(share, null));
                                    // Restores the idle state so the user can tap share again.
                                    shareButton.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            });
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
            else {

                // Fallback when there is no OneLink id: shares whatever deeplink came in the
                // extras.
                String shareData = shareText + deeplink;
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, shareData);
                share.setType("text/plain");
                startActivity(Intent.createChooser(share, null));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Passes the link to Commons.openDeeplink with the fixed string community_share_nudge as the
     * third argument; any exception is only logged.
     */
    public final void openLink(Activity activity, String value) {
        try {
            Commons.INSTANCE.openDeeplink(activity, value, "community_share_nudge");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
