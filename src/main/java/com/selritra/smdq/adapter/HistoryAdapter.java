/*
 * Binds HistoryInfo records to rows of the d_history_list layout, showing the name, the sex, the
 * birthday to the hour and the time of the reading to the minute. Like the app list, it keeps a
 * ViewHolder in the row's tag when a row is first inflated and takes it back out when the row is
 * reused.
 */
package com.selritra.smdq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selritra.smdq.R;
import com.selritra.smdq.model.AppInfo;
import com.selritra.smdq.model.HistoryInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HistoryInfo> list;
	private Context context;
	/**
	 * Both formats use the device's default locale and time zone, and the millisecond values from
	 * HistoryInfo are wrapped in Date before formatting.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时");
	SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");

	public HistoryAdapter(Context context, List<HistoryInfo> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		TextView txt_name;
		TextView txt_sex;
		TextView txt_msg;
		TextView txt_birthday;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		HistoryInfo info = list.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.d_history_list, null);
			holder.txt_birthday = (TextView) view
					.findViewById(R.id.d_history_txt_birthday);
			holder.txt_name = (TextView) view
					.findViewById(R.id.d_history_txt_name);
			holder.txt_sex = (TextView) view
					.findViewById(R.id.d_history_txt_sex);
			holder.txt_msg = (TextView) view
					.findViewById(R.id.d_history_txt_msg);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Example: a birthday of 0 ms prints the epoch in local time, which at UTC+8 is
		// 1970年01月01日08时.
		holder.txt_birthday.setText("生日:"
				+ dateFormat.format(new Date(info.getBirthday())));
		holder.txt_msg.setText("测算时间:"
				+ dateFormat1.format(new Date(info.getDate())));

		holder.txt_name.setText(info.getName());
		// Only a sex value of 1 shows 男; 0, 2 or any other value shows 女.
		holder.txt_sex.setText("性别:" + (info.getSex() == 1 ? "男" : "女"));
		return view;
	}

	public void loadMore(List<AppInfo> list) {
		notifyDataSetChanged();
	}
}
