package unnamed;

import androidx.annotation.VisibleForTesting;

/** Stand-in for sign-in (not rebuilt here): no user is signed in; only a test's own call may set one. */
public final class AccountInfo {
    private static String userId = "";

    public static String userId() {
        return userId;
    }

    @VisibleForTesting
    public static void setForTest(String id) {
        userId = id;
    }
}
