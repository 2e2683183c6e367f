/*
 * Opens one full-size photo: the int extra index_position, or 0 when it is absent, picks a file
 * name from Gallery103308_photo_files, and that name is opened from the gallery's asset folder and
 * decoded onto the photo view. AndromoActivity.onCreate sets the layout and toolbar first, and its
 * Up handling returns to the first loadable class in activity_000_classes.
 */
package com.quavitix.beachwallpaperhd;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The detail screen: the photo at the extra index_position of Gallery103308_photo_files.
 */
public class Gallery103308_Content extends AndromoActivity
{
	/**
	 * One ParentHelper shared by every instance; it keeps no state, so sharing it is harmless.
	 */
	private static AndromoActivity.ParentHelper parentReachability = new AndromoActivity.ParentHelper();

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because the toolbar only becomes the action bar there;
		// setToolbarTitle does nothing when there is no action bar.
		setToolbarTitle(R.string.Gallery103308_activity_title);

		String[] photoFiles = getResources().getStringArray(R.array.Gallery103308_photo_files);
		// With index_position 2 the third name of the array is used; an index outside the array
		// throws before any asset is opened.
		String path = "Gallery103308/gallery_667832_627311_103308/" + photoFiles[getIntent().getIntExtra("index_position", 0)];
		try
		{
			InputStream inputStream = getAssets().open(path);
			((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(inputStream));
			inputStream.close();
		}
		catch (IOException e)
		{
			// A missing or unreadable asset only leaves the photo view empty; the screen still
			// opens.
			e.printStackTrace();
		}
	}

	@Override protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery103308_activity_title);
	}

	@Override protected String getActivityTypeForAnalytics()
	{
		return "Photo Content";
	}

	@Override protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override protected boolean isParentReachable()
	{
		// The style argument does not change the result: Up is shown exactly when findParent finds
		// a class.
		return parentReachability.isReachable(this, "material");
	}

	@Override public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override protected boolean isDetailActivity()
	{
		return true;
	}

	@Override protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override protected void setContentView()
	{
		setContentView(R.layout.photo_content);
	}
}
