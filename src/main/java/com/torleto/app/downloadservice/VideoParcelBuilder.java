/*
 * Builds a DownloadParcel of the owned items from DbHandler that lack a local video, each flagged
 * for a database write after download.
 */
package com.torleto.app.downloadservice;

import android.content.Context;

import com.torleto.app.model.DbHandler;
import com.torleto.app.model.IntroRecord;

import java.util.ArrayList;

public class VideoParcelBuilder {
    protected DownloadParcel parcel;

    public VideoParcelBuilder() {
        parcel = new DownloadParcel();
    }

    /**
     * The parcel is created only in the constructor, so a second call on the same instance appends
     * to the one already built.
     */
    public DownloadParcel buildParcel(Context ctx) {
        final ArrayList<IntroRecord> activeMudras = DbHandler.getInstance(ctx).getOwnedMudraItems();
        for (IntroRecord m : activeMudras) {
            // Only items without a local video are added
            if (m.getVideoPath() == null || m.getVideoPath().isEmpty()) addVideo(m);
        }
        return parcel;
    }

    protected void addVideo(IntroRecord introRecord) {
        DownloadObject object = new DownloadObject(introRecord.getId(), introRecord.getTitle(), introRecord.getFileUrl(), introRecord.getFileSize(), 1);
        parcel.addFile(object);
    }
}
