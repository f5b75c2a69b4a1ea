package com.peltarel.reader.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Small disk cache: one folder, one file per key holding a serialized object. One instance per
 * folder.
 */
public class ACache {

    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * The cache stored in cacheDir; the folder is created when missing.
     */
    public static synchronized ACache get(File cacheDir) {
        ACache cache = sInstances.get(cacheDir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(cacheDir);
            sInstances.put(cacheDir.getAbsolutePath(), cache);
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cache;
    }

    /**
     * Replaces the value under key. A failed write is printed and leaves no file behind.
     */
    public synchronized void put(String key, Serializable value) {
        File file = newFile(key);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            AFileUtils.close(out);
            out = null;
            file.delete();
        } finally {
            AFileUtils.close(out);
        }
    }

    /**
     * The value under key, or null when there is none or it cannot be read.
     */
    public synchronized Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            AFileUtils.close(in);
            AFileUtils.close(fileIn);
        }
    }

    private File newFile(String key) {
        return new File(cacheDir, key.hashCode() + "");
    }
}
