package org.renvora.sdk.privacy;

import org.renvora.sdk.R;

/**
 * Shows the terms of use, laid out as the privacy policy is.
 */
public class TermsActivity extends PrivacyPolicyActivity {

    @Override
    protected int textId() {
        // Only the text differs; padding and scrolling come from PrivacyPolicyActivity.
        return R.string.terms;
    }
}
