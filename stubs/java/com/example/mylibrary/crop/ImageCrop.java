// Stand-in for the app's image crop module (com.example.mylibrary.crop). Own code.
package com.example.mylibrary.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The same builder as CropHelper under the names the photo screens use: output(uri) and
 * withOption(compress).
 */
public class ImageCrop {
    private final CropHelper helper;

    public ImageCrop(Uri source) {
        helper = new CropHelper(source);
    }

    public ImageCrop output(Uri output) {
        helper.withOutput(output);
        return this;
    }

    public ImageCrop asSquare() {
        helper.asSquare();
        return this;
    }

    public ImageCrop withMaxSize(int maxSize) {
        helper.withMaxSize(maxSize);
        return this;
    }

    public ImageCrop withOption(boolean compress) {
        helper.withCompress(compress);
        return this;
    }

    public void start(Activity activity) {
        helper.start(activity);
    }

    public static Uri getOutput(Intent result) {
        return Crop.getOutput(result);
    }

    public static Throwable getError(Intent result) {
        return Crop.getError(result);
    }

    public static void pickImage(Activity activity) {
        Crop.pickFromGallery(activity);
    }

    public static void takePhoto(Activity activity, Uri output) {
        Crop.takePicture(activity, output);
    }
}
