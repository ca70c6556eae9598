/*
 * Keeps the app's saved settings, session counters, tooltip flags and cached server objects in the
 * default SharedPreferences file, behind static getters and setters that each use a fixed key
 * string. initialize must run first: every other method except getPreferences dereferences the
 * static preferences field, directly or through another accessor, and throws NullPointerException
 * while it is still null. Plain values go straight through the typed put and get calls. Objects
 * and lists are turned into JSON with Gson when written and parsed again when read, so a missing
 * key usually reads back as null. Each write ends in apply, which updates the in-memory map at
 * once and saves to disk in the background. Several keys are shared by more than one method, such
 * as the tooltip, engagement and session counters, so renaming a key means changing every method
 * that uses it.
 */
package news.circle.circle.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import news.circle.circle.model.SelectionOverrideWrapper;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.configs.Data;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.Share;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.repository.networking.model.tabs.TabsResponse;
import news.circle.circle.repository.networking.model.uiconfig.UiConfigsResponse;

import com.google.gson.reflect.TypeToken;

public class PreferenceManager {

    /**
     * Backing store for every accessor below; it stays null until initialize assigns it.
     */
    public static SharedPreferences preferences;

    /**
     * Binds the class to the app's default preferences file for the given context. The defaults
     * returned by the getters only take effect after this has run.
     */
    public static void initialize(Context context) {
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Removes only the token; the profile and all other keys stay until clearProfile or clearAll.
     */
    public static void clearAccessToken() {
        preferences.edit().remove("access_token").apply();
    }

    public static String getAccessToken() {
        return preferences.getString("access_token", null);
    }

    /**
     * Overwrites any earlier token. A null argument removes the key, because SharedPreferences
     * treats putting a null string as a removal; the same holds for the other plain string setters
     * here.
     */
    public static void setAccessToken(String accessToken) {
        preferences.edit().putString("access_token", accessToken).apply();
    }

    public static void setFcmToken(String fcmToken) {
        preferences.edit().putString("fcm_token", fcmToken).apply();
    }

    public static String getFcmToken() {
        return preferences.getString("fcm_token", null);
    }

    /**
     * Removes only "profile". The "profile_info" copy that setProfile also writes stays in place,
     * so getProfileInfo can still return data after this call.
     */
    public static void clearProfile() {
        preferences.edit().remove("profile").apply();
    }

    public static void clearPendingNudge() {
        preferences.edit().remove("pending_nudge").apply();
    }

    /**
     * Stores the profile twice. The raw ProfileData JSON goes under "profile", and a copy
     * converted through EntityApiConverter.toProfile goes under "profile_info" by way of
     * setProfileInfo. getProfile and getUserId read the first key, getProfileInfo the second.
     */
    public static void setProfile(ProfileData profile) {
        // Gson turns a null profile into the text "null", which getProfile later parses back to
        // null.
        String profileString = new Gson().toJson(profile);
        preferences.edit().putString("profile", profileString).apply();
        PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(profile));
    }

    public static ProfileData getProfile() {
        String profileString = preferences.getString("profile", null);
        // Only a missing key gives null here. Malformed JSON is not caught, so Gson's exception
        // reaches the caller.
        if (profileString != null) {
            return new Gson().fromJson(profileString, ProfileData.class);
        }

        return null;
    }


