package news.circle.circle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.circle.circle.R;
import news.circle.circle.interfaces.AdClickListener;
import news.circle.circle.interfaces.CustomMicListener;
import news.circle.circle.interfaces.LoginListener;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.creation.campaign.CampaignData;
import news.circle.circle.repository.networking.model.tabs.Datum;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.model.tabs.TabsResponse;
import news.circle.circle.view.activities.ChannelSelectionActivity;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.activities.InfoWebViewActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.RewardsActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.dialogs.ChooseThanaDialog;

import com.google.gson.reflect.TypeToken;

public class Utility
{
    /**
     * These single static slots hold one callback each for the whole process. The last assignment
     * wins.
     */
    public static AdClickListener adClickListener;
    public static LoginListener loginListener;
    public static CustomMicListener customMicListener;
    public static Integer cachedValue;

    public static void openCreationDeeplink(Activity ct, String deeplinkUrl) {
        try {
            // When a creation touch-point action is pending, the deeplink is not parsed at all.
            // TransparentActivity is opened instead.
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

                // Without templates, a missing channel id or name still leads somewhere, to
                // ChannelSelectionActivity. With templates, the same missing values open nothing.
                if (!TextUtils.isEmpty(templates))
                {
                    // getQueryParameter has already decoded the value once. This is a second
                    // decode pass, so an escape sequence that survives the first pass is decoded
                    // again before Gson sees it.
                    templates = Uri.decode(templates);
                    if (!TextUtils.isEmpty(templates))
                    {
                        Type collectionType = new TypeToken<List<TemplateData>>(){}.getType();
                        // Malformed template JSON throws here. The outer catch swallows it and
                        // nothing is launched.
                        List<TemplateData> templateList = new Gson().fromJson(templates, collectionType);
                        // The web-template path needs exactly one template. A list of two or more
                        // falls through to plain CreationActivity and no template id is passed.
                        if (templateList != null && templateList.size() == 1)
                        {
                            TemplateData singleTemplate = templateList.get(0);
                            if (singleTemplate.getType() != null && singleTemplate.getType().equals("web"))
                            {
                                // Both a profile and a non-empty access token count as logged in.
                                // Without either, the user is sent to login first.
                                if (PreferenceManager.getProfileInfo() != null && !TextUtils.isEmpty(PreferenceManager.getAccessToken()))
                                {
                                    // A null flag counts as not mandatory, so the template opens
                                    // without a location check.
                                    if (PreferenceManager.getProfileInfo().getTehsilMandatoryForCreation() != null &&
                                            PreferenceManager.getProfileInfo().getTehsilMandatoryForCreation())
                                    {
                                        if (hasLocation())
                                        {
                                            Intent intent = new Intent(ct, InfoWebViewActivity.class);
                                            intent.putExtra("template", new Gson().toJson(singleTemplate, TemplateData.class));
                                            intent.putExtra("channelId", channelId);
                                            intent.putExtra("type", "new");
                                            // A missing campaignId becomes the literal text "null"
                                            // here, not an empty extra.
                                            intent.putExtra("campaignId", ""+campaignId);
                                            intent.putExtra("tags", tags);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            ct.startActivity(intent);
                                        }
                                        else
                                        {
                                            // The broadcast carries the same extras as the
                                            // InfoWebViewActivity launch. It is sent before the
                                            // dialog is shown.
                                            Intent broadCastIntent = new Intent("show_thana_selection_dialog");
                                            broadCastIntent.putExtra("template", new Gson().toJson(singleTemplate, TemplateData.class));
                                            broadCastIntent.putExtra("channelId", channelId);
                                            broadCastIntent.putExtra("type", "new");
                                            broadCastIntent.putExtra("campaignId", ""+campaignId);
                                            broadCastIntent.putExtra("tags", tags);
                                            ct.sendBroadcast(broadCastIntent);

                                            // The dialog reads the view models and action key from
                                            // MainNewActivity's static fields, so they must be set
                                            // before this runs.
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
                                    // The static listener holds this retry until login finishes.
                                    // Any later assignment replaces it, so only the most recent
                                    // pending creation is resumed.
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
                                        intent.putExtra("selectedTemplateId", singleTemplate.getId()+"");
                                    }
                                    if (!TextUtils.isEmpty(channelColor))
                                    {
                                        intent.putExtra("channelColor", "#"+channelColor);
                                    }
                                    else
                                    {
                                        // Fallback colour for a deeplink without "color". A given
                                        // colour is taken without '#' and gets it prepended.
                                        intent.putExtra("channelColor", "#7B1FA2");
                                    }
                                    // CampaignData is attached only when tags or a campaignId is
                                    // present. Tags must be a JSON array of strings. Malformed
                                    // JSON throws, and the outer catch then means no screen opens.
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
                        // Used when no templates are given and the channel id or name is missing.
                        // The flag tells the selection screen not to continue into creation.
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

    public static AppCompatActivity getAppCompatActivity(Context ctx) {
        if (ctx == null) {
            return null;
        }
        if (ctx instanceof AppCompatActivity) {
            return (AppCompatActivity)ctx;
        }
        // Unwraps nested wrappers one level per call until an AppCompatActivity is found. A plain
        // Activity is also a ContextWrapper, so it is unwrapped past, and an application context
        // ends in null.
        if (ctx instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper)ctx;
            return getAppCompatActivity(contextWrapper.getBaseContext());
        }
        return null;
    }

    public static Drawable getRoundColorDrawable(String clusterId, Context context)
    {
        if (TextUtils.isEmpty(clusterId))
        {
            clusterId = "0";
        }
        // Only the last character of clusterId picks the colour, so "c-1234" gives 4 and the
        // greenhaze drawable. An empty or null id is treated as "0". A last character that is not
        // a digit makes parseInt throw, and this method has no catch, so the exception reaches the
        // caller.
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

    public static void openRewardsDeeplink(Activity ct, String deeplinkUrl)
    {
        try {
            Uri uri = Uri.parse(deeplinkUrl);
            String selectedTab = uri.getQueryParameter("selectedTab");
            String storyId = uri.getQueryParameter("storyId");

            Log.d("cdaadgshj", ""+selectedTab +" "+ storyId);

            // Missing query parameters are passed on as null extras. RewardsActivity opens either
            // way.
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

    public static void sendInstallAttributes(
        Map<String, Object> map, ClevertapRepository cleverTapRepository, ClevertapUtils cleverTapUtils,
        CircleService circleService, HashMap<String, Object> deviceRegisterData
    )
    {
        try {
            // A missing "is_first_launch" key throws on toString. The catch then skips both the
            // channel join and the event. Any value other than the text "true" also sends nothing.
            if ("true".equals(map.get("is_first_launch").toString()))
            {
                if (map.containsKey("purpose") && map.containsKey("channelId"))
                {
                    // A purpose or channelId that is not a String throws ClassCastException. The
                    // catch then drops the Install_Attributes event too.
                    String purpose = (String) map.get("purpose");
                    String channelId = (String) map.get("channelId");
                    if (!TextUtils.isEmpty(purpose) && !TextUtils.isEmpty(channelId))
                    {
                        if (purpose.equals("channel_joining"))
                        {
                            // The channel id must be stored before device registration, which runs
                            // right after.
                            Constants.channelIdToJoin = channelId;
                            registerDeviceForLogin(circleService, deviceRegisterData);
                        }
                    }
                }
                HashMap<String, Object> properties = new HashMap<>();
                for (String key : map.keySet())
                {
                    // Null values and values whose text is "null" in any case are left out. Every
                    // kept value is sent as its string form, so 3 becomes "3".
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
        try {
            // File lives in the app's internal files directory
            File fl = new File(context.getFilesDir(),"community_engagements.txt");
            if (fl.exists())
            {
                StringBuilder text = new StringBuilder();
                FileReader fr = new FileReader(fl.getAbsoluteFile());
                BufferedReader br = new BufferedReader(fr);
                String line;
                // Every line gets "\n" appended, so any non-empty file yields non-empty text. Only
                // an empty file or a missing file returns null without parsing.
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
                    // With Object as the value type, Gson reads JSON numbers as Double, so a
                    // stored 5 comes back as 5.0. Parse or read errors also end in null.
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
        try {
            Uri uri = Uri.parse(deeplinkUrl);
            String appPackage = uri.getQueryParameter("package");
            String shareText = uri.getQueryParameter("text");

            // The target app is used only when both package and text are present. Text alone opens
            // the system chooser, and missing text does nothing.
            if (!TextUtils.isEmpty(appPackage) && !TextUtils.isEmpty(shareText))
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage(appPackage);
                // CLEAR_TASK together with NEW_TASK clears the target's task before the share
                // screen starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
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

    public static void sendCommentDeleteBroadcast(Activity ctx, String parent, String child)
    {
        try {
            Log.d("gfhgcty: " , "sendCommentDeleteBroadcast: parent " + parent);
            Log.d("gfhgcty: ", "sendCommentDeleteBroadcast: child " + child);
            // This is an implicit broadcast, so a receiver must register this exact action string.
            // A null parent or child is sent as a null extra.
            Intent intent = new Intent("comment_deleted_action");
            intent.putExtra("parent", parent);
            intent.putExtra("child", child);
            ctx.sendBroadcast(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static Tab getFloatingTab()
    {
        try {
            TabsResponse tabsResponse = PreferenceManager.getTabsData();
            if (tabsResponse != null && tabsResponse.isSuccess() && tabsResponse.getData() != null && tabsResponse.getData().size() > 0)
            {
                // Returns the first tab with view type "12" and floating set to TRUE. Later
                // matches are never seen.
                for (Datum datum : tabsResponse.getData())
                {
                    Tab tab = datum.getData();
                    // A tab with a null view type throws here. The catch then ends the whole scan,
                    // so null is returned even if a later tab would have matched.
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

    public static void openWhatsappChat(final Activity ctx, String deeplinkUrl) {
        try {
            Uri uri = Uri.parse(deeplinkUrl);
            String mobile = uri.getQueryParameter("number");
            String msg = uri.getQueryParameter("text");
            String errorMsg = uri.getQueryParameter("errorMessage");
            // Without a number nothing happens, and errorMessage is not shown either.
            if (!TextUtils.isEmpty(mobile)) {
                PackageManager packageManager = ctx.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The number from the deeplink is appended after the fixed "91" prefix exactly as
                // given.
                String url = "https://api.whatsapp.com/send?phone="+"91"+mobile;
                if (!TextUtils.isEmpty(msg))
                {
                    // URLEncoder encodes in form style, so a space in the message becomes '+'.
                    url += "&text="+ URLEncoder.encode(msg,"UTF-8");
                }
                intent.setPackage("com.whatsapp");
                intent = resolveSharePackage(ctx, intent, "com.whatsapp");
                // The data is set after resolveSharePackage returns, so it applies to whatever
                // intent that call gives back.
                intent.setData(Uri.parse(url));
                // When nothing can handle the intent, the toast appears only if the deeplink
                // supplied errorMessage. Otherwise the failure is silent.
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

    public static void logFirebaseEvent(Context context, String key, Bundle paramBundle)
    {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            // Logging errors are swallowed, so a failed event never reaches the caller.
            firebaseAnalytics.logEvent(key, paramBundle);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String[] getWeekdayNames(Context context)
    {
        // Index 0 is Sunday, so Calendar.DAY_OF_WEEK minus 1 indexes this array: MONDAY (2) gives
        // 1, "monday".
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
            // The sign-in call runs only when mAuth.e() returns null. Otherwise the token is
            // ignored and just logged.
            if (mAuth.e() == null)
            {
                mAuth.i(token)
                        .c(task -> logFirebaseAuthResult(task));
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

    public static void setStoryActionTexts(LinearLayoutCompat wrapper, Story story)
    {
        try {
            AppCompatActivity ctx = getAppCompatActivity(wrapper.getContext());
            // These casts require AppCompatTextView. Any other view type throws, the catch skips
            // every update, and the texts stay as they were.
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

            // Labels are always set, but they are shown only when the flag is TRUE. A null flag
            // hides them like false.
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
}
