/*
 * Shows the mudras of a saved category as a large list, a small list or a grid. It also hides or
 * shows the host activity's tab bar according to scroll direction. ScrollDirectionListener drives
 * onScrollUp, onScrollDown and onScrollIdle. onViewCreated rebuilds the view from the stored
 * layout, category and scroll index. changeLayout swaps the adapter and the visible view,
 * changeCategory jumps back to the top, and onPause saves the scroll index and the tab visibility.
 * The host must be a ViewPagerActivity, because several methods cast getActivity() to that type to
 * reach the tab bar and its height.
 */
package com.torleto.app.downloadui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torleto.app.R;
import com.torleto.app.adapters.MudraListAdapter;
import com.torleto.app.activities.ViewPagerActivity;
import com.torleto.app.preferences.PreferenceStore;
import com.torleto.app.customuielements.SlidingTabLayout;
import com.torleto.app.helpers.ScrollDirectionListener;
import com.torleto.app.helpers.ScrollDirectionListener.ScrollCallback;
import com.torleto.app.model.CategoryHolder;
import com.torleto.app.model.Category;
import com.torleto.app.model.CompatibleGridView;
import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraList;

import java.util.ArrayList;

public class MudraListFragment extends ListFragment implements ScrollCallback {
	
	/**
	 * 0 means large list, 1 small list, 2 grid; the padding animator reads it to decide which view
	 * gets the top padding.
	 */
	public int layoutType = 1;
	protected MudraListAdapter adapter;
	/**
	 * Set by onScrollIdle, restored from "lastScrollIndex", reused whenever views are rebuilt, and
	 * written back in onPause.
	 */
	protected int scrollPosition = 0;
	protected ScrollDirectionListener scrollListener;
	protected CompatibleGridView gridView;
	/**
	 * Guards showTabs and hideTabs, so repeated scroll callbacks in the same direction don't
	 * restart the animations.
	 */
	protected boolean tabsVisible = true;
	
	public static MudraListFragment newInstance(String bundleMessage) {
		MudraListFragment f = new MudraListFragment();

        // Supply bundleMessage input as an argument
        Bundle args = new Bundle(1);
        // The message is stored in the arguments under "EXTRA_MESSAGE".
        args.putString("EXTRA_MESSAGE", bundleMessage);
        f.setArguments(args);
        
        return f;
	}
	
    @Override
    public void onScrollUp() {
    	// Scrolling up brings the tab bar back.
    	showTabs();
    }

    @Override
    public void onScrollDown() {
        // Scrolling down hides the tab bar.
        hideTabs();
    }
    
