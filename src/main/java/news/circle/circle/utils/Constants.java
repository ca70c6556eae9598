/*
 * Holds process-wide mutable state and a few fixed lookup values as static fields that any class
 * may read or overwrite. Nothing here is persisted: after a process restart every field starts
 * again at its initializer or default, which is false, 0 or null. A value read here is whatever
 * the most recent assignment anywhere in the app stored.
 */
package news.circle.circle.utils;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

public class Constants {

    public static boolean isCameraOpen;

    /**
     * A static reference to an Activity; it stays reachable until something overwrites or clears
     * it.
     */
    public static Activity currentActivity;

    /**
     * Ordinals follow the listed order, so inserting a constant shifts the ordinals of those after
     * it.
     */
    public enum FRAGMENT_TYPE {
        GENERIC, LIVE, PROFILE, PANCHANG, LOCALITY, POST
    }

    /**
     * Declares no members; as an abstract class it cannot be instantiated.
     */
    public abstract static class SHARE_SOURCE {
    }

    public abstract static class RECEIVER {
    }

    public abstract static class MEDIA_TYPE {
    }

    public abstract static class FILTER_TYPE {
    }

    /**
     * Declares no members; as a final class it cannot be subclassed.
     */
    public static final class SHARE_TYPE {
    }

    public static final class ONBOARDING_STATES {
    }

    /**
     * Null until assigned at runtime.
     */
    public static String appVersion;

    public static final class DownloadStatus {
    }

    public abstract static class VIEW_TYPE {
    }

    public abstract static class LANGUAGE_CODES {
    }


    public abstract static class STORY_COMMENT_VIEW_TYPE {
    }

    public abstract static class REACTION_TYPE {
    }

    public abstract static class MENU_TYPE {
    }

    /**
     * Android package names. The array reference is final, but any element can still be replaced
     * at runtime.
     */
    public final static String[] SHARE_TARGET_PACKAGES =
            new String[]{
                    "com.whatsapp",
                    "com.facebook.katana",
                    "com.android.mms",
                    "com.instagram.android",
                    "in.mohalla.sharechat",
                    "com.twitter.android",
                    "com.facebook.orca",
                    "com.zhiliaoapp.musically"
            };
    /**
     * These start false on each launch until code sets them.
     */
    public static  boolean isLoggedIn;
    public static  boolean isRefreshNeeded;
    public static  boolean isTabsLoaded;
    public static  boolean isInitialized;
    public static  boolean isSplashShown;

    /**
     * A fixed-size list from Arrays.asList: contains() is exact and case-sensitive, set() works,
     * and add or remove throws UnsupportedOperationException.
     */
    public static final  List<String> DEEPLINK_TYPES = Arrays.asList("post", "profile", "custom", "raw", "prompt", "draft", "circleSupport", "whatsappRedirect", "circleWallet", "video", "referEarn", "tabs", "createContent", "createCircle", "channel", "primePlans", "create", "editProfile", "polls", "pledge", "quizes", "browse", "intent", "panchang", "home", "rawWithTabs", "newsLetter", "myReward", "textShare");

    /**
     * Starts at 0 until assigned.
     */
    public static int maxRetryCount;

    public static boolean isSyncing;
    public static String cityName;
    public static String localityName;
    public static String deviceId;
    public static String sessionToken;
    public static boolean isPremium;
    public static boolean isUpdateRequired;

    public static boolean isDownloadEnabled;
    public static boolean isAdsEnabled;
    public static boolean isReactionsEnabled;
    public static boolean isCommentsEnabled;
    public static boolean isLocationEnabled;
    public static boolean isQuizEnabled;
    public static boolean isPollsEnabled;
    public static boolean isShareEnabled;
    public static boolean isPushEnabled;
    public static boolean isFirstRun;
    public static boolean isNightMode;

    public static String selectedTag;
    public static String lastTabId;
    /**
     * The only non-final string here with a non-null initial value.
     */
    public static String defaultCategory = "others";


    public static boolean isGuest;

    /**
     * The only flag here that starts true; the others default to false.
     */
    public static boolean isTooltipsEnabled = true;
    public static boolean isVideoAutoPlay;
    public static boolean isOfflineMode;

