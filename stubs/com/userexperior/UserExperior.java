// Stand-in for the UserExperior session-recording SDK, a service with no server here: nothing is recorded.
package com.userexperior;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class UserExperior {
    private UserExperior() {
    }

    public static void startRecording(Context context, String appKey) {
        Log.i("UserExperior", "session recording is not available");
    }

    public static void setUserProperties(HashMap<String, Object> properties) {
    }
}
