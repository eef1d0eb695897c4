/*
 * Collects the province, city and branch of a withdrawal bank card and submits them. Each of the
 * three text views opens a selection dialog (BankCityFragment) filled from a list that the
 * BankCardInfoPresenter loads once and this fragment caches. The choice comes back through
 * onBankSelected, tagged with the request code held in currentRequest. The lists depend on each
 * other in order: cities need a chosen province code, branches need a city code, and picking a new
 * province or city empties the cached list one level down. The complete button copies the choices
 * into the WithdrawInfo and sends it with CompleteCardPresenter; on success the screen closes and
 * the target fragment is told to refresh.
 */
package com.easemob.redpacketui.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback2.BankInfoCallback;
import com.easemob.redpacketsdk.callback2.CompleteCardCallBack;
import com.easemob.redpacketsdk.presenter.impl.BankCardInfoPresenter;
import com.easemob.redpacketsdk.presenter.impl.CompleteCardPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.BaseFragment;
import com.easemob.redpacketui.utils.ClickUtils;

import java.util.ArrayList;

public class CompleteCardFragment extends BaseFragment implements View.OnClickListener,
        BankInfoCallback, CompleteCardCallBack, BankCityFragment.BankSelectListener {
    private Button completeButton;
    private TextView provinceView;
    private TextView branchView;
    private TextView cityView;

    private BankCardInfoPresenter bankPresenter;
    private RefreshWithdrawCallback callback;

    /**
     * Caches of the lists loaded last. A non-empty list is shown again without a new request, and
     * the submit checks treat an empty one as not yet chosen.
     */
    private ArrayList<BankInfo> provinces = new ArrayList<>();
    private ArrayList<BankInfo> cities = new ArrayList<>();
    private ArrayList<BankInfo> branches = new ArrayList<>();

    private WithdrawInfo withdrawInfo;
    /**
     * Codes of the chosen entries, passed to the presenter for the next list or copied into
     * withdrawInfo. branchPrefix arrives with the branch list and is put before the branch name on
     * submit.
     */
    private String provinceCode, cityCode, branchCode, branchPrefix;
    /**
     * Request code of the selector tapped last (276 province, 286 city, 296 branch). While it is 0
     * no selection dialog opens.
     */
    private int currentRequest = 0;

    public interface RefreshWithdrawCallback {
        void onWithdrawRefresh();
    }

    /**
     * The WithdrawInfo travels as a Parcelable argument under args_withdraw_info and is read back
     * in initViews.
     */
    public static CompleteCardFragment newInstance(WithdrawInfo withdrawInfo) {
        CompleteCardFragment fragment = new CompleteCardFragment();
        Bundle args = new Bundle();
        args.putParcelable("args_withdraw_info", withdrawInfo);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        try {
            // The target fragment, set by whoever opened this screen, receives onWithdrawRefresh
            // after a successful submit. A target of another type fails here at once, with a
            // clearer message.
            callback = (RefreshWithdrawCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement RefreshWithdrawCallback");
        }

        if (getArguments() != null)
            withdrawInfo = getArguments().getParcelable("args_withdraw_info");
        TextView bankNameView = (TextView)view.findViewById(R.id.tv_add_bankcard_name);
        TextView cardNoView = (TextView)view.findViewById(R.id.tv_add_bankcard_no);

        completeButton = (Button)view.findViewById(R.id.btn_complete_ok);
        provinceView = (TextView)view.findViewById(R.id.tv_province_name);
        cityView = (TextView)view.findViewById(R.id.tv_city_name);
        branchView = (TextView)view.findViewById(R.id.tv_open_bank_name);

        bankNameView.setText(withdrawInfo.bankName);
        cardNoView.setText(withdrawInfo.cardNo);

        // Stays off until updateCompleteButton finds text in the selection views.
        completeButton.setEnabled(false);
        completeButton.setOnClickListener(this);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        branchView.setOnClickListener(this);

        // This fragment is the BankInfoCallback, so loaded lists come back through
        // showProvinceList, showCityList and showBankBranchList.
        bankPresenter = new BankCardInfoPresenter(context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_complete_card_info;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as a fast double click are dropped, so one tap cannot fire
        // two requests.
        if (!ClickUtils.isFastDoubleClick()) {
            int id = v.getId();
            if (id == R.id.btn_complete_ok) {
                // Checks run province, then city, then branch, and only the first missing choice
                // is reported. A list cleared after a higher-level change counts as missing until
                // it is opened again.
                if (provinces.size() == 0 || TextUtils.isEmpty(provinceCode)) {
                    showToastMsg(context.getString(R.string.choose_province_plz));
                    return;
                }
                if (cities.size() == 0 || TextUtils.isEmpty(cityCode)) {
                    showToastMsg(context.getString(R.string.choose_city_plz));
                    return;
                }
                if (branches.size() == 0 || TextUtils.isEmpty(branchCode)) {
                    showToastMsg(context.getString(R.string.choose_bank_branch_name_plz));
                    return;
                }

                withdrawInfo.province = provinceView.getText().toString();
                withdrawInfo.city = cityView.getText().toString();
                // For example, a prefix "P" and branch text "B" store branchName "PB"; with no
                // prefix the text alone is used.
                if (!TextUtils.isEmpty(branchPrefix)) {
                    withdrawInfo.branchName = branchPrefix + branchView.getText().toString();
                } else {
                    withdrawInfo.branchName = branchView.getText().toString();
                }
                withdrawInfo.branchCode = branchCode;

                // The outcome returns through CompleteCardCallBack: finishAndRefresh on success,
                // onError otherwise, and each hides the loading view shown below.
                CompleteCardPresenter presenter = new CompleteCardPresenter(getActivity(), this);
                presenter.completeCardInfo(withdrawInfo);
                showLoading();
            }

            if (id == R.id.tv_province_name) {
                // Set before the list is shown or loaded, because the dialog opened later takes
                // this value as its request code.
                currentRequest = 276;
                if (provinces.size() > 0) {
                    showProvinceList(provinces);
                } else {
                    bankPresenter.loadBankProvince(currentRequest);
                    showLoading();
                }
            }

            if (id == R.id.tv_city_name) {
                currentRequest = 286;
                // A city list needs the province code, so the province must be chosen first. The
                // cached cities are reused only until another province is picked.
                if (provinces.size() == 0 || TextUtils.isEmpty(provinceCode)) {
                    showToastMsg(context.getString(R.string.choose_province_plz));
                    return;
                }
                if (cities.size() > 0) {
                    showCityList(cities);
                } else {
                    bankPresenter.loadBankCity(provinceCode, currentRequest);
                    showLoading();
                }

            }

            if (id == R.id.tv_open_bank_name) {
                currentRequest = 296;
                if (provinces.size() == 0 || TextUtils.isEmpty(provinceCode)) {
                    showToastMsg(context.getString(R.string.choose_province_plz));
                    return;
                }
                if (cities.size() == 0 || TextUtils.isEmpty(cityCode)) {
                    showToastMsg(context.getString(R.string.choose_city_plz));
                    return;
                }

                if (branches.size() > 0) {
                    showBankBranchList(branches, branchPrefix);
                } else {
                    // Branches are looked up by the chosen city code together with the card's bank
                    // number and name.
                    bankPresenter.loadBankBranch(cityCode, withdrawInfo.bankNo, withdrawInfo.bankName, currentRequest);
                    showLoading();
                }
            }

        }
    }

    /**
     * Called by the presenter after a load, and directly with the cache from onClick. Either way
     * the list is stored and offered for selection.
     */
    @Override
    public void showProvinceList(ArrayList<BankInfo> provinceList) {
        hideLoading();
        provinces = provinceList;
        showSelectionDialog(provinceList);
    }

    @Override
    public void showCityList(ArrayList<BankInfo> cityLists) {
        hideLoading();
        cities = cityLists;
        showSelectionDialog(cityLists);
    }

    /**
     * The branch list comes with a name prefix, which is kept for building branchName on submit.
     */
    @Override
    public void showBankBranchList(ArrayList<BankInfo> branchList, String namePrefix) {
        hideLoading();
        branches = branchList;
        branchPrefix = namePrefix;
        showSelectionDialog(branchList);
    }

    @Override
    public void onBankInfoError(String errCode, String errStr) {
        hideLoading();
        showToastMsg(errStr);
    }

    /**
     * Receives the entry picked in BankCityFragment; a null entry changes nothing. Picking a
     * province clears the cached cities, and picking a city clears the cached branches, so the
     * next tap on the lower selector loads a list for the new code.
     */
    @Override
    public void onBankSelected(BankInfo bankInfo, int requestCode) {
        if(bankInfo != null) {
            updateCompleteButton();

            if (requestCode == 276) {
                provinceView.setText(bankInfo.province);
                if(!TextUtils.isEmpty(bankInfo.provinceNo)) {
                    provinceCode = bankInfo.provinceNo;
                }
                if (cities != null && cities.size() > 0)
                    cities.clear();
            } else if (requestCode == 286) {
                cityView.setText(bankInfo.city);
                if(!TextUtils.isEmpty(bankInfo.cityNo)) {
                    cityCode = bankInfo.cityNo;
                }
                if (branches != null && branches.size() > 0)
                    branches.clear();
            } else if (requestCode == 296) {
                branchView.setText(bankInfo.branchName);
                branchCode = bankInfo.branchCode;
            }
        }
    }

    /**
     * Opens BankCityFragment with the list and currentRequest as its request code, and sets this
     * fragment as its target so the choice returns to onBankSelected. Nothing opens for an empty
     * list, before any selector was tapped, or when the fragment has no activity.
     */
    private void showSelectionDialog(ArrayList<BankInfo> banks) {
        if (currentRequest != 0 && banks.size() > 0) {
            DialogFragment fragment = BankCityFragment.newInstance(banks, currentRequest);
            fragment.setTargetFragment(this, 0);
            if (getActivity() != null)
                fragment.show(getSupportFragmentManager(getActivity()), "dialog");
        }
    }

    /**
     * Leaves this screen with a back press, then tells the target fragment to reload its
     * withdrawal data.
     */
    @Override
    public void finishAndRefresh() {
        hideLoading();
        getActivity().onBackPressed();
        callback.onWithdrawRefresh();
    }

    @Override
    public void onError(String errCode, String errStr) {
        hideLoading();
        showToastMsg(errStr);
    }

    /**
     * Change complete button's status
     */
    public void updateCompleteButton() {
        // Only ever enables the button; once on, it stays on for this view. The submit checks in
        // onClick still guard against missing choices.
        if (!completeButton.isEnabled() && !TextUtils.isEmpty(provinceView.getText().toString())
                && !TextUtils.isEmpty(cityView.getText().toString()) && !TextUtils.isEmpty(cityView.getText().toString())) {
            completeButton.setEnabled(true);
        }
    }
}
