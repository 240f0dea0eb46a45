/*
 * Shows a name analysis for the host DetailActivity. onActivityCreated starts a thread that loads
 * a result map through XmpdService.xmcsDetail into static fields, so later instances reuse it
 * until the name or surname flag changes. The handler then runs bindData, which adds one row per
 * HanZi, fills the grid labels, and looks up texts through BayiDao and SancaiDao. bindData also
 * computes a weighted score and verdict. After that, the handler swaps the loading view for the
 * content view. onCreate must run before the thread starts, because the thread reads da.
 */
package com.selritra.smdq;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.smdq.db.BayiDao;
import com.selritra.smdq.db.SancaiDao;
import com.selritra.smdq.model.Bayi;
import com.selritra.smdq.model.HanZi;
import com.selritra.smdq.model.Sancai;
import com.selritra.smdq.service.XmpdService;
import com.selritra.smdq.utils.DensityUtil;
import com.selritra.smdq.utils.Function;
import com.selritra.smdq.utils.Logs;

import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class XmcsFragment extends Fragment {
	/**
	 * Host activity, cast in onCreate; the loader thread reads its name and issurname, and
	 * bindData uses it as the Context for new views and resources.
	 */
	DetailActivity da;
	LinearLayout lyt_name;
	TextView txt_tg,  txt_rg,txt_dg,txt_wg,txt_zg;
	TextView txt_tgjx,tgjx_msg,tgjx_detail;
	TextView txt_rgjx, rgjx_msg,rgjx_detail;
	TextView txt_dgjx, dgjx_msg,dgjx_detail;
	TextView txt_wgjx, wgjx_msg,wgjx_detail;
	TextView txt_zgjx, zgjx_msg,zgjx_detail;
	TextView txt_scpz,scpz_msg,scpz_detail;
	TextView txt_jcyx,txt_cgyx,txt_rjyx,txt_xgyx;
	TextView txt_rgas,rgas_msg,txt_dgas,dgas_msg,txt_zgas,zgas_msg,txt_wgas,wgas_msg;
	TextView txt_xmfs;
	TextView txt_zpyj;
	
	View loading,content;
	
	/**
	 * Static, so the map outlives this fragment and is shared by every instance in the process;
	 * name and issurname record which input it was built for.
	 */
	static HashMap<String, Object> data;
	/**
	 * Starts empty and only changes after a successful load, so it always describes the inputs
	 * behind the current data.
	 */
	static String name="";
	static boolean issurname=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view_home=inflater.inflate(R.layout.f_xmcs, null);
		
		// Rows for each character are added to this layout at runtime by bindData rather than
		// declared in the layout file.
		lyt_name=(LinearLayout) view_home.findViewById(R.id.f_xmcs_lyt_names); 
		
		txt_tg= (TextView) view_home.findViewById(R.id.f_xmcs_txt_tg);
		txt_rg= (TextView) view_home.findViewById(R.id.f_xmcs_txt_rg);
		txt_dg= (TextView) view_home.findViewById(R.id.f_xmcs_txt_dg); 
		txt_wg= (TextView) view_home.findViewById(R.id.f_xmcs_txt_wg); 
		txt_zg= (TextView) view_home.findViewById(R.id.f_xmcs_txt_zg); 
		
		txt_tgjx= (TextView) view_home.findViewById(R.id.f_xmcs_txt_tgjx); 
		tgjx_msg= (TextView) view_home.findViewById(R.id.f_xmcs_txt_tgjx_msg); 
		tgjx_detail= (TextView) view_home.findViewById(R.id.f_xmcs_txt_tgjx_detail); 
		
		txt_rgjx= (TextView) view_home.findViewById(R.id.f_xmcs_txt_rgjx); 
		rgjx_msg= (TextView) view_home.findViewById(R.id.f_xmcs_txt_rgjx_msg); 
		rgjx_detail= (TextView) view_home.findViewById(R.id.f_xmcs_txt_rgjx_detail); 
		
		txt_dgjx= (TextView) view_home.findViewById(R.id.f_xmcs_txt_dgjx); 
		dgjx_msg= (TextView) view_home.findViewById(R.id.f_xmcs_txt_dgjx_msg); 
		dgjx_detail= (TextView) view_home.findViewById(R.id.f_xmcs_txt_dgjx_detail);
		
		txt_wgjx= (TextView) view_home.findViewById(R.id.f_xmcs_txt_wgjx);  
		wgjx_msg= (TextView) view_home.findViewById(R.id.f_xmcs_txt_wgjx_msg); 
		wgjx_detail= (TextView) view_home.findViewById(R.id.f_xmcs_txt_wgjx_detail);
		
		txt_zgjx= (TextView) view_home.findViewById(R.id.f_xmcs_txt_zgjx); 
		zgjx_msg= (TextView) view_home.findViewById(R.id.f_xmcs_txt_zgjx_msg); 
		zgjx_detail= (TextView) view_home.findViewById(R.id.f_xmcs_txt_zgjx_detail);
		
		txt_scpz=(TextView) view_home.findViewById(R.id.f_xmcs_txt_scpz);
		scpz_msg=(TextView) view_home.findViewById(R.id.f_xmcs_txt_scpz_msg);
		scpz_detail=(TextView) view_home.findViewById(R.id.f_xmcs_txt_scpz_detail);
		
		txt_jcyx=(TextView) view_home.findViewById(R.id.f_xmcs_txt_jcyx); 
		txt_cgyx=(TextView) view_home.findViewById(R.id.f_xmcs_txt_cgyx); 
		txt_rjyx=(TextView) view_home.findViewById(R.id.f_xmcs_txt_rjyx); 
		txt_xgyx=(TextView) view_home.findViewById(R.id.f_xmcs_txt_xgyx);
		
		txt_rgas=(TextView) view_home.findViewById(R.id.f_xmcs_txt_rgas);
		rgas_msg=(TextView) view_home.findViewById(R.id.f_xmcs_txt_rgas_msg);
		
		txt_dgas=(TextView) view_home.findViewById(R.id.f_xmcs_txt_dgas);
		dgas_msg=(TextView) view_home.findViewById(R.id.f_xmcs_txt_dgas_msg);
		
		txt_zgas=(TextView) view_home.findViewById(R.id.f_xmcs_txt_zgas);
		zgas_msg=(TextView) view_home.findViewById(R.id.f_xmcs_txt_zgas_msg);
		
		txt_wgas=(TextView) view_home.findViewById(R.id.f_xmcs_txt_wgas);
		wgas_msg=(TextView) view_home.findViewById(R.id.f_xmcs_txt_wgas_msg); 
		
		txt_zpyj=(TextView) view_home.findViewById(R.id.f_xmcs_txt_zpyj);
		txt_xmfs=(TextView) view_home.findViewById(R.id.f_xmcs_txt_xmfs);
		
		// content and loading are swapped by the handler once the data is bound.
		content=view_home.findViewById(R.id.f_xmcs_content);
		loading=view_home.findViewById(R.id.f_xmcs_loading);
		
		return view_home;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreate, so da is already set when the thread reads it.
		super.onActivityCreated(savedInstanceState);
		
		new Thread(){
			public void run() {
				
				// First load in the process: nothing is cached yet, so the service is called
				// unconditionally.
				if(data==null){
					try {
						// The surname flag is passed negated to the service.
						data=XmpdService.xmcsDetail(da.name,!da.issurname);
					} catch (Exception e) {
						// On failure the method returns before name and issurname are updated. The
						// -1 message matches no case in the handler, so the loading view stays
						// shown.
						handler.sendEmptyMessage(-1);
						e.printStackTrace();
						return;
					}
				}else{
					Logs.e("name="+name+"da.name="+da.name);
					// reload only when the name or the surname flag changed
					if (!name.equals(da.name)||issurname!=da.issurname) {
						try {
							data=XmpdService.xmcsDetail(da.name, !da.issurname);
						} catch (Exception e) {
							handler.sendEmptyMessage(-1);
							e.printStackTrace();
							return;
						}
					}
				}
				// Recorded only after a load succeeds or is skipped, so a later mismatch check
				// compares against the inputs that actually produced data.
				name=da.name; 
				issurname=da.issurname;
				// Binding is posted to the handler instead of being done here, since views are
				// touched only from the handler's thread.
				handler.sendEmptyMessage(1);
			};
		}.start();
	}
	
	/**
	 * Expects data to hold the keys read below; each grid value must be an Integer, and both DAOs
	 * must return a row for each lookup, because their results are dereferenced without checks.
	 */
	private void bindData(){
		
		HanZi[]hanzi=(HanZi[]) data.get("hanzi");
		int padding=DensityUtil.dip2px(da, 3);
		int small_txt_color=da.getResources().getColor(R.color.content_msg);
		float text_size=16.0f;
		
		
		// Each row holds five equal-weight cells (getJt in red, then getHt, getPy, getBh, getWx in
		// the message colour); rows are appended, so binding twice on one view repeats them.
		for (HanZi han : hanzi) {
			LinearLayout item=new LinearLayout(da);
			// One params object is shared by all five cells; its fixed width of 50 pixels is
			// divided out by weight 1 each.
			LinearLayout.LayoutParams itemlp=new LinearLayout.LayoutParams(50 ,LayoutParams.WRAP_CONTENT);
			itemlp.weight=1;
			
			TextView t1=new TextView(da);
			t1.setGravity(Gravity.CENTER);
			t1.setTextColor(Color.RED);
			t1.setTextSize(text_size);
			t1.setPadding(padding, padding, padding, padding);
			t1.setText(han.getJt());
			t1.setLayoutParams(itemlp);
			item.addView(t1);
			
			TextView t2=new TextView(da);
			t2.setGravity(Gravity.CENTER);
			t2.setTextColor(small_txt_color);
			t2.setTextSize(text_size);
			t2.setPadding(padding, padding, padding, padding);
			t2.setText(han.getHt());
			t2.setLayoutParams(itemlp);
			item.addView(t2);
			
			TextView t3=new TextView(da);
			t3.setGravity(Gravity.CENTER);
			t3.setTextColor(small_txt_color);
			t3.setTextSize(text_size);
			t3.setPadding(padding, padding, padding, padding);
			t3.setText(han.getPy());
			t3.setLayoutParams(itemlp);
			item.addView(t3);
			
			TextView t4=new TextView(da);
			t4.setGravity(Gravity.CENTER);
			t4.setTextColor(small_txt_color);
			t4.setTextSize(text_size);
			t4.setPadding(padding, padding, padding, padding);
			t4.setText(han.getBh()+"");
			t4.setLayoutParams(itemlp);
			item.addView(t4);
			
			TextView t5=new TextView(da);
			t5.setGravity(Gravity.CENTER);
			t5.setTextColor(small_txt_color);
			t5.setTextSize(text_size);
			t5.setPadding(padding, padding, padding, padding);
			t5.setText(han.getWx());
			t5.setLayoutParams(itemlp);
			item.addView(t5);
			
			LinearLayout.LayoutParams vitemlp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,LayoutParams.WRAP_CONTENT);
			item.setLayoutParams(vitemlp);
			lyt_name.addView(item);
		}
		
		txt_tg.setText("天格->"+data.get("tiange")+"("+data.get("tgwx")+")");
		txt_rg.setText("人格->"+data.get("renge")+"("+data.get("rgwx")+")");
		txt_dg.setText("地格->"+data.get("dige")+"("+data.get("dgwx")+")");
		txt_zg.setText("总格->"+data.get("zongge")+"("+data.get("zgwx")+")");
		txt_wg.setText("外格->"+data.get("waige")+"("+data.get("wgwx")+")");
		
		BayiDao bdao=new BayiDao(da);
		// The grid number is the key for the Bayi lookup; the same pattern repeats for each grid
		// below.
		Bayi b=bdao.query( (Integer) data.get("tiange"));
		txt_tgjx.setText("天格"+data.get("tiange")+"的解析");
		tgjx_msg.setText(b.getYy()+"("+b.getJx()+")");
		tgjx_detail.setText(Html.fromHtml(b.getContent()));
		
		b=bdao.query( (Integer) data.get("renge"));
		txt_rgjx.setText(Html.fromHtml("人格"+data.get("renge")+"的解析"));
		rgjx_msg.setText(b.getYy()+"("+b.getJx()+")");
		rgjx_detail.setText(Html.fromHtml(b.getContent()));
		
		b=bdao.query( (Integer) data.get("dige"));
		txt_dgjx.setText(Html.fromHtml("地格"+data.get("dige")+"的解析"));
		dgjx_msg.setText(b.getYy()+"("+b.getJx()+")");
		dgjx_detail.setText(Html.fromHtml(b.getContent()));
		
		b=bdao.query( (Integer) data.get("zongge"));
		txt_zgjx.setText(Html.fromHtml("总格"+data.get("zongge")+"的解析"));
		zgjx_msg.setText(b.getYy()+"("+b.getJx()+")");
		zgjx_detail.setText(Html.fromHtml(b.getContent()));
		
		b=bdao.query( (Integer) data.get("waige"));
		txt_wgjx.setText(Html.fromHtml("外格"+data.get("waige")+"的解析"));
		wgjx_msg.setText(b.getYy()+"("+b.getJx()+")");
		wgjx_detail.setText(Html.fromHtml(b.getContent()));
		
		SancaiDao sdao=new SancaiDao(App.context);
		// Key is the three wx strings joined in order tg, rg, dg; the same string is shown to the
		// user on the next line.
		Sancai s= sdao.query( data.get("tgwx").toString()+data.get("rgwx").toString()+data.get("dgwx").toString());
		txt_scpz.setText("您的姓名三才配置为："+data.get("tgwx").toString()+data.get("rgwx").toString()+data.get("dgwx").toString()+"。它具有如下数理诱导力，据此会对人生产生一定的影响。");
		scpz_msg.setText(s.getYy()+"("+s.getJx()+")");
		scpz_detail.setText(Html.fromHtml(s.getContent()));
		
		txt_jcyx.setText(s.getJcy()+s.getJx1());
		txt_cgyx.setText(s.getCgy()+s.getJx1());
		txt_rjyx.setText(s.getRjgx()+s.getJx3());
		txt_xgyx.setText(s.getXg());
		
		txt_rgas.setText("人格"+data.get("renge")+"有以下数理暗示");
		rgas_msg.setText(Html.fromHtml(data.get("rgas").toString()));
		
		txt_dgas.setText("地格"+data.get("dige")+"有以下数理暗示");
		dgas_msg.setText(Html.fromHtml(data.get("dgas").toString()));
		
		txt_zgas.setText("总格"+data.get("zongge")+"有以下数理暗示");
		zgas_msg.setText(Html.fromHtml(data.get("zgas").toString()));
		
		txt_wgas.setText("外格"+data.get("waige")+"有以下数理暗示");
		wgas_msg.setText(Html.fromHtml(data.get("wgas").toString()));
		
		// weighted score of the five grids and the three-talent configuration
		double pf=0.0;
		// Outer grids count a tenth, the three inner grids fully, and the Sancai terms a quarter.
		// Example: if getpf gave 10 for every string, the sum is 1+10+10+10+1 plus four terms at
		// 2.5 each, so 42. Adding the base of 50 gives 92.
		pf+=Function.getpf(data.get("tgjx").toString())/10.0;
		pf+=Function.getpf(data.get("rgjx").toString());
		pf+=Function.getpf(data.get("dgjx").toString());
		pf+=Function.getpf(data.get("zgjx").toString());
		pf+=Function.getpf(data.get("wgjx").toString())/10.0;
		pf+=Function.getpf(s.getJx())/4.0;
		pf+=Function.getpf(s.getJx1())/4.0;
		pf+=Function.getpf(s.getJx1())/4.0;
		pf+=Function.getpf(s.getJx3())/4.0;
		
		// A zongge value above 60 costs five points before the base is added.
		if ( (Integer) data.get("zongge")>60) {
			pf-=5;
		} 
		
		// The base of 50 lifts the weighted sum into the band scale checked below.
		pf+=50;
		
		// Bands are half-open: 75 falls in [70,80) and gets the third verdict; 90 or more gets the
		// last.
		if (pf<60) {
			txt_zpyj.setText("你的名字可能不是很好。强烈建议你换个名字试试，也许人生会因此而改变的。");
		}else if (pf<70) {
			txt_zpyj.setText("你的名字可能不太理想，要想赢得成功，必须比别人付出更多的艰辛和汗水。如果有条件，改个名字也未尝不可。");
		}else if (pf<80) {
			txt_zpyj.setText("你的名字一般。虽然人生路途中会遇到一些困难，但只要努力，还是会有很多收获的。如果有条件，改个名字也未尝不可。");
		}else if (pf<90) {
			txt_zpyj.setText("你的名字取得不错，如果与命理搭配得当，相信它会助你一生顺利的，祝你好运！");
		}else {
			txt_zpyj.setText("你的名字取得非常棒，如果与命理搭配得当，成功与惊喜将会伴随你的一生。但千万注意不要失去上进心。");
		}
		// pf is a double, so it prints with a decimal part, for example 92.0.
		txt_xmfs.setText("姓名五格评分："+pf+"分");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is cast directly, so this fragment can only be hosted by DetailActivity.
		da=(DetailActivity) getActivity();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * The handler is bound to the looper of the thread that constructs the fragment, so bindData
	 * runs there rather than on the loader thread.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				bindData();
				
				// Both checks make the swap one-way: loading becomes GONE and content VISIBLE,
				// whatever state the layout starts in.
				if (loading.getVisibility()==View.VISIBLE) {
					loading.setVisibility(View.GONE);
				}
				if (content.getVisibility()==View.GONE) {
					content.setVisibility(View.VISIBLE);
				}
				
				break;

			}
		};
	};

}
