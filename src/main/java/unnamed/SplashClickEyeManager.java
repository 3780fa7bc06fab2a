/*
 * Holds, in one process-wide instance, the splash ad's click-eye view, the window's decor view and
 * a ready flag. show records the two views, which makes isShowing true. setReady sets the flag
 * that attach checks. attach moves a view into a container and reports the outcome through the
 * callback. release clears all three fields.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The splash's floating click-eye view: shown over the window, ready once the SDK says so, then
 * attached into the container, and released.
 */
public final class SplashClickEyeManager {
    public static final int ERROR_NO_VIEW = 1;
    public static final int ERROR_NOT_READY = 2;

    public interface ClickEyeCallback {
        void onReady();

        void onError(int errorCode);
    }

    /**
     * Created eagerly, so every getInstance caller shares this one state.
     */
    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();

    private View clickEyeView;
    private View decorView;
    private boolean ready;

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void show(CSJSplashAd ad, View clickEyeView, View decorView) {
        this.clickEyeView = clickEyeView;
        this.decorView = decorView;
    }

    public boolean isShowing() {
        return clickEyeView != null && decorView != null;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Checks run in this order: a null view or container reports ERROR_NO_VIEW before readiness is
     * looked at, so a missing view reports 1 even when not ready; otherwise a false ready flag
     * reports ERROR_NOT_READY. Neither error touches the view.
     */
    public void attach(View view, ViewGroup container, ClickEyeCallback callback) {
        if (view == null || container == null) {
            callback.onError(ERROR_NO_VIEW);
            return;
        }
        if (!ready) {
            callback.onError(ERROR_NOT_READY);
            return;
        }
        // A view can have only one parent, and addView throws for a child that still has one, so
        // the view is detached from its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        callback.onReady();
    }

    /**
     * Clearing ready as well means a later attach fails with ERROR_NOT_READY until setReady(true)
     * is called again.
     */
    public void release() {
        clickEyeView = null;
        decorView = null;
        ready = false;
    }
}
