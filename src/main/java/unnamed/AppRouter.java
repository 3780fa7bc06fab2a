/*
 * Gives out one AppRouter, built eagerly, that holds two helpers. PolicyPages opens the user
 * agreement or the privacy policy by viewing a url stored in string resources. Routes hands out
 * screen instances.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.midaza.shortvideo.greathit.ProxyActivity;
import com.midaza.shortvideo.greathit.R;
import com.midaza.shortvideo.greathit.activity.MainActivity;

/** Where the app's pages are: the policy pages, and the screens that other parts open. */
public final class AppRouter {
    private static final AppRouter INSTANCE = new AppRouter();
    private final PolicyPages policyPages = new PolicyPages();
    private final Routes routes = new Routes();

    public static AppRouter getInstance() {
        return INSTANCE;
    }

    public PolicyPages getPolicyPages() {
        return policyPages;
    }

    public Routes routes() {
        return routes;
    }

    public static final class PolicyPages {
        public void openUserAgreement(Activity activity) {
            open(activity, R.string.user_agreement_url);
        }

        public void openPrivacyPolicy(Activity activity) {
            open(activity, R.string.privacy_policy_url);
        }

        private static void open(Activity activity, int url) {
            // ACTION_VIEW lets whichever app handles the url show it, and startActivity throws
            // ActivityNotFoundException when no app does.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(url))));
        }
    }

    /** Each route is an instance of its screen, whose class callers start. */
    public static final class Routes {
        public Activity mainActivity() {
            // Returns a new instance on each call, one the system never attaches to a context.
            return new MainActivity();
        }

        public Activity proxyActivity() {
            return new ProxyActivity();
        }
    }
}
