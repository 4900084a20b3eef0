package com.welvodex.dongle.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

/**
 * Fresco hierarchies used by the ZmDrawee views: a placeholder shown until the image arrives,
 * optionally cropped to a circle with a border.
 */
public class DraweeHierarchyUtils {
	public static GenericDraweeHierarchy buildHierarchyFromDrawable(Resources resources, Drawable placeholder) {
		return new GenericDraweeHierarchyBuilder(resources)
				.setPlaceholderImage(placeholder)
				.build();
	}

	public static GenericDraweeHierarchy buildCenterCropHierarchy(Resources resources, int placeholderRes) {
		return new GenericDraweeHierarchyBuilder(resources)
				.setPlaceholderImage(resources.getDrawable(placeholderRes), ScalingUtils.ScaleType.CENTER_CROP)
				.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
				.build();
	}

	/** Circle with a border of borderPx pixels in the colour borderColorRes. */
	public static GenericDraweeHierarchy buildHierarchyWithRounding(Resources resources, int placeholderRes,
			int borderColorRes, int borderPx) {
		RoundingParams roundingParams = RoundingParams.asCircle()
				.setBorder(resources.getColor(borderColorRes), borderPx);
		return new GenericDraweeHierarchyBuilder(resources)
				.setPlaceholderImage(resources.getDrawable(placeholderRes), ScalingUtils.ScaleType.CENTER_CROP)
				.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
				.setRoundingParams(roundingParams)
				.build();
	}

	/** "res://<package>/<resId>", the uri Fresco loads a resource image from. */
	public static Uri buildResourceUri(Context context, int resId) {
		return new Uri.Builder().scheme("res").authority(context.getPackageName())
				.path(String.valueOf(resId)).build();
	}
}
