/*
 * Connects the game's channel interface to the TapTap SDKs for start-up, login, anti-addiction
 * checks and analytics. init configures login and bootstrap from manifest meta-data. login sets up
 * the anti-addiction kit, then tries to fetch the profile for the current access token, falling
 * back to the interactive login in _login. The caller's callback runs only when the anti-addiction
 * callback reports code 500, which also sets isLogin so later _login calls do nothing. TapDB is
 * set up for the player once a profile is available, and postEvent sends events to it.
 */
package org.renvora.plugin.taptap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.tapconnect.TapConnect;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.taptap.sdk.net.Api;
import com.tds.common.entities.TapConfig;
import com.tds.tapdb.sdk.TapDB;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.pf.SdkChannel;
import org.renvora.sdk.xfxsdk;

public class Channel extends SdkChannel {

    private String TAG = "xfxsdk";
    /**
     * Set only from the anti-addiction callback; once true, _login returns at once.
     */
    private boolean isLogin = false;

    @Override
    public void init(Context context) {

        // The client id and token come from the app's meta-data via SdkHelper, and the same id is
        // reused by login and TapDB.
        Log.v(TAG, "Taptap 初始化, " + SdkHelper.getMetaData("tap_client_id"));
        TapLoginHelper.init(xfxsdk.getContext(), SdkHelper.getMetaData("tap_client_id"));

        TapConfig tapConfig = new TapConfig.Builder()
                .withAppContext(xfxsdk.getContext())
                .withClientId(SdkHelper.getMetaData("tap_client_id"))
                .withClientToken(SdkHelper.getMetaData("tap_client_token"))
                .withServerUrl("https://www.studio.example")
                .withRegionType(0)
                .build();
        // init
        TapBootstrap.init(xfxsdk.getContext(), tapConfig);

        TapConnect.setEntryVisible(true);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onExit() {

    }

    @Override
    public void onDestory() {

    }


    @Override
    public void login(Activity act, final Runnable cb){
        // The callback passed in is held by the anti-addiction listener and is not run on the
        // profile path itself.
        Config config = new Config.Builder()
                .withClientId(SdkHelper.getMetaData("tap_client_id"))
                .enableTapLogin(true)
                .showSwitchAccount(true)
                .build();

        // 设置回调
        AntiAddictionUIKit.init(xfxsdk.getContext(), config, new AntiAddictionUICallback() {
            @Override
            public void onCallback(int code, Map<String, Object> map) {


                // Codes other than 500 and 1001 are ignored here.
                if (code == 500) {
                    // 可以进行游戏
                    Log.d(TAG,"玩家登录后判断当前玩家可以进行游戏");
                    isLogin = true;
                    if (cb!=null){
                        cb.run();
                    }


                } else if (code == 1001) {
                    // 重新登录
                    _login();
                }
            }
        });


        TapLoginHelper.getCurrentAccessToken();
        TapLoginHelper.getCurrentProfile();

        // 获取登陆用户信息
        TapLoginHelper.fetchProfileForCurrentAccessToken(new Api.ApiCallback<Profile>() {
            @Override
            public void onSuccess(Profile profile) {
                TapDB.init(xfxsdk.getContext(), SdkHelper.getMetaData("tap_client_id"), "taptap");
                // The openid is set first on its own, then again with a currentPoints property of
                // 10.
                TapDB.setUser(profile.getOpenid());
                JSONObject params = new JSONObject();
                try {
                    params.put("currentPoints", 10);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                TapDB.setUser(profile.getOpenid(), params);

                // Anti-addiction starts with the unionid, and its callback above decides whether
                // cb runs.
                AntiAddictionUIKit.startup(xfxsdk.getContext(), profile.getUnionid(), true);
            }

            @Override
            public void onError(Throwable throwable) {
                _login();
            }
        });

    }

    private void _login() {
        if (isLogin)
            return;
        // The result callback is registered before startTapLogin so the outcome of that login
        // reaches it.
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken accessToken) {
                Log.d(TAG, "TapTap authorization succeed");

                Profile profile = TapLoginHelper.getCurrentProfile();

                TapDB.init(xfxsdk.getContext(), SdkHelper.getMetaData("tap_client_id"), "taptap");
                TapDB.setUser(profile.getOpenid());
                JSONObject params = new JSONObject();
                try {
                    params.put("currentPoints", 10);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                TapDB.setUser(profile.getOpenid(), params);

                AntiAddictionUIKit.startup(xfxsdk.getContext(), profile.getUnionid(), true);
            }

            @Override
            public void onLoginCancel() {
                // 用户取消登陆
                Log.d(TAG, "TapTap authorization cancelled");
                // Cancelling restarts the login, so the prompt appears again until the player
                // completes it or an error occurs.
                _login();
            }

            @Override
            public void onLoginError(AccountGlobalError error) {//错误TAP
                Log.d(TAG, "TapTap authorization failed. cause: " + error.getMessage());

                // A login error shows a dialog whose only button ends the process with
                // System.exit(0); closing the dialog by cancelling leaves the app running.
                AlertDialog.Builder builder = new AlertDialog.Builder(xfxsdk.getContext());
                builder.setTitle("退出确认");
                builder.setMessage("TAP登录异常，代码0x038,请联系开发者");
                builder.setCancelable(true);
                builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                builder.show();

            }
        });


        TapLoginHelper.startTapLogin(xfxsdk.getContext(), "public_profile");

    }

    public void postEvent(String eventName, String eventContent){
        try {
            // Event names get a "#" prefix, and an eventContent that is not valid JSON causes the
            // event to be dropped without any error.
            TapDB.trackEvent("#"+eventName, new JSONObject(eventContent));
        } catch (Exception e) {
        }
    }
}
