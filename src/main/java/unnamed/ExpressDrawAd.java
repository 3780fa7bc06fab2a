/*
 * Loads and shows one express draw feed ad through the TTAdSdk library, building on BaseAdLoader.
 * buildAdSlot sizes the request from the tracker's container or from the screen, and both
 * getBidToken and loadAd use it. loadAd keeps the first ad returned, routes its click, show and
 * render callbacks to adListener, and then renders it. onAdLoaded fires only after a successful
 * render, so showAd should follow that callback; it attaches the ad view to the tracker's
 * container. destroy releases the ad and clears the field, so a later showAd call does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class ExpressDrawAd extends BaseAdLoader {
    /**
     * Set only when a load returns at least one ad, and cleared by destroy; showAd and
     * getAdInfoJson read it.
     */
    public TTNativeExpressAd expressAd;

    public ExpressDrawAd(Context context, AdRequestInfo adRequestInfo, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdEventTracker eventTracker, String positionId) {
        super(context, adRequestInfo, positionConfigItem, adListener, eventTracker, positionId);
    }

    /**
     * Image sizes are requested in pixels and the express view size in dp. If the container is
     * missing or not yet laid out (width or height 0), both sizes come from the screen.
     */
    public final AdSlot buildAdSlot() {
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        int appScreenHeight = ScreenUtils.getAppScreenHeight();
        if (eventTracker != null) {
            ViewGroup container = eventTracker.getContainer();
            // Use the container's size once it has been laid out, otherwise the screen size
            if (container != null && container.getWidth() > 0 && container.getHeight() > 0) {
                appScreenHeight = container.getHeight();
                appScreenWidth = container.getWidth();
            }
        }
        // Asks for exactly one ad with deep links allowed; codeId comes from the base loader.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(DensityUtils.pxToDp(appScreenWidth), DensityUtils.pxToDp(appScreenHeight));
        builder.setImageAcceptedSize(appScreenWidth, appScreenHeight);
        builder.setOrientation(1);
        // A bid response from an earlier auction is attached to the slot; a null or empty one
        // leaves a plain request.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.withBid(bidResponse);
        }
        // Runs after every setting above and just before build, so the hook can see and change
        // them.
        customizeAdSlot(builder);
        return builder.build();
    }

    @Override
    public String getBidToken() {
        // Builds the same slot a load would, so the token matches the current container or screen
        // size.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot();
        getAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                String errorMessage = StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // The SDK code and message are reported first, and then the failure is handed to
                // the base class.
                ExpressDrawAd.this.reportLoadError(code + StringDecoder.decode("") + message);
                ExpressDrawAd.this.handleLoadFailure();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result counts as a failure and leaves expressAd unchanged.
                if (list == null || list.size() == 0) {
                    ExpressDrawAd.this.handleLoadFailure();
                    return;
                }
                ExpressDrawAd.this.expressAd = list.get(0);
                ExpressDrawAd.this.setMediaExtraInfo(ExpressDrawAd.this.expressAd.getMediaExtraInfo());
                // All listeners are attached before render is called, so no render or show event
                // arrives before they exist.
                ExpressDrawAd.this.expressAd.setCanInterruptVideoPlay(true);
                ExpressDrawAd.this.expressAd.setDownloadListener(new AdDownloadListener(ExpressDrawAd.this));
                ExpressDrawAd.this.expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int i) {
                        if (ExpressDrawAd.this.adListener != null) {
                            ExpressDrawAd.this.adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (ExpressDrawAd.this.adListener != null) {
                            ExpressDrawAd.this.adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        String errorMessage = StringDecoder.decode("") + message;
                        // A render failure takes the same failure path as a load error, but here
                        // the handler runs before the report.
                        ExpressDrawAd.this.handleLoadFailure();
                        ExpressDrawAd.this.reportLoadError(code + StringDecoder.decode("") + message);
                    }

                    @Override
                    public void onRenderSuccess(View view, float f, float f2) {
                        // Loaded is signalled here, after rendering, and not when the SDK returns
                        // the ad.
                        if (ExpressDrawAd.this.adListener != null) {
                            ExpressDrawAd.this.adListener.onAdLoaded();
                        }
                    }
                });
                // The outcome of rendering comes back through onRenderSuccess or onRenderFail
                // above.
                ExpressDrawAd.this.expressAd.render();
            }
        });
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the field is then nulled so that showAd and getAdInfoJson stop
        // seeing a destroyed ad.
        super.destroy();
        TTNativeExpressAd nativeExpressAd = this.expressAd;
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
            this.expressAd = null;
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return getAdInfoJson();
    }

    public JSONObject getAdInfoJson() throws Throwable {
        // Describes whichever ad is currently held, using the base class's getBidJson.
        return getBidJson(this.expressAd);
    }

    @Override
    public void showAd(Activity activity) {
        TTNativeExpressAd nativeExpressAd = this.expressAd;
        // The parent check keeps the view from being added twice, since Android rejects adding a
        // view that already has a parent. With no container, nothing is shown.
        if (nativeExpressAd != null && nativeExpressAd.getExpressAdView().getParent() == null) {
            if (this.eventTracker != null && this.eventTracker.getContainer() != null) {
                this.eventTracker.getContainer().addView(this.expressAd.getExpressAdView());
            }
        }
    }
}
