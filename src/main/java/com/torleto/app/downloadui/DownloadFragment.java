/*
 * Runs a download dialog for one video: it shows state messages, watches connectivity, asks a sync
 * service and then a download service to fetch the file, and reports progress and completion. The
 * host activity must implement DownloadFragmentListener. onResume() checks free space and registers a
 * connectivity receiver whose status changes arrive in onStatusChanged, which switches among
 * offline, Wi-Fi and mobile states. startDownloadService sends the request to DfSyncService,
 * startDownloadTask launches DownloadService with a result receiver, and service results come back
 * through onResult. The action button's meaning is kept in buttonState, which setState writes and
 * DownloadButtonListener reads.
 */
package com.torleto.app.downloadui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.torleto.app.R;
import com.torleto.app.activities.LibmediaActivity;
import com.torleto.app.activities.ViewPagerActivity;
import com.torleto.app.customuielements.DownloadToast;
import com.torleto.app.downloadservice.DownloadService;
import com.torleto.app.downloadservice.DownloadServiceResultReceiver;
import com.torleto.app.helpers.ClassNameUtils;
import com.torleto.app.helpers.LanguageHelper;
import com.torleto.app.helpers.StatusReceiver;
import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraApplication;
import com.torleto.app.model.MudraList;
import com.torleto.app.syncmanager.DfSyncAuthenticator;
import com.torleto.app.syncmanager.DfSyncService;

import java.io.File;

/**
 * Acts both as the result listener for DownloadService and as the status listener for connectivity
 * broadcasts, so both kinds of callbacks land on this fragment.
 */
