/*
 * loadImage hands each download to one pool shared by every instance and decodes the stream with
 * BitmapFactory at full size. It then posts the bitmap to the view's message queue.
 */
package com.obtenia.sdk.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ImageView that shows the image at a URL, fetched off the main thread.
 */
public class ImageViewExt extends ImageView {
    /**
     * A cached pool reuses idle threads and creates new ones on demand, so simultaneous loads each
     * get a thread.
     */
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();

    public ImageViewExt(Context context) {
        super(context);
    }

    public ImageViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url) {
        // A null or empty URL is ignored, and the current image stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LOADER.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode; the view then keeps its
                // current image.
                if (bitmap != null) {
                    // post runs setImageBitmap on the UI thread. Loads for the same view are not
                    // ordered, so the last download to finish wins.
                    post(() -> setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // Any failure, such as a malformed URL or a network error, is only printed, and
                // the image stays unchanged.
                e.printStackTrace();
            }
        });
    }
}
