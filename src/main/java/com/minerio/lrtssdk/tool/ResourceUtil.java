/*
 * Resolves colors, color state lists, drawables, dimensions and resource URIs from resource ids,
 * choosing the theme-aware overloads on API 23 (M) and newer.
 */
package com.minerio.lrtssdk.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

public class ResourceUtil {

	public static ColorStateList getColorStateList(Context context, int res) {
		// Below M the older overload without a theme is used, so theme attributes are not applied
		// there.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getResources()
				.getColorStateList(res, context.getTheme()) : context.getResources().getColorStateList(res);
	}
	
	public static int getColor(Context context, int res) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getResources()
				.getColor(res, context.getTheme()) : context.getResources().getColor(res);
	}
	
	public static Drawable getDrawable(Context context, int res) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getResources()
				.getDrawable(res, context.getTheme()) : context.getResources().getDrawable(res);
	}
	
	public static float getDimensionWithId(Context context, int dimensionResId) {  
		// -1 is passed back as -1 without a lookup; any other id gives the dimension converted to
		// whole pixels.
		return dimensionResId == -1 ? -1 : context.getResources().getDimensionPixelSize(dimensionResId);  
	}
	
	public static Uri getResourceUri(Context context, int resId){
		Resources resources = context.getResources();
		Uri resUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(resId)
	        + '/' + resources.getResourceTypeName(resId) + '/' + resources.getResourceEntryName(resId) );
		return resUri;
	}
}
