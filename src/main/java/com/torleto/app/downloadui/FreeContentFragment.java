/*
 * Downloads a whole set of free files, described by a DownloadParcel, inside the same dialog.
 * onCreate reads the parcel from the arguments, and loadDownloadParcel unpacks it into a file
 * count, file names and a total size. startDownloadService then sends one DownloadService intent
 * per file, all sharing one result receiver. Progress is summed across files through
 * completedSizeKb and currentFileKb, and each finished file is recorded until the finished count
 * passes fileCount, when the completed state and preferences are set. When connectivity changes
 * after downloads were started, the parcel is rebuilt and the drop in total size is counted as
 * already completed.
 */
package com.torleto.app.downloadui;

import android.app.Activity;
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
import com.torleto.app.downloadservice.MudraParcelBuilder;
import com.torleto.app.downloadservice.DownloadCatalog;
import com.torleto.app.helpers.ClassNameUtils;
import com.torleto.app.model.DbHandler;
import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraList;
import com.torleto.app.preferences.PreferenceStore;
import com.torleto.app.syncmanager.DfSyncAuthenticator;

import java.io.File;
import java.util.ArrayList;

public class FreeContentFragment extends DownloadFragment {

    /**
     * Number of files in the parcel; completion is declared once currentFileIndex exceeds it.
     */
    protected int fileCount = 0;

    protected ArrayList<String> downloadFileNames = new ArrayList<>();

    /**
     * totalSizeKb is the parcel's total size divided by 1024. completedSizeKb sums the progress of
     * finished files, and currentFileKb holds the progress of the file in flight.
     */
    protected int totalSizeKb = 0;
    protected int currentFileKb;
    protected int completedSizeKb = 0;

    /**
     * Counts from 1, so after the last of fileCount files it equals fileCount + 1.
     */
    protected int currentFileIndex = 1;

    protected DownloadParcel downloadParcel;

    /**
     * Set once files have been handed to the service. It makes the next showOnlineState or
     * showMobileState rebuild the parcel.
     */
    protected boolean resuming = false;

    public static FreeContentFragment newFreeContentInstance(String applicationTitle,
                                                             DownloadParcel downloadParcel,
                                                             String[] downloadMessages) {
        FreeContentFragment downloadFragment = new FreeContentFragment();

        Bundle args = new Bundle(3);
        args.putString("downloadTitle", applicationTitle);
        args.putParcelable("downloadParcel", downloadParcel);
        args.putStringArray("downloadMessages", downloadMessages);
        downloadFragment.setArguments(args);

        return downloadFragment;
    }

    /**
     * deletes the files of the downloads if the download service was killed
     */
    @Override
    protected void deleteExistingFile() {
        // Files are deleted only when the downloadServiceKilled preference is set. The flag is
        // cleared afterwards even if no file was found, and an empty name list deletes nothing.
        if (PreferenceStore.getBoolean(getActivity(), "downloadServiceKilled", false)) {
            for (String fileUrl : downloadFileNames) {
                String fileName = ClassNameUtils.getPackageAndSimpleName(fileUrl);
                File file = new File(getActivity().getFilesDir() + "/" + fileName);
                if (file.exists()) {
                    if (file.delete()) {
                        Log.d("FreeContentFragment", fileName +
                                " was deleted from storage");
                    }
                }
            }

            PreferenceStore.setBoolean(getActivity(), "downloadServiceKilled", false);
        }
    }

    @Override
    protected void onCloseRequested() {
        // Unlike the parent, closing ends the activity as well as the service.
        DownloadService.setInterrupted();
        getActivity().finish();
        ((ViewPagerActivity)getActivity()).killDownloadService();
    }

    @Override
    protected void startDownload() {
        super.startDownload();
        setState(1);
    }

    /**
     * dismisses the dialog
     */
    @Override
    protected void onOkClicked() {
        dismiss();
    }

    /**
     * finishes the Activity and kills the download service
     */
    @Override
    protected void onExitClicked() {
        DownloadService.setInterrupted();
        getActivity().finish();
        ((ViewPagerActivity)getActivity()).killDownloadService();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * reads downloadParcel from the Bundle and loads the number of files,
     * the list of file names and the total size
     * @param savedInstanceState    this parameter isn't used here
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The parcel must be present in the arguments, because loadDownloadParcel dereferences it
        // right away.
        downloadParcel = getArguments().getParcelable("downloadParcel");
        loadDownloadParcel();
    }

