/*
 * Drives the gallery screen under Robolectric with native graphics, so thumbnails and photos are
 * really decoded and can be compared pixel by pixel. JUnit builds a new instance for each test, so
 * each test gets a freshly set-up gallery. Expected file names come from the app's string arrays,
 * and expected bytes or pixels come from the same asset folder the app reads. Each test follows
 * one path: grid sizing, thumbnail loading through ThumbnailTask and BitmapCache, the long-press
 * menu, opening a photo and going Up, saving and offering a wallpaper with and without storage
 * permission, and sharing through FileAssetProvider.
 */
package com.quavitix.beachwallpaperhd;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest
{
	/**
	 * The asset folder the content screen also prepends, so names from the arrays become asset
	 * paths.
	 */
	static final String FOLDER = "Gallery103308/gallery_667832_627311_103308/";

	/**
	 * setupActivity takes the gallery through create, start, resume and visible, so the grid is
	 * already laid out.
	 */
	final Gallery103308 activity = Robolectric.setupActivity(Gallery103308.class);
	final Application application = activity.getApplication();
	final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
	/**
	 * The folder under the public Pictures directory where saved wallpapers are expected, first as
	 * wallpaper.jpg and then as wallpaper1.jpg.
	 */
	final File wallpapers = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Beach Wallpaper HD");

	@Test public void startShowsTitleAndGridSizedFromTheDisplay()
	{
		assertEquals(activity.getString(R.string.Gallery103308_activity_title), activity.getSupportActionBar().getTitle());
		// The gallery shows no Up button.
		assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		assertEquals(photos("index").length, recycler.getAdapter().getItemCount());
		// Every cell is laid out at once, which lets cell() find any position the tests use.
		assertEquals(photos("index").length, recycler.getChildCount());
		// 320 x 470 px: a third of 320 fits 3 times and a bit, so 4 columns of 80 px, 4 px apart.
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		assertEquals(80, thumbnail(0).getLayoutParams().width);
		// Each neighbouring cell adds GridSpacingDecoration's half spacing on its own side, so the
		// gap is twice that half.
		assertEquals(4, cell(1).getLeft() - cell(0).getRight());
	}

	@Test public void eachCellShowsItsOwnThumbnailAndACachedOneIsSetOnBind() throws Exception
	{
		// Gives the background decodes time to finish and their results time to reach the views.
		waitForThumbnails();
		String[] thumbnails = photos("index");
		for (int i = 0; i < thumbnails.length; i++)
		{
			assertTrue(((BitmapDrawable) thumbnail(i).getDrawable()).getBitmap().sameAs(decode(thumbnails[i])));
		}

		// Binding a fresh holder after the cache is full must reuse the very drawable the cache
		// holds and leave the view untagged.
		RecyclerView.ViewHolder holder = recycler.getAdapter().onCreateViewHolder(recycler, 0);
		recycler.getAdapter().onBindViewHolder(holder, 2);
		ImageView bound = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
		assertEquals(thumbnail(2).getDrawable(), bound.getDrawable());
		assertNull(bound.getTag());
	}

	@Test public void aRecycledViewIsNotGivenTheOldPhoto() throws Exception
	{
		ImageView view = new ImageView(activity);
		view.setTag(FOLDER + photos("index")[1]);
		// The view's tag names a different asset than the task decodes, so onPostExecute finds no
		// match and leaves the view alone.
		new ThumbnailTask(view, FOLDER + photos("")[0]).execute();
		waitForThumbnails();
		assertNull(view.getDrawable());
	}

	@Test public void longPressOffersWallpaperAndShareForThatCell()
	{
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		cell(2).createContextMenu(menu);
		assertEquals(activity.getString(R.string.photo_context_menu_title), menu.getHeaderTitle());
		// Both items carry the cell's position as their id, so only the group id tells wallpaper
		// from share.
		assertEquals(2, menu.size());
		assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
		assertEquals(1, menu.getItem(0).getGroupId());
		assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle());
		assertEquals(3, menu.getItem(1).getGroupId());
		assertEquals(2, menu.getItem(0).getItemId());
		assertEquals(2, menu.getItem(1).getItemId());
	}

	@Test public void wallpaperIsDisabledOnAmazonDevicesOnly()
	{
		assertFalse(DeviceUtils.isWallpaperDisabled());
		// Setting the manufacturer the check compares against turns the result true.
		ShadowBuild.setManufacturer("Amazon");
		assertTrue(DeviceUtils.isWallpaperDisabled());
	}

	@Test public void tapOpensThatPhotoWhoseUpReturnsToTheGallery() throws Exception
	{
		cell(2).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery103308_Content.class.getName(), opened.getComponent().getClassName());
		// The tapped cell's position travels as index_position, which the content screen uses to
		// pick its photo.
		assertEquals(2, opened.getIntExtra("index_position", -1));
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		Gallery103308_Content content = Robolectric.buildActivity(Gallery103308_Content.class, opened).setup().get();
		ImageView photo = (ImageView) content.findViewById(R.id.photo);
		assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(decode(photos("")[2])));

		// The home item finds the gallery as the first loadable parent that is not the content
		// screen itself, starts it with CLEAR_TOP and finishes the content screen.
		assertTrue(content.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		Intent up = shadowOf(content).getNextStartedActivity();
		assertEquals(Gallery103308.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(content.isFinishing());
	}

	@Test public void wallpaperWithPermissionIsSavedAndOfferedThroughTheChooser() throws Exception
	{
		shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With permission already granted, cell 1's wallpaper item saves the photo's bytes
		// unchanged and offers it through a chooser wrapping ATTACH_DATA.
		activity.onContextItemSelected(menuItem(1, 0));
		assertArrayEquals(asset(photos("")[1]), Files.readAllBytes(new File(wallpapers, "wallpaper.jpg").toPath()));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("media", attach.getData().getAuthority());

		// A row with _ID 7 from the media store's image table stands for the saved file, so the
		// second save should hand out that row's content URI.
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList(MediaStore.Images.Media._ID));
		row.setResults(new Object[][] { { 7 } });
		shadowOf(activity.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		activity.onContextItemSelected(menuItem(1, 0));
		// The first file is still there, so the second save takes the next free name.
		assertTrue(new File(wallpapers, "wallpaper1.jpg").exists());
		attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), attach.getData());
		// The test also requires the lookup cursor to be closed.
		assertTrue(row.isClosed());
	}

	@Test public void wallpaperWithoutPermissionAsksAndRunsOnlyWhenGranted() throws Exception
	{
		activity.onContextItemSelected(menuItem(3, 0));
		// Cell 3's wallpaper item, without permission, asks for storage access under request code
		// 2 and saves nothing yet.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// Empties one entry from the started-activity queue, so the null check after the denial
		// only sees what the denial itself starts.
		shadowOf(activity).getNextStartedActivity();

		String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		activity.onRequestPermissionsResult(2, permissions, new int[] { PackageManager.PERMISSION_DENIED });
		assertFalse(new File(wallpapers, "wallpaper.jpg").exists());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The grant runs the wallpaper action that was held back, for cell 3, the cell whose item
		// asked.
		activity.onRequestPermissionsResult(2, permissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertArrayEquals(asset(photos("")[3]), Files.readAllBytes(new File(wallpapers, "wallpaper.jpg").toPath()));
	}

	@Test public void rationaleDialogRequestsOnlyFromItsPositiveButton()
	{
		// When a rationale is due, the request waits behind a dialog.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		activity.onContextItemSelected(menuItem(0, 0));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dialog button clicks are delivered through the main looper, so it must be idled before
		// the check.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getLastRequestedPermission());

		activity.onContextItemSelected(menuItem(0, 0));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test public void withoutAnAttachDataAppThePhotoIsSetAndTheChangeToastedOnce() throws Exception
	{
		shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With activity checks on, an intent that no activity resolves fails, so no app takes
		// ATTACH_DATA and the photo itself is set through WallpaperManager.
		shadowOf(application).checkActivities(true);
		activity.onContextItemSelected(menuItem(4, 0));
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertTrue(wallpaper.sameAs(decode(photos("")[4])));

		// The first wallpaper-change broadcast shows the success toast; the second must show none,
		// leaving the count at 1.
		application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test public void shareOffersTheProviderUriThatReadsThePhoto() throws Exception
	{
		// Index 1 of cell 5's menu is the share item.
		activity.onContextItemSelected(menuItem(5, 1));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.quavitix.beachwallpaperhd.provider.FileAssetProvider/" + FOLDER + photos("")[5], stream.toString());

		// The type comes from the provider's guess from the file name, and the bytes are read
		// through openAssetFile, so they must match the asset exactly.
		assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
		assertArrayEquals(asset(photos("")[5]), readAll(activity.getContentResolver().openInputStream(stream)));
	}

	/** The photo files, or with "index" the thumbnail files. */
	String[] photos(String kind)
	{
		// Any kind other than "index" gives the full-size photos; the tests pass "".
		return activity.getResources().getStringArray(kind.equals("index") ? R.array.Gallery103308_photo_index_files : R.array.Gallery103308_photo_files);
	}

	View cell(int position)
	{
		// Null for a position that is not laid out.
		return recycler.getLayoutManager().findViewByPosition(position);
	}

	ImageView thumbnail(int position)
	{
		return (ImageView) cell(position).findViewById(R.id.thumbnail);
	}

	/** The item a long press on the cell offers at that index of its menu. */
	MenuItem menuItem(int position, int index)
	{
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		cell(position).createContextMenu(menu);
		return menu.getItem(index);
	}

	void waitForThumbnails() throws InterruptedException
	{
		// About one second in total: each pause lets background decodes run, and each idle
		// delivers the results posted to the main thread.
		for (int i = 0; i < 50; i++)
		{
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	byte[] asset(String name) throws IOException
	{
		return readAll(activity.getAssets().open(FOLDER + name));
	}

	Bitmap decode(String name) throws IOException
	{
		return BitmapFactory.decodeStream(activity.getAssets().open(FOLDER + name));
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Copies until read returns -1 at the end of the stream, then closes the stream.
		for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}
}
