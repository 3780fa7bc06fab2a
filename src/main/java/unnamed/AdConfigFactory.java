package unnamed;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Map;

/**
 * Request headers built once by {@link AdConfigBuilder}; Glide's lazy headers do the work.
 */
public final class AdConfigFactory implements HeaderProvider {
    private final Headers headers;

    AdConfigFactory(Headers headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers.getHeaders();
    }

    public static final class AdConfigBuilder {
        private final LazyHeaders.Builder builder = new LazyHeaders.Builder();

        public AdConfigFactory build() {
            return new AdConfigFactory(builder.build());
        }
    }
}
