/*
 * Checks mudra ownership as DbHandler stores it and MudraList reports it. Each test resets shared
 * state, takes the DbHandler singleton and reloads MudraList's cached mudras from it, so findById
 * and isAvailable see the fresh database. Ownership is then changed through markMudraOwned,
 * clearOwnedIds or a raw SQL update. Where a test changes stored rows, it calls refreshAllOwned or
 * resetCompletePack before asserting, because MudraList answers from its cache.
 */
package com.torleto.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torleto.app.FreshState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Owned means the stored value decrypts to the row's own sku; purchases and the logout reset change it. */
@RunWith(RobolectricTestRunner.class)
public class OwnershipTest {

	private Context context;
	private DbHandler db;

	@Before
	public void freshDatabase() throws Exception {
		// Runs before getInstance and setAllMudras so that neither sees database rows or cached
		// mudras left by an earlier test.
		FreshState.reset();
		context = RuntimeEnvironment.getApplication();
		db = DbHandler.getInstance(context);
		MudraList.setAllMudras(db.getMudras());
	}

	@Test
	public void purchaseMarksOwnedAndLogoutKeepsOnlyTheFreeMudras() {
		// A fresh database owns exactly ids 1 and 23, in ascending order; every test below returns
		// to this list after its changes are undone or rejected.
		assertEquals(Arrays.asList(1, 23), db.getOwnedIds());
		assertFalse(MudraList.findById(2).isAvailable(context));
		// The complete pack is unavailable while any mudra, such as id 2, is not owned.
		assertFalse(MudraList.getCompletePack(context).isAvailable(context));

		// A handle opened before the write, used to check that markMudraOwned leaves it open for
		// other code holding it.
		SQLiteDatabase shared = db.getReadableDatabase();
		db.markMudraOwned(2);
		assertTrue(shared.isOpen()); // other users of the handle go on
		// Available at once, before any refresh, so markMudraOwned also updates what MudraList
		// reports.
		assertTrue(MudraList.findById(2).isAvailable(context));
		MudraList.refreshAllOwned(); // read back through verifyOwnership
		assertTrue(MudraList.findById(2).isAvailable(context));
		assertEquals(Arrays.asList(1, 2, 23), db.getOwnedIds());

		// Resets ownership to the free mudras only; MudraList still reports the old state until
		// refreshAllOwned.
		db.clearOwnedIds();
		MudraList.refreshAllOwned();
		assertFalse(MudraList.findById(2).isAvailable(context));
		assertEquals(Arrays.asList(1, 23), db.getOwnedIds());
	}

	@Test
	public void valueCopiedFromAnotherRowDoesNotOwn() {
		// Copies the stored ownership value of owned row 1 into row 5. Because that value was made
		// for row 1's sku, it must not count as ownership for row 5.
		db.getWritableDatabase().execSQL("UPDATE mudra_descriptions SET mudra_owned = "
				+ "(SELECT mudra_owned FROM mudra_descriptions WHERE _id = 1) WHERE _id = 5");
		MudraList.refreshAllOwned();
		assertFalse(MudraList.findById(5).isAvailable(context));
		// getOwnedIds applies the same check, so row 5 is missing from its list too.
		assertEquals(Arrays.asList(1, 23), db.getOwnedIds());
	}

	@Test
	public void completePackOwnedOnceAllMudrasAreOwned() {
		for (Mudra m : MudraList.getAllMudras()) db.markMudraOwned(m.getId());
		// Clears the cached complete pack so getCompletePack builds it again from the now fully
		// owned mudras.
		MudraList.resetCompletePack();
		assertTrue(MudraList.getCompletePack(context).isAvailable(context));
		// The pack is available but is not itself one of the mudras listed as owned.
		assertFalse(MudraList.loadOwnedMudras(context).contains(MudraList.getCompletePack(context)));
	}
}
