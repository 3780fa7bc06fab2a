/*
 * Decides, per load, whether fetched source data and decoded resources may be written to disk
 * cache, offering five fixed stateless policies as shared constants. Callers ask cachesData or
 * cachesResources whether a policy writes that kind of entry at all. They then ask isDataCacheable
 * or isResourceCacheable about one result, passing its DataSource. The policies differ only in
 * which sources, keys and encode strategies they accept.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public abstract class DiskCachePolicy {
    /** Caches remote data and every resource not already read from a cache. */
    public static final DiskCachePolicy ALL =
            new DiskCachePolicy() {
                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    // Only REMOTE data is written; LOCAL, DATA_DISK_CACHE, RESOURCE_DISK_CACHE and
                    // MEMORY_CACHE all return false.
                    return dataSource == DataSource.REMOTE;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy
                                                           encodeStrategy) {
                    // Refuses the two sources that already hold a decoded resource, so it is not
                    // written back; LOCAL, REMOTE and DATA_DISK_CACHE return true whatever the key
                    // or encode strategy.
                    return dataSource != DataSource.RESOURCE_DISK_CACHE
                            && dataSource != DataSource.MEMORY_CACHE;
                }

                @Override
                public boolean cachesResources() {
                    return true;
                }

                @Override
                public boolean cachesData() {
                    return true;
                }
            };

    /** Caches nothing. */
    public static final DiskCachePolicy NONE =
            new DiskCachePolicy() {
                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    return false;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy
                                                           encodeStrategy) {
                    return false;
                }

                @Override
                public boolean cachesResources() {
                    return false;
                }

                @Override
                public boolean cachesData() {
                    return false;
                }
            };

    /**
     * Caches data not already read from the data disk cache or memory, and no resources.
     */
    public static final DiskCachePolicy DATA =
            new DiskCachePolicy() {
                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    // Unlike ALL, LOCAL data is written too; only data read from the data disk
                    // cache or memory is refused.
                    return dataSource != DataSource.DATA_DISK_CACHE
                            && dataSource != DataSource.MEMORY_CACHE;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy
                                                           encodeStrategy) {
                    return false;
                }

                @Override
                public boolean cachesResources() {
                    return false;
                }

                @Override
                public boolean cachesData() {
                    return true;
                }
            };

    /**
     * Caches no data, only resources not already read from a cache.
     */
    public static final DiskCachePolicy RESOURCE =
            new DiskCachePolicy() {
                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    return false;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy
                                                           encodeStrategy) {
                    // Same test as ALL: every source except RESOURCE_DISK_CACHE and MEMORY_CACHE
                    // qualifies, ignoring key and encode strategy.
                    return dataSource != DataSource.RESOURCE_DISK_CACHE
                            && dataSource != DataSource.MEMORY_CACHE;
                }

                @Override
                public boolean cachesResources() {
                    return true;
                }

                @Override
                public boolean cachesData() {
                    return false;
                }
            };

    /**
     * Caches remote data, and transformed resources from local data or from data cached
     * under an alternate key.
     */
    public static final DiskCachePolicy AUTOMATIC =
            new DiskCachePolicy() {
                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    return dataSource == DataSource.REMOTE;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy
                                                           encodeStrategy) {
                    // Both parts must hold: the strategy is TRANSFORMED, and the data is LOCAL or
                    // came from the data disk cache under an alternate key. For example, REMOTE
                    // with TRANSFORMED gives false, and LOCAL with any other strategy also gives
                    // false.
                    return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE)
                            || dataSource == DataSource.LOCAL)
                            && encodeStrategy == EncodeStrategy.TRANSFORMED;
                }

                @Override
                public boolean cachesResources() {
                    return true;
                }

                @Override
                public boolean cachesData() {
                    return true;
                }
            };

    /**
     * True for ALL, RESOURCE and AUTOMATIC, even though their per-result check may still refuse a
     * given resource.
     */
    public abstract boolean cachesResources();

    /**
     * True for ALL, DATA and AUTOMATIC; NONE and RESOURCE never write source data.
     */
    public abstract boolean cachesData();

    /**
     * Per-result test for writing fetched source data, decided from where that data came from.
     */
    public abstract boolean isDataCacheable(DataSource dataSource);

    /**
     * Only AUTOMATIC reads isFromAlternateCacheKey and encodeStrategy; the other policies decide
     * on the source alone or refuse outright.
     */
    public abstract boolean isResourceCacheable(
            boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy);
}
