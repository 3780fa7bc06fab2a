/*
 * Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service, not rebuilt here): only the
 * members the loaders call. A load answers with an ad built from the slot, or an error where the
 * slot has no code id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeClick();

        void onSplashClickEyeClose();

        void onSplashClickEyeReadyToShow(CSJSplashAd ad);
    }

    public static final int INTERACTION_DOWNLOAD = 4;
    public final AdSlot slot;
    public int interactionType = 2;
    public TTAppDownloadListener downloadListener;
    public SplashAdListener splashAdListener;
    public SplashClickEyeListener clickEyeListener;
    public boolean clickEyeShown;
    private final View splashView;

    CSJSplashAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.splashView = TTAdManager.adView(context, slot);
        splashView.setOnClickListener(v -> {
            if (clickEyeShown && clickEyeListener != null) {
                clickEyeListener.onSplashClickEyeClick();
            } else if (splashAdListener != null) {
                splashAdListener.onSplashAdClick(this);
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return TTAdManager.extraInfo(slot);
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener clickEyeListener) {
        this.clickEyeListener = clickEyeListener;
    }

    public View getSplashView() {
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(splashView);
        if (splashAdListener != null) {
            splashAdListener.onSplashAdShow(this);
        }
    }

    /** Shows the splash, shrunk, in the container it was attached to; a tap on it is a click-eye click. */
    public void showSplashClickEyeView(ViewGroup container) {
        clickEyeShown = splashView.getParent() == container;
    }
}
