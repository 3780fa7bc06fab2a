/*
 * Stand-in for the ad SDK com.kwad.sdk (an ad service, not rebuilt here): only the members the
 * loaders call. A load answers with an ad built from the scene, or an error where the scene has no
 * position id.
 */
package com.kwad.sdk.api;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
