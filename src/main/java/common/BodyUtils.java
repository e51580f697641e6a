package common;

import java.io.Closeable;

/**
 * Request body helpers of app.request: the JSON text goes out as it is.
 */
public class BodyUtils {
    public static String encodeBody(String body) {
        // Returned unchanged; null stays null.
        return body;
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable throws inside the try and is ignored like any close error.
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
