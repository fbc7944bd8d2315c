/*
 * Builds the intents that start a photo source: a camera capture written into the params' file, or
 * a pick from the device's external images.
 */
package com.selbemex.library.util.photo;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class PhotoIntents {

    /**
     * The camera writes the photo to params.file.
     */
    public static Intent cameraIntent(PhotoParams params) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT tells the camera app where to write the full-size capture.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(params.file));
        return intent;
    }

    public static Intent galleryIntent(PhotoParams params) {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
}