    public void showTabs() {
    	if (!tabsVisible) {
	    	// The cast throws ClassCastException if the fragment is hosted by any other activity.
	    	final SlidingTabLayout tabsBar = ((ViewPagerActivity)getActivity()).getTabLayout();
	        tabsVisible = true;
	        
	    	//Show tabs with scale up animation
	        Animation tabsAnimateUp = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_up);
	        tabsAnimateUp.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// The bar becomes visible only when the scale-up animation ends.
					tabsBar.setVisibility(View.VISIBLE);						
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationStart(Animation animation) {}        	
			});
	        
	        //Animate list padding
	        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, ((ViewPagerActivity)getActivity()).getTabsBarHeight());
	        // Top padding grows from 0 to the tab bar height over 100 ms; for example, with a 120
	        // px bar it runs through 0…120. It goes to the grid when layoutType is 2, otherwise to
	        // the list.
	        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			     @Override
			     public void onAnimationUpdate(ValueAnimator valueAnimator) {
			         if (layoutType == 2)
			        	 gridView.setPadding(0, (Integer) valueAnimator.getAnimatedValue(), 0, 0);
			         else
			         getListView().setPadding(0, (Integer) valueAnimator.getAnimatedValue(), 0, 0);
			     }
			});
	        valueAnimator.setDuration(100);
	        valueAnimator.start();

			tabsBar.startAnimation(tabsAnimateUp);
    	}
	}

    public void hideTabs() {
    	if (tabsVisible) {
	    	final SlidingTabLayout tabsBar = ((ViewPagerActivity)getActivity()).getTabLayout();
	    	tabsVisible = false;
    	
	    	//Hide tabs with scale down translation
	        Animation tabsAnimateDown = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_down);
	        tabsAnimateDown.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// GONE rather than INVISIBLE, so the hidden bar takes up no space.
					tabsBar.setVisibility(View.GONE);
				}
	
				@Override
				public void onAnimationRepeat(Animation animation) {}
	
				@Override
				public void onAnimationStart(Animation animation) {
					// Remove top padding as soon as the animation starts to avoid list items flicker
					setTabPadding(false);
				}        	
			});
	        
	        tabsBar.startAnimation(tabsAnimateDown);
        }
	}
    
    public boolean areTabsVisible() {
    	return this.tabsVisible;
    }
    
    public ScrollDirectionListener getScrollListener() {
    	return this.scrollListener;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
    	// The inflated layout holds both the list and the grid view; only one of them is made
    	// visible at a time.
    	return inflater.inflate(R.layout.list_view, container, false);
    }
    
    @Override
    public void onScrollIdle(int topItemPosition, int topItemOffset) {
		this.scrollPosition = topItemPosition;	    
    	// Asks for a garbage collection each time scrolling comes to rest.
    	System.gc();
    }

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		gridView = (CompatibleGridView) view.findViewById(R.id.gridview);
		// Defaults are the small list (1) and category 0.
		int lastAdapterLayout = PreferenceStore.getInt(getActivity(), "lastAdapterLayout", 1);
		int lastCategory = PreferenceStore.getInt(getActivity(), "lastSelectedCategory", 0);
		
		try {
			
			// Starts empty, so the adapter gets an empty list if no case below fills it.
			ArrayList<Mudra> categoryMudras = new ArrayList<Mudra>();	
			// 0 is all mudras, higher values map to categories at index value minus 1, as in the
			// category spinner (ViewPagerActivity.selectCategory).
			switch (lastCategory) {
				case 0 : {
					//View favorites
					categoryMudras = MudraList.loadFavorites(getActivity());
					break;
				}
				// For example, stored category 3 reads CategoryHolder.getCategories().get(2) and
				// builds the owned mudras from that category's ids.
				default : {
					// Category entries follow the "all mudras" entry
					ArrayList<Integer> mudraIds = CategoryHolder.getCategories().get(lastCategory - 1).getMudraIds();
					categoryMudras = MudraList.buildOwnedList(getActivity(), mudraIds);
					break;
				}
			}			
			
			// Values outside 0–2 match no case, so adapter and layoutType keep their prior values.
			switch (lastAdapterLayout) {
			case 0 :
				//Large list view
				adapter =  new MudraListAdapter(getActivity(), categoryMudras, getListView(), R.layout.list_view_item_large, 0);				
				layoutType = 0;
				break;
			case 1 :
				//Small list view
				adapter =  new MudraListAdapter(getActivity(), categoryMudras, getListView(), R.layout.list_view_item, 1);				
				layoutType = 1;
				break;
			case 2 :
				//Grid view
				adapter =  new MudraListAdapter(getActivity(), categoryMudras, gridView, R.layout.list_view_item_grid, 2);				
				layoutType = 2;				
				break;
			}
			
        } catch (Exception ex) {
        	// Any failure while loading, such as a stored category index past the end of the
        	// category list, is printed, and setup carries on.
        	ex.printStackTrace();
        }
		
		// Restored before the scroll listener is built, because ScrollDirectionListener is given
		// this starting position.
		scrollPosition = PreferenceStore.getInt(getActivity(), "lastScrollIndex", 0);
		
		// Apply padding for tabs bar
		setTabPadding(true);
		
		// The grid's listener also receives the grid's column count.
		if (lastAdapterLayout == 2) {
			gridView.setVisibility(View.VISIBLE); 
			getListView().setVisibility(View.GONE);
			
			gridView.setAdapter(adapter);
			scrollListener = new ScrollDirectionListener(this, scrollPosition, gridView.getNumColumns());
			gridView.setOnScrollListener(scrollListener);
			gridView.setSelection(scrollPosition);
		}
		else {
			gridView.setVisibility(View.GONE); 
			getListView().setVisibility(View.VISIBLE);
			
			setListAdapter(adapter);
			scrollListener = new ScrollDirectionListener(this, scrollPosition);
			getListView().setOnScrollListener(scrollListener);
			// An offset of the tab bar height puts the restored item just below the padded area,
			// not under the bar.
			getListView().setSelectionFromTop(scrollPosition, ((ViewPagerActivity) getActivity()).getTabsBarHeight());	
		}
	}
	
	/**
	 * Rebuilds from the list the tab shows (MudraList.getOwnedMudras), so the category stays.
	 */
	public void changeLayout(Integer layout) {
		// Every case reads MudraList.getOwnedMudras(), so switching layout keeps whatever list the
		// tab currently shows.
		try {
			switch (layout) {
			case 0 :
				// Large
				adapter =  new MudraListAdapter(getActivity(), MudraList.getOwnedMudras(), getListView(), R.layout.list_view_item_large, 0);
				layoutType = 0;
				break;
			case 1 :
				// Small
				adapter =  new MudraListAdapter(getActivity(), MudraList.getOwnedMudras(), getListView(), R.layout.list_view_item, 1);
				layoutType = 1;
				break;
			case 2 :
				// Grid
				adapter =  new MudraListAdapter(getActivity(), MudraList.getOwnedMudras(), gridView, R.layout.list_view_item_grid, 2);
				layoutType = 2;		
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// layout must not be null: both the switch and this comparison unbox the Integer.
		if (layout == 2) {
			gridView.setVisibility(View.VISIBLE); 
			getListView().setVisibility(View.GONE);
			
			gridView.setAdapter(adapter);
			scrollListener = new ScrollDirectionListener(this, scrollPosition, gridView.getNumColumns());
			gridView.setOnScrollListener(scrollListener);
			
			// Detaches the hidden list's adapter and listener, so only the grid reports scroll
			// events.
			setListAdapter(null);
			getListView().setOnScrollListener(null);
			
			gridView.setSelection(scrollPosition);		
		}
		else {
			gridView.setVisibility(View.GONE); 
			// Likewise empties the hidden grid, so only the list reports scroll events.
			gridView.setAdapter(null);
			gridView.setOnScrollListener(null);
			getListView().setVisibility(View.VISIBLE);
			
			setListAdapter(adapter);
			scrollListener = new ScrollDirectionListener(this, scrollPosition);
			getListView().setOnScrollListener(scrollListener);
		}
		
    	// Apply padding for tabs bar
		if (tabsVisible) {
			// Padding follows the current tab state, so a layout switch while the tabs are hidden
			// keeps the content flush with the top.
			setTabPadding(true);
			getListView().setSelectionFromTop(scrollPosition, ((ViewPagerActivity) getActivity()).getTabsBarHeight());
		}
		else {
			setTabPadding(false);
			getListView().setSelectionFromTop(scrollPosition, 0);
		}
		
		// Saved so that onViewCreated restores this layout next time.
		PreferenceStore.setInt(getActivity(), "lastAdapterLayout", layout);
	}

    /**
     * Pads both views whatever the layout, so a later switch between list and grid needs no extra
     * padding step.
     */
    public void setTabPadding(boolean topPadding) {
    	if (topPadding) { 
			getListView().setPadding(0, ((ViewPagerActivity) getActivity()).getTabsBarHeight(), 0, 0);
			gridView.setPadding(0, ((ViewPagerActivity) getActivity()).getTabsBarHeight(), 0, 0);
    	}
		else {
			getListView().setPadding(0, 0, 0, 0);
			gridView.setPadding(0, 0, 0, 0);
		}
			
    }
    
    /**
     * Stores the list view's first visible index as "lastScrollIndex", the same key onViewCreated
     * reads.
     */
    public void saveScrollPosition() {
		// get currently selected index and offset
		int index = getListView().getFirstVisiblePosition();
		View v = getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();

		// save to preferences
		Log.d("ListViewFragment", "Saving current scroll position " + index);
		PreferenceStore.setInt(getActivity(), "lastScrollIndex", index);
    }
    
    /**
     * Needs a non-null adapter. It refreshes the current adapter, resets the scroll listener, and
     * reattaches the adapter to the grid. It then jumps both views to the top, sets scrollPosition
     * to 0 and stores newCategory.
     */
    public void changeCategory(int newCategory) {
    	getAdapter().notifyDataSetChanged();
    	if (scrollListener != null) 
    		scrollListener.reset();
    	gridView.setAdapter(adapter);
    	gridView.setSelection(0);
    	getListView().setSelectionFromTop(0, 0);
        scrollPosition = 0;
        PreferenceStore.setInt(getActivity(), "lastSelectedCategory", newCategory);
    }
        
    public MudraListAdapter getAdapter() {
    	return adapter;
    }    
    
    @Override
    public void onPause() {
    	super.onPause();
    	Log.d("ListViewFragment", "Saving current scroll position " + scrollPosition + " (tabs visible " + tabsVisible + ")");
    	// Saves the last idle position, not the live one, together with the tab bar state.
    	PreferenceStore.setInt(getActivity(), "lastScrollIndex", scrollPosition);
		PreferenceStore.setBoolean(getActivity(), "tabsVisible", tabsVisible);
    }
    
}
