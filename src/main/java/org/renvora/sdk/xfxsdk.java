/*
 * Static entry points a game calls. Setters and init store the activity, plugin, channel and
 * callbacks in _xfxsdk, and lifecycle calls go only to whichever of the plugin and channel is
 * non-null. init can start a background check that clears the plugin when it fails, which makes
 * later adShow calls do nothing. Most methods cast the stored context to Activity.
 */
package org.renvora.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

import org.renvora.sdk.pf.SdkChannel;
import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.privacy.SPUtil;

public class xfxsdk {
    private static String TAG = "xfxsdk";
    /**
     * cocos is the only value for which initSuccess attaches its container, so setPlatform must
     * run before init to change that.
     */
    public static String platform = "cocos";
    public static Runnable authSuccessCallback;
    public static Runnable authFailCallback;
    public static Runnable rewardSuccessCallback;
    public static Runnable rewardFailCallback;


    public static int getOrientation() {
        // Before any context is set, portrait is reported instead of reading from a null activity.
        if (_xfxsdk.main_activity == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return ((Activity) _xfxsdk.main_activity).getRequestedOrientation();
    }

    //取消权限
    public static void disablePermission(Context context) {
        SPUtil.put(context, "cache", true);
    }

    //设置激励回调
    public static void setRewardCallback(Runnable successCallback, Runnable failCallback) {
        rewardSuccessCallback = successCallback;
        rewardFailCallback = failCallback;
    }

    /**
     * Returns null before a context is set, and throws ClassCastException if the stored context is
     * not an Activity.
     */
    public static Activity getContext() {
        return (Activity) _xfxsdk.main_activity;
    }

    public static void setPlugin(SdkPlugin plugin) {
        _xfxsdk.plugin = plugin;
    }

    //设置平台
    public static void setPlatform(String _platform) {
        platform = _platform;
    }

    //设置渠道
    public static void setChannel(SdkChannel channelInstance) {
        _xfxsdk.channel = channelInstance;
    }

    //设置上下文
    public static void setContext(Context context) {
        _xfxsdk.main_activity = context;
    }

    /**
     * 初始化
     *
     * @param context   初始化上下文
     * @param show      是否显示协议和隐私
     * @param _initCall 初始化完成
     * @param needAuth  是否需要验证
     */
    public static void init(Context context, boolean show, XfxCallback _initCall, boolean needAuth) {
        _xfxsdk.main_activity = context;
        _xfxsdk.initCallback = _initCall;
        _xfxsdk.showPrivacy = show;
        // The check runs on a new thread, so init goes on to initSuccess before the result is
        // known, and the plugin stays set until the check fails.
        if (needAuth) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL("http://authentication.app.sdkhost.example/" + ((Activity) _xfxsdk.main_activity).getPackageName() + ".txt");
                        int responseCode;
                        // This switches off redirects for every HttpURLConnection in the process,
                        // so a redirect reply such as 302 counts as a failure.
                        HttpURLConnection.setFollowRedirects(false);

                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        // HEAD fetches only the status code, and only 200 keeps the plugin.
                        con.setRequestMethod("HEAD");
                        responseCode = con.getResponseCode();
                        if (responseCode != 200) {
                            _xfxsdk.plugin = null;
                            Log.e(TAG, "鉴权失败1");
                        }
                    } catch (Exception ex) {
                        // A network error, or a context that is not an Activity, also clears the
                        // plugin.
                        _xfxsdk.plugin = null;
                        Log.e(TAG, "鉴权失败2");
                    }
                }
            }).start();
        }
        // initCallback is not called here; it fires only from onSdkSuccess.
        _xfxsdk.initSuccess();
    }

    //展示广告
    public static void adShow(Context context) {
        // The given context replaces the stored one even when no plugin is set.
        _xfxsdk.main_activity = context;
        if (_xfxsdk.plugin != null) {
            _xfxsdk.plugin.init();
        }
    }

    //登录
    public static void login(Context context, Runnable callback) {
        Log.v(TAG, "登录渠道");
        _xfxsdk.main_activity = context;
        if (_xfxsdk.channel != null) {
            Log.v(TAG, "初始化渠道");
            // The channel is initialized on every login call, not once, before login is handed to
            // it.
            _xfxsdk.channel.init(context);
            _xfxsdk.channel.login((Activity) context, () -> {
                Log.v(TAG, "登录成功，初始化广告");
                if (callback != null) {
                    callback.run();
                }
            });
        } else {
            if (callback != null) {
                callback.run();
            }
        }
    }

    public static void onResume() {
        if (_xfxsdk.plugin != null) {
            _xfxsdk.plugin.onResume();
        }
        if (_xfxsdk.channel != null) {
            _xfxsdk.channel.onResume();
        }
    }

    /**
     * Only the plugin receives pause, while only the channel receives stop, activity results and
     * destroy.
     */
    public static void onPause() {
        if (_xfxsdk.plugin != null) {
            _xfxsdk.plugin.onPause();
        }
    }

    public static void onStop() {
        if (_xfxsdk.channel != null) {
            _xfxsdk.channel.onStop();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (_xfxsdk.channel != null) {
            _xfxsdk.channel.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onDestory() {
        if (_xfxsdk.channel != null) {
            _xfxsdk.channel.onDestory();
        }
    }

    public static void onSdkSuccess() {
        if (_xfxsdk.initCallback != null) {
            // The callback always receives an empty string.
            _xfxsdk.initCallback.run("");
        }
    }

    public static void showMessage(String title, String message, String positiveText, String neutralText, Runnable positiveAction, Runnable neutralAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(xfxsdk.getContext());
        builder.setTitle(title);
        // The dialog is not cancelable, so the user must press a button to close it.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, (dialog, which) -> {
            if (positiveAction != null) {
                positiveAction.run();
            }
        });
        // An empty neutralText leaves out the neutral button, and neutralText must not be null
        // because equals is called on it.
        if (!neutralText.equals("")) {
            builder.setNeutralButton(neutralText, (dialog, which) -> {
                if (neutralAction != null) {
                    neutralAction.run();
                }
            });
        }
        builder.show();
    }
}
