package com.torleto.app.downloadservice;

import android.content.Context;
import android.util.Log;

import com.torleto.app.helpers.LanguageHelper;
import com.torleto.app.model.DbHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * Removes content from local storage that should no longer be needed.
 */
public class ContentCleaner {

    /**
     * Deletes local copies of mudra videos for other languages.
     */
    public static void deleteOtherLanguageMudras(Context ctx) {
        String currentLocale = LanguageHelper.getLanguage();
        // Remove current language and delete other languages from local storage.
        ArrayList<String> deletableLocales = LanguageHelper.getSupportedLanguages();
        // The supported list is changed in place, so getSupportedLanguages must return a fresh
        // copy.
        deletableLocales.remove(currentLocale);
        int deleteCount;
        ArrayList<String> paths;
        for (String deletable : deletableLocales) {
            deleteCount = 0;
            paths = DbHandler.getInstance(ctx).getVideoPaths(deletable);
            for (String path : paths) {
                // Attempt to delete the files, we don't care if this fails now.
                if (deleteFile(path)) deleteCount++;
            }
            // Clear paths from the database.
            DbHandler.getInstance(ctx).clearVideoPaths(deletable);
            Log.d("ContentManager", "Deleted " + deleteCount + " mudras for language " + deletable);
        }
    }

    /**
     * Do the actual old file removal.
     */
    protected static boolean deleteFile(String path) {
        File target = new File(path);
        return target.delete();
    }

    public static void deleteOtherLanguageIntros(Context ctx) {
        String currentLocale = LanguageHelper.getLanguage();
        // Remove current language and delete other languages from local storage.
        ArrayList<String> deletableLocales = LanguageHelper.getSupportedLanguages();
        deletableLocales.remove(currentLocale);
        int deleteCount;
        String path;
        for (String deletable : deletableLocales) {
            deleteCount = 0;
            // Intro slots are numbered 1 to 3.
            for (int i = 1; i < 4; i++) {
                path = DbHandler.getInstance(ctx).getIntroVideoPathForLanguage(i, deletable);
                if (path != null && !path.isEmpty()) {
                    // The count includes paths whose delete failed, unlike
                    // deleteOtherLanguageMudras.
                    deleteFile(path);
                    deleteCount++;
                }
            }
            // Clear paths from the database.
            DbHandler.getInstance(ctx).clearIntroVideoPaths(deletable);
            Log.d("ContentManager", "Deleted " + deleteCount + " intro videos for language " + deletable);
        }
    }
}
