/*
 * Holds OkHttp's media type for UTF-8 JSON request bodies.
 */
package net;

import okhttp3.MediaType;

public class HttpConfig {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
}
