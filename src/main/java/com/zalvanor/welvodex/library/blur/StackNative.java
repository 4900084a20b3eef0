/*
 * Native blur entry points for a Bitmap or a pixel array, backed by the genius_blur library, which
 * is loaded on first use.
 */
package com.zalvanor.welvodex.library.blur;

import android.graphics.Bitmap;

class  StackNative{

	static {
		System.loadLibrary("genius_blur");
	}
	
	protected static native void blurBitmap(Bitmap bitmap, int radius);
	protected static native void blurPixels(int[] colors, int width,int height, int radius);
	
}
