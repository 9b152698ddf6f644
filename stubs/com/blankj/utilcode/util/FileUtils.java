package com.blankj.utilcode.util;

import java.io.File;

/** Stand-in for utilcode's FileUtils (not served here): called members only. */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }
}
