/*
 * Process-wide activity hooks: once registered on the application, a lifecycle callback applies
 * window flags to each activity as it is created. It also records the last paused activity's class
 * name and the last resumed activity in static fields of Constants. The only flag applied is
 * FLAG_SECURE, and only in release builds. Activities created before registerActivityCallbacks
 * runs never get the flag.
 */
package news.circle.circle.di;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import news.circle.circle.BuildConfig;
import news.circle.circle.CircleApplication;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.utils.AbstractActivityLifecycleCallbacks;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.PreferenceManager;

public class ActivityHandler {

    /**
     * Private: the class offers only static helpers.
     */
    private ActivityHandler() {
    }

    public static void applyWindowFlags(Activity activity) {
        applySecureFlag(activity);

    }

    public static void applySecureFlag(Activity activity) {
        if (TextUtils.equals(BuildConfig.BUILD_TYPE, "release")) {
            Data data = PreferenceManager.getDevicesData();
            // The flag is set only when both getRecordable and isShouldRecordScreen are false;
            // null device data leaves the window unchanged.
            if (data != null && !data.getRecordable() && !data.isShouldRecordScreen()) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    public static void registerActivityCallbacks(CircleApplication application) {
        application.registerActivityLifecycleCallbacks(new AbstractActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                applyWindowFlags(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity != null)
                    Constants.selectedTag = activity.getLocalClassName();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity != null)
                    Constants.currentActivity = activity;
            }
        });
    }
}