public class DownloadFragment extends DialogFragment implements DownloadServiceResultReceiver.ResultListener,
        StatusReceiver.StatusListener {

    protected TextView progressText;

    protected TextView descriptionView;

    protected ProgressBar progressBar;

    protected StatusReceiver connectivityReceiver;

    /**
     * Created lazily in startDownloadTask and reused afterwards, so every service result goes to
     * one receiver.
     */
    protected DownloadServiceResultReceiver resultReceiver = null;

    /**
     * Mirrors the last valid state passed to setState (0 to 4). DownloadButtonListener chooses the
     * click action from it; the starting value of 0 means a click starts the download.
     */
    protected int buttonState = 0;

    /**
     * Starts at -1 so that the first status broadcast, whatever it is, always updates the UI.
     */
    protected int connectionState = -1; // 0 = offline, 1 = online, 2 = mobile

    protected ImageButton actionButton;

    protected DownloadFragmentListener listener;

    protected ImageButton closeButton;

    /**
     * Stored by startDownloadService and passed on to DownloadService in startDownloadTask.
     */
    protected Boolean allowMobileDownload;

    protected int videoId;

    protected String videoTitle;

    protected String videoUrl;

    /**
     * Size in bytes taken from the arguments. onResume() compares it against free space, and the mobile
     * warning shows it in megabytes.
     */
    protected int fileSize;

    protected String descriptionText;
    /**
     * Filled from the downloadMessages argument in onCreate, in the documented order.
     * insufficientSpaceText and mobileWarningText are later rewritten in place when their
     * placeholders are filled.
     */
    protected String resumingText;
    protected String downloadingText;
    protected String onlineText;
    protected String finishedText;
    protected String retryText;
    protected String cancelText;
    protected String dialogText;
    protected String insufficientSpaceText;
    protected String mobileWarningText;
    protected String offlineText;
    protected String completeText;
    protected String failedText;

    /**
     * Set when the sync service is asked to start and cleared once startDownloadTask proceeds.
     * While it is set, onResume() dismisses the dialog. onDownloadFinished also sets it when the fragment
     * is not resumed, so the dismissal happens later.
     */
    protected boolean dismissOnResume = false;
    /**
     * Set to true in onResume() and to false in onPause(). onDownloadFinished dismisses directly only while it
     * is true.
     */
    protected boolean resumed = true;

    /**
     * Constructs a new instance of this fragment with the given parameters
     *
     * @param videoId   the id identifying the video in the database
     * @param videoTitle    the video title in its current language
     * @param videoUrl    the short name of the video on the server
     * @param fileSizeBytes    the file size in Bytes
     * @param downloadMessages    an array of Strings which will be shown depending on the app state.
     *                      The ArrayString should be filled with strings in this order:
     *                      also note that exact 13 strings are expected, any less or more will
     *                      result in an IllegalArgumentException
     *                      [0] - String downloadText
     *                      [1] - String resumingText
     *                      [2] - String downloadingText
     *                      [3] - String onlineText
     *                      [4] - String finishedText
     *                      [5] - String retryText
     *                      [6] - String cancelText
     *                      [7] - String DialogText
     *                      [8] - String Storage space warning message
     *                      [9] - String Mobile Warning text
     *                      [10] - String Offline Warning text
     *                      [11] - String Complete File Mobile Warning text
     *                      [12] - String Failed text
     *
     * @return    returns a new instance of this fragment with the given parameters
     */
    public static DownloadFragment newInstance(Integer videoId, String videoTitle, String videoUrl, Integer fileSizeBytes, String[] downloadMessages) {
        DownloadFragment downloadFragment = new DownloadFragment();

        Bundle args = new Bundle(4);
        args.putInt("downloadId", videoId);
        args.putString("downloadTitle", videoTitle);
        args.putString("downloadUrl", videoUrl);
        args.putInt("downloadFileSize", fileSizeBytes);
        args.putStringArray("downloadMessages", downloadMessages);
        downloadFragment.setArguments(args);

        return downloadFragment;
    }

    /**
     * deletes an existing file of this download from storage
     */
    protected void deleteExistingFile() {
        // The file name is derived from the server URL with ClassNameUtils and looked up in the
        // app's files directory. A missing file is left alone, a failed delete is ignored, and
        // only a successful delete is logged.
        String fileName = ClassNameUtils.getPackageAndSimpleName(videoUrl);
        File file = new File(getActivity().getFilesDir() + "/" + fileName);
        if (file.exists()) {
            if (file.delete()) {
                Log.d("DownloadFragment", fileName + " was deleted from storage");
            }
        }
    }

    protected void onCloseRequested()    {
        stopDownloadAndClose();
    }

    /**
     * starts the download when the download button is clicked
     */
    protected void startDownload()    {
        // Switches the button to cancel before the service starts. Hiding the close button leaves
        // the action button as the only way out while downloading.
        setState(1);
        // Clears the interrupted flag that stopDownloadAndClose sets, because startDownloadTask
        // refuses to start while it is set.
        DownloadService.clearInterrupted();
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(null);

        startDownloadService(true);
        progressText.setText(resumingText);
    }

    /**
     * called when the download is cancelled by the user
     */
    protected void cancelDownload()  {
        stopDownloadAndClose();
    }

    /**
     * called when the ok button is clicked after the download has been completed
     */
    protected void onOkClicked()   {
        // Looks up the video by the id in the arguments and opens its detail screen. The host must
        // be a ViewPagerActivity or the cast fails.
        Mudra mudra = MudraList.findById(getArguments().getInt("downloadId"));
        ViewPagerActivity activity = (ViewPagerActivity)getActivity();
        activity.showMeditationDetail(mudra);

        dismiss();
    }

    /**
     * finishes the activity when the download wasn't completed successfully
     */
    protected void onExitClicked() {
        stopDownloadAndClose();
    }

    /**
     * interrupts the download, stops the download service, dismisses the dialog
     * and shows a toast
     */
    protected void stopDownloadAndClose()   {
        // The interrupted flag is set before the service is killed, so updateProgress and
        // startDownloadTask ignore anything that still arrives.
        DownloadService.setInterrupted();
        ((ViewPagerActivity)getActivity()).killDownloadService();
        if (getDialog() != null)    {
            dismiss();
        }

        // The toast is posted through runOnUiThread, so this method can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                new DownloadToast(getActivity(), dialogText);
            }
        });
    }

    /**
     * shows offline error and disables the action button
     */
    protected void showOfflineError() {
        // The same pattern is used by showFailedMessage and showMobileCompleteError: the button
        // becomes exit (state 2) and the text is shown in the error color.
        setState(2);
        showMessage(offlineText, true);
        setCancelable(true);
    }

    protected void onDownloadPaused() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added to the window, so it is done
        // here before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.download_view, container, false);
    }

    @Override
    public final void onResult(int resultCode, Bundle resultData) {
        // Results are handled only when isAdded() returns true; otherwise they are dropped. Each code
        // maps to one handler below; 1004 and any unknown code are ignored.
        if(isAdded()) {
            switch(resultCode) {
                case 1000:
                    onDownloadStart(resultData);
                    break;
                case 1001:
                    onDownloadFinished(resultData);
                    break;
                case 1002:
                    updateProgress(resultData);
                    break;
                case 1003:
                    showReadyState(resultData);
                    break;
                case 1005:
                    showFailedMessage();
                    break;
                case 1006:
                    showMobileCompleteError();
                    break;
                case 1007:
                    showOfflineError();
                    break;
                case 1008:
                    onDownloadPaused();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time with a descriptive ClassCastException if the host activity does not
        // implement DownloadFragmentListener.
        attachListener(activity);
    }

    /**
     * reads the messages shown in the different download states
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must carry exactly 13 messages in the order documented on newInstance. Any
        // other count throws, so the fragment never runs with missing texts.
        String[] downloadMessages = getArguments().getStringArray("downloadMessages");

        if (downloadMessages.length != 13) {
            throw new IllegalArgumentException("The String[] downloadMessages needs to provide " +
                    "all available messages, but you only provided " + downloadMessages.length +
                    " of 13 messages");
        }

        descriptionText = downloadMessages[0];
        resumingText = downloadMessages[1];
        downloadingText = downloadMessages[2];
        onlineText = downloadMessages[3];
        finishedText = downloadMessages[4];
        retryText = downloadMessages[5];
        cancelText = downloadMessages[6];
        dialogText = downloadMessages[7];
        insufficientSpaceText = downloadMessages[8];
        mobileWarningText = downloadMessages[9];
        offlineText = downloadMessages[10];
        completeText = downloadMessages[11];
        failedText = downloadMessages[12];
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, the video fields keep their defaults of 0 and null.
        if (getArguments() != null) {
            videoId = getArguments().getInt("downloadId");
            videoTitle = getArguments().getString("downloadTitle");
            videoUrl = getArguments().getString("downloadUrl");
            fileSize = getArguments().getInt("downloadFileSize");
        }

        // Removes any earlier file of this video before the UI is shown, so a download in this
        // dialog starts from no file.
        deleteExistingFile();

        MudraApplication.applyTypeface(view);
        TextView downloadTitle = (TextView)view.findViewById(R.id.download_title);
        descriptionView = (TextView)view.findViewById(R.id.download_description);
        downloadTitle.setText(videoTitle);
        descriptionView.setText(descriptionText);
        // Keeps the description hidden whenever its text is empty. Setting an empty message, as
        // FreeContentFragment does on completion, therefore also hides the view.
        descriptionView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    descriptionView.setVisibility(View.GONE);
                }   else    {
                    descriptionView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        actionButton = (ImageButton)view.findViewById(R.id.btnDownloadVideo);
        // The listener reads buttonState at click time, so the button's action follows setState
        // without re-registering listeners.
        actionButton.setOnClickListener(new DownloadButtonListener());
        progressBar = (ProgressBar)view.findViewById(R.id.downloadProgressBar);
        progressText = (TextView)view.findViewById(R.id.thumbImageProgressBarText);
        progressBar.setProgress(0);

        closeButton = (ImageButton)view.findViewById(R.id.download_btn_close);
        // Routed through onCloseRequested so that subclasses can change what closing means.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseRequested();
            }
        });
    }

    public void startDownloadService(Boolean allowMobileDownload) {
        this.allowMobileDownload = allowMobileDownload;

        DownloadService.clearInterrupted();
        // Marks the dialog to be dismissed on the next onResume() call. startDownloadTask clears this
        // again once it actually launches the download.
        dismissOnResume = true;

        // asks the sync service to start the download
        final Intent syncIntent = new Intent(getActivity(), DfSyncService.class);
        syncIntent.putExtra("action", 7);
        getActivity().startService(syncIntent);
    }

    /**
     * Prints a message in the description TextView
     *
     * @param message    the message which will be inserted into the TextView
     * @param isError    a boolean telling if the message contains an error. The TextView's Textcolor
     *                   will be changed if the boolean equals true
     */
    protected void showMessage(String message, boolean isError) {
        if (isAdded()) {
            if (isError) {
                descriptionView.setTextColor(getActivity().getResources().getColor(R.color.fontColorError));
            } else {
                descriptionView.setTextColor(getActivity().getResources().getColor(R.color.fontColor));
            }

            descriptionView.setText(message);
        }
    }

    /**
     * Shows the complete file mobile warning.
     */
    protected void showMobileCompleteError() {
        setState(2);
        showMessage(completeText, true);
        setCancelable(true);
    }

    /*
     * shows message when the download failed
     */
    protected void showFailedMessage()   {
        setState(2);
        showMessage(failedText, true);
        setCancelable(true);
    }

    /**
     * Called when the app has established a Wi-Fi connection
     * It switches the button to the cancel state
     * and tells the service to continue the download
     */
    protected void showOnlineState() {
        setState(1);
        showMessage(onlineText, false);

        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(null);

        // Without this, a tap outside the dialog would cancel it while the download runs.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        startDownloadService(true);

        progressText.setText(resumingText);
    }

    /**
     * Called when the app has established a mobile connection
     * It shows a warning when a user tries to download a big video file
     * without being connected to a Wi-Fi network
     */
    protected void showMobileState() {
        // On a mobile connection the button stays at download, so the user must confirm before
        // anything is fetched.
        setState(0);
        // The placeholder is replaced in the field itself, so later calls reuse the already-filled
        // text. For example, a fileSize of 52428800 bytes gives 52428800 / 1048576 = 50.
        mobileWarningText = mobileWarningText.replace("%1$d", String.valueOf(fileSize / (1024 * 1024)));
        showMessage(mobileWarningText, true);
    }

    /**
     * Called when the app has been detected not having a network connection
     * It shows a warning to the user
     */
    protected void showOfflineState() {
        setState(2);
        showMessage(offlineText, true);
    }

    protected final long getFreeSpace() {
        // Measures the partition returned by Environment.getDataDirectory(), the internal data
        // partition.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        // blockSize is a long, so the product is computed in long arithmetic and large partitions
        // do not overflow int. For example, 250000 available blocks of 4096 bytes give 1024000000
        // bytes.
        return stat.getAvailableBlocks() * blockSize;
    }

    /**
     * Changes the download button's state and its image
     * The following states are available:
     * 0 = Download Icon
     * 1 = Cancel Icon
     * 2 = Exit Icon
     * 3 = Ok Icon
     * 4 = hides the button
     *
     * @param state  an int defining the button's new state
     */
    protected void setState(int state) {
        // Nothing changes while isAdded() returns false.
        if(isAdded()) {

            // Every state except 4 makes the button visible again, so leaving the hidden state
            // needs no separate call. A value outside 0 to 4 only shows the button and leaves
            // buttonState unchanged.
            if(state != 4) {
                actionButton.setVisibility(View.VISIBLE);
            }

            switch(state) {
                case 0:
                    buttonState = 0;
                    actionButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_download_selector));
                    break;
                case 1:
                    buttonState = 1;
                    actionButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_cancel_selector));
                    break;
                case 2:
                    buttonState = 2;
                    actionButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_exit_selector));
                    break;
                case 3:
                    buttonState = 3;
                    actionButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_ok_selector));
                    break;
                case 4:
                    buttonState = 4;
                    actionButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    protected void attachListener(Activity activity) {
        try {
            listener = (DownloadFragmentListener) activity;
        }   catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DownloadFragmentListener");
        }
    }

    @Override
    public final void onStatusChanged(int status) {
        // Each state handler runs only when the status differs from the last one, so repeated
        // broadcasts of the same connectivity only log. A status outside 0 to 2 is ignored
        // entirely.
        switch (status) {
            case 0:
                if (connectionState != 0) {
                    showOfflineState();
                }
                connectionState = 0;
                Log.d("DownloadFragment", "OFFLINE");
                break;
            case 1:
                if (connectionState != 1) {
                    showOnlineState();
                }
                connectionState = 1;
                Log.d("DownloadFragment", "ONLINE");
                break;
            case 2:
                if (connectionState != 2) {
                    showMobileState();
                }
                connectionState = 2;
                Log.d("DownloadFragment", "MOBILE CONNECTION");
                break;
        }
    }

    /**
     * starts the download service if logging in succeeded
     */
    public void startDownloadTask(boolean loginSucceeded) {
        // Runs only when loginSucceeded is true and no interrupt is pending; otherwise it only logs an
        // error and leaves the dialog in its current state.
        if (loginSucceeded && !DownloadService.interrupted) {
            // Clearing this stops onResume() from dismissing the dialog now that the download is really
            // running.
            dismissOnResume = false;
            progressText.setText(downloadingText);
            if(resultReceiver == null) {
                    // The receiver is bound to the decor view's handler, so results are delivered
                    // on the UI thread, where the handlers called from onResult update views.
                    resultReceiver = new DownloadServiceResultReceiver(getActivity().getWindow().getDecorView().getHandler());
                    resultReceiver.setListener(this);
            }

            final Intent downloadIntent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
            downloadIntent.putExtra("dfAppName", DfSyncAuthenticator.DF_APP_NAME);
            downloadIntent.putExtra("dfSessionToken", DfSyncAuthenticator.getSessionId(getActivity()));
            downloadIntent.putExtra("resultReceiver", resultReceiver);

            downloadIntent.putExtra("downloadUrl", videoUrl);
            downloadIntent.putExtra("videoId", videoId);
            downloadIntent.putExtra("fileSize", fileSize);
            // The file size from the arguments is used instead of being fetched from the server.
            downloadIntent.putExtra("fetchFileSizeFromServer", false);
            downloadIntent.putExtra("allowMobileDownload", allowMobileDownload);
            getActivity().getApplicationContext().startService(downloadIntent);
        }   else {
            Log.e("DownloadFragment", "Could not log in to dreamfactory");
        }
    }

    /**
     * updates the download progress
     *
     * @param resultData    a Bundle containing the current download progress containing the keys
     *                      "bytesTransfered" and "totalBytes".
     */
    protected void updateProgress(Bundle resultData) {
        int progress = resultData.getInt("bytesTransfered");
        int total = resultData.getInt("totalBytes");

        // Updates are ignored after an interrupt or before the view exists, so a cancelled
        // download stops moving the bar.
        if(progressBar != null && !DownloadService.interrupted) {
            progressBar.setMax(total);
            progressBar.setProgress(progress);
            progressText.setText(progress / 1024 + " / " + total / 1024 + " MB (" + (total > 0 ? progress * 100L / total : 0) + "%)");
        }
    }

    /**
     * when the download starts
     */
    protected void onDownloadStart(Bundle resultData)   {
        // The button becomes cancel as soon as the service reports the start.
        setState(1);
        setCancelable(false);
    }

    /**
     * when the download finished
     */
    protected void onDownloadFinished(Bundle resultData)   {
        // The finished video is found by the id in the result, not by this fragment's arguments.
        // Its stored path is loaded before the player is started with it.
        Mudra video = MudraList.findById(resultData.getInt("videoId"));
        video.loadVideoPath(getActivity());
        ViewPagerActivity mainActivity = (ViewPagerActivity)getActivity();

        // The host is told first. Then the download is tracked with title and language, and the
        // player activity opens with the video's path, title and id.
        listener.onDownloadCompleted();

        MudraApplication app = (MudraApplication)getActivity().getApplication();
        app.getTracker().send(new HitBuilders.EventBuilder().setCategory("Mudra Download").setAction(video.getTitle() + " (" +
                LanguageHelper.getLanguage() + ")").build());

        Intent playerIntent = new Intent(mainActivity, LibmediaActivity.class);
        playerIntent.putExtra("videoPath", video.getVideoPath());
        playerIntent.putExtra("mudraTitle", video.getTitle());
        playerIntent.putExtra("mudraId", video.getId());
        mainActivity.startActivity(playerIntent);

        // The dialog is dismissed directly only while the fragment is resumed; otherwise
        // dismissOnResume defers the dismissal to the next onResume() call.
        if (resumed)    {
            if (getDialog().isShowing())    {
                dismiss();
            }
        }   else    {
            dismissOnResume = true;
        }
    }

    /**
     * shows the description and the download button
     */
    protected void showReadyState(Bundle resultData)   {
        setState(0);
        showMessage(descriptionText, false);
        setCancelable(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        // A dismissal requested earlier is carried out here, and the space check below still runs
        // afterwards.
        if (dismissOnResume)    {
            getDialog().dismiss();
        }

        long freeSpace = getFreeSpace();
        Log.d("DownloadFragment", "fileSize: " + fileSize + " / freeSpace: " + freeSpace);

        // if there's not enough space to save the video, an error is shown
        if(fileSize > freeSpace) {
            setState(2);
            // Both placeholders are replaced in the field itself, in megabytes. For example, a
            // freeSpace of 31457280 and a fileSize of 52428800 give 30 and 50.
            insufficientSpaceText = insufficientSpaceText.replace("%1$d",
                    String.valueOf(freeSpace / (1024 * 1024)));
            insufficientSpaceText = insufficientSpaceText.replace("%2$d",
                    String.valueOf(fileSize / (1024 * 1024)));

            showMessage(insufficientSpaceText, true);
        } else {

            connectivityReceiver = new StatusReceiver(this);
            // StatusReceiver is created with this fragment as its listener, which routes
            // connectivity broadcasts to onStatusChanged.
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

            getActivity().registerReceiver(connectivityReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering and nulling the receiver here keeps it registered at most once. When
        // registration was skipped for lack of space, unregistering is skipped too.
        resumed = false;

        if (connectivityReceiver != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    /**
     * A buttonState of 4, or any value outside 0 to 3, makes clicks do nothing.
     */
    class DownloadButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (buttonState) {
                case 0:
                    startDownload();
                    break;
                case 1:
                    cancelDownload();
                    break;
                case 2:
                    onExitClicked();
                    break;
                case 3:
                    onOkClicked();
                    break;
            }
        }
    }

    // Interface Definition

    /**
     * An Interface to be implemented in the Activity which contains this fragment
     * The Interface contains a callback method, called when the download has been finished
     * successfully
     */
    public interface DownloadFragmentListener {
        void onDownloadCompleted();
    }
}
