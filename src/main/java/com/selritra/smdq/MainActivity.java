/*
 * The home screen keeps one MenuFragment in menu_frame and swaps pages in content_frame. showMenu
 * makes the menu frame visible, and switchContent, which the menu calls, replaces the page and
 * hides the frame again.
 */
package com.selritra.smdq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The home screen: the current page in content_frame and the side menu in menu_frame, shown by
 * showMenu() and hidden again once an entry is chosen.
 */
public class MainActivity extends FragmentActivity {
	MenuFragment menu;
	View menuFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_main);
		menuFrame = findViewById(R.id.menu_frame);
		// This instance is kept so that getMenu always returns the fragment whose group is set
		// once its view is made.
		menu = new MenuFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new ContentFragment())
				.replace(R.id.menu_frame, menu).commit();
	}

	public void showMenu() {
		menuFrame.setVisibility(View.VISIBLE);
	}

	public MenuFragment getMenu() {
		return menu;
	}

	/** Puts fragment in content_frame and hides the menu. */
	void switchContent(Fragment fragment) {
		// The commit runs later on the main thread, so the menu is hidden at once and the new page
		// appears after this method returns.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		menuFrame.setVisibility(View.GONE);
	}
}
