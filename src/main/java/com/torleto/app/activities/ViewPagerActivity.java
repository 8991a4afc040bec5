/*
 * Main paged screen: it restores the last page, view size and category from PreferenceStore,
 * reports each page view to the application tracker, and shows toolbar controls per page (the view
 * selector and category spinner on page 0, the language button on page 3). On the alarm page it
 * swaps AlarmDetailsFragment into the list's root view and toggles the add and save floating
 * buttons. Purchases run through the login activity (request codes 1 and 2), a BillingHelper
 * observed through update(), and DfSyncService, started with an action code. The service's results
 * come back as local broadcasts to SyncResultReceiver, which is registered in onResume and
 * unregistered in onPause. Downloads are shown as fragments added without a container.
 */
package com.torleto.app.activities;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torleto.app.R;
import com.torleto.app.adapters.MudraPagerAdapter;
import com.torleto.app.alarmclock.AlarmDetailsFragment;
import com.torleto.app.alarmclock.AlarmListFragment;
import com.torleto.app.alarmclock.DialogHelper;
import com.torleto.app.customuielements.CustomToast;
import com.torleto.app.customuielements.ProgressMessageDialog;
import com.torleto.app.customuielements.SlidingTabLayout;
import com.torleto.app.downloadservice.AllMudrasParcelBuilder;
import com.torleto.app.downloadservice.DownloadParcel;
import com.torleto.app.downloadservice.MudraParcelBuilder;
import com.torleto.app.downloadui.DownloadFragment;
import com.torleto.app.downloadui.FreeContentFragment;
import com.torleto.app.downloadui.LanguageDialogFragment;
import com.torleto.app.downloadui.MeditationSelectDialog;
import com.torleto.app.downloadui.MudraDownloadFragment;
import com.torleto.app.downloadui.MudraListFragment;
import com.torleto.app.helpers.ScreenUtils;
import com.torleto.app.model.BillingHelper;
import com.torleto.app.model.CategoryHolder;
import com.torleto.app.model.CustomListView;
import com.torleto.app.model.CustomRelativeLayout;
import com.torleto.app.model.DbHandler;
import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraApplication;
import com.torleto.app.model.MudraList;
import com.torleto.app.preferences.PreferenceStore;
import com.torleto.app.syncmanager.DfSyncService;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ViewPagerActivity extends SpinnerToolbarActivity implements AlarmDetailsFragment.AlarmDetailsListener,
		AlarmListFragment.AlarmListFragmentListener, SlidingTabLayout.TabPageListener, DownloadFragment.DownloadFragmentListener, Observer {
	
	protected ProgressDialog progressDialog = null;
	private BillingHelper purchaseHelper = null;
	private SlidingTabLayout tabLayout;
	protected ViewPager viewPager;
	protected Mudra mudraInfo;
	private int currentPage;
	private ProgressMessageDialog waitDialog;
	/**
	 * Mudra id carried back from the login activity's "mudraId" extra; -1 means none, and 1001
	 * stands for the complete pack.
	 */
	private int pendingMudraId = -1;
	private FloatingActionButton addAlarmButton, saveAlarmButton;
	protected MudraPagerAdapter pagerAdapter;
	private SyncResultReceiver syncReceiver = null;
	/**
	 * Set in onActivityResult and consumed in onPostResume, so the download fragment is committed
	 * once the activity has resumed rather than from inside the result callback.
	 */
	private boolean pendingPurchaseRefresh = false;
	
	/**
	 * Cleared by onPageSelected; while false, scrolling on page 0 re-shows the list's tabs.
	 */
	protected boolean pageSettled = true;
	protected int spinnerTopPadding = 0;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		final Configuration configuration = getResources().getConfiguration();
		
		pagerAdapter = new MudraPagerAdapter(this, getSupportFragmentManager());	
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setBackgroundResource(R.drawable.bg_landscape);
		// Keeps up to three pages on each side alive, so getItem lookups such as
		// getMudraListFragment and getPageFragment(2) reach live fragments.
		viewPager.setOffscreenPageLimit(3);
		applyPageBackground(configuration.orientation);
		applyListMaxWidth(configuration.orientation);
		
		// Defaults are page 0, view size 1 (comfortable) and category 0 (all mudras).
		int lastSelectedPage 				 = PreferenceStore.get(this, "lastSelectedPage", 0);
		int lastSelectedViewSize      = PreferenceStore.get(this, "lastSelectedViewSize", 1);
		int lastSelectedCategory	 = PreferenceStore.get(this, "lastSelectedCategory", 0);
					
		viewPager.setCurrentItem(lastSelectedPage);
		setupViewSizeSpinner(lastSelectedViewSize, configuration.orientation);
		setupCategorySpinner(lastSelectedCategory);
		// The tab layout, which forwards page changes, is attached later, so the restored page's
		// toolbar state is applied by a direct call; pageSettled is then set back to true because
		// onPageSelected clears it.
		onPageSelected(lastSelectedPage);
		pageSettled = true;
		
		//opens the language fragment if the user has not selected a language yet
		if (!PreferenceStore.get(this, "languageSelected", false)){
			LanguageDialogFragment languageFragment = LanguageDialogFragment.newInstance(false);
			getSupportFragmentManager().beginTransaction().add(languageFragment, "languageFragment").commit();
			getSupportFragmentManager().executePendingTransactions();
		}
		
		// A stored flag triggers the free-content download again at start-up.
		if (PreferenceStore.get(this, "redownloadMudras", false))
			startFreeContentDownload();

		ScreenUtils.configureWindow(this);
		
		// Initialize the Pager tab strip.
		tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		tabLayout.setViewPager(viewPager);
		tabLayout.setTabPageListener(this);
		
		// the fixed footer opens the account screen (log in / out), request code 1
		fixedFooter.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The result comes back to onActivityResult with request code 1.
				startActivityForResult(new Intent(ViewPagerActivity.this, DfLoginActivity.class), 1);
			}
		});
	}

	/**____________________________________________________________
	 *
	 * ON SCROLL
	 * __________________________________________________________*/
	
	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While scrolling at page 0 after a page change, hidden list tabs are shown again and the
		// list's scroll tracking is reset to match.
		if (position == 0 && !pageSettled && !getMudraListFragment().areTabsVisible()){
			getMudraListFragment().showTabs();
			getMudraListFragment().getScrollListener().reset();
		}
		
		// Zero means the padding has not been read yet; it is cached on first scroll.
		if (this.spinnerTopPadding == 0)
			spinnerTopPadding = (int) getResources().getDimension(R.dimen.spinner_categories_initial_padding_top);
		
		categorySpinner.setTop(spinnerTopPadding);
		
	}

	@Override public void onPageScrollStateChanged(int state) { }
	
	/**
	 * The list keeps its scroll position across the layout change. In landscape, spinner id 0
	 * becomes 1 (comfortable) and 1 becomes 2 (large). The portrait-scale id is what gets stored,
	 * which setupViewSizeSpinner shifts back. Any id outside 0–2 throws.
	 */
	protected void selectViewSize(long selectedViewSizeId) {
		getMudraListFragment().saveScrollPosition();
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			selectedViewSizeId += 1L; //landscape list spinner item ids are offset by 1
		
		if (VIEW_SIZE_COMPACT.equals(selectedViewSizeId)) {
			getMudraListFragment().changeLayout(0);
		} else if (VIEW_SIZE_COMFORTABLE.equals(selectedViewSizeId)) {
			getMudraListFragment().changeLayout(1);
		} else if (VIEW_SIZE_LARGE.equals(selectedViewSizeId)) {
			getMudraListFragment().changeLayout(2);
		} else {
			throw new IllegalStateException("Selected Spinner ID " + selectedViewSizeId 
					+ " does not match possible values (see \"viewModes\" in strings.xml)");
		}
		
		PreferenceStore.put(this, "lastSelectedViewSize", (int) selectedViewSizeId);
	}

	/**____________________________________________________________
	 * 
	 * LISTENERS
	 * __________________________________________________________*/
	
	@Override public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
		// The two spinners are told apart by view id; with an ArrayAdapter the item id matches the
		// position.
		super.onItemSelected(adapterView, view, pos, id);
		
		switch (adapterView.getId()){
			case R.id.toolbar_spinner_categories:
				selectCategory(id);
				break;
			case R.id.toolbar_spinner_view_size:
				selectViewSize(id);
				break;
			default:
				break;
		}
	}
	
	@Override protected void onPause() {
		Log.d("PageViewerActivity", "onPause() called");
		super.onPause();
		
		// The receiver is only created in onResume, so it is null if the activity never resumed.
		if (syncReceiver != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
	}
	
	@Override protected void onPostResume(){
		super.onPostResume();
		
		if (pendingPurchaseRefresh){
			pendingPurchaseRefresh = false;
			showDownloadFragment(pendingMudraId);
		}
	}
	
	@Override protected void onResume(){
		Log.d("PageViewerActivity", "onResume() called");
		super.onResume();
		
		// One receiver instance is reused and registered again on each resume, matching the
		// unregister in onPause.
		if (syncReceiver == null)
			syncReceiver = new SyncResultReceiver();
		
		LocalBroadcastManager.getInstance(this)
			.registerReceiver(syncReceiver, new IntentFilter("com.torleto.app.dfsyncmanager.result"));

	}
	
	@Override protected void onDestroy() {
		// The helper exists only after initPurchaseHelper has passed the login check.
		if (purchaseHelper != null)
			purchaseHelper.dispose();
		
		if (progressDialog != null)
			progressDialog = null;
		
		super.onDestroy();
	}
	
	/**
	 * Id -1 opens the details screen for a new alarm.
	 */
	@Override public void onAddButtonReady(FloatingActionButton addAlarmButton){
		this.addAlarmButton = addAlarmButton;
		addAlarmButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onAlarmEditRequested(-1);
			}
		});
	}
	
	@Override public void onSaveButtonReady(FloatingActionButton saveAlarmButton){
		this.saveAlarmButton = saveAlarmButton;
		saveAlarmButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				((AlarmDetailsFragment) getSupportFragmentManager().findFragmentByTag("alarmDetailsFragment")).saveAlarm();
			}
		});
	}
	
	/**
	 * Called both by the tab layout and directly from onCreate; the page is saved so the next
	 * launch reopens it.
	 */
	@Override public void onPageSelected(int position) {
		
		currentPage = position;
		
		Tracker t = ((MudraApplication) getApplication()).getTracker();
		t.setScreenName(pagerAdapter.getPageName(position));
		t.send(new HitBuilders.ScreenViewBuilder().build());
		
		PreferenceStore.put(this, "lastSelectedPage", position);

		if (position == 3){
			languageButton.setVisibility(View.VISIBLE);
		}else{
			languageButton.setVisibility(View.GONE);
		}

		if (position == 0) {
			viewSelectorButton.setVisibility(View.VISIBLE);
			categorySpinner.setVisibility(View.VISIBLE);
		} else {
			viewSelectorButton.setVisibility(View.GONE);
			categorySpinner.setVisibility(View.GONE);
		}
		
		pageSettled = false;
	}
	
	/**
	 * On the alarm page, back saves pending edits first. Otherwise it pops the details fragment
	 * off the back stack and restores the add button. On any other page, or when no details
	 * fragment exists, the activity finishes.
	 */
	@Override public void onBackPressed() {
		if (currentPage == 2){
			
			AlarmDetailsFragment alarmFragment = (AlarmDetailsFragment) getSupportFragmentManager().findFragmentByTag("alarmDetailsFragment");
			
			if (alarmFragment != null){
				if (alarmFragment.hasUnsavedChanges()){
					alarmFragment.saveAlarm();
				}else{
					super.onBackPressed();
					addAlarmButton.setVisibility(View.VISIBLE);
					saveAlarmButton.setVisibility(View.GONE);
				}
			}else{
				finish(); // if alarm fragment does not exist, just quit	
			}
			
		}else{
			finish();
		}
		
	}

	/** Manages configuration changes on device rotation */
	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		applyListMaxWidth(newConfig.orientation);
		pagerAdapter.notifyDataSetChanged();
		setupViewSizeSpinner(PreferenceStore.get(this, "lastSelectedViewSize", 1), newConfig.orientation);
		resetLayoutFlag();
		applyPageBackground(newConfig.orientation);
		
		// Re-applies the list layout for the spinner's current selection after rebuilding it for
		// the new orientation.
		if (VIEW_SIZE_COMFORTABLE.equals(viewSizeSpinner.getSelectedItemId()))
			getMudraListFragment().changeLayout(1);
		else if (VIEW_SIZE_COMPACT.equals(viewSizeSpinner.getSelectedItemId()))
			getMudraListFragment().changeLayout(0);
	}
	
	/**
	 * The bounded width is static on both custom views, so it applies to every instance at once;
	 * other orientation values leave it unchanged.
	 */
	protected void applyListMaxWidth(int orientation){
		if (orientation == Configuration.ORIENTATION_PORTRAIT){
			final int toSet = (int) getResources().getDimension(R.dimen.listViewMaxWidthPortrait);
			CustomListView.setmBoundedWidth(toSet);
			CustomRelativeLayout.setmBoundedWidth(toSet);
		}else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			final int toSet = (int) getResources().getDimension(R.dimen.listViewMaxWidthLandscape);
			CustomListView.setmBoundedWidth(toSet);
			CustomRelativeLayout.setmBoundedWidth(toSet);
		}
	}
	
	protected void applyPageBackground(int orientation) {
		// Requests a collection before the large background drawable is swapped.
		System.gc();
		if (orientation == Configuration.ORIENTATION_PORTRAIT){
			viewPager.setBackgroundResource(R.drawable.bg_portrait);
		}else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			viewPager.setBackgroundResource(R.drawable.bg_landscape);
		}
		
	}

	/**____________________________________________________________
	 *
	 * BILLING STUFF
	 * __________________________________________________________*/
	
	@Override public void update(Observable observable, Object result) {
		//receives the result code of the billing helper to act on
		if (observable instanceof BillingHelper)
			handleBillingResult(result);
	}
	
	/**
	 * The result codes come from the BillingHelper observer: 0 launches the purchase for
	 * mudraInfo, so initPurchaseHelper must have set it first. 2 ends quietly, and any other value
	 * is logged.
	 */
	protected void handleBillingResult(Object result){
		
		int value = (Integer) result;
		
		switch (value){
		
			case 0: 
				purchaseHelper.launchPurchase(this, mudraInfo.getOwnedKey());
				break;
				
			case 2:
				/* Do nothing: just exit */
				break;
			
			default:
				Log.e("BillingHelper", result.toString());
				
		}
		
	}
	
	/**
	 * Request code 1 is the account screen opened from the footer and 2 is the login started for a
	 * purchase. Result codes 3 and 4 both mark a finished login, 6 asks for the full download, and
	 * anything unmatched is passed to the billing helper's in-app billing result handler.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("PageViewerActivity", "onActivityResult() called");
		
		if (data != null && data.hasExtra("mudraId"))
			pendingMudraId = data.getIntExtra("mudraId", -1); 
		
		if (requestCode == 1 && (resultCode == 3 || resultCode == 4)){
			
			if (data != null && data.hasExtra("localDbChanged") && data.getBooleanExtra("localDbChanged", false))
				// Local db has changed, I have to refresh the adapter
				resetListView();
			
		}else if (requestCode == 2 && (resultCode == 3 || resultCode == 4)){
			
			// For example, pendingMudraId 1001 checks the complete pack. If it is already
			// available, only the download is shown (in onPostResume); otherwise the purchase flow
			// starts.
			boolean locallyOwned = (pendingMudraId == 1001 ? MudraList.getCompletePack(this) : MudraList.findById(pendingMudraId)).isAvailable(this);
			
			if (locallyOwned)
				pendingPurchaseRefresh = true;
			else
				initPurchaseHelper(pendingMudraId);
			
		}else if (requestCode == 1 && resultCode == RESULT_CANCELED){
			
			MudraList.refreshAllOwned();
			resetListView();
			
		}else if (requestCode == 1 && resultCode == 6){
			
			resetListView();
			startMudraDownload();
			
		}else if (requestCode == 2 && resultCode == RESULT_CANCELED){
			
			//do nothing, just exit
			
		}else if (purchaseHelper != null)
			// Pass on the activity result to the helper for handling
			purchaseHelper.getIabHelper().handleActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Category 0 lists every owned mudra; category n uses the mudra ids of CategoryHolder entry n
	 * − 1, matching the "all" entry added first in setupCategorySpinner.
	 */
	protected void selectCategory(long categoryId){
		
		switch ((int)categoryId){
		
			case 0:
				getMudraListFragment().getAdapter().setItems(MudraList.loadOwnedMudras(this));
				break;
				
			default:
				ArrayList<Integer> mudraIds = CategoryHolder.getCategories().get((int)categoryId - 1).getMudraIds();
				getMudraListFragment().getAdapter().setItems(MudraList.buildOwnedList(this, mudraIds)); 
		}
		
		getMudraListFragment().changeCategory((int)categoryId);
		
	}
	
	public MudraListFragment getMudraListFragment(){
		// Page 0 is assumed to be the mudra list; the cast fails if the adapter puts anything else
		// there.
		return ((MudraListFragment) this.pagerAdapter.getItem(0)); 
	}
	
	public SlidingTabLayout getTabLayout(){
		return this.tabLayout;
	}
	
	public Fragment getPageFragment(int position){
		return this.pagerAdapter.getItem(position);
	}
	
	@Override public void onMudrasMissing(){
		saveAlarmButton.setVisibility(View.GONE);
	}
	
	@Override public void onAlarmSaved() {
		
		// save some data for Google Analytics
		Tracker t = ((MudraApplication) getApplication()).getTracker();
		t.send(new HitBuilders.EventBuilder()
			.setCategory("Alarm")
			.setAction("Alarm created")
			.build());
			
		// Popping removes the details fragment that onAlarmEditRequested put on the back stack.
		getSupportFragmentManager().popBackStack();
		
		((AlarmListFragment) getPageFragment(2)).refreshAlarms();
		
		addAlarmButton.setVisibility(View.VISIBLE);
		saveAlarmButton.setVisibility(View.GONE);
	}
	
	/**
	 * Opens the alarm details for the given alarm id.
	 */
	@Override public void onAlarmEditRequested(long alarmId) {
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Added to the back stack so both the back key and onAlarmSaved can return to the list.
		ft.replace(R.id.alarmListFragmentRootView, AlarmDetailsFragment.newInstance(alarmId), "alarmDetailsFragment");
		ft.addToBackStack("alarmDetailsFragment");
		ft.commit();
		
		addAlarmButton.setVisibility(View.GONE);
		saveAlarmButton.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * selectCategory is called explicitly because setSelection(0) does not notify the listener
	 * when 0 is already selected.
	 */
	protected void resetListView(){
		Log.d("PageViewerActivity", "Local db has changed, resetting listview");
		MudraList.resetCompletePack();
		categorySpinner.setSelection(0);
		selectCategory(0);
	}

	protected void startMudraDownload(){
		DownloadParcel parcel = new AllMudrasParcelBuilder().buildParcel(this);
		
		// An empty parcel means every file is already on the device, so only a toast is shown.
		if (parcel.getFileCount() != 0){
			MudraDownloadFragment mudraDownloader = 
					MudraDownloadFragment.newInstance(getResources().getString(R.string.mudra_downloader_title), parcel, getResources().getStringArray(R.array.mudraDownloaderMessages));
			getSupportFragmentManager().beginTransaction().add(mudraDownloader, "mudraDownloaderFragment").commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();
		}else{
			new CustomToast(this, getString(R.string.download_toast_mudras_already_on_device));
		}
		
	}

	public void startFreeContentDownload(){
		DownloadParcel parcel = new MudraParcelBuilder().buildParcel(this);
		
		// Nothing is shown when there are no free files to fetch.
		if (parcel.getFileCount() != 0){
			FreeContentFragment freeDownload = 
					FreeContentFragment.newFreeContentInstance(getResources().getString(R.string.mudra_downloader_title), parcel, getResources().getStringArray(R.array.mudraDownloaderMessages));
			getSupportFragmentManager().beginTransaction().add(freeDownload, "freeContentLoaderFragment").commit();
			getSupportFragmentManager().executePendingTransactions();
		}
		
	}
	
	public void killDownloadService(){
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		
		// Kills the first process named after the package plus ":DownloadService" and records that
		// in preferences; nothing happens if no such process is running.
		for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			final String privateServiceName = getPackageName() + ":DownloadService";
			if (process.processName.equals(privateServiceName)){
				android.os.Process.killProcess(process.pid);
				PreferenceStore.put(this, "downloadServiceKilled", true);
				break;
			}
		}
	}
	
	public void showDownloadFragment(int mudraIdToDownload){
		final Mudra mudraToDownload = MudraList.findById(mudraIdToDownload);
		DownloadFragment download = DownloadFragment.newInstance(
				mudraToDownload.getId(), mudraToDownload.getTitle(), mudraToDownload.getFileUrl(), mudraToDownload.getFileSize(), getResources().getStringArray(R.array.downloadFragmentMessages));
		
		getSupportFragmentManager().beginTransaction().add(download, "downloadFragment").commit();
		getSupportFragmentManager().executePendingTransactions();
	}
	
	/**
	 * Ownership is marked locally and the list refreshed before the sync service confirms it. The
	 * wait dialog stays up until SyncResultReceiver gets code 18 or 13.
	 */
	public void finishPurchase(int mudraId) {
		
		Log.d("PageViewerActivity", "Finishing purchase...");
		
		DbHandler.getInstance(ViewPagerActivity.this).markMudraOwned(mudraId); //update local data
		getMudraListFragment().getAdapter().notifyDataSetChanged();
		
		waitDialog = new ProgressMessageDialog(this);
		waitDialog.setMessage(getText(R.string.finishing_payment));
		waitDialog.show();

		Intent ownedSync = new Intent(this, DfSyncService.class);
		ownedSync.putExtra("action", 5);
		ownedSync.putExtra("mudraId", mudraId);
		startService(ownedSync);
		
	}
	
	/**
	 * The mudraId extra comes back in onActivityResult, which retries this method after a login.
	 * Id 1001 selects the complete pack. The BillingHelper reports its set-up result through
	 * update().
	 */
	public void initPurchaseHelper(int requestedMudraId){
		
		// a purchase needs a login: the login screen answers with request code 2
		if (PreferenceStore.getString(this, "email", "").isEmpty()){
			startActivityForResult(new Intent(this, DfLoginActivity.class)
					.putExtra("mudraId", requestedMudraId).putExtra("showLoginText", true), 2);
			return;
		}
		
		if (requestedMudraId == 1001)
			mudraInfo = MudraList.getCompletePack(this);
		else
			mudraInfo = MudraList.findById(requestedMudraId);
		
		purchaseHelper = new BillingHelper();
		purchaseHelper.addObserver(this);
		purchaseHelper.setUp(this);
	}
	
	/**
	 * Every mudra is marked owned locally before sync action 6 is sent, and the wait dialog is
	 * dismissed by the receiver.
	 */
	public void restorePurchases(){
		
		waitDialog = new ProgressMessageDialog(this);
		waitDialog.setMessage(getText(R.string.finishing_payment));
		waitDialog.show();
		
		for (Mudra m : MudraList.getAllMudras())
			DbHandler.getInstance(this).markMudraOwned(m.getId());
		
		getMudraListFragment().getAdapter().notifyDataSetChanged();
		
		Intent restoreSync = new Intent(this, DfSyncService.class);
		restoreSync.putExtra("action", 6);
		startService(restoreSync);
		
	}
	
	/** Rebuilds the pages after a download, the mudra list page from scratch (see MudraPagerAdapter.getItemPosition) */
	public void refreshPages(){
		// Rebuilds the pages, with the mudra list page rebuilt from scratch.
		pagerAdapter.notifyDataSetChanged();
	}
	
	@Override public void onDownloadCompleted(){
		((MudraListFragment) getPageFragment(0)).getAdapter().notifyDataSetChanged();
	}
	
	public void showMeditationDetail(Mudra selectedMeditation) {
		
		final FragmentManager fm = getSupportFragmentManager();
		final MeditationSelectDialog meditationFragment = MeditationSelectDialog.newInstance(selectedMeditation.getId(), 
														 selectedMeditation.getTitle(), selectedMeditation.getVideoPath());
		final FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.add(meditationFragment, "meditationSelectFragment");
		fragmentTransaction.commitAllowingStateLoss();

	}
	
	/**
	 * Local broadcast receiver for the results of the sync service.
	 */
	private class SyncResultReceiver extends BroadcastReceiver {
		
		@Override 
		public void onReceive(Context context, Intent intent) {
			
			   // Code 18 closes the wait dialog, refreshes ownership and offers the full download.
			   // Code 13 closes the wait dialog and opens the download for the mudra id sent as a
			   // string extra. Code 8 reloads the list. Codes 14 and 15 restart the open download
			   // fragment with true or false. A missing code reads as -1 and, like any other code,
			   // is ignored.
			   int messageCode = intent.getIntExtra("com.torleto.app.dfsyncmanager.resultcode", -1);
			   
			   Log.d("PageViewerActivity", "Broadcast received with message code " + messageCode);
			   
			   switch (messageCode){
					
					case 18:
						
						if (waitDialog != null)
							waitDialog.dismiss();
						
						MudraList.removeCurrentOwned(ViewPagerActivity.this);
						onDownloadCompleted();
						
						DialogHelper.showAlertDialog(ViewPagerActivity.this, 
								getString(R.string.alert_dialog_download_all_mudras),
								new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
										startMudraDownload();
										dialog.dismiss();
	                                    
	                              }
								}, null);

						break;

					
					case 13:
						
						if (waitDialog != null)
							waitDialog.dismiss();
						
						if (intent.hasExtra("com.torleto.app.dfsyncmanager.extradata")){
							int mudraIdToDownload = Integer.parseInt(intent.getStringExtra("com.torleto.app.dfsyncmanager.extradata"));
							showDownloadFragment(mudraIdToDownload);
						}
						
						break;

					case 8: 
						resetListView();
						break;
					
					case 14:
						DownloadFragment fragment = ((DownloadFragment) getSupportFragmentManager().findFragmentByTag("downloadFragment"));
						
						if (fragment != null)
							fragment.startDownloadTask(true);
						break;
						
					case 15:
						DownloadFragment fragment2 = ((DownloadFragment) getSupportFragmentManager().findFragmentByTag("downloadFragment"));
						
						if (fragment2 != null)
							fragment2.startDownloadTask(false);
							
						break;	
						
					default:
						break;
			   }
		}
	}
	
}
