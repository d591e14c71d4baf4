/*
 * Declares an Application subclass whose onCreate only calls the default.
 */
package org.renvora.taku;

import android.app.Application;

public class PluginApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
