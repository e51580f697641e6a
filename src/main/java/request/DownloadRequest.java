/*
 * Built with a LifecycleOwner, then configured through setUrl, setMethod and the public file and
 * listener fields, all before start. start posts onStart and enqueues a call on
 * SdkInitializer.client, so SdkInitializer.init must have run first. The response callback streams
 * the body into the file on OkHttp's thread and posts progress percentages through the main-thread
 * handler. An HTTP error status, an I/O failure or the owner reaching DESTROYED deletes the file
 * and posts onError then onEnd. Success posts onComplete then onEnd.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.log.Logger2;
import download.FileDownloadListener;
import http.HttpMethod;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import setup.SdkInitializer;

/**
 * Downloads a URL into a file with the client set up by setup.SdkInitializer; the listener hears
 * start, progress, complete or error, then end, on the main thread. The download stops when its
 * owner is destroyed.
 */
public class DownloadRequest {
    /**
     * Every listener callback is posted here, so callbacks run on the main thread in the order
     * they were posted.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final LifecycleOwner owner;
    /**
     * GET is the only HttpMethod, and OkHttp accepts it only with the null body that start passes.
     */
    private HttpMethod method = HttpMethod.GET;
    private String url;
    /**
     * Must be set before start; the response thread writes it, and fail deletes it.
     */
    public File file;
    /**
     * If null, post drops every callback while the download still runs.
     */
    public FileDownloadListener listener;

    public DownloadRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public DownloadRequest setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public DownloadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public void start() {
        // Posted before the call is enqueued, so onStart runs before any progress callback.
        post(() -> listener.onStart(file));
        Request request = new Request.Builder().url(url).method(method.name(), null).build();
        SdkInitializer.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status becomes an IOException so it takes the same failure path;
                    // e.g. a 404 reports "HTTP 404".
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    // -1 when the server sends no length, in which case progress stays at 0
                    // throughout.
                    long total = body.contentLength();
                    File parent = file.getParentFile();
                    // Creates missing directories. If that fails, FileOutputStream throws an
                    // IOException, which goes to fail.
                    if (parent != null) parent.mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int read, percent = -1;
                        while ((read = in.read(buffer)) != -1) {
                            // Checked before each chunk is written. Cancelling and throwing sends
                            // the request through fail, which deletes what was written so far.
                            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                                call.cancel();
                                throw new IOException("canceled: owner destroyed");
                            }
                            out.write(buffer, 0, read);
                            done += read;
                            // E.g. total 200,000 and done 16,384 give 1,638,400 / 200,000 = 8
                            // percent. done*100 is a long, so large files do not overflow before
                            // the division.
                            int now = total > 0 ? (int) (done * 100 / total) : 0;
                            // Only a changed percentage is posted, so the listener gets at most
                            // one callback per percentage value.
                            if (now != percent) {
                                percent = now;
                                post(() -> listener.onProgress(file, now));
                            }
                        }
                    }
                    if (SdkInitializer.logEnabled) Logger2.log("DownloadRequest", url + " -> " + file);
                    // One runnable, so onEnd follows onComplete with no other callback between
                    // them.
                    post(() -> {
                        listener.onComplete(file);
                        listener.onEnd(file);
                    });
                } catch (IOException e) {
                    fail(e);
                }
            }
        });
    }

    private void fail(Exception e) {
        // Also runs when the file was never created; File.delete then just returns false.
        file.delete();
        post(() -> {
            listener.onError(file, e);
            listener.onEnd(file);
        });
    }

    private void post(Runnable runnable) {
        // With no listener, nothing is posted at all.
        if (listener != null) HANDLER.post(runnable);
    }
}
