/*
 * setViewPager builds the tabs from the pager's adapter, so the adapter must be set on the pager
 * first. selectTab then records the position, dims the other tabs and asks for a redraw. onDraw
 * reads that same position to place the indicator under the selected tab.
 */
package com.torleto.app.customuielements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleto.app.helpers.ScreenUtils;
import com.torleto.app.model.MudraApplication;

/**
 * The tab strip over the ViewPager: one tab per page, titled by the adapter's getPageTitle, with
 * a line under the selected one. A tap on a tab opens its page; the pager's page callbacks are
 * passed on to the TabPageListener.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	public interface TabPageListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
		void onPageSelected(int position);
		void onPageScrollStateChanged(int state);
	}

	protected LinearLayout tabStrip;
	protected ViewPager viewPager;
	protected TabPageListener tabPageListener;
	/**
	 * Index of the tab under the indicator. When no tab sits at this index, such as before
	 * setViewPager, onDraw draws no indicator.
	 */
	protected int selectedPosition = 0;
	protected final Paint indicatorPaint = new Paint();
	protected final int indicatorHeight;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		// A ViewGroup skips its own drawing by default; without this line onDraw would not run and
		// no indicator would appear.
		setWillNotDraw(false);
		indicatorHeight = ScreenUtils.toPixelSize(context, 3);
		indicatorPaint.setColor(Color.parseColor("#FF858585"));
		tabStrip = new LinearLayout(context);
		addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setTabPageListener(TabPageListener tabPageListener) {
		this.tabPageListener = tabPageListener;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Clears the tabs of an earlier call before the new ones are added.
		tabStrip.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int padding = ScreenUtils.toPixelSize(getContext(), 12);
		for (int i = 0; i < adapter.getCount(); i++) {
			// Copied into a final local so each click listener captures its own tab's index rather
			// than the changing loop variable.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the strip equally, so three tabs each take a third of
			// the width.
			tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		MudraApplication.applyTypeface(tabStrip);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (tabPageListener != null) tabPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				if (tabPageListener != null) tabPageListener.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (tabPageListener != null) tabPageListener.onPageScrollStateChanged(state);
			}
		});
		// Marks the pager's current page at once, since onPageSelected fires only on later page
		// changes.
		selectTab(pager.getCurrentItem());
	}

	protected void selectTab(int position) {
		selectedPosition = position;
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			tabStrip.getChildAt(i).setSelected(i == position);
			tabStrip.getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabStrip.getChildAt(selectedPosition);
		if (tab != null) {
			// The bar spans the selected tab's left to right edge across the bottom
			// indicatorHeight pixels (3 dp) of this view.
			canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
		}
	}
}
