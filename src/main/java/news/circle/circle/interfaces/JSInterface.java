/*
 * Exposes sendData to page JavaScript. When the reported network effective type differs from the
 * stored one, the method saves the new type. It then maps the current quality label to a
 * resolution width and stores that through PreferenceManager. Nothing is returned to the page.
 */
package news.circle.circle.interfaces;

import android.util.Log;
import android.webkit.JavascriptInterface;

import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

public class JSInterface {

    /**
     * The annotation makes this method callable from JavaScript once an instance is registered
     * with addJavascriptInterface.
     */
    @JavascriptInterface
    public void sendData(String effectiveType) {
        Log.d("load\u00a0url", "effective type:" + effectiveType);
        // If the type is unchanged, compared ignoring case, the method skips every write.
        if (!PreferenceManager.getNetworkEffectiveType().equalsIgnoreCase(effectiveType)) {
            PreferenceManager.setNetworkEffectiveType(effectiveType);
            String connectionQuality = Utility.getNetworkQualityLabel();
            // 0 for an excellent connection, otherwise the stored value for the quality level
            int browserOptimizedResolutionValue = 0;
            // A label of EXCELLENT keeps 0 and GOOD takes the good-quality value. Any other label,
            // compared ignoring case, takes the bad-quality value.
            if (!connectionQuality.equalsIgnoreCase("EXCELLENT")) {
                if (connectionQuality.equalsIgnoreCase("GOOD")) {
                    browserOptimizedResolutionValue = PreferenceManager.getGoodQualityResValue();
                } else {
                    browserOptimizedResolutionValue = PreferenceManager.getBadQualityResValue();
                }
            }
            PreferenceManager.setRecentOptimizedResolutionWidth(browserOptimizedResolutionValue);
        }
    }
}
