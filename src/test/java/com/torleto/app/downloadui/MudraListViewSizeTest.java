/*
 * Checks the mudra list's rows, indicators and thumbnails, and that the view-size spinner switches
 * between large list, small list and grid in portrait, and between list and grid in landscape.
 * Thumbnail tasks run at once on the test thread, and real spinner selection is switched on for
 * each test and off after it. A second test checks that a restarted activity shows the category
 * stored earlier and that the list can empty after a scroll.
 */
package com.torleto.app.downloadui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.torleto.app.FreshState;
import com.torleto.app.R;
import com.torleto.app.activities.ViewPagerActivity;
import com.torleto.app.model.DbHandler;
import com.torleto.app.model.MudraList;
import com.torleto.app.preferences.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The mudra list shows thumbnails and indicators; the view-size spinner switches large, small and grid, in portrait and landscape. */
@RunWith(RobolectricTestRunner.class)
public class MudraListViewSizeTest {

	@Before
	public void freshDatabase() throws Exception {
		FreshState.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // thumbnails load at once
		System.setProperty("robolectric.useRealSpinnerSelection", "true"); // no selection event for the item held
	}

	@After
	public void defaultSpinner() {
		// Clearing the property keeps real spinner selection from leaking into other test classes.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Test
	public void rowsShowThumbnailsAndIndicatorsAndTheSpinnerSwitchesTheLayout() {
		// Giving mudra 23 an English video path is what makes its row show the play indicator.
		DbHandler.getInstance(RuntimeEnvironment.getApplication()).updateMudraVideoPath(23, "/videos/23.mp4", "en");
		ActivityController<ViewPagerActivity> controller = Robolectric.buildActivity(ViewPagerActivity.class).setup();
		MudraListFragment list = controller.get().getMudraListFragment();
		Spinner sizes = (Spinner) controller.get().findViewById(R.id.toolbar_spinner_view_size);
		assertShown(list, 1, list.getListView()); // small list by default: complete pack, 1 free, 23 free with video, 33 not owned
		// In portrait the spinner position equals the layout type, so position 1 is the small list
		// shown by default.
		assertEquals(1, sizes.getSelectedItemPosition());
		assertEquals(R.drawable.mudra_indicator_buy_complete_pack, indicator(list.getListView(), 0));
		assertEquals(R.drawable.mudra_indicator_download, indicator(list.getListView(), 1));
		assertEquals(R.drawable.mudra_indicator_play, indicator(list.getListView(), 2));
		assertEquals(R.drawable.mudra_indicator_buy, indicator(list.getListView(), 3));

		sizes.setSelection(0); // Large
		shadowOf(Looper.getMainLooper()).idle();
		assertShown(list, 0, list.getListView());
		sizes.setSelection(2); // Grid
		shadowOf(Looper.getMainLooper()).idle();
		assertShown(list, 2, list.gridView);
		// Row 2 is still mudra 23 in the grid, with the same play indicator.
		assertEquals(R.drawable.mudra_indicator_play, indicator(list.gridView, 2));

		RuntimeEnvironment.setQualifiers("+land"); // landscape offers List and Grid only, its ids offset by 1
		controller.configurationChange();
		shadowOf(Looper.getMainLooper()).idle();
		// The rebuilt spinner holds the two landscape entries.
		assertEquals(2, sizes.getCount());
		// The grid chosen in portrait survives the configuration change.
		assertShown(list, 2, list.gridView);
		sizes.setSelection(0); // List
		shadowOf(Looper.getMainLooper()).idle();
		assertShown(list, 1, list.getListView());
		// The stored value is the layout type 1, not the landscape spinner position 0.
		assertEquals(1, PreferenceStore.get(controller.get(), "lastSelectedViewSize", -1));
	}

	@Test
	public void aRestartedListShowsTheStoredCategory() {
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		((Spinner) activity.findViewById(R.id.toolbar_spinner_categories)).setSelection(2); // the second category: 2,12,33,34
		shadowOf(Looper.getMainLooper()).idle();

		// A new activity reads the stored category, so no spinner selection is made here.
		ViewPagerActivity restarted = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		MudraListFragment list = restarted.getMudraListFragment();
		// The list starting with 33 and ending with 12 shows the stored category was applied
		// rather than the full list.
		assertEquals(33, list.getAdapter().getItem(0).getId());
		assertEquals(12, list.getAdapter().getItem(list.getAdapter().getCount() - 1).getId());

		list.getScrollListener().onScrollStateChanged(list.getListView(), AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		MudraList.getOwnedMudras().clear(); // the shown list empties after a scroll
		list.getAdapter().notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		// After the data change, the list view has no rows left.
		assertEquals(0, list.getListView().getChildCount());
	}

	/**
	 * Checks the layout type, that only the expected one of the list and grid views is visible,
	 * and that the first row's thumbnail has already loaded.
	 */
	private static void assertShown(MudraListFragment list, int layout, AbsListView shown) {
		assertEquals(layout, list.layoutType);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals(View.GONE, (shown == list.gridView ? list.getListView() : list.gridView).getVisibility());
		assertNotNull(((ImageView) shown.getChildAt(0).findViewById(R.id.thumbImage)).getDrawable());
	}

	private static int indicator(AbsListView view, int row) {
		// Compares by the resource a drawable was created from, since drawables themselves cannot
		// be compared with a resource id.
		return shadowOf(((ImageView) view.getChildAt(row).findViewById(R.id.mudraIndicator)).getDrawable()).getCreatedFromResId();
	}
}
