/*
 * Shows where a surname comes from: the surname arrives from the launching Intent or from the text
 * box, search() looks it up in the xing table through a DBHelper, and two text views show the HTML
 * intro and a line with the surname, its traditional form and its pinyin. onCreate finds the views
 * before it calls search(), because search() writes to txt_content and txt_msg. The field xing is
 * shared state: the Intent sets it once, check() overwrites it with the trimmed input, and
 * search() reads it. Each resume and pause is reported to MobclickAgent.
 */
package com.selritra.smdq;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.smdq.db.DBHelper;
import com.selritra.smdq.db.DatabaseContext;
import com.selritra.smdq.utils.Mess;
import com.selritra.smdq.utils.PinyinUtil;
import com.spreada.utils.chinese.ZHConverter;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 姓氏起源
 */
public class XsqyActivity extends Activity {

	/**
	 * Opens on the surname passed in the "xing" extra and looks it up at once. The search button
	 * looks up only input that passes check().
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_xsqy);
		mInputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);

		Intent intent = this.getIntent();
		xing = intent.getStringExtra("xing");
		edt_xing = (EditText) this.findViewById(R.id.a_xsqy_edt_xing);
		txt_msg = (TextView) this.findViewById(R.id.a_xsqy_txt_msg);
		txt_content = (TextView) this.findViewById(R.id.a_xsqy_txt_content);
		if (xing != null) {
			edt_xing.setText(xing);
		}

		// search() opens its own database from this helper on each call and closes it before
		// returning.
		dbHelper = new DBHelper(new DatabaseContext(this));

		btn_search = (Button) findViewById(R.id.a_xsqy_btn_search);
		btn_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (check()) {
					search();
				}
			}
		});

		this.btn_back = (ImageButton) findViewById(R.id.a_xsqy_btn_back);
		this.btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// This first lookup skips check(). A null xing is sent as the text "null" by String.valueOf,
		// so it falls into the not-found branch.
		search();
	}

	DBHelper dbHelper;
	Button btn_search;
	EditText edt_xing;
	TextView txt_msg;
	TextView txt_content;
	/**
	 * onCreate always reassigns this from the Intent before the first search(), so the empty
	 * default never reaches a query.
	 */
	String xing = "";
	ImageButton btn_back;
	private InputMethodManager mInputMethodManager;
	
	void search() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor;
		String sql = "select * from xing where xing=?";
		cursor = db.rawQuery(sql, new String[] { String.valueOf(xing) });
		if (cursor.moveToFirst()) {
			// The intro column is looked up by name, so its position in the table does not matter,
			// and its text is parsed as HTML before display.
			txt_content.setText(Html.fromHtml(cursor.getString(cursor
					.getColumnIndex("intro"))));

			// The parts are split by tab characters, and the traditional form and pinyin are
			// computed from xing on each call rather than read from the table.
			txt_msg.setText("姓氏： " + xing + "	繁体： "
					+ ZHConverter.convert(xing, ZHConverter.TRADITIONAL) + "	拼音： "
					+ PinyinUtil.getPinyin(xing));

		} else {
			txt_content.setText("系统没有找到此姓的资料！");
			txt_msg.setText("未查询到该姓氏的相关信息");
		}
		cursor.close();
		db.close();

		try {
			// getCurrentFocus() can return null when no view has focus; the catch then keeps the
			// exception from ending the activity, and the lookup result stays on screen.
			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only for one or two characters matched by the pattern; every other input shows
	 * a message through Mess.Show and returns false.
	 */
	private boolean check() {
		boolean b = false;
		// The trimmed input goes into xing even when validation fails, but the search button calls
		// search() only after this returns true.
		xing = edt_xing.getText().toString().trim();
		if (xing.equals("")) {
			Mess.Show("请输入姓氏");
		} else {
			// With the ^ and $ anchors, find() succeeds only when every character lies in this
			// range; an input of 3 such characters passes the pattern but then fails the length
			// test.
			Pattern pa = Pattern.compile("^[一-龥]*$");
			Matcher matcher = pa.matcher(this.xing);
			if (matcher.find()) {
				if (xing.length() > 2) {
					Mess.Show("姓氏长度不能大于于2");
				} else {
					b = true;
				}
			} else {
				Mess.Show("姓氏必须是汉字，否则无法测算");
			}

		}
		return b;
	}
	/**
	 * onResume and onPause report to MobclickAgent in matching pairs, one pair for each time the
	 * screen is shown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume( this );
	}

	@Override
	public void onPause() {
		super.onPause( );
		MobclickAgent.onPause( this );
	}
}
