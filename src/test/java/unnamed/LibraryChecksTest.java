/*
 * Checks three pieces the app takes from libraries. These are the two HeaderProvider constants,
 * the TransitionCheck that accepts any pair of messages, and the ARouter provider group that maps
 * IToolWebFunctionService to a class it can build.
 */
package unnamed;

import static org.junit.Assert.*;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$toolwebview;
import com.blizzard.tool.router.service.IToolWebFunctionService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Header providers, the accept-all transition check and the router's provider group. */
public class LibraryChecksTest {
    @Test
    @SuppressWarnings("deprecation")
    public void headersEmptyAndDefault() {
        assertTrue(HeaderProvider.EMPTY.getHeaders().isEmpty());
        String agent = System.getProperty("http.agent");
        // DEFAULT should hold a User-Agent entry only when the http.agent property is set and not
        // empty; otherwise it is an empty map.
        Map<String, String> expected = agent == null || agent.isEmpty() ? Map.of() : Map.of("User-Agent", agent);
        assertEquals(expected, HeaderProvider.DEFAULT.getHeaders());
        // The same map instance on each call shows that the headers are built once, not on every
        // call.
        assertSame(HeaderProvider.DEFAULT.getHeaders(), HeaderProvider.DEFAULT.getHeaders());
    }

    @Test
    public void acceptAllAcceptsAndRefusesNullByName() {
        TransitionCheck check = TransitionCheck.AcceptAll.INSTANCE;
        assertTrue(check.accepts(new EventMessage(), new EventMessage()));
        // Each null argument gets its own NullPointerException whose message ends with that
        // parameter's name.
        NullPointerException what = assertThrows(NullPointerException.class, () -> check.accepts(null, new EventMessage()));
        assertTrue(what.getMessage().endsWith("parameter what"));
        NullPointerException from = assertThrows(NullPointerException.class, () -> check.accepts(new EventMessage(), null));
        assertTrue(from.getMessage().endsWith("parameter from"));
    }

    @Test
    public void webFunctionServiceResolvesToItsProvider() throws Exception {
        Map<String, RouteMeta> providers = new HashMap<>();
        // The group loader fills the map, keying each entry by the full name of its provider
        // interface.
        new ARouter$$Providers$$toolwebview().loadInto(providers);
        RouteMeta meta = providers.get(IToolWebFunctionService.class.getName());
        assertEquals(RouteType.PROVIDER, meta.getType());
        assertEquals("/toolwebview/provider/webviewService", meta.getPath());
        // The destination is instantiated reflectively, so it needs an accessible no-argument
        // constructor.
        Object provider = meta.getDestination().getDeclaredConstructor().newInstance();
        assertTrue(provider instanceof IToolWebFunctionService);
    }
}
