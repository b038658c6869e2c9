/*
 * Walks the internal and external cache directories recursively. For the size it sums file
 * lengths; for the clearing it deletes children bottom-up and keeps the directories themselves.
 */
package com.dorleno.indon.uangcash.utils;

import android.content.Context;

import java.io.File;

/** The size of the app's caches, and their clearing. */
public class DataCleanManager {

    /** The size of the app's caches: "12k" below a megabyte, else "1.50M". */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null, which getFolderSize counts as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        if (size < 1024 * 1024) {
            // Integer division: 12,345 bytes give 12, shown as 12k.
            return size / 1024 + "k";
        }
        // Example: 1,572,864 bytes / 1,048,576 = 1.5, shown as 1.50M.
        return String.format("%.2fM", size / (1024 * 1024.0));
    }

    /** Empties the app's caches. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, so a directory is empty when its own delete runs.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
