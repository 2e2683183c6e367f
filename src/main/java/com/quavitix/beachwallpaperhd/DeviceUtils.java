package com.quavitix.beachwallpaperhd;

import android.os.Build;

public final class DeviceUtils
{
	/**
	 * True on devices whose system lets no app set the wallpaper: Amazon's Fire devices. It reads
	 * only android.os.Build, since it runs in a static initialiser with no Context at hand.
	 */
	public static boolean isWallpaperDisabled()
	{
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
