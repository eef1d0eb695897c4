/*
 * Backs a RecyclerView of received red-packet records, where each RedPacketInfo in one list
 * chooses its own row kind through itemType: 0 is a header with the user's totals, 1 a record row,
 * 2 a loading footer. getItemViewType reads that field, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder sends the holder to bindHeader or bindItem. The list
 * changes only through the add and remove methods, and each one sends the matching RecyclerView
 * notice so positions stay in step.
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

public class ReceivedRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Used only by the header row; when it is empty no image load starts, so the header avatar
     * keeps whatever its layout or an earlier bind left in it.
     */
    private String avatarUrl;
    private String userName;
    //region variables
    private ArrayList<RedPacketInfo> records = new ArrayList<>();
    //endregion

    public ReceivedRecordAdapter(Context context, String userName, String avatarUrl) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        // A null or empty name falls back to the literal "[unknown]", so the header never shows a
        // blank name.
        if (TextUtils.isEmpty(userName)) {
            this.userName = "[unknown]";
        } else {
            this.userName = userName;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // The view type comes straight from a record's itemType; any value other than 0, 1 or 2
        // leaves vh null, which RecyclerView does not accept.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_received_record_list_header, parent, false);
            vh = new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_received_record_list_item, parent, false);
            vh = new ItemViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_record_list_footer, parent, false);
            vh = new FooterViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the record, so the cast below matches the holder that
        // onCreateViewHolder built for that same type.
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
        // The header shows the totals carried by the record at its own position; it does not sum
        // the item rows.
        RedPacketInfo item = records.get(position);
        holder.userName.setText(userName);
        // %s prints whatever totalMoney holds, so a value of 12.50 shows as "￥12.50".
        holder.receivedAmount.setText(String.format("￥%s", item.totalMoney));
        holder.receivedCount.setText(String.valueOf(item.totalCount));
        holder.bestCount.setText(String.valueOf(item.bestCount));
        // Skipping the load when the URL is empty avoids a request that could only fail.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(context).load(avatarUrl).error(R.drawable.rp_avatar).placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(holder.avatar);
        }
    }

    private void bindItem(ItemViewHolder holder, int position) {
        RedPacketInfo item = records.get(position);
        holder.time.setText(DateUtils.formatDate(item.date));
        // Same %s formatting, with a 元 suffix: an amount of 5 shows as "5元".
        holder.amount.setText(String.format("%s元", item.redPacketAmount));

        holder.toUser.setText(item.toNickName);
        // "rand" shows the random icon, "member" the exclusive icon, and any other value hides the
        // view; each branch sets visibility because holders are recycled and would otherwise keep
        // the previous row's state.
        if (item.groupMoneyType.equals("rand")) {
            holder.randomIcon.setVisibility(View.VISIBLE);
            holder.randomIcon.setBackgroundResource(R.drawable.rp_random_icon);
        } else if (item.groupMoneyType.equals("member")) {
            holder.randomIcon.setVisibility(View.VISIBLE);
            holder.randomIcon.setBackgroundResource(R.drawable.rp_exclusive_icon);
        } else {
            holder.randomIcon.setVisibility(View.GONE);
        }

        holder.message.setText(item.moneyMessage);
        // An empty URL is replaced by "none" before the load, and the change is written into the
        // record itself, so later binds of that row see "none".
        if (TextUtils.isEmpty(item.fromAvatarUrl)) {
            item.fromAvatarUrl = "none";
        }
        Glide.with(context).load(item.fromAvatarUrl).error(R.drawable.rp_avatar).placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, like the other
        // position-based lookups here.
        return records.get(position).itemType;
    }

    public void addRecord(RedPacketInfo info) {
        records.add(info);
        // The new record is last, so its index is size - 1; with 3 records before the add, this
        // notifies position 3.
        notifyItemInserted(records.size() - 1);
    }

    public void addRecordFirst(RedPacketInfo info) {
        records.add(0, info);
        // Inserting at 0 shifts every existing row down by one, which notifyItemInserted(0)
        // reports.
        notifyItemInserted(0);
    }

    public void addRecords(ArrayList<RedPacketInfo> records) {
        this.records.addAll(records);
        // One full refresh covers any number of appended records, including zero.
        notifyDataSetChanged();
    }

    public void removeRecord(int position) {
        records.remove(position);
        // The position must be valid before the call; ArrayList.remove throws otherwise and no
        // notice is sent.
        notifyItemRemoved(position);
    }

    /**
     * Holds the views of one record row, looked up once when the holder is created so binds don't
     * search the tree again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView toUser;
        TextView amount;
        TextView time;
        TextView message;
        ImageView avatar;
        ImageView randomIcon;

        ItemViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            this.toUser = (TextView) itemView.findViewById(R.id.tv_money_to_user);
            this.amount = (TextView) itemView.findViewById(R.id.tv_item_money_amount);
            this.time = (TextView) itemView.findViewById(R.id.tv_time);
            this.message = (TextView) itemView.findViewById(R.id.tv_item_money_msg);
            this.avatar = (ImageView) itemView.findViewById(R.id.iv_record_avatar_icon);
            this.randomIcon = (ImageView) itemView.findViewById(R.id.iv_random_icon);
        }
    }

    /**
     * Holds the header views that bindHeader fills from the header record and the adapter's name
     * and avatar.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView userName;
        TextView receivedCount;
        TextView receivedAmount;
        ImageView avatar;
        TextView bestCount;

        HeaderViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            this.userName = (TextView) itemView.findViewById(R.id.tv_username);
            this.receivedCount = (TextView) itemView.findViewById(R.id.tv_received_count);
            this.receivedAmount = (TextView) itemView.findViewById(R.id.tv_received_money_amount);
            this.avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            this.bestCount = (TextView) itemView.findViewById(R.id.tv_best_count);
        }
    }

    /**
     * Footer holder; loadingMessage is looked up here but never set by this adapter.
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
