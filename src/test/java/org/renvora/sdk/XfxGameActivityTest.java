/*
 * Launches XfxGameActivity under Robolectric and follows the privacy gate. The first launch shows
 * the consent dialog, and pressing enter starts the game with the TapTap channel and the TapTap
 * login. A later launch with consent stored skips the dialog. Stored consent for a different
 * version code brings the dialog back. In every started game, the licence check fails because its
 * server is out of reach, and the test waits for the plugin to be cleared.
 */
package org.renvora.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taptap.sdk.TapLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.privacy.PrivacyDialog;
import org.renvora.sdk.privacy.PrivacyPolicyActivity;
import org.renvora.sdk.privacy.SPUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The launcher as a player meets it: the privacy gate, then the game's start. Run alone, the first
 * test prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class XfxGameActivityTest {

    /**
     * setup runs create, start and resume, so by the time it returns, the privacy dialog must be
     * the latest dialog and be showing.
     */
    private static XfxGameActivity launchToPrivacyDialog() {
        XfxGameActivity activity = Robolectric.buildActivity(XfxGameActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        return activity;
    }

    /** The licence server can't be reached here, so the check refuses and clears the plugin. */
    private static void awaitLicenceRefused() throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds, since the check clears the plugin later rather
        // than during the click.
        long end = System.currentTimeMillis() + 10_000;
        while (_xfxsdk.plugin != null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNull(_xfxsdk.plugin);
        assertTrue(ShadowLog.getLogsForTag("xfxsdk").stream().anyMatch(log -> log.msg.startsWith("鉴权失败")));
    }

    @Test
    public void firstLaunchAsksForConsentThenStartsTheGame() throws Exception {
        launchToPrivacyDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView exit = dialog.findViewById(R.id.btn_exit);
        TextView enter = dialog.findViewById(R.id.btn_enter);
        System.out.println("First screen, privacy dialog: " + tips.getText() + " [" + exit.getText() + "] [" + enter.getText() + "]");

        Spanned text = (Spanned) tips.getText();
        // Characters 25 up to 31 hold the six-character policy title, which must be coloured with
        // colorBlue and sized at 16 dip.
        assertEquals("《隐私政策》", text.subSequence(25, 31).toString());
        ForegroundColorSpan color = text.getSpans(25, 31, ForegroundColorSpan.class)[0];
        assertEquals(dialog.getContext().getColor(R.color.colorBlue), color.getForegroundColor());
        AbsoluteSizeSpan size = text.getSpans(25, 31, AbsoluteSizeSpan.class)[0];
        assertEquals(16, size.getSize());
        assertTrue(size.getDip());

        // Logs out first so that entering the game opens the TapTap login screen.
        TapLoginHelper.logout();
        enter.performClick();
        assertTrue(!dialog.isShowing());
        // The activity that passed the gate is the context xfxsdk holds from here on.
        XfxGameActivity game = (XfxGameActivity) xfxsdk.getContext();
        // The TapTap channel is expected here, so these tests assume the taptap build flavour.
        assertTrue(_xfxsdk.channel instanceof org.renvora.plugin.taptap.Channel);
        // The SDK's web view layout sits inside the layout that initSuccess set as the content
        // view.
        assertSame(game.getLayout(), _xfxsdk.webViewLayout.getParent());
        assertTrue(TapLoginHelper.isLoginOpen());
        awaitLicenceRefused();

        XfxGameActivity again = Robolectric.buildActivity(XfxGameActivity.class).setup().get();
        // Consent is stored now, so the second launch opens no new dialog and the latest dialog is
        // still the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The same web view layout is moved into the new activity's layout.
        assertSame(again.getLayout(), _xfxsdk.webViewLayout.getParent());
        awaitLicenceRefused();
    }

    @Test
    public void consentForAnotherVersionAsksAgain() {
        // Built but not set up, so it serves only as a context for writing preferences before any
        // launch.
        XfxGameActivity context = Robolectric.buildActivity(XfxGameActivity.class).get();
        SPUtil.put(context, "sp_privacy", true);
        // Consent is recorded, but under a version code other than the app's, so the launch below
        // must ask again.
        SPUtil.put(context, "sp_version_code", 101034L);
        launchToPrivacyDialog();
    }

    @Test
    public void privacyLinkOpensThePolicy() {
        XfxGameActivity activity = launchToPrivacyDialog();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        // The policy title is the only link in the tips text.
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(tips);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        // The content view's first child is the ScrollView that PrivacyPolicyActivity builds
        // around its TextView.
        ScrollView page = (ScrollView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) page.getChildAt(0)).getText().toString());
    }
}
