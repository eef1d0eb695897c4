/*
 * Renders the user's bank cards and lets one card at a time be expanded to show its quotas and a
 * delete button. Each card's expanded state lives in its own BankInfo.itemType, so rebinding a row
 * reads the state back from the data. A tap on a card goes through a CardSelectListener to
 * selectCard, which flips itemType and asks for a rebind of that row. selectedPosition remembers
 * the last tapped card so the previous one can be collapsed. Delete taps go through a
 * CardDetailListener, which reads cards and clickListener directly, which is why those two fields
 * are package-visible.
 */
package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketui.R;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.widget.RPRoundCard;

import java.util.ArrayList;

/**
 * An adapter for showing a list of bank cards, each of which can be expanded
 * to show its quotas and a delete button.
 */
public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * CardDetailListener reads this list on a delete tap so it can pass the tapped BankInfo to the
     * listener.
     */
    ArrayList<BankInfo> cards;
    private Context context;
    /**
     * Holds the last position passed to selectCard, or -1 before the first tap; setCards and
     * removeCard leave it unchanged, so selectCard checks it against the list size.
     */
    private int selectedPosition = -1;
    /**
     * May be null, in which case CardDetailListener ignores delete taps.
     */
    OnCardClickListener clickListener;

    public CardAdapter(Context context) {
        cards = new ArrayList<>();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rp_card_list_item, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((CardViewHolder) holder, position);
    }

    private void bindCard(final CardViewHolder holder, final int position) {

        // The listener keeps the position from bind time, so after a removal every row has to be
        // rebound to keep these positions right; removeCard does this with a full refresh.
        holder.roundCard.setOnClickListener(new CardSelectListener(this, position));

        holder.bankNameView.setText(cards.get(position).bankName);

        // Only the first card carries the withdraw tag; the else branch clears a tag left on a
        // recycled holder.
        if (position == 0) {
            holder.withdrawTagView.setVisibility(View.VISIBLE);
        } else {
            holder.withdrawTagView.setVisibility(View.GONE);
        }

        String color =cards.get(position).color;
        holder.roundCard.setBGColor(color);

        // Only the card suffix is shown behind masked groups; for example, suffix "1234" gives
        // "**** **** **** 1234".
        holder.cardNoView.setText(String.format("**** **** **** %s", cards.get(position).cardSuffix));

        // itemType 0: collapsed, 1: expanded
        if (cards.get(position).itemType == 0) {
            holder.removeLayout.setVisibility(View.GONE);
        } else {
            holder.removeLayout.setVisibility(View.VISIBLE);
            holder.singleQuotaView.setText(String.format(context.getString(R.string.money_detail_money_unit), cards.get(position).quotaSingleItem));
            holder.singleDayQuotaView.setText(String.format(context.getString(R.string.money_detail_money_unit), cards.get(position).quotaSingleDay));
            // The delete listener is only attached while the card is expanded; collapsed cards
            // hide removeLayout, and with it the button.
            holder.deleteButton.setOnClickListener(new CardDetailListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }


    /**
     * Example with cards at 0 and 1, both collapsed, and selectedPosition -1: tapping 0 takes the
     * else branch and expands 0; tapping 1 collapses 0 and expands 1; tapping 1 again takes the
     * else branch and collapses 1; selectedPosition is 1 after both taps.
     */
    final void selectCard(int position) {

        if (selectedPosition != -1 && selectedPosition != position) {
            //collapsed the last selected item
            if (selectedPosition < cards.size() && cards.get(selectedPosition).itemType == 1) {
                // The size check covers a selectedPosition left over from a longer list, such as
                // one set before setCards or removeCard.
                toggleExpanded(selectedPosition);
            }
            //expand the current
            toggleExpanded(position);
        } else {
            toggleExpanded(position);
        }

        selectedPosition = position;
    }

    private void toggleExpanded(int position) {

        // Only 0 counts as collapsed; any other itemType value is treated as expanded and goes
        // back to 0.
        if (cards.get(position).itemType == 0) {
            cards.get(position).itemType = 1;
        } else {
            cards.get(position).itemType = 0;
        }

        // Only this row is rebound, so the other cards keep their views.
        notifyItemChanged(position);
    }

    /**
     * Reset the card list with the new card list cardInfoList
     *
     * @param cards the new card list
     */
    public void setCards(ArrayList<BankInfo> cards) {
        // addAll copies references, so later changes to the caller's list don't reach the adapter,
        // but the BankInfo objects are shared, and toggling itemType changes the caller's objects
        // too.
        if (this.cards.size() != 0) {
            this.cards.clear();
        }
        this.cards.addAll(cards);
        this.notifyDataSetChanged();
    }

    /**
     * Remove the item at the position
     *
     * @param position the position of the card to remove
     */
    public void removeCard(int position) {
        // An out-of-range position makes ArrayList.remove throw; the full refresh rebinds every
        // row, so the click listeners pick up the shifted positions.
        this.cards.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * Set the listener that is notified when the delete button of a card is clicked
     *
     * @param listener the listener
     */
    public void setOnCardClickListener(OnCardClickListener listener) {
        this.clickListener = listener;
    }

    private static class CardViewHolder extends RecyclerView.ViewHolder {
        private TextView bankNameView;
        private TextView withdrawTagView;
        private TextView cardNoView;
        private RPRoundCard roundCard;

        private TextView singleDayQuotaView;
        private TextView singleQuotaView;
        private LinearLayout removeLayout;
        private Button deleteButton;

        CardViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View root) {
            bankNameView = (TextView) root.findViewById(R.id.tv_bank_name);
            withdrawTagView = (TextView) root.findViewById(R.id.tv_withdraw_bankcard);
            cardNoView = (TextView) root.findViewById(R.id.tv_bankcard_no);
            roundCard = (RPRoundCard) root.findViewById(R.id.roundCard);

            singleDayQuotaView = (TextView) root.findViewById(R.id.tv_single_day_quota);
            singleQuotaView = (TextView) root.findViewById(R.id.tv_single_quota);
            deleteButton = (Button) root.findViewById(R.id.btn_delete_card);
            removeLayout = (LinearLayout) root.findViewById(R.id.layout_remove_card);

        }
    }

    /**
     * Called from the delete button with the card and the position it had when its row was bound.
     */
    public interface OnCardClickListener {
        void onCardClick(BankInfo cardInfo, int position);

    }
}
