package news.circle.circle.utils;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

/**
 * Process-wide mutable statics with no synchronization. Every value returns to its initializer
 * when the process restarts.
 */
public class Constants {

    public static boolean isCameraOpen;

    public static Activity currentActivity;

    public enum FRAGMENT_TYPE {
        GENERIC, LIVE, PROFILE, PANCHANG, LOCALITY, POST
    }

    public abstract static class SHARE_SOURCE {
    }

    public abstract static class RECEIVER {
    }

    public abstract static class MEDIA_TYPE {
    }

    public abstract static class FILTER_TYPE {
    }

    public static final class SHARE_TYPE {
    }

    public static final class ONBOARDING_STATES {
    }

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
     * Android package names, matched as exact strings.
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
    public static  boolean isLoggedIn;
    public static  boolean isRefreshNeeded;
    public static  boolean isTabsLoaded;
    public static  boolean isInitialized;
    public static  boolean isSplashShown;

    /**
     * Accepted deeplink types, matched case-sensitively by contains. Arrays.asList gives a
     * fixed-size list, so add and remove throw.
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
     * Only this and isTooltipsEnabled have initializers. Other booleans start false, numbers 0 and
     * strings null.
     */
    public static String defaultCategory = "others";


    public static boolean isGuest;

    public static boolean isTooltipsEnabled = true;
    public static boolean isVideoAutoPlay;
    public static boolean isOfflineMode;

}
