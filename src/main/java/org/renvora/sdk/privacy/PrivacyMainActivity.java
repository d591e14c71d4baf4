/*
 * Launch gate that asks the user to accept a privacy policy before handing control to a subclass.
 * onCreate may lock landscape and then calls check, which compares a stored consent flag and
 * version code in SPUtil storage with the installed app version. Depending on the result, it
 * either shows the consent dialog or goes on to checkPermission. Accepting stores the flag and
 * version and continues; refusing stores a false flag and ends the process. checkPermission and
 * the permission result callback both reach initView, which sets the cache flag and calls the
 * subclass's initSuccess.
 */
package org.renvora.sdk.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.renvora.sdk.Permission.PermissionChecker;
import org.renvora.sdk.R;
import org.renvora.sdk.XfxCallback;
import org.renvora.sdk.xfxsdk;

public abstract class PrivacyMainActivity extends Activity {
    
    public XfxCallback cb;
    /**
     * Storage keys for the consent flag and for the app version code at which the user last
     * answered the dialog.
     */
    private String SP_PRIVACY = "sp_privacy";
    private String SP_VERSION_CODE = "sp_version_code";
    private long currentVersionCode;
    private boolean isCheckPrivacy = false; // 默认为 false,
    private long versionCode;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a landscape or sensor-landscape orientation forces sensor landscape. Any other value
        // leaves the declared orientation.
        if (xfxsdk.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || xfxsdk.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        check();
    }
    
    public void check() {
        currentVersionCode = AppUtil.getAppVersionCode(this);
        versionCode = (long) SPUtil.get(this, SP_VERSION_CODE, 0L);
        // 判断上次是否已经同意
        isCheckPrivacy = (boolean) SPUtil.get(this, SP_PRIVACY, false);
        Log.v("xfxsdk", "是否同意协议, " + isCheckPrivacy);
        // The dialog reappears after any version change even if consent was given; on first launch
        // the stored code defaults to 0L, so a nonzero version code shows the dialog even apart
        // from the flag check.
        if (!isCheckPrivacy || versionCode != currentVersionCode) {
            showPrivacy();
        } else {
            checkPermission();
        }
    }
    
    private void showPrivacy() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tvPrivacyTips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);
        dialog.show();
        String content = "为了保护您的隐私和使用安全，请您务必仔细阅读我们的《隐私政策》。在确认充分理解并同意后再开始使用此应用。感谢！";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        // Offsets 25 to 31 (end exclusive) cover the bracketed policy title, six characters
        // including both brackets; each span set on this string uses the same range.
        spannableString.setSpan(colorSpan, 25, 31, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置字体大小 第一个参数表示大小 第二个参数表示是否根据手机像素进行调整
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);
        spannableString.setSpan(absoluteSizeSpan, 25, 31, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        
        ClickableSpan termsSpan = new ClickableSpan() {
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyMainActivity.this, TermsActivity.class);
                startActivity(intent);
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);// 取消下划线
            }
        };
        ClickableSpan policySpan = new ClickableSpan() {
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyMainActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);// 取消下划线
            }
        };
        // Tapping the title opens PrivacyPolicyActivity; the LinkMovementMethod set below is what
        // routes taps to this span.
        spannableString.setSpan(policySpan, 25, 31, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight leaves no block behind when the link is tapped.
        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(spannableString);
        Display display = getWindowManager().getDefaultDisplay();
        // The width is set after show; for example, a display 1080 pixels wide gives a dialog 864
        // pixels wide.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度为屏幕的0.8倍
        dialog.getWindow().setAttributes(lp);
        btnExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Saving the current version with a false flag still makes check show the dialog
                // on the next launch, since the flag test alone forces it.
                SPUtil.put(PrivacyMainActivity.this, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(PrivacyMainActivity.this, SP_PRIVACY, false);
                finish();
                System.exit(0);
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Storing both values makes the next check skip the dialog until the app version
                // code changes.
                SPUtil.put(PrivacyMainActivity.this, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(PrivacyMainActivity.this, SP_PRIVACY, true);
                checkPermission();
            }
        });
    }
    
    public void initView() {

        Log.v("xfxsdk", "initView");

        // Once set, this flag makes every later checkPermission call jump straight to initView.
        SPUtil.put(PrivacyMainActivity.this, "cache", true);

        initSuccess();
    }
 
    /**
     * Subclass hook reached after consent; it may run more than once, because
     * onRequestPermissionsResult calls initView again.
     */
    protected abstract void initSuccess();
    
    private PermissionChecker permissionChecker;
    
    private void checkPermission() { // 权限控制
        boolean cache = (boolean) SPUtil.get(this, "cache", false);
        if (cache) {
            initView();
            return;
        }
        // 创建PermissionChecker对象
        permissionChecker = new PermissionChecker();
        // Both branches end in initView; this one differs only by also creating permissionChecker,
        // the only place that field is assigned.
        initView();
    }
    
    // 在活动的回调方法中
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionChecker is non-null here only if checkPermission ran its second branch in this
        // activity instance.
        permissionChecker.onPermissionsResult(requestCode, permissions, grantResults);
        initView();
    }
    
    public void showPermissionRationaleDialog(final String title, final String message, final String positive, final String negative) {
        // A null negative listener makes that button only dismiss the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户选择了确定，打开应用详情设置页
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: scheme URI tells the settings screen which app's details page to
                // open.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }).setNegativeButton(negative, null).show();
    }
}
