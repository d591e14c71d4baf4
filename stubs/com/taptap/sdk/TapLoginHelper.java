// Stand-in for the TapTap login SDK, which no registry serves. startTapLogin stands for the TapTap
// app's login screen: it stays open until a test or a run gives the player's answer with loginAs,
// cancelLogin or failLogin.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.taptap.sdk.net.Api;

public class TapLoginHelper {
    private static AccessToken currentAccessToken;
    private static Profile currentProfile;
    private static TapLoginResultCallback loginCallback;
    private static boolean loginOpen;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    public static void init(Context context, String clientId) {
        Log.i("TapLogin", "init " + clientId);
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void fetchProfileForCurrentAccessToken(Api.ApiCallback<Profile> callback) {
        if (currentAccessToken != null) {
            callback.onSuccess(currentProfile);
        } else {
            callback.onError(new IllegalStateException("not logged in"));
        }
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        loginCallback = callback;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        loginOpen = true;
    }

    public static boolean isLoginOpen() {
        return loginOpen;
    }

    /** The player logs in on the open login screen. */
    public static void loginAs(String openid, String unionid) {
        loginOpen = false;
        currentAccessToken = new AccessToken(openid);
        currentProfile = new Profile(openid, unionid);
        loginCallback.onLoginSuccess(currentAccessToken);
    }

    /** The player closes the open login screen. */
    public static void cancelLogin() {
        loginOpen = false;
        loginCallback.onLoginCancel();
    }

    /** The open login screen fails with the given message. */
    public static void failLogin(String message) {
        loginOpen = false;
        loginCallback.onLoginError(new AccountGlobalError(message));
    }

    public static void logout() {
        currentAccessToken = null;
        currentProfile = null;
        loginOpen = false;
    }
}
