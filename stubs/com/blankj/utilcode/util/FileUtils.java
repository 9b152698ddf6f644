// Stand-in for com.blankj.utilcode.util.FileUtils.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** True if the directory exists or was made; false for null or a plain file in the way. */
    public static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }
}
