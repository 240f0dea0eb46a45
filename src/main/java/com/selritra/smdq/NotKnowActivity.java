/*
 * Shows the a_notknow layout and closes when its back button is tapped.
 */
package com.selritra.smdq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * What to do when the birth hour is not known.
 */
public class NotKnowActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_notknow);
		findViewById(R.id.a_notknow_btn_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}