    public static void setProfileInfo(Profile profile) {
        // Unlike setProfile, serialization errors are caught and printed here, so a failure leaves
        // the previous "profile_info" value unchanged.
        try {
            String profileString = new Gson().toJson(profile, Profile.class);
            // Skips only an empty result. A null profile still serializes to "null", which is
            // stored and later read back as null.
            if (!TextUtils.isEmpty(profileString))
                preferences.edit().putString("profile_info", profileString).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Profile getProfileInfo() {
        // Returns null when the key is missing or empty, or when the JSON fails to parse; parse
        // errors are printed, not thrown.
        try {
            String profileString = preferences.getString("profile_info", null);
            if (!TextUtils.isEmpty(profileString))
                return new Gson().fromJson(profileString, Profile.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setPendingNudge(String nudge) {
        preferences.edit().putString("pending_nudge", nudge).apply();
    }

    public static String getSkipped() {
        return preferences.getString("skipped", null);
    }

    public static void setSkipped(String skipped) {
        preferences.edit().putString("skipped", skipped).apply();
    }

    public static String getPendingNudge() {
        return preferences.getString("pending_nudge", null);
    }

    /**
     * Kept under its own key, apart from "profile". Writing here does not change "profile_info" or
     * what getUserId returns.
     */
    public static void setSignInProfile(ProfileData profile) {
        String profileString = new Gson().toJson(profile);
        preferences.edit().putString("sign_in_profile", profileString).apply();
    }

    public static ProfileData getSignInProfile() {
        String profileString = preferences.getString("sign_in_profile", null);
        if (profileString != null) {
            return new Gson().fromJson(profileString, ProfileData.class);
        }

        return null;
    }

    public static String getFilter() {
        return preferences.getString("filter", null);
    }

    public static void setFilter(String filter) {
        // A null filter is ignored rather than stored, so this method cannot clear a saved filter;
        // only clearAll removes it.
        if (filter != null) preferences.edit().putString("filter", filter).apply();
    }

    public static void setLocalityFlag(boolean value) {
        preferences.edit().putBoolean("locality_flag", value).apply();
    }

    public static boolean getLocalityFlag() {
        return preferences.getBoolean("locality_flag", false);
    }

    /**
     * "city", "city_id" and "city_name" are three independent keys, so setting one does not update
     * the other two.
     */
    public static String getCity() {
        return preferences.getString("city", null);
    }

    public static void setCity(String city) {
        preferences.edit().putString("city", city).apply();
    }

    public static String getCityId() {
        return preferences.getString("city_id", null);
    }

    public static void setCityId(String cityId) {
        preferences.edit().putString("city_id", cityId).apply();
    }

    public static String getCityName() {
        return preferences.getString("city_name", null);
    }

    public static void setCityName(String cityName) {
        preferences.edit().putString("city_name", cityName).apply();
    }

    public static String getCountryCode() {
        return preferences.getString("country_code", "91");
    }

    public static SharedPreferences getPreferences() {
        // Returns the same instance held in the static field, or null before initialize.
        return preferences;
    }

    public static void clearAll() throws IllegalStateException {
        // The lock is the class object, and no other method here takes it, so it only orders
        // concurrent clearAll calls against each other. clear drops every key at once, including
        // tokens, profile, counters and the one-way tooltip flags, so all getters fall back to
        // their defaults afterwards.
        synchronized (PreferenceManager.class) {
            preferences.edit().clear().apply();
        }
    }

    public static void setUserFeedbackCancel(int count) {
        // Stores the count exactly as given; nothing here increments it, so callers pass the new
        // total.
        preferences.edit().putInt("user_feedback_cancel", count).apply();
    }

    public static int getUserFeedbackCancel() {
        return preferences.getInt("user_feedback_cancel", 0);
    }

    public static void setNetworkEffectiveType(String effectiveType) {
        preferences.edit().putString("NETWORK_EFFECTIVE_TYPE", effectiveType).apply();
    }

    public static String getNetworkEffectiveType() {
        return preferences.getString("NETWORK_EFFECTIVE_TYPE", "2g");
    }

    /**
     * Density and the two dp sizes are stored under separate keys; hasDeviceDimensions checks all
     * three of them together.
     */
    public static void setDeviceDensity(float density) {
        preferences.edit().putFloat("DEVICE_DENSITY", density).apply();
    }

    public static float getDeviceDensity() {
        return preferences.getFloat("DEVICE_DENSITY", 0);
    }

    public static void setDeviceHeightDp(float heightDp) {
        preferences.edit().putFloat("DEVICE_HEIGHT_DP", heightDp).apply();
    }

    public static float getDeviceHeightDp() {
        return preferences.getFloat("DEVICE_HEIGHT_DP", 0);
    }

    public static void setDeviceWidthDp(float widthDp) {
        preferences.edit().putFloat("DEVICE_WIDTH_DP", widthDp).apply();
    }

    public static float getDeviceWidthDp() {
        return preferences.getFloat("DEVICE_WIDTH_DP", 0);
    }

    public static boolean hasDeviceDimensions() {
        // True only once height, width and density have all been stored as positive values. Each
        // getter defaults to 0, so a single missing value makes this false. For example, with
        // height 640 and width 360 stored but density unset, the density check is 0 > 0 and the
        // result is false.
        return getDeviceHeightDp() > 0 &&
                getDeviceWidthDp() > 0 &&
                getDeviceDensity() > 0;
    }

    public static DefaultTrackSelector.SelectionOverride getQualityTracks() {
        // A literal "null" never reaches the parse below, since the null branch of
        // setQualityTracks removes the key rather than storing text.
        String qualityTracksString = preferences.getString("quality_tracks", null);
        if (qualityTracksString != null) {
            // Malformed JSON throws from Gson here; nothing catches it.
            SelectionOverrideWrapper wrapper = new Gson().fromJson(qualityTracksString, SelectionOverrideWrapper.class);
            // Only groupIndex and tracks are read back. The length and hash values that
            // setQualityTracks writes into the wrapper are not passed on, because this
            // SelectionOverride constructor takes just the group index and the track indices.
            return new DefaultTrackSelector.SelectionOverride(wrapper.groupIndex, wrapper.tracks);
        }

        return null;
    }

    public static void setQualityTracks(DefaultTrackSelector.SelectionOverride qualityTracksSelection) {
        if (qualityTracksSelection != null) {
            // The ExoPlayer selection is copied field by field into SelectionOverrideWrapper, and
            // that wrapper is what Gson serializes.
            SelectionOverrideWrapper selectionOverrideWrapper = new SelectionOverrideWrapper(qualityTracksSelection.groupIndex,
                    qualityTracksSelection.tracks,
                    qualityTracksSelection.length,
                    qualityTracksSelection.hashCode(),
                    qualityTracksSelection.hashCode());
            String wrapperJson = new Gson().toJson(selectionOverrideWrapper, SelectionOverrideWrapper.class);
            preferences.edit().putString("quality_tracks", wrapperJson).apply();
        } else {
            // Putting a null string removes the key in SharedPreferences, so a later
            // getQualityTracks returns null.
            preferences.edit().putString("quality_tracks", null).apply();
        }
    }

    public static int getBadQualityResValue() {
        // Uses its own key, apart from "good_quality_res_value". The default of 100 lies below the
        // good default of 300, but nothing here requires stored values to keep that order.
        return preferences.getInt("bad_quality_res_value", 100);
    }

    public static void setBadQualityResValue(int badQualityResValue) {
        preferences.edit().putInt("bad_quality_res_value", badQualityResValue).apply();
    }

    public static int getGoodQualityResValue() {
        return preferences.getInt("good_quality_res_value", 300);
    }

    public static void setGoodQualityResValue(int goodQualityResValue) {
        preferences.edit().putInt("good_quality_res_value", goodQualityResValue).apply();
    }

    public static void setLanguageCode(String languageCode) {
        preferences.edit().putString("language_code", languageCode).apply();
    }

    public static NewLocality getCityLocality() {
        // Returns null when the key is absent. Otherwise each call parses a new NewLocality, so
        // changes made to the returned object are not saved unless it is passed back to a setter;
        // the same applies to the other JSON getters here.
        String newLocalityString = preferences.getString("city_locality", null);
        if (newLocalityString != null) {
            return new Gson().fromJson(newLocalityString, NewLocality.class);
        }

        return null;
    }

    public static String getLanguageCode() {
        return preferences.getString("language_code", null);
    }

    public static void setOnboardingState(String state) {
        preferences.edit().putString("onboarding_state", state).apply();
    }

    public static String getOnboardingState() {
        return preferences.getString("onboarding_state", null);
    }

    public static NewLocality getOnboardingStateLocality() {
        String newLocalityString = preferences.getString("onboarding_state_locality", null);
        if (newLocalityString != null) {
            return new Gson().fromJson(newLocalityString, NewLocality.class);
        }

        return null;
    }

    public static void setOnboardingStateLocality(NewLocality state) {
        // A null state is stored as the text "null", which getOnboardingStateLocality parses back
        // to null, so passing null works as a clear.
        String newLocalityString = new Gson().toJson(state);
        preferences.edit().putString("onboarding_state_locality", newLocalityString).apply();
    }

    public static NewLocality getOnboardingCityLocality() {
        String newLocalityString = preferences.getString("onboarding_city_locality", null);
        if (newLocalityString != null) {
            return new Gson().fromJson(newLocalityString, NewLocality.class);
        }

        return null;
    }

    public static void setOnboardingCityLocality(NewLocality city) {
        String newLocalityString = new Gson().toJson(city);
        preferences.edit().putString("onboarding_city_locality", newLocalityString).apply();
    }

    public static NewLocality getNewLocality() {
        String newLocalityString = preferences.getString("new_locality", null);
        if (newLocalityString != null) {
            return new Gson().fromJson(newLocalityString, NewLocality.class);
        }

        return null;
    }

    public static void setNewLocality(NewLocality newLocality) {
        // "new_locality", "state_locality", "tehsil_locality" and "thana_locality" are separate
        // keys, so saving one level leaves the others unchanged.
        String newLocalityString = new Gson().toJson(newLocality);
        preferences.edit().putString("new_locality", newLocalityString).apply();
    }

    public static NewLocality getStateLocality() {
        String stateLocalityString = preferences.getString("state_locality", null);
        if (stateLocalityString != null) {
            return new Gson().fromJson(stateLocalityString, NewLocality.class);
        }

        return null;
    }

    public static void setStateLocality(NewLocality stateLocality) {
        String stateLocalityString = new Gson().toJson(stateLocality);
        preferences.edit().putString("state_locality", stateLocalityString).apply();
    }

    public static NewLocality getTehsilLocality() {
        String tehsilLocalityString = preferences.getString("tehsil_locality", null);
        if (tehsilLocalityString != null) {
            return new Gson().fromJson(tehsilLocalityString, NewLocality.class);
        }

        return null;
    }

    public static void setTehsilLocality(NewLocality tehsilLocality) {
        String tehsilLocalityString = new Gson().toJson(tehsilLocality);
        preferences.edit().putString("tehsil_locality", tehsilLocalityString).apply();
    }

    public static int getCountForTehsilNudge() {
        return preferences.getInt("count_for_tehsil_nudge", 0);
    }

    public static void incrementCountForTehsilNudge() {
        // Reads and then writes the counter, so the first call on a missing key stores 0 + 1 = 1.
        // getTehsilIndex reads this same counter.
        preferences.edit().putInt("count_for_tehsil_nudge", getCountForTehsilNudge() + 1).apply();
    }

    public static void setThanaLocality(NewLocality thanaLocality) {
        String thanaLocalityString = new Gson().toJson(thanaLocality);
        preferences.edit().putString("thana_locality", thanaLocalityString).apply();
    }

    public static void setTabType(String tabType) {
        preferences.edit().putString("tab_type", tabType).apply();
    }

    public static String getTabType() {
        return preferences.getString("tab_type", null);
    }

    public static void setSelectedTopTab(String tabType) {
        // Writes "top_tab_type", the key that getTopTabType reads, even though the method names
        // differ.
        preferences.edit().putString("top_tab_type", tabType).apply();
    }

    public static String getTopTabType() {
        return preferences.getString("top_tab_type", null);
    }

    public static void setSelectedExploreTab(String exploreTabType) {
        preferences.edit().putString("explore_top_tab_type", exploreTabType).apply();
    }

    public static String getExploreTopTabType() {
        // Returns an empty string rather than null when unset, unlike getTabType and
        // getTopTabType; callers checking for null will not see an unset value.
        return preferences.getString("explore_top_tab_type", "");
    }

    public static void setNotificationTopTabType(String notificationTabType) {
        preferences.edit().putString("notification_top_tab_type", notificationTabType).apply();
    }

    public static String getNotificationTopTabType() {
        return preferences.getString("notification_top_tab_type", "");
    }

    public static void setTabTime(long timeMs) {
        preferences.edit().putLong("tab_time", timeMs).apply();
    }

    public static long getLastTabChangeTime() {
        // An unset time reads as the current clock, so the time since the last tab change works
        // out to about 0 until setTabTime runs. Example: at 5000 ms with nothing stored, 5000 -
        // 5000 = 0.
        return preferences.getLong("tab_time", System.currentTimeMillis());
    }

    public static void setTabsData(String tabsData) {
        // Stores the raw string as given, and getTabsData parses it as TabsResponse, so it must be
        // JSON that matches that type.
        preferences.edit().putString("tabs_data", tabsData).apply();
    }

    public static TabsResponse getTabsData() {
        String tabsDataString = preferences.getString("tabs_data", null);
        // With nothing stored, Gson receives null and returns null; malformed JSON throws to the
        // caller.
        return new Gson().fromJson(tabsDataString, TabsResponse.class);
    }


    public static UiConfigsResponse getUiConfigs() {
        String uiConfigs = preferences.getString("ui_configs", null);
        // Follows the same parsing rules as getTabsData, using the "ui_configs" key.
        return new Gson().fromJson(uiConfigs, UiConfigsResponse.class);
    }

    public static void setAutoPlayStatus(boolean status) {
        preferences.edit().putBoolean("auto_play_status", status).apply();
    }

    public static void setAutoStartDialogShow(boolean value) {
        preferences.edit().putBoolean("is_auto_start_dialog_show", value).apply();
    }

    public static void setConfigs(Data configs) {
        try {
            // Null configs are skipped, so this method cannot clear the key. Serialization errors
            // are printed and the old value is kept.
            if (configs != null) {
                String configsString = new Gson().toJson(configs, Data.class);
                preferences.edit().putString("configs", configsString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Data getConfigs() {
        // Returns null when the key is absent or the JSON cannot be parsed; parse errors are
        // printed instead of thrown.
        try {
            String configsString = preferences.getString("configs", null);
            if (configsString != null) {
                return new Gson().fromJson(configsString, Data.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setShareData(List<Share> data) {
        String profileString = new Gson().toJson(data, List.class);
        preferences.edit().putString("share_data", profileString).apply();
    }

    public static List<Share> getShareData() {
        String profileString = preferences.getString("share_data", null);
        if (profileString != null) {
            // The TypeToken carries the element type, so each entry is rebuilt as a Share object
            // rather than a generic map.
            return new Gson().fromJson(profileString, new TypeToken<List<Share>>() {
            }.getType());
        }

        return null;
    }

    public static void setDevicesData(news.circle.circle.repository.networking.model.deviceRegister.Data data) {
        try {
            // The full device JSON is written to the debug log before being saved. A null argument
            // serializes to "null", which passes the empty check and is stored.
            String profileString = new Gson().toJson(data);
            Log.d("ghvftgh: ", "saving device data: " + profileString);
            if (!TextUtils.isEmpty(profileString)) {
                preferences.edit().putString("devices_data", profileString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static news.circle.circle.repository.networking.model.deviceRegister.Data getDevicesData() {
        try {
            String profileString = preferences.getString("devices_data", null);
            // Returns null for a missing or empty value, and also for JSON that fails to parse.
            if (!TextUtils.isEmpty(profileString)) {
                return new Gson().fromJson(profileString,
                        news.circle.circle.repository.networking.model.deviceRegister.Data.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getRecentOptimizedResolutionWidth() {
        return preferences.getInt("RECENT_OPTIMIZED_RESOLUTION_WIDTH", 0);
    }

    public static void setRecentOptimizedResolutionWidth(int width) {
        preferences.edit().putInt("RECENT_OPTIMIZED_RESOLUTION_WIDTH", width).apply();
    }

    public static void setDeviceRegistered(String registered) {
        preferences.edit().putString("device_registered", registered).apply();
    }

    public static String getDeviceRegistered() {
        String deviceRegistered = preferences.getString("device_registered", null);
        if (deviceRegistered != null) {
            return deviceRegistered;
        }
        return null;
    }

    public static void setUpdateSessions(int sessions) {
        preferences.edit().putInt("update_sessions", sessions).apply();
    }

    public static void incrementUpdateSessions() {
        // Built on getUpdateSessions and setUpdateSessions, so a missing key becomes 1 after the
        // first call.
        setUpdateSessions(getUpdateSessions() + 1);
    }

    public static int getUpdateSessions() {
        return preferences.getInt("update_sessions", 0);
    }

    public static void setSessionTime(long time) {
        preferences.edit().putLong("session_time", time).apply();
    }

    public static long getSessionStartTime() {
        // Returns 0 when no session start has been stored.
        return preferences.getLong("session_time", 0);
    }

    public static void setLoadCount(int loadCount) {
        preferences.edit().putInt("load_count", loadCount).apply();
    }

    public static int getLoadCount() {
        return preferences.getInt("load_count", 0);
    }

    public static void setInfoClicked(boolean value) {
        preferences.edit().putBoolean("INFO_CLICKED", value).apply();
    }

    public static void incrementSessionCount() {
        // Raises the int "session_count" that getSessionCount reads. It is separate from the long
        // "user_session_count" that endSession raises.
        int sessionCount = preferences.getInt("session_count", 0) + 1;
        preferences.edit().putInt("session_count", sessionCount).apply();
    }

    public static void endSession() {
        // Raises the long counter that getUserSessionCount returns by one per call, for example 4
        // becomes 5. It leaves "session_count" untouched.
        long userSessionCount = getUserSessionCount() + 1;
        preferences.edit().putLong("user_session_count", userSessionCount).apply();
    }


    public static void setEngagementCount(int engagementCount) {
        preferences.edit().putInt("engagement_count", engagementCount).apply();
    }

    public static int getEngagementCount() {
        return preferences.getInt("engagement_count", 0);
    }

    public static void setEngagementCountForTooltip(int engagementCountForTooltip) {
        // Uses a separate key from "engagement_count", so incrementEngagementCount does not raise
        // this value.
        preferences.edit().putInt("engagement_count_for_tooltip", engagementCountForTooltip)
                .apply();
    }

    public static int getEngagementCountForTooltip() {
        return preferences.getInt("engagement_count_for_tooltip", 0);
    }

    public static void setCountForPollTooltip(int countForPollTooltip) {
        preferences.edit().putInt("count_for_poll_tooltip", countForPollTooltip).apply();
    }

    public static int getCountForPollTooltip() {
        // An unset counter reads -1, so callers can tell it apart from a stored 0; the quiz
        // counter below works the same way.
        return preferences.getInt("count_for_poll_tooltip", -1);
    }

    public static void setCountForQuizTooltip(int countForQuizTooltip) {
        preferences.edit().putInt("count_for_quiz_tooltip", countForQuizTooltip).apply();
    }

    public static int getCountForQuizTooltip() {
        return preferences.getInt("count_for_quiz_tooltip", -1);
    }

    public static void setTimesMenuShown(int timesMenuShown) {
        preferences.edit().putInt("times_menu_shown", timesMenuShown).apply();
    }

    public static int getTimesMenuShown() {
        return preferences.getInt("times_menu_shown", 0);
    }

    public static void setProfileMenuTooltip(int profileMenuTooltip) {
        preferences.edit().putInt("profile_menu_tooltip", profileMenuTooltip)
                .apply();
    }

    public static int getProfileMenuTooltip() {
        return preferences.getInt("profile_menu_tooltip", 0);
    }


    /**
     * Merges instead of replacing: the given ids are added to those already stored, so ids are
     * removed only by clearAll. Example: stored {a,b} plus {b,c} saves {a,b,c}.
     */
    public static void setSeenPolls(Set<String> seenPolls) {
        // Copies into a new HashSet first, because the set returned by getStringSet must not be
        // changed in place and a fresh instance is needed for the change to be recorded.
        Set<String> set = new HashSet<>(getSeenPolls());
        set.addAll(seenPolls);
        preferences.edit().putStringSet("seen_polls", set).apply();
    }

    public static Set<String> getSeenPolls() {
        // A missing key returns a new empty set. A stored set belongs to SharedPreferences and
        // must be treated as read-only, as setSeenPolls does.
        return preferences.getStringSet("seen_polls", new HashSet<String>());
    }

    public static void setStickyStories(List<Story> data) {
        // The TypeToken keeps the element type, so each Story is written with its own fields and
        // getStickyStories can restore the entries as Story objects.
        String profileString = new Gson().toJson(data, new TypeToken<List<Story>>() {
        }.getType());
        preferences.edit().putString("sticky_stories", profileString).apply();
    }

    public static List<Story> getStickyStories() {
        String profileString = preferences.getString("sticky_stories", null);
        if (profileString != null) {
            return new Gson().fromJson(profileString, new TypeToken<List<Story>>() {
            }.getType());
        }

        return null;
    }

    public static void setPlayerVolume(float playerVolume) {
        preferences.edit().putFloat("player_volume", playerVolume).apply();
    }

    public static float getPlayerVolume() {
        return preferences.getFloat("player_volume", 1.0f);
    }

    /**
     * Volume and mute use separate keys, so muting does not change the stored volume.
     */
    public static void setPlayerMuted(boolean playerMuted) {
        preferences.edit().putBoolean("player_muted", playerMuted).apply();
    }

    public static boolean getPlayerMuted() {
        return preferences.getBoolean("player_muted", false);
    }

    public static void setFeedScrolledEvents(ArrayList<HashMap<String, Object>> storyScrolled) {
        // Replaces the whole stored list on each call. Nothing is appended, so callers must pass
        // the complete list.
        String json = new Gson().toJson(storyScrolled,
                new TypeToken<ArrayList<HashMap<String, Object>>>() {
                }.getType());
        preferences.edit().putString("story_scrolled", json).apply();
    }

    public static ArrayList<HashMap<String, Object>> getFeedScrolledEvents() {
        String storyScrolledJsonString = preferences.getString("story_scrolled", null);
        return new Gson().fromJson(storyScrolledJsonString,
                new TypeToken<ArrayList<HashMap<String, Object>>>() {
                }.getType());
    }

    public static void setStoryViews(ArrayList<HashMap<String, Object>> storyViews) {
        // Replaces the whole list in the same way as setFeedScrolledEvents, under the
        // "story_views" key.
        String json = new Gson().toJson(storyViews,
                new TypeToken<ArrayList<HashMap<String, Object>>>() {
                }.getType());
        preferences.edit().putString("story_views", json).apply();
    }

    /**
     * Same as getFeedScrolledEvents: null when unset, and numeric values are read back as Double.
     */
    public static ArrayList<HashMap<String, Object>> getStoryViews() {
        String storyViewsJsonString = preferences.getString("story_views", null);
        return new Gson().fromJson(storyViewsJsonString,
                new TypeToken<ArrayList<HashMap<String, Object>>>() {
                }.getType());
    }

    public static void markReportTooltipShown() {
        // One-way flag: only true is ever written, and only clearAll resets it. The other
        // mark…Shown methods below work the same way, as do setBothMediaTooltipShown,
        // setFeedbackTooltipShown, setInviteTooltipShown, setOnboardingChannelsShown and
        // setCitySubscribedDialogShown.
        preferences.edit().putBoolean("report_tooltip", true).apply();
    }

    public static boolean getReportTooltip() {
        return preferences.getBoolean("report_tooltip", false);
    }

    public static void markCommentTooltipShown() {
        preferences.edit().putBoolean("comment_tooltip", true).apply();
    }

    public static boolean getCommentTooltip() {
        return preferences.getBoolean("comment_tooltip", false);
    }

    public static void markReactionTooltipShown() {
        preferences.edit().putBoolean("reaction_tooltip", true).apply();
    }

    public static boolean getReactionTooltip() {
        return preferences.getBoolean("reaction_tooltip", false);
    }

    public static boolean getAutoPlayStatus() {
        // Auto-play counts as on until setAutoPlayStatus(false) is stored.
        return preferences.getBoolean("auto_play_status", true);
    }

    public static void setShowLanguageFragment(boolean data) {
        preferences.edit().putBoolean("show_language_fragment", data).apply();
    }

    public static boolean getOtherCityDialog() {
        return preferences.getBoolean("other_city_dialog", false);
    }

    public static void markOtherCityDialogShown() {
        preferences.edit().putBoolean("other_city_dialog", true).apply();
    }

    public static long getUserSessionCount() {
        return preferences.getLong("user_session_count", 0);
    }

    public static void markReviewDialogStatusShown() {
        preferences.edit().putBoolean("review_dialog_status", true).apply();
    }

    public static boolean getReviewDialogStatus() {
        return preferences.getBoolean("review_dialog_status", false);
    }

    public static int getTooltipCount() {
        return preferences.getInt("tooltip_count", 0);
    }

    public static int getCreationGuidelineTooltipCount() {
        return preferences.getInt("creation_guideline_tooltip_count", 0);
    }

    public static void setCreationGuidelineTooltipCount(int count) {
        preferences.edit().putInt("creation_guideline_tooltip_count", count).apply();
    }

    public static void incrementTooltipCount() {
        // Shares "tooltip_count" with setTooltipCounter, so a later setTooltipCounter call
        // overwrites whatever the increments have added up to.
        int tooltipCount = getTooltipCount() + 1;
        preferences.edit().putInt("tooltip_count", tooltipCount).apply();
    }

    public static void markWaShareTooltipShown() {
        preferences.edit().putBoolean("wa_share_tooltip", true).apply();
    }

    public static boolean getWaShareTooltip() {
        return preferences.getBoolean("wa_share_tooltip", false);
    }

    public static void markCreationTooltipShown() {
        preferences.edit().putBoolean("creation_tooltip", true).apply();
    }

    public static boolean isCreationTooltipShown() {
        return preferences.getBoolean("creation_tooltip", false);
    }

    public static boolean getTitleTooltip() {
        return preferences.getBoolean("title_tooltip", false);
    }

    public static void markTitleTooltipShown() {
        preferences.edit().putBoolean("title_tooltip", true).apply();
    }

    public static boolean getMediaShareTooltip() {
        return preferences.getBoolean("media_share_tooltip", false);
    }

    public static void markMediaShareTooltipShown() {
        preferences.edit().putBoolean("media_share_tooltip", true).apply();
    }

    public static boolean getMediaEditTooltip() {
        return preferences.getBoolean("media_edit_tooltip", false);
    }

    public static void markMediaEditTooltipShown() {
        preferences.edit().putBoolean("media_edit_tooltip", true).apply();
    }

    public static boolean isBothMediaTooltipShown() {
        return preferences.getBoolean("both_media_tooltip", false);
    }

    public static void setBothMediaTooltipShown() {
        preferences.edit().putBoolean("both_media_tooltip", true).apply();
    }

    public static boolean getJoinedCircleTooltip() {
        return preferences.getBoolean("joined_circle_tooltip", false);
    }

    public static void markJoinedCircleTooltipShown() {
        preferences.edit().putBoolean("joined_circle_tooltip", true).apply();
    }

    public static boolean getRemoveJobTooltip() {
        return preferences.getBoolean("remove_job_tooltip", false);
    }

    public static void markRemoveJobTooltipShown() {
        preferences.edit().putBoolean("remove_job_tooltip", true).apply();
    }

    public static void setAppInstalled(boolean appInstalled) {
        preferences.edit().putBoolean("app_installed", appInstalled).apply();
    }

    public static boolean getAppInstalled() {
        return preferences.getBoolean("app_installed", false);
    }

    public static void setGoogleReferralSent(boolean referralSent) {
        preferences.edit().putBoolean("referral_sent", referralSent).apply();
    }

    public static boolean isGoogleReferralSent() {
        return preferences.getBoolean("referral_sent", false);
    }

    public static boolean isExploreTooltipShown() {
        return preferences.getBoolean("explore_tooltip", false);
    }

    public static void markExploreTooltipShown() {
        preferences.edit().putBoolean("explore_tooltip", true).apply();
    }

    public static boolean isFeedbackTooltipShown() {
        return preferences.getBoolean("feedback_tooltip", false);
    }

    public static void setFeedbackTooltipShown() {
        preferences.edit().putBoolean("feedback_tooltip", true).apply();
    }

    public static boolean getVoTooltip() {
        return preferences.getBoolean("vo_tooltip", false);
    }

    public static void markVoTooltipShown() {
        preferences.edit().putBoolean("vo_tooltip", true).apply();
    }

    public static boolean isProfileTooltipShown() {
        return preferences.getBoolean("profile_tooltip", false);
    }

    public static void markProfileTooltipShown() {
        preferences.edit().putBoolean("profile_tooltip", true).apply();
    }

    public static boolean getJobSearchTooltip() {
        return preferences.getBoolean("job_search_tooltip", false);
    }

    public static void markJobSearchTooltipShown() {
        preferences.edit().putBoolean("job_search_tooltip", true).apply();
    }

    public static boolean isHomeTooltipShown() {
        return preferences.getBoolean("home_tab_tooltip", false);
    }

    public static void markHomeTabTooltipShown() {
        preferences.edit().putBoolean("home_tab_tooltip", true).apply();
    }

    public static boolean isNotificationTooltipShown() {
        return preferences.getBoolean("notification_tab_tooltip", false);
    }

    public static void markNotificationTabTooltipShown() {
        preferences.edit().putBoolean("notification_tab_tooltip", true).apply();
    }

    public static boolean isInviteTooltipShown() {
        return preferences.getBoolean("invite_tab_tooltip", false);
    }

    public static void setInviteTooltipShown() {
        preferences.edit().putBoolean("invite_tab_tooltip", true).apply();
    }

    public static boolean getProfileOnStoryTooltip() {
        return preferences.getBoolean("profile_on_story_tooltip", false);
    }

    public static void markProfileOnStoryTooltipShown() {
        preferences.edit().putBoolean("profile_on_story_tooltip", true).apply();
    }

    public static boolean getChannelOnStoryTooltip() {
        return preferences.getBoolean("channel_on_story_tooltip", false);
    }

    public static void markChannelOnStoryTooltipShown() {
        preferences.edit().putBoolean("channel_on_story_tooltip", true).apply();
    }

    public static void setOnboardingChannelsShown() {
        preferences.edit().putBoolean("onboarding_channels_shown", true).apply();
    }

    public static boolean getOnboardingChannelsShown() {
        return preferences.getBoolean("onboarding_channels_shown", false);
    }

    public static List<String> getSelectedOnboardingChannels() {
        try {
            String selectedChannelsJson =
                    preferences.getString("selected_onboarding_channels", null);
            // Returns null both when the key is missing and, below, when the JSON fails to parse;
            // the error is printed, not thrown.
            if (selectedChannelsJson == null) return null;
            return new Gson().fromJson(selectedChannelsJson, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean getFirstTimeWhatsappShare() {
        // Defaults to true, so a read before anything is stored reports a first-time share.
        // setFirstTimeWhatsappShare stores whatever boolean is passed as remove.
        return preferences.getBoolean("first_time_whatsapp_share", true);
    }

    public static void setFirstTimeWhatsappShare(boolean remove) {
        preferences.edit().putBoolean("first_time_whatsapp_share", remove).apply();
    }


    public static boolean getHoroscopeSubscribed() {
        return preferences.getBoolean("horoscope_subscribed", false);
    }

    public static void setHoroscopeSubscribed(boolean subscribed) {
        preferences.edit().putBoolean("horoscope_subscribed", subscribed).apply();
    }

    public static boolean getHoroscopeNotNowClick() {
        // False until the form's "not now" is tapped.
        return preferences.getBoolean("horoscope_not_now_click", false);
    }

    public static void setHoroscopeNotNowClick(boolean notNowClick) {
        preferences.edit().putBoolean("horoscope_not_now_click", notNowClick).apply();
    }

    public static String getUserId() {
        // Derived from the full stored profile rather than its own key. It returns null after
        // clearProfile or when no profile was saved, each call parses the whole profile JSON, and
        // malformed JSON throws from getProfile.
        ProfileData profile = getProfile();
        return profile != null ? profile.getId() : null;
    }

    public static int getSessionCount() {
        // Reads the counter that incrementSessionCount raises.
        return preferences.getInt("session_count", 0);
    }

    public static void markMainScreenOpened() {
        preferences.edit().putBoolean("main_screen_opened", true).apply();
    }

    public static void setTooltipCounter(int tooltipCount) {
        // Writes the same "tooltip_count" key that incrementTooltipCount raises and
        // getTooltipCount reads.
        preferences.edit().putInt("tooltip_count", tooltipCount).apply();
    }

    public static void incrementEngagementCount() {
        // Uses the same key as setEngagementCount; on a missing key the count goes from 0 to 1.
        int engagementCount = getEngagementCount() + 1;
        preferences.edit().putInt("engagement_count", engagementCount).apply();
    }

    public static void setChatUserRestored(boolean restored) {
        preferences.edit().putBoolean("chat_user_restored", restored).apply();
    }

    public static void setLocalitiesSaved(boolean saved) {
        preferences.edit().putBoolean("localities_saved", saved).apply();
    }

    public static void setRatingCounter(int ratingCounter) {
        preferences.edit().putInt("rating_counter", ratingCounter).apply();
    }

    public static String getRedirectUrl() {
        return preferences.getString("redirect_url", null);
    }

    public static void setRedirectSource(String redirectUrl) {
        // Writes the "redirect_url" key that getRedirectUrl reads.
        preferences.edit().putString("redirect_url", redirectUrl).apply();
    }

    // The app opens that SplashActivity counts for the tehsil nudge.
    public static int getTehsilIndex() {
        // Has no key of its own; it returns the "count_for_tehsil_nudge" value.
        return getCountForTehsilNudge();
    }

    public static String getLocationLevel() {
        return preferences.getString("location_level", null);
    }

    public static boolean isDownloadAnimationEnabled() {
        return preferences.getBoolean("download_animation_enabled", false);
    }

    public static int getStoryPromptCount() {
        return preferences.getInt("story_prompt_count", 0);
    }

    public static int getStoryUpdateCount() {
        return preferences.getInt("story_update_count", 0);
    }

    public static int getGuidelineHintShownCount() {
        return preferences.getInt("guideline_hint_shown_count", 0);
    }

    public static int getGuidelineShowcaseCount() {
        return preferences.getInt("guideline_showcase_count", 0);
    }

    public static int getGuidelineTooltipCount() {
        // Its key is distinct from "creation_guideline_tooltip_count", "tooltip_count" and
        // "tooltip_shown_count", so these counters change independently.
        return preferences.getInt("guideline_tooltip_count", 0);
    }

    public static void setGuidelineTooltipCount(int count) {
        preferences.edit().putInt("guideline_tooltip_count", count).apply();
    }

    public static int getFeedbackNudgeCrossCount() {
        return preferences.getInt("feedback_nudge_cross_count", 0);
    }

    public static void setFeedbackNudgeCrossCount(int count) {
        preferences.edit().putInt("feedback_nudge_cross_count", count).apply();
    }

    public static int getTooltipShownCount() {
        return preferences.getInt("tooltip_shown_count", 0);
    }

    public static void setTooltipShownCount(int count) {
        preferences.edit().putInt("tooltip_shown_count", count).apply();
    }

    public static boolean isCitySubscribedDialogShown() {
        return preferences.getBoolean("city_subscribed_dialog", false);
    }

    public static void setCitySubscribedDialogShown() {
        preferences.edit().putBoolean("city_subscribed_dialog", true).apply();
    }
}
