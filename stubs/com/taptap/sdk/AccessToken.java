// Stand-in for the TapTap login SDK, which no registry serves.
package com.taptap.sdk;

public class AccessToken {
    public final String openid;

    public AccessToken(String openid) {
        this.openid = openid;
    }
}
