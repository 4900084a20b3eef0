/*
 * Thin static wrappers that forward image requests to the shared ImageHttpClient instance and
 * return Volley's ImageContainer. The result is either bound to an ImageView with placeholder and
 * error drawables or reported to an ImageLoader.ImageListener.
 */
package com.welvodex.dongle.common.utils;

import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.welvodex.dongle.net.http.ImageHttpClient;

public class ImageLoaderUtils {

	public static ImageLoader.ImageContainer loadBitmap(String url, ImageView view,int defaultImageResId,int errorImageResId) {  
        return ImageHttpClient.getInstance().loadBitmap(url, view, defaultImageResId, errorImageResId);  
    } 
	
	public static ImageLoader.ImageContainer loadBitmap(String url, ImageView view,int defaultDrawable) {  
        // The same resource serves as both the placeholder and the error image.
        return loadBitmap(url, view,  defaultDrawable, defaultDrawable);  
    }  
  
    public static ImageLoader.ImageContainer loadBitmap(String url, final ImageLoader.ImageListener listener) {  
  
        return ImageHttpClient.getInstance().loadBitmap(url, listener);  
    }  
}
