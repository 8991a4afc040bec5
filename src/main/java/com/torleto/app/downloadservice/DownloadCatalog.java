/*
 * Builds the download parcel for the bundled starter content: nine fixed catalog entries, each
 * described by the same index across the URL, size, database-flag and ID arrays. buildParcel picks
 * the URL and size arrays for the current language, then walks the IDs and asks DbHandler whether
 * each intro, mudra video or atmosphere track already has a stored path. Only entries without one
 * are appended through addEntry. State lives in static fields, so addEntry depends on buildParcel
 * having set downloadUrls and fileSizes first.
 */
package com.torleto.app.downloadservice;

import android.content.Context;

import com.torleto.app.helpers.LanguageHelper;
import com.torleto.app.model.DbHandler;

public class DownloadCatalog {
    /**
     * Static and replaced on each buildParcel call, so the returned parcel is the one addEntry
     * filled during that call.
     */
    protected static DownloadParcel parcel = new DownloadParcel();

    final static String[] germanUrls = {
            "https://dsp.content-host.example/rest/files/mudra_free_content/de/00a_einleitung.dat",
            "https://dsp.content-host.example/rest/files/mudra_free_content/de/00b_atemuebungen.dat",
            "https://dsp.content-host.example/rest/files/mudra_free_content/de/00c_wann_und_wo.dat",
            "https://dsp.content-host.example/rest/files/mudra_free_content/de/01_anjali_mudra.dat",
            "https://dsp.content-host.example/rest/files/mudra_free_content/de/23_uttarbodhi_mudra.dat",
            "https://dsp.content-host.example/rest/files/mudra_atmos/soundbett_01.mp3",
            "https://dsp.content-host.example/rest/files/mudra_atmos/soundbett_02.mp3",
            "https://dsp.content-host.example/rest/files/mudra_atmos/soundbett_03.mp3",
            "https://dsp.content-host.example/rest/files/mudra_atmos/soundbett_04.mp3"
    };
    /**
     * Byte sizes, index-aligned with germanUrls; the last four equal those in englishSizes because
     * both URL lists point at the same four mp3 files.
     */
    final static Integer[] germanSizes = {
            9417498, 18662289, 23011405, 5040599, 4502294, 7133886, 7812828, 7890670, 7712180
    };
    // Which files should we write to the database after download.
    final static Integer[] writeToDbFlags = {0, 0, 0, 1, 1, 0, 0, 0, 0};
    /**
     * Index-aligned with the URL arrays, and the switch in buildParcel keys off these values: 1001
     * to 1003 are intros, 1 and 23 mudra videos, 2001 to 2004 atmosphere tracks. Example: index 3
     * gives ID 1, the 01_anjali_mudra URL, size 5040599 in German and write flag 1.
     */
    final static Integer[] catalogIds = {1001, 1002, 1003, 1, 23, 2001, 2002, 2003, 2004};

    final static String[] englishUrls = {
            "https://dsp.content-host.example/rest/files/mudra_free_content/en/00a_einleitung_en.dat",
            "https://dsp.content-host.example/rest/files/mudra_free_content/en/00b_atemuebungen_en.dat",
            "https://dsp.content-host.example/rest/files/mudra_free_content/en/00c_wann_und_wo_en.dat",
            "https://dsp.content-host.example/rest/files/mudra_free_content/en/01_anjali_mudra_en.dat",
            "https://dsp.content-host.example/rest/files/mudra_free_content/en/23_uttarbodhi_mudra_en.dat",
            "https://dsp.content-host.example/rest/files/mudra_atmos/soundbett_01.mp3",
            "https://dsp.content-host.example/rest/files/mudra_atmos/soundbett_02.mp3",
            "https://dsp.content-host.example/rest/files/mudra_atmos/soundbett_03.mp3",
            "https://dsp.content-host.example/rest/files/mudra_atmos/soundbett_04.mp3"
    };
    final static Integer[] englishSizes = {
            9378533, 14225323, 20892856, 4975761, 4752250, 7133886, 7812828, 7890670, 7712180
    };

    /**
     * Point at either the German or the English arrays once buildParcel has run; addEntry reads
     * them by index.
     */
    protected static String[] downloadUrls;
    protected static Integer[] fileSizes;

    public static DownloadParcel buildParcel(Context ctx) {
        parcel = new DownloadParcel();
        String selectedLang = LanguageHelper.getLanguage();
        // Based on the selected language, we fill in the selected data
        if ("de".equals(selectedLang)) {
            downloadUrls = germanUrls;
            fileSizes = germanSizes;
        } else if ("en".equals(selectedLang)) {
            downloadUrls = englishUrls;
            fileSizes = englishSizes;
        }
        String path;
        // n is the shared index into all four arrays, so they must keep the same length and order.
        for (int n = 0, l = catalogIds.length; n < l; n++) {
            switch (catalogIds[n]) {
                case 1001: // Intro 1
                    // Intro and atmosphere entries count as present for any non-null path, while
                    // the two mudra cases below also treat an empty string as missing.
                    if (DbHandler.getInstance(ctx).getIntroVideoPath(1) == null) addEntry(n);
                    break;
                case 1002: // Intro 2
                    if (DbHandler.getInstance(ctx).getIntroVideoPath(2) == null) addEntry(n);
                    break;
                case 1003: // Intro 3
                    if (DbHandler.getInstance(ctx).getIntroVideoPath(3) == null) addEntry(n);
                    break;
                case 1: // Mudra video
                    path = DbHandler.getInstance(ctx).getMudraVideoPath(1);
                    if (path == null || path.isEmpty()) {
                        addEntry(n);
                    }
                    break;
                case 23: // Mudra video
                    path = DbHandler.getInstance(ctx).getMudraVideoPath(23);
                    if (path == null || path.isEmpty()) {
                        addEntry(n);
                    }
                    break;
                case 2001: // Atmo
                    if (DbHandler.getInstance(ctx).getAtmoPath(1) == null) addEntry(n);
                    break;
                case 2002: // Atmo
                    if (DbHandler.getInstance(ctx).getAtmoPath(2) == null) addEntry(n);
                    break;
                case 2003: // Atmo
                    if (DbHandler.getInstance(ctx).getAtmoPath(3) == null) addEntry(n);
                    break;
                case 2004: // Atmo
                    if (DbHandler.getInstance(ctx).getAtmoPath(4) == null) addEntry(n);
                    break;
            }
        }
        return parcel;
    }

    protected static void addEntry(int n) {
        // The title is left empty; the entry carries the ID, URL, byte size and write flag found
        // at index n.
        DownloadObject object = new DownloadObject(catalogIds[n], "", downloadUrls[n], fileSizes[n], writeToDbFlags[n]);
        parcel.addFile(object);
    }
}
