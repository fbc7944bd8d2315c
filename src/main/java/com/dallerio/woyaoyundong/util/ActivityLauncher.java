/*
 * Shows a chooser popup and, depending on the choice, prepares the photo parameters and starts a
 * camera or gallery intent for a result. The calling activity receives the outcome in
 * onActivityResult under the request code of the chosen path.
 */
package com.dallerio.woyaoyundong.util;

import android.app.Activity;
import android.view.View;

import com.selbemex.library.util.photo.PhotoIntents;
import com.selbemex.library.util.photo.PhotoParams;

import lit.android.view.chooser.ChooserPopup;

/*
 * Activity跳转相关
 */
public class ActivityLauncher {

    public static void showChooser(View v, final Activity activity, final PhotoParams photoParams) {
        new ChooserPopup().show(v, activity, new ChooserPopup.OnChooseListener() {
            @Override
            public void onGallery() {
                launchGalleryIntent(activity, photoParams);
            }

            @Override
            public void onCamera() {
                launchCameraIntent(activity, photoParams);
            }
        });
    }


    private static void launchCameraIntent(Activity activity, PhotoParams photoParams) {
        photoParams.prepare();
        // Request code 130 marks camera results and 128 gallery results, so the activity's result
        // handling must use the same numbers.
        activity.startActivityForResult(PhotoIntents.cameraIntent(photoParams),
                130);
    }

    private static void launchGalleryIntent(Activity activity, PhotoParams photoParams) {
        photoParams.prepare();
        activity.startActivityForResult(PhotoIntents.galleryIntent(photoParams),
                128);
    }
}
