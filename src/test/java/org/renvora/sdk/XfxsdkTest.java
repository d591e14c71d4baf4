/*
 * Checks rules of xfxsdk that don't depend on a login: orientation, the message dialog, and the
 * forwarding of lifecycle calls from XfxGameActivity to the current channel and plugin. It also
 * checks the plain Channel, which logs in at once and asks before exiting. Dialog button clicks
 * are followed by idling the main looper so that queued work runs before the checks.
 */
package org.renvora.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.pf.SdkChannel;
import org.renvora.sdk.pf.SdkPlugin;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * xfxsdk's own rules, and the plain channel.
 */
@RunWith(RobolectricTestRunner.class)
public class XfxsdkTest {

    @Test
    public void orientationComesFromTheActivityOrIsPortrait() {
        // Without a context, the orientation falls back to portrait.
        xfxsdk.setContext(null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, xfxsdk.getOrientation());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        xfxsdk.setContext(activity);
        // With an activity set, whatever orientation it requested is returned.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, xfxsdk.getOrientation());
    }

    @Test
    public void showMessageAddsTheNeutralButtonOnlyWithItsText() {
        xfxsdk.setContext(Robolectric.buildActivity(Activity.class).setup().get());
        boolean[] pressed = new boolean[2];
        xfxsdk.showMessage("标题", "内容", "确定", "", () -> pressed[0] = true, null);
        AlertDialog plain = ShadowAlertDialog.getLatestAlertDialog();
        // An empty neutral text leaves the neutral button hidden.
        assertEquals(View.GONE, plain.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        plain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work queued by the click run before the callback flag is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(pressed[0]);

        // A null positive callback is allowed, and the neutral callback runs when its button is
        // pressed.
        xfxsdk.showMessage("标题", "内容", "确定", "稍后", null, () -> pressed[1] = true);
        AlertDialog withNeutral = ShadowAlertDialog.getLatestAlertDialog();
        withNeutral.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(pressed[1]);
    }

    @Test
    public void lifecycleReachesTheChannelAndThePlugin() {
        SdkChannel channel = mock(SdkChannel.class);
        SdkPlugin plugin = mock(SdkPlugin.class);
        // Mocks are set after setup, so the calls made during launch don't reach them and each
        // verify counts only the calls below.
        ActivityController<XfxGameActivity> game = Robolectric.buildActivity(XfxGameActivity.class).setup();
        xfxsdk.setChannel(channel);
        xfxsdk.setPlugin(plugin);

        // Pause then resume reaches the plugin both times but the channel only on resume, so the
        // channel's onPause is not checked.
        game.pause().resume();
        verify(plugin).onPause();
        verify(plugin).onResume();
        verify(channel).onResume();
        Intent pick = new Intent(Intent.ACTION_PICK);
        Intent data = new Intent();
        game.get().startActivityForResult(pick, 7);
        shadowOf(game.get()).receiveResult(pick, Activity.RESULT_OK, data);
        // The request code 7, the result code and the same Intent reach the channel unchanged.
        verify(channel).onActivityResult(7, Activity.RESULT_OK, data);
        game.pause().stop().destroy();
        verify(channel).onStop();
        // onDestroy reaches the channel as onDestory.
        verify(channel).onDestory();
    }

    @Test
    public void plainChannelLogsInAtOnceAndAsksBeforeExit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Channel channel = new Channel();
        xfxsdk.setChannel(channel);
        boolean[] loggedIn = new boolean[1];
        xfxsdk.login(activity, () -> loggedIn[0] = true);
        // The plain channel runs the login callback before login returns, with no screen in
        // between.
        assertTrue(loggedIn[0]);

        channel.onExit();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The exit dialog's neutral button text is checked character for character as written in
        // the code.
        assertEquals("⼀会再玩", exit.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(exit.isShowing());
        // The positive button only closes the dialog; the activity is not finishing afterwards.
        assertFalse(activity.isFinishing());
    }
}
