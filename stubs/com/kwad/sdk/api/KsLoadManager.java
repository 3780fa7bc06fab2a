/*
 * Stand-in for the ad SDK com.kwad.sdk (an ad service, not rebuilt here): only the members the
 * loaders call. A load answers with an ad built from the scene, or an error where the scene has no
 * position id.
 */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    public static final int ERROR_NO_POS_ID = 40003;

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (scene.posId <= 0) {
            listener.onError(ERROR_NO_POS_ID, "position id is empty");
            return;
        }
        List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd(scene));
        listener.onFullScreenVideoResult(ads);
        listener.onFullScreenVideoAdLoad(ads);
    }
}
