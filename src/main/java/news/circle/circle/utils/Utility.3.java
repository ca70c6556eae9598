package news.circle.circle.utils;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.AdClickListener;
import news.circle.circle.interfaces.CustomMicListener;
import news.circle.circle.interfaces.LoginListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.DataLevel2;
import news.circle.circle.repository.networking.locality.LatestData;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.ChannelSelectionActivity;
import news.circle.circle.view.activities.CreateChannelActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.PrimeActivity;
import news.circle.circle.view.activities.TransparentActivity;

import com.google.gson.reflect.TypeToken;

public class Utility {

    /**
     * Static slots hold at most one pending callback each. A later call overwrites an earlier one,
     * and the callback keeps its captured activity reachable until the slot is cleared.
     */
    public static LoginListener loginListener = null;
    public static CustomMicListener customMicListener = null;
    public static AdClickListener adClickListener = null;

    /**
     * File in the app's files directory that saveLocalitiesInFile overwrites and the locality
     * lookups read.
     */
    public static String localitiesFileName = "circle_localities.txt";

    /**
     * Returns the first media of a published story that has item type "generic", a video URL and
     * more than one image URL. Otherwise it returns null, including when an exception is thrown.
     */
    public static Media findGenericVideoMedia(Story story) {
        try {
            if (story != null && story.getContents() != null && !TextUtils.isEmpty(story.getStatus()) && story.getStatus().equals("published")) {
                for (Content content : story.getContents()) {
                    if (content.getMediaList() != null && content.getMediaList().size() > 0) {
                        for (Media media: content.getMediaList()) {
                            if (!TextUtils.isEmpty(media.getItemType()) && TextUtils.equals(media.getItemType(), "generic") && !TextUtils.isEmpty(media.getVideoUrl())) {
                                // A generic video with zero or one image URL is skipped.
                                if (media.getImgUrls() != null && media.getImgUrls().size() > 1) {
                                    return media;
                                }
                            }
                        }
                    }
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a whole percentage of the item's height that lies within the list's on-screen
     * bounds, from 0 to 100.
     */
    public static int getItemVisiblePercent(int position, RecyclerView recyclerView) {
        try {
            Rect recyclerViewVisibleRect = new Rect();
            recyclerView.getGlobalVisibleRect(recyclerViewVisibleRect);
            LinearLayoutManager layoutmanager = (LinearLayoutManager) recyclerView.getLayoutManager();
            Rect itemViewRect = new Rect();
            // Returns 0 when no view is laid out at this position. A layout manager that is null
            // or not a LinearLayoutManager, or a zero item height, throws, and that also ends in
            // 0.
            if (layoutmanager.findViewByPosition(position) != null) {
                layoutmanager.findViewByPosition(position).getGlobalVisibleRect(itemViewRect);
                if (itemViewRect.bottom >= recyclerViewVisibleRect.bottom) {
                    // The item reaches past the list's bottom edge, so its visible part runs from
                    // its top down to the list's bottom. For example, list bottom 1000, item top
                    // 700 and item height 600 give (1000 - 700) * 100 / 600 = 50 percent.
                    int visiblePercent = ((recyclerViewVisibleRect.bottom - itemViewRect.top) * 100) / layoutmanager.findViewByPosition(position).getHeight();
                    if (visiblePercent > 100) {
                        visiblePercent = 100;
                    }
                    return visiblePercent;
                } else {
                    // The item ends above the list's bottom edge, so its visible part runs from
                    // the list's top down to the item's bottom. For example, list top 200, item
                    // bottom 500 and height 600 give 50 percent. An item lying fully inside the
                    // list computes above 100 and is capped.
                    int visiblePercent = ((itemViewRect.bottom - recyclerViewVisibleRect.top) * 100) / layoutmanager.findViewByPosition(position).getHeight();
                    if (visiblePercent > 100) {
                        visiblePercent = 100;
                    }
                    return visiblePercent;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void saveFailedEvents(String data, Context context, String fileName) {
        try {
            Log.d("wdrf3dw: ", "saveFailedEvents called");
            if (!TextUtils.isEmpty(data)) {
                File file = new File(context.getFilesDir(), fileName);
                if(!file.exists()) {
                    Log.d("wdrf3dw: ", "file not exist");
                    boolean created = file.createNewFile();
                    Log.d("wdrf3dw: ", "file created : "+created);
                }
                // FileWriter is opened without append, so each call replaces the file's whole
                // content. Empty data skips the write and leaves any previous file as it was.
                FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(data);
                bufferedWriter.close();
                Log.d("wdrf3dw: ", "data wrote to file");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("wdrf3dw: ","saveFailedEvents exception: "+e.toString());
        }
    }

    /**
     * Positions 1 to 12 map to fixed start and end colours. Any other value, including 0 and
     * negatives, gets the same pair as position 1.
     */
    public static int[] getGradientColors(int position) {
        try {
            int[] gradients = new int[2];
            if (position == 1) {
                gradients[0] = Color.parseColor("#448BDE");
                gradients[1] = Color.parseColor("#00D4E7");
            } else if (position == 2) {
                gradients[0] = Color.parseColor("#FFAB56");
                gradients[1] = Color.parseColor("#FF8080");
            } else if (position == 3) {
                gradients[0] = Color.parseColor("#26B9EB");
                gradients[1] = Color.parseColor("#16C789");
            } else if (position == 4) {
                gradients[0] = Color.parseColor("#207B20");
                gradients[1] = Color.parseColor("#B4EB6D");
            } else if (position == 5) {
                gradients[0] = Color.parseColor("#AE44DF");
                gradients[1] = Color.parseColor("#F68787");
            } else if (position == 6) {
                gradients[0] = Color.parseColor("#FEFD70");
                gradients[1] = Color.parseColor("#F88F6F");
            } else if (position == 7) {
                gradients[0] = Color.parseColor("#A18CD1");
                gradients[1] = Color.parseColor("#FBC2EB");
            } else if (position == 8) {
                gradients[0] = Color.parseColor("#F2709C");
                gradients[1] = Color.parseColor("#FF9472");
            } else if (position == 9) {
                gradients[0] = Color.parseColor("#B6F492");
                gradients[1] = Color.parseColor("#338B93");
            } else if (position == 10) {
                gradients[0] = Color.parseColor("#17CDCD");
                gradients[1] = Color.parseColor("#17195F");
            } else if (position == 11) {
                gradients[0] = Color.parseColor("#79CBCA");
                gradients[1] = Color.parseColor("#0B5FC3");
            } else if (position == 12) {
                gradients[0] = Color.parseColor("#56DFDF");
                gradients[1] = Color.parseColor("#021CBA");
            } else {
                gradients[0] = Color.parseColor("#448BDE");
                gradients[1] = Color.parseColor("#00D4E7");
            }
            return gradients;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when parsing inside the try throws; it returns the position 1 pair.
        int[] gradients = new int[2];
        gradients[0] = Color.parseColor("#448BDE");
        gradients[1] = Color.parseColor("#00D4E7");
        return gradients;
    }

    /**
     * Opens channel creation directly when an access token exists. Otherwise login runs first and
     * the screen opens afterwards.
     */
    public static void openCreateChannel(Activity activity, String source) {
        try {
            if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                Intent intent = new Intent(activity, CreateChannelActivity.class);
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                // The channel screen is deferred until login completes; LoginTransparentActivity
                // is opened in the meantime.
                loginListener = new LoginListener() {
                    @Override
                    public void onLoginComplete() {
                        try {
                            Intent intent = new Intent(activity, CreateChannelActivity.class);
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clearing the slot after the one-shot callback releases the captured
                        // activity.
                        loginListener = null;
                    }
                };
                Intent intent = new Intent(activity, LoginTransparentActivity.class);
                intent.putExtra("source", "createCircle");
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveLocalitiesInFile(String data, Context context) {
        try {
            Log.d("redccrr: ", "saveLocalitiesInFile called");
            if (!TextUtils.isEmpty(data)) {
                File file = new File(context.getFilesDir(), localitiesFileName);
                if(!file.exists()) {
                    Log.d("redccrr: ", "file not exist");
                    boolean created = file.createNewFile();
                    Log.d("redccrr: ", "file created : "+created);
                }
                // The locality file is overwritten in full on every call. Empty data keeps the
                // last saved content.
                FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(data);
                bufferedWriter.close();
                Log.d("redccrr: ", "data wrote to file");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("redccrr: ","saveLocalitiesInFile exception: "+e.toString());
        }
    }

    /**
     * Returns null when the deeplink has no "id" query parameter or when parsing throws.
     */
    public static String getChannelIdFromDeeplink(ChannelInfo channelInfo) {
        try {
            Uri uri = Uri.parse(channelInfo.getDeeplink());
            return uri.getQueryParameter("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void handleDeeplink(String deeplink, Activity currentActivity, CircleService service) {
        try {
            // Only links starting with the circle.page host, in any letter case, are routed
            // in-app; every other link opens in BrowserActivity.
            if (deeplink.toLowerCase().startsWith("https://circle.page") || deeplink.toLowerCase().startsWith("http://circle.page")) {
                Uri uri = Uri.parse(deeplink);
                List<String> paths = uri.getPathSegments();
                if (paths != null && paths.size() > 0) {
                    String path = paths.get(0);
                    if (TextUtils.equals("channel", path)) {
                        String id = uri.getQueryParameter("id");
                        String selTab = uri.getQueryParameter("filter");
                        if (!TextUtils.isEmpty(id)) {
                            Intent intent = new Intent(currentActivity, ChannelActivity.class);
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("channelId", id);
                            intent.putExtra("filter", selTab);
                            currentActivity.startActivity(intent);
                        }
                    } else if (TextUtils.equals("primePlans", path)) {
                        Intent intent = new Intent(currentActivity, PrimeActivity.class);
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("primeDeeplink", deeplink);
                        currentActivity.startActivity(intent);
                    } else if (TextUtils.equals("post", path)) {
                        String id = paths.get(paths.size() - 1);
                        String viewType = uri.getQueryParameter("viewType");
                        if (!TextUtils.isEmpty(id)) {
                            fetchStory(id, viewType, service, currentActivity);
                        }
                    } else if (TextUtils.equals("profile", path)) {
                        String id = paths.get(paths.size() - 1);
                        String selTab = uri.getQueryParameter("selectedTab");
                        // A non-numeric profile id throws NumberFormatException here, and the
                        // outer catch then opens nothing.
                        Integer profileIdInt = Integer.parseInt(id);
                        if (Utility.shouldShowProfileBrowseNudge(null, profileIdInt, null)) {
                            Intent intent = new Intent(currentActivity, TransparentActivity.class);
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("nudge", "browseProfile");
                            currentActivity.startActivity(intent);
                            currentActivity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
                        } else {
                            fetchProfileAndOpen(id, service, currentActivity, selTab);
                        }
                    } else {
                        // An unknown first segment falls back to the browser. Unlike the in-app
                        // routes, this intent carries no FLAG_ACTIVITY_NEW_TASK.
                        Intent intent = new Intent(currentActivity, BrowserActivity.class);
                        intent.putExtra("url", deeplink);
                        currentActivity.startActivity(intent);
                    }
                }
            } else {
                Intent intent = new Intent(currentActivity, BrowserActivity.class);
                intent.putExtra("url", deeplink);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSharedChannel(Context context, String channelId) {
        try {
            List<String> sharedList = getSharedChannels(context);
            if (sharedList == null) {
                sharedList = new ArrayList<>();
            }
            // Ids are appended even when already present, unlike saveToEngagedList. The whole list
            // is then rewritten as JSON.
            sharedList.add(channelId);
            Type type = new TypeToken<List<String>>(){}.getType();
            String json = new Gson().toJson(sharedList, type);
            if (!TextUtils.isEmpty(json)) {
                File file = new File(context.getFilesDir(), "community_shared.txt");
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(json);
                bufferedWriter.close();
                // Runs only after the file was written without an exception.
                onChannelShared(context, channelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NewLocality getLocalityById(String id, Context context) {
        try {
            // Reads only the first LatestData entry and, inside it, the first DataLevel2,
            // preferring the visible list over the full one. A missing file, or any empty or
            // absent level, throws and yields null.
            LatestData latestData = (LatestData) getLocalitiesFromFile(context).getLatestData().get(0);
            DataLevel2 dataLevel2 = (DataLevel2) ((latestData.getData().getVisible() != null) ? latestData.getData().getVisible() : latestData.getData().getAll()).get(0);
            NewLocality locality = null;
            // the last matching locality across all states wins
            for (NewLocality state: dataLevel2.getLocalities()) {
                List<NewLocality> localityList = state.getLocalities();
                if (localityList != null && localityList.size() > 0) {
                    for (NewLocality newLoc: localityList) {
                        if (id.equals(newLoc.get_id())) {
                            locality = newLoc;
                        }
                    }
                }
            }
            return locality;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void openStoryDeeplink(Activity activity) {
        try {
            // The creation nudge takes precedence over login state.
            if (hasTouchPointAction("creation")) {
                Intent intent = new Intent(activity, TransparentActivity.class);
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "creation");
                activity.startActivity(intent);
            }  else if (!TextUtils.isEmpty(PreferenceManager.getAccessToken())) {
                Intent intent = new Intent(activity, ChannelSelectionActivity.class);
                intent.putExtra("postSource", "story_deeplink");
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else if (PreferenceManager.getDevicesData() == null || PreferenceManager.getDevicesData().isUpfrontSignForCreation()) {
                loginListener = new LoginListener() {
                    @Override
                    public void onLoginComplete() {
                        continueStoryCreation(activity);
                    }
                };
                Intent intent = new Intent(activity, LoginTransparentActivity.class);
                intent.putExtra("source", "createStory");
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ChannelSelectionActivity.class);
                intent.putExtra("postSource", "story_deeplink");
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            // Applied after every branch, so all four screens open with the same still animation.
            activity.overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveToEngagedList(Context context, String storyId) {
        try {
            Log.d("4rdcrv4: ", "saveToEngagedList : " + storyId);
            List<String> engagedList = getEngagedList(context);
            if (engagedList == null) {
                engagedList = new ArrayList<>();
            }
            // The engaged list stays free of duplicates: the file is rewritten only when a new id
            // is added.
            if (!engagedList.contains(storyId)) {
                engagedList.add(storyId);
                Type type = new TypeToken<List<String>>(){}.getType();
                String json = new Gson().toJson(engagedList, type);
                if (!TextUtils.isEmpty(json)) {
                    File file = new File(context.getFilesDir(), "engaged_stories.txt");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(json);
                    bufferedWriter.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the name of the first locality with this id, searched across all states. Returns ""
     * when nothing matches, when the name is empty, or when states or id is null.
     */
    public static String getLocalityName(String id, List<NewLocality> states) {
        NewLocality locality = null;
        try {
            // the first matching locality wins
            for (NewLocality state : states) {
                List<NewLocality> localityList = state.getLocalities();
                if (localityList != null && localityList.size() > 0) {
                    for (NewLocality newLoc : localityList) {
                        if (id.equals(newLoc.get_id())) {
                            locality = newLoc;
                            break;
                        }
                    }
                }
                if (locality != null) {
                    break;
                }
            }
            if (locality != null && !TextUtils.isEmpty(locality.getName())) {
                return locality.getName();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
