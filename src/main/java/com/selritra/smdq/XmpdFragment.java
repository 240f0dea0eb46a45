/*
 * Collects a male and a female name, each with a single or compound surname choice, and pre-fills
 * one side from the host DetailActivity. On submit it validates both names and then launches
 * XmpdActivity with them as extras. check() both validates and stores the trimmed names in name1
 * and name2, which the click handler then reads, so it must run before the extras are built.
 */
package com.selritra.smdq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.selritra.smdq.utils.Logs;
import com.selritra.smdq.utils.Mess;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmpdFragment extends Fragment {

	EditText edt_name1,edt_name2;
	RadioGroup btns_surname1,btns_surname2;
	ImageButton btn_submit;

	int sex1=1;
	int sex2=0;
	
	String name1,name2;
	
	/**
	 * Host activity, cast in onCreate, which runs before onActivityCreated reads it; the cast
	 * throws ClassCastException under any other host type.
	 */
	DetailActivity da;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view_home = inflater.inflate(R.layout.f_xmpd, null);
		edt_name1=(EditText) view_home.findViewById(R.id.f_xmpd_edt_name1);
		edt_name2=(EditText) view_home.findViewById(R.id.f_xmpd_edt_name2);
		btns_surname1=(RadioGroup) view_home.findViewById(R.id.f_xmpd_btns_surname1);
		btns_surname2=(RadioGroup) view_home.findViewById(R.id.f_xmpd_btns_surname2);
		btn_submit=(ImageButton) view_home.findViewById(R.id.f_xmpd_btn_submit);

		return view_home;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Pre-fills the side matching da.sex: 1 fills the first (male) field, any other value the
		// second; issurname true selects the single-surname button.
		if(da.sex==1){
			edt_name1.setText(da.name);
			if(da.issurname){
				btns_surname1.check(R.id.f_xmpd_btn_single1);
			}else{
				btns_surname1.check(R.id.f_xmpd_btn_compound1);
			}
		}else{
			edt_name2.setText(da.name);
			if(da.issurname){
				btns_surname2.check(R.id.f_xmpd_btn_single2);
			}else{
				btns_surname2.check(R.id.f_xmpd_btn_compound2);
			}
		}

		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(check()){
					Intent it=new Intent(da,XmpdActivity.class);
					
					// sex1 and sex2 are sent as fixed 1 and 0, regardless of the fields of the
					// same names.
					it.putExtra("name1", name1);
					Logs.e("name1="+name1);
					it.putExtra("sex1",1);
					it.putExtra("fx1", btns_surname1.getCheckedRadioButtonId()==R.id.f_xmpd_btn_compound1);
					
					it.putExtra("name2", name2);
					it.putExtra("sex2",0);
					it.putExtra("fx2", btns_surname2.getCheckedRadioButtonId()==R.id.f_xmpd_btn_compound2);
					startActivity(it);
				}
			}
		});
		
	}
	
	/**
	 * Checks the male name, then the female name, stopping at the first failure with a message;
	 * empty or non-Han input shows its message and falls through to the final return false.
	 */
	private boolean check(){
		name1=edt_name1.getText().toString().trim();
		if(name1.equals("")){
			Mess.Show("男生姓名不能为空");
		}else{

			// The anchored pattern accepts only characters from U+4E00 to U+9FA5, so spaces, Latin
			// letters or digits anywhere fail.
			Pattern pa=Pattern.compile("^[\u4e00-\u9fa5]*$");
			Matcher matcher=pa.matcher(name1);
			if(!matcher.find()){
				Mess.Show("男生姓名必须是汉字，否则无法测算");
			}
			else{
				// A compound surname allows 3–4 characters and a single surname 2–3; e.g. a
				// compound choice with a 2-character name fails, while 3 characters pass.
				if(btns_surname1.getCheckedRadioButtonId()==R.id.f_xmpd_btn_compound1){
					if(name1.length()<3){
						Mess.Show("复姓时男生姓名长度不能小于3");
						return false;
					}else if(name1.length()>4){
						Mess.Show("复姓时男生姓名长度不能大于4");
						return false;
					}
				}else{
					if(name1.length()<2){
						Mess.Show("单姓时男生姓名长度不能小于2");
						return false;
					}else if(name1.length()>3){
						Mess.Show("单姓时男生姓名长度不能大于3");
						return false;
					}
				}
				name2=edt_name2.getText().toString().trim();

				if(name2.equals("")){
					Mess.Show("女生姓名不能为空");
				}else{
					matcher=pa.matcher(name2);
					if(!matcher.find()){
						Mess.Show("女生姓名必须是汉字，否则无法测算");
					}
					else{
						if(btns_surname2.getCheckedRadioButtonId()==R.id.f_xmpd_btn_compound2){
							if(name2.length()<3){
								Mess.Show("复姓时女生姓名长度不能小于3");
								return false;
							}else if(name2.length()>4){
								Mess.Show("复姓时女生姓名长度不能大于4");
								return false;
							}
						}else{
							if(name2.length()<2){
								Mess.Show("单姓时女生姓名长度不能小于2");
								return false;
							}else if(name2.length()>3){
								Mess.Show("单姓时女生姓名长度不能大于3");
								return false;
							}
						}
						// Reached only when both names passed every check.
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		da=(DetailActivity) getActivity();
	}

	public void onResume() {
		super.onResume();
	}

}
