/*
 * Download dialog that starts DownloadService once per entry in a DownloadParcel and turns the
 * service's callbacks into overall progress across all files. Sizes are tracked in KB:
 * completedSizeKb sums finished files, currentFileKb holds the running file's last report, and
 * totalSizeKb covers the whole job. When the dialog enters the online or mobile state after
 * downloads were started, it rebuilds the parcel with VideoParcelBuilder, so only still-missing
 * files remain, and counts the drop from the old total as already done.
 */
package com.torleto.app.downloadui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.torleto.app.R;
import com.torleto.app.activities.ViewPagerActivity;
import com.torleto.app.downloadservice.DownloadObject;
import com.torleto.app.downloadservice.DownloadParcel;
import com.torleto.app.downloadservice.DownloadService;
import com.torleto.app.downloadservice.DownloadServiceResultReceiver;
import com.torleto.app.downloadservice.VideoParcelBuilder;
import com.torleto.app.helpers.ClassNameUtils;
import com.torleto.app.model.MudraList;

import java.io.File;
import java.util.ArrayList;

public class MudraDownloadFragment extends DownloadFragment {
    protected int fileCount = 0;
    protected ArrayList<String> fileNames = new ArrayList<String>();
    /**
     * completedSizeKb plus currentFileKb over totalSizeKb gives the progress shown.
     */
    protected int totalSizeKb = 0, completedSizeKb = 0, currentFileKb;
    /**
     * 1-based; onDownloadFinished compares it with fileCount to detect the end.
     */
    protected int currentFileIndex = 1;
    /**
     * Set once services were started, so a later state change rebuilds the parcel instead of
     * downloading the old list again.
     */
    protected boolean resumePending = false;

    protected DownloadParcel downloadParcel;

