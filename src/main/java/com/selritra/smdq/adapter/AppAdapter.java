/*
 * Binds a list of AppInfo entries to rows of the d_app_list layout, each with an icon, a name, an
 * optional message and a download button. getView reuses recycled rows through a ViewHolder kept
 * in the row's tag, so the findViewById calls run only when a row is first inflated. The icon is
 * loaded through AsyncImageLoader. The button opens the entry's download address with an
 * ACTION_VIEW Intent started from the adapter's context.
 */
package com.selritra.smdq.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.smdq.R;
import com.selritra.smdq.asyncimage.AsyncImageLoader;
import com.selritra.smdq.model.AppInfo;

import java.util.List;

public class AppAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AppInfo> list;
	private Context context;
	/**
	 * The list is kept by reference, and getCount and getView read it directly, so changes to it
	 * show up once notifyDataSetChanged is called.
	 */
	public AppAdapter(Context context, List<AppInfo> list) {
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

	/**
	 * The position serves as the id, so an id follows a slot in the list and not a particular
	 * entry.
	 */
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		ImageView img_pic;
		ImageButton btn_download;
		TextView txt_title;
		TextView txt_msg;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final AppInfo info = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.d_app_list, null);
			holder.img_pic = (ImageView) convertView
					.findViewById(R.id.d_app_img_pic);
			holder.txt_title = (TextView) convertView
					.findViewById(R.id.d_app_txt_name);
			holder.btn_download = (ImageButton) convertView
					.findViewById(R.id.d_app_img_download);
			holder.txt_msg = (TextView) convertView
					.findViewById(R.id.d_app_txt_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AsyncImageLoader.show(holder.img_pic, info.getIcon());
		holder.txt_title.setText(info.getName());
		// A new listener is set on every bind, so a recycled row's button opens the entry it now
		// shows and not the one it showed before.
		holder.btn_download.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 Intent viewIntent = new
						 Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownload()));
				 context.startActivity(viewIntent);
			}
		});
		// A null message clears the reused row's earlier text.
		if (info.getMsg() != null) {
			holder.txt_msg.setText(info.getMsg());
		} else {
			holder.txt_msg.setText("");
		}
		return convertView;
	}

	public void loadMore(List<AppInfo> list) {
		notifyDataSetChanged();
	}

}
