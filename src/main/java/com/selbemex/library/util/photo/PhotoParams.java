package com.selbemex.library.util.photo;

import com.selbemex.library.base.AuthConfig;

import java.io.File;

/**
 * Where a taken or picked photo is kept; prepare() names a new file before each pick.
 */
public class PhotoParams {
    public File file;

    public void prepare() {
        // Falls back to the internal cache when external storage gives no directory.
        File dir = AuthConfig.context.getExternalCacheDir();
        if (dir == null) {
            dir = AuthConfig.context.getCacheDir();
        }
        // The millisecond timestamp gives each prepare() a new name, such as photo_<millis>.jpg.
        file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }
}
