/*
 * Backs a RecyclerView of sent red-packet records and follows the same scheme as the received
 * list: each RedPacketInfo's itemType picks a header (0), record row (1) or loading footer (2),
 * and the add and remove methods keep the list and RecyclerView notices in step. It uses the send
 * layouts, a header without a best count, and record rows that show the money type, the message
 * and a taken-of-total status instead of an avatar and icon.
 */
package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.utils.AvatarTransformation;
import com.easemob.redpacketui.utils.DateUtils;

import java.util.ArrayList;

public class SendRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Header avatar URL; when it is empty no image load starts and the header avatar stays as its
     * layout or an earlier bind left it.
     */
    private String avatarUrl;
    private String userName;
    //region variables
    private ArrayList<RedPacketInfo> records = new ArrayList<>();
    //endregion

    public SendRecordAdapter(Context context, String userName, String avatarUrl) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        // A null or empty name becomes "[unknown]".
        if (TextUtils.isEmpty(userName)) {
            this.userName = "[unknown]";
        } else {
            this.userName = userName;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // The type comes from a record's itemType; any value other than 0, 1 or 2 leaves vh null.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_send_record_list_header, parent, false);
            vh = new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_send_record_list_item, parent, false);
            vh = new ItemViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_record_list_footer, parent, false);
            vh = new FooterViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the record so each cast matches the holder built for it.
        int type = getItemViewType(position);
        if (type == 0) {
            bindHeader((HeaderViewHolder) holder, position);
        } else if (type == 1) {
            bindItem((ItemViewHolder) holder, position);
        } else if (type == 2) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        }
    }

    private void bindHeader(HeaderViewHolder holder, int position) {
        // The header takes its totals from its own record rather than adding up the item rows.
        RedPacketInfo info = records.get(position);

        holder.userName.setText(userName);
        holder.sendAmount.setText(String.format("￥%s", info.totalMoney));
        holder.sendCount.setText(String.valueOf(info.totalCount));

        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(context).load(avatarUrl).error(R.drawable.rp_avatar).placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(holder.avatar);
        }
    }

    private void bindItem(ItemViewHolder holder, int position) {
        RedPacketInfo info = records.get(position);

        // The partial-status string is the default and is swapped for the all-taken string only
        // when every packet was taken.
        int status = R.string.money_record_status;

        holder.time.setText(DateUtils.formatDate(info.date));
        holder.amount.setText(String.format("%s元", info.redPacketAmount));
        // Shows groupMoneyType as raw text, unlike the received list, which maps it to an icon.
        holder.moneyType.setText(info.groupMoneyType);
        holder.dealerName.setText(info.moneyMessage);
        // For example takenCount 3 and totalCount 3 picks money_record_status_all, while 1 and 3
        // keeps money_record_status.
        if (info.takenCount == info.totalCount) {
            status = R.string.money_record_status_all;
        }
        // Both resource strings are formatted with takenCount first and totalCount second, so
        // their placeholders must follow that order.
        holder.status.setText(String.format(context.getString(status), info.takenCount, info.totalCount));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return records.get(position).itemType;
    }

    public void addRecord(RedPacketInfo info) {
        records.add(info);
        // The appended record is last, at index size - 1.
        notifyItemInserted(records.size() - 1);
    }

    public void addRecordFirst(RedPacketInfo info) {
        records.add(0, info);
        // Inserting at 0 moves every existing row down one place.
        notifyItemInserted(0);
    }

    public void addRecords(ArrayList<RedPacketInfo> records) {
        this.records.addAll(records);
        // One full refresh covers any number of appended records.
        notifyDataSetChanged();
    }

    public void removeRecord(int position) {
        // The position must be in range; otherwise ArrayList.remove throws before any notice is
        // sent.
        records.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Caches the views of one sent-record row, found once when the holder is created.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView moneyType;
        TextView amount;
        TextView time;
        TextView status;
        TextView dealerName;
        ItemViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }
        private void initViews(View itemView) {
            this.moneyType = (TextView) itemView.findViewById(R.id.tv_money_type);
            this.amount = (TextView) itemView.findViewById(R.id.tv_item_money_amount);
            this.time = (TextView) itemView.findViewById(R.id.tv_time);
            this.status = (TextView) itemView.findViewById(R.id.tv_item_status);
            this.dealerName = (TextView) itemView.findViewById(R.id.tv_dealer_name);
        }
    }

    /**
     * Caches the header views filled by bindHeader.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView userName;
        TextView sendCount;
        TextView sendAmount;
        ImageView avatar;
        HeaderViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }
        private void initViews(View itemView) {
            this.userName = (TextView) itemView.findViewById(R.id.tv_username);
            this.sendCount = (TextView) itemView.findViewById(R.id.tv_send_money_count);
            this.sendAmount = (TextView) itemView.findViewById(R.id.tv_send_money_amount);
            this.avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * Footer holder; this adapter never sets loadingMessage.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView loadingMessage;
        FooterViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }
        private void initViews(View itemView) {
            this.loadingMessage = (TextView) itemView.findViewById(R.id.tv_loading_msg);
        }
    }
}
