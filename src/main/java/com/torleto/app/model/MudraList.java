package com.torleto.app.model;

import android.content.Context;

import java.util.ArrayList;

/**
 * Keeps all mudras in memory once they have been loaded from the database, and the list the
 * mudra tab shows. That list is one instance, refilled in place, so the adapter holding it sees
 * every rebuild.
 */
public class MudraList {

	private static MudraList instance = null;
	protected static ArrayList<Mudra> allMudras = new ArrayList<Mudra>();
	protected static ArrayList<Mudra> ownedMudras = new ArrayList<Mudra>();
	// the complete pack, built on first use from the mudras set last
	protected static CompletePack completePack = null;
	protected Context context;

	private MudraList(Context context) {
		this.context = context;
	}

	public static MudraList getInstance(Context context) {
		if (instance == null) {
			instance = new MudraList(context.getApplicationContext());
		}
		return instance;
	}

	public String getCompletePackSku() {
		return getCompletePack(context).getOwnedKey();
	}

	public static void setAllMudras(ArrayList<Mudra> mudras) {
		allMudras = mudras;
		completePack = null;
	}

	public static ArrayList<Mudra> getAllMudras() {
		return allMudras;
	}

	/**
	 * @return the mudra or null if there is none with this id
	 */
	public static Mudra findById(int mudraId) {
		for (Mudra m : allMudras) {
			if (m.getId() == mudraId) return m;
		}
		return null;
	}

	public static Mudra findByOwnedKey(String sku) {
		for (Mudra m : allMudras) {
			if (sku.equals(m.getOwnedKey())) return m;
		}
		return null;
	}

	/**
	 * All mudras but the three DbHandler.getMudras sorts to the front (ids 33, 34, 35).
	 */
	public static ArrayList<Mudra> getMudrasSkippingFirstThree() {
		return new ArrayList<Mudra>(allMudras.subList(3, allMudras.size()));
	}

	/**
	 * The list the mudra tab shows, as last built.
	 */
	public static ArrayList<Mudra> getOwnedMudras() {
		return ownedMudras;
	}

	/**
	 * Builds the shown list from the mudras with the given ids, the available ones first.
	 */
	public static ArrayList<Mudra> buildOwnedList(Context con, ArrayList<Integer> mudraIds) {
		ArrayList<Mudra> others = new ArrayList<Mudra>();
		ownedMudras.clear();
		for (Mudra m : allMudras) {
			if (mudraIds.contains(m.getId())) {
				if (m.isAvailable(con)) ownedMudras.add(m);
				else others.add(m);
			}
		}
		ownedMudras.addAll(others);
		return ownedMudras;
	}

	/**
	 * Builds the shown list from all mudras, the available ones first.
	 */
	public static ArrayList<Mudra> sortOwnedFirst(Context con) {
		ArrayList<Integer> mudraIds = new ArrayList<Integer>();
		for (Mudra m : allMudras) mudraIds.add(m.getId());
		return buildOwnedList(con, mudraIds);
	}

	/**
	 * All mudras, the available ones first, led by the complete pack while it is not owned.
	 */
	public static ArrayList<Mudra> loadOwnedMudras(Context con) {
		sortOwnedFirst(con);
		if (!getCompletePack(con).isAvailable(con)) ownedMudras.add(0, completePack);
		return ownedMudras;
	}

	/**
	 * The first entry of the category spinner, all mudras, as loadOwnedMudras.
	 */
	public static ArrayList<Mudra> loadFavorites(Context con) {
		return loadOwnedMudras(con);
	}

	/**
	 * Re-reads all mudras from the database, e.g. after a logout has reset what is owned.
	 */
	public static void refreshAllOwned() {
		// The DbHandler already exists: the mudras were loaded through it.
		allMudras = DbHandler.getInstance(null).getMudras();
	}

	/**
	 * Marks the complete pack owned once all purchases are restored and takes it off the shown list.
	 */
	public static void removeCurrentOwned(Context con) {
		getCompletePack(con).markOwned();
		ownedMudras.remove(completePack);
	}

	/**
	 * Drops the complete pack, so it is built again from what is owned now.
	 */
	public static void resetCompletePack() {
		completePack = null;
	}

	public static CompletePack getCompletePack(Context con) {
		if (completePack == null) {
			completePack = new CompletePack(con, allMudras);
		}
		return completePack;
	}
}
