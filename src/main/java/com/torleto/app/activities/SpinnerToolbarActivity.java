/*
 * Base activity for the app's toolbar screens: it inflates the pager layout, loads every mudra
 * from the database into MudraList, and wires the toolbar's view-size spinner, category spinner,
 * view-selector button and language button. Subclasses fill the spinners through
 * setupViewSizeSpinner and setupCategorySpinner and react to choices by overriding onItemSelected,
 * which does nothing here. A global layout listener sizes the category spinner to the room left
 * beside the title, guarded by categorySpinnerFitted; calling resetLayoutFlag makes the next
 * layout pass refit it.
 */
package com.torleto.app.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.torleto.app.R;
import com.torleto.app.downloadui.LanguageDialogFragment;
import com.torleto.app.helpers.LanguageHelper;
import com.torleto.app.helpers.ScreenUtils;
import com.torleto.app.model.MudraApplication;
import com.torleto.app.model.Category;
import com.torleto.app.model.CategoryHolder;
import com.torleto.app.model.DbHandler;
import com.torleto.app.model.MudraList;

import java.util.ArrayList;
import java.util.List;

public class SpinnerToolbarActivity extends FragmentActivity
								    implements AdapterView.OnItemSelectedListener {

	/**
	 * Compared against the view-size spinner's item ids; the landscape list has no compact entry,
	 * so callers shift its ids by one to land on these values.
	 */
	public final static Long VIEW_SIZE_COMPACT 		= 0L;
	public final static Long VIEW_SIZE_COMFORTABLE 	= 1L;
	public final static Long VIEW_SIZE_LARGE 	 	= 2L;
	
	protected Spinner viewSizeSpinner, categorySpinner;
	protected Toolbar toolbar;
	protected View fixedFooter;
	/**
	 * Cleared by resetLayoutFlag and set by ToolbarLayoutListener once it has resized the category
	 * spinner.
	 */
	protected boolean categorySpinnerFitted = false;
	
	/**
	 * Zero means the dimension has not been read yet.
	 */
	protected int tabsBarHeightCache = 0;
	protected ProgressBar progressBar;
	protected ImageButton viewSelectorButton, languageButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme is set before setContentView so the inflated layout picks it up.
		setTheme(R.style.MudraTheme);
		setContentView(R.layout.view_pager);
		LanguageHelper.setupLanguageHelper(this);
		
		// Fills MudraList before any subclass setup or fragment reads from it.
		MudraList.setAllMudras(DbHandler.getInstance(this).getMudras()); 
		
		toolbar 		 = (Toolbar) findViewById(R.id.toolbar);
		viewSizeSpinner  = (Spinner) toolbar.findViewById(R.id.toolbar_spinner_view_size);
		categorySpinner  = (Spinner) toolbar.findViewById(R.id.toolbar_spinner_categories);
		progressBar		 = (ProgressBar) toolbar.findViewById(R.id.toolbar_progress_bar);
		viewSelectorButton = (ImageButton) toolbar.findViewById(R.id.toolbar_btn_view_selector);
		viewSelectorButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The image button has no dropdown of its own; it opens the hidden view-size
				// spinner's list by simulating a click on it.
				viewSizeSpinner.performClick();
			}
		});
		languageButton = (ImageButton) toolbar.findViewById(R.id.toolbar_btn_language);
		languageButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				final LanguageDialogFragment languageFragment = LanguageDialogFragment.newInstance(true);
				getSupportFragmentManager().beginTransaction().add(languageFragment, "languageFragment").commit();
				// Runs the queued add at once, so the dialog fragment exists when the click
				// handler returns.
				getSupportFragmentManager().executePendingTransactions();
			}
		});
		fixedFooter = findViewById(R.id.fixedFooter);
		
		// The listener stays registered and fires on every global layout; categorySpinnerFitted
		// keeps it from resizing more than once until the flag is reset.
		toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarLayoutListener());
	}
	
	public void resetLayoutFlag(){
		this.categorySpinnerFitted = false;
	}
	
	/**
	 * Reads the dimension on first use and caches it; if it resolves to 0 it is read again on each
	 * call.
	 */
	public int getTabsBarHeight(){
		if (this.tabsBarHeightCache == 0)
			this.tabsBarHeightCache = (int) getResources().getDimension(R.dimen.tabsBarHeight);
		
		return this.tabsBarHeightCache;
	}
	
	class ToolbarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		@Override public void onGlobalLayout() {
			// fit the category spinner only once per layout pass
			if (!categorySpinnerFitted){
				fitCategorySpinnerWidth();
				categorySpinnerFitted = true;
			}
		}	
	}
	
	/**
	 * Landscape uses a list with one entry fewer, so the stored portrait-scale position is shifted
	 * down: a stored 1 (comfortable) becomes landscape position 0. The listener is attached after
	 * setSelection, and the selection is made without animation.
	 */
	protected void setupViewSizeSpinner(int selectedPosition, int orientation) {
		
		ArrayAdapter<CharSequence> listElementsAdapter = null;
		
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
			listElementsAdapter = ArrayAdapter.createFromResource(this, R.array.viewModes, 
					R.layout.custom_spinner_with_icon);
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			listElementsAdapter = ArrayAdapter.createFromResource(this, R.array.viewModesLandscape, 
					R.layout.custom_spinner_with_icon);

		assert listElementsAdapter != null;
		listElementsAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
	
		viewSizeSpinner.setAdapter(listElementsAdapter);
		
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			selectedPosition--;
		
		viewSizeSpinner.setSelection(selectedPosition, false);
		viewSizeSpinner.setOnItemSelectedListener(this);
		viewSizeSpinner.setGravity(Gravity.RIGHT);
		MudraApplication.applyTypeface(viewSizeSpinner);
	}
	
	/**
	 * Position 0 is the "all mudras" entry and category i of CategoryHolder sits at position i +
	 * 1; selectCategory in the subclass relies on this offset. When categories are null, the
	 * spinner is left untouched.
	 */
	protected void setupCategorySpinner(int selectedCategory) {
		
		List<String> categoryNames = new ArrayList<String>();
		ArrayList<Category> categories = CategoryHolder.getCategories();
		
		// categories may not be available yet
		if (categories != null){
			categoryNames.add(getString(R.string.categories_all_mudras));
			for (final Category c : categories)
				categoryNames.add(c.getName());
			
			ArrayAdapter<String> mudraCategoryAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_with_arrow, categoryNames);
			mudraCategoryAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
			categorySpinner.setAdapter(mudraCategoryAdapter);
			categorySpinner.setSelection(selectedCategory, false);
			categorySpinner.setOnItemSelectedListener(this);
			categorySpinner.setGravity(Gravity.RIGHT);
			MudraApplication.applyTypeface(categorySpinner);
		}
		
	}

	/**
	 * Empty hooks so the activity can serve as the spinners' listener; subclasses supply the
	 * behaviour.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
	
	/**
	 * Width is screen width minus title width minus one button width plus 30, capped at
	 * spinner_max_width. For example, a 1080 screen, a 400 title and a 150 button give 560; with a
	 * maximum of 480 the spinner gets 480.
	 */
	protected void fitCategorySpinnerWidth(){
		final TextView centerText = (TextView) toolbar.findViewById(R.id.toolbar_title);
		final int tentativeCategorySpinnerWidth = ScreenUtils.getScreenWidth(this) - centerText.getWidth() - 
				(int) getResources().getDimension(R.dimen.btn_width) + 30;
		final int categorySpinnerWidth = ((int) getResources().getDimension(R.dimen.spinner_max_width) < tentativeCategorySpinnerWidth) ? 
				(int) getResources().getDimension(R.dimen.spinner_max_width) : tentativeCategorySpinnerWidth;
		
		categorySpinner.getLayoutParams().width = categorySpinnerWidth;
		// The layout params are changed in place, so a new layout is requested for the width to
		// take effect.
		categorySpinner.requestLayout();
		
	}
}
