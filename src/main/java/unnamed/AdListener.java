package unnamed;

/** What a loader tells the ad core; each one a listener wants, it overrides. */
public interface AdListener {
    default void onAdLoaded() {
    }

    default void onAdFailed(String message) {
    }

    default void onAdShow() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onAdSkip() {
    }

    default void onPageDismiss() {
    }

    default void onSkippedVideo() {
    }

    default void onVideoStart() {
    }

    default void onVideoFinish() {
    }
}
