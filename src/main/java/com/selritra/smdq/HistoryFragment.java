/*
 * Lists saved history entries from HistoryDao and lets the user open one in DetailActivity by tap
 * or context menu, delete one, or clear all of them after confirming. The host activity is
 * captured in onCreate, and the DAO, list and adapter are set up in onActivityCreated. Every
 * change reloads the whole list into a new adapter, so data matches the rows shown and list
 * positions can index it.
 */
package com.selritra.smdq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selritra.smdq.adapter.HistoryAdapter;
import com.selritra.smdq.db.HistoryDao;
import com.selritra.smdq.model.HistoryInfo;
import com.selritra.smdq.utils.Confirm;
import com.selritra.smdq.utils.EventFinish;

import java.util.Date;
import java.util.List;

public class HistoryFragment extends Fragment {
    /**
     * Rows in display order. List positions index into it, so it must be replaced together with
     * the adapter.
     */
    List<HistoryInfo> data;
    HistoryAdapter adapter;
    ListView listView;
    MainActivity ma;
    ImageButton btn_menu, btn_back;
    HistoryDao historyDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_history, null);

        listView = (ListView) view.findViewById(R.id.f_history_listview);

        btn_menu = (ImageButton) view.findViewById(R.id.f_history_btn_menu);
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ma.showMenu();
            }
        });

        btn_back = (ImageButton) view.findViewById(R.id.f_history_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Confirm.Show(ma, "清空", "您确定要清空所有的历史记录吗?",
                        new EventFinish() {
                            @Override
                            public void onFinish(Object obj) {
                                // Clears only when the confirm callback gets a non-null object; a
                                // null result leaves the history as it is.
                                if (obj != null) {
                                    historyDao.deleteAll();
                                    data = historyDao.queryAll();
                                    adapter = new HistoryAdapter(ma, data);
                                    listView.setAdapter(adapter);
                                }
                            }
                        });
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The DAO is created here, after the view exists. The clear button in onCreateView reaches
        // it only when tapped, by which time it is set.
        historyDao = new HistoryDao(ma);

        data = historyDao.queryAll();

        adapter = new HistoryAdapter(ma, data);
        listView.setAdapter(adapter);

        // Item ids 0, 1 and 2 are handled in onContextItemSelected; 2 has no case of its own
        // there.
        listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                menu.setHeaderTitle("操作");
                menu.add(0, 0, 0, "查看");
                menu.add(0, 1, 0, "删除");
                menu.add(0, 2, 0, "取消");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same extras as the context menu's view action: surname carries the isSingle
                // flag, and the birthday is wrapped in a Date.
                HistoryInfo info = data.get(position);
                Intent intent = new Intent(ma, DetailActivity.class);
                intent.putExtra("sex", info.getSex());
                intent.putExtra("surname", info.isSingle());
                intent.putExtra("name", info.getName());
                intent.putExtra("date", new Date(info.getBirthday()));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Menu info holds the long-pressed row's position, which indexes data.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        HistoryInfo info = data.get(menuInfo.position);
        Intent intent = null;
        switch (item.getItemId()) {
            case 0 :
                intent = new Intent(ma, DetailActivity.class);
                intent.putExtra("sex", info.getSex());
                intent.putExtra("surname", info.isSingle());
                intent.putExtra("name", info.getName());
                intent.putExtra("date", new Date(info.getBirthday()));
                startActivity(intent);
                break;
            case 1 :
                // Deletes by name, then reloads so positions line up with the remaining rows.
                historyDao.delete(info.getName());
                data = historyDao.queryAll();
                adapter = new HistoryAdapter(ma, data);
                listView.setAdapter(adapter);
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView and onActivityCreated, so ma is set before the DAO and
        // the click handlers use it.
        ma = (MainActivity) getActivity();
    }
}
