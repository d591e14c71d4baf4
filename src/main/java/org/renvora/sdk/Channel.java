/*
 * Default channel with no channel-side setup. Login just runs the given callback, and exit asks
 * for confirmation in a dialog whose neutral button ends the app. The other lifecycle hooks do
 * nothing.
 */
package org.renvora.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.renvora.sdk.pf.SdkChannel;

public class Channel extends SdkChannel {
    @Override
    public void init(Context context) {

    }

    @Override
    public void login(Activity activity, Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onExit() {
        // The dialog uses the activity stored through xfxsdk, so a context must be set before exit
        // is requested.
        AlertDialog.Builder builder = new AlertDialog.Builder(xfxsdk.getContext());
        builder.setTitle("退出确认");
        builder.setMessage("现在还早，要不要再玩⼀会？");
        builder.setCancelable(true);
        // The positive button only closes the dialog, and play goes on.
        builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNeutralButton("⼀会再玩", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing the activity and then calling System.exit ends the whole process, not
                // just this screen.
                xfxsdk.getContext().finish();
                System.exit(0);
            }
        });
        builder.show();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }
}
