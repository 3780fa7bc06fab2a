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

public class ExpressDrawAd extends AdPlatformBase {
    public TTNativeExpressAd expressAd;

    public ExpressDrawAd(Context context, AdRequestParams adRequestParams, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback adCallback, AdContainer adContainer, String str) {
        super(context, adRequestParams, positionConfigItem, adCallback, adContainer, str);
    }

    public final AdSlot buildAdSlot() {
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        int appScreenHeight = ScreenUtils.getAppScreenHeight();
        AdContainer adContainer = this.adContainer;
        if (adContainer != null) {
            ViewGroup container = adContainer.getContainer();
            // Use the container's size once it has been laid out, otherwise the screen size
            if (container != null && container.getWidth() > 0 && container.getHeight() > 0) {
                appScreenHeight = container.getHeight();
                appScreenWidth = container.getWidth();
            }
        }
        AdSlot.Builder expressViewAcceptedSize = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(DensityUtils.pxToDp(appScreenWidth), DensityUtils.pxToDp(appScreenHeight));
        expressViewAcceptedSize.setImageAcceptedSize(appScreenWidth, appScreenHeight);
        expressViewAcceptedSize.setOrientation(1);
        if (!TextUtils.isEmpty(bidAdm)) {
            expressViewAcceptedSize.withBid(bidAdm);
        }
        configureAdSlot(expressViewAcceptedSize);
        return expressViewAcceptedSize.build();
    }

    @Override
    public String getBiddingToken3() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot();
        getAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String str) {
                String errorMessage = TextUtil.decode("") + i + TextUtil.decode("") + str;
                ExpressDrawAd.this.reportLoadError(i + TextUtil.decode("") + str);
                ExpressDrawAd.this.handleLoadFailure();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    ExpressDrawAd.this.handleLoadFailure();
                    return;
                }
                ExpressDrawAd.this.expressAd = list.get(0);
                ExpressDrawAd expressDrawAd = ExpressDrawAd.this;
                expressDrawAd.handleMediaExtraInfo(expressDrawAd.expressAd.getMediaExtraInfo());
                ExpressDrawAd.this.expressAd.setCanInterruptVideoPlay(true);
                ExpressDrawAd expressDrawAd2 = ExpressDrawAd.this;
                expressDrawAd2.expressAd.setDownloadListener(new AdDownloadListener(expressDrawAd2));
                ExpressDrawAd.this.expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int i) {
                        if (ExpressDrawAd.this.adCallback != null) {
                            ExpressDrawAd.this.adCallback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (ExpressDrawAd.this.adCallback != null) {
                            ExpressDrawAd.this.adCallback.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String str, int i) {
                        String errorMessage = TextUtil.decode("") + str;
                        ExpressDrawAd.this.handleLoadFailure();
                        ExpressDrawAd.this.reportLoadError(i + TextUtil.decode("") + str);
                    }

                    @Override
                    public void onRenderSuccess(View view, float f, float f2) {
                        if (ExpressDrawAd.this.adCallback != null) {
                            ExpressDrawAd.this.adCallback.onAdLoaded();
                        }
                    }
                });
                ExpressDrawAd.this.expressAd.render();
            }
        });
    }

    @Override
    public void destroy() {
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
        return buildAdInfo(this.expressAd);
    }

    @Override
    public void showInContainer(Activity activity) {
        TTNativeExpressAd nativeExpressAd = this.expressAd;
        if (nativeExpressAd != null && nativeExpressAd.getExpressAdView().getParent() == null) {
            AdContainer adContainer = this.adContainer;
            if (adContainer != null && adContainer.getContainer() != null) {
                this.adContainer.getContainer().addView(this.expressAd.getExpressAdView());
            }
        }
    }
}
