// Stand-in for the app's image crop module (com.example.mylibrary.crop). Own code.
package com.example.mylibrary.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds one crop: new CropHelper(source).withOutput(out).asSquare().withMaxSize(600).start(activity).
 * withCompress(true) writes the JPEG at quality 80 instead of 100.
 */
public class CropHelper {
    private final Uri source;
    private Uri output;
    private boolean square;
    private int maxSize;
    private boolean compress;

    public CropHelper(Uri source) {
        this.source = source;
    }

    public CropHelper withOutput(Uri output) {
        this.output = output;
        return this;
    }

    public CropHelper asSquare() {
        square = true;
        return this;
    }

    public CropHelper withMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public CropHelper withCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public void start(Activity activity) {
        Crop.startCrop(activity, source, output, square, maxSize, compress);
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
