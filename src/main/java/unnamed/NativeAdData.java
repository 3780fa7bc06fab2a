package unnamed;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/** A loaded native ad, with the listener and loader it belongs to. */
public class NativeAdData {
    public final TTNativeAd ad;
    public final AdListener listener;
    public final BaseAdLoader loader;

    public NativeAdData(TTNativeAd ad, AdListener listener, BaseAdLoader loader) {
        this.ad = ad;
        this.listener = listener;
        this.loader = loader;
    }
}
