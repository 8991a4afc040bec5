/*
 * Carries one download item between components as a Parcelable. writeToParcel writes the five
 * fields in a fixed order, and CREATOR rebuilds the object through the Parcel constructor, which
 * reads them back in that same order.
 */
package com.torleto.app.downloadservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file to download. The size is in bytes; a db-write flag of 1 stores the finished file's
 * path in the database, 0 does not.
 */
public class DownloadObject implements Parcelable {
    protected int id;
    protected String title;
    protected String url;
    /**
     * As an int, this holds sizes up to Integer.MAX_VALUE bytes, about 2 GB.
     */
    protected int fileSize;
    protected int dbWriteFlag;

    public DownloadObject(int id, String title, String url, int fileSize, int dbWriteFlag) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.fileSize = fileSize;
        this.dbWriteFlag = dbWriteFlag;
    }

    /**
     * The reads must match writeToParcel field for field (int, string, string, int, int). Swapping
     * two reads would feed the wrong values into the constructor or fail.
     */
    protected DownloadObject(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readInt(), in.readInt());
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getDbWriteFlag() {
        return dbWriteFlag;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(title);
        out.writeString(url);
        out.writeInt(fileSize);
        out.writeInt(dbWriteFlag);
    }

    public static final Parcelable.Creator<DownloadObject> CREATOR =
            new Parcelable.Creator<DownloadObject>() {
                @Override
                public DownloadObject createFromParcel(Parcel source) {
                    return new DownloadObject(source);
                }

                @Override
                public DownloadObject[] newArray(int size) {
                    return new DownloadObject[size];
                }
            };
}
