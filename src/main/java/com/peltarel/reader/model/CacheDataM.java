package com.peltarel.reader.model;

import android.text.format.Formatter;

import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.utils.AFileUtils;
import com.peltarel.reader.utils.ReaderUtils;

import java.io.File;

/**
 * Size of the app's caches for the settings screen: the internal cache dir (Glide's disk cache,
 * BookConstant.BASE_PATH) plus the storage root of the book data (chapters, shelf, history,
 * AFileUtils.createRootPath), counted once when they are the same folder. Reads the disk, so
 * callers run it off the main thread.
 */
public class CacheDataM {

    private static volatile CacheDataM singleton = null;

    private CacheDataM() {
    }

    public static CacheDataM getInstance() {
        if (singleton == null) {
            synchronized (CacheDataM.class) {
                if (singleton == null) {
                    singleton = new CacheDataM();
                }
            }
        }
        return singleton;
    }

    /**
     * Total size formatted for display, e.g. "1.23 MB".
     */
    public synchronized String getCacheSize() {
        File cacheDir = new File(BookConstant.BASE_PATH);
        File rootDir = new File(AFileUtils.createRootPath(ReaderUtils.getAppContext()));
        long size = getFolderSize(cacheDir);
        if (!rootDir.getAbsolutePath().equals(cacheDir.getAbsolutePath())) {
            size += getFolderSize(rootDir);
        }
        return Formatter.formatFileSize(ReaderUtils.getAppContext(), size);
    }

    private static long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
