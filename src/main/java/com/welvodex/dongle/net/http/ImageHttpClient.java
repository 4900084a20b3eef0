/*
 * Single, lazily created instance that loads images through the application's shared image loader
 * from AppCtx. A load goes either straight into an ImageView with placeholder and error drawables,
 * or to a listener the caller supplies.
 */
package com.welvodex.dongle.net.http;

import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.welvodex.dongle.app.AppCtx;

public class ImageHttpClient {

	private RequestQueue mQueue;
	private static ImageHttpClient mImageHttpClient;

	private ImageHttpClient() {
		mQueue = AppCtx.getInstance().getRequestQueue();
		// When this throws, the static instance stays null, so the next getInstance call tries to
		// build it again.
		if (mQueue == null)
			throw new RuntimeException("got a null request-queue!");
		
	}
	
	public static ImageHttpClient getInstance(){
		if(mImageHttpClient==null){
			mImageHttpClient = new ImageHttpClient();
		}
		return mImageHttpClient;
	}

	public ImageContainer loadBitmap(String url, ImageView imageView, int defaultImageResId, int errorImageResId) {
		// Volley's stock listener shows defaultImageResId while loading and errorImageResId on
		// failure.
		ImageListener listener = ImageLoader.getImageListener(imageView, defaultImageResId, errorImageResId);
		return AppCtx.getInstance().getImageLoader().get(url, listener);
	}
	
	public ImageContainer loadBitmap(String url, ImageListener listener) {
		return AppCtx.getInstance().getImageLoader().get(url, listener);
	}
	
	
}
