package com.selbemex.library.util.picker;

import android.content.Intent;
import android.net.Uri;

/**
 * Gives PhotoPicker its options and a way to start activities, and receives its results or error
 * text.
 */
public abstract class PickerCallback {
    public abstract PickerOptions getOptions();

    public abstract void startForResult(Intent intent, int requestCode);

    public abstract void onError(String error);

    /**
     * The cropped image.
     */
    public abstract void onImageResult(Uri imageFilePath);

    /**
     * The image as taken or picked, when no crop activity is available.
     */
    public abstract void onSourceImageResult(Uri photoFilePath);
}
