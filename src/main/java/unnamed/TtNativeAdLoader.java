/*
 * Loads one native ad through the TT ad SDK and keeps it as this loader's ad data. loadAd builds
 * an AdSlot and requests the ad. On success it stores the first ad, wraps it in NativeAdData and
 * notifies the listener; on error it calls handleLoadFailure and reportLoadError. getBidToken
 * builds the same slot for a bidding token, and destroy releases the held ad before the base
 * cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲自渲染广告
 */
@Deprecated
public class TtNativeAdLoader extends BaseAdLoader {

    /**
     * Null until a load succeeds.
     */
    public TTNativeAd nativeAd;

    public TtNativeAdLoader(Context context, AdRequestInfo adRequestInfo,
                            PositionConfigBean.PositionConfigItem positionConfigItem,
                            AdListener adListener, AdEventTracker eventTracker, String positionId) {
        super(context, adRequestInfo, positionConfigItem, adListener, eventTracker, positionId);
    }

    /**
     * Used by both loadAd and getBidToken; a non-empty bid response is attached, then
     * customizeAdSlot may adjust the builder before it is built.
     */
    public final AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);

        if (!TextUtils.isEmpty(bidResponse)) {
            builder.withBid(bidResponse);
        }
        customizeAdSlot(builder);
        return builder.build();
    }

    @Override
    public void loadAd() {
        getAdNative().loadNativeAd(buildAdSlot(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                handleLoadFailure();
                reportLoadError(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {

                // A null or empty list is treated as a failure, like onError.
                if (list == null || list.isEmpty()) {
                    handleLoadFailure();
                    reportLoadError(StringDecoder.decode(""));
                } else {
                    // Only the first ad is kept; the slot asks for one.
                    nativeAd = list.get(0);
                    setMediaExtraInfo(nativeAd.getMediaExtraInfo());
                    adData = new NativeAdData(nativeAd, adListener, TtNativeAdLoader.this);

                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Null when no load has succeeded, so destroy can be called at any time.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.destroy();
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return readExtraInfo();
    }

    public JSONObject readExtraInfo() throws Throwable {

        // Reads a field of the held ad, then a field of that object, then calls a method on the
        // result, all by reflection; any reflection failure reaches the caller.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(nativeAd)
                .field(StringDecoder.decode("")).get())
                .field(StringDecoder.decode(""))
                .get())
                .method(StringDecoder.decode("")).get();
    }

    @Override
    public void onResume(Activity activity) {
        handleResume(activity);
    }

    @Override
    public String getBidToken() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 2);
    }
}
