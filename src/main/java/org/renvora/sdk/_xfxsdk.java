/*
 * Shared static state that xfxsdk writes and channels and plugins read. initSuccess builds a
 * full-screen container and, only on the cocos platform, attaches it to the game activity's
 * layout.
 */
package org.renvora.sdk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.renvora.sdk.pf.SdkChannel;
import org.renvora.sdk.pf.SdkPlugin;

public class _xfxsdk {
    public static Boolean showPrivacy = false;
    public static SdkPlugin plugin = null;
    public static SdkChannel channel = null;
    public static WebView webView = null;
    public static FrameLayout webViewLayout = null;
    public static XfxCallback initCallback;
    public static Context main_activity;
    public static int SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static void initSuccess() {
        try {
            webViewLayout = new FrameLayout(main_activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // On any other platform the container is created but never attached. Any exception,
            // such as main_activity not being an XfxGameActivity, is swallowed.
            if ("cocos".equals(xfxsdk.platform)) {
                ((XfxGameActivity) _xfxsdk.main_activity).getLayout().addView(webViewLayout, params);
            }
        } catch (Exception ex) {

        }
    }
}
