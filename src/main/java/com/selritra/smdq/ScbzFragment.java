/*
 * Builds one detail page of a birth-chart reading from values already computed on the hosting
 * DetailActivity. onCreate stores that activity, and onCreateView inflates the layout and fills
 * the fixed grid of solar date, lunar date, stem-branch pairs, element pairs and layin strings.
 * onActivityCreated fills the rest. There, init first tallies the five element characters across
 * the eight pillar values, then several DAOs are queried with pillar values and lunar fields, and
 * their text, often HTML, is set on the views. Call order matters: detailActivity must be set
 * before onCreateView reads it, and init must run before the summary line reads its counts.
 */
package com.selritra.smdq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.smdq.db.QtbjDao;
import com.selritra.smdq.db.RgnmDao;
import com.selritra.smdq.db.RysmnDao;
import com.selritra.smdq.db.SjrsDao;
import com.selritra.smdq.db.SmtfDao;
import com.selritra.smdq.db.SxgxDao;
import com.selritra.smdq.db.WhDao;
import com.selritra.smdq.model.Rgnm;
import com.selritra.smdq.model.Rysmn;
import com.selritra.smdq.model.Smtf;
import com.selritra.smdq.model.Wh;
import com.selritra.smdq.utils.Function;
import com.selritra.smdq.utils.Logs;

public class ScbzFragment extends Fragment {
	/**
	 * Host activity, cast in onCreate; every date and pillar value shown here is read from its
	 * fields, so it must be set before onCreateView runs.
	 */
	DetailActivity detailActivity;

	TextView txt_siji, txt_qtbj, txt_sxgx, txt_rgxx, txt_rgzcc, txt_rgzfx,
			txt_wxkzyj, txt_wxzx, txt_wxbw, txt_wxsy, txt_smth, txt_bzwxgs,
			month_title, month_content, day_title, day_content, time_title,
			time_content;

	// 五行
	private String bzwh;

	/**
	 * Tallies filled by init, in the order of its switch: 金, 木, 水, 火, 土.
	 */
	private int wnum1, wnum2, wnum3, wnum4, wnum5;
	// 主五行
	private String mainw = "";
	// 缺五行
	private String mainq = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view_home = inflater.inflate(R.layout.f_scbz, null);

		txt_siji = (TextView) view_home.findViewById(R.id.f_scbz_txt_sijiys);
		txt_qtbj = (TextView) view_home.findViewById(R.id.f_scbz_txt_qtbj);

		txt_sxgx = (TextView) view_home.findViewById(R.id.f_scbz_txt_sxgx);

		txt_rgxx = (TextView) view_home.findViewById(R.id.f_scbz_txt_rgxx);
		txt_rgzcc = (TextView) view_home.findViewById(R.id.f_scbz_txt_rgzcc);
		txt_rgzfx = (TextView) view_home.findViewById(R.id.f_scbz_txt_rgzfx);

		txt_wxkzyj = (TextView) view_home.findViewById(R.id.f_scbz_txt_wxkzyj);
		txt_wxzx = (TextView) view_home.findViewById(R.id.f_scbz_txt_wxzx);
		txt_wxbw = (TextView) view_home.findViewById(R.id.f_scbz_txt_wxbw);
		txt_wxsy = (TextView) view_home.findViewById(R.id.f_scbz_txt_wxsy);

		txt_smth = (TextView) view_home.findViewById(R.id.f_scbz_txt_smth);

		month_title = (TextView) view_home
				.findViewById(R.id.f_scbz_txt_month_title);
		month_content = (TextView) view_home
				.findViewById(R.id.f_scbz_txt_month_content);
		day_title = (TextView) view_home
				.findViewById(R.id.f_scbz_txt_day_title);
		day_content = (TextView) view_home
				.findViewById(R.id.f_scbz_txt_day_content);
		time_title = (TextView) view_home
				.findViewById(R.id.f_scbz_txt_time_title);
		time_content = (TextView) view_home
				.findViewById(R.id.f_scbz_txt_time_content);

		((TextView) view_home.findViewById(R.id.f_scbz_txt_gong1))
				.setText(detailActivity.year + "年");
		((TextView) view_home.findViewById(R.id.f_scbz_txt_gong2))
				.setText(detailActivity.month + "月");
		((TextView) view_home.findViewById(R.id.f_scbz_txt_gong3))
				.setText(detailActivity.day + "日");
		((TextView) view_home.findViewById(R.id.f_scbz_txt_gong4))
				.setText(detailActivity.time + "点");

		((TextView) view_home.findViewById(R.id.f_scbz_txt_nong1))
				.setText(detailActivity.lunar.cyclical() + "年");
		((TextView) view_home.findViewById(R.id.f_scbz_txt_nong2))
				.setText(detailActivity.lunar.getYue() + "月");
		((TextView) view_home.findViewById(R.id.f_scbz_txt_nong3))
				.setText(detailActivity.lunar.getRi());
		((TextView) view_home.findViewById(R.id.f_scbz_txt_nong4))
				.setText(detailActivity.hh2 + "时");

