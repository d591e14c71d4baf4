/*
 * Runs the TapTap Channel through xfxsdk.login under Robolectric. Each test starts logged out with
 * a new activity, and loggedIn counts how often the login callback fires. TapLoginHelper calls
 * drive the login outcome: success, cancel, error, or an empty union id. TapDB messages captured
 * by ShadowLog show what the channel reports after login and when it posts events.
 */
package org.renvora.plugin.taptap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.taptap.sdk.TapLoginHelper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.xfxsdk;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The TapTap login through xfxsdk.login, as XfxGameActivity sets it for the taptap flavour.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private Activity activity;
    private final Channel channel = new Channel();
    private int loggedIn;

    @Before
    public void notLoggedIn() {
        // Clears any login left by an earlier test, so each one starts with the login screen
        // closed and no player.
        TapLoginHelper.logout();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        xfxsdk.setChannel(channel);
    }

    private void login() {
        // Each completed login adds one to loggedIn, so the count shows how many times the
        // callback ran.
        xfxsdk.login(activity, () -> loggedIn++);
    }

    /**
     * Returns only the TapDB message texts, in the order they were logged.
     */
    private static List<String> tapDbLog() {
        return ShadowLog.getLogsForTag("TapDB").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void playerLogsInAndIsClearedToPlay() {
        login();
        assertTrue(TapLoginHelper.isLoginOpen());
        assertEquals(0, loggedIn);

        // The callback runs only once the login succeeds. After that, TapDB gets the user id, and
        // then the same id with a currentPoints property.
        TapLoginHelper.loginAs("open-1", "union-1");
        assertEquals(1, loggedIn);
        assertTrue(tapDbLog().contains("setUser open-1"));
        assertTrue(tapDbLog().contains("setUser open-1 {\"currentPoints\":10}"));
    }

    @Test
    public void cancelOpensTheLoginAgain() {
        login();
        // Cancelling opens the login again rather than going on, so the callback stays uncalled.
        TapLoginHelper.cancelLogin();
        assertTrue(TapLoginHelper.isLoginOpen());
        assertEquals(0, loggedIn);
    }

    @Test
    public void loginErrorAsksToQuit() {
        login();
        // A login error shows a quit-confirmation dialog with a neutral quit button instead of
        // retrying.
        TapLoginHelper.failLogin("network");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(0, loggedIn);
    }

    @Test
    public void loggedInPlayerGoesStraightOn() {
        login();
        TapLoginHelper.loginAs("open-1", "union-1");
        // A new Channel still sees the earlier login, so the second login skips the login screen
        // and runs the callback at once, making two in total.
        xfxsdk.setChannel(new Channel());
        login();
        assertEquals(2, loggedIn);
        assertFalse(TapLoginHelper.isLoginOpen());
    }

    @Test
    public void playerWithoutUnionIdMustLogInAgain() {
        login();
        // A login with an empty union id is not accepted, so the login opens again and the
        // callback is not run.
        TapLoginHelper.loginAs("open-2", "");
        assertTrue(TapLoginHelper.isLoginOpen());
        assertEquals(0, loggedIn);
    }

    @Test
    public void eventsAreTrackedWithAHashAndBadJsonIsDropped() {
        // A valid event is tracked under its name prefixed with "#", while an event whose
        // properties are not valid JSON leaves no TapDB entry.
        channel.postEvent("level_up", "{\"level\":3}");
        channel.postEvent("broken", "not json");
        assertEquals(List.of("trackEvent #level_up {\"level\":3}"), tapDbLog());
    }
}
