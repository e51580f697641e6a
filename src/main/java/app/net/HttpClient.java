/*
 * Singleton that posts an object as a JSON body with OkHttp. postJson serializes the object with
 * JsonSerializer, where a null object gives an empty body. It then builds a POST request and
 * enqueues it on a client from HttpClientFactory.createClient(), so the callback runs later on an
 * OkHttp thread.
 */
package app.net;

import app.json.JsonSerializer;
import bid.HttpClientFactory;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpClient {

    public volatile static HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public void postJson(String url, Object bean, Callback callback) {
        // Serialization happens before the call is enqueued, so changing the object after postJson
        // returns does not change the body that is sent.
        String json = bean == null ? "" : new JsonSerializer().toJson(bean);
        // The charset in the media type makes OkHttp encode the string body as UTF-8.
        MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(jsonMediaType, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        HttpClientFactory.createClient().newCall(request).enqueue(callback);
    }
}
