package ad.sdk;

/**
 * The one setting that points every server URL the sdk builds at another host: the system
 * property "sdk.server" (scheme, host and port, e.g. http://127.0.0.1:8080). When it is set, it
 * replaces the scheme-and-host part of each URL; unset, URLs stay as they are.
 */
public class Servers {
    public static final String PROPERTY = "sdk.server";

    public static String url(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) return url;
        int host = url.indexOf("://");
        int path = host < 0 ? -1 : url.indexOf('/', host + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
