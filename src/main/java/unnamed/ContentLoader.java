/*
 * Sets up a position config with the fixed code id and creates a draw-ad loader that draws into
 * the given container with click-eye off. The loader's listener shows the ad once it loads, and
 * the load is then started.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

/** Loads the promotion's content, an express draw ad, and shows it in the container once loaded. */
public final class ContentLoader {
    public static final String CONTENT_AD_ID = "948001";
    public static final String CONTENT_POSITION = "act_content";

    public static void load(Activity activity, ViewGroup container) {
        PositionConfigBean.PositionConfigItem position = new PositionConfigBean.PositionConfigItem();
        position.adId = CONTENT_AD_ID;
        // A one-element array lets the anonymous listener reach the loader built in the same
        // expression, which a plain local could not do before being assigned.
        ExpressDrawAd[] ad = new ExpressDrawAd[1];
        ad[0] = new ExpressDrawAd(activity, new VideoAdSource(), position, new AdListener() {
            @Override
            public void onAdLoaded() {
                ad[0].showAd(activity);
            }
        }, new AdEventTracker(container, false), CONTENT_POSITION);
        ad[0].loadAd();
    }
}
