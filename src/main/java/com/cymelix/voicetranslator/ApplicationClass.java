/*
 * Application subclass whose constructor and onCreate add nothing beyond the framework defaults.
 */
package com.cymelix.voicetranslator;

import android.app.Application;

public class ApplicationClass extends Application{
    public ApplicationClass() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
