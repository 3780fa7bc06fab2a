/*
 * Stand-in for the ad SDK com.kwad.sdk (an ad service, not rebuilt here): only the members the
 * loaders call. A load answers with an ad built from the scene, or an error where the scene has no
 * position id.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** A full-screen video that plays once: showing starts it, then the player's events follow. */
public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayStart();
    }

    public final KsScene scene;
    public FullScreenVideoAdInteractionListener interactionListener;
    public KsVideoPlayConfig playConfig;
    private boolean played;

    KsFullScreenVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("pos_id", scene.posId);
        return info;
    }

    public boolean isAdEnable() {
        return !played;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        played = true;
        playConfig = config;
        if (interactionListener != null) {
            interactionListener.onVideoPlayStart();
        }
    }
}
