/*
 * Tests the ad loaders under Robolectric: CsjSplashProvider, TtNativeAdLoader, ExpressDrawAd and
 * FullScreenVideoLoader, plus VideoAdSource and SplashClickEyeManager. Each loader gets an
 * activity, a source, a position config, an AdListener that records each callback as a string in
 * events, an AdEventTracker on the shared container, and a position name. The tests call loadAd
 * and showAd and fire the SDK listeners by hand. They then check the order of events, where ad
 * views are attached, bid tokens, ad info and cleanup.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.global.AdSourceType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback appends its own word, so a test compares the whole order of calls as one list.
     */
    private final AdListener listener = new AdListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailed(String message) { events.add("failed " + message); }
        public void onAdShow() { events.add("show"); }
        public void onAdClicked() { events.add("click"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdSkip() { events.add("skip"); }
        public void onPageDismiss() { events.add("dismiss"); }
        public void onSkippedVideo() { events.add("skipped video"); }
        public void onVideoStart() { events.add("start"); }
        public void onVideoFinish() { events.add("finish"); }
    };

    /**
     * Also makes the container the activity's content view, so ad views added to it are in the
     * activity's view tree.
     */
    private PositionConfigBean.PositionConfigItem position(String adId, boolean useIcon) {
        activity.setContentView(container);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adId = adId;
        item.useIcon = useIcon;
        return item;
    }

    private AdEventTracker tracker(boolean clickEye) {
        return new AdEventTracker(container, clickEye);
    }

    @Test
    public void splashLoadsShowsAndClosesByType() throws Throwable {
        CsjSplashProvider splash = new CsjSplashProvider(activity, new VideoAdSource(), position("887001", false), listener, tracker(false), "p1");
        splash.loadAd();
        splash.showAd(activity);
        CSJSplashAd ad = splash.splashAd;
        // showAd puts the splash view directly into the tracker's container; a click then reports
        // after loaded and show.
        assertSame(container, ad.getSplashView().getParent());
        ad.getSplashView().performClick();
        assertEquals(List.of("loaded", "show", "click"), events);
        events.clear();
        // Five close calls, one per type from 1 to 5, give seven events: five closed and two skip.
        for (int type = 1; type <= 5; type++) {
            ad.splashAdListener.onSplashAdClose(ad, type);
        }
        assertEquals(List.of("closed", "skip", "closed", "closed", "skip", "closed", "closed"), events);
        // The bid token joins the code id, the ad kind and a number with colons.
        assertEquals("887001:express:3", splash.getBidToken());
        assertEquals("887001", ((JSONObject) splash.getAdInfo()).getString("code_id"));
        assertEquals(AdSourceType.SPLASH, splash.getAdSourceType());
        assertSame(ad, splash.getAdObject());
    }

    @Test
    public void splashClickEyeFloatsIntoTheContainerWhenReady() {
        // With useIcon on and a click-eye tracker, showing leaves the manager in its showing
        // state. The SDK's ready callback then shows the click-eye, keeps the splash view in the
        // container and clears the manager's views.
        CsjSplashProvider splash = new CsjSplashProvider(activity, new VideoAdSource(), position("887001", true), listener, tracker(true), "p1");
        splash.loadAd();
        splash.showAd(activity);
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        assertTrue(manager.isShowing());
        CSJSplashAd ad = splash.splashAd;
        ad.clickEyeListener.onSplashClickEyeReadyToShow(ad);
        assertTrue(ad.clickEyeShown);
        assertSame(container, ad.getSplashView().getParent());
        assertFalse(manager.isShowing());

        List<Integer> errors = new ArrayList<>();
        SplashClickEyeManager.ClickEyeCallback callback = new SplashClickEyeManager.ClickEyeCallback() {
            public void onReady() { errors.add(0); }
            public void onError(int errorCode) { errors.add(errorCode); }
        };
        // At this point the manager is not ready, so attaching a real view fails with
        // ERROR_NOT_READY; the null view fails with ERROR_NO_VIEW, which is checked first.
        manager.attach(ad.getSplashView(), container, callback);
        manager.attach(null, container, callback);
        assertEquals(List.of(SplashClickEyeManager.ERROR_NOT_READY, SplashClickEyeManager.ERROR_NO_VIEW), errors);
    }

    @Test
    public void failedLoadsTellTheListener() {
        // Loaders with an empty or null code id fail at load with 40006, with code and message
        // joined without a space. The full-screen loader checks the position id and fails with
        // 40003 instead.
        new CsjSplashProvider(activity, new VideoAdSource(), position("", false), listener, tracker(false), "p1").loadAd();
        new TtNativeAdLoader(activity, new VideoAdSource(), position(null, false), listener, tracker(false), "p2").loadAd();
        ExpressDrawAd express = new ExpressDrawAd(activity, new VideoAdSource(), position("", false), listener, tracker(false), "p3");
        express.loadAd();
        new FullScreenVideoLoader(activity, new VideoAdSource(), position("", false), listener, tracker(false), "p4").loadAd();
        assertEquals(List.of("failed 40006code id is empty", "failed 40006code id is empty",
                "failed 40006code id is empty", "failed 40003position id is empty"), events);
        // A failed load leaves no express ad behind.
        assertNull(express.expressAd);
    }

    @Test
    public void expressDrawLoadsRendersShowsAndDestroys() throws Throwable {
        ExpressDrawAd express = new ExpressDrawAd(activity, new VideoAdSource(), position("946001", false), listener, tracker(false), "p3");
        express.loadAd();
        express.showAd(activity);
        TTNativeExpressAd ad = express.expressAd;
        // The rendered express view goes directly into the container, and a click reports after
        // loaded and show.
        assertSame(container, ad.getExpressAdView().getParent());
        ad.getExpressAdView().performClick();
        assertEquals(List.of("loaded", "show", "click"), events);
        assertEquals("946001:express:9", express.getBidToken());
        assertEquals("946001", ((JSONObject) express.getAdInfo()).getString("code_id"));

        // A render failure reaches onAdFailed as code followed by message, as the fourth event
        // after loaded, show and click.
        ad.interactionListener.onRenderFail(ad.getExpressAdView(), "bad size", 3);
        assertEquals("failed 3bad size", events.get(3));
        // destroy destroys the SDK ad, drops the reference and empties the container.
        express.destroy();
        assertTrue(ad.destroyed);
        assertNull(express.expressAd);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAdLoadsIntoAdData() {
        TtNativeAdLoader loader = new TtNativeAdLoader(activity, new VideoAdSource(), position("945001", false), listener, tracker(false), "p2");
        loader.loadAd();
        assertEquals(List.of("loaded"), events);
        // Loading wraps the native ad in adData, which points back to the loader. mediaExtraInfo
        // holds the code id as a string under code_id.
        assertSame(loader.nativeAd, loader.adData.ad);
        assertSame(loader, loader.adData.loader);
        assertEquals("945001", loader.mediaExtraInfo.get("code_id"));
        assertEquals("945001:native:2", loader.getBidToken());
        // Its extra info sits behind hidden field names: the reflection throws.
        assertThrows(Throwable.class, loader::getAdInfo);
        // destroy destroys the native ad and drops adData.
        loader.destroy();
        assertTrue(loader.nativeAd.destroyed);
        assertNull(loader.adData);
    }

    @Test
    public void fullScreenVideoPlaysOnceWithItsCallbacks() {
        FullScreenVideoLoader loader = new FullScreenVideoLoader(activity, new VideoAdSource(), position("7001", false), listener, tracker(false), "p4");
        loader.loadAd();
        loader.showAd(activity);
        KsFullScreenVideoAd ad = loader.fullScreenVideoAd;
        // The whole sequence is compared at once, including the second showAd at the end, so any
        // extra event from the play error or the repeated show fails the test.
        ad.interactionListener.onAdClicked();
        ad.interactionListener.onSkippedVideo();
        ad.interactionListener.onVideoPlayEnd();
        ad.interactionListener.onVideoPlayError(1, 2);
        ad.interactionListener.onPageDismiss();
        loader.showAd(activity);
        assertEquals(List.of("loaded", "start", "click", "skipped video", "finish", "dismiss", "closed"), events);
        // The video is set to play without landscape.
        assertFalse(ad.playConfig.showLandscape);
        // This loader keys its media info by pos_id, as a long rather than a string.
        assertEquals(7001L, loader.mediaExtraInfo.get("pos_id"));
        assertThrows(Throwable.class, loader::getAdInfo);
    }

    @Test
    public void videoAdSourceIsReadyAndCachesNothing() {
        VideoAdSource source = new VideoAdSource();
        assertTrue(source.isReady());
        assertFalse(source.canCache(1));
        assertFalse(source.isVideoAd(1));
        assertEquals("", source.getSourceType());
    }
}
