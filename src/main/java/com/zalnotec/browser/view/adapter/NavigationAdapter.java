/*
 * Feeds a ViewPager from a list of navigation pages, attaching each page's own view on instantiate
 * and removing it on destroy; the view itself is the page key.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnotec.browser.view.NavigationPage;

import java.util.List;

public class NavigationAdapter extends PagerAdapter {

	private List<NavigationPage> pages;

	public NavigationAdapter(Context context,List<NavigationPage> nsPages){
		pages=nsPages;	
	}
	
	@Override
	public int getCount() {
		// A null list reports zero pages, so the pager never asks the other methods for a
		// position.
		return pages==null?0:pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		NavigationPage nspage=pages.get(position);
		View nsview=nspage.getView();
		// Removal looks the view up again from the page, so it matches what was added only if
		// getView keeps returning the same view.
		if(container instanceof ViewPager)
			((ViewPager)container).removeView(nsview);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		NavigationPage nspage=pages.get(position);
		View nsview=nspage.getView();
		if(container instanceof ViewPager)
			((ViewPager)container).addView(nsview);
		return nsview;
	}



}
