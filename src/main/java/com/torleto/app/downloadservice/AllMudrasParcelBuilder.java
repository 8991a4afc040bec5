package com.torleto.app.downloadservice;

import android.content.Context;

import com.torleto.app.model.DbHandler;
import com.torleto.app.model.Mudra;

/**
 * Builds a parcel of all mudras the user may open that have no local video yet.
 */
public class AllMudrasParcelBuilder extends MudraParcelBuilder {

    @Override
    public DownloadParcel buildParcel(Context ctx) {
        for (Mudra m : DbHandler.getInstance(ctx).getMudras()) {
            // Only owned mudras without a local video are added
            if (m.isAvailable(ctx) && !m.hasVideo()) addMudra(m);
        }
        return parcel;
    }
}