		((TextView) view_home.findViewById(R.id.f_scbz_txt_bazi1))
				.setText(detailActivity.ygz);
		((TextView) view_home.findViewById(R.id.f_scbz_txt_bazi2))
				.setText(detailActivity.mgz);
		((TextView) view_home.findViewById(R.id.f_scbz_txt_bazi3))
				.setText(detailActivity.dgz);
		((TextView) view_home.findViewById(R.id.f_scbz_txt_bazi4))
				.setText(detailActivity.tgz);

		((TextView) view_home.findViewById(R.id.f_scbz_txt_wux1))
				.setText(Function.tgdzwh(detailActivity.yg1)
						+ Function.tgdzwh(detailActivity.yz1));
		((TextView) view_home.findViewById(R.id.f_scbz_txt_wux2))
				.setText(Function.tgdzwh(detailActivity.mg1)
						+ Function.tgdzwh(detailActivity.mz1));
		((TextView) view_home.findViewById(R.id.f_scbz_txt_wux3))
				.setText(Function.tgdzwh(detailActivity.dg1)
						+ Function.tgdzwh(detailActivity.dz1));
		((TextView) view_home.findViewById(R.id.f_scbz_txt_wux4))
				.setText(Function.tgdzwh(detailActivity.tg1)
						+ Function.tgdzwh(detailActivity.tz1));

		((TextView) view_home.findViewById(R.id.f_scbz_txt_nayin1))
				.setText(Function.layin(detailActivity, detailActivity.ygz));
		((TextView) view_home.findViewById(R.id.f_scbz_txt_nayin2))
				.setText(Function.layin(detailActivity, detailActivity.mgz));
		((TextView) view_home.findViewById(R.id.f_scbz_txt_nayin3))
				.setText(Function.layin(detailActivity, detailActivity.dgz));
		((TextView) view_home.findViewById(R.id.f_scbz_txt_nayin4))
				.setText(Function.layin(detailActivity, detailActivity.tgz));

		// Only looked up here; its text is set in onActivityCreated once init has produced the
		// counts it shows.
		txt_bzwxgs = (TextView) view_home.findViewById(R.id.f_scbz_txt_bzwxgs);

		return view_home;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// init must come first, because the summary text below reads wnum1 to wnum5, mainw and
		// mainq.
		init();

		// The Wh row is keyed by the day stem's element and is reused further down for the four
		// element-advice views, so this one query serves both.
		WhDao whdao = new WhDao(detailActivity);
		Wh wh = whdao.query(Function.tgdzwh(detailActivity.dg1));
		// Html.fromHtml renders the font color and the <strong> tags that init put into mainw and
		// mainq. The element phrase appears only when init found both an element with three or
		// more hits and one with none; otherwise that part is the empty string.
		txt_bzwxgs.setText(Html.fromHtml("八字五行个数 : <font color=\"#848484\">"
				+ wnum1 + "个金，" + wnum2 + "个木，" + wnum3 + "个水，" + wnum4
				+ "个火，" + wnum5 + "个土<br>本命属" + detailActivity.lunar.animalsYear()
				+ "，" + Function.layin(detailActivity, detailActivity.ygz)
				+ "命。"
				+ ((!mainw.equals("") && !mainq.equals("")) ? "五行" + mainw
						+ mainq : "") + "日主天干为"
				+ Function.tgdzwh(detailActivity.dg1) + "，生于"
				+ Function.siji(detailActivity.month) + "季。（同类" + wh.getTnwh()
				+ "；异类" + wh.getYnwh() + ")</font>"));

		// Looks up the text by the day-stem element and the season that Function.siji derives from
		// the solar month.
		SjrsDao sjrsdao = new SjrsDao(detailActivity);
		txt_siji.setText("日主天干"
				+ Function.tgdzwh(detailActivity.dg1)
				+ "生于"
				+ Function.siji(detailActivity.month)
				+ "季"
				+ sjrsdao
						.query(Function.tgdzwh(detailActivity.dg1),
								Function.siji(detailActivity.month)).getSjrs());

		// Keyed by the raw day stem and month branch, not by their elements, while the label still
		// shows the stem's element.
		QtbjDao qtbjdao = new QtbjDao(detailActivity);
		txt_qtbj.setText(detailActivity.dg1
				+ Function.tgdzwh(detailActivity.dg1) + "生于"
				+ detailActivity.mz1
				+ "月，"
				+ qtbjdao.query(detailActivity.dg1, detailActivity.mz1)
						.getContent());

		SxgxDao sxgxdao = new SxgxDao(detailActivity);
		txt_sxgx.setText(Html.fromHtml("根据分析,您的生肖为“"
				+ detailActivity.lunar.animalsYear() + "”<br>"
				+ sxgxdao.query(detailActivity.lunar.animalsYear()).getSxgx()));

