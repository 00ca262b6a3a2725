/*
 * Feeds a ViewPager from a list of pages, each supplying its own view and title. Views are not
 * created here: instantiateItem attaches whatever the page's getView returns, and destroyItem
 * removes whatever it returns at that moment, so removal matches the added view only if the page
 * keeps returning the same view.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnotec.browser.activity.BaseTabPage;

import java.util.List;

public class AddOnlineAppPageAdapter extends PagerAdapter {

	private List<BaseTabPage> pages;
	public AddOnlineAppPageAdapter(Context context,List<BaseTabPage> nspages){
		pages=nspages;		
	}
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View base, Object view) {
		// Identity comparison works because instantiateItem returns the view itself as the page
		// key.
		return base==view;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		BaseTabPage nsP =pages.get(position);
		View nsV=nsP.getView();
		// Only a ViewPager container gets the view attached; any other container still receives
		// the view as the key.
		if (view instanceof ViewPager) {
			((ViewPager) view).addView(nsV);
		}
		return nsV;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		BaseTabPage nsP = pages.get(position);
		View nsV=nsP.getView();
		if (view instanceof ViewPager) {
			((ViewPager) view).removeView(nsV);
		}
	}

	 @Override
	 public CharSequence getPageTitle(int position) { 
		return pages.get(position).getTitle();
	 } 

}
