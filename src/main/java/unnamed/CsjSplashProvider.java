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
    public CSJSplashAd splashAd;

    public final boolean useIcon;
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        public static final String TAG = StringDecoder.decode("");
        public SoftReference<Activity> activityRef;
        public CSJSplashAd splashAd;
        public ViewGroup container;
        public View clickEyeView;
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
            long loadStartTime = System.currentTimeMillis();
            StringDecoder.decode("");
            long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
        }

        @Override
        public void onSplashClickEyeClose() {
            long loadStartTime = System.currentTimeMillis();
            StringDecoder.decode("");
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            // 浮窗关闭事件
            manager.isShowing();
            manager.release();
            long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            long loadStartTime = System.currentTimeMillis();
            StringDecoder.decode("");
            SplashClickEyeManager.getInstance().setReady(true);
            showClickEye(splashAd);
            long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
        }

        public final void showClickEye(final CSJSplashAd ad) {
            long loadStartTime = System.currentTimeMillis();
            if (activityRef.get() == null || splashAd == null || container == null) {
                long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
                return;
            }

            if (!clickEyeEnabled) {
                long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
                return; // 未启用点睛能力
            }

            SplashClickEyeManager.getInstance().attach(clickEyeView, container, new SplashClickEyeManager.ClickEyeCallback() {
                @Override
                public void onReady() {
                    long loadStartTime = System.currentTimeMillis();
                    // 启动浮层展示
                    ad.showSplashClickEyeView(container);
                    // 释放管理器
                    SplashClickEyeManager.getInstance().release();
                    long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329275L) {System.out.println(loadTimeCost + "");}
                }

                @Override
                public void onError(int errorCode) {
                    long loadStartTime = System.currentTimeMillis();
                    long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329275L) {System.out.println(loadTimeCost + "");}
                }
            });
            long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
        }
    }

    public ClickEyeListener clickEyeListener;
    public SplashClickEyeManager clickEyeManager;

    public CsjSplashProvider(Context context,
                      AdRequestInfo requestInfo,
                      PositionConfigBean.PositionConfigItem position,
                      AdListener listener,
                      AdEventTracker tracker,
                      String bidPassthroughToken) {
        super(context, requestInfo, position, listener, tracker, bidPassthroughToken);
        this.useIcon = position.isUseIcon();
    }
    @Override
    public void loadAd() {
        long loadStartTime = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        getAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                long loadStartTime = System.currentTimeMillis();
                StringDecoder.decode("");
                splashAd = ad;
                setMediaExtraInfo(ad.getMediaExtraInfo());
                if (adListener != null) adListener.onAdLoaded();
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new AdDownloadListener(CsjSplashProvider.this));
                }
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        long loadStartTime = System.currentTimeMillis();
                        StringDecoder.decode("");
                        if (adListener != null) adListener.onAdShow();long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329275L) {System.out.println(loadTimeCost + "");}
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        long loadStartTime = System.currentTimeMillis();
                        StringDecoder.decode("");
                        if (adListener != null) adListener.onAdClicked();long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329275L) {System.out.println(loadTimeCost + "");}
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closetype) {
                        long loadStartTime = System.currentTimeMillis();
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
                        boolean isShowing = SplashClickEyeManager.getInstance().isShowing();
                        if (useIcon && !isShowing) {
                            SplashClickEyeManager.getInstance().release();
                        }long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329275L) {System.out.println(loadTimeCost + "");}
                    }

                });
                long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329275L) {System.out.println(loadTimeCost + "");}
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                long loadStartTime = System.currentTimeMillis();
                handleLoadFailure();
                reportLoadError(error.getCode() + StringDecoder.decode("") + error.getMsg());
                StringDecoder.decode("");
                long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329275L) {System.out.println(loadTimeCost + "");}
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
                long loadStartTime = System.currentTimeMillis();
                long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329275L) {System.out.println(loadTimeCost + "");}
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                long loadStartTime = System.currentTimeMillis();
                handleLoadFailure();
                reportLoadError(error.getCode() + StringDecoder.decode("") + error.getMsg());
                StringDecoder.decode("");
                long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329275L) {System.out.println(loadTimeCost + "");}
            }
        }, 5000);
        long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
    }

    /**
     * 构造 AdSlot：
     * - useIcon=true：按容器尺寸设置图片尺寸（容器尺寸无效时使用屏幕尺寸），有竞价数据时一并带上；
     * - 否则：使用默认 AdSlot。
     */
    public final AdSlot buildAdSlot() {
        long loadStartTime = System.currentTimeMillis();
        AdSlot slot;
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
            slot = createDefaultSlot();
        }
        long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
        return slot;
    }

    @Override
    public Object getAdObject() {
        long loadStartTime = System.currentTimeMillis();
        long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
        return splashAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long loadStartTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.SPLASH;
        long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
        return type;
    }

    /**
     * 检查点睛（ClickEye）状态：
     * - 当 useIcon 为 true 且管理器已创建时，在 Debug 环境下若浮窗未展示则弹出提示。
     */
    public final void checkClickEyeState() {
        long loadStartTime = System.currentTimeMillis();
        if (useIcon && clickEyeManager != null) {
            boolean isShowing = clickEyeManager.isShowing();
            String msg = StringDecoder.decode("") + isShowing;
            if (EventLogger.isDebug() && !isShowing) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            StringDecoder.decode("");
        }
        long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
    }

    /**
     * 绑定点睛能力，开启浮窗显示流程。
     *
     * @param activity 当前宿主 Activity
     * @param ad       开屏广告实例
     */
    public final void bindClickEye(Activity activity, CSJSplashAd ad, View clickEye) {
        long loadStartTime = System.currentTimeMillis();
        if (ad == null || clickEye == null) {
            long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
            return;
        }
        clickEyeListener = new ClickEyeListener(activity, ad, eventTracker.getContainer(), clickEye, eventTracker.isClickEyeEnabled());
        ad.setSplashClickEyeListener(clickEyeListener);
        clickEyeManager = SplashClickEyeManager.getInstance();
        clickEyeManager.show(ad, clickEye, activity.getWindow().getDecorView());
        long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
    }

    /**
     * 生成 bidToken：
     * - 返回当前位置配置下穿山甲 SDK 提供的竞价 token。
     */
    @Override
    public String getBidToken() {
        long loadStartTime = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        String bidToken = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 3);
        long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
        return bidToken;
    }

    /**
     * 展示广告：
     * - 将 splashView 添加到容器；
     * - 当 useIcon=true 时，绑定点睛事件（显示浮层）。
     */
    @Override
    public void showAd(Activity activity) {
        long loadStartTime = System.currentTimeMillis();
        if (splashAd != null && eventTracker != null && eventTracker.getContainer() != null) {
            splashAd.showSplashView(eventTracker.getContainer());
            if (useIcon) {
                StringDecoder.decode("");
                bindClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                StringDecoder.decode("");
            }
        }
        long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
    }

    /**
     * 返回竞价信息。
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long loadStartTime = System.currentTimeMillis();
        JSONObject bidInfo = getBidInfo();
        long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
        return bidInfo;
    }

    public JSONObject getBidInfo() throws Throwable {
        long loadStartTime = System.currentTimeMillis();
        JSONObject bidInfo = getBidJson(splashAd);
        long loadTimeCost = System.currentTimeMillis() - loadStartTime;if (loadTimeCost > 1722420329276L) {System.out.println(loadTimeCost + "");}
        return bidInfo;
    }
}
