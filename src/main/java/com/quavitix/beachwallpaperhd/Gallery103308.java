/*
 * Shows the photos bundled under one assets folder as a grid of square thumbnails, and lets the
 * user open a photo, set it as wallpaper or share it. onCreate registers a wallpaper-change
 * receiver, sizes the grid from the display and attaches PhotoAdapter. Its view holders send taps
 * to openPhoto and build long-press menus in which the item id is the adapter position and the
 * group id picks the action. The wallpaper action may first wait for a storage permission answer,
 * keeping the position in selectedPosition. The wallpaperChangePending flag links applyWallpaper
 * to the receiver, which onDestroy unregisters.
 */
package com.quavitix.beachwallpaperhd;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery103308 extends AndromoActivity implements PhotoClickListener
{
	/**
	 * Created in onCreate only when the recycler view is found, so it stays null otherwise.
	 */
	PhotoAdapter adapter;
	/**
	 * Request code stored before asking for storage access; onRequestPermissionsResult matches
	 * code 2 to resume the wallpaper action.
	 */
	int permissionRequestCode;

	/**
	 * Evaluated once per class load and shared by every instance and view holder; it gates both
	 * the wallpaper menu item and applyWallpaper.
	 */
	private static boolean canSetWallpaper = !DeviceUtils.isWallpaperDisabled();
	private static boolean canShare = true;
	/**
	 * -1 marks not yet computed; onCreate fills it from ScreenUtils.
	 */
	int screenUnit = -1;
	/**
	 * Adapter position kept across the permission dialog so applyWallpaper can run after the
	 * grant.
	 */
	private int selectedPosition;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	/**
	 * Static, so one helper serves every instance of this activity.
	 */
	private static AndromoActivity.ParentHelper parentReachability = new AndromoActivity.ParentHelper();

	private Uri exportPhotoToGallery(int position, boolean forWallpaper)
	{
		String assetPath = getPhotoAssetPath(position);
		if (assetPath == "") return null;
		Uri assetUri = Uri.parse(assetPath);
		if (assetUri == null) return null;

		String assetName = assetUri.getLastPathSegment();
		// The extension keeps its dot, e.g. beach.jpg gives .jpg.
		String assetExt = assetName.substring(assetName.lastIndexOf("."));
		if (forWallpaper)
		{
			if (assetName == null || "".equals(assetName))
			{
				assetName = "wallpaper";
				assetExt = ".jpg";
			}
			else
			{
				assetExt = assetName.substring(assetName.lastIndexOf("."));
				assetName = "wallpaper";
			}
		}
		else if (assetName == null || "".equals(assetName))
		{
			assetName = "image";
			assetExt = ".jpg";
		}

		File folder;

		// getExternalStoragePublicDirectory exists from API 8; older devices build the same
		// Pictures path under the storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Beach Wallpaper HD");
		}
		else
		{
			folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Beach Wallpaper HD");
		}
		// If the folder cannot be created, the copy below fails with an IOException and null is
		// returned.
		if (!folder.exists()) folder.mkdirs();

		String path = folder.getAbsolutePath();
		if (path != null)
		{
			path = uniqueFileUri(path, assetName, assetExt);
		}
		Uri uri = null;
		if (path != null) uri = Uri.parse(path);
		File file = null;
		if (uri != null) file = new File(uri.getPath());
		if (file != null)
		{
			try
			{
				// openFd works only for assets stored uncompressed; the scan broadcast makes the
				// new file visible to MediaStore and gallery apps.
				copyAsset(getResources().getAssets().openFd(assetPath), file);
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// Removes any partial copy so a broken file is not left in the Pictures folder.
				file.delete();
				return null;
			}
		}

		return uri;
	}

	private static String uniqueFileUri(String folder, String name, String ext)
	{
		int number = 0;
		String fullName = name + ext;
		File file = new File(folder, fullName);
		while (file.exists())
		{
			fullName = name + (++number) + ext;
			file = new File(folder, fullName);
		}
		return "file://" + folder + File.separator + fullName;
	}

	/**
	 * Streams the asset into dst in 8 KB chunks, overwriting any existing file; read or write
	 * errors are logged and rethrown to the caller, and both streams are closed in finally.
	 */
	private static void copyAsset(AssetFileDescriptor asset, File dst) throws IOException
	{
		final int BUFF_SIZE = 8192;
		byte[] buffer = new byte[BUFF_SIZE];
		InputStream inStream = null;
		OutputStream outStream = null;
		try
		{
			inStream = new BufferedInputStream(asset.createInputStream());
			outStream = new BufferedOutputStream(new FileOutputStream(dst));

			int readBytes = 0;
			while ((readBytes = inStream.read(buffer)) != -1)
			{
				outStream.write(buffer, 0, readBytes);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (inStream != null) inStream.close();
				if (outStream != null) outStream.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Set just before this activity changes the wallpaper so the receiver toasts only for its own
	 * changes; cleared on failure and after the toast.
	 */
	private boolean wallpaperChangePending = false;

	/**
	 * Maps a grid position to an asset path under the gallery folder, or to an empty string when
	 * the array entry is empty. The position must lie within the photo_files array, which is
	 * reread from resources on each call.
	 */
	private String getPhotoAssetPath(int position)
	{
		String[] photoFiles = getResources().getStringArray(R.array.Gallery103308_photo_files);
		if (photoFiles[position] == "") return "";
		return ("Gallery103308/gallery_667832_627311_103308/" + photoFiles[position]);
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
	private final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// Wallpaper change broadcasts from any source arrive here; the flag limits the toast
			// to changes started by applyWallpaper.
			if (wallpaperChangePending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperChangePending = false;
			}
		}
	}

	/**
	 * Sets the photo at a position as wallpaper. Before API 9, when no chooser is configured, the
	 * asset is streamed straight into WallpaperManager. Otherwise the photo is exported, resolved
	 * to a MediaStore content Uri and offered through an ATTACH_DATA chooser so another app sets
	 * it. If no app handles that, a WallpaperSupport fallback or the direct stream is used.
	 */
	private void applyWallpaper(int position)
	{
		if (canSetWallpaper)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser())
			{
				String path = getPhotoAssetPath(position);
				if (path == "") return;

				try
				{
					// Raised before setStream so the broadcast that follows is recognised; reset
					// below if opening or setting the stream fails.
					wallpaperChangePending = true;
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

					InputStream inputStream = getResources().getAssets().open(path);
					try
					{
						wallpaperManager.setStream(inputStream);
					}
					finally
					{
						inputStream.close();
					}
					getActivityTitleForAnalytics();
				}
				catch (IOException e)
				{
					wallpaperChangePending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				if (canSetWallpaper)
				{
					String path = getPhotoAssetPath(position);
					if (path == "") return;

					// canSetWallpaper is true here, so the export is named wallpaper with the
					// asset's extension.
					Uri uri = exportPhotoToGallery(position, canSetWallpaper);
					if (uri == null)
					{
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}

					File picture = new File(uri.getPath());
					String absolutePicturePath = picture.getAbsolutePath();

					ContentResolver contentResolver = getContentResolver();
					Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { absolutePicturePath }, null);

					if (cursor != null && cursor.moveToFirst())
					{
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					}
					else if (picture.exists())
					{
						// When the scanner has not indexed the file yet, a row is inserted
						// directly so a content Uri exists right away.
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, absolutePicturePath);
						uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					else
					{
						uri = null;
					}
					if (cursor != null) cursor.close();

					if (uri != null)
					{
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// Grants the chosen app read and write access to this Uri for the request.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						// NEW_TASK starts the chooser in its own task.
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try
						{
							startActivity(chooserIntent);
						}
						catch (ActivityNotFoundException e)
						{
							// No app accepts ATTACH_DATA for images: use the WallpaperSupport
							// fallback if one exists, else stream the asset directly as in the
							// pre-API 9 branch.
							if (WallpaperSupport.hasFallback())
							{
								WallpaperSupport.runFallback(this);
							}
							else
							{
								try
								{
									if (path == "") return;

									try
									{
										wallpaperChangePending = true;
										WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

										InputStream inputStream = getResources().getAssets().open(path);
										try
										{
											wallpaperManager.setStream(inputStream);
										}
										finally
										{
											inputStream.close();
										}
										getActivityTitleForAnalytics();
									}
									catch (IOException ex)
									{
										wallpaperChangePending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
								catch (NullPointerException npe) {}
							}
						}
					}
				}
			}
		}
	}

	private int thumbnailSize = 0;
	private int columnCount = 0;

	/**
	 * Opens the detail activity, looked up by class name at runtime, at the tapped position.
	 * CLEAR_TOP removes activities above an existing instance rather than stacking a new one, and
	 * a missing class makes the tap do nothing.
	 */
	@Override public final void openPhoto(int position)
	{
		try
		{
			Class<?> cls = Class.forName("com.quavitix.beachwallpaperhd.Gallery103308_Content");
			Intent intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);
		}
		catch (ClassNotFoundException e){}
	}

	@Override protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery103308_activity_title);
	}

	@Override protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override protected boolean isParentReachable(){
		return parentReachability.isReachable(this, "material");
	}

	@Override public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override protected boolean isDetailActivity()
	{
		return false;
	}

	@Override protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override public boolean onContextItemSelected(MenuItem item)
	{
		// The item id carries the adapter position given in onCreateContextMenu.
		// RecyclerView.NO_POSITION is left to the superclass.
		int position = item.getItemId();

		if (position == RecyclerView.NO_POSITION)
			return super.onContextItemSelected(item);

		// Group ids come from onCreateContextMenu: 1 is set-wallpaper and 3 is share; group 2 is
		// accepted but does nothing.
		switch (item.getGroupId())
		{
			case 1:
				if (canSetWallpaper)
				{
					// Code 2 and the position are saved first because the permission answer
					// arrives later in onRequestPermissionsResult.
					permissionRequestCode = 2;
					selectedPosition = position;

					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
					{
						// True after an earlier denial: a dialog explains the request and asks
						// again only if the user presses OK; Cancel ends the action.
						boolean shouldShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
						if (shouldShowRequest)
						{
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
							{
								@Override
								public final void onClick(DialogInterface dialog, int which)
								{
									if (which != DialogInterface.BUTTON_POSITIVE)
									{
										return;
									}
									ActivityCompat.requestPermissions(Gallery103308.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
								}
							};
							new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
						}
						else
						{
							ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
						}
					}
					else
					{
						// Permission already granted, so the wallpaper is set at once.
						applyWallpaper(selectedPosition);
					}
				}
				break;

			case 2:
				break;

			case 3:
				if (canShare)
				{
					Intent shareIntent = null;
					if (canShare)
					{
						shareIntent = new Intent(Intent.ACTION_SEND);
						// Sent as image/jpeg whatever the asset's extension is.
						shareIntent.setType("image/jpeg");
						String path = getPhotoAssetPath(position);
						if (path == "") 
							return true;

						// The shared Uri is the FileAssetProvider authority followed by the asset
						// path, so no file is exported for sharing.
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.quavitix.beachwallpaperhd.provider.FileAssetProvider/" + path));
						shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
					}

					if (shareIntent != null)
					{
						startActivity(shareIntent);
					}
				}
				break;

			default:
				return super.onContextItemSelected(item);
		}
		// Handled groups, including the ignored one, report the item as consumed.
		return true;
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered before any UI work and paired with unregisterReceiver in onDestroy.
		IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, wallpaperChangeFilter);

		if (screenUnit == -1) screenUnit = ScreenUtils.getScreenUnit(this);

		setToolbarTitle(R.string.Gallery103308_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			// Fixed at 1, so the grid branch and the spacing decoration are always used.
			int layoutMode = 1;
			Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// The first estimate is a third of the shorter side; rounding the column count up and
			// dividing the width again makes the squares fill the width exactly. For a 1000x2000
			// display this gives 333, then 1000/333 = 3, which is below 3.003 so there are 4
			// columns, then 1000/4 = 250 px.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (double) display.getWidth() / thumbnailSize) ++columnCount;

			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutMode)
			{
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}

			recyclerView.setLayoutManager(layoutManager);

			// This activity is also the click listener, so thumbnail taps reach openPhoto.
			adapter = new PhotoAdapter(this, thumbnailSize, this);
			if (layoutMode == 1)
			{
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}

		// Loads an ad into the content ad container; onDelayedAdLoad repeats the same call.
		AdManager.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		AdManager.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override public void onDestroy()
	{
		super.onDestroy();

		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperChangeReceiver);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override protected void onPause()
	{
		super.onPause();
	}

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
				// An empty result array means the request was interrupted; only an explicit grant
				// continues, using the position saved before the request.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					applyWallpaper(selectedPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override protected void onResume()
	{
		super.onResume();
	}

	@Override protected void onStart()
	{
		super.onStart();
	}

	@Override protected void onStop()
	{
		super.onStop();
	}

	/**
	 * Supplies the layout whose recycler and ad container onCreate looks up.
	 */
	@Override protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Binds thumbnail asset names from the photo_index_files array into square image cells. Its
	 * positions are the ones the context menu passes to getPhotoAssetPath, which indexes the
	 * separate photo_files array, so the two arrays must line up by index.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		private BitmapCache imageCache = null;

		int thumbnailArrayId = R.array.Gallery103308_photo_index_files;

		Resources resources;

		private final LayoutInflater inflater;

		String[] photoFiles;

		private int thumbnailSize;

		private PhotoClickListener clickListener;

		public PhotoAdapter(Context context, int tSize, PhotoClickListener listener)
		{
			this.inflater = LayoutInflater.from(context);
			// Takes the shared cache instance from BitmapCache.getInstance.
			this.imageCache = BitmapCache.getInstance(context);
			this.resources = context.getResources();
			// Read once here, so getItemCount stays fixed for the adapter's life.
			this.photoFiles = this.resources.getStringArray(thumbnailArrayId);
			thumbnailSize = tSize;
			clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			return this.photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			PhotoViewHolder vh = (PhotoViewHolder) holder;

			if (vh == null) return;
			if (vh.thumbnail == null) return;

            String name = "Gallery103308/gallery_667832_627311_103308/" + photoFiles[position];
            ThumbnailTask task = new ThumbnailTask(vh.thumbnail, name);
            // The tag records which asset this ImageView is waiting for. It is cleared when the
            // cache returns a drawable at once, and otherwise left for the ThumbnailTask passed
            // in.
            vh.thumbnail.setTag(name);
            BitmapDrawable bitmapDrawable = imageCache.getDrawable(name, task);

            if (bitmapDrawable != null)
            {
                vh.thumbnail.setImageDrawable(bitmapDrawable);
                vh.thumbnail.setTag(null);
            }
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbnailSize, clickListener);
		}

		/**
		 * Holds one grid cell, forwarding taps to the click listener and building the long-press
		 * menu for its position.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			public PhotoViewHolder(View view, int thumbnailSize, PhotoClickListener listener)
			{
				super(view);

				clickListener = listener;

				view.setOnClickListener(this);
				// No context menu listener is attached when both actions are disabled, so a long
				// press shows no menu.
				if (canSetWallpaper || canShare)
				{
					view.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// Forces each thumbnail to a square of thumbnailSize whatever the layout file
					// says.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override public final void onClick(View view)
			{
				if (clickListener != null)
				{
					int index = this.getAdapterPosition();
					clickListener.openPhoto(index);
				}
			}

			@Override public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The adapter position goes into each item's id and the action into its group id,
				// and onContextItemSelected decodes both.
				int position = this.getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper)
				{
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare)
				{
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
}
