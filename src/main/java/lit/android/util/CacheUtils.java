/*
 * Empties the app's internal and external cache directories by walking them depth first; the two
 * cache directories themselves are kept.
 */
package lit.android.util;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    /**
     * Deletes the contents of the app's internal and external cache directories.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // A missing external cache or a directory that cannot be listed is skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first, since a directory must be empty to be deleted.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
