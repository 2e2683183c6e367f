/*
 * Callback through which a grid cell reports the position of the photo to open.
 */
package com.quavitix.beachwallpaperhd;

public interface PhotoClickListener
{
	void openPhoto(int position);
}
