package com.peltarel.reader.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File helpers for the chapter cache.
 */
public class AFileUtils2 {

    /**
     * Returns the file at filePath, creating its folders and an empty file when missing.
     */
    public static File getFile(String filePath) {
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Deletes a file, or a folder with everything in it. Returns false when nothing was there.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        return deleteFile(file);
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
