package com.zalnotec.browser.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of views, where each view serves as its own page key.
 */
public class MainMenuView$TabMenuViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	
	public MainMenuView$TabMenuViewPagerAdapter(List<View> views) {
		this.views = views;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can only have one parent, so it must have been removed by destroyItem before it
		// is added again.
		container.addView(views.get(position));
		return views.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
	
	@Override
	public int getCount() {
		return views.size();
	}
	
	@Override
	public boolean isViewFromObject(View container, Object object) {
		return container == object;
	}

}
