/*
 * Serializes a JSONObject once at construction through BodyUtils.encodeBody. It keeps the encoded
 * string and its bytes so OkHttp can read the length, type and content without encoding again.
 */
package app.request;

import androidx.annotation.NonNull;

import net.HttpConfig;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.json.JSONObject;

import common.BodyUtils;

public class JsonRequestBody extends RequestBody {
    public final String body;
    public final byte[] bytes;

    public JsonRequestBody(JSONObject jsonObject) {
        this.body = BodyUtils.encodeBody(jsonObject.toString());
        // getBytes uses the platform default charset; contentLength and writeTo both read this
        // array, so the declared length always matches the bytes sent.
        this.bytes = this.body.getBytes();
    }

    @Override
    public long contentLength() {
        return this.bytes.length;
    }

    @Override
    public MediaType contentType() {
        return HttpConfig.JSON_MEDIA_TYPE;
    }

    @Override
    @NonNull
    public String toString() {
        return this.body;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        bufferedSink.write(this.bytes, 0, this.bytes.length);
    }
}