    /**
     * passes the file objects from the parcel on to the download service
     * @param allowMobileDownload    this isn't used here
     */
    @Override
    public void startDownloadService(Boolean allowMobileDownload) {
        DownloadService.clearInterrupted();
        // One receiver, bound to the decor view's handler, is shared by every file's intent, so
        // all results reach this fragment.
        if (resultReceiver == null) {
                resultReceiver = new DownloadServiceResultReceiver(getActivity().getWindow().getDecorView().getHandler());
                resultReceiver.setListener(this);
        }

        // Each file gets its own service intent. The connection check is turned off, and
        // allowMobileDownload is not passed on.
        for (DownloadObject object : downloadParcel.getFiles()) {
            Intent serviceIntent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
            serviceIntent.putExtra("dfAppName", DfSyncAuthenticator.DF_APP_NAME);
            serviceIntent.putExtra("resultReceiver", resultReceiver);

            serviceIntent.putExtra("downloadUrl", object.getUrl());
            serviceIntent.putExtra("checkConnection", false);
            serviceIntent.putExtra("videoId", object.getId());

            // dbWrite is set only for write flags 0 and 1; any other flag leaves the extra out.
            switch (object.getDbWriteFlag())    {
                case 0:
                    serviceIntent.putExtra("dbWrite", false);
                    break;
                case 1:
                    serviceIntent.putExtra("dbWrite", true);
                    break;
            }

            getActivity().getApplicationContext().startService(serviceIntent);

            resuming = true;
        }
    }

    /**
     * no complete file mobile warning is shown for free content
     */
    @Override
    protected void showMobileCompleteError() {

    }

    /**
     * recreates the parcel if the downloads were started before and starts downloading all files
     */
    @Override
    protected void showOnlineState() {
        setState(1);
        showMessage(onlineText, false);

        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(null);

        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);

        progressText.setText(resumingText);

        // parcel will be recreated if the downloads were started before
        if (resuming) {
            resumingText = getString(R.string.download_resuming);
            // Where the rebuilt parcel comes from depends on whether the free content was already
            // fully loaded once.
            if (PreferenceStore.getBoolean(getActivity(), "freeContentLoaded", false)) {
                downloadParcel = new MudraParcelBuilder().buildParcel(getActivity());
            }   else    {
                downloadParcel = DownloadCatalog.buildParcel(getActivity());
            }
            // The old total is kept, and the difference to the rebuilt parcel counts as done. For
            // example, 5000 before and 3000 after give a completedSizeKb of 2000 while totalSizeKb
            // stays 5000. The file index restarts at 1 against the new fileCount.
            int previousTotalSizeKb = totalSizeKb;
            loadDownloadParcel();
            completedSizeKb = previousTotalSizeKb - totalSizeKb;
            totalSizeKb = previousTotalSizeKb;
            currentFileKb = 0;
            currentFileIndex = 1;
            resuming = false;
        }

