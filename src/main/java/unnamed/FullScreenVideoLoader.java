/*
 * Wraps the ad SDK's full-screen video ad in the BaseAdLoader contract. loadAd queues the SDK
 * request through runTask, and the load callback keeps the first returned ad in fullScreenVideoAd
 * and tells adListener it loaded, or sends empty results and errors to handleLoadFailure and
 * reportLoadError. showAd needs a prior successful load: it attaches an interaction listener that
 * passes click, dismiss, skip, start and end events on to adListener, then plays the ad in
 * portrait.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenVideoLoader extends BaseAdLoader {
    /**
     * Null until a load callback delivers an ad, so getAdInfo and showAd depend on a finished
     * load.
     */
    public KsFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoLoader(Context context, AdRequestInfo adRequestInfo, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdEventTracker eventTracker, String positionId) {
        super(context, adRequestInfo, positionConfigItem, adListener, eventTracker, positionId);
    }

    @Override
    public boolean isReady() {
        // Reports true whether or not an ad has loaded; showAd does its own null and isAdEnable
        // checks.
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void loadAd() {
        runTask(() -> loadFullScreenVideoAd());
    }

    private void loadFullScreenVideoAd() {
        KsAdSDK.getLoadManager()
                .loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                StringDecoder.decode("");
                // Only the first list entry is used; a null list, an empty list or a null first
                // entry all count as a failed load.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    fullScreenVideoAd = adList.get(0);
                    // Extra media info is taken from the ad before listeners hear of the load.
                    setMediaExtraInfo(fullScreenVideoAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    handleLoadFailure();
                    reportLoadError(StringDecoder.decode(""));
                }
            }

            @Override
            public void onError(int i, String s) {
                String errorMessage = StringDecoder.decode("") + i
                        + StringDecoder.decode("") + s;
                handleLoadFailure();
                // The report joins the SDK's numeric error code and its message.
                reportLoadError(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // The SDK keeps its ad info in a private field, so it is read through reflection
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        // Lookup or access failures propagate to the caller as the declared Throwable.
        return (AdInfo) field.get(fullScreenVideoAd);
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded, enabled ad and a non-null activity, nothing is shown and no listener
        // is attached.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false).build();

            String id = StringDecoder.decode("") + positionId;
            // The listener is set before showFullScreenVideoAd so events from the start of
            // playback are forwarded.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        // A dismiss raises both onPageDismiss and then onAdClosed on the same
                        // listener.
                        adListener.onPageDismiss();

                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                    String rewardVideoError = StringDecoder.decode("") + i + StringDecoder.decode("") + i1;
                }

                @Override
                public void onVideoPlayStart() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onVideoStart();
                    }
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
    }
}
