package cache;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Clears the app's caches: the image memory cache, and the files under the cache folders.
 */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Deletes what the cache folders hold; the folders themselves stay.
     */
    public static void clearDiskCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
