/*
 * Runs a product search screen: a text box with a history panel, a list of past searches and a
 * list of results. Typing filters the history through SearchAutoAdapter. Pressing Enter or tapping
 * a history row hides the panel, starts a request with downljson, stores the term with
 * saveSearchHistory and has the adapter reload history. History lives in a private
 * SharedPreferences file as one comma-joined string, newest first. Results are parsed with Gson
 * into search_list, the same list object SearchAdapter shows, so notifying the adapter displays
 * them.
 */
package com.aldetra.cattle.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.search.adapter.SearchAdapter;
import com.aldetra.cattle.search.adapter.SearchAutoAdapter;
import com.aldetra.cattle.search.entity.SearchListEntity;
import com.aldetra.cattle.service.bean.SearchData;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class SearchActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 搜索历史记录
     */
    public final static String SEARCH_HISTORY = "search_history";

    private PullToRefreshView mPullToRefreshView;
    private EditText ed_search;
    /**
     * Panel holding the search history; whether it is visible decides if back or cancel only
     * closes it or finishes the activity.
     */
    private LinearLayout lin_searchrecord;

    private SearchAutoAdapter mSearchAutoAdapter;
    private ListView lv_searchrecord;
    private SearchAdapter searchAdapter;

    /**
     * Most history entries kept in preferences; the same cap is handed to SearchAutoAdapter.
     */
    private int recordNumber = 10;

    /**
     * Last parsed response; its goods list is in the same order as search_list, so a row position
     * indexes both.
     */
    private SearchListEntity searchlistentity;

    /**
     * Shared by reference with searchAdapter, so it must be cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<SearchData> search_list = new ArrayList<SearchData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initUI();

    }

    private void initUI() {
        lin_searchrecord = (LinearLayout) findViewById(R.id.lin_searchrecord);

        findViewById(R.id.im_back).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.dele_record).setOnClickListener(this);
        ed_search = (EditText) findViewById(R.id.ed_search);
        ed_search.setOnClickListener(this);

        // The watcher reads mSearchAutoAdapter only when text changes, and that field is assigned
        // a few lines below, before the user can type.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                mSearchAutoAdapter.performFiltering(s);
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        lv_searchrecord = (ListView) findViewById(R.id.lv_searchrecord);
        mSearchAutoAdapter = new SearchAutoAdapter(this, recordNumber, this);
        lv_searchrecord.setAdapter(mSearchAutoAdapter);

        lv_searchrecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchAutoData data = (SearchAutoData) mSearchAutoAdapter.getItem(position);
                String search = data.getContent();
                // With focusability dropped, the next tap on the box reaches onClick, which
                // restores focus and reopens the history panel.
                ed_search.setFocusable(false);
                ed_search.setFocusableInTouchMode(false);
                lin_searchrecord.setVisibility(View.GONE);
                downljson(search);
                // Saving before reloading puts the term just used at the top of the history list.
                saveSearchHistory(search);
                mSearchAutoAdapter.initSearchHistory();
            }
        });

        ListView lv_searchlist = (ListView) findViewById(R.id.lv_searchlist);
        searchAdapter = new SearchAdapter(this, search_list);
        lv_searchlist.setAdapter(searchAdapter);
        lv_searchlist.setOnItemClickListener(this);

        ed_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Empty text is refused with a toast; text of only spaces passes this check but
                // saveSearchHistory skips it after trimming.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String search = ed_search.getText().toString();
                    if (search.equals("")) {
                        ToastUtil.showToast("不能为空，请重新输入");
                    } else {
                        ed_search.setFocusable(false);
                        ed_search.setFocusableInTouchMode(false);
                        lin_searchrecord.setVisibility(View.GONE);
                        downljson(search);
                        saveSearchHistory(search);
                        mSearchAutoAdapter.initSearchHistory();
                    }
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back closes the history panel if it is showing and otherwise finishes the
                    // activity, the same rule as the back arrow in onClick.
                    if (lin_searchrecord.getVisibility() == View.VISIBLE) {
                        lin_searchrecord.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }
                // Returning false leaves the key to the default handling of the text box and the
                // activity.
                return false;
            }

        });
    }

    /**
     * 保存搜索历史记录
     */
    protected void saveSearchHistory(String search) {
        String text = search.trim();
        if (text.length() >= 1) {
            SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY,
                    Context.MODE_PRIVATE);
            // Each stored term is followed by a comma, e.g. "b,a,"; split drops the trailing empty
            // piece and yields ["b","a"].
            String longhistory = sp.getString(SEARCH_HISTORY, "");
            String[] tmpHistory = longhistory.split(",");
            ArrayList<String> history = new ArrayList<String>(
                    Arrays.asList(tmpHistory));
            if (history.size() > 0) {
                // An earlier copy of the term is removed so it appears once: with ["b","a"] and
                // "a" the list becomes ["b"], then ["a","b"] after the insert at index 0.
                for (int i = 0; i < history.size(); i++) {
                    if (text.equals(history.get(i))) {
                        history.remove(i);
                        break;
                    }
                }
                history.add(0, text);
            }
            // Only one entry is added per call, so removing one at index recordNumber keeps the
            // cap: 11 entries become 10, losing the oldest.
            if (history.size() > recordNumber) {
                history.remove(recordNumber);
            }
            if (history.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < history.size(); i++) {
                    sb.append(history.get(i) + ",");
                }
                // commit writes the preference synchronously before returning.
                sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
            } else {
                sp.edit().putString(SEARCH_HISTORY, text + ",").commit();
            }

        }

    }

    private void downljson(String search) {

        // LinkedHashMap keeps the post fields in insertion order.
        LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
        postPairs.put("keyword", search);
        HttpRequest httpRequest = new HttpRequest.Builder(this, "http://shop.example/Mobile/index.php?m=M_Goods&a=SearchGoods")
                .postPairs(postPairs)
                .builder();
        httpRequest.addDataListener(new HttpRequest.GetDataListener() {
            @Override
            public void getData(String resultStr) {
                // The whole response is parsed into SearchListEntity, and each goods entry is
                // copied into a SearchData with name, price, end time and thumbnail.
                Gson gson = new Gson();
                searchlistentity = gson.fromJson(resultStr, SearchListEntity.class);
                // Clearing first makes a new search replace the previous results instead of
                // appending to them.
                search_list.clear();
                for (int i = 0; i < searchlistentity.getGoodsList().size(); i++) {

                    String Goods_name = searchlistentity.getGoodsList().get(i).getGoods_name();
                    String Now_price = searchlistentity.getGoodsList().get(i).getnow_price();
                    String idEnd_time = searchlistentity.getGoodsList().get(i).getEnd_time();
                    String Goods_thumb = searchlistentity.getGoodsList().get(i).getGoods_thumb();
                    SearchData searchData = new SearchData(Goods_name, Now_price, idEnd_time, Goods_thumb);
                    search_list.add(searchData);

                }
                // The adapter holds search_list itself, so this redraws its rows from the new
                // contents.
                searchAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.onRefreshComplete();

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.onRefreshComplete();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
            case R.id.tv_cancel:
                // Back arrow and cancel share one rule: the first tap closes an open history
                // panel, the next one leaves the screen.
                if (lin_searchrecord.getVisibility() == View.VISIBLE) {
                    lin_searchrecord.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.ed_search:
                // Restores the focus removed after a search and shows the history panel again for
                // a new term.
                ed_search.setFocusable(true);
                ed_search.setFocusableInTouchMode(true);
                lin_searchrecord.setVisibility(View.VISIBLE);
                break;
            case R.id.dele_record:
                // Clears every key in the history preferences file, then the adapter's static
                // mOriginalValues, so the shown history empties at once without a reload.
                SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
                sp.edit().clear().commit();
                SearchAutoAdapter.mOriginalValues.clear();
                mSearchAutoAdapter.notifyDataSetChanged();
                ToastUtil.showToast("删除成功！");
                break;
        }
    }


    /**
     * Starts this screen from any activity, with no extras in the intent.
     */
    public static void openActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        searchlistentity.getGoodsList().get(position).getId();
    }


}