		// One row keyed by the whole day pillar feeds three views.
		RgnmDao rgdao = new RgnmDao(detailActivity);
		Rgnm rgnm = rgdao.query(detailActivity.dgz);
		txt_rgxx.setText(rgnm.getRgxx());
		txt_rgzcc.setText(rgnm.getRgcz());
		txt_rgzfx.setText(rgnm.getRgzfx());

		txt_wxkzyj.setText(Html.fromHtml(wh.getSkzhyj()));
		txt_wxzx.setText(Html.fromHtml(wh.getWhzx()));
		txt_wxbw.setText(Html.fromHtml(wh.getSzwh()));
		txt_wxsy.setText(Html.fromHtml(wh.getHyhw()));

		// Keyed by day pillar plus hour pillar; the two result fields are shown on separate lines.
		SmtfDao smtfdao = new SmtfDao(detailActivity);
		Smtf smtf = smtfdao.query(detailActivity.dgz, detailActivity.tgz);
		txt_smth.setText(smtf.getTf1() + "\n" + smtf.getTf2());

		// 生月人xing
		month_title
				.setText(detailActivity.lunar.getYue() + "月生");
		// Logs the lunar month, then whether the lookup result and the content view are null, to
		// trace this lookup.
		Logs.e(detailActivity.lunar.getYue());
		Rysmn rysmn_m = new RysmnDao(detailActivity).query(detailActivity.lunar.getYue());
		Logs.e("rysmn_m"+(rysmn_m==null)+"month_content"+(month_content==null));
		month_content.setText(Html.fromHtml(rysmn_m.getMingmi()));

		// 生日人xing
		day_title.setText(detailActivity.lunar.getRi() + "日生");
		// Day and hour use their own query methods, queryr and queryh, keyed by the lunar day text
		// and by hh2.
		Rysmn rysmn_d = new RysmnDao(detailActivity).queryr(detailActivity.lunar.getRi());
		day_content.setText(Html.fromHtml(rysmn_d.getMingmi()));

		// 生时人xing
		time_title.setText(detailActivity.hh2 + "时生");
		Rysmn rysmn_t = new RysmnDao(detailActivity).queryh(detailActivity.hh2);
		// A null hour row leaves the view empty instead of throwing.
		time_content.setText(Html.fromHtml(rysmn_t == null ? "" : rysmn_t
				.getMingmi()));
	}

	/**
	 * Concatenates the element strings of all eight year, month, day and hour stems and branches,
	 * then counts each of the five element characters; any character matching no case is skipped.
	 */
	void init() {
		// 五行
		bzwh = Function.tgdzwh(detailActivity.yg1)
				+ Function.tgdzwh(detailActivity.yz1)
				+ Function.tgdzwh(detailActivity.mg1)
				+ Function.tgdzwh(detailActivity.mz1)
				+ Function.tgdzwh(detailActivity.dg1)
				+ Function.tgdzwh(detailActivity.dz1)
				+ Function.tgdzwh(detailActivity.tg1)
				+ Function.tgdzwh(detailActivity.tz1);

		// Reset so a repeated call starts from zero rather than adding to earlier counts.
		wnum1 = wnum2 = wnum3 = wnum4 = wnum5 = 0;
		for (int i = 0; i < bzwh.length(); i++) {
			char wx = bzwh.charAt(i);
			switch (wx) {
			case '金':
				wnum1++;
				break;
			case '木':
				wnum2++;
				break;
			case '水':
				wnum3++;
				break;
			case '火':
				wnum4++;
				break;
			case '土':
				wnum5++;
				break;
			}
		}

		// Example: counts 金3, 木2, 水0, 火2, 土1 give mainw "<strong>金</strong>旺" and mainq
		// "缺<strong>水</strong>". Counts of 1 or 2 add nothing, and several elements can append one
		// after another in 金木水火土 order.
		mainw = "";
		mainq = "";

		if (wnum1 >= 3) {
			mainw += "<strong>金</strong>旺";
		}
		if (wnum1 == 0) {
			mainq += "缺<strong>金</strong>";
		}

		if (wnum2 >= 3) {
			mainw += "<strong>木</strong>旺";
		}
		if (wnum2 == 0) {
			mainq += "缺<strong>木</strong>";
		}

		if (wnum3 >= 3) {
			mainw += "<strong>水</strong>旺";
		}
		if (wnum3 == 0) {
			mainq += "缺<strong>水</strong>";
		}

		if (wnum4 >= 3) {
			mainw += "<strong>火</strong>旺";
		}
		if (wnum4 == 0) {
			mainq += "缺<strong>火</strong>";
		}

		if (wnum5 >= 3) {
			mainw += "<strong>土</strong>旺";
		}
		if (wnum5 == 0) {
			mainq += "缺<strong>土</strong>";
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before onCreateView, so the field is ready when the layout is filled; hosting this
		// fragment in any other activity makes the cast throw ClassCastException.
		detailActivity = (DetailActivity) getActivity();
	}

	@Override
	public void onResume() {
		// Does nothing beyond the superclass call.
		super.onResume();
	}

}
