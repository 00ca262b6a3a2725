/*
 * Image viewer: the launching intent's data gives the image URL, which ImageLoaderHelper displays
 * into the image view. All the clickable views share one ViewLookClickListener, which calls back
 * into toggleControls and showMenu to flip the top bar and the menu panel.
 */
package com.zalnotec.browser.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.ImageLoaderHelper;

/**
 * Shows one image of a page (its URL is the intent's data), with a bar to go back, and a menu
 * to save the image. A tap on the image shows or hides the bars.
 */
public class ViewLookActivity extends LYActivity {

	String imageUrl;

	private View topBar;

	private View menuPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because Android rejects window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_look_layout);
		Uri data = getIntent().getData();
		// With no data Uri the URL stays null, and that null is still passed to the image loader
		// below.
		imageUrl = data == null ? null : data.toString();

		topBar = findViewById(R.id.view_look_top_bar);
		menuPanel = findViewById(R.id.view_look_menu_panel);
		ImageView imageView = (ImageView) findViewById(R.id.view_look_image);
		View.OnClickListener listener = new ViewLookClickListener(this);
		imageView.setOnClickListener(listener);
		findViewById(R.id.view_look_content).setOnClickListener(listener);
		findViewById(R.id.view_look_back).setOnClickListener(listener);
		findViewById(R.id.view_look_menu).setOnClickListener(listener);
		findViewById(R.id.view_look_save).setOnClickListener(listener);

		ImageLoaderHelper.getInstance(this).display(imageUrl, imageView);
	}

	/**
	 * Shows the bars when hidden, hides them (and the menu) when shown.
	 */
	void toggleControls() {
		// The decision comes from the bar's current visibility, so the first tap hides the bar if
		// the layout starts with it shown.
		boolean show = topBar.getVisibility() != View.VISIBLE;
		topBar.setVisibility(show ? View.VISIBLE : View.GONE);
		// The menu is hidden whether the bar is being shown or hidden.
		menuPanel.setVisibility(View.GONE);
	}

	void showMenu() {
		// Only the menu flips here; the top bar keeps its state.
		menuPanel.setVisibility(menuPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
