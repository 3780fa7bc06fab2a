/*
 * Wraps Glide Headers behind HeaderProvider. Builder builds LazyHeaders and passes them to the
 * constructor, and getHeaders returns their map unchanged.
 */
package unnamed;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Map;

/**
 * Request headers built once by {@link Builder}; Glide's lazy headers do the work.
 */
public final class LazyHeaderProvider implements HeaderProvider {
    private final Headers headers;

    /**
     * Package-private, so code outside the package gets a provider only through Builder.build().
     */
    LazyHeaderProvider(Headers headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers.getHeaders();
    }

    public static final class Builder {
        private final LazyHeaders.Builder builder = new LazyHeaders.Builder();

        public LazyHeaderProvider build() {
            return new LazyHeaderProvider(builder.build());
        }
    }
}
