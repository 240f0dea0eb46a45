/*
 * The side menu's radio group opens a page through MainActivity.switchContent when an entry
 * becomes checked, and a click on any entry hides the menu frame. The fragment must live in a
 * MainActivity, because both listeners cast getActivity to it.
 */
package com.selritra.smdq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The side menu: checking an entry of group opens its page.
 */
public class MenuFragment extends Fragment {
	public RadioGroup group;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_menu, null);
		group = (RadioGroup) view.findViewById(R.id.f_menu_btns);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// check() also reports the entry it unchecks.
				if (!((RadioButton) group.findViewById(checkedId)).isChecked()) {
					return;
				}
				MainActivity ma = (MainActivity) getActivity();
				// Each choice builds a new page fragment; a checked id not listed here changes
				// nothing.
				switch (checkedId) {
				case R.id.f_menu_btn_home:
					ma.switchContent(new ContentFragment());
					break;
				case R.id.f_menu_btn_history:
					ma.switchContent(new HistoryFragment());
					break;
				case R.id.f_menu_btn_app:
					ma.switchContent(new AppFragment());
					break;
				case R.id.f_menu_btn_help:
					ma.switchContent(new HelpFragment());
					break;
				}
			}
		});
		// Choosing the entry already checked changes nothing: its click alone hides the menu.
		View.OnClickListener hide = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).menuFrame.setVisibility(View.GONE);
			}
		};
		// For a newly chosen entry, both this listener and switchContent set the frame to GONE, so
		// the order in which the two run does not matter.
		for (int i = 0; i < group.getChildCount(); i++) {
			group.getChildAt(i).setOnClickListener(hide);
		}
		return view;
	}
}
