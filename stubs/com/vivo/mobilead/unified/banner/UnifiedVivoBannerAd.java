// Stand-in for the Vivo ad SDK (not the real SDK): no ad is fetched. A load answers on the main
// looper with a placeholder strip; tapping it is a click, and its "×" is the ad's close.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    public static final int CODE_POSITION_ID_EMPTY = 402200;
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed = false;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (params.getPositionId() == null || params.getPositionId().isEmpty()) {
                    listener.onAdFailed(new VivoAdError(CODE_POSITION_ID_EMPTY, "position id is empty"));
                    return;
                }
                listener.onAdReady(createView());
                listener.onAdShow();
            }
        });
    }

    private View createView() {
        FrameLayout strip = new FrameLayout(activity);
        strip.setMinimumWidth(activity.getResources().getDisplayMetrics().widthPixels);
        TextView word = new TextView(activity);
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        word.setBackgroundColor(Color.rgb(21, 101, 192));
        word.setGravity(Gravity.CENTER);
        word.setPadding(0, 40, 0, 40);
        strip.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        Button close = new Button(activity);
        close.setText("×");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.LTGRAY);
        strip.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        strip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) {
                    listener.onAdClick();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) {
                    listener.onAdClose();
                }
            }
        });
        return strip;
    }

    public void destroy() {
        destroyed = true;
    }
}
