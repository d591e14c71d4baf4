// Stand-in for the AnyThink ad SDK, which no registry serves: what its ad types share.
// An ad loads later on the main thread when its placement id is not empty, and fails if it is;
// what it shows is a plain coloured placeholder with a word on it.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

public final class AdStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    public static void load(String placementId, Runnable loaded, Consumer<AdError> failed) {
        MAIN.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                failed.accept(new AdError("2002", "placement id is empty"));
            } else {
                loaded.run();
            }
        });
    }

    public static TextView placeholder(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
