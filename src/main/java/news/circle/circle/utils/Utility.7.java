package news.circle.circle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.tabs.TabLayout;
import com.userexperior.UserExperior;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import news.circle.circle.R;
import news.circle.circle.interfaces.CustomMicListener;
import news.circle.circle.repository.db.entities.AngryShare;
import news.circle.circle.repository.db.entities.LoveShare;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.db.entities.SadShare;
import news.circle.circle.repository.db.entities.SmileShare;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.locality.Language;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.deviceRegister.TabModeInfo;
import news.circle.circle.repository.networking.model.deviceRegister.TimeSlot;
import news.circle.circle.repository.networking.model.pagination.Stat;

/**
 * Static helpers shared across screens. Most of them catch every exception, log it and fall back
 * to a default instead of throwing.
 */
public class Utility {

    public static Integer selectedTabIndex;
    public static Integer postPageAdCounter;
    public static Integer imageGalleryAdCounter;
    public static String actionType;
    public static Integer allUploaded;
    public static CustomMicListener customMicListener;

    /**
     * Fills the reaction, comment and view counts under a story and hides each part that has
     * nothing to show. It also writes state back into the story: the label text and the animation
     * flags.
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
            // Each parseInt throws on a non-numeric total. The catch at the end then drops the
            // rest of the binding, and views already changed stay as they were set.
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
            // The views text is built only when there is a label, showViews is true and the story
            // has no generic media. Otherwise it stays empty and does not keep the row visible.
            if (story.getLabel() != null &&
                    !TextUtils.isEmpty(story.getLabel().getText())
                    && story.getShowViews() != null && story.getShowViews() && Utility.isGenericMediaAbsent(story)) {
                String viewsStr = Utility.getLocalizedString(activity, "str_views_2", R.string.str_views_2);
                viewsCountText = story.getLabel().getText() + " " + viewsStr;
            }
            int totalReactions = 0;
            boolean isLover = false, isHappy = false, isSad = false, isAngry = false;
            // Flags are checked in the order smile, sad, love, angry, so the last flagged one
            // wins. With both smile and angry flagged, the angry icon shows. With none flagged,
            // the love icon stays.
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


            // The whole row is hidden unless there are reactions, comments or views to show. When
            // it shows, centerView is hidden in its place.
            if (totalReactions > 0 || !TextUtils.isEmpty(viewsCountText)
                    || !TextUtils.isEmpty(commentsCountText)) {
                mainContainer.setVisibility(View.VISIBLE);
                if (centerView != null && centerView.getVisibility() == View.VISIBLE) {
                    centerView.setVisibility(View.GONE);
                }
                if (totalReactions > 0) {
                    reactionsBox.setVisibility(View.VISIBLE);
                    String totalReactText="";
                    // A non-integer label is shown as it is and turns off the click animation. An
                    // integer label is kept, except on a reaction click. On a click it is rebuilt
                    // from the summed totals and written back into the story, so later binds show
                    // the new count.
                    if (story.getReactionsLabel() != null && !TextUtils.isEmpty(story.getReactionsLabel().getText())) {
                        if (!Commons.INSTANCE.isInteger(story.getReactionsLabel().getText())) {
                            totalReactText = story.getReactionsLabel().getText();
                            fromReactionClick = false;
                        }
                        else {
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
                    // The singular word depends on the summed total, not on the label. A label
                    // such as "2" with one counted reaction still gets the singular word.
                    if (totalReactions == 1) {
                        String singleReactionStr = Utility.getLocalizedString(activity, "str_single_reaction", R.string.str_single_reaction);
                        reactionsStr = totalReactText + " " + singleReactionStr;
                    } else {
                        String reactionsPluralStr = Utility.getLocalizedString(activity, "str_reactions", R.string.str_reactions);
                        reactionsStr = totalReactText + " " + reactionsPluralStr;
                    }
                    // Reactions animate only on a reaction click with animation enabled. Clearing
                    // shouldAnimateReaction keeps later rebinds from replaying it.
                    if (needToAnimate) {
                        if (fromReactionClick)
                        {
                            Utility.animateCountText(activity, reactionsCount, reactionsStr);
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
                    reactionsBox.setOnClickListener(view -> onReactionListClicked(story, clevertapRepository, clevertapUtils, reaction, activity,view));

                } else {
                    reactionsBox.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(commentsCountText)) {
                    commentsBox.setVisibility(View.VISIBLE);
                    if (needToAnimate) {
                        // Comments animate once per story flag. The flag is cleared here so a
                        // rebind of the same story sets the text directly.
                        if (story.getShouldAnimateComment() != null && story.getShouldAnimateComment()) {
                            Utility.animateCountText(activity, commentsCount, commentsCountText);
                            story.setShouldAnimateComment(false);
                        } else {
                            commentsCount.setText(commentsCountText);
                        }
                    } else {
                        commentsCount.setText(commentsCountText);
                    }

                    // This relies on reactionsBox being set visible or gone above. Moving this
                    // block earlier would read a stale visibility. The dot only separates comments
                    // from a visible reaction count.
                    if (reactionsBox.getVisibility() == View.VISIBLE) {
                        commentDot.setVisibility(View.VISIBLE);
                    } else {
                        commentDot.setVisibility(View.GONE);
                    }
                } else {
                    commentsBox.setVisibility(View.GONE);
                }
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

    /**
     * This is sent through LocalBroadcastManager, so only receivers registered with it in this
     * process get it.
     */
    public static void sendActivityChangeBroadcast(View view) {
        try {
            Intent in = new Intent("news.circle.circle.activity_change_action");
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With en_IN the same list is returned unfiltered, and a null list stays null. Otherwise only
     * localities that list the current language code are kept, each once because of the break.
     * Localities with no languages are dropped. An exception yields an empty list.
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
     * Only the first stat labelled isFirstPost counts, and only the exact value "1" makes this
     * true. No profile or no such stat gives false.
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
     * Auto mode takes precedence over the threshold. The threshold is inclusive: with a threshold
     * of 4, four tabs fill the width and five scroll. A null info leaves the mode unchanged.
     */
    public static void configureTabMode(TabLayout tabLayout, TabModeInfo info, int tabCount) {
        try {
            if (info.isAutoMode()) {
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
     * The queue is the uploader's shared list, and the new medias are appended to it. Only one
     * item is started per call, and that item depends on the uploader's state. If it is neither
     * ready nor uploading, the medias just wait in the queue.
     */
    public static void addToUploadQueue(List<BaseMediaComponent> medias, Context context) {
        try {
            List<BaseMediaComponent> uploadQueue = SingletonMediaUploader.getInstance().getMediaComponents();
            if (uploadQueue == null)
                uploadQueue = new ArrayList<>();

            uploadQueue.addAll(medias);
            if (SingletonMediaUploader.getInstance().isReady()) {
                SingletonMediaUploader.getInstance().setReady(false);
                // The ready branch starts index 0 of the whole queue. If earlier items were
                // already queued, that is one of them and not necessarily one of the medias just
                // added.
                uploadQueue.get(0).setAddedToQueue(true);
                Utility.startUploadService(uploadQueue.get(0), context);
            } else if (SingletonMediaUploader.getInstance().isUploading()) {
                // The uploading flag is cleared before the next item is chosen. The loop then
                // marks and starts only the first item not yet added to the queue; later unmarked
                // items are left for another call.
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
                    // This is a global broadcast through the context, unlike the
                    // LocalBroadcastManager one above. Receivers of upload_error_broadcast must
                    // register with a context to get it.
                    Intent in = new Intent("upload_error_broadcast");
                    in.putExtra("cause", "uploadQueue done but next item not found");
                    in.putExtra("source", "UploadServiceByUtility");
                    context.sendBroadcast(in);
                }
            }

            // The list is written back on every successful path. A queue that was null is stored
            // as a new list here.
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
     * Same rules as the filter above, but with an explicit code. An empty langCode matches nothing
     * and gives an empty list.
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
     * A non-empty profileId decides on its own. Otherwise profileNumber is compared by string form
     * against the current number. Failing both, the ids of the two profiles are compared. A null
     * profile or no stored profile ends in the catch and returns false.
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
     * Recording starts when no device data is stored yet, or when the stored data asks for it.
     * Stored data that says not to record skips it.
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
     * This changes the list passed in: matched packages are removed from it. The result lists the
     * packages in SHARE_TARGET_PACKAGES order, then the optional Download entry, then the
     * unmatched rest in their original order. A null list gives null.
     */
    public static ArrayList<SharePackageInfo>
    sortSharePackages(ArrayList<SharePackageInfo> packages, Context context,
                      boolean needToShowSaveMedia) {
        if (packages == null)
            return null;
        ArrayList<SharePackageInfo> sorted = new ArrayList<>();
        for (int i = 0; i < Constants.SHARE_TARGET_PACKAGES.length; i++) {
            String packageName = Constants.SHARE_TARGET_PACKAGES[i];
            // Every entry with this package name is moved, so duplicates stay together at this
            // position.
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
     * 2g or slow-2g gives BAD on any screen. 4g gives EXCELLENT on large or medium screens and
     * GOOD on others. Any other type gives GOOD on large or medium screens and BAD otherwise.
     * Matching ignores case.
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

    /**
     * Matches only the media documents authority; a null uri throws.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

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
                // The dialog is shown only when at least one count is non-zero. Rows whose count
                // is zero or less are hidden.
                if (love != 0 || happy != 0 || sad != 0 || angry != 0) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(context, R.style.TransparentDialog);
                    adb.setCancelable(true);
                    // Inflating with a null root ignores the root layout params of the dialog
                    // layout.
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

    public static void saveConfigurationData(Context context, news.circle.circle.repository.networking.configs.Data data) {
        try {
            // Preferences are set up here if nothing has initialized them yet, so the reads below
            // do not fail.
            if (PreferenceManager.getPreferences() == null)
                PreferenceManager.initialize(context);
            // The old config must be read before setConfigs overwrites it. Otherwise the alarms of
            // the previous time slots could no longer be found and cancelled.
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
     * DAY_OF_WEEK runs from 1 for Sunday to 7, hence the minus one; MONTH is already zero-based.
     * So weekNames needs seven entries starting at Sunday, and monthNames twelve starting at
     * January. For example, DAY_OF_WEEK 3 and MONTH 2 on the 5th give weekNames[2] + ", 5 " +
     * monthNames[2]. The date uses the default time zone.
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
}
