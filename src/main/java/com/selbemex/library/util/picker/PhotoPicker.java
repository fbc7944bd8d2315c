/*
 * Runs a two-step pick. A camera or gallery result is first brought into options.file, then a
 * square crop of that file is started under options.requestCode, and the crop's own result
 * delivers the final image. The crop output path is kept in a static field between the two steps,
 * so clear() before the crop result arrives turns that result into an error.
 */
package com.selbemex.library.util.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.selbemex.library.base.AuthConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the results of the camera (130) and gallery (128) requests, as ActivityLauncher starts them,
 * into a file; the image is then cropped square under options.requestCode where a crop activity
 * exists.
 */
public class PhotoPicker {
    private static final int CAMERA = 130;
    private static final int GALLERY = 128;

    /**
     * Set when a crop is started and read when its result returns; a later crop from any callback
     * overwrites it.
     */
    private static File cropFile;

    public static void handleResult(PickerCallback callback, int requestCode, int resultCode, Intent data) {
        PickerOptions options = callback.getOptions();
        // Cancelled results, and callbacks with no options or no target file, end here without any
        // callback.
        if (resultCode != Activity.RESULT_OK || options == null || options.file == null) {
            return;
        }
        // The crop step is tested before the camera and gallery codes, so the caller's crop code
        // takes precedence over them.
        if (requestCode == options.requestCode) {
            if (cropFile != null && cropFile.exists()) {
                callback.onImageResult(Uri.fromFile(cropFile));
            } else {
                callback.onError("crop failed");
            }
            return;
        }
        if (requestCode == GALLERY) {
            // The gallery gives a content URI; its bytes are copied into options.file so both
            // sources continue from the same file.
            if (data == null || data.getData() == null || !copy(data.getData(), options.file)) {
                callback.onError("no image");
                return;
            }
        } else if (requestCode != CAMERA) {
            return;
        }
        if (!options.file.exists()) {
            callback.onError("no image");
            return;
        }
        // The crop is written beside its source, e.g. photo_1.jpg gives crop_photo_1.jpg.
        cropFile = new File(options.file.getParentFile(), "crop_" + options.file.getName());
        Intent crop = new Intent("com.android.camera.action.CROP");
        crop.setDataAndType(Uri.fromFile(options.file), "image/*");
        crop.putExtra("crop", "true");
        crop.putExtra("aspectX", 1);
        crop.putExtra("aspectY", 1);
        crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        // With no activity that handles the crop action, the uncropped source is delivered
        // instead.
        if (crop.resolveActivity(AuthConfig.context.getPackageManager()) != null) {
            callback.startForResult(crop, options.requestCode);
        } else {
            callback.onSourceImageResult(Uri.fromFile(options.file));
        }
    }

    public static void clear() {
        cropFile = null;
    }

    /**
     * Copies in 8 KB chunks and reports any exception, including one from a null stream, as false.
     */
    private static boolean copy(Uri uri, File to) {
        try (InputStream in = AuthConfig.context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