        // Runs whether or not the parcel was rebuilt.
        startDownloadService(true);
    }

    /**
     * recreates the parcel if the downloads were started before and shows the mobile warning
     */
    @Override
    protected void showMobileState() {
        int newTotalKb = 0;
        // Uses the same rebuild as showOnlineState, and newTotalKb takes the rebuilt parcel's
        // totalSizeKb.
        if (resuming) {
            resumingText = getString(R.string.download_resuming);
            if (PreferenceStore.getBoolean(getActivity(), "freeContentLoaded", false)) {
                downloadParcel = new MudraParcelBuilder().buildParcel(getActivity());
            }   else    {
                downloadParcel = DownloadCatalog.buildParcel(getActivity());
            }
            int previousTotalSizeKb = totalSizeKb;
            loadDownloadParcel();
            newTotalKb = totalSizeKb;
            completedSizeKb = previousTotalSizeKb - totalSizeKb;
            totalSizeKb = previousTotalSizeKb;
            currentFileKb = 0;
            currentFileIndex = 1;
            resuming = false;
        }

        setCancelable(false);

        setState(0);

        String message;
        // Shows the rebuilt size if there was one, otherwise the full total, each divided by 1024;
        // for example, 3072 gives 3. The result goes into a local variable, so unlike the parent,
        // mobileWarningText keeps its placeholder for later calls.
        if (newTotalKb > 0) {
            message = mobileWarningText.replace("%1$d", String.valueOf(newTotalKb / 1024));
        }   else    {
            message = mobileWarningText.replace("%1$d", String.valueOf(totalSizeKb / 1024));
        }

        showMessage(message, true);
    }

    protected void loadDownloadParcel() {
        fileCount = downloadParcel.getFileCount();
        // Integer division, so a total under 1024 counts as 0.
        totalSizeKb = downloadParcel.getTotalSize() / 1024;
        downloadFileNames = downloadParcel.getFileNames();

        if (fileCount < 9) {
            resumingText = getString(R.string.download_resuming);
        }
    }

    @Override
    protected void updateProgress(Bundle resultData) {
        // Only the bytes of the current file are stored here; the bar position adds the bytes of
        // the files already finished.
        currentFileKb = resultData.getInt("bytesTransfered");

        // Posted to the UI thread before the views are touched.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setProgress(completedSizeKb + currentFileKb);
                    progressBar.setMax(totalSizeKb);
                    progressText.setText((completedSizeKb + currentFileKb) / 1024 + " / " + totalSizeKb/1024 + " MB (" +
                            ((completedSizeKb + currentFileKb) * 100 / totalSizeKb) + "%)");
                }
            }
        });
    }

    /**
     * the button state doesn't change here
     */
    @Override
    protected void onDownloadStart(Bundle resultData) {
    }

    @Override
    protected void onDownloadFinished(Bundle resultData) {
        Integer videoId = resultData.getInt("videoId");
        try {
            // Ids below 1000 are looked up as mudras. Other ids are matched exactly to intro video
            // and atmo entries, and an unmatched id records nothing.
            if    (videoId < 1000) {
                Mudra mudra = MudraList.findById(videoId);
                mudra.loadVideoPath(getActivity());
                ((ViewPagerActivity)getActivity()).onDownloadCompleted();
            }   else    {
                switch (videoId)    {
                    case 1001:
                        DbHandler.getInstance(getActivity()).updateIntroVideoPath(1, resultData.getString("filePath"));
                        break;
                    case 1002:
                        DbHandler.getInstance(getActivity()).updateIntroVideoPath(2, resultData.getString("filePath"));
                        break;
                    case 1003:
                        DbHandler.getInstance(getActivity()).updateIntroVideoPath(3, resultData.getString("filePath"));
                        break;
                    case 2001:
                        DbHandler.getInstance(getActivity()).insertAtmo(1, resultData.getString("filePath"));
                        break;
                    case 2002:
                        DbHandler.getInstance(getActivity()).insertAtmo(2, resultData.getString("filePath"));
                        break;
                    case 2003:
                        DbHandler.getInstance(getActivity()).insertAtmo(3, resultData.getString("filePath"));
                        break;
                    case 2004:
                        DbHandler.getInstance(getActivity()).insertAtmo(4, resultData.getString("filePath"));
                        break;
                }
            }
        }   catch (NullPointerException e)    {
            e.printStackTrace();
        }

        // Every finished result is counted. For example, with a fileCount of 3 the index goes from
        // 1 to 4, and the third finish triggers completion.
        currentFileIndex++;
        completedSizeKb += currentFileKb;
        currentFileKb = 0;

        if (currentFileIndex > fileCount) {
            setCancelable(true);

            setState(3);
            // An empty message hides the description through the parent's text watcher.
            showMessage("", false);

            // Marks the free content as loaded, which makes a later resume rebuild the parcel with
            // MudraParcelBuilder, and clears both redownload flags.
            PreferenceStore.setBoolean(getActivity(), "freeContentLoaded", true);
            PreferenceStore.setBoolean(getActivity(), "redownloadFreeContent", false);
            PreferenceStore.setBoolean(getActivity(), "redownloadMudras", false);

            // The finished text is set through runOnUiThread, as the progress text is.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressText.setText(finishedText);
                }
            });
        }
    }
}
