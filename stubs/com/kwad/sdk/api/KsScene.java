/*
 * Stand-in for the ad SDK com.kwad.sdk (an ad service, not rebuilt here): only the members the
 * loaders call. A load answers with an ad built from the scene, or an error where the scene has no
 * position id.
 */
package com.kwad.sdk.api;

public class KsScene {
    public final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
