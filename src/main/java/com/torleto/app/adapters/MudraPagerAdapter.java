/*
 * Supplies four pages to a FragmentPagerAdapter: the mudra list, meditation, alarm list and about
 * fragments, with titles from the tabNames string array. The fragments are created once in the
 * constructor and returned by index. The mudra list page is reported as changed every time the
 * pager asks, so it is rebuilt whenever the data set is reported as changed.
 */
package com.torleto.app.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torleto.app.R;
import com.torleto.app.alarmclock.AlarmListFragment;
import com.torleto.app.downloadui.AboutFragment;
import com.torleto.app.downloadui.MeditationFragment;
import com.torleto.app.downloadui.MudraListFragment;

import java.util.ArrayList;
import java.util.List;

public class MudraPagerAdapter extends FragmentPagerAdapter
{

	public MudraPagerAdapter(Context context, FragmentManager fragmentmanager)
	{
		super(fragmentmanager);
		tabNames = null;
		initFragments();
		tabNames = context.getResources().getStringArray(R.array.tabNames);
	}

	private void initFragments()
	{
		fragments = new ArrayList<>();
		fragments.add(MudraListFragment.newInstance("large_items"));
		fragments.add(MeditationFragment.newInstance());
		fragments.add(AlarmListFragment.newInstance());
		fragments.add(AboutFragment.newInstance());
	}

	@Override
	public int getItemPosition(Object obj)
	{
		int i;
		// POSITION_NONE makes the pager rebuild the mudra list page
		if(obj instanceof MudraListFragment)
			i = POSITION_NONE;
		else
			i = super.getItemPosition(obj);
		return i;
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		String s;
		// Indexing tabNames by position assumes the array has at least as many entries as there
		// are fragments, or this throws; a null entry gives an empty title.
		if(tabNames[position] != null)
			s = tabNames[position];
		else
			s = "";
		return s;
	}

	/**
	 * Returns fixed English names in the same order as initFragments, independent of the tabNames
	 * resource; a null position throws when it is unboxed for the switch.
	 */
	public String getPageName(Integer position)
	{
		String s;
		switch (position)
		{
		case 0:
			s = "Mudras";
			break;

		case 1:
			s = "Meditation";
			break;

		case 2:
			s = "Alarm";
			break;

		case 3:
			s = "About";
			break;

		default:
			s = "POSITION INVALID";
			break;
		}
		return s;
	}

	private List<Fragment> fragments;
	private String tabNames[];
}
