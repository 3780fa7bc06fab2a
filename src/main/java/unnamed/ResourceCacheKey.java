/*
 * Identifies a decoded and transformed image for Glide's resource cache by its source key,
 * signature, target size, optional transformation, decoded class and options. equals and hashCode
 * cover the same fields as the disk digest from updateDiskCacheKey, and a null transformation is
 * simply left out of each. The digest borrows a scratch array from the shared ArrayPool and gives
 * it back, and class name bytes are memoised in a static LRU cache that all keys share.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A resource cache key that is unique for a given original source id/signature/Size/Attributes.
 */
public final class ResourceCacheKey implements Key {
    /**
     * Supplies the scratch array for the size bytes, which is borrowed and returned within each
     * digest update.
     */
    public final ArrayPool              byteArrayPool;
    public final Key                sourceKey;
    public final Key                signature;
    public final int                     width;
    public final int                     height;
    public final Class<?>                resourceClass;
    public final Options           options;
    public final Transformation<?> transformation;

    public ResourceCacheKey(
            ArrayPool byteArrayPool,
            Key sourceKey,
            Key signature,
            int width,
            int height,
            Transformation<?> appliedTransformation,
            Class<?> resourceClass,
            Options options) {
        this.byteArrayPool = byteArrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = appliedTransformation;
        this.resourceClass = resourceClass;
        this.options = options;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Takes an array of at least eight bytes; width and then height are written big-endian at
        // its start, so 100 by 200 gives 00 00 00 64 00 00 00 C8.
        byte[] dimensions = byteArrayPool.get(8, byte[].class);
        ByteBuffer buffer = ByteBuffer.wrap(dimensions);
        buffer.putInt(width).putInt(height).array();
        // The feed order is part of the key: reordering these updates changes every digest, and
        // entries already on disk would no longer be found.
        signature.updateDiskCacheKey(messageDigest);
        sourceKey.updateDiskCacheKey(messageDigest);
        messageDigest.update(dimensions);

        if (transformation != null) {
            transformation.updateDiskCacheKey(messageDigest);
        }
        options.updateDiskCacheKey(messageDigest);
        messageDigest.update(getResourceClassBytes());
        // The array goes back to the pool only after the digest has consumed it.
        byteArrayPool.put(dimensions);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ResourceCacheKey) {
            ResourceCacheKey other = (ResourceCacheKey) o;
            // transformation may be null and is compared null-safely; the other object fields are
            // dereferenced directly, so they are expected to be non-null.
            return height == other.height
                    && width == other.width
                    && Util.bothNullOrEqual(transformation, other.transformation)
                    && resourceClass.equals(other.resourceClass)
                    && sourceKey.equals(other.sourceKey)
                    && signature.equals(other.signature)
                    && options.equals(other.options);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        // A null transformation adds nothing to the hash, which fits equals treating two null
        // transformations as equal.
        if (transformation != null) {
            result = 31 * result + transformation.hashCode();
        }
        result = 31 * result + resourceClass.hashCode();
        result = 31 * result + options.hashCode();
        return result;
    }

    public final byte[] getResourceClassBytes() {
        // Encodes each class name with the Key interface's CHARSET once and keeps it in the shared
        // 50-entry cache; an evicted class is simply encoded again.
        byte[] result = classBytesCache.get(resourceClass);
        if (result == null) {
            result = resourceClass.getName().getBytes(CHARSET);
            classBytesCache.put(resourceClass, result);
        }
        return result;
    }

    @Override
    public String toString() {
        return "ResourceCacheKey{"
                + "sourceKey=" + sourceKey
                + ", signature=" + signature
                + ", width=" + width
                + ", height=" + height
                + ", decodedResourceClass=" + resourceClass
                + ", transformation='" + transformation + '\''
                + ", options=" + options
                + '}';
    }

    /**
     * Caches the encoded class name bytes per resource class.
     */
    public static final LruCache<Class<?>, byte[]> classBytesCache = new LruCache<>(50L);
}
