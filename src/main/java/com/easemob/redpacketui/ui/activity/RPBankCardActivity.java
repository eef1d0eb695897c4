/*
 * Hosts the bind-bank-card flow. readExtras pulls the source tag, the charge amount and the bank
 * list from the intent, and initViews adds BindBankCardFragment built from those three values
 * under the tag "bind_bank_card". The step field, set by setStep, decides what the back key does.
 * At step 0 it pops the fragment back stack, or, when the stack is empty, asks through
 * HintMessageDialog whether to give up and finishes on confirm. At step 2 it hands the key to the
 * fragment tagged "set_pay_password", and at step 1 it does nothing. bindFrom selects both the
 * title and the give-up message.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.model.NetStatusEvent;
import com.easemob.redpacketui.ui.fragment.BindBankCardFragment;
import com.easemob.redpacketui.ui.fragment.HintMessageDialog;
import com.easemob.redpacketui.ui.fragment.SetPayPasswordFragment;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.widget.RPTitleBar;

import java.util.ArrayList;

/**
 * 绑定银行卡页面
 *
 */
public class RPBankCardActivity extends RPBaseActivity implements HintMessageDialog.HintMessageDialogListener {

    //title bar
    private RPTitleBar titleBar;
    //当前步骤 0:step1；1:step2,2:step3
    private int step = 0;
    //银行卡来源
    private int bindFrom = 1;
    //充值金额
    private String chargeAmount;

    private ArrayList<BankInfo> bankInfos;

    @Override
    protected void readExtras(Bundle savedInstanceState) {
        // A missing extra falls back to 1, which getTitleText and getGiveUpMessage map to the
        // add-bank-card strings.
        bindFrom = getIntent().getIntExtra("bind_from_tag", 1);
        chargeAmount = getIntent().getStringExtra("extra_charge_amount");
        // May be null when the caller passes no list; it is handed unchanged to
        // BindBankCardFragment.
        bankInfos = getIntent().getParcelableArrayListExtra("extra_bank_list_info");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_bind_bankcard;
    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.bc_target_layout);
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleBar = (RPTitleBar) findViewById(R.id.bc_title_bar);
        // The subtitle shows the owner name from preferences, formatted into subtitle_content, and
        // is hidden when no name is stored.
        if (TextUtils.isEmpty(RPPreferenceManager.getInstance().getOwnerName())) {
            titleBar.setSubTitleVisibility(View.GONE);
        } else {
            String info = String.format(
                    getString(R.string.subtitle_content), RPPreferenceManager.getInstance().getOwnerName());
            titleBar.setSubTitle(info);
        }
        // The first title comes from bindFrom; updateTitle ignores an empty result, so an unknown
        // bindFrom keeps whatever title the bar already has.
        updateTitle(getTitleText());

        titleBar.setLeftLayoutClickListener(new BankCardBackClickListener(this));

        getSupportFragmentManager().beginTransaction()
                .add(R.id.bc_fragment_container, BindBankCardFragment.newInstance(bindFrom, chargeAmount, bankInfos),"bind_bank_card")
                .commit();

    }

    public void updateTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }


    /**
     * Step 1 hides the title bar's back button, and onBackPressed ignores that step, so the user
     * cannot leave it; any other value shows the button again.
     */
    public void setStep(int step) {
        this.step = step;
        if (this.step == 1) {
            titleBar.setLeftLayoutVisibility(View.GONE);
        } else {
            titleBar.setLeftLayoutVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNetworkConnected(NetStatusEvent event) {

    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        if (step == 0) {
            // At step 0 with fragments on the back stack, the title is first reset to the bindFrom
            // title and then one entry is popped.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                updateTitle(getTitleText());
                getSupportFragmentManager().popBackStack();

            } else {
                HintMessageDialog hintMessageDialog = HintMessageDialog.newInstance(
                        getGiveUpMessage(), 102);
                hintMessageDialog.setCallback(this);
                hintMessageDialog.show(getSupportFragmentManager(), "HintMessageDialog");
            }
        } else if (step == 2) {
            // At step 2 the back key goes to the set-pay-password fragment's own back handling; if
            // no fragment has that tag, nothing happens.
            SetPayPasswordFragment setPayPasswordFragment = (SetPayPasswordFragment)
                    getSupportFragmentManager().findFragmentByTag("set_pay_password");
            if (setPayPasswordFragment != null) {
                setPayPasswordFragment.back();
            }
        }
    }

    /**
     * Values 1, 2 and 5 give the add-bank-card text, 3 the set-pay-password text and 4 the
     * recover-password text; any other bindFrom returns an empty string.
     */
    public String getGiveUpMessage() {
        String message = "";
        if (bindFrom == 1) {
            message = getString(R.string.give_up_add_bankcard);
        } else if (bindFrom == 3) {
            message = getString(R.string.give_up_set_pay_pwd);
        } else if (bindFrom == 2) {
            message = getString(R.string.give_up_add_bankcard);
        } else if (bindFrom == 4) {
            message = getString(R.string.give_up_recover_pwd);
        }else if (bindFrom == 5) {
            message = getString(R.string.give_up_add_bankcard);
        }
        return message;
    }

    /**
     * Maps bindFrom the same way as getGiveUpMessage, except that 4 uses the forget-password
     * title; an unknown value yields an empty string, which updateTitle skips.
     */
    public String getTitleText() {
        String title= "";
        if (bindFrom == 1) {
            title=getString(R.string.title_add_bankcard);
        } else if (bindFrom == 3) {
            title=getString(R.string.title_set_pay_pwd);
        } else if (bindFrom == 2) {
            title=getString(R.string.title_add_bankcard);
        } else if (bindFrom == 4) {
            title=getString(R.string.title_forget_pay_pwd);
        }else if (bindFrom == 5) {
            title=getString(R.string.title_add_bankcard);
        }
        return title;
    }

    /**
     * Confirming the give-up dialog closes the whole activity; cancelling leaves it as it was.
     */
    @Override
    public void onConfirm() {
        finish();
    }

    @Override
    public void onCancel() {

    }
}
