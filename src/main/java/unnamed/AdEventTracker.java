package unnamed;

import android.view.ViewGroup;

/** Holds the container that an ad is shown in, and whether the splash may float its click-eye view. */
public class AdEventTracker {
    private final ViewGroup container;
    private final boolean clickEyeEnabled;

    public AdEventTracker(ViewGroup container, boolean clickEyeEnabled) {
        this.container = container;
        this.clickEyeEnabled = clickEyeEnabled;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean isClickEyeEnabled() {
        return clickEyeEnabled;
    }
}
