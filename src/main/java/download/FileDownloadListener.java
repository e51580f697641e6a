package download;

import java.io.File;

/**
 * Callbacks of a request.DownloadRequest, on the main thread.
 */
public interface FileDownloadListener {
    void onStart(File file);

    /**
     * Each callback names the file being written.
     */
    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    void onEnd(File file);
}
