package com.torleto.app.activities;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;

import com.torleto.app.FreshState;
import com.torleto.app.model.CategoryHolder;
import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app starts on the bundled database: the mudra tab lists its mudras, the category spinner filters them. */
@RunWith(RobolectricTestRunner.class)
public class MudraListStartTest {

	@Before
	public void freshDatabase() throws Exception {
		FreshState.reset();
	}

	@Test
	public void listsTheBundledMudrasAndFiltersByCategory() {
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		ArrayAdapter<Mudra> adapter = activity.getMudraListFragment().getAdapter();

		// all mudras: the complete pack, the free ones, then the rest with 33 to 35 first
		assertEquals(Arrays.asList(1001, 1, 23, 33, 34, 35, 2, 5, 12), ids(adapter));
		assertEquals(2, CategoryHolder.getCategories().size());

		activity.selectCategory(2); // the second category: 2,12,33,34
		assertEquals(Arrays.asList(33, 34, 2, 12), ids(adapter));
	}

	private static List<Integer> ids(ArrayAdapter<Mudra> adapter) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < adapter.getCount(); i++) ids.add(adapter.getItem(i).getId());
		return ids;
	}
}
