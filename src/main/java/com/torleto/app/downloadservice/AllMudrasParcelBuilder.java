package com.torleto.app.downloadservice;

import android.content.Context;

import com.torleto.app.model.DbHandler;
import com.torleto.app.model.Mudra;

/**
 * Builds a parcel of all mudras the user may open that have no local video yet.
 */
public class AllMudrasParcelBuilder {
    protected DownloadParcel parcel;

    public AllMudrasParcelBuilder() {
        parcel = new DownloadParcel();
    }

    public DownloadParcel buildParcel(Context ctx) {
        for (Mudra m : DbHandler.getInstance(ctx).getMudras()) {
            // Only owned mudras without a local video are added
            if (m.isAvailable(ctx) && !m.hasVideo()) {
                parcel.addFile(new DownloadObject(m.getId(), m.getTitle(), m.getFileUrl(), m.getLevel(), 1));
            }
        }
        return parcel;
    }
}
