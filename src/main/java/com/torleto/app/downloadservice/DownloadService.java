/*
 * Downloads one file per intent over HTTPS into the app's private files directory and reports each
 * stage to a ResultReceiver through numeric result codes. onHandleIntent reads the URL, video ID
 * and option flags from the intent, can check the connection type, and streams the body in blocks
 * sized to the data partition's block size. On success it can store the file path in the database
 * before sending the completion code. A static interrupted flag, shared by all instances and set
 * from outside, stops the copy loop and makes the service delete the partial file. Intents run one
 * at a time on the IntentService worker thread.
 */
package com.torleto.app.downloadservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.os.StatFs;
import android.util.Log;

import com.torleto.app.helpers.ClassNameUtils;
import com.torleto.app.helpers.NetworkUtils;
import com.torleto.app.model.DbHandler;

import com.torleto.app.preferences.PreferenceStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class DownloadService extends IntentService {

    private final String logTag = "DownloadService";
    protected String downloadUrl;
    protected String outputFileName;
    /**
     * Default used when the intent carries no videoId extra.
     */
    protected final int unsetValue = -1;
    protected Integer videoId;
    protected Integer fileSize;
    protected Boolean dbWriteEnabled = true, checkConnection = true, fetchSizeFromServer = true;
    protected boolean allowMobileDownload;
    /**
     * Static and volatile so a UI thread can call setInterrupted while the worker thread polls the
     * flag in the copy loop.
     */
    public static volatile boolean interrupted = false;
    /**
     * Static, so it holds the receiver of the latest intent handled by any instance.
     */
    public static volatile ResultReceiver resultReceiver;

    public DownloadService() {
        super("DownloadService");
    }

    public static void setInterrupted() {
        interrupted = true;
    }

    public static void clearInterrupted() {
        interrupted = false;
    }

    /**
     * Uses the same files directory and name as openFileOutput, so it removes the file the current
     * or last download wrote.
     */
    protected Boolean deleteOutput() {
        // Delete output immediately.
        File outputFile = new File(getApplicationContext().getFilesDir(), outputFileName);
        if (outputFile.delete()) {
            Log.d(logTag, "output deleted");
            return true;
        }
        Log.e(logTag, "Could not delete output!");
        return false;
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "DownloadService.onDestroy() called, setting flag \"isInterrupted\" to false");
        // Resetting here keeps an interrupt from a finished run from skipping intents in the next
        // started service.
        interrupted = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // An interrupt set before this intent is dequeued skips it without sending any result
        // code.
        if (interrupted) return; // Just a quick check if we've been interrupted before we even start.
        downloadUrl = workIntent.getStringExtra("downloadUrl");
        videoId = workIntent.getIntExtra("videoId", unsetValue);
        allowMobileDownload = workIntent.getBooleanExtra("allowMobileDownload", false);
        dbWriteEnabled = workIntent.getBooleanExtra("dbWrite", true);
        checkConnection = workIntent.getBooleanExtra("checkConnection", true);
        fetchSizeFromServer = workIntent.getBooleanExtra("fetchFileSizeFromServer", true);
        resultReceiver = workIntent.getParcelableExtra("resultReceiver");
        Bundle bundle = new Bundle();
        bundle.putInt("videoId", videoId);
        bundle.putString("downloadUrl", downloadUrl);
        // 0 means no connection and 2 mobile data, as the checks below use them.
        Integer connectionType = NetworkUtils.getConnectionType(getApplicationContext());
        // 0 = no connection
        if (checkConnection && connectionType.equals(0)) {
            // 1007 reports no connection; nothing is downloaded.
            resultReceiver.send(1007, bundle);
        } else {
            // 1004 goes out before any network work, so listeners learn this intent has begun.
            resultReceiver.send(1004, bundle);
            try {
                File path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getPath());
                // The data partition's block size sets both the output buffer and the read array
                // size.
                int deviceBlockSize;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    deviceBlockSize = (int) stat.getBlockSizeLong();
                } else {
                    deviceBlockSize = stat.getBlockSize();
                }
                Log.d(logTag, "Starting download: " + downloadUrl);
                URL url = new URL(downloadUrl);
                // The cast expects an https URL; a plain http URL throws a ClassCastException,
                // which lands in the generic catch and sends 1005.
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                // Pop in DreamFactory-related headers
                String dfAppName = workIntent.getStringExtra("dfAppName");
                String dfSessionToken = workIntent.getStringExtra("dfSessionToken");
                if (dfAppName != null) {
                    urlConnection.setRequestProperty("X-DreamFactory-Application-Name", dfAppName);
                }
                if (dfSessionToken != null) {
                    urlConnection.setRequestProperty("X-DreamFactory-Session-Token", dfSessionToken);
                }
                // getContentLength returns -1 when the server sends no length; fileSize / 1024
                // then gives 0 by integer division, so progress updates carry a total of 0.
                if (fetchSizeFromServer) {
                    fileSize = urlConnection.getContentLength();
                } else {
                    // Otherwise take the size passed with the intent.
                    fileSize = workIntent.getIntExtra("fileSize", 0);
                }
                // 2 = mobile data
                if (!checkConnection || !connectionType.equals(2)
                        || allowMobileDownload) {
                    // Derives the stored file name from the URL; MudraDownloadFragment applies the
                    // same helper to find these files again.
                    outputFileName = ClassNameUtils.getPackageAndSimpleName(downloadUrl);
                    int fileSizeKb = fileSize / 1024;
                    // 1000 marks the start of the byte transfer.
                    resultReceiver.send(1000, bundle);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
                    FileOutputStream fileOutputStream = getApplicationContext().openFileOutput(outputFileName, Context.MODE_PRIVATE);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, deviceBlockSize);
                    byte[] data = new byte[deviceBlockSize];
                    int read, totalRead = 0, readSoFarKb, lastReadKb = 0;
                    try {
                        // The flag is checked once per block, so an interrupt takes effect after
                        // the current read and write finish.
                        while (!interrupted) {
                            read = bufferedInputStream.read(data, 0, data.length);
                            // A negative read count means end of stream.
                            if (read < 0) break;
                            bufferedOutputStream.write(data, 0, read);
                            // After done writing, update progress info
                            totalRead += read;
                            readSoFarKb = totalRead / 1024;
                            // Sends 1002 only when the whole-KB count grows, which limits
                            // messages. Example: with 512-byte reads, the first read gives 0 KB
                            // and sends nothing, the second reaches 1 KB and sends one update.
                            if (readSoFarKb > lastReadKb) {
                                bundle.putInt("totalBytes", fileSizeKb);
                                bundle.putInt("bytesTransfered", readSoFarKb);
                                resultReceiver.send(1002, bundle);
                                lastReadKb = readSoFarKb;
                            }
                        }
                    } finally {
                        // Streams are closed before the interrupt check so deleteOutput works on a
                        // closed file, and also when reading or writing fails.
                        bufferedOutputStream.close();
                        fileOutputStream.close();
                        bufferedInputStream.close();
                    }
                    // After an interrupt the partial file is deleted and 1003 sent; no database
                    // write or 1001 follows.
                    if (interrupted) {
                        Log.e(logTag, "Download interrupted!");
                        deleteOutput();
                        resultReceiver.send(1003, bundle);
                        return;
                    }
                    File outputFile = new File(getApplicationContext().getFilesDir(), outputFileName);
                    String outputPath = outputFile.getAbsolutePath();
                    // The path is stored for the locale preference, falling back to "en", before
                    // 1001 goes out, so a listener reading the database on completion already sees
                    // it.
                    if (dbWriteEnabled) {
                        String locale = PreferenceStore.getString(this, "locale", "en");
                        // If enabled, updates db before notifying that the download is finished.
                        final DbHandler dbHandler = DbHandler.getInstance(this);
                        Log.d(logTag, "Trying to update db " + videoId + " : " + outputPath);
                        Log.d(logTag, "Number of Rows affected : " +
                                dbHandler.updateMudraVideoPath(videoId, outputPath, locale));
                    }
                    bundle.putString("filePath", outputPath);
                    bundle.putInt("videoId", videoId);
                    Log.d(logTag, "download complete send to resultReceiver");
                    // 1001 carries filePath and videoId alongside the progress values already in
                    // the bundle.
                    resultReceiver.send(1001, bundle);
                } else {
                    // 1008 means mobile data was refused; fileSize in the bundle lets the caller
                    // show how much would be downloaded.
                    bundle.putInt("fileSize", fileSize);
                    resultReceiver.send(1008, bundle);
                }
            } catch (MalformedURLException me) {
                Log.e("Bad URL", downloadUrl);
                resultReceiver.send(1005, bundle);
            } catch (FileNotFoundException fe) {
                // FileNotFoundException is an IOException, so this clause must stay above the
                // IOException one to send 1005 instead of 1006.
                Log.e("FileNotFound", downloadUrl);
                resultReceiver.send(1005, bundle);
            } catch (IOException ioe) {
                Log.e(logTag, "IO Error " + ioe.getMessage());
                // An I/O failure during the transfer deletes the partial file before 1006 is sent.
                deleteOutput();
                ioe.printStackTrace();
                resultReceiver.send(1006, bundle);
            } catch (Exception e) {
                Log.e("Unknown download error", downloadUrl);
                e.printStackTrace();
                resultReceiver.send(1005, bundle);
            }
        }
    }
}
