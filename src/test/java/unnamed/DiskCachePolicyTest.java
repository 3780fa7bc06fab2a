/*
 * Checks, as a compact table, whether each DiskCachePolicy writes original data and decoded
 * resources to disk for each DataSource.
 */
package unnamed;

import static com.bumptech.glide.load.DataSource.*;
import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

import org.junit.Test;

public class DiskCachePolicyTest {
    /**
     * This order fixes which character of each row string belongs to which source.
     */
    private static final DataSource[] SOURCES = {LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE};

    /** Row per policy: what it caches, then per source in SOURCES order: data, and resource (fresh key, transformed). */
    private static void check(DiskCachePolicy policy, boolean data, boolean resources, String dataCacheable,
                              String resourceCacheable) {
        assertEquals(data, policy.cachesData());
        assertEquals(resources, policy.cachesResources());
        for (int i = 0; i < SOURCES.length; i++) {
            // A 'y' at position i means cacheable for SOURCES[i]; any other character, such as
            // '-', means not.
            assertEquals(SOURCES[i] + " data", dataCacheable.charAt(i) == 'y', policy.isDataCacheable(SOURCES[i]));
            assertEquals(SOURCES[i] + " resource", resourceCacheable.charAt(i) == 'y',
                    policy.isResourceCacheable(false, SOURCES[i], EncodeStrategy.TRANSFORMED));
        }
    }

    @Test
    public void eachPolicyAnswersForEachSource() {
        // ALL, for example, caches data only from REMOTE, and caches transformed resources under a
        // fresh key from LOCAL, REMOTE and DATA_DISK_CACHE.
        check(DiskCachePolicy.ALL, true, true, "-y---", "yyy--");
        check(DiskCachePolicy.NONE, false, false, "-----", "-----");
        check(DiskCachePolicy.DATA, true, false, "yy-y-", "-----");
        check(DiskCachePolicy.RESOURCE, false, true, "-----", "yyy--");
        // AUTOMATIC differs from ALL only in resources: under a fresh key it keeps just those from
        // LOCAL.
        check(DiskCachePolicy.AUTOMATIC, true, true, "-y---", "y----");
    }

    @Test
    public void automaticCachesTransformedResourcesOnlyFromLocalOrAlternateKeyData() {
        DiskCachePolicy automatic = DiskCachePolicy.AUTOMATIC;
        // An alternate key lets AUTOMATIC cache a transformed resource from DATA_DISK_CACHE, but
        // REMOTE is still refused, and so are the SOURCE and NONE strategies.
        assertEquals(true, automatic.isResourceCacheable(true, DATA_DISK_CACHE, EncodeStrategy.TRANSFORMED));
        assertEquals(false, automatic.isResourceCacheable(true, REMOTE, EncodeStrategy.TRANSFORMED));
        assertEquals(false, automatic.isResourceCacheable(false, LOCAL, EncodeStrategy.SOURCE));
        assertEquals(false, automatic.isResourceCacheable(true, DATA_DISK_CACHE, EncodeStrategy.NONE));
    }
}
