/*
 * Persists Serializable values with Java serialization, one file per key under the app's cache
 * directory, and reads them back. A read returns null when the file is missing or cannot be
 * deserialized.
 */
package com.cybevex.kankan.utils;

import android.content.Context;

import java.io.*;

// Small disk cache: one serialized file per key in cacheDir/ACache.
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * Each call builds a new instance on the same directory, so instances share data only through
     * the files.
     */
    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, Serializable value) {
        // The file name is the key's hashCode in decimal, e.g. key "a" maps to file 97; write
        // errors are only printed.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "" + key.hashCode())))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, String value) {
        put(key, (Serializable) value);
    }

    public Object getAsObject(String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "" + key.hashCode())))) {
            return in.readObject();
        } catch (Exception e) { // missing or unreadable
            return null;
        }
    }

    public String getAsString(String key) {
        Object o = getAsObject(key);
        // A stored non-String value also yields null here.
        return o instanceof String ? (String) o : null;
    }
}
