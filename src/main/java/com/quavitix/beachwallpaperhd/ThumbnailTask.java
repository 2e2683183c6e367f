package com.quavitix.beachwallpaperhd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread into the BitmapCache, and sets it on the view only while
 * the view's tag still names that asset: a recycled view may since have been bound to another.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable>
{
	private final ImageView view;
	private final String name;

	public ThumbnailTask(ImageView view, String name)
	{
		this.view = view;
		this.name = name;
	}

	@Override protected BitmapDrawable doInBackground(Void... params)
	{
		try
		{
			InputStream in = view.getResources().getAssets().open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) return null;
			BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
			BitmapCache.getInstance(view.getContext()).put(name, drawable);
			return drawable;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override protected void onPostExecute(BitmapDrawable drawable)
	{
		if (drawable != null && name.equals(view.getTag())) view.setImageDrawable(drawable);
	}
}
