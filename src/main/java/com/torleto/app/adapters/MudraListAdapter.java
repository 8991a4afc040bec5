/*
 * Fills a list or grid with Mudra items, loads each thumbnail on a background thread, and opens
 * playback, download or purchase when an item is tapped. For display modes 0 and 2 the constructor
 * sets the thumbnail width and height from the screen size, and getView applies them to newly
 * inflated rows. getView stamps the row's ViewHolder with its position and starts a ThumbnailTask.
 * When the task finishes it fills the image only if the holder still has that position, so a
 * recycled row does not show another item's picture. The indicator icon and the click action use
 * the same availability and video checks on each Mudra.
 */
package com.torleto.app.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torleto.app.R;
import com.torleto.app.activities.LibmediaActivity;
import com.torleto.app.activities.ViewPagerActivity;
import com.torleto.app.helpers.ScreenUtils;
import com.torleto.app.model.MudraApplication;
import com.torleto.app.model.Mudra;

import java.util.ArrayList;

public class MudraListAdapter
	extends ArrayAdapter<Mudra>
	implements AdapterView.OnItemClickListener
{
	private class ThumbnailTask
		extends AsyncTask
	{

		/**
		 * Only the first array element is used. Modes 0 and 2 ask for an image at itemWidth with
		 * the flag false or true, and mode 1 calls getDrawable with 0. Any other mode, or a thrown
		 * exception, returns null.
		 */
		protected Drawable loadDrawable(Mudra mudras[])
		{
			Drawable drawable;

			drawable = null;

			try
			{
				switch (displayMode)
				{
				case 0:
					drawable = mudras[0].getDrawableWithFlag(context, itemWidth, false);
					break;

				case 1:
					drawable = mudras[0].getDrawable(context, 0);
					break;

				case 2:
					drawable = mudras[0].getDrawableWithFlag(context, itemWidth, true);
					break;
				}
			}

			catch (Exception exception)
			{
				exception.printStackTrace();
			}

			return drawable;
		}

		protected void showThumbnail(Drawable drawable)
		{
			// A recycled row takes a new position before an older task ends, so this comparison
			// drops stale results; on a match the spinner is hidden even when loading returned
			// null.
			if (holder.position.intValue() == position)
			{
				if (drawable != null)
				{
					holder.thumb.setImageDrawable(drawable);
				}
				holder.progress.setVisibility(View.GONE);
			}
		}

		@Override
		protected Object doInBackground(Object params[])
		{
			return loadDrawable((Mudra[])params);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			showThumbnail((Drawable)result);
		}

		private ViewHolder holder;
		private int position;
		private Context context;

		public ThumbnailTask(int position, ViewHolder holder, Context context)
		{
			super();
			this.position = position;
			this.holder = holder;
			this.context = context;
		}
	}

	static class ViewHolder
	{
		public ImageView thumb;
		public TextView title;
		public TextView description;
		public ProgressBar progress;
		public ImageView indicator;
		public ThumbnailTask task;
		public Integer position;

		ViewHolder()
		{
			indicator = null;
		}
	}

	/**
	 * From Honeycomb on, plain execute runs tasks one at a time, so the thread pool executor is
	 * used to let thumbnails load in parallel; older versions use execute.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void startThumbnailTask(ThumbnailTask thumbnailtask, Mudra mudra)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			thumbnailtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Mudra[] {mudra});
		} else
		{
			thumbnailtask.execute(new Mudra[] {mudra});
		}
	}

	/**
	 * When the screen is at least the max container width, the thumbnail is capped at that width
	 * converted to pixels; otherwise it fills the screen less one horizontal margin on each side.
	 * Height is width divided by 1.5, so 900 pixels wide gives 600 high.
	 */
	protected void computeSizes(Activity activity)
	{
		float screenWidth = ScreenUtils.getScreenWidth(activity);
		float maxWidth = activity.getResources().getDimension(R.dimen.container_large_items_max_width);
		if (screenWidth >= maxWidth)
		{
			itemWidth = ScreenUtils.toPixelSize(activity, maxWidth);
			itemHeight = Math.round((float)itemWidth / aspectRatio);
		} else
		{
			itemWidth = ScreenUtils.getScreenWidthPixels(activity) - 2 * (int)activity.getResources().getDimension(R.dimen.container_margin_horizontal);
			itemHeight = Math.round((float)itemWidth / aspectRatio);
		}
	}

	protected void computeGridSizes(Activity activity)
	{
		int availableWidth = ScreenUtils.getScreenWidthPixels(activity) - 2 * (int)activity.getResources().getDimension(R.dimen.container_margin_horizontal);
		float columnWidth = activity.getResources().getDimension(R.dimen.gridview_column_width);
		float columnCount = (float)availableWidth / columnWidth;
		// For 1000 available pixels and 300-pixel columns, columnCount is 3.33 and this fraction
		// is 0.33; with 10-pixel spacing the next line gives (100 - 20) / 3 + 300 = 326 wide, and
		// the height rounds 326 / 1.5 to 217.
		float columnFraction = columnCount % (float)((int)columnCount);
		// Share the space left over by whole columns, minus the spacing, among the columns
		itemWidth = (int)((columnFraction * columnWidth - (float)((int)columnCount - 1) * (float)(int)activity.getResources().getDimension(R.dimen.gridview_horizontal_spacing)) / (float)(int)columnCount + columnWidth);
		itemHeight = Math.round((float)itemWidth / aspectRatio);
	}

	/**
	 * This replaces only the list that getCount, getItem and getView read, while the ArrayAdapter
	 * keeps the list from the constructor; nothing is signalled here, so views refresh only once
	 * the adapter is notified.
	 */
	public void setItems(ArrayList<Mudra> items)
	{
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Mudra getItem(int position)
	{
		return items.get(position);
	}

	/**
	 * Registers itself as the list view's click listener. Display mode 1 leaves itemWidth and
	 * itemHeight at 0, and getView does not resize thumbnails in that mode.
	 */
	public MudraListAdapter(Activity activity, ArrayList<Mudra> items, AbsListView absListView, int layoutResId, int displayMode)
    {
		super(activity, layoutResId, items);
		aspectRatio = 1.5F;
		itemWidth = 0;
		itemHeight = 0;
		this.layoutResId = layoutResId;
		this.items = items;
		listView = absListView;
		this.activity = activity;
		this.displayMode = displayMode;
		absListView.setOnItemClickListener(this);
		switch (displayMode)
		{
		case 0:
			computeSizes(activity);
			break;

		case 2:
			computeGridSizes(activity);
			break;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View resultView = convertView;
		// Inflation and holder setup run only for a new row; recycled rows reuse the holder stored
		// in the tag, including the thumbnail size set at inflation.
		if(resultView == null)
		{
			resultView = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.title = (TextView)resultView.findViewById(R.id.videoTitle);
			holder.description = (TextView)resultView.findViewById(R.id.videoDescription);
            holder.thumb = (ImageView)resultView.findViewById(R.id.thumbImage);
            holder.thumb.setBackgroundColor(Color.rgb(0xe8, 0xe8, 0xe8));
			holder.progress = (ProgressBar)resultView.findViewById(R.id.thumbImageProgressBar);
			if (displayMode == 0 || displayMode == 2)
			{
				android.view.ViewGroup.LayoutParams layoutparams = holder.thumb.getLayoutParams();
				layoutparams.height = itemHeight;
				layoutparams.width = itemWidth;
			}
			ImageView indicatorView = (ImageView)resultView.findViewById(R.id.mudraIndicator);
			// For layouts without the indicator view, holder.indicator stays null and the
			// indicator step below is skipped.
			if (indicatorView != null)
			{
				holder.indicator = indicatorView;
			}
			MudraApplication.applyTypeface(holder.title);
			MudraApplication.applyTypeface(holder.description);
			resultView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder)resultView.getTag();
		Mudra mudra = items.get(position);
		if (holder.task != null)
		{
			holder.task.cancel(true);
			holder.thumb.setImageBitmap(null);
		}
		// The position has to be set before the task starts, because showThumbnail compares it
		// with the task's own copy.
		holder.position = Integer.valueOf(position);
		ThumbnailTask thumbnailtask = new ThumbnailTask(position, holder, getContext());
		holder.progress.setVisibility(View.VISIBLE);
		startThumbnailTask(thumbnailtask, mudra);
		// Clearing the image here cannot overwrite the new thumbnail, because onPostExecute runs
		// later on this same UI thread.
		holder.thumb.setImageDrawable(null);
		if (holder.indicator != null)
		{
			// Id 1001 gets its own icon before the availability checks. Other items show play when
			// available with video, download when available without it, and buy otherwise.
			if (mudra.getId() == 1001)
			{
				holder.indicator.setImageDrawable(getContext().getResources().getDrawable(R.drawable.mudra_indicator_buy_complete_pack));
			} else
			if (mudra.isAvailable(getContext()) && mudra.hasVideo())
			{
				holder.indicator.setImageDrawable(getContext().getResources().getDrawable(R.drawable.mudra_indicator_play));
			} else
			if (mudra.isAvailable(getContext()) && !mudra.hasVideo())
			{
				holder.indicator.setImageDrawable(getContext().getResources().getDrawable(R.drawable.mudra_indicator_download));
			} else
			{
				holder.indicator.setImageDrawable(getContext().getResources().getDrawable(R.drawable.mudra_indicator_buy));
			}
		}

		holder.title.setText(mudra.getTitle());
		holder.description.setText(mudra.getDescription());
		return resultView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
	{
		Mudra mudra = getItem(position);
		// The same availability and video checks pick the action: play in LibmediaActivity, show
		// the download fragment, or start a purchase. The last two cast the activity to
		// ViewPagerActivity, so any other host activity throws ClassCastException.
		if (mudra.isAvailable(getContext()) && mudra.hasVideo())
		{
			Intent intent = new Intent(activity, LibmediaActivity.class);
			intent.putExtra("videoPath", mudra.getVideoPath());
			intent.putExtra("mudraTitle", mudra.getTitle());
			intent.putExtra("mudraId", mudra.getId());
			activity.startActivity(intent);
		} else
		if (mudra.isAvailable(getContext()) && !mudra.hasVideo())
		{
			((ViewPagerActivity)activity).showDownloadFragment(mudra.getId());
		} else
		{
			((ViewPagerActivity)activity).initPurchaseHelper(mudra.getId());
		}
	}

	protected ArrayList<Mudra> items;
	protected AbsListView listView;
	protected Activity activity;
	protected final float aspectRatio;
	protected int itemWidth;
	protected int itemHeight;
	protected int layoutResId;
	protected final int displayMode;
}
