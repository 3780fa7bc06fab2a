package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsScene;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.global.AdSourceType;

import java.util.Map;

import org.json.JSONObject;

/**
 * One ad slot's loader: the ad core hands in the ad source, the position config (where the code id
 * comes from), the listener, the container holder and the position id, then calls {@link #loadAd()}
 * and, once loaded, {@link #showAd(Activity)}.
 */
public abstract class BaseAdLoader {
    public final Context context;
    public final AdRequestInfo adRequestInfo;
    public final PositionConfigBean.PositionConfigItem positionConfigItem;
    public AdListener adListener;
    public final AdEventTracker eventTracker;
    public final String positionId;
    public final String codeId;
    /** The bidding answer that the ad core sets before loading, if any. */
    public String bidResponse;
    public Map<String, Object> mediaExtraInfo;
    public NativeAdData adData;

    public BaseAdLoader(Context context, AdRequestInfo adRequestInfo,
                        PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
                        AdEventTracker eventTracker, String positionId) {
        this.context = context;
        this.adRequestInfo = adRequestInfo;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.eventTracker = eventTracker;
        this.positionId = positionId;
        this.codeId = positionConfigItem.adId;
    }

    public abstract void loadAd();

    public void showAd(Activity activity) {
    }

    public Object getAdObject() {
        return null;
    }

    public AdSourceType getAdSourceType() {
        return null;
    }

    public String getBidToken() {
        return null;
    }

    public Object getAdInfo() throws Throwable {
        return null;
    }

    public boolean isReady() {
        return getAdObject() != null;
    }

    public boolean isValid() {
        return true;
    }

    public void onResume(Activity activity) {
    }

    public final void handleResume(Activity activity) {
    }

    public void destroy() {
        adListener = null;
        adData = null;
    }

    public final TTAdNative getAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public final KsScene.Builder createSceneBuilder() {
        return new KsScene.Builder(TextUtils.isEmpty(codeId) ? 0 : Long.parseLong(codeId));
    }

    /** A slot of the splash size, with the bidding answer if there is one. */
    public final AdSlot createDefaultSlot() {
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(1080, 1920);
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.withBid(bidResponse);
        }
        customizeAdSlot(builder);
        return builder.build();
    }

    /** A loader that needs more of its slot sets it here. */
    public void customizeAdSlot(AdSlot.Builder builder) {
    }

    public final void runTask(Runnable task) {
        ThreadUtils.runOnUiThread(task);
    }

    public final void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    /** The ad's extra info (its price among it) as JSON. */
    public final JSONObject getBidJson(Object ad) throws Throwable {
        Map<String, Object> info = ReflectUtils.reflect(ad).method("getMediaExtraInfo").get();
        return info == null ? null : new JSONObject(info);
    }

    /** Drops what a failed load left, so the loader can load again. */
    public final void handleLoadFailure() {
        adData = null;
        mediaExtraInfo = null;
    }

    /** Tells the listener why the load failed, so the ad core learns of it. */
    public final void reportLoadError(String message) {
        if (adListener != null) {
            adListener.onAdFailed(message);
        }
    }
}
