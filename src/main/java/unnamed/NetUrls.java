package unnamed;

/** The song server's address: the setting greathit.server, else this machine's port 8080. */
public final class NetUrls {
    public static final String SERVER_SETTING = "greathit.server";

    public static String getUrl(String path) {
        String server = System.getProperty(SERVER_SETTING, "http://localhost:8080/");
        return server.endsWith("/") ? server + path : server + "/" + path;
    }
}
