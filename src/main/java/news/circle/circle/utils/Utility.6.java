package news.circle.circle.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.google.gson.Gson;
import com.userexperior.UserExperior;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import news.circle.circle.R;
import news.circle.circle.interfaces.CustomJoinListener;
import news.circle.circle.interfaces.CustomMicListener;
import news.circle.circle.receiver.NetworkSpeedReceiver;
import news.circle.circle.repository.db.entities.Comments;
import news.circle.circle.repository.db.entities.Label;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.Language;
import news.circle.circle.repository.networking.model.pagination.Stat;
import news.circle.circle.repository.networking.model.tabs.Datum;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.model.tabs.TabTitle;

import com.google.gson.reflect.TypeToken;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import timber.log.Timber;

public class Utility {

    /**
     * Returns a link to the first tab whose type is "Tab", whose view type is "0" and whose name
     * contains "explore" in any case. Returns null when no tab matches or the tabs data is
     * missing.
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
        return ContextCompat.checkPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public static void cancelNetworkSpeedAlarm(Context context) {
        try {
            Intent intent = new Intent(context, NetworkSpeedReceiver.class);
            intent.setAction("NETWORK_SPEED_ACTION");
            // Cancelling only matches the scheduled alarm when component, action and request code
            // 1002 equal the ones used when it was set. Extras do not take part in the match.
            // FLAG_IMMUTABLE is required when targeting Android 12 or later.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 1002, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT |
                            PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Both steps run: the pending intent is invalidated, and the alarm is removed from
            // AlarmManager.
            pendingIntent.cancel();
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            Timber.logException(e);
        }
    }



    /**
     * Reads a JSON array of objects from the app's internal files directory. Returns null when the
     * file is missing, is empty, or fails to read or parse. Gson turns JSON numbers inside these
     * maps into Double.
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
                    // readLine strips line ends, so each line's newline is put back.
                    stringBuilder.append(sCurrentLine).append("\n");
                }
                String json = stringBuilder.toString();
                bufferedReader.close();
                if(!TextUtils.isEmpty(json)) {
                    Log.d("wdrf3dw: ", "file text non empty");
                    // The anonymous subclass keeps the full generic type, so Gson builds the
                    // nested list of maps rather than raw objects.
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
     * False whenever the profile, its activity or its followers entry is null.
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
     * Sizes the question card to a 3:2 box across the screen width less 20dp, then scales the
     * stored font size for this screen. For example, 1080px wide at density 3 loses 60px, giving
     * 1020px wide and 680px tall.
     */
    public static void setQuestionTextSize(FrameLayout questionPart, Story story) {
        try {
            AppCompatActivity activity = getAppCompatActivity(questionPart.getContext());
            AppCompatTextView textView = questionPart.findViewById(R.id.question_text);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels - Commons.instance.dpToPxInt(20);
            int finalHeight = (int) (width/1.5f);
            Log.d("ervv4rc3: ", "set size: finalheight: "+finalHeight);
            questionPart.getLayoutParams().height = finalHeight;
            questionPart.requestLayout();
            // Both values are stored on the story as text. A non-numeric size or density throws
            // here and is caught below, after the new height has already been applied.
            int fontSize = Integer.parseInt(story.getQuestionTextSize());
            float originDensity = Float.parseFloat(story.getScreenDensity());
            float deviceDensity = activity.getResources().getDisplayMetrics().density;
            Log.d("ervv4rc3: ", "set size: fontSize: "+fontSize);
            Log.d("ervv4rc3: ", "set size: originDensity: "+originDensity);
            Log.d("ervv4rc3: ", "set size: deviceDensity: "+deviceDensity);
            // The stored size was picked on a screen of originDensity. It is only shrunk when this
            // device is in a lower density bucket than that origin. Only the sizes 28, 24, 20 and
            // 18 are mapped; any other size leaves the text view's current size untouched.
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
    public static void dispatchEvent(String name, CircleService circleService,
                                     Activity context,
                                     String value) {
        fetchProfileAndOpen(name, circleService, context, value);
    }

    public static String getFileNameFromUrl(String urlString) {
        if (urlString == null) {
            return "";
        }
        try {
            final URL url = new URL(urlString);
            final String path = url.getHost();
            if (path.length() > 0 && urlString.endsWith(path)) {
                return "";
            }
        } catch (MalformedURLException e) {
            Timber.logException(e);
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
     * ACTION_SEND is checked first, and the data is not examined in that case. Otherwise only the
     * first path segment of the data URI decides, against Constants.DEEPLINK_TYPES.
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
     * Stores screen size in dp once, only from an Activity context, and skips the work once
     * dimensions exist. For example, 1080x2340px at density 2.75 is stored as about 392.7 x
     * 850.9dp.
     */
    public static void storeScreenMetrics(Context context) {
        if(!PreferenceManager.hasDeviceDimensions() && context instanceof Activity) {
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // A zero density would make the dp values infinite or NaN.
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
     * Returns the creation text whose key equals the current language code. Returns null when the
     * language code is empty, no entry matches, or there is no creation tab.
     */
    public static String getCreationText() {
        try {
            Tab tab = findCreationTab();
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
     * A null authority gives false, because the literal is the receiver of equals.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Any exception, such as a profile without a name or phone, skips the whole setUserProperties
     * call, city included.
     */
    public static void setUserExperiorProperties() {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();

            Profile profile = PreferenceManager.getProfile();
            if(profile != null) {
                String name = profile.getName().getFirst();
                String lastName = profile.getName().getLast();
                String email = profile.getEmail();
                // Without an email, one is built from the profile number.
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
     * Binds the footer row of a story card: reaction icons and count, comment count, time and
     * views, with dots separating the visible parts.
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

            // The total is text. A non-numeric value throws into the outer catch, which leaves the
            // whole footer as it was before this call.
            Comments comments = story.getComments();
            if(comments != null &&
                    (!TextUtils.isEmpty(comments.getTotal()) &&
                    (Integer.parseInt(comments.getTotal()) > 0))) {
                commentCountNumber = Integer.parseInt(comments.getTotal());
                // The singular word is used only for exactly one comment.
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
                // A null showViews counts as false.
                if (story.getShowViews() != null && story.getShowViews()) {
                    viewCountText = label.getText() + " " +
                            getLocalizedString(context, "label_views", R.string.label_views);
                }
            }

            // This has its own try so that a story without a time still gets the rest of the
            // footer bound.
            try {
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
            // The icon ends up as the last flagged reaction in the order smile, sad, love, angry,
            // so angry wins if several are flagged. An unflagged smile share resets the icon to
            // the default.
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

            // The whole footer row is hidden when there is nothing to show: no reactions, time,
            // views or comments.
            if(reactionCountNumber > 0 || !TextUtils.isEmpty(timeStr) || !TextUtils.isEmpty(viewCountText) || !TextUtils.isEmpty(commentCountText)) {
                repostCountPart.setVisibility(View.VISIBLE);

                // set reaction part
                if(reactionCountNumber > 0) {
                    reactionsBox.setVisibility(View.VISIBLE);

                    String reactionCountText = "";
                    boolean animateReactionText = false;
                    if (story.getReactionsLabel() != null && !TextUtils.isEmpty(story.getReactionsLabel().getText())) {
                        if (!Commons.instance.isInteger(story.getReactionsLabel().getText())) {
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

                    // Whatever the branches above chose, the displayed text is always the compact
                    // count plus the singular or plural word. Those branches only decide
                    // animateReactionText.
                    if(reactionCountNumber == 1) {
                        reactionCountText = formatCompactCount(reactionCountNumber) + " " +
                                getLocalizedString(context, "str_single_reaction", R.string.str_single_reaction);
                    }
                    else {
                        reactionCountText = formatCompactCount(reactionCountNumber) + " " +
                                getLocalizedString(context, "str_reactions", R.string.str_reactions);
                    }

                    // Animation needs both the caller's flag and animateReactionText. The story
                    // flag is then cleared so a later rebind of the same story sets the text
                    // without replaying the animation.
                    if (shouldAnimate) {
                        if (animateReactionText) {
                            animateCountText(context, reactionCount, reactionCountText);
                            story.setShouldAnimateReaction(false);
                        } else {
                            reactionCount.setText(reactionCountText);
                        }
                    } else {
                        reactionCount.setText(reactionCountText);
                    }


                    // The four slots are fixed: first is love, second smile, third sad, fourth
                    // angry. Any slot with a zero count is hidden rather than shifted.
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
                            animateCountText(context, commentCount, commentCountText);
                            story.setShouldAnimateComment(false);
                        } else {
                            commentCount.setText(commentCountText);
                        }
                    } else {
                        commentCount.setText(commentCountText);
                    }

                    // This reads the visibility set by the reaction part above, so the reaction
                    // part must stay bound before the comment part.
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
                    // Likewise depends on the time part having been bound just above.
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
     * Receivers must register for exactly this action string to get the broadcast.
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
     * Returns null when the locality is not found or has no languages, because the exception is
     * caught.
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
     * Only the first stat labelled isFirstComment is looked at. The result is true only when its
     * value is exactly "1".
     */
    public static boolean hasFirstCommentStat() {
        boolean res = false;
        try {
            Profile profile = PreferenceManager.getProfile();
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


    public static Integer cachedFirstInteger;


    public static Integer cachedSecondInteger;


    /**
     * A static reference keeps the listener, and anything it captures, reachable until it is
     * replaced or set to null.
     */
    public static CustomMicListener customMicListener;

    /**
     * Same lifetime rule as the listener above.
     */
    public static CustomJoinListener joinListener;


    public static Integer allUploaded;
}
