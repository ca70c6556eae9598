// Stand-in for Firebase's FirebaseApp: the default app, which gives the other stand-ins the application context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp sDefault;

    private final Context applicationContext;

    private FirebaseApp(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // The real SDK starts from a content provider; here the running Application is looked up the first time it is asked for.
    public static synchronized FirebaseApp getInstance() {
        if (sDefault == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app == null) {
                    throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
                }
                sDefault = new FirebaseApp(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return sDefault;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
