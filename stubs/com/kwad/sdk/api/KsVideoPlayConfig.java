/*
 * Stand-in for the ad SDK com.kwad.sdk (an ad service, not rebuilt here): only the members the
 * loaders call. A load answers with an ad built from the scene, or an error where the scene has no
 * position id.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public boolean showLandscape;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean showLandscape) {
            config.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
