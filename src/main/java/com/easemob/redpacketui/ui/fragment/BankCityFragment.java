/*
 * Shows a dialog list of BankInfo entries for picking a province, a city or a bank branch, as
 * chosen by eventTag. newInstance packs the list and tag into the arguments; onCreate reads them
 * back and takes the target fragment as the BankSelectListener. initViews sets the title and fills
 * BankListAdapter. For the branch tag it adds a search box watched by BranchSearchWatcher, and
 * rejectGenericKeyword lets that search refuse overly broad words. A tapped row is reported to the
 * listener together with eventTag, and then the dialog closes.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.BankListAdapter;
import com.easemob.redpacketui.callback.RecyclerItemTouchListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.ui.base.RPBaseDialogFragment;
import com.easemob.redpacketui.widget.RPTitleBar;

import java.util.ArrayList;

public class BankCityFragment extends RPBaseDialogFragment implements RecyclerItemTouchListener.OnItemClickListener {


    /**
     * currentList starts as the same list object as bankList; searchResults is created only for
     * the branch tag.
     */
    ArrayList<BankInfo> currentList;
    ArrayList<BankInfo> bankList;
    ArrayList<BankInfo> searchResults;
    private BankSelectListener listener;
    private int eventTag;
    BankListAdapter adapter;
    private EditText searchEdit;

    /**
     * The caller must also set a target fragment that implements BankSelectListener, because
     * onCreate reads the listener from it rather than from the activity.
     */
    public static BankCityFragment newInstance(ArrayList<BankInfo> bankList, int eventTag) {
        BankCityFragment fragment = new BankCityFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("bank_info_list", bankList);
        args.putInt("event_tag", eventTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as context for the string lookups, the layout manager and the touch
        // listener in initViews.
        context = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //通过getTargetFragment()来获取具有接口回调能力的Fragment，而不需要强制转换成Activity
            listener = (BankSelectListener) getTargetFragment();

        } catch (ClassCastException exception) {
            // Rethrown with a message that names the required interface.
            throw new ClassCastException("Calling Fragment must implement BankSelectListener");
        }
        eventTag = getArguments().getInt("event_tag");
        bankList = getArguments().getParcelableArrayList("bank_info_list");
        currentList = bankList;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        RPTitleBar rpTitleBar = (RPTitleBar) view.findViewById(R.id.title_bar);
        rpTitleBar.setSubTitleVisibility(View.GONE);
        // 276：选择省份，286：选择城市，296：选择支行
        if (eventTag == 276) {
            rpTitleBar.setTitle(context.getString(R.string.choose_province_title));
        }
        if (eventTag == 286) {
            rpTitleBar.setTitle(context.getString(R.string.choose_city_title));
        }
        // Only the branch tag gets the search box, so the province and city lists cannot be
        // searched; tags other than these three set no title here.
        if (eventTag == 296) {
            rpTitleBar.setTitle(context.getString(R.string.choose_bank_branch_title));
            searchResults = new ArrayList <>();
            searchEdit = (EditText) view.findViewById(R.id.ed_search);
            searchEdit.setVisibility(View.VISIBLE);
            addSearchWatcher();
        }
        RecyclerView bankListView = (RecyclerView) view.findViewById(R.id.bank_city_list);
        bankListView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        bankListView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // The adapter receives the tag as well, and the full list is loaded at once.
        adapter = new BankListAdapter(eventTag);
        bankListView.setAdapter(adapter);
        adapter.setBankInfos(bankList);
        bankListView.addOnItemTouchListener(new RecyclerItemTouchListener(context, this));

    }
    public void addSearchWatcher(){
        searchEdit.addTextChangedListener(new BranchSearchWatcher(this));
    }
    /**
     * Matches only whole keywords from a fixed list. On a match it shows a toast and returns true;
     * longer input that merely contains such a word returns false.
     */
    public boolean rejectGenericKeyword(String keyword){
        if(keyword.equals("支行") || keyword.equals("分行")
                || keyword.equals("交通")|| keyword.equals("工商")
                || keyword.equals("农业") || keyword.equals("建设")
                || keyword.equals("华夏")){
            showToast("请输入具体的信息");
            return true;
        }
        return false;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.rp_bank_city_list_dialog;
    }

    @Override
    public void onItemClick(View view, int position) {

        // The keyboard is hidden only for the branch tag, because only then is searchEdit
        // assigned.
        if(eventTag == 296){
            hideKeyboard(searchEdit);
        }
        // The item is read from the adapter's current list at the tapped position, and the
        // listener runs before the dialog is dismissed.
        listener.onBankSelected(adapter.getBankInfos().get(position),eventTag);
        dismiss();
    }

    /**
     * Implemented by the target fragment; eventTag tells it which of the three selections the
     * BankInfo answers.
     */
    public interface BankSelectListener {
        void onBankSelected(BankInfo bankInfo,int eventTag);
    }
}
