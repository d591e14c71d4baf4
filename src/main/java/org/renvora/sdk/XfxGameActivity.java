/*
 * Runs the game's start-up once PrivacyMainActivity calls initSuccess. It makes a RelativeLayout
 * the content view, picks the login channel by build flavour, sets the ad plugin and initialises
 * xfxsdk. Ads are shown only when login calls back. Each lifecycle callback and activity result
 * goes to the framework first and is then passed on to xfxsdk.
 */
package org.renvora.sdk;

import android.content.Intent;
import android.util.Log;
import android.widget.RelativeLayout;

import org.cocos2d.client.BuildConfig;
import org.renvora.sdk.privacy.PrivacyMainActivity;
import org.renvora.taku.Plugin;

/**
 * The launcher. Once the privacy gate has passed, it sets the flavour's channel and the ad plugin,
 * logs in, and starts the ads when the login calls back.
 */
public class XfxGameActivity extends PrivacyMainActivity {

    private RelativeLayout layout;

    public RelativeLayout getLayout() {
        return layout;
    }

    @Override
    protected void initSuccess() {
        layout = new RelativeLayout(this);
        setContentView(layout);
        // Only the taptap flavour gets the TapTap channel, and every other flavour uses the plain
        // Channel from this package.
        if ("taptap".equals(BuildConfig.FLAVOR)) {
            xfxsdk.setChannel(new org.renvora.plugin.taptap.Channel());
        } else {
            xfxsdk.setChannel(new Channel());
        }
        xfxsdk.setPlugin(new Plugin());
        xfxsdk.init(this, true, result -> Log.v("xfxsdk", "初始化完成, " + result), true);
        // adShow and onSdkSuccess run only inside the login callback, so no ad appears and the
        // init callback does not fire before the player is logged in.
        xfxsdk.login(this, () -> {
            xfxsdk.adShow(this);
            xfxsdk.onSdkSuccess();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        xfxsdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        xfxsdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        xfxsdk.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        xfxsdk.onDestory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        xfxsdk.onActivityResult(requestCode, resultCode, data);
    }
}
