package com.quavitix.beachwallpaperhd;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it loads no ad and leaves the ad area
 * empty.
 */
public final class AdManager
{
	public static void loadAd(Activity activity, LinearLayout adLayout)
	{
	}
}
