/*
 * A plain holder whose values are set once through the constructor and read through getters. It
 * has no setters, so its values do not change after creation.
 */
package com.torleto.app.model;

/**
 * The download fields of one owned video, as DbHandler.getOwnedMudraItems reads them.
 */
public class IntroRecord {

	protected int id;
	protected String title;
	protected String fileUrl;
	protected int fileSize;
	protected String videoPath;

	public IntroRecord(int id, String title, String fileUrl, int fileSize, String videoPath) {
		this.id = id;
		this.title = title;
		this.fileUrl = fileUrl;
		this.fileSize = fileSize;
		this.videoPath = videoPath;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public int getFileSize() {
		return fileSize;
	}

	public String getVideoPath() {
		return videoPath;
	}
}
