/*
 * Screen that lists the user's bank cards, lets them add a card through RPBankCardActivity and
 * removes a card after a confirmation dialog. Loading starts in initViews through
 * MyBankCardPresenter, and its callbacks either fill the adapter or show an empty or error view.
 * Tapping a card stores its position and id; the dialog's onConfirm then sends the removal
 * request. On success the same position is removed from both the adapter and bankCards, which
 * keeps the two aligned. An OK result from the add-card activity reloads the list.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback2.CardListCallback;
import com.easemob.redpacketsdk.callback2.RemoveBankCardCallback;
import com.easemob.redpacketsdk.presenter.impl.MyBankCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.RemoveBankCardPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.CardAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.base.BaseFragment;

import java.util.ArrayList;

public class BankCardListFragment extends BaseFragment implements CardListCallback, RemoveBankCardCallback,
        CardAdapter.OnCardClickListener, HintMessageDialog.HintMessageDialogListener {

    private CardAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Holds the last non-empty list from the presenter. It is handed to the add-card screen and
     * stays index-aligned with the adapter. It is null until a non-empty list arrives.
     */
    private ArrayList<BankInfo> bankCards;
    /**
     * Set by onCardClick and read by onConfirm and removeBankCard. A position of -1 means no card
     * was picked, so a successful removal then leaves the list unchanged.
     */
    private String selectedCardId = "";
    private int selectedPosition = -1;

    public static BankCardListFragment newInstance() {
        return new BankCardListFragment();
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        emptyView = (LinearLayout) view.findViewById(R.id.layout_empty_view);
        View btnAddBankCard = view.findViewById(R.id.btn_add_card);
        btnAddBankCard.setOnClickListener(new AddCardClickListener(this));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.bankcard_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CardAdapter(context);
        adapter.setOnCardClickListener(this);
        recyclerView.setAdapter(adapter);
        MyBankCardPresenter presenter = new MyBankCardPresenter(context, this);
        presenter.getCardList();
        // Either showBankCardList or onCardListError hides this loading indicator again.
        showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_card_list;
    }

    @Override
    public void showBankCardList(ArrayList<BankInfo> cards) {
        hideLoading();
        //hide progress
        if (getActivity() != null){
            ((RPChangeActivity)getActivity()).hideProgress();
        }
        // A null or empty list only shows the empty view. The adapter and bankCards are not
        // touched, so any cards loaded earlier stay in both.
        if (cards == null || cards.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
            adapter.setCards(cards);
            bankCards = cards;
        }
    }

    @Override
    public void onCardListError(String errorCode, String errorMsg) {
        showToastMsg(errorMsg);
        hideLoading();
        //hide progress
        if (getActivity() != null){
            ((RPChangeActivity)getActivity()).hideProgress();
        }
        // The error view retries through CardListRetryClickListener.
        toggleShowError(true, "", new CardListRetryClickListener(this));
        if (TextUtils.equals(getString(R.string.error_not_net_connect), errorMsg)) {
            showToastMsg(errorMsg);
        }
    }

    @Override
    public void removeBankCard() {
        hideLoading();
        showToastMsg(context.getString(R.string.msg_remove_bankcard_success));
        if (selectedPosition != -1) {
            adapter.removeCard(selectedPosition);
            bankCards.remove(selectedPosition);
        }
    }

    @Override
    public void removeBankCardError(String errorCode, String errorMsg) {
        hideLoading();
        // Code "100" shows a hint dialog with no callback set, so it only informs the user. Any
        // other code becomes a toast.
        if (errorCode.equals("100")) {
            HintMessageDialog dialog = HintMessageDialog.newInstance(errorMsg, 100);
            if (getActivity() != null) {
                dialog.show(getSupportFragmentManager(getActivity()), "HintMessageDialog");
            }
        } else {
            showToastMsg(errorMsg);
        }
    }

    @Override
    public void onCardClick(BankInfo bankInfo, int position) {
        // The dialog reports back through onConfirm and onCancel. The position and id are stored
        // here so onConfirm and removeBankCard can use them.
        HintMessageDialog dialog = HintMessageDialog.newInstance(getString(R.string.msg_you_are_remove_bankcard), 102);
        dialog.setCallback(this);
        if (getActivity() != null) {
            dialog.show(getSupportFragmentManager(getActivity()), "HintMessageDialog");
        }
        selectedPosition = position;
        selectedCardId = bankInfo.bankCardId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one sent by openAddCard. Only a RESULT_OK reply triggers a
        // reload.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshCardList();
        }
    }

    public void openAddCard() {
        Intent intent = new Intent(context, RPBankCardActivity.class);
        intent.putExtra("bind_from_tag", 5);
        // Passes the current card list to the add-card screen. It is still null if no non-empty
        // list has loaded yet.
        intent.putExtra("extra_bank_list_info", bankCards);
        startActivityForResult(intent, 1);
    }

    /**
     * refresh cards when add a new card
     */
    public void refreshCardList() {
        // Same request as the initial load, but the presenter also receives the "UndoRequestTag"
        // tag. Results arrive in the same callbacks.
        MyBankCardPresenter cardPresenter = new MyBankCardPresenter(context, this, "UndoRequestTag");
        cardPresenter.getCardList();
        showLoading();
    }

    @Override
    public void onConfirm() {
        RemoveBankCardPresenter presenter = new RemoveBankCardPresenter(context, this);
        presenter.removeBankCard(selectedCardId);
        showLoading();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //hide progress
        ((RPChangeActivity)getActivity()).hideProgress();
    }
}
