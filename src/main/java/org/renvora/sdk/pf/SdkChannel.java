/*
 * Abstract contract for a channel: subclasses implement the initialization, lifecycle, exit and
 * login hooks.
 */
package org.renvora.sdk.pf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class SdkChannel {
    public abstract void init(Context context);
    
    public abstract void onStop();
    
    public abstract void onDestory();
    
    public abstract void onResume();
    
    public abstract void onExit();
    
    public abstract void login(Activity activity, Runnable callback);
    
    /**
     * Empty by default, so subclasses override it only when they need activity results.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }
}
