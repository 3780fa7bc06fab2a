/*
 * Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service, not rebuilt here): only the
 * members the loaders call. A load answers with an ad built from the slot, or an error where the
 * slot has no code id.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public class TTNativeAd {
    public final AdSlot slot;
    public boolean destroyed;

    TTNativeAd(AdSlot slot) {
        this.slot = slot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return TTAdManager.extraInfo(slot);
    }

    public void destroy() {
        destroyed = true;
    }
}
