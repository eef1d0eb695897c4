/*
 * Confirmation dialog for paying with the selected method, change balance (payType 0), Alipay (3)
 * or WeChat pay (4), plus a row that hands control back to choose another method. A balance
 * payment is confirmed straight to the target fragment's ChargeDialogCallback. Alipay first
 * requests an order through AliPayOrderPresenter, which answers via toAliPay or onOrderError;
 * toAliPay starts PaymentHelper, and its onPaySuccess puts the trade number on the RedPacketInfo
 * before confirming. tradeNo carries that number between the two callbacks.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.AliPayOrderCallback;
import com.easemob.redpacketsdk.presenter.impl.AliPayOrderPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.alipay.PaymentHelper;
import com.easemob.redpacketui.callback.ChargeDialogCallback;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.utils.ClickUtils;

public class PayChangeDialog extends BaseDialogFragment implements View.OnClickListener, AliPayOrderCallback, PaymentHelper.PaymentCallback {

	private RedPacketInfo redPacketInfo;
	private PayInfo payInfo;
	private double balance;
	private ChargeDialogCallback callback;
	private String tradeNo;
	public static PayChangeDialog newInstance(RedPacketInfo info, PayInfo payInfo) {
		PayChangeDialog fragment = new PayChangeDialog();
		Bundle args = new Bundle();
		args.putParcelable("money_info", info);
		args.putParcelable("pay_info", payInfo);
		fragment.setArguments(args);
		return fragment;
	}

	private TextView changeText;
	private TextView balanceText;
	private ImageView changeIcon;
	private TextView pwdTip;
	private int fromTag = 0;

	public static PayChangeDialog newInstance(RedPacketInfo info, PayInfo payInfo, int fromTag) {
		PayChangeDialog fragment = new PayChangeDialog();
		Bundle args = new Bundle();
		args.putParcelable("money_info", info);
		args.putParcelable("pay_info", payInfo);
		args.putInt("from_tag", fromTag);
		fragment.setArguments(args);
		return fragment;
	}

	public PayChangeDialog() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			callback = (ChargeDialogCallback) getTargetFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException("Calling Fragment must implement ChargeDialogCallback");
		}
		if (getArguments() != null) {
			redPacketInfo = getArguments().getParcelable("money_info");
			payInfo = getArguments().getParcelable("pay_info");
			fromTag = getArguments().getInt("from_tag");
			// balance is copied once here, so it is not refreshed from payInfo later; payInfo is
			// read unchecked, so the pay_info argument is required.
			balance = payInfo.balance;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.rp_pay_change_no_pwd_dialog, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	protected View getTargetView() {
		return getView().findViewById(R.id.target_layout);
	}

	private void initViews(View view) {
		changeText = (TextView) view.findViewById(R.id.tv_pay_money_amount);
		balanceText = (TextView) view.findViewById(R.id.tv_pay_change_balance);
		changeIcon = (ImageView) view.findViewById(R.id.iv_change_icon);
		pwdTip = (TextView) view.findViewById(R.id.tv_pay_pwd_tip);
		view.findViewById(R.id.layout_pay_change).setOnClickListener(this);
		view.findViewById(R.id.ib_pay_closed).setOnClickListener(this);
		view.findViewById(R.id.btn_pay_no_pwd).setOnClickListener(this);
		TextView tvRedMoney = (TextView) view.findViewById(R.id.tv_red_money);
		if (fromTag == 101) {
			tvRedMoney.setText(R.string.transfer_money);
		}
		updateView();

	}


	/**
	 * Each supported pay type sets its own label, icon and password-tip visibility; any other
	 * payType leaves what the layout or an earlier call showed.
	 */
	public void updateView() {
		if (!TextUtils.isEmpty(redPacketInfo.redPacketAmount)) {
			changeText.setText(String.format("￥%s", formatMoney(Double.valueOf(redPacketInfo.redPacketAmount))));
		}

		// pay type 0: change balance
		if (payInfo.payType == 0) {
			// Example: balance 12.5 shows as "12.5" and 10 as "10.0", since the double is
			// concatenated rather than passed through formatMoney.
			balanceText.setText(String.format(getResources().getString(R.string.my_change), "" + balance));
			changeIcon.setImageResource(R.drawable.rp_change_icon);
			pwdTip.setVisibility(View.VISIBLE);
		}

		// pay type 3: Alipay
		if (payInfo.payType == 3) {
			balanceText.setText(getResources().getString(R.string.ali_pay));
			changeIcon.setImageResource(R.drawable.rp_alipay_icon);
			pwdTip.setVisibility(View.GONE);
		}
		// pay type 4: WeChat pay
		if (payInfo.payType == 4){
			balanceText.setText(getResources().getString(R.string.wx_pay));
			changeIcon.setImageResource(R.drawable.rp_wxpay_icon);
			pwdTip.setVisibility(View.GONE);
		}

	}
	private void close() {
		dismiss();
	}
	@Override
	public void onClick(View view) {
		// Taps for which ClickUtils.isFastClick returns true are ignored before any branch runs.
		if (ClickUtils.isFastClick()) {
			return;
		}
		if (view.getId() == R.id.layout_pay_change) {
			// Passes the current info to the target fragment so another pay type can be chosen,
			// then closes this dialog.
			callback.onSelectPayType(redPacketInfo,payInfo);
			close();
		}

		if (view.getId() == R.id.btn_pay_no_pwd) {
			if (payInfo.payType == 0) {
				callback.onPayConfirmed(redPacketInfo);
				close();
			}

			if(payInfo.payType == 3){
				// The loading indicator stays until toAliPay or onOrderError hides it.
				showLoading();
				AliPayOrderPresenter  presenter = new AliPayOrderPresenter(context,this);
				presenter.getAliPayOrderInfo(redPacketInfo.redPacketAmount);
			}

			if(payInfo.payType == 4){
				showLoading();
			}
		}


		if (view.getId() == R.id.ib_pay_closed) {
			close();
		}
	}

	@Override
	public void toAliPay(String orderString, String outTradeNo) {
		hideLoading();
		// Kept until onPaySuccess attaches it to redPacketInfo.
		tradeNo = outTradeNo;
		PaymentHelper payHelper = new PaymentHelper(context,this);
		payHelper.pay(orderString);
	}

	@Override
	public void onOrderError(String errorCode, String errorMsg) {
		hideLoading();
		showToast(errorMsg);
	}

	@Override
	public void onPaySuccess() {
		// Records Alipay (3) as the recent pay type; in this class PaymentHelper is only started
		// from toAliPay.
		RPPreferenceManager.getInstance().setRecentPayType(3);
		redPacketInfo.tradeNo = tradeNo;
		callback.onPayConfirmed(redPacketInfo);
		// dismissAllowingStateLoss still dismisses if the payment result arrives after the host
		// has saved its state, where close's dismiss would throw.
		dismissAllowingStateLoss();
	}
}
