/*
 * Computes a weight from the birth data held by DetailActivity and shows the matching text. Four
 * lookups, by year, lunar month, lunar day and time, each give a weight string. Their sum, times
 * ten and rounded, keys a final lookup whose HTML content and intro fill the text views.
 */
package com.selritra.smdq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.smdq.db.Chenggu1Dao;
import com.selritra.smdq.db.Chenggu2Dao;
import com.selritra.smdq.db.Chenggu3Dao;
import com.selritra.smdq.db.Chenggu4Dao;
import com.selritra.smdq.db.ChengguDao;
import com.selritra.smdq.model.Chenggu;
import com.selritra.smdq.model.Chenggu1;
import com.selritra.smdq.model.Chenggu2;
import com.selritra.smdq.model.Chenggu3;
import com.selritra.smdq.model.Chenggu4;

import java.text.DecimalFormat;

public class CglmFragment extends Fragment {
	DetailActivity da;
	TextView txt_gz, txt_shi, txt_msjs;
	String str_qzdy = "", str_xgfx = "", str_mzjp = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view_home = inflater.inflate(R.layout.f_cglm, null);
		txt_gz = (TextView) view_home.findViewById(R.id.f_cglm_txt_gz);
		txt_shi = (TextView) view_home.findViewById(R.id.f_cglm_txt_shi);
		txt_msjs = (TextView) view_home.findViewById(R.id.f_cglm_txt_msjs);
		return view_home;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// da must be set in onCreate before this runs, and every lookup must find a row whose
		// weight parses as a number.
		Chenggu1 chenggu1 = new Chenggu1Dao(da).query(da.year + "");
		Chenggu2 chenggu2 = new Chenggu2Dao(da).query(da.lunar.getYue());
		Chenggu3 chenggu3 = new Chenggu3Dao(da).query(da.lunar
				.getRi());
		Chenggu4 chenggu4 = new Chenggu4Dao(da).query(da.time
				+ "");
		double weight = Double.parseDouble(chenggu1.getWeight())
				+ Double.parseDouble(chenggu2.getWeight())
				+ Double.parseDouble(chenggu3.getWeight())
				+ Double.parseDouble(chenggu4.getWeight());
		// Rounding absorbs floating error: parts summing to 4.3 can give 42.999… after multiplying
		// by 10, which still rounds to key 43.
		Chenggu chenggu = new ChengguDao(da).query(Math.round(weight*10)
				+ "");
		// Shows one decimal, matching the tenths precision of the lookup key.
		DecimalFormat df=new DecimalFormat(".#");
		txt_gz.setText("亲爱的" + da.name + ",根据您的生辰八字,经过测算，您的骨重为："
				+ df.format(weight) + " 两 命书如下(仅供参考)：");
		txt_shi.setText(Html.fromHtml(chenggu.getContent()));
		txt_msjs.setText(Html.fromHtml(chenggu.getIntro()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		da = (DetailActivity) getActivity();
	}

	@Override
	public void onResume() {
		
		super.onResume();
	}
}
