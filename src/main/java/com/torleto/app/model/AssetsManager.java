package com.torleto.app.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.torleto.app.helpers.ClassNameUtils;
import com.torleto.app.helpers.ScreenUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is responsible for loading asset requests (such as an
 * image thumbnail) from the resources and provides the Uris of the
 * sounds shipped with the APK.
 */
public class AssetsManager {
	
	
	/**
	 * Process-wide singleton; the first Context passed to getInstance is the one whose assets are
	 * kept, later Contexts are ignored.
	 */
	private static AssetsManager instance=null;
	private static AssetManager assetManager=null;

	
	/**
	 * Private so that instances only come from getInstance.
	 */
	private AssetsManager(Context context){
		assetManager = context.getAssets();
	}
	/**
	 * Not synchronized, so two threads calling this at once on first use can each build an
	 * instance.
	 */
	public static AssetsManager getInstance(Context context){
		if(instance==null){
			instance=new AssetsManager(context);
		}
		return instance;
	}
	
	/**
	 * When called with thumbnailSize = 0 this method loads low resolution thumbnails
	 * which originate from folder assets/thumbnails/lowres. These are chosen depending on the users devices
	 * screen density. 
	 * When called with thumbnailSize = 1 this method throws an IllegalArgumentException,
	 * as large thumbnails are not implemented.
	 * @param thumbPath path following the convention "assets/image_name.ext"
	 * @param thumbnailSize 0 for small, 1 for large thumbnails
	 * @return the thumbnail
	 */
	public Drawable loadThumbnail(Context context, String thumbPath, int thumbnailSize){
		
		//input validation
		String[] splitPath = thumbPath.split("/");
		// Only the first path segment is checked; "assets/x.png" passes, "img/x.png" throws before
		// any stream is opened.
		if("assets".equals(splitPath[0])==false){
			throw new IllegalArgumentException("The provided thumbPath " + thumbPath + " does not follow the naming convention \"assets/image_name.ext\"");
		}
		
		String assetsPath;
		InputStream rawImgStream=null;
		Bitmap bitmap;
		
		//screen density
		int screenDensity = ScreenUtils.getScreenDensity(context);
		
		
		// 0 and 1 are the only accepted sizes; 1 always throws, so only 0 ever reaches the loading
		// code below.
		switch(thumbnailSize){
		case 1:	
			
			//construct the path
			assetsPath = "thumbnails/";
			assetsPath +="highres/";
			
			//TODO implement this
			throw new IllegalArgumentException("Sorry, THUMBNAIL_SIZE_LARGE is not implemented yet. Please use loadThumbnailByPxWidth() instead.");
			
		case 0:
			
			 //construct the path
			assetsPath = "thumbnails/";
			assetsPath +="lowres/";
			switch(screenDensity){
			
				//ldpi falls back to the mdpi thumbnails
				case DisplayMetrics.DENSITY_LOW : //ldpi 
						assetsPath +="mdpi/";
						break;
				case DisplayMetrics.DENSITY_MEDIUM : //mdpi 
						assetsPath +="mdpi/";
						break;
				case DisplayMetrics.DENSITY_HIGH: //hdpi
						assetsPath +="hdpi/";
						break;
				case DisplayMetrics.DENSITY_XHIGH: //xhdpi
						assetsPath +="xhdpi/";
						break;
				case DisplayMetrics.DENSITY_XXHIGH: //xxhdpi
						assetsPath +="xxhdpi/";
						break;
				case DisplayMetrics.DENSITY_XXXHIGH: //xxxhdpi falls back to the xxhdpi thumbnails
						assetsPath +="xxhdpi/";
						break;
			}
			break;
		default:
			throw new IllegalArgumentException("thumbnailSize must either be Assetmanager.THUMBNAIL_SIZE_LARGE"
					+ " or AssetManager.THUMBNAIL_SIZE_SMALL");
		}
		//add the filename
		assetsPath +=  ClassNameUtils.getFileName(thumbPath);
		
		//fetch the image from the resources
		AssetManager assetManager = context.getResources().getAssets();
		// If open fails the stack trace is printed and rawImgStream stays null, so decodeStream
		// gets null and the drawable wraps a null bitmap instead of throwing.
		try {
			rawImgStream = new BufferedInputStream(assetManager.open(assetsPath));
		} catch (IOException e) {
			e.printStackTrace();
		}
        bitmap = BitmapFactory.decodeStream(rawImgStream);
        try { if(rawImgStream!=null) rawImgStream.close(); } catch (IOException e) { e.printStackTrace(); }
        return new BitmapDrawable(context.getResources(), bitmap);
		
	}
	
	
	/**
	 * Picks the smallest highres folder whose width is at least widthInPx, e.g. 500 px selects
	 * 550px and 1200 px falls back to 900px.
	 */
	public Drawable loadThumbnailByPxWidth(Context context, String thumbPath, int widthInPx, boolean degradeQuality){

		String assetsPath;
		InputStream rawImgStream=null;
		Bitmap bitmap;
		
		Log.d("AssetsManager", "requested thumbnail with width: " + widthInPx + " px (degrade = " + degradeQuality + ")");
		
		//if the caller wants degraded image quality select the lowest quality high-res image
		if(degradeQuality){
			// 280 is at most 310, so degraded requests always land in the 310px folder whatever
			// width was asked for.
			widthInPx=280; 
		}
		
		//decide which folder to use
		final String[] folderNames = new String[] {"thumbnails/highres/310px/", "thumbnails/highres/470px/", "thumbnails/highres/550px/",
				"thumbnails/highres/705px/", "thumbnails/highres/900px/"};
		int folderNameIndex;
		if(widthInPx<=310){
			folderNameIndex=0;
		}else if(widthInPx>310 && widthInPx<=470){
			folderNameIndex=1;
		}else if(widthInPx>470 && widthInPx<=550){
			folderNameIndex=2;
		}else if(widthInPx>550 && widthInPx<=705){
			folderNameIndex=3;
		}else{
			//this is the default case and includes anything 
			//larger than 705
			folderNameIndex=4;
		}
		
		//add the folder name
		assetsPath = folderNames[folderNameIndex];
		
		//add the file name
		assetsPath +=  ClassNameUtils.getFileName(thumbPath);
		
		Log.d("AssetsManager", "fetching image from : " + assetsPath);
		
		//fetch the image from the resources
		AssetManager assetManager = context.getResources().getAssets();
		try {
			// Same failure behaviour as loadThumbnail: an open error is only logged and a drawable
			// with a null bitmap is returned.
			rawImgStream = new BufferedInputStream(assetManager.open(assetsPath));
		} catch (IOException e) {
			e.printStackTrace();
		}
        bitmap = BitmapFactory.decodeStream(rawImgStream);
        try { if(rawImgStream!=null) rawImgStream.close(); } catch (IOException e) { e.printStackTrace(); }
        return new BitmapDrawable(context.getResources(), bitmap);
		
	}
	
	
	/**
	 * Provides Uri's to any of the 4 voice sounds shipped with the APK
	 * @param soundNr number of the sound, 1-4
	 * @return Uri of the voice sound or null if soundNr is out of range
	 */
	public Uri getVoiceUri(Integer soundNr){
		// Stays null for any soundNr outside 1-4, because the thrown IOException is caught below.
		Uri uri=null;
		try{
			// Unboxing a null soundNr throws NullPointerException here, which the IOException
			// handler does not catch.
			switch(soundNr){
				case 1:
					uri=Uri.parse("android.resource://com.torleto.app/2131099656");
					break;
				case 2:
					uri=Uri.parse("android.resource://com.torleto.app/2131099657");
					break;
				case 3:
					uri=Uri.parse("android.resource://com.torleto.app/2131099658");
					break;
				case 4:
					uri=Uri.parse("android.resource://com.torleto.app/2131099659");
					break;
				default:
					// The IOException only serves to reach the catch block so the method returns
					// null instead of failing.
					throw new IOException("The soundNr " + soundNr + "is out of range. Range is 1-5.");
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		return uri;
	}
	
	/**
	 * Provides Uri's to any of the 5 atmospheric sounds shipped with the APK
	 * @param soundNr number of the sound, 1-5
	 * @return Uri of the atmospheric sound or null if soundNr is out of range
	 */
	public Uri getSoundUri(Integer soundNr){
		// Stays null for any soundNr outside 1-5; a null soundNr throws NullPointerException when
		// unboxed.
		Uri uri=null;
		try{
			switch(soundNr){
				case 1:
					uri=Uri.parse("android.resource://com.torleto.app/2131099649");
					break;
				case 2:
					uri=Uri.parse("android.resource://com.torleto.app/2131099650");
					break;
				case 3:
					uri=Uri.parse("android.resource://com.torleto.app/2131099651");
					break;
				case 4:
					uri=Uri.parse("android.resource://com.torleto.app/2131099652");
					break;
				case 5:
					uri=Uri.parse("android.resource://com.torleto.app/2131099653");
					break;
				default:
					throw new IOException("The soundNr " + soundNr + "is out of range. Range is 1-5.");
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		return uri;
	} 
			
}
