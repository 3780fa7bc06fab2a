/*
 * Supplies extra header maps; EMPTY always returns an empty map and DEFAULT comes from
 * LazyHeaderProvider's builder.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public interface HeaderProvider {
    @Deprecated
    public final static HeaderProvider EMPTY = new HeaderProvider() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };

    public final static HeaderProvider DEFAULT = new LazyHeaderProvider.Builder().build();

    Map<String, String> getHeaders();

}
