package com.quavitix.beachwallpaperhd;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtils
{
	/**
	 * The screen's size class, one of Configuration's SCREENLAYOUT_SIZE_ values.
	 */
	public static int getScreenUnit(Context context)
	{
		return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}
}