    public static MudraDownloadFragment newInstance(String title, DownloadParcel parcel, String[] messages) {
        MudraDownloadFragment f = new MudraDownloadFragment();
        Bundle args = new Bundle(3);
        args.putString("downloadTitle", title);
        args.putParcelable("downloadParcel", parcel);
        args.putStringArray("downloadMessages", messages);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void deleteExistingFile() {
        // fileNames holds URLs; converting each with the helper DownloadService uses for its
        // output name points at the file that download wrote.
        for (String fileName : fileNames) {
            fileName = ClassNameUtils.getPackageAndSimpleName(fileName);
            File file = new File(getActivity().getFilesDir() + "/" + fileName);
            if (file.exists()) {
                if (file.delete()) {
                    Log.d("MudraDownloadFragment", fileName + " was deleted from storage");
                }
            }
        }
    }

    @Override
    protected void onOkClicked() {
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readParcelState reads this parcel, so it must be taken from the arguments first.
        downloadParcel = getArguments().getParcelable("downloadParcel");
        readParcelState();
    }

    @Override
    public void startDownloadService(Boolean allowMobileDownload) {
        DownloadService.clearInterrupted();
        if (resultReceiver == null) {
            // The decor view's handler delivers results on the UI thread; the receiver is made
            // once and reused on later starts.
            resultReceiver = new DownloadServiceResultReceiver(getActivity().getWindow().getDecorView().getHandler());
            resultReceiver.setListener(this);
        }
        // One intent per file; the IntentService queue then downloads them one after another in
        // list order.
        for (DownloadObject object : downloadParcel.getFiles()) {
            Context ctx = getActivity();
            Intent dlServiceIntent = new Intent(ctx.getApplicationContext(), DownloadService.class);
            dlServiceIntent.putExtra("dfAppName", "YOUR_DREAMFACTORY_APP_NAME");
            dlServiceIntent.putExtra("resultReceiver", resultReceiver);
            dlServiceIntent.putExtra("downloadUrl", object.getUrl());
            // Connection checks are off, so the service never answers these intents with 1007 or
            // 1008.
            dlServiceIntent.putExtra("checkConnection", false);
            dlServiceIntent.putExtra("videoId", object.getId());
            // A flag other than 0 or 1 leaves dbWrite unset, and the service then defaults to
            // writing.
            switch (object.getDbWriteFlag()) {
                case 0:
                    dlServiceIntent.putExtra("dbWrite", false);
                    break;
                case 1:
                    dlServiceIntent.putExtra("dbWrite", true);
                    break;
                default:
            }
            ctx.getApplicationContext().startService(dlServiceIntent);
            resumePending = true;
        }
    }

    @Override
    protected void showMobileCompleteError() {
        // no-op
    }

    @Override
    protected void showOnlineState() {
        setState(1);
        showMessage(onlineText, false);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(null);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        progressText.setText(resumingText);
        if (resumePending) {
            // Rebuild the parcel and recalculate the progress values
            resumingText = getString(R.string.download_resuming);
            downloadParcel = new VideoParcelBuilder().buildParcel(getActivity());
            // Example: an old total of 90000 KB and a rebuilt parcel of 30000 KB give
            // completedSizeKb 60000 with totalSizeKb kept at 90000.
            int previousTotalSizeKb = totalSizeKb;
            readParcelState();
            completedSizeKb = previousTotalSizeKb - totalSizeKb;
            totalSizeKb = previousTotalSizeKb;
            currentFileKb = 0;
            currentFileIndex = 1;
            resumePending = false;
        }
        // Passes true, though with checkConnection off the service does not act on the mobile
        // setting.
        startDownloadService(true);
    }

    @Override
    protected void showMobileState() {
        // Stays 0 unless the parcel was rebuilt, which picks the message branch below.
        int newTotalKb = 0; // total of the rebuilt parcel
        if (resumePending) {
            // Rebuild the parcel and recalculate the progress values
            resumingText = getString(R.string.download_resuming);
            downloadParcel = new VideoParcelBuilder().buildParcel(getActivity());
            int previousTotalSizeKb = totalSizeKb;
            readParcelState();
            newTotalKb = totalSizeKb;
            completedSizeKb = previousTotalSizeKb - totalSizeKb;
            totalSizeKb = previousTotalSizeKb;
            currentFileKb = 0;
            currentFileIndex = 1;
            resumePending = false;
            setCancelable(true);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseRequested();
                }
            });
        }
        setState(0);
        if (newTotalKb > 0) {
            // Fills the placeholder by hand with whole MB; for example 30720 KB shows as 30.
            showMessage(mobileWarningText.replace("%1$d", String.valueOf(newTotalKb / 1024)), true);
        } else {
            showMessage(mobileWarningText.replace("%1$d", String.valueOf(totalSizeKb / 1024)), true);
        }
    }

    protected void readParcelState() {
        fileCount = downloadParcel.getFileCount();
        // getTotalSize is in bytes, so this converts to KB with integer division.
        totalSizeKb = downloadParcel.getTotalSize() / 1024;
        fileNames = downloadParcel.getFileNames();
        // With fewer than nine files the resuming text is also loaded here.
        if (fileCount < 9) {
            resumingText = getString(R.string.download_resuming);
        }
    }

    @Override
    protected void updateProgress(final Bundle resultData) {
        // The service sends this value in KB, so it adds directly to completedSizeKb.
        currentFileKb = resultData.getInt("bytesTransfered");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setProgress(completedSizeKb + currentFileKb);
                    progressBar.setMax(totalSizeKb);
                    // Example: completed 2048 KB, current 1024 KB and total 10240 KB show "3 / 10
                    // MB (30%)".
                    progressText.setText((completedSizeKb + currentFileKb) / 1024 + " / " + totalSizeKb / 1024 +
                            " MB (" + ((completedSizeKb + currentFileKb) * 100) / (totalSizeKb) + "%)");
                }
            }
        });
    }

    @Override
    protected void onDownloadFinished(Bundle resultData) {
        Integer resultId = resultData.getInt("videoId");
        try {
            // Any NullPointerException from reloading the path or refreshing pages is caught and
            // printed, so the counters below still advance.
            MudraList.findById(resultId).loadVideoPath(getActivity());
            ((ViewPagerActivity) getActivity()).refreshPages();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        currentFileIndex++;
        // Adds the last whole-KB value reported for this file, so a sub-KB remainder is not
        // counted.
        completedSizeKb += currentFileKb;
        currentFileKb = 0;
        // Example: with fileCount 3, the third finish moves the index from 3 to 4 and the dialog
        // switches to its finished state.
        if (currentFileIndex > fileCount) {
            setCancelable(true);
            setState(3);
            showMessage("", false);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressText.setText(finishedText);
                }
            });
        }
    }
}
