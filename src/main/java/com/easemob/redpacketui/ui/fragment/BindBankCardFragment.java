/*
 * Collects a bank card number, real name, ID number and phone number, enables the next button only
 * when every field passes a length check, and on click validates the fields again with CardUtils
 * before sending a BankInfo to an SDK presenter. bindFromTag, read from the arguments, picks the
 * path. A value of 1 applies for payment and returns the card to the calling activity. A value of
 * 5 first compares the new card's suffix with a passed-in card list and asks for confirmation on a
 * match. Any other value binds directly. When a presenter calls toPhoneCaptcha, the flow continues
 * in CaptchaFragment with the same BankInfo and tag.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback2.ApplyPayCallback;
import com.easemob.redpacketsdk.callback2.BindCardCallback;
import com.easemob.redpacketsdk.presenter.impl.ApplyPayPresenter;
import com.easemob.redpacketsdk.presenter.impl.BindCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.CardBinPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.CardInputWatcher;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPWebViewActivity;
import com.easemob.redpacketui.ui.base.BaseFragment;
import com.easemob.redpacketui.utils.CardUtils;
import com.easemob.redpacketui.utils.ClickUtils;

import java.util.ArrayList;

public class BindBankCardFragment extends BaseFragment implements View.OnClickListener, ApplyPayCallback, BindCardCallback, HintMessageDialog.HintMessageDialogListener {
    EditText cardNumberEdit;
    EditText realNameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private Button nextButton;
    LinearLayout additionalMsgLayout;
    TextView bankNameView;
    private TextView insuranceView;

    /**
     * Amount passed to ApplyPayPresenter.applyPay on the bindFromTag 1 path; stays null when no
     * arguments were set.
     */
    private String chargeAmount;
    /**
     * Selects the submit path in onClick, the header text in getDocumentMessage and the button
     * label. Without arguments it stays 0, which binds directly and shows an empty header.
     */
    private int bindFromTag;
    CardInputWatcher cardNumberWatcher;
    /**
     * Built on the first valid submit and reused afterwards; toPhoneCaptcha adds the billRef to it
     * before handing it to CaptchaFragment.
     */
    private BankInfo bankInfo;

    /**
     * The card list is kept only in the arguments and is read when needed by checkBankListAndBind,
     * not copied into a field.
     */
    public static BindBankCardFragment newInstance(int bindFromTag, String amount, ArrayList<BankInfo> bankListInfo) {
        BindBankCardFragment fragment = new BindBankCardFragment();
        Bundle args = new Bundle();
        args.putInt("bind_from_tag", bindFromTag);
        args.putString("extra_charge_amount", amount);
        args.putParcelableArrayList("extra_bank_list_info", bankListInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_bind_bankcard;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Arguments are read before any view is set up because getDocumentMessage and the button
        // label below both depend on bindFromTag.
        if(getArguments() != null){
            bindFromTag = getArguments().getInt("bind_from_tag");
            chargeAmount = getArguments().getString("extra_charge_amount");
        }

        ((TextView)view.findViewById(R.id.tv_document_message)).setText(getDocumentMessage());
        additionalMsgLayout = (LinearLayout) view.findViewById(R.id.layout_additional_msg);
        bankNameView = (TextView) view.findViewById(R.id.tv_bank_name);
        insuranceView = (TextView) view.findViewById(R.id.tv_insurance_agreement);

        cardNumberEdit = (EditText) view.findViewById(R.id.ed_bankcard_number);
        realNameEdit = (EditText) view.findViewById(R.id.ed_real_name);
        idCardEdit = (EditText) view.findViewById(R.id.ed_id_card_number);
        phoneEdit = (EditText) view.findViewById(R.id.ed_phone_number);
        nextButton = (Button) view.findViewById(R.id.bind_bankcard_next_step);

        // Only the payment path relabels the button.
        if(bindFromTag == 1){
            nextButton.setText(getString(R.string.btn_ok));
        }

        // Kept as a field because isCardNumberValid reads its isBankCardValid and cardNumLength.
        cardNumberWatcher = new CardNumberWatcher(this, cardNumberEdit);
        cardNumberEdit.addTextChangedListener(cardNumberWatcher);
        realNameEdit.addTextChangedListener(new RealNameWatcher(this));
        idCardEdit.addTextChangedListener(new IdCardWatcher(this));
        phoneEdit.addTextChangedListener(new PhoneNumberWatcher(this, phoneEdit));

        // The insurance link gets a listener and text only when a description is stored; otherwise
        // it keeps its layout text and is not clickable from here.
        if(!TextUtils.isEmpty(RPPreferenceManager.getInstance().getInsuranceDes())){
            insuranceView.setOnClickListener(this);
            insuranceView.setText(RPPreferenceManager.getInstance().getInsuranceDes());
        }

        view.findViewById(R.id.iv_phone_number).setOnClickListener(this);
        view.findViewById(R.id.bind_bankcard_next_step).setOnClickListener(this);
        // Starts disabled; refreshNextButton turns it on once all four field checks pass.
        nextButton.setClickable(false);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);

        TextView tvAgreement = (TextView) view.findViewById(R.id.tv_user_agreement);
        // Falls back to the default agreement text when no owner name is stored; otherwise the
        // name is formatted into the template.
        String newText = TextUtils.isEmpty(RPPreferenceManager.getInstance().getOwnerName()) ? getString(R.string.operation_user_agreement_default) : String.format(getString(R.string.operation_user_agreement), RPPreferenceManager.getInstance().getOwnerName());
        SpannableString spannableString = new SpannableString(newText);
        spannableString.setSpan(new AgreementSpan(this), 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置TextView可点击
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableString);
    }

    /**
     * Starts a card lookup for the given number; the result goes to BankNameCallbackImpl, which
     * holds this fragment.
     */
    public void requestCardBin(String bankCardNo) {
        CardBinPresenter presenter = new CardBinPresenter(context, new BankNameCallbackImpl(this));
        presenter.getCardBin(bankCardNo);
    }

    @Override
    public void onClick(View v) {
        // Drops a click that isFastDoubleClick flags, so one quick double tap can't send two
        // requests.
        if(ClickUtils.isFastDoubleClick()){
            return;
        }
        int vid = v.getId();
        if (vid == R.id.iv_phone_number) {
            HintMessageDialog dialog = HintMessageDialog.newInstance(getString(R.string.msg_phone_hint), 100);
            if(getActivity() != null){
                dialog.show(getSupportFragmentManager(getActivity()), "HintMessageDialog");
            }
        }

        if (vid == R.id.tv_insurance_agreement) {
            Intent intent = new Intent(context, RPWebViewActivity.class);
            intent.putExtra("webview_from", 1009);
            startActivity(intent);
        }

        // Validation runs again here in a fixed order (card, name, ID, phone), and only the first
        // failing field gets a toast. Spaces are removed from the card and phone numbers first, so
        // "6222 0200 1234 5678" is checked as 16 digits.
        if (vid == R.id.bind_bankcard_next_step) {
            String cardNumber = cardNumberEdit.getText().toString().replace(" ", "");
            String realName = realNameEdit.getText().toString();
            String idCard = idCardEdit.getText().toString();
            String phoneNumber = phoneEdit.getText().toString().replace(" ", "");

            if (!CardUtils.isBankCardNumber(cardNumber)) {
                showToastMsg(getString(R.string.error_is_bankcard_number));
            } else if (TextUtils.isEmpty(realName)) {
                showToastMsg(getString(R.string.error_name_isnull));
            } else if (!CardUtils.isIdCardNumber(idCard)) {
                showToastMsg(getString(R.string.error_is_id_card_number));
            } else if (!CardUtils.isPhoneNumber(phoneNumber)) {
                showToastMsg(getString(R.string.error_is_phone_number));
            } else {

                // A BankInfo left from an earlier submit is reused, so every field is overwritten
                // below before any request.
                if(bankInfo == null){
                    bankInfo = new BankInfo();
                }

                bankInfo.cardNo = cardNumber;
                bankInfo.realName = realName;
                bankInfo.phoneNo = phoneNumber;
                bankInfo.IDNo = idCard;
                // The bank name is whatever bankNameView currently shows, trimmed, and is empty if
                // nothing filled it.
                bankInfo.bankName = bankNameView.getText().toString().trim();
                bankInfo.cardSuffix = CardUtils.getCardSuffix(cardNumber);
                // Tag 1 pays with the card and the chosen amount, tag 5 checks for a duplicate
                // card first, and every other tag binds at once.
                if(bindFromTag == 1){
                    ApplyPayPresenter presenter = new ApplyPayPresenter(context, this);
                    presenter.applyPay(bankInfo, chargeAmount);
                    showLoading();
                } else if(bindFromTag == 5) {
                    checkBankListAndBind();
                } else {
                    bindCard();
                }
            }
        }
    }

    private void checkBankListAndBind(){
        // An empty or missing list leaves nothing to compare against, so the card is bound
        // immediately.
        ArrayList<BankInfo> bankList = getArguments().getParcelableArrayList("extra_bank_list_info");
        if(bankList == null || bankList.size() == 0){
            bindCard();
            return;
        }
        // With stored suffixes 1234 and 5678, a new suffix 5678 stops the loop at i = 1 and shows
        // the confirm dialog, whose onConfirm binds later. A new suffix 9999 runs i up to 2, equal
        // to the size, so bindCard runs now.
        int i = 0;
        while (i < bankList.size()) {
            if(bankInfo.cardSuffix.equals(bankList.get(i).cardSuffix)){
                HintMessageDialog dialog = HintMessageDialog.newInstance(getString(R.string.msg_you_are_go_bankcard), 102);
                dialog.setCallback(this);
                // Without an attached activity no dialog appears, and because the loop still
                // breaks, nothing is bound.
                if(getActivity() != null){
                    dialog.show(getSupportFragmentManager(getActivity()), "HintMessageDialog");
                }
                break;
            }
            i++;
        }
        if(i >= bankList.size()){
            bindCard();
        }
    }

    /**
     * Shared by the direct and list-checked paths; the loading indicator is hidden again by
     * onError or toPhoneCaptcha.
     */
    private void bindCard(){
        BindCardPresenter presenter = new BindCardPresenter(context, 1001, this);
        presenter.bindBankCard(bankInfo);
        showLoading();
    }

    /**
     * Tags 2 and 5 share the same text; any tag outside 1 to 5 leaves the header empty.
     */
    public String getDocumentMessage(){
        String documentMsg = "";
        if(bindFromTag == 1){
            documentMsg = getString(R.string.document_add_pay_bankcard);
        } else if(bindFromTag == 3){
            documentMsg = getString(R.string.document_add_bankcard_verify_identity);
        } else if(bindFromTag == 2){
            documentMsg = getString(R.string.document_add_bankcard);
        } else if(bindFromTag == 4){
            documentMsg = getString(R.string.document_recover_pwd);
        } else if(bindFromTag == 5){
            documentMsg = getString(R.string.document_add_bankcard);
        }
        return documentMsg;
    }

    /**
     * Recomputes the button state from all four checks on each call; a single failing check
     * disables it.
     */
    public void refreshNextButton() {
        if ((isCardNumberValid() && isNameValid() && isIdCardValid() && isPhoneValid())) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    public boolean isCardNumberValid() {
        String cardNumber = cardNumberEdit.getText().toString().replace(" ", "");
        // With a known length, the digit count must equal it exactly, e.g. 16 digits against
        // cardNumLength 19 fails. Without one, any 16 or more digits pass.
        return (cardNumberWatcher.isBankCardValid && cardNumber.length() == cardNumberWatcher.cardNumLength) || (!cardNumberWatcher.isBankCardValid && cardNumber.length() >= 16);
    }


    public boolean isNameValid() {
        return (!TextUtils.isEmpty(realNameEdit.getText().toString()));
    }


    /**
     * Only the length is checked here, 15 or 18 characters; the full format check is
     * CardUtils.isIdCardNumber at submit.
     */
    public boolean isIdCardValid() {
        return idCardEdit.getText().toString().length() == 15 || idCardEdit.getText().toString().length() == 18;
    }


    /**
     * Counts characters after removing spaces, so "138 0013 8000" passes with 11.
     */
    public boolean isPhoneValid() {
        return phoneEdit.getText().toString().replace(" ", "").length() == 11;
    }

    @Override
    public void startCountdown(String billRef) {

    }

    /**
     * Hides loading and shows the presenter's message in a PayTipsDialog; the dialog is skipped
     * when the fragment is detached.
     */
    @Override
    public void onError(String code, String message) {
        hideLoading();
        PayTipsDialog tipsDialog = PayTipsDialog.newInstance(7, message);
        if(getActivity() != null){
            tipsDialog.show(getSupportFragmentManager(getActivity()), "tipsDialog");
        }
    }

    /**
     * Stores billRef on the shared BankInfo, then hides this form and adds CaptchaFragment on the
     * back stack, so back returns to the filled form. The host must be RPBankCardActivity for the
     * title cast.
     */
    @Override
    public void toPhoneCaptcha(String billRef) {
        hideLoading();
        bankInfo.billRef = billRef;
        ((RPBankCardActivity) getActivity()).updateTitle(context.getString(R.string.input_sms_captcha));
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(this).addToBackStack(null).add(R.id.bc_fragment_container, CaptchaFragment.newInstance(bankInfo, bindFromTag), "phone_captcha").commit();
    }

    /**
     * End of the payment path: returns the card info to the activity's caller as RESULT_OK under
     * extra_bank_info and closes the activity.
     */
    @Override
    public void applyPaySuccess(BankInfo cardInfo) {
        hideLoading();
        Intent intent = new Intent();
        intent.putExtra("extra_bank_info", cardInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void applyPayError(String code, String message) {
        hideLoading();
        PayTipsDialog tipsDialog = PayTipsDialog.newInstance(7, message);
        if(getActivity() != null){
            tipsDialog.show(getSupportFragmentManager(getActivity()), "tipsDialog");
        }
    }

    /**
     * Confirmation from the duplicate-suffix dialog; binds the bankInfo already filled in onClick.
     */
    @Override
    public void onConfirm() {
        BindCardPresenter presenter = new BindCardPresenter(context, 1001, this);
        presenter.bindBankCard(bankInfo);
    }

    @Override
    public void onCancel() {

    }
}
