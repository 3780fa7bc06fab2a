package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/** Follows the download that an app ad starts, for its loader. */
public class AdDownloadListener implements TTAppDownloadListener {
    public final BaseAdLoader loader;

    public AdDownloadListener(BaseAdLoader loader) {
        this.loader = loader;
    }
}
