/*
 * Streams an okio Source as an OkHttp request body with a media type and length given by the
 * caller; the file name is stored but not read here.
 */
package app.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Source;

import common.BodyUtils;

public class StreamRequestBody extends RequestBody {
    public final Source source;
    public final MediaType mediaType;
    public final String fileName;
    public final long length;

    public StreamRequestBody(Source source, MediaType mediaType, String fileName, long length) {
        this.source = source;
        this.mediaType = mediaType;
        this.fileName = fileName;
        this.length = length;
    }

    @Override
    public long contentLength() {
        long j = this.length;
        // A length of 0 is reported as -1, which OkHttp treats as unknown, so no fixed
        // Content-Length is sent.
        if (j == 0) {
            j = -1;
        }
        return j;
    }

    @Override
    public MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        try {
            bufferedSink.writeAll(this.source);
        } finally {
            BodyUtils.closeQuietly(this.source);
        }
    }
}
