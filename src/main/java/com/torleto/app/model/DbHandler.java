package com.torleto.app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.torleto.app.helpers.CryptoHelper;
import com.torleto.app.helpers.LanguageHelper;
import com.torleto.app.syncmanager.DfSyncService;

import java.util.ArrayList;

/**
 * Process-wide singleton over the bundled asset database; also serves as the owned-item cache for
 * the sync service.
 */
public class DbHandler extends SQLiteAssetHelper implements DfSyncService.OwnedMudraCache {


	private static DbHandler instance;


	private DbHandler(Context con) {
       // Raising the version number from 3 starts the helper's upgrade handling for existing
       // installs.
       super(con, "torleto", null, 3); //DB name and version
	}

	

   /**
    * Use this static method to always get the instance of the 
    * DbHandler, independent to the invoking class
    */
	public static DbHandler getInstance(Context con){
	    // Not synchronized; the first Context passed wins.
	    if (instance == null) {

	        instance = new DbHandler(con);
	    }
	    return instance;
		}
	
	
	
	/**
	 * Adds a video path on the device to the db.
	 * 
	 * @param videoId
	 * @param filePath
	 * @return returns the number of affected rows
	 */
   public int updateIntroVideoPath( int videoId, String filePath){

		String column;
		String lang = LanguageHelper.getLanguage();
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Any language other than "de" writes the English column.
		if ("de".equals(lang)) {
			column = "file_path_de";
			values.put(column, filePath);
		}else{
			column = "file_path_en";
			values.put(column, filePath);
		}

		return db.update(
				"intro_videos" //table
				, values
				, "_id = ?" 
				, new String[] { String.valueOf(videoId) });
	}
	
	
	/**
	 * Adds a video path on the device to the db. The mudra is identified by its given id
	 * 
	 * @param mudraId
	 * @param filePath
	 * @param languageCode
	 * @return returns the number of affected rows
	 */
 public int updateMudraVideoPath( int mudraId, String filePath, String languageCode){

		SQLiteDatabase db = this.getWritableDatabase();
		String column;
		ContentValues values = new ContentValues();
		// A languageCode other than "de" or "en" leaves values empty, which makes update fail
		// because nothing is set.
		if ("de".equals(languageCode)) {
			column = "video_path_de";
			values.put(column, filePath);
		}else if ("en".equals(languageCode)){
			column = "video_path_en";
			values.put(column, filePath);
		}

		return db.update(
				"mudra_descriptions" //table
				, values
				, "_id = ?" 
				, new String[] { String.valueOf(mudraId)});
	}
	
   /**
    * Clears the video paths of a specific language from the db
    * @param lang
    * @return the number of affected rows
    */
   public int clearIntroVideoPaths(String lang){
   	String column;
		if ("de".equals(lang)) {
			column = "file_path_de";
		}else{
			column = "file_path_en";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Sets the column to NULL in every row because no where clause is given.
		values.put(column, (String)null);
		return db.update("intro_videos", values, null, null);
   }
	
   /**
    * returns the video path for the given mudra id or null if there is none
    * @param mudraId
    * @return the video path or null
    */
	public String getMudraVideoPath(int mudraId){
		String query = "";
		String videoPath=null;
		
		//find out what language the user selected
		String language = LanguageHelper.getLanguage();
		// A language other than "de" or "en" leaves the query empty and rawQuery fails.
		if ("de".equals(language)) {
			query = "SELECT video_path_de FROM mudra_descriptions WHERE _id = " + mudraId;
		}else if("en".equals(language)){
			query = "SELECT video_path_en FROM mudra_descriptions WHERE _id = " + mudraId;
		}
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			videoPath =  cursor.getString(0);
		}
		cursor.close();
		 return videoPath;
	}
	
	
	