    /**
     * These three constants hold the same literal, so they are interchangeable wherever only the
     * string value is compared.
     */
    public static final String TRACK_CATEGORY_DOWNLOAD = "download";
    public static final String TRACK_ACTION_DOWNLOAD = "download";
    public static final String TRACK_LABEL_DOWNLOAD = "download";

    public static String APP_OPEN_FROM;
    public static String channelId;
    public static String channelIdToJoin;
    public static String channelName;
    public static String channelRole;
    public static String currentChannelId;
    public static String currentChannelName;
    public static String currentChannelRole;
    public static String deeplinkTab;
    public static String deferredChannelId;
    public static String pendingTabName;
    public static String selectedChannelId;
    public static String selectedChannelName;
    public static String selectedChannelRole;
    public static String userRole;
    public static String cachedTabsData;
    public static String clickedFrom;
    /**
     * Typed as Object, so a reader must cast to whatever type the writer stored.
     */
    public static Object pendingLoginData;
    /**
     * Starts at 0; nothing here bounds or resets it.
     */
    public static int unreadMessageCount;

    /**
     * Starts false unless set at runtime; it is a plain mutable field, not a compile-time
     * constant.
     */
    public static boolean IS_DEBUG;
    public static boolean channelOnStoryTooltipPending;
    public static boolean channelScreenOpen;
    public static boolean channelTooltipPending;
    public static boolean creationEnabled;
    public static boolean creationGuidelineTooltipShown;
    public static boolean creationTabVisited;
    public static boolean exploreFloatingTabEnabled;
    public static boolean exploreHintShown;
    public static boolean exploreTabVisited;
    public static boolean gamificationEnabled;
    public static boolean infoShown;
    public static boolean infoTabVisited;
    public static boolean isFirstTime;
    public static boolean isPointingHandShowing;
    public static boolean isProfileTopTabActive;
    public static boolean isStoryUploading;
    public static boolean isUploading;
    public static boolean mediaShareTooltipPending;
    public static boolean menuCountDisabled;
    public static boolean menuShown;
    public static boolean menuShownBefore;
    public static boolean menuShownThisSession;
    public static boolean menuHintShown;
    public static boolean menuHintDone;
    public static boolean nudgeSeen;
    public static boolean nudgeShown;
    public static boolean onboardingOpened;
    public static boolean pointingHandDisabled;
    public static boolean pointingHandSuppressed;
    public static boolean profileOnStoryTooltipPending;
    public static boolean profileRefreshRequired;
    public static boolean ratingShown;
    public static boolean reactionTooltipPending;
    public static boolean refreshAudioStory;
    public static boolean refreshImageStory;
    public static boolean refreshLinkStory;
    public static boolean refreshNeeded;
    public static boolean refreshPollStory;
    public static boolean refreshTextStory;
    public static boolean refreshVideoStory;
    public static boolean reportTooltipPending;
    public static boolean reportTooltipVisible;
    public static boolean sessionEngagementSent;
    public static boolean sessionEventSent;
    public static boolean showAudio;
    public static boolean showChannelOnStoryTooltip;
    public static boolean showCreationGuideline;
    public static boolean showCreationGuidelineTooltip;
    public static boolean showExtra;
    public static boolean showGuidelineShowcase;
    public static boolean showGuidelineTooltip;
    public static boolean showLink;
    public static boolean showMediaShareTooltip;
    public static boolean showNotificationTab;
    public static boolean showPoll;
    public static boolean showProfileOnStoryTooltip;
    public static boolean showReactionTooltip;
    public static boolean showReportTooltip;
    public static boolean showText;
    public static boolean showVideo;
    public static boolean showWaShareTooltip;
    public static boolean skipStoryInsertFromEdit;
    public static boolean skipStoryInsertFromShare;
    public static boolean storiesTabEnabled;
    public static boolean storiesTabFloating;
    public static boolean tabsLoadPending;
    public static boolean tooltipShown;
    public static boolean tooltipShownOnce;
    public static boolean uploadingStoryShown;
    public static boolean waShareTooltipPending;
    public static boolean waShareTooltipVisible;
}
