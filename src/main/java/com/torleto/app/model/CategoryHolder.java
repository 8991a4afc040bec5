package com.torleto.app.model;

import java.util.ArrayList;

/**
 * This class helps to keep all the Categories  
 * in memory once they have been loaded for the first time
 */
public class CategoryHolder {

	//the loaded Categories
	protected static ArrayList<Category> categories=null;
	
	/**
	 * Returns the loaded Categories
	 * or null if none are stored.
	 * @return ArrayList<Category> or null
	 */
	public static ArrayList<Category> getCategories(){
		// The stored list is handed out without a copy, so callers share and can modify it.
		return categories;
	}
	
	public static void setCategories(ArrayList<Category> categories) {
		CategoryHolder.categories = categories;
	}


}
