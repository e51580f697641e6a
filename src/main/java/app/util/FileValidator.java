/*
 * Treats only existing, non-empty regular files as valid.
 */
package app.util;

import java.io.File;

public class FileValidator {
    public static boolean isValidFile(File file) {
        return file.exists() && file.isFile() && file.length() > 0;
    }
}
