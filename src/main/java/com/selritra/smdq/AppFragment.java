/*
 * Shows a paged list of recommended apps fetched from a web service. A background thread requests
 * one page, parses the JSON into AppInfo items, appends them to the static apps list and posts a
 * message to the handler, which updates the list and the load-more footer on the main thread. The
 * static page, apps and isEnd fields outlive the fragment, so a recreated fragment shows what was
 * already loaded without fetching again. Tapping the footer advances page and starts another
 * fetch, and a failed later page rolls page back so it can be retried.
 */
package com.selritra.smdq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selritra.smdq.adapter.AppAdapter;
import com.selritra.smdq.model.AppInfo;
import com.selritra.smdq.network.HttpConnet;
import com.selritra.smdq.utils.Logs;
import com.selritra.smdq.utils.Mess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppFragment extends Fragment {
	MainActivity ma;
	ProgressDialog pd;
	ImageButton btn_menu,btn_back;
	/**
	 * Page number of the last request, starting at 1. It also becomes the handler's message code,
	 * so page 1 and later pages take different cases.
	 */
	public static int page=0;
	public static int size=10;
	ListView app_ListView;//应用列表
	public static List<com.selritra.smdq.model.AppInfo> apps;//记录应用列表数据 类型为AppInfo
	AppAdapter adapter;
	public static boolean isEnd=false;//是否到最后一页
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_app, null);
		ma = (MainActivity) getActivity();
		btn_menu = (ImageButton) view.findViewById(R.id.f_app_btn_menu);//菜单按钮
		btn_menu.setOnClickListener(new View.OnClickListener() {//为菜单按钮添加监听器
					@Override
					public void onClick(View v) {
						ma.showMenu();//显示菜单
					}
				});
		btn_back=(ImageButton)view.findViewById(R.id.f_app_btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {//为此返回按钮添加监听器
			@Override
			public void onClick(View v) {
				ma.getMenu().group.check(R.id.f_menu_btn_home);//返回到首页
			}
		});
		app_ListView = (ListView) view.findViewById(R.id.a_app_listview);//app展示列表
		// Footer row holding a spinner and a load-more text. It starts hidden and is shown only
		// once a page reports that more pages exist. It is added before any adapter is set, which
		// older ListView versions require.
		ryt_more=(RelativeLayout) LayoutInflater.from(ma).inflate(R.layout.load_more, null);
		app_ListView.addFooterView(ryt_more, null, false);
		app_ListView.setFooterDividersEnabled(false);
		ryt_more.setVisibility(View.GONE);
		return view;
	}

   private RelativeLayout ryt_more;/*加载更多布局*/
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//获取应用列表
		if (apps == null || apps.size() == 0) {
			// With nothing cached, reset to the first page so the thread starts a fresh list and
			// the handler takes the first-page path.
			page=1;
		new LoadAPPInfo().start();//加载第一页数据
		}else{//如果apps不空
			// Data cached by an earlier instance is shown again, and the footer state is rebuilt
			// from isEnd without a network call.
			adapter = new AppAdapter(ma, apps);//ma为上下文，apps为应用列表
			app_ListView.setAdapter(adapter);
			if (apps.size() > 0) {//如果应用列表的长度大于0
				if (isEnd) {//如果到达最后一页
					ryt_more.findViewById(R.id.load_more_ryt_loading).setVisibility(View.GONE);//隐藏加载圈
					ryt_more.findViewById(R.id.load_more_txt).setVisibility(View.VISIBLE);//显示加载更多文字
					ryt_more.setVisibility(View.GONE);//加载更多布局不可见
				}else{//如果没有到最后一页
					ryt_more.findViewById(R.id.load_more_ryt_loading).setVisibility(View.GONE);
					ryt_more.findViewById(R.id.load_more_txt).setVisibility(View.VISIBLE);
					ryt_more.setVisibility(View.VISIBLE);
				}
			}
		}
		// Each tap asks for the next page. The spinner replaces the text until the handler
		// answers, and on error loadMoreFailed rolls page back.
		ryt_more.findViewById(R.id.load_more_txt).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						page++;
						ryt_more.findViewById(R.id.load_more_ryt_loading).setVisibility(View.VISIBLE);//显示加载圈
						ryt_more.findViewById(R.id.load_more_txt).setVisibility(View.GONE);//加载更多文字不可见
						new LoadAPPInfo().start();//点击加载更多时开始读取新的内容
					}
				});
		app_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The footer was added as not selectable, so clicks come only from app rows and
				// position indexes the adapter. The row's url opens in whatever handles
				// ACTION_VIEW.
				AppInfo appInfo=(AppInfo) adapter.getItem(position);
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.getUrl()));
				startActivity(viewIntent);  
			      } 
	});
	}
	/**
	 * Created on the main thread and used by LoadAPPInfo to get back onto it. Negative what values
	 * are status codes, and positive ones are the page number of a successful fetch.
	 */
	Handler handler =new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The three error codes are -5 for a parse error, -2 for a server error or bad status,
			// and -1 for a protocol error. Each one closes any dialog, shows a message and lets a
			// failed later page be retried.
			case -5:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Mess.Show("数据解析错误");
				loadMoreFailed();
				break;
			// A later page is loading, so the footer stays visible to show its spinner.
			case -4:
				ryt_more.setVisibility(View.VISIBLE);
				break;
			// The first page is loading, so a progress dialog is shown instead of the footer.
			case -3:
				pd=new ProgressDialog(ma);
				pd.setMessage("请稍后...");
				pd.show();
				break;
			case -2:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Mess.Show("服务太累了，让它休息会儿吧！");
				loadMoreFailed();
				break;
			case -1:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Mess.Show("网络错误，请检查你的网络");
				loadMoreFailed();
				break;
			// First page: a new adapter is set over the fresh list. The footer shows only while
			// isEnd is false, and an empty page gives a no-data message.
			case 1:
				if (pd.isShowing()) {
					pd.dismiss();
				}
				adapter=new AppAdapter(ma, apps);//ma为上下文，apps为应用列表
				app_ListView.setAdapter(adapter);
				
				if (apps.size()>0) {//如果应用列表不空
					if (isEnd) {
						ryt_more.findViewById(R.id.load_more_ryt_loading).setVisibility(View.GONE);
						ryt_more.findViewById(R.id.load_more_txt).setVisibility(View.VISIBLE);
						ryt_more.setVisibility(View.GONE);
					}else{
						ryt_more.findViewById(R.id.load_more_ryt_loading).setVisibility(View.GONE);
						ryt_more.findViewById(R.id.load_more_txt).setVisibility(View.VISIBLE);
						ryt_more.setVisibility(View.VISIBLE);
					}
				}else{
					Mess.Show("暂无数据");
				}
				break;
				
			// Page 2 or later: that page's items arrive in msg.obj and are appended to the
			// adapter, then the footer is reset from isEnd in the same way.
			default:
				ryt_more.setVisibility(View.GONE);//加载更多布局不可见
				adapter.loadMore((List<AppInfo>)msg.obj);//追加新加载的数据
				if (apps.size()>0) {//如果应用列表不空
					if (isEnd) {//如果到最后一页
						ryt_more.findViewById(R.id.load_more_ryt_loading).setVisibility(View.GONE);
						ryt_more.findViewById(R.id.load_more_txt).setVisibility(View.VISIBLE);
						ryt_more.setVisibility(View.GONE);
					}else{//如果不是最后一页
						ryt_more.findViewById(R.id.load_more_ryt_loading).setVisibility(View.GONE);
						ryt_more.findViewById(R.id.load_more_txt).setVisibility(View.VISIBLE);
						ryt_more.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
		};
	};
	/** After a later page fails, the footer offers that page again. */
	private void loadMoreFailed() {
		if (page > 1) {
			page--;
			ryt_more.findViewById(R.id.load_more_ryt_loading).setVisibility(View.GONE);
			ryt_more.findViewById(R.id.load_more_txt).setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Fetches the page held in page and reports through handler. After the initial -3 or -4, every
	 * caught outcome sends exactly one result message.
	 */
	private class LoadAPPInfo extends Thread {
		@Override
		public void run() {
			// The first page replaces apps with an empty list before the request, so a reload
			// starts over. Later pages keep appending to it.
			if (page==1) {//如果是第一页
				//启动线程读取首页内容
				apps=new ArrayList<AppInfo>();
				handler.sendEmptyMessage(-3);//显示加载圈
			}else{//如果不是第一页
				handler.sendEmptyMessage(-4);
			}
			// Query parameters are a fixed type, the current page and the page size.
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "2");
			map.put("page", String.valueOf(page));
			map.put("size", String.valueOf(size));
		
			try {
				String result = HttpConnet.doGet(
						"http://help.apps.example/apps/index.php/apps/rec/", map);
				Log.e("AppFragment", result);
				JSONObject json=new JSONObject(result);
				JSONArray ja=null;
				// Only status 1 counts as success. next equal to 0 marks the last page, so next 0
				// sets isEnd true and the handler hides the footer.
				if(json.getInt("status")==1){
					isEnd=json.getInt("next")==0;//判断是否到最后一页
					ja=json.getJSONArray("list");
					List<com.selritra.smdq.model.AppInfo> list=new ArrayList<AppInfo>();//类型为AppInfo
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jobj=ja.getJSONObject(i);
						com.selritra.smdq.model.AppInfo appInfo=new com.selritra.smdq.model.AppInfo();//类型为AppInfo
						appInfo.setId(jobj.getInt("id"));
						appInfo.setMsg(jobj.getString("desc"));
						String p=jobj.getString("pic");
						if (p.indexOf("://")==-1) {
							p="http://help.apps.example"+p;
						}
						Logs.e(p);
						appInfo.setIcon(p);
						appInfo.setUrl(jobj.getString("url"));
						appInfo.setDownload(jobj.getString("download"));
						appInfo.setName(jobj.getString("name"));
						list.add(appInfo);
					}
					// The items go into the shared apps list here, and the same page list travels
					// in msg.obj for the handler to append to the adapter.
					apps.addAll(list);
					Message msg=new Message();
					// what carries the page, so page 1 reaches the first-page case and page 3
					// reaches default.
					msg.what=page;
					msg.obj=list;
					handler.sendMessage(msg);
				}else{
					handler.sendEmptyMessage(-2);
				}
			} catch (ClientProtocolException e) {//协议问题错误
				handler.sendEmptyMessage(-1);
				e.printStackTrace();
			} catch (IOException e) {//服务器响应错误
				handler.sendEmptyMessage(-2);
				e.printStackTrace();
			} catch (JSONException e) {//解析错误
				handler.sendEmptyMessage(-5);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ma is taken here so it is set before onActivityCreated and the handler use it.
		ma = (MainActivity) getActivity();
	}
}
