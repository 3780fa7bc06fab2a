/*
 * Loads, shows and tracks a CSJ splash ad for one ad position, and passes the SDK's callbacks on
 * to the shared adListener. loadAd builds an AdSlot and requests the splash. Once the ad renders,
 * it is stored in splashAd and show, click and close handlers are attached. showAd must come after
 * that, because it does nothing while splashAd is null. When the position uses icons, showAd also
 * binds the click-eye floating view through the SplashClickEyeManager singleton, which the nested
 * listener and the close handler later release.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class CsjSplashProvider extends BaseAdLoader {
    /**
     * Set only in onSplashRenderSuccess and null until a render succeeds, so getAdObject, showAd
     * and getBidInfo see null before that.
     */
    public CSJSplashAd splashAd;

    /**
     * Read from the position config once in the constructor; it picks the slot-building branch and
     * turns click-eye binding and release on or off.
     */
    public final boolean useIcon;
    /**
     * Receives the SDK's click-eye callbacks for one shown splash ad and, when ready, passes the
     * view and container to the manager singleton.
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        public static final String TAG = StringDecoder.decode("");
        /**
         * Held softly so the listener does not keep the Activity alive; showClickEye returns early
         * once the reference has been cleared.
         */
        public SoftReference<Activity> activityRef;
        public CSJSplashAd splashAd;
        public ViewGroup container;
        public View clickEyeView;
        /**
         * Taken from eventTracker.isClickEyeEnabled() at bind time; when false, the ready callback
         * marks the manager ready but attaches nothing.
         */
        public boolean clickEyeEnabled = false;

        public ClickEyeListener(Activity activity, CSJSplashAd splashAd, ViewGroup container,
                         View clickEyeView, boolean clickEyeEnabled) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.clickEyeView = clickEyeView;
            this.clickEyeEnabled = clickEyeEnabled;
        }

        @Override
        public void onSplashClickEyeClick() {
            StringDecoder.decode("");
        }

        @Override
        public void onSplashClickEyeClose() {
            StringDecoder.decode("");
            // Closing the floating view releases the manager singleton that bindClickEye obtained.
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            // 浮窗关闭事件
            manager.isShowing();
            manager.release();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            StringDecoder.decode("");
            // The manager is marked ready before showClickEye runs, so the flag is set even when
            // showClickEye returns early.
            SplashClickEyeManager.getInstance().setReady(true);
            showClickEye(splashAd);
        }

        /**
         * Proceeds only when the activity, stored ad and container all exist and click-eye is
         * enabled; the view is shown in onReady and the manager is released right after.
         */
        public final void showClickEye(final CSJSplashAd ad) {
            if (activityRef.get() == null || splashAd == null || container == null) {
                return;
            }

            if (!clickEyeEnabled) {
                return; // 未启用点睛能力
            }

            SplashClickEyeManager.getInstance().attach(clickEyeView, container, new SplashClickEyeManager.ClickEyeCallback() {
                @Override
                public void onReady() {
                    // 启动浮层展示
                    ad.showSplashClickEyeView(container);
                    // 释放管理器
                    SplashClickEyeManager.getInstance().release();
                }

                @Override
                public void onError(int errorCode) {
                }
            });
        }
    }

    /**
     * Created anew by each bindClickEye call and stays null when useIcon is false, because showAd
     * binds only in that case.
     */
    public ClickEyeListener clickEyeListener;
    /**
     * Holds the singleton once bindClickEye has run; checkClickEyeState skips its check while this
     * is still null.
     */
    public SplashClickEyeManager clickEyeManager;

    public CsjSplashProvider(Context context,
                      AdRequestInfo requestInfo,
                      PositionConfigBean.PositionConfigItem position,
                      AdListener listener,
                      AdEventTracker tracker,
                      String positionId) {
        super(context, requestInfo, position, listener, tracker, positionId);
        // position must be non-null, because isUseIcon is read from it here.
        this.useIcon = position.isUseIcon();
    }
    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot();
        // Success is reported from the render callback rather than onSplashLoadSuccess, so
        // onAdLoaded fires only for a rendered ad; the last argument, 5000, is the load timeout in
        // milliseconds.
        getAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                StringDecoder.decode("");
                // Stored before the listener is notified, so a showAd call made from onAdLoaded
                // finds the ad.
                splashAd = ad;
                setMediaExtraInfo(ad.getMediaExtraInfo());
                if (adListener != null) adListener.onAdLoaded();
                // A download listener is attached only for interaction type 4; other types get
                // none.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new AdDownloadListener(CsjSplashProvider.this));
                }
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        StringDecoder.decode("");
                        if (adListener != null) adListener.onAdShow();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        StringDecoder.decode("");
                        if (adListener != null) adListener.onAdClicked();
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closetype) {
                        StringDecoder.decode("");

                        //检查“点睛”状态
                        checkClickEyeState();

                        switch (closetype) {
                            case 1:
                                StringDecoder.decode("");
                                if (adListener != null) adListener.onAdClosed();
                                break;
                            case 2:
                            case 4:
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onAdSkip();
                                    adListener.onAdClosed();
                                }
                                break;
                            case 3:
                                StringDecoder.decode("");
                                if (adListener != null) adListener.onAdClosed();
                                break;
                            default:
                                if (adListener != null) adListener.onAdClosed();
                                break;
                        }
                        // When useIcon is set and the floating view is not showing after close,
                        // the manager is released here; if it is showing, release is left to the
                        // click-eye callbacks.
                        boolean isShowing = SplashClickEyeManager.getInstance().isShowing();
                        if (useIcon && !isShowing) {
                            SplashClickEyeManager.getInstance().release();
                        }
                    }

                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // A render failure follows the same path as a load failure; the report joins the
                // error code and message around a decoded string.
                handleLoadFailure();
                reportLoadError(error.getCode() + StringDecoder.decode("") + error.getMsg());
                StringDecoder.decode("");
            }

            // Left empty, because the ad is taken only once rendering succeeds.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                handleLoadFailure();
                reportLoadError(error.getCode() + StringDecoder.decode("") + error.getMsg());
                StringDecoder.decode("");
            }
        }, 5000);
    }

    /**
     * 构造 AdSlot：
     * - useIcon=true：按容器尺寸设置图片尺寸（容器尺寸无效时使用屏幕尺寸），有竞价数据时一并带上；
     * - 否则：使用默认 AdSlot。
     */
    public final AdSlot buildAdSlot() {
        AdSlot slot;
        // With useIcon, the accepted image size starts at 1080x1920. It is replaced by the
        // container size when both sides are positive, or else by the app screen size; with no
        // container, 1080x1920 stays. For example, a 0x0 container before layout yields the screen
        // size. The bid response is attached only when it is non-empty, and customizeAdSlot
        // receives the builder last.
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup container = eventTracker.getContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            if (!TextUtils.isEmpty(bidResponse)) {
                builder.withBid(bidResponse);
            }
            customizeAdSlot(builder);
            slot = builder.build();
        } else {
            // Without useIcon, the slot comes from createDefaultSlot, and none of the size or bid
            // settings above apply.
            slot = createDefaultSlot();
        }
        return slot;
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    /**
     * 检查点睛（ClickEye）状态：
     * - 当 useIcon 为 true 且管理器已创建时，在 Debug 环境下若浮窗未展示则弹出提示。
     */
    public final void checkClickEyeState() {
        // A toast appears only in debug builds, and only when useIcon is set, the manager exists
        // and the floating view is not showing.
        if (useIcon && clickEyeManager != null) {
            boolean isShowing = clickEyeManager.isShowing();
            String msg = StringDecoder.decode("") + isShowing;
            if (EventLogger.isDebug() && !isShowing) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            StringDecoder.decode("");
        }
    }

    /**
     * 绑定点睛能力，开启浮窗显示流程。
     *
     * @param activity 当前宿主 Activity
     * @param ad       开屏广告实例
     */
    public final void bindClickEye(Activity activity, CSJSplashAd ad, View clickEye) {
        // Returns without binding when the ad or view is null; activity must be non-null because
        // its decor view is read below.
        if (ad == null || clickEye == null) {
            return;
        }
        // The container and enabled flag are read from eventTracker now, so later changes there do
        // not reach this listener.
        clickEyeListener = new ClickEyeListener(activity, ad, eventTracker.getContainer(), clickEye, eventTracker.isClickEyeEnabled());
        ad.setSplashClickEyeListener(clickEyeListener);
        clickEyeManager = SplashClickEyeManager.getInstance();
        // The listener is registered on the ad before the manager receives the ad, the splash view
        // and the window's decor view.
        clickEyeManager.show(ad, clickEye, activity.getWindow().getDecorView());
    }

    /**
     * 生成 bidToken：
     * - 返回当前位置配置下穿山甲 SDK 提供的竞价 token。
     */
    @Override
    public String getBidToken() {
        // Builds a new slot on each call, so the token reflects the current useIcon setting,
        // container size and bid response.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 3);
    }

    /**
     * 展示广告：
     * - 将 splashView 添加到容器；
     * - 当 useIcon=true 时，绑定点睛事件（显示浮层）。
     */
    @Override
    public void showAd(Activity activity) {
        // Does nothing unless the ad has rendered and both eventTracker and its container exist;
        // with useIcon, the splash view just placed in the container is passed on as the click-eye
        // view.
        if (splashAd != null && eventTracker != null && eventTracker.getContainer() != null) {
            splashAd.showSplashView(eventTracker.getContainer());
            if (useIcon) {
                StringDecoder.decode("");
                bindClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                StringDecoder.decode("");
            }
        }
    }

    /**
     * 返回竞价信息。
     */
    @Override
    public Object getAdInfo() throws Throwable {
        return getBidInfo();
    }

    /**
     * Delegates to getBidJson with the current splashAd, which is null before a successful render.
     */
    public JSONObject getBidInfo() throws Throwable {
        return getBidJson(splashAd);
    }
}
