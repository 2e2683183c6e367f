package com.quavitix.beachwallpaperhd;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's wallpaper choices: the photo is offered to other apps through the ATTACH_DATA
 * chooser, and when none takes it the photo itself is set, since the fallback is off.
 */
public final class WallpaperSupport
{
	public static boolean useChooser()
	{
		return true;
	}

	public static boolean hasFallback()
	{
		return false;
	}

	/**
	 * Opens the system's wallpaper picker, for a build that turns the fallback on.
	 */
	public static void runFallback(Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
