package unnamed;

import androidx.annotation.VisibleForTesting;

/**
 * Stand-in for the membership service (billing, not rebuilt here): it answers unpaid, neither
 * member nor in trial; only a test's own call may set it.
 */
public final class MembershipChecker {
    private static boolean member;
    private static boolean trial;

    public static boolean isMember() {
        return member;
    }

    public static boolean isTrial() {
        return trial;
    }

    /** The channel of the promotion the user joined through: none without the service. */
    public static String getActivityChannel() {
        return "";
    }

    @VisibleForTesting
    public static void setForTest(boolean isMember, boolean isTrial) {
        member = isMember;
        trial = isTrial;
    }
}
