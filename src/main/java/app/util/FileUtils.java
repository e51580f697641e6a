/*
 * Returns a directory for a path, creating missing parents, or null when it can't be used.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    public static String defaultPath = "";

    public static File ensureDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // An existing plain file or a failed mkdirs both yield null.
        return (file.exists() ? file.isDirectory() : file.mkdirs()) ? file : null;
    }
}
