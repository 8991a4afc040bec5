/*
 * Collects every mudra in the database that has no stored video path into a DownloadParcel, but
 * only when the redownloadMudras preference is set.
 */
package com.torleto.app.downloadservice;

import android.content.Context;

import com.torleto.app.model.DbHandler;
import com.torleto.app.model.Mudra;
import com.torleto.app.preferences.PreferenceStore;

import java.util.ArrayList;

public class MudraParcelBuilder {
    /**
     * Created once per builder, so calling buildParcel twice appends the same entries again.
     */
    protected DownloadParcel parcel;

    public MudraParcelBuilder() {
        parcel = new DownloadParcel();
    }

    public DownloadParcel buildParcel(Context ctx) {
        // With the preference unset or missing, the parcel comes back empty.
        if (PreferenceStore.getBoolean(ctx, "redownloadMudras", false)) {
            final ArrayList<Mudra> allMudras = DbHandler.getInstance(ctx).getMudras();
            for (Mudra m : allMudras) {
                // Only mudras without a local video are added
                if (m.getVideoPath() == null || m.getVideoPath().isEmpty()) addMudra(m);
            }
        }
        return parcel;
    }

    protected void addMudra(Mudra m) {
        // The database write flag is always on.
        DownloadObject object = new DownloadObject(m.getId(), m.getTitle(), m.getFileUrl(), m.getFileSize(), 1);
        parcel.addFile(object);
    }
}
