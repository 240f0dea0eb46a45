/*
 * Shows the help screen inside MainActivity. The menu button opens the activity's side menu, and
 * the back button returns home by selecting the home entry in the menu's radio group.
 */
package com.selritra.smdq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class HelpFragment extends Fragment {
    MainActivity ma;
    ImageButton btn_menu, btn_back;
    TextView principle_title, principle_content;
    TextView method_title, method_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_help, null);

        // The cast requires a MainActivity host, and both click handlers use this reference.
        ma = (MainActivity) getActivity();

        btn_menu = (ImageButton) view.findViewById(R.id.f_help_btn_menu);
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ma.showMenu();
            }
        });

        btn_back = (ImageButton) view.findViewById(R.id.f_help_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes home by checking the home radio button instead of swapping fragments here.
                ma.getMenu().group.check(R.id.f_menu_btn_home);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
