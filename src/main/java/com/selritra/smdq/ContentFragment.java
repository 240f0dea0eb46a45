/*
 * Collects a name, sex, surname type and birth time, checks them and opens DetailActivity with
 * them. A DatePopupWindow returns the chosen time and whether it was entered as solar or lunar,
 * and the field shows it in the matching calendar. On submit, check validates the input and sets
 * name, then a history record is saved and the values are passed as intent extras. The static date
 * outlives the fragment and is handed back to the popup as its starting value.
 */
package com.selritra.smdq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selritra.smdq.db.HistoryDao;
import com.selritra.smdq.model.HistoryInfo;
import com.selritra.smdq.utils.EventFinish;
import com.selritra.smdq.utils.Lunar;
import com.selritra.smdq.utils.Mess;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentFragment extends Fragment {
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时");
	String name;
	ImageButton btn_menu, btn_submit;
	Button btn_not;
	TextView txt_datetime;
	RadioGroup btns_sex, btns_surname;
	MainActivity ma;
	DatePopupWindow window;
	public static Date date;
	EditText edt_name;
	HistoryDao historyDao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view_home = inflater.inflate(R.layout.f_main, null);// 首页
		btn_menu = (ImageButton) view_home
				.findViewById(R.id.f_main_btn_menu);
		txt_datetime = (TextView) view_home
				.findViewById(R.id.f_main_edt_datetime);
		btn_submit = (ImageButton) view_home
				.findViewById(R.id.f_main_btn_submit);
		btns_sex = (RadioGroup) view_home.findViewById(R.id.f_main_btns_sex);
		btns_surname = (RadioGroup) view_home
				.findViewById(R.id.f_main_btns_surname);
		edt_name = (EditText) view_home.findViewById(R.id.f_main_edt_name);
		btn_not = (Button) view_home.findViewById(R.id.f_main_btn_not);
		root = view_home;
		return view_home;
	}

	View root;

	/**
	 * Maps an hour from 0 to 23 to one of twelve two-hour branches. Hours 23 and 0 share the first
	 * entry and each later pair shares the next, so hour 3 gives the same entry as hour 4.
	 */
	String getHH(int hh) {
		String[] Zhi = { "子", "丑", "丑", "寅", "寅", "卯", "卯", "辰", "辰", "巳",
				"巳", "午", "午", "未", "未", "申", "申", "酉", "酉", "戌", "戌",
				"亥", "亥", "子" };
		return Zhi[hh];
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		historyDao = new HistoryDao(ma);
		btn_not.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ma, NotKnowActivity.class);
				startActivity(intent);
			}
		});
		window = new DatePopupWindow(ma, new EventFinish() {
			@Override
			public void onFinish(Object obj) {
				// A null result leaves date and the label unchanged.
				if (obj != null) {
					@SuppressWarnings("unchecked")
					HashMap<String, Object> map = (HashMap<String, Object>) obj;
					date = (Date) map.get("date");
					boolean isSolar = (Boolean) map.get("isSolar");
					// Only the label depends on isSolar. date holds the same Date in both cases,
					// and that Date is what gets submitted.
					if (isSolar) {
						if (date != null) {
							txt_datetime.setText("公历 " + dateFormat.format(date));
						}
					} else {
						// The lunar label joins the lunar date from Lunar, the clock hour and that
						// hour's branch from getHH.
						if (date != null) {
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(date);
							Lunar lunar = new Lunar(calendar);
							txt_datetime.setText("农历 " + lunar.toString() + "日"
									+ calendar.get(Calendar.HOUR_OF_DAY) + "点("
									+ getHH(calendar.get(Calendar.HOUR_OF_DAY))
									+ "时)");
						}
					}
				}
			}
		}, date);
		btn_menu.setOnClickListener(new View.OnClickListener() {//菜单按钮监听器
			@Override
			public void onClick(View arg0) {
				ma.showMenu();
			}
		});

		txt_datetime.setOnClickListener(new View.OnClickListener() {//选择时间
			@Override
			public void onClick(View arg0) {
				window.showAtLocation(root, Gravity.BOTTOM, 0, 0);
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// check also stores the trimmed name and ensures date is set, and the lines below
				// rely on both.
				if (check()) {
					Intent intent = new Intent(ma, DetailActivity.class);
					// Sex is stored and sent as 1 for man and 0 otherwise, and the surname flag is
					// true for a single surname.
					historyDao.insert(new HistoryInfo(name,btns_surname.getCheckedRadioButtonId() == R.id.f_main_btn_single,System.currentTimeMillis(),
							date.getTime(),
							btns_sex.getCheckedRadioButtonId() == R.id.f_main_btn_man ? 1
									: 0));
					intent.putExtra("sex",btns_sex.getCheckedRadioButtonId() == R.id.f_main_btn_man ? 1: 0);
					intent.putExtra("surname",btns_surname.getCheckedRadioButtonId() == R.id.f_main_btn_single);
					intent.putExtra("name", name);
					intent.putExtra("date", date);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ma = (MainActivity) getActivity();

	}

	@Override
	public void onResume() {
		
		super.onResume();
	}

	/**
	 * Checks run in order: a non-empty name, all characters in the common CJK ideograph range, a
	 * length that fits the surname type, then a birth date that is set and not in the future. The
	 * first failure shows a message and returns false.
	 */
	private boolean check() {
		name = edt_name.getText().toString().trim();
		if (name.equals("")) {
			Mess.Show("姓名不能为空");
			return false;
		} else {
			// The pattern is anchored at both ends and the name is non-empty, so find succeeds
			// only when every character lies in that range.
			Pattern pa = Pattern.compile("^[\u4e00-\u9fa5]*$");
			Matcher matcher = pa.matcher(name);
			if (matcher.find()) {
				// A compound surname allows 3 to 4 characters and a single surname 2 to 3, so a
				// 4-character name passes only with compound selected.
				if (btns_surname.getCheckedRadioButtonId() == R.id.f_main_btn_compound) {
					if (name.length() < 3) {
						Mess.Show("复姓时姓名长度不能小于3");
						return false;
					} else if (name.length() > 4) {
						Mess.Show("复姓时姓名长度不能大于4");
						return false;
					}
				} else {
					if (name.length() < 2) {
						Mess.Show("单姓时姓名长度不能小于2");
						return false;
					} else if (name.length() > 3) {
						Mess.Show("单姓时姓名长度不能大于3");
						return false;
					}
				}
				if (date == null) {
					Mess.Show("出生日期不能为空，请选择");
					return false;
				} else if (date.getTime() > System.currentTimeMillis()) {
					Mess.Show("出生日期不能大于当前日期");
					return false;
				}
			} else {
				Mess.Show("姓名必须是汉字，否则无法测算");
				return false;
			}
		}
		return true;
	}
}
