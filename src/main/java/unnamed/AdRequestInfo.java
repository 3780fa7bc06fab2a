package unnamed;

import android.content.Context;

/** An ad source: which ads it serves and caches, and its start-up. */
public abstract class AdRequestInfo {
    public interface InitCallback {
    }

    public abstract boolean canCache(int adLocation);

    public abstract String getSourceType();

    public abstract void init(Context context, InitCallback complete);

    public abstract boolean isReady();

    public abstract boolean isVideoAd(int adLocation);
}
