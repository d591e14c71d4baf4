package org.renvora.sdk.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import org.renvora.sdk.R;

/**
 * The consent dialog. Its views exist from construction on, since PrivacyMainActivity looks them up
 * before show.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        // Back and touches outside don't dismiss it.
        setCancelable(false);
    }
}
