/*
 * Payment dialog that shows the amount, an optional greyed-out balance row and an add-card entry
 * that opens RPBankCardActivity for a result. When that activity returns a BankInfo, the card
 * details are copied into the PayInfo passed in, a one-entry card pay-type list is built, and both
 * info objects go to the target fragment's AddBankCardCallback before the dialog closes. Arguments
 * come in through newInstance and are read in onCreate, where the target fragment is also cast
 * once, so setTargetFragment has to be called before the dialog is created.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.AddBankCardCallback;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;

import java.util.ArrayList;

public class PayAddCardDialog extends BaseDialogFragment implements View.OnClickListener {

	private AddBankCardCallback callback;

	private RedPacketInfo moneyInfo;
	private PayInfo payInfo;
	private int showTag;
	/**
	 * Stays 0 unless the four-argument newInstance supplies it; 101 and 102 choose the transfer
	 * and recharge titles in initViews.
	 */
	private int fromTag = 0;

	public static PayAddCardDialog newInstance(RedPacketInfo info, PayInfo payInfo, int showTag) {
		PayAddCardDialog fragment = new PayAddCardDialog();
		Bundle args = new Bundle();
		args.putParcelable("money_info", info);
		args.putParcelable("pay_info", payInfo);
		args.putInt("show_tag", showTag);
		fragment.setArguments(args);
		return fragment;
	}

	public static PayAddCardDialog newInstance(RedPacketInfo info, PayInfo payInfo, int showTag, int fromTag) {
		PayAddCardDialog fragment = new PayAddCardDialog();
		Bundle args = new Bundle();
		args.putParcelable("money_info", info);
		args.putParcelable("pay_info", payInfo);
		args.putInt("show_tag", showTag);
		args.putInt("from_tag", fromTag);
		fragment.setArguments(args);
		return fragment;
	}

	public PayAddCardDialog() {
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
			// Casting null succeeds, so only a target of another type ends up in the rethrown
			// exception.
			callback = (AddBankCardCallback) getTargetFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException("Calling Fragment must implement AddBankCardCallback");
		}

		if (getArguments() != null) {
			moneyInfo = getArguments().getParcelable("money_info");
			payInfo = getArguments().getParcelable("pay_info");
			showTag = getArguments().getInt("show_tag");
			// getInt returns 0 when from_tag is absent, as with the three-argument newInstance.
			fromTag = getArguments().getInt("from_tag");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to container; the dialog places the view itself.
		return inflater.inflate(R.layout.rp_pay_add_card_dialog, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	private void initViews(View view) {
		TextView tvPayMoneyAmount = (TextView) view.findViewById(R.id.tv_pay_money_amount);
		TextView tvPayChangeBalance = (TextView) view.findViewById(R.id.tv_pay_change_balance);
		ImageView changeIcon = (ImageView) view.findViewById(R.id.iv_change_icon);
		ImageView changeArrow = (ImageView) view.findViewById(R.id.iv_change_arrow);
		ImageButton imbtClosed = (ImageButton) view.findViewById(R.id.ib_pay_closed);
		View changeLayout = view.findViewById(R.id.layout_pay_change);

		View addCardLayout = view.findViewById(R.id.layout_pay_add_card);

		View dividerTop = view.findViewById(R.id.divider_top);
		imbtClosed.setOnClickListener(this);
		addCardLayout.setOnClickListener(this);
		// Example: redPacketAmount "12.5" is parsed to 12.5 and shown as ￥ plus formatMoney's
		// result; an empty amount leaves the layout's text.
		if (!TextUtils.isEmpty(moneyInfo.redPacketAmount)) {
			tvPayMoneyAmount.setText(String.format("￥%s", formatMoney(Double.valueOf(moneyInfo.redPacketAmount))));
		}
		// showTag 0 hides the balance row and its divider; any other value shows the balance but
		// not clickable, grey and without the arrow, and then payInfo must be non-null.
		if (showTag == 0) {
			dividerTop.setVisibility(View.GONE);
			changeLayout.setVisibility(View.GONE);
		} else {
			changeLayout.setClickable(false);
			tvPayChangeBalance.setTextColor(getResources().getColor(R.color.text_unselected));
			changeIcon.setImageResource(R.drawable.rp_change_icon_grey);
			changeArrow.setVisibility(View.GONE);
			tvPayChangeBalance.setText(String.format(getResources().getString(R.string.my_change), formatMoney(payInfo.balance)));
		}
		TextView tvAddCardTitle = (TextView) view.findViewById(R.id.tv_add_card_title);
		if (fromTag == 101) {
			tvAddCardTitle.setText(R.string.transfer_money);
		} else if (fromTag == 102) {
			tvAddCardTitle.setText(R.string.change_recharge);
		}
	}

	private void close() {
		dismiss();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.layout_pay_add_card) {
			Intent it = new Intent(getActivity(), RPBankCardActivity.class);
			// bind_from_tag 1 and the amount are passed to RPBankCardActivity; request code 1 is
			// what onActivityResult matches.
			it.putExtra("bind_from_tag", 1);
			it.putExtra("extra_charge_amount", moneyInfo.redPacketAmount);
			// Started from the fragment, so the result is delivered to this dialog's
			// onActivityResult.
			startActivityForResult(it, 1);
		}

		if (view.getId() == R.id.ib_pay_closed) {
			close();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 1 is handled; backing out of the card screen leaves the
		// dialog open and payInfo unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			BankInfo bankInfo = data.getParcelableExtra("extra_bank_info");
			payInfo.billRef = bankInfo.billRef;
			payInfo.cardNo = bankInfo.cardNo;
			payInfo.bankName = bankInfo.bankName;
			payInfo.cardSuffix = bankInfo.cardSuffix;
			payInfo.IDNo = bankInfo.IDNo;
			payInfo.realName = bankInfo.realName;
			payInfo.phoneNo = bankInfo.phoneNo;
			payInfo.isBindCard = true;
			// payType 1 marks card payment on both PayInfo and the new PayTypeInfo.
			payInfo.payType = 1;
			PayTypeInfo cardPayType = new PayTypeInfo();
			cardPayType.cardSuffix = bankInfo.cardSuffix;
			cardPayType.bankName = bankInfo.bankName;
			cardPayType.phoneNo = bankInfo.phoneNo;
			// The new entry gets fixed limits, 200 per payment and 10000 per day, not values from
			// bankInfo.
			cardPayType.singleLimit = 200;
			cardPayType.singleDayLimit = 10000;
			cardPayType.jdAvailable = true;
			cardPayType.payType = 1;
			ArrayList list = new ArrayList();
			list.add(cardPayType);
			// Replaces any existing bankInfoList with this single card.
			payInfo.bankInfoList = list;
			// The callback gets the updated payInfo before the dialog closes.
			callback.onBankCardAdded(moneyInfo, payInfo);
			close();
		}

	}


}
