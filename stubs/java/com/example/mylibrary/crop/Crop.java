// Stand-in for the app's image crop module (com.example.mylibrary.crop): picks an image from the
// gallery or camera and crops it in CropImageActivity. Own code, written from the app's calls.
package com.example.mylibrary.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Request codes and the two ways to get a picture: the gallery (9162) and the camera (8192). The
 * crop screen answers with 6709.
 */
public class Crop {
    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CAMERA = 8192;
    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;

    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_MAX_SIZE = "max_size";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_ERROR = "error";

    public static void pickFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * The camera writes the photo to output; its answer carries no data.
     */
    public static void takePicture(Activity activity, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The cropped picture of an OK answer of the crop screen.
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /**
     * The cause of a failed crop.
     */
    public static Throwable getError(Intent result) {
        Throwable error = (Throwable) result.getSerializableExtra(EXTRA_ERROR);
        return error != null ? error : new Exception("crop cancelled");
    }

    static void startCrop(Activity activity, Uri source, Uri output, boolean square, int maxSize, boolean compress) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        if (square) {
            intent.putExtra(EXTRA_ASPECT_X, 1);
            intent.putExtra(EXTRA_ASPECT_Y, 1);
        }
        intent.putExtra(EXTRA_MAX_SIZE, maxSize);
        intent.putExtra(EXTRA_COMPRESS, compress);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
