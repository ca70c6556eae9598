/*
 * Copies four Remote Config values into PreferenceManager: the good and bad resolution numbers,
 * plus flags for the auto-start dialog and the language fragment.
 */
package news.circle.circle.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigCommon {

    public static String goodQualityResolutionKey = "good_quality_resolution";
    public static String badQualityResolutionKey = "bad_quality_resolution";
    public static void applyConfig(FirebaseRemoteConfig remoteConfig){
        try {
            // getLong is narrowed to int, so a value outside the int range keeps only its low 32
            // bits.
            int goodQuality = (int) remoteConfig.getLong(goodQualityResolutionKey);
            PreferenceManager.setGoodQualityResValue(goodQuality);
            int badQuality = (int) remoteConfig.getLong(badQualityResolutionKey);
            PreferenceManager.setBadQualityResValue(badQuality);
            boolean isShowAutoStartDialogShow = remoteConfig.getBoolean("is_auto_start_dialog_show");
            PreferenceManager.setAutoStartDialogShow(isShowAutoStartDialogShow);
            boolean isShowLanguageFragment = remoteConfig.getBoolean("show_language_fragment");
            PreferenceManager.setShowLanguageFragment(isShowLanguageFragment);
        } catch (Exception e) {
            // Any exception stops the copy where it happened: values written before it stay
            // stored, and later ones keep their previous setting.
            timber.log.Timber.e(e);
        }
    }
}
