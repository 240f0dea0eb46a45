/*
 * Builds and shows an AlertDialog with a title, a message and the buttons 确定 and 取消. eventFinish
 * must not be null, because the OK handler calls it directly.
 */
package com.selritra.smdq.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Confirm {
	/**
	 * OK reports a non-null value to eventFinish; cancel closes the dialog and reports nothing.
	 */
	public static void Show(Context context, String title, String message,
			final EventFinish eventFinish) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						eventFinish.onFinish(Boolean.TRUE);
					}
				}).setNegativeButton("取消", null).show();
	}
}
