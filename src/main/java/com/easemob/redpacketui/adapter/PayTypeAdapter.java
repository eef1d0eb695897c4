/*
 * Shows the payment options as rows, one per PayTypeInfo, and uses payType to pick each row's
 * title, icon and limit text. bindPayType first puts a reused holder back to the look given by its
 * layout, then applies the type's content, greying out change or card rows whose availability flag
 * is false. Rows only come in through addPayTypes, which appends and refreshes the whole list.
 * formatAmount renders the card limits with two decimals.
 */
package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketui.R;
import android.support.v7.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * An adapter for showing a list types of pay, including change pay, jdpay, card pay, alipay, and wechat pay.
 */
public class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only grows: addPayTypes appends, and nothing removes or replaces entries.
     */
    private ArrayList<PayTypeInfo> payTypes;
    private Context context;

    /**
     * Constructor.
     *
     * @param context the context from the parent activity.
     */
    public PayTypeAdapter(Context context) {
        this.payTypes = new ArrayList<>();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rp_choose_pay_list_item, parent, false);
        return new PayTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPayType((PayTypeViewHolder) holder, position);
    }

    private void bindPayType(PayTypeViewHolder holder, int position) {
        // The defaults stay in place for a payType that none of the branches match, such as 5,
        // which gets an empty title.
        int icon = 0;
        String text = "";
        PayTypeInfo info = payTypes.get(position);
        // A recycled holder keeps what its last row changed: start each row from the layout's look.
        holder.titleView.setTextColor(holder.titleColors);
        holder.arrowView.setVisibility(View.VISIBLE);
        holder.limitView.setText("");
        holder.limitView.setVisibility(View.VISIBLE);
        holder.dividerView.setVisibility(View.VISIBLE);

        // payType 0: change, 1: jd pay, 2: add card, 3: alipay, 4: wechat pay
        if (info.payType == 0) {
            // The balance is filled into the my_change string; when change can't be used, the row
            // gets a grey icon and text, loses its arrow and is made non-clickable.
            String str = String.format(context.getResources().getString(R.string.my_change), info.changeBalance);

            if (info.changeAvailable) {
                icon = R.drawable.rp_change_icon;
                holder.titleView.setText(str);
                holder.iconView.setImageResource(icon);
            } else {
                icon = R.drawable.rp_change_icon_grey;
                holder.arrowView.setVisibility(View.GONE);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.text_unselected));
                holder.rootView.setClickable(false);
                holder.titleView.setText(str);
                holder.iconView.setImageResource(icon);
            }

            // The change row never shows a divider, whether or not it is available.
            holder.dividerView.setVisibility(View.GONE);

        } else if (info.payType == 1) {
            String str = "";
            if (info.jdAvailable) {
                str = String.format(context.getResources().getString(R.string.jd_pay), info.bankName, info.cardSuffix);
                icon = R.drawable.rp_jd_icon;
                holder.titleView.setText(str);
                holder.iconView.setImageResource(icon);
            } else {
                str = String.format(context.getResources().getString(R.string.jd_pay), info.bankName, info.cardSuffix);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.text_unselected));
                holder.titleView.setText(str);
                icon = R.drawable.rp_jd_grey_icon;
                holder.rootView.setClickable(false);
                holder.iconView.setImageResource(icon);
            }

            // Both limits go through formatAmount; for example, limits of 5000 and 20000 fill in
            // as "5000.00" and "20000.00".
            String limitStr = context.getResources().getString(R.string.choose_pay_jd_limit);
            holder.limitView.setText(String.format(limitStr, formatAmount(info.singleLimit), formatAmount(info.singleDayLimit)));

        } else {
            // Types 2, 3 and 4 are checked with separate ifs; only type 2 hides the limit line,
            // and the other two keep the empty limit text set during the reset.
            if (info.payType == 3) {
                text = context.getString(R.string.ali_pay);
                icon = R.drawable.rp_alipay_icon;
            }
            if (info.payType == 4) {
                text = context.getString(R.string.wx_pay);
                icon = R.drawable.rp_wxpay_icon;
            }

            if (info.payType == 2) {
                text = context.getResources().getString(R.string.add_bankcard);
                icon = R.drawable.rp_add_card_icon;
                holder.limitView.setVisibility(View.GONE);
            }

            holder.titleView.setText(text);
            holder.iconView.setImageResource(icon);
        }
    }

    @Override
    public int getItemCount() {
        return payTypes.size();
    }

    /**
     * add the payTypeInfos to the current payTypes.
     *
     * @param paytypes the payType list
     */
    public void addPayTypes(ArrayList<PayTypeInfo> paytypes) {
        payTypes.addAll(paytypes);
        notifyDataSetChanged();
    }

    /**
     * Format the amount with 2 digit precision.
     *
     * @param amount the amount of money.
     * @return amount with 2 digit precision in string.
     */
    public String formatAmount(double amount) {
        // The pattern gives at least one integer digit, exactly two decimals and no grouping;
        // DecimalFormat rounds HALF_EVEN by default, so 0.5 gives "0.50", 1234.567 gives "1234.57"
        // and 0.125 gives "0.12".
        DecimalFormat df = new DecimalFormat("###########0.00");
        return df.format(amount);
    }

    private static class PayTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView limitView;
        ImageView arrowView;
        View dividerView;
        /**
         * Captured once from the layout at creation, so the reset in bindPayType can restore the
         * full color state list after a row set a grey color.
         */
        ColorStateList titleColors;
        private View rootView;

        PayTypeViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View root) {
            rootView = root;
            iconView = (ImageView) root.findViewById(R.id.iv_pay_icon);
            titleView = (TextView) root.findViewById(R.id.tv_pay_type);
            titleColors = titleView.getTextColors();
            limitView = (TextView) root.findViewById(R.id.tv_pay_type_limit);
            arrowView = (ImageView) root.findViewById(R.id.iv_arrow_icon);
            dividerView = root.findViewById(R.id.item_divider);
        }
    }
}
