package com.torleto.app.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torleto.app.helpers.CryptoHelper;

/**
 * One row of mudra_descriptions, as DbHandler.getMudras reads it.
 */
public class Mudra {

	protected int id;
	protected String title;
	protected String description;
	protected String drawableName; // thumb_path, "assets/image_name.ext"
	protected String thumbUrl; // thumb_url
	protected String videoPath; // local file, null or empty until downloaded
	protected int freeVideo; // free_video: 1 for the free mudras
	protected String ownedKey; // sku
	protected boolean owned;
	protected int atmoId; // atmo_id
	protected String fileUrl; // video_url
	protected int fileSize; // file size in bytes

	/**
	 * Owned only when the stored value decrypts to this mudra's sku, as DbHandler.getOwnedIds
	 * checks; setOwnedKey has to run first.
	 */
	public void verifyOwnership(String encryptedSku) {
		try {
			owned = !encryptedSku.isEmpty() && CryptoHelper.decrypt("YOUR_ENCRYPTION_KEY", encryptedSku).equals(ownedKey);
		} catch (Exception e) {
			owned = false;
		}
	}

	/**
	 * Marks the mudra owned in memory, whatever DbHandler could store.
	 */
	public void markOwned(String encryptedSku) {
		owned = true;
	}

	/**
	 * Free and owned mudras may be opened.
	 */
	public boolean isAvailable(Context con) {
		return freeVideo == 1 || owned;
	}

	public Boolean hasVideo() {
		return videoPath != null && !videoPath.isEmpty();
	}

	/**
	 * Re-reads the video path of the selected language from the database.
	 */
	public void loadVideoPath(Context con) {
		videoPath = DbHandler.getInstance(con).getMudraVideoPath(getId());
	}

	/**
	 * The thumbnail in the given size, see AssetsManager.loadThumbnail.
	 */
	public Drawable getDrawable(Context con, int thumbnailSize) {
		return AssetsManager.getInstance(con).loadThumbnail(con, getDrawableName(), thumbnailSize);
	}

	/**
	 * The thumbnail at least widthInPx wide, see AssetsManager.loadThumbnailByPxWidth.
	 */
	public Drawable getDrawableWithFlag(Context con, int widthInPx, boolean degradeQuality) {
		return AssetsManager.getInstance(con).loadThumbnailByPxWidth(con, getDrawableName(), widthInPx, degradeQuality);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDrawableName() {
		return drawableName;
	}

	public void setDrawableName(String drawableName) {
		this.drawableName = drawableName;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public void setFreeVideo(int freeVideo) {
		this.freeVideo = freeVideo;
	}

	public String getOwnedKey() {
		return ownedKey;
	}

	public void setOwnedKey(String ownedKey) {
		this.ownedKey = ownedKey;
	}

	public int getAtmoId() {
		return atmoId;
	}

	public void setAtmoId(int atmoId) {
		this.atmoId = atmoId;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
}
