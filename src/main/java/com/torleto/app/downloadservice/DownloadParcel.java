/*
 * Holds an ordered list of DownloadObject entries and carries it between components as a
 * Parcelable, for example inside fragment arguments. Builders append entries with addFile, and
 * readers take the count, summed byte size and URLs from it. writeToParcel and the Parcel
 * constructor write and read the same single list, so the two must stay matched.
 */
package com.torleto.app.downloadservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DownloadParcel implements Parcelable {
    protected ArrayList<DownloadObject> files = new ArrayList<DownloadObject>();

    public DownloadParcel() {
    }

    public DownloadParcel(Parcel in) {
        super();
        // The app's class loader finds DownloadObject, which the framework's default loader does
        // not.
        in.readList(files, DownloadObject.class.getClassLoader());
    }

    public ArrayList<DownloadObject> getFiles() {
        return files;
    }

    public void addFile(DownloadObject object) {
        files.add(object);
    }

    public int getFileCount() {
        return files.size();
    }

    /**
     * Sums the byte sizes in an int; the full German catalog, for instance, totals 91183649 bytes.
     */
    public int getTotalSize() {
        int size = 0;
        for (DownloadObject object : files) {
            size += object.getFileSize();
        }
        return size;
    }

    /**
     * Returns each entry's URL, not a file name, in list order.
     */
    public ArrayList<String> getFileNames() {
        ArrayList<String> fileNames = new ArrayList<String>();
        for (DownloadObject object : files) {
            fileNames.add(object.getUrl());
        }
        return fileNames;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(files);
    }

    /**
     * Required by Parcelable for unmarshalling; createFromParcel goes through readFromParcel to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<DownloadParcel> CREATOR =
            new Parcelable.Creator<DownloadParcel>() {
                @Override
                public DownloadParcel createFromParcel(Parcel source) {
                    return readFromParcel(source);
                }

                @Override
                public DownloadParcel[] newArray(int size) {
                    return createArray(size);
                }

                public DownloadParcel readFromParcel(Parcel in) {
                    return new DownloadParcel(in);
                }

                public DownloadParcel[] createArray(int size) {
                    return new DownloadParcel[size];
                }
            };
}
