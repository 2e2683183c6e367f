package com.quavitix.beachwallpaperhd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's screens. Each screen gives its layout and its parents, and this class makes
 * the layout's toolbar the action bar, with an Up button that returns to the parent.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isParentReachable();

	/**
	 * Class names of the screens that Up may return to, tried in order.
	 */
	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isToolbarEnabled();

	/**
	 * Sets the screen's layout; called from onCreate before the toolbar is looked up.
	 */
	protected abstract void setContentView();

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView();
		if (isToolbarEnabled())
		{
			setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	protected void setToolbarTitle(int titleId)
	{
		if (getSupportActionBar() != null) getSupportActionBar().setTitle(titleId);
	}

	/**
	 * The hook by which the ad service asks a screen to load its ad again.
	 */
	public void onDelayedAdLoad()
	{
	}

	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		Class<?> parent = item.getItemId() == android.R.id.home ? ParentHelper.findParent(this) : null;
		if (parent != null)
		{
			Intent intent = new Intent(this, parent);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static class ParentHelper
	{
		/**
		 * The first class named in getParentClassNamesArray that loads and is not the activity's
		 * own, or null.
		 */
		static Class<?> findParent(AndromoActivity activity)
		{
			for (String name : activity.getParentClassNamesArray())
			{
				try
				{
					Class<?> cls = Class.forName(name);
					if (cls != activity.getClass()) return cls;
				}
				catch (ClassNotFoundException e) {}
			}
			return null;
		}

		/**
		 * The style names the screen's theme family; every family shows Up the same way.
		 */
		public boolean isReachable(AndromoActivity activity, String style)
		{
			return findParent(activity) != null;
		}
	}
}
