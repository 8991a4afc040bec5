package com.torleto.app.helpers;

import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * A special scroll listener for GridViews and Lists that implements onScrollUp and onScrollDown callbacks.
 * <p/>
 * onScrollIdle is called whenever the scroll state becomes idle.
 */
public class ScrollDirectionListener implements OnScrollListener {
	/**
	 * The callback interface to implement in the class or anonymous instance that is passed to the listener's constructor.
	 */
	public interface ScrollCallback {
		/**
		 * Fired once per direction change, subject to the cooldown.
		 */
		void onScrollUp();

		void onScrollDown();

		/**
		 * Receives the last seen first visible item and its 1-based row number.
		 */
		void onScrollIdle(int firstVisibleItem, int lastRow);
	}

	// ---

	protected ScrollCallback callback;
	/**
	 * Set on the first touch scroll and never cleared except by reset, so fling scrolling
	 * afterwards is still tracked.
	 */
	protected boolean userScrolling = false;
	protected boolean canFireCallback = true;
	/**
	 * Top offset of the first child that the next offset is compared against; lower means
	 * scrolling down.
	 */
	protected int scrollReference = 0;
	protected int firstVisibleItem = 0;
	protected int lastRow = 0;
	protected int columnCount = 1;
	/**
	 * -1 matches neither 0 (up) nor 1 (down), so the first movement always fires.
	 */
	protected int lastDirection = -1; // first direction so any callback will be accepted (1 or 0).

	/**
	 * Create an instance of the ScrollDirectionListener and pass it to a GridView or ListView as OnScroll.
	 *
	 * @param callback         A callback provided by the implementing class with the scroll callbacks.
	 * @param firstVisibleItem The initial first visible item of the GridView. This is most likely 0.
	 */
	public ScrollDirectionListener(ScrollCallback callback, int firstVisibleItem) {
		this.callback = callback;
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * Create an instance of the ScrollDirectionListener and pass it to a GridView or ListView as OnScroll.
	 * This constructor will regard the GridView's first visible items as well as the number of columns.
	 * If -1 is passed as column count a column count of 1 is assumed and an error log is written.
	 *
	 * @param callback         A callback provided by the implementing class with the scroll callbacks.
	 * @param firstVisibleItem The initial first visible item of the GridView. This is most likely 0.
	 * @param columns          The number of columns. If the GridView was created with automatically adjusted columns it may not be correct.
	 */
	public ScrollDirectionListener(ScrollCallback callback, int firstVisibleItem, int columns) {
		this.callback = callback;
		this.firstVisibleItem = firstVisibleItem;

		// Only -1 is replaced; zero or other negative values are kept and would break the row
		// calculation.
		if (columns == -1) {
			columnCount = 1;
			Log.e("ListViwOnScrollListener", "NumOfColumns was -1, defaulting to 1. This can happen if the grid view was never layed out and is set to AUTO_FIT.");
		} else {
			columnCount = columns;
		}
	}

	/**
	 * Resets all attributes to their initial state except for the callback and the column count.
	 */
	public void reset() {
		userScrolling = false;
		canFireCallback = true;
		scrollReference = 0;
		firstVisibleItem = 0;
		lastDirection = -1;

		lastRow = 0;
	}

	/**
	 * Starts the cooldown to prevent further callbacks to be fired.
	 *
	 * @param millis The number of milliseconds before callback execution is enabled again.
	 */
	protected void startCooldown(int millis) {
		canFireCallback = false;

		// The Handler binds to the calling thread's looper, so this must run on a thread with one,
		// normally the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new CooldownRunnable(), millis);
	}

	/**
	 * Resets the last scroll direction.
	 */
	public void resetDirection() {
		lastDirection = -1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (userScrolling && view.getChildCount() > 0) {
			this.firstVisibleItem = firstVisibleItem;
			// 1-based row of the first visible item; with 3 columns, item 4 gives ceil(5/3) = 2.
			int currentRow = (int) Math.ceil((double) (firstVisibleItem + 1) / (double) columnCount);
			if (currentRow > lastRow) {
				// A new row scrolled in from below, so the offset restarts at 0.
				scrollReference = 0;
				lastRow = currentRow;
			} else if (currentRow < lastRow) {
				// Scrolling back a row places the reference one child height above, so the next
				// offset compares correctly.
				scrollReference = -view.getChildAt(0).getHeight();
				lastRow = currentRow;
			}

			int listTop = view.getChildAt(0).getTop();
			if (listTop < scrollReference) { // scrolls down
				scrollReference = listTop;

				// Callbacks fire only on a direction change; if the cooldown suppresses one, the
				// direction is still recorded and the callback is lost.
				if (lastDirection != 1) {
					if (canFireCallback) {
						callback.onScrollDown();
						startCooldown(50);
					}
					lastDirection = 1;
				}
			} else if (listTop > scrollReference && listTop <= 0) { // scrolls up
				scrollReference = listTop;

				if (lastDirection != 0) {
					if (canFireCallback) {
						callback.onScrollUp();
						startCooldown(50);
					}
					lastDirection = 0;
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			userScrolling = true;
		} else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// Reports the last position seen while scrolling, which may be stale if the user never
			// scrolled.
			callback.onScrollIdle(firstVisibleItem, lastRow);
		}
	}

	/**
	 * A Runnable that toggles the callbacks.
	 */
	class CooldownRunnable implements Runnable {
		@Override
		public void run() {
			canFireCallback = true;
		}
	}
}
