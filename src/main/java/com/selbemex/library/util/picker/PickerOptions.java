package com.selbemex.library.util.picker;

import com.selbemex.library.util.photo.PhotoParams;

/**
 * requestCode is tested before the camera (130) and gallery (128) codes, so reusing either code
 * sends that result down the crop path.
 */
public class PickerOptions extends PhotoParams {
    public boolean showCamera;
    public boolean showAlbum;
    /**
     * Request code of the crop step.
     */
    public int requestCode;
}
