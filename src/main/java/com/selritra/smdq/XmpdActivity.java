/*
 * Shows how well two names pair up. It reads each person's name, sex and surname flag from the
 * launching Intent and asks XmpdService.xmcsBase for a result map per name. Each map is rendered
 * as one row per character, five grid lines and an analysis text. The graded entries of the two
 * maps are then compared through Function.getpf into one rounded score, and a verdict message is
 * picked by score band. All of this runs once, from onCreate, after the views are bound.
 */
package com.selritra.smdq;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.smdq.model.HanZi;
import com.selritra.smdq.service.XmpdService;
import com.selritra.smdq.utils.DensityUtil;
import com.selritra.smdq.utils.Function;
import com.selritra.smdq.utils.Logs;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class XmpdActivity extends Activity {
	
	/**
	 * Containers that receive one generated row per character of the first and second name.
	 */
	LinearLayout lyt_name1,lyt_name2;
	TextView txt_msg1,txt_msg2,txt_content1,txt_content2;
	ImageButton btn_back;
	TextView txt_tiange1,txt_renge1,txt_dige1,txt_waige1,txt_zongge1;
	TextView txt_tiange2,txt_renge2,txt_dige2,txt_waige2,txt_zongge2;
	TextView txt_yfzs,yfzs_msg;
	
	/**
	 * Filled from Intent extras in onCreate; XmpdFragment sets fx1 and fx2 to true only when its
	 * compound-surname button is checked.
	 */
	String name1,name2;
	int sex1,sex2;
	boolean fx1,fx2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_xmpd);
		
		// Missing extras fall back to sex1 1, sex2 0 and false flags; a missing name arrives as
		// null and is passed as is to xmcsBase.
		name1=getIntent().getStringExtra("name1");
		sex1=getIntent().getIntExtra("sex1", 1);
		fx1=getIntent().getBooleanExtra("fx1", false);
		name2=getIntent().getStringExtra("name2");
		sex2=getIntent().getIntExtra("sex2", 0);
		fx2=getIntent().getBooleanExtra("fx2", false);
		
		lyt_name1=(LinearLayout) findViewById(R.id.a_xmpd_lyt_names1);
		lyt_name2=(LinearLayout) findViewById(R.id.a_xmpd_lyt_names2);
		txt_msg1=(TextView) findViewById(R.id.a_xmpd_txt_msg1);
		txt_msg2=(TextView) findViewById(R.id.a_xmpd_txt_msg2);
		txt_content1=(TextView) findViewById(R.id.a_xmpd_txt_content1);
		txt_content2=(TextView) findViewById(R.id.a_xmpd_txt_content2);
		
		btn_back=(ImageButton) findViewById(R.id.a_xmpd_btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XmpdActivity.this.finish();
			}
		});
		
		txt_tiange1=(TextView) findViewById(R.id.a_xmpd_txt_tg1);
		txt_renge1=(TextView) findViewById(R.id.a_xmpd_txt_rg1);
		txt_dige1=(TextView) findViewById(R.id.a_xmpd_txt_dg1);
		txt_waige1=(TextView) findViewById(R.id.a_xmpd_txt_wg1);
		txt_zongge1=(TextView) findViewById(R.id.a_xmpd_txt_zg1);
		
		txt_tiange2=(TextView) findViewById(R.id.a_xmpd_txt_tg2);
		txt_renge2=(TextView) findViewById(R.id.a_xmpd_txt_rg2);
		txt_dige2=(TextView) findViewById(R.id.a_xmpd_txt_dg2);
		txt_waige2=(TextView) findViewById(R.id.a_xmpd_txt_wg2);
		txt_zongge2=(TextView) findViewById(R.id.a_xmpd_txt_zg2);
		
		txt_yfzs=(TextView) findViewById(R.id.a_xmpd_txt_yfzs);
		yfzs_msg=(TextView) findViewById(R.id.a_xmpd_txt_yfzs_msg);
		
		// init must come last, since it writes into every view bound above.
		init();
	}
	
	/**
	 * Each map from xmcsBase must hold a HanZi[] under "hanzi", a value, a wx entry and a jx entry
	 * for each of the five grids, and "gxfx"; gxfx and the jx entries are read with toString(), so
	 * a missing one throws NullPointerException.
	 */
	void init(){

		Logs.e("name1="+name1);
		HashMap<String, Object> map1=XmpdService.xmcsBase(name1, fx1);
		HashMap<String, Object> map2=XmpdService.xmcsBase(name2, fx2);

		HanZi[] hzs=(HanZi[]) map1.get("hanzi");
		LinearLayout lyt;
		TextView txt;
		// 3dp of padding converted to pixels for the screen density, shared by every generated
		// cell.
		int p=DensityUtil.dip2px(this, 3);
		int cs=getResources().getColor(R.color.content_msg);
		float fontsize=16;
		
		txt_msg1.setText("姓名："+name1+" 性别："+(sex1==1?"男":"女")+" ");
		
		// One horizontal row per character with five cells: getJt in red, then getHt, getPy, getBh
		// and getWx in the content_msg color.
		for (HanZi hanZi : hzs) {
			
			lyt=new LinearLayout(this);
			// A fresh params object per row, shared by its five cells; width 50 with weight 1
			// makes the cells split the row's spare width evenly.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(50, LayoutParams.WRAP_CONTENT);
			params.weight=1;
			
			txt=new TextView(this);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(Color.RED);
			txt.setTextSize(fontsize);
			txt.setPadding(p, p, p, p);
			txt.setText(hanZi.getJt());
			txt.setLayoutParams(params);
			
			lyt.addView(txt);
			
			txt=new TextView(this);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(cs);
			txt.setTextSize(fontsize);
			txt.setPadding(p, p, p, p);
			txt.setText(hanZi.getHt());
			txt.setLayoutParams(params);
			
			lyt.addView(txt);
			
			txt=new TextView(this);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(cs);
			txt.setTextSize(fontsize);
			txt.setPadding(p, p, p, p);
			txt.setText(hanZi.getPy());
			txt.setLayoutParams(params);
			
			lyt.addView(txt);
			
			txt=new TextView(this);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(cs);
			txt.setTextSize(fontsize);
			txt.setPadding(p, p, p, p);
			// Concatenating with an empty string makes setText take a CharSequence; passing the
			// int alone would pick the overload that treats it as a string resource id.
			txt.setText(hanZi.getBh()+"");
			txt.setLayoutParams(params);
			
			lyt.addView(txt);
			
			txt=new TextView(this);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(cs);
			txt.setTextSize(fontsize);
			txt.setPadding(p, p, p, p);
			txt.setText(hanZi.getWx());
			txt.setLayoutParams(params);
			
			lyt.addView(txt);
			
			// The row fills the parent's width so the weighted cells have room to share.
			LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lyt.setLayoutParams(params2);
			
			lyt_name1.addView(lyt);
		}
		
		// Each grid line reads as label, value, then its wx and jx entries in brackets, e.g.
		// 天格->value(wx)->(jx).
		txt_tiange1.setText("天格->"+map1.get("tiange")+"("+map1.get("tgwx")+")->("+map1.get("tgjx")+")");
		txt_renge1.setText("人格->"+map1.get("renge")+"("+map1.get("rgwx")+")->("+map1.get("rgjx")+")");
		txt_dige1.setText("地格->"+map1.get("dige")+"("+map1.get("dgwx")+")->("+map1.get("dgjx")+")");
		txt_waige1.setText("外格->"+map1.get("waige")+"("+map1.get("wgwx")+")->("+map1.get("wgjx")+")");
		txt_zongge1.setText("总格->"+map1.get("zongge")+"("+map1.get("zgwx")+")->("+map1.get("zgjx")+")");
		txt_content1.setText(map1.get("gxfx").toString());
		
		txt_msg2.setText("姓名："+name2+" 性别："+(sex1==2?"男":"女")+" ");
		// The second name is laid out exactly like the first, into lyt_name2 and the views ending
		// in 2.
		hzs=(HanZi[]) map2.get("hanzi");
		for (HanZi hanZi : hzs) {
			lyt=new LinearLayout(this);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(50, LayoutParams.WRAP_CONTENT);
			params.weight=1;
			txt=new TextView(this);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(Color.RED);
			txt.setTextSize(fontsize);
			txt.setPadding(p, p, p, p);
			txt.setText(hanZi.getJt());
			txt.setLayoutParams(params);
			lyt.addView(txt);
			txt=new TextView(this);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(cs);
			txt.setTextSize(fontsize);
			txt.setPadding(p, p, p, p);
			txt.setText(hanZi.getHt());
			txt.setLayoutParams(params);
			lyt.addView(txt);
			txt=new TextView(this);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(cs);
			txt.setTextSize(fontsize);
			txt.setPadding(p, p, p, p);
			txt.setText(hanZi.getPy());
			txt.setLayoutParams(params);
			lyt.addView(txt);
			txt=new TextView(this);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(cs);
			txt.setTextSize(fontsize);
			txt.setPadding(p, p, p, p);
			txt.setText(hanZi.getBh()+"");
			txt.setLayoutParams(params);
			lyt.addView(txt);
			txt=new TextView(this);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(cs);
			txt.setTextSize(fontsize);
			txt.setPadding(p, p, p, p);
			txt.setText(hanZi.getWx());
			txt.setLayoutParams(params);
			lyt.addView(txt);
			
			LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lyt.setLayoutParams(params2);
			
			lyt_name2.addView(lyt);
		}
		txt_tiange2.setText("天格->"+map2.get("tiange")+"("+map2.get("tgwx")+")->("+map2.get("tgjx")+")");
		txt_renge2.setText("人格->"+map2.get("renge")+"("+map2.get("rgwx")+")->("+map2.get("rgjx")+")");
		txt_dige2.setText("地格->"+map2.get("dige")+"("+map2.get("dgwx")+")->("+map2.get("dgjx")+")");
		txt_waige2.setText("外格->"+map2.get("waige")+"("+map2.get("wgwx")+")->("+map2.get("wgjx")+")");
		txt_zongge2.setText("总格->"+map2.get("zongge")+"("+map2.get("zgwx")+")->("+map2.get("zgjx")+")");
		txt_content2.setText(map2.get("gxfx").toString());
		
		// j accumulates how far apart the two names grade: the full absolute differences of the
		// rgjx, dgjx and zgjx grades are added first.
		double j=0;
		double pf1,pf2;
		pf1=Function.getpf(map1.get("rgjx").toString());
		pf2=Function.getpf(map2.get("rgjx").toString());
		j+=Math.abs(pf1-pf2);
		
		pf1=Function.getpf(map1.get("dgjx").toString());
		pf2=Function.getpf(map2.get("dgjx").toString());
		j+=Math.abs(pf1-pf2);
		
		pf1=Function.getpf(map1.get("zgjx").toString());
		pf2=Function.getpf(map2.get("zgjx").toString());
		j+=Math.abs(pf1-pf2);
		
		pf1=Function.getpf(map1.get("tgjx").toString());
		pf2=Function.getpf(map2.get("tgjx").toString());
		
		// The tgjx and wgjx differences stay signed here and are made absolute only when added
		// below.
		double j1=pf1-pf2;
		
		pf1=Function.getpf(map1.get("wgjx").toString());
		pf2=Function.getpf(map2.get("wgjx").toString());
		
		double j2=pf1-pf2;
		
		// 天格和外格的差值权重较低
		j+=(Math.abs(j1)+Math.abs(j2))/5.0;
		
		// Worked example: grade gaps 10, 0 and 5 give 15; a tgjx gap of 10 and a wgjx gap of -5
		// add (10+5)/5 = 3; j = round(100 - 18) = 82, which falls in the 80–89 band. Every added
		// term is non-negative, so j never exceeds 100, and large gaps can push it below zero into
		// the lowest band.
		j=Math.round( 100- j);
		
		// j is a double, so the shown index ends in .0, e.g. 82.0.
		String yfzs="姓名缘份指数："+j;
		// Bands are below 60, 60–69, 70–79, 80–89 and 90–100; each message starts with the same
		// disclaimer line.
		if(j<60){
			yfzs_msg.setText("本站是按中国民俗学的一些测算方法来计算的，暂时不支持同性缘份的测试\n你们的姓名五格可能不是太合，不过八字配合所起的作用更大，另外彼此的努力也会让你们改善关系，记住：事在人为！");
		}else if(j<70){
			yfzs_msg.setText("本站是按中国民俗学的一些测算方法来计算的，暂时不支持同性缘份的测试\n你们的姓名五格相合程度马马虎虎，不过八字配合所起的作用更大，继续努力改善关系，会对你们的关系有帮助的！ ");
		}else if(j<80){
			yfzs_msg.setText("本站是按中国民俗学的一些测算方法来计算的，暂时不支持同性缘份的测试\n你们的姓名五格相合程度还不错哟！");
		}else if(j<90){
			yfzs_msg.setText("本站是按中国民俗学的一些测算方法来计算的，暂时不支持同性缘份的测试\n你们的姓名五格相合程度相当棒！");
		}else if(j<=100){
			yfzs_msg.setText("本站是按中国民俗学的一些测算方法来计算的，暂时不支持同性缘份的测试\n你们的姓名五格相合程度太棒了！！恭喜！");
		}
		this.txt_yfzs.setText(yfzs);
		
	}
	
	/**
	 * Paired with onPause to report this screen's sessions to the Umeng analytics SDK.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