	 /**
    * Clears the stored video paths of a specific language from the db
    * @param lang
    * @return the number of affected rows
    */
   public int clearVideoPaths(String lang){
   	String column;
		if ("de".equals(lang)) {
			column = "video_path_de";
		}else{
			column = "video_path_en";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(column, (String)null);
		// Clears the column for every mudra row.
		return db.update("mudra_descriptions", values, null, null);
   }
	
  
   /** Returns all video paths in the database depending 
    *  on the selected language
    *  **/
   public ArrayList<String> getVideoPaths(String languageCode){
   	
   	ArrayList<String> videoPaths = new ArrayList<String>();
   	
		String column;
		if ("de".equals(languageCode)) {
			column = "video_path_de";
		}else{
			column = "video_path_en";
		}
		String query = "SELECT " + column + " FROM mudra_descriptions " +
				"WHERE("+column+" IS NOT NULL AND "+column+" <> '')";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do{
				videoPaths.add(cursor.getString(0));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return videoPaths;
   }
   
   /** Returns all Categories from the db **/
   public ArrayList<Category> getCategories(){
   	
   	ArrayList<Category> categories = new ArrayList<Category>();
		String query = "SELECT _id,category_title_de,category_title_en,category_mudras FROM categories";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do{
				 Category c = new Category();
				 c.setCategoryId(cursor.getInt(0));
				 c.setNameDe(cursor.getString(1));
				 c.setNameEn(cursor.getString(2));
				 c.setMudraIdsCsv(cursor.getString(3));
				 categories.add(c);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return categories;
   }
   
   
   
   
	
	public String getIntroVideoPath(int videoId){
		String column="";
		
		//find out what language the user selected
		String language = LanguageHelper.getLanguage();
		if ("de".equals(language)) {
				column = "file_path_de";
		}else {
				column = "file_path_en";

		}
		// Without a row for videoId the method returns null.
		String query = "SELECT " + column + " FROM intro_videos WHERE _id = " + videoId;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		String videoPath = null;
		if (cursor.moveToFirst()) {
			videoPath =  cursor.getString(0);
		}
		cursor.close();
		 return videoPath;
	}
	
	/**
	 *  Returns the path to the video file specific to a certain
	 *  language regardless the language selected by the user.
	 * @param videoId
	 * @param languageCode
	 * @return the video path or null
	 */
	public String getIntroVideoPathForLanguage(int videoId, String languageCode){
		String column="";
		//find out what language the caller requested
		if ("de".equals(languageCode)) {
				column = "file_path_de";
		}else {
				column = "file_path_en";
		}
		String query = "SELECT " + column + " FROM intro_videos WHERE _id = " + videoId;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		String videoPath = null;
		if (cursor.moveToFirst()) {
			videoPath =  cursor.getString(0);
		}
		cursor.close();
		 return videoPath;
	}
	
	/**
	 * Fetches all Mudras from the database
	 * @return An array of all Mudras. The mudras with the ids 33, 34
	 * and 35 are placed at the first 3 positions of the list.
	 */
	public ArrayList<Mudra> getMudras() {
		
		ArrayList<Mudra> mudraArray;
		
			mudraArray= new ArrayList<Mudra>();
			
			String query = "";

			String language = LanguageHelper.getLanguage();
			if ("de".equals(language)) {
				query = "SELECT " +
						"_id,title_de,description_de,thumb_path,thumb_url,video_path_de,free_video," +
						"sku,mudra_owned,atmo_id,video_url_de,file_size_de FROM mudra_descriptions";
			}else {
				query = "SELECT " +
						"_id,title_de,description_en,thumb_path,thumb_url,video_path_en,free_video," +
						"sku,mudra_owned,atmo_id,video_url_en,file_size_en FROM mudra_descriptions";

			}
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do{
					Mudra item = new Mudra();
					
					item.setId(cursor.getInt(0));
					item.setTitle(cursor.getString(1));
					item.setDescription(cursor.getString(2));
					item.setDrawableName(cursor.getString(3));
					item.setThumbUrl(cursor.getString(4));
					item.setVideoPath(cursor.getString(5));
					item.setFreeVideo(cursor.getInt(6));
					item.setOwnedKey(cursor.getString(7));
					item.verifyOwnership(cursor.getString(8));
					item.setAtmoId(cursor.getInt(9));
					item.setFileUrl(cursor.getString(10));
					item.setFileSize(cursor.getInt(11));
					//sort the selected ones to the front
					switch(item.getId()){
					case 33: mudraArray.add(0, item); break;
					case 34: mudraArray.add(1, item); break;
					case 35: mudraArray.add(2, item); break;
					default: mudraArray.add(item);
							 // this will use the next available position
					}
				}while(cursor.moveToNext());
			}
			cursor.close();
		return mudraArray;
	}

	
		
	/** 
    * marks all mudras as not owned in the db, except for
    * the mudras 1 and 23.
    */	
	@Override
	public void clearOwnedIds() {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Empty string, not NULL; getOwnedIds skips empty fields and getOwnedMudraItems filters
		// both.
		values.put("mudra_owned", "");
		//update all owned entries to mark them not owned.
		db.update("mudra_descriptions", values, null, null);
		// Ids 1 and 23 are always re-marked owned after a reset.
		markMudraOwned(1);
		markMudraOwned(23);
		Log.d("DbHandler", "reset finished for all mudras on the local db (only 1 and 23 owned at this point.");
	  }
	public void markMudraOwned(int mudraId){
		
		//encrypt the mudras ownedkey and store it as owned in the database
		String encryptedSku = null;
		
		//read the sku from the db
		String query = "SELECT sku FROM mudra_descriptions WHERE _id = " + mudraId;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			String sku = cursor.getString(0);
				try {
					// If encryption fails, encryptedSku stays null and the row is stored as not
					// owned while the in-memory mudra is still marked.
					encryptedSku = CryptoHelper.encrypt("YOUR_ENCRYPTION_KEY", sku);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ContentValues values = new ContentValues();
				values.put("mudra_owned", encryptedSku);
				db.update("mudra_descriptions", values, "_id = ?", new String[] { String.valueOf(mudraId) });
				Log.d("SQL", mudraId + " : is now owned");
				
			// findById has to find the mudra, or markOwned throws NullPointerException.
			Mudra m =MudraList.findById(mudraId);
			m.markOwned(encryptedSku);
		}
		cursor.close();
	}

	/** 
	 * Gets all ids of the ones that the user owns. 
	 * @return An ArrayList of Integer IDs owned by the user.
	 */
	@Override
	public ArrayList<Integer> getOwnedIds(){
		
		ArrayList<Integer> ownedIds= new ArrayList<Integer>();
		String sku;
		String decryptedSku= null;
			
			//check if it is a known key
			String query = "SELECT _id,mudra_owned,sku FROM mudra_descriptions";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do{
				Integer  id = cursor.getInt(0);
				String field = cursor.getString(1);
				sku = cursor.getString(2);
				
				try {
					// A NULL mudra_owned throws NullPointerException here, which the catch below
					// turns into not owned.
					if(field.isEmpty()==false){
						decryptedSku = CryptoHelper.decrypt("YOUR_ENCRYPTION_KEY", field);
							// Ownership counts only when the stored value decrypts back to the
							// row's own sku, so a value copied from another row is rejected.
							if(decryptedSku.equals(sku)){
								//decryption did work and the sku is a known one
								//therefore the user does own that mudra
								ownedIds.add(id);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
				}
			  }while(cursor.moveToNext());
			}
			cursor.close();
		 return ownedIds;	
	}
	
	/**
	 * Marks all the given mudra IDs as owned
	 * @param ownedIds ArrayList of integers of the ones hopefully purchased.
	 */
	@Override
	public void addOwnedIds(ArrayList<Integer> ownedIds) {
		// Each id is marked on its own, so one failure does not stop the rest.
		for(Integer itemId : ownedIds){
			try{
			this.markMudraOwned(itemId);
			}catch(Exception e){
				Log.e("DbHandler", "Error setting mudra owned");
				e.printStackTrace();
			}
		}
		
	}
    
   /**
    * stores the given atmo into the local database if it does not exist yet
		* @param atmoId
		* @param filePath
		*/
    public void insertAtmo(int atmoId, String filePath){
    	
    	//check if that atmo does already exist in the database
    	SQLiteDatabase db = this.getWritableDatabase();
    	
    	String query = "SELECT _id FROM atmos WHERE _id = ?";
    	Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(atmoId)});
       // The body runs at most once because the cursor is empty at this point; it inserts only
       // when no row has this id.
       if (!cursor.moveToFirst()) {
    	  do{
    		  //atmo does not exist, so insert it
				ContentValues values = new ContentValues();
				values.put("_id", atmoId);
				values.put("file_path", filePath);
				db.insert("atmos", null, values);
				Log.d("SQL", "Atmo " + atmoId + " : " + filePath + " inserted in db");
    	  }while(cursor.moveToNext());
       }else{
    	   Log.e("SQL", "Atmo " + atmoId + " : " + filePath + " already exists");
       }
       cursor.close();
    }
    
    /**
     * returns the file path to the atmo with the given id
     * @param atmoId
     * @return the file path or null
     */
    public String getAtmoPath(int atmoId){
    	String query = "SELECT " + "file_path" + " FROM atmos WHERE _id = " + atmoId;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		String atmoPath = null;
		if (cursor.moveToFirst()) {
			atmoPath =  cursor.getString(0);
		}
		cursor.close();
		 return atmoPath;
    }
    
    
   
	/**
	 * returns a list of all owned mudras with the fields that are needed to download
	 * or display these items. 
	 * 
	 * @return ArrayList of mudras
	 */
	public ArrayList<IntroRecord> getOwnedMudraItems(){
		
		ArrayList<IntroRecord> items= new ArrayList<IntroRecord>();
		
		String introUrlField, introSizeField, introPathField = "";
		
		String query = "";

		//set the correct column names according to the language
		String language = LanguageHelper.getLanguage();
		if ("de".equals(language)) {
			introUrlField = "video_url_de";
			introSizeField="file_size_de";
			introPathField="video_path_de";
		}else {
			introUrlField = "video_url_en";
			introSizeField="file_size_en";
			introPathField="video_path_en";
		}
		
		// Uses a plain non-empty check on mudra_owned, not decryption, so it may include rows that
		// getOwnedIds would reject.
		query = "SELECT _id,title_de," + introUrlField + "," + introSizeField + "," + introPathField + " " +
				"FROM mudra_descriptions WHERE(mudra_owned IS NOT NULL AND mudra_owned <> '')";
		
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do{
				IntroRecord item = new IntroRecord(cursor.getInt(0),
					cursor.getString(1), //intro title
					cursor.getString(2), //intro url
					cursor.getInt(3), //intro size
					cursor.getString(4) // intro file path if applicable
				);
				items.add(item);
			}while(cursor.moveToNext());
		}
		cursor.close();
	return items;
	
	}
	
}
