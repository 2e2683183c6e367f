package com.quavitix.beachwallpaperhd;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * One per process: the decoded thumbnails by asset name, kept within an eighth of the app's
 * memory class.
 */
public class BitmapCache
{
	private static BitmapCache instance;

	private final LruCache<String, BitmapDrawable> cache;

	private BitmapCache(int kilobytes)
	{
		cache = new LruCache<String, BitmapDrawable>(kilobytes)
		{
			@Override protected int sizeOf(String name, BitmapDrawable drawable)
			{
				return drawable.getBitmap().getByteCount() / 1024;
			}
		};
	}

	public static synchronized BitmapCache getInstance(Context context)
	{
		if (instance == null)
		{
			int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
			instance = new BitmapCache(memoryClass * 1024 / 8);
		}
		return instance;
	}

	/**
	 * The cached drawable of name, or null after the task has been started to decode it.
	 */
	public BitmapDrawable getDrawable(String name, ThumbnailTask task)
	{
		BitmapDrawable drawable = cache.get(name);
		if (drawable == null) task.execute();
		return drawable;
	}

	void put(String name, BitmapDrawable drawable)
	{
		cache.put(name, drawable);
	}
}
