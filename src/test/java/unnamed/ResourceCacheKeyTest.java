/*
 * Tests ResourceCacheKey, the disk cache key for a decoded, transformed resource. Its digest must
 * take in the signature, the source key, the width and height, the transformation, the options and
 * the resource class name, in that order. Equality must follow the same parts.
 */
package unnamed;

import static org.junit.Assert.*;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheKeyTest {
    private final LruArrayPool pool = new LruArrayPool();
    private final Key source = new ObjectKey("https://cdn.example/a.webp");
    private final Key signature = new ObjectKey(3);
    private final Options options = new Options();

    private ResourceCacheKey key(int width, CenterCrop transformation, Class<?> resourceClass) {
        // Height is fixed at 40, so the tests vary only width, transformation and resource class.
        return new ResourceCacheKey(pool, source, signature, width, 40, transformation, resourceClass, options);
    }

    @Test
    public void digestIsMadeOfItsPartsInOrder() throws Exception {
        CenterCrop crop = new CenterCrop();
        MessageDigest actual = MessageDigest.getInstance("SHA-256");
        key(30, crop, String.class).updateDiskCacheKey(actual);

        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        signature.updateDiskCacheKey(expected);
        source.updateDiskCacheKey(expected);
        // Width and height go in as two 4-byte big-endian ints, ByteBuffer's default order: 8
        // bytes, 30 and then 40.
        expected.update(ByteBuffer.allocate(8).putInt(30).putInt(40).array());
        crop.updateDiskCacheKey(expected);
        options.updateDiskCacheKey(expected);
        // The resource class name comes last, encoded in Key.CHARSET. Any change in order or
        // content changes the SHA-256 result.
        expected.update("java.lang.String".getBytes(Key.CHARSET));
        assertArrayEquals(expected.digest(), actual.digest());
    }

    @Test
    public void equalPartsGiveEqualKeysAndOthersDoNot() {
        ResourceCacheKey key = key(30, new CenterCrop(), String.class);
        // Two separate CenterCrop instances count as equal, so the keys match and hash alike.
        assertEquals(key, key(30, new CenterCrop(), String.class));
        assertEquals(key.hashCode(), key(30, new CenterCrop(), String.class).hashCode());
        // A null transformation is allowed: two such keys are equal, yet such a key differs from
        // one that has a CenterCrop.
        assertEquals(key(30, null, String.class), key(30, null, String.class));
        assertNotEquals(key, key(31, new CenterCrop(), String.class));
        assertNotEquals(key, key(30, new CenterCrop(), Integer.class));
        assertNotEquals(key, key(30, null, String.class));
        // A different transformation type at the same size breaks equality.
        assertNotEquals(key, new ResourceCacheKey(pool, source, signature, 30, 40, new FitCenter(), String.class, options));
        // An object of another key type, even the source key itself, is never equal to a
        // ResourceCacheKey.
        assertNotEquals(key, source);
    }
}
