/*
 * Shows a single string resource in a padded TextView inside a ScrollView. Subclasses change only
 * which string is shown, by overriding textId.
 */
package org.renvora.sdk.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import org.renvora.sdk.R;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicyActivity extends Activity {

    protected int textId() {
        return R.string.privacy_policy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Turns 16dp into pixels, so on a screen with a density of 2.0 the text gets 32 px of
        // padding on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(textId());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
