/*
 * Feeds a ViewPager from a list of bookmark pages, each supplying its own view and title.
 * instantiateItem attaches whatever the page's getView returns and destroyItem removes whatever it
 * returns at that moment, so removal matches only if the page keeps returning the same view.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnotec.browser.activity.BookMarkPage;

import java.util.List;

public class FavoritesPageAdapter extends PagerAdapter {

	private List<BookMarkPage> pages;

	public FavoritesPageAdapter(Context context,List<BookMarkPage> nspages) {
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
		BookMarkPage nsP =pages.get(position);
		View nsV=nsP.getView();
		// Only a ViewPager container gets the view attached; other containers still receive the
		// view as the key.
		if (view instanceof ViewPager) {
			((ViewPager) view).addView(nsV);
		}
		return nsV;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		BookMarkPage nsP = pages.get(position);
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
