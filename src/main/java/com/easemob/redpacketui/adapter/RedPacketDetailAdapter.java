/*
 * Shows the details of a red packet as one list of RedPacketInfo records, where each record's
 * itemType decides whether it is drawn as a header, a received item or one of two footers.
 * getItemViewType returns that itemType, onCreateViewHolder inflates the layout that matches, and
 * onBindViewHolder fills header and item rows from the same record. Footers hold no data. The role
 * given to the constructor decides whether the header status uses the sender's or the receiver's
 * wording. Records can be appended or prepended one at a time, appended as a batch, or removed,
 * each with its matching notify call.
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

/**
 * This class is used to show the details of a red packet: a header followed by
 * the received items. When the role is "SEND", the header shows the status as seen
 * by the sender, otherwise as seen by a receiver.
 */
public class RedPacketDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Each record's itemType has to be one of the four view types handled in onCreateViewHolder.
     */
    private ArrayList<RedPacketInfo> records;

    /**
     * Compared to "SEND" exactly, so any other value, including a different case, gets the
     * receiver's wording; a null role throws when the status is 0 or 1.
     */
    private String role;

    public RedPacketDetailAdapter(Context context, String role) {
        records = new ArrayList<>();
        this.context = context;
        this.role = role;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        // viewType 0: header, 1: detail item, 2: record footer, 3: details footer
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rp_details_list_header,
                            parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rp_details_list_item,
                            parent, false);
            holder = new DetailItemViewHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rp_record_list_footer,
                            parent, false);
            holder = new RecordFooterViewHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rp_details_list_footer,
                            parent, false);
            holder = new DetailsFooterViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is read from the record again, so each cast matches the holder that
        // onCreateViewHolder made for that type.
        int type = getItemViewType(position);
        if (type == 0) {
            bindHeader((HeaderViewHolder) holder, position);
        } else if (type == 1) {
            bindDetailItem((DetailItemViewHolder) holder, position);
        } else if (type == 2) {
            RecordFooterViewHolder recordFooterViewHolder = (RecordFooterViewHolder) holder;
        } else if (type == 3) {
            DetailsFooterViewHolder detailsFooterViewHolder = (DetailsFooterViewHolder) holder;
        }
    }

    private void bindHeader(HeaderViewHolder holder, int position) {

        // Any record whose itemType is 0 is drawn as a header, whatever its position.
        RedPacketInfo info = records.get(position);


        holder.senderView.setText(info.fromNickName);
        holder.greetingView.setText(info.redPacketGreeting);
        //set amount and use to be gone if myAmount is empty
        if (TextUtils.isEmpty(info.myAmount)) {
            holder.amountView.setVisibility(View.GONE);
            holder.useView.setVisibility(View.GONE);
        } else {
            holder.amountView.setVisibility(View.VISIBLE);
            holder.amountView.setText(String.format("\uffE5%s", info.myAmount));
            holder.useView.setVisibility(View.VISIBLE);
        }

        // groupMoneyType has to be non-null here; "rand" shows the random icon, "member" shows the
        // exclusive icon, and any other value hides the icon.
        if (info.groupMoneyType.equals("rand")) {
            holder.randomIcon.setVisibility(View.VISIBLE);
            holder.randomIcon.setBackgroundResource(R.drawable.rp_random_icon);
        } else if(info.groupMoneyType.equals("member")) {
            holder.randomIcon.setVisibility(View.VISIBLE);
            holder.randomIcon.setBackgroundResource(R.drawable.rp_exclusive_icon);
        } else {
            holder.randomIcon.setVisibility(View.GONE);
        }

        String statusStr = "";
        // Status 0 uses the available strings, 1 the unavailable ones, and -1 the expired one; any
        // other value leaves the status blank. For example, with status 0, 3 taken and 10 in
        // total, a sender's text also gets takenMoney and redPacketAmount, while a receiver's only
        // gets "3" and "10".
        if (info.status == 0) {

            if (role.equals("SEND")) {
                statusStr = String.format(context.getString(R.string.group_money_available_sender), "" + info.takenCount, "" + info.totalCount, info.takenMoney, info.redPacketAmount);
            } else {
                statusStr = String.format(context.getString(R.string.group_money_available_receiver), "" + info.takenCount, "" + info.totalCount);
            }

        } else if (info.status == 1) {


            // For status 1, only "rand" packets add timeLength; every other type, "member"
            // included, uses the avg strings.
            if (info.groupMoneyType.equals("rand")) {
                if (role.equals("SEND")) {
                    statusStr = String.format(context.getString(R.string.group_money_unavailable_rand_sender), "" + info.totalCount, info.redPacketAmount, info.timeLength);
                } else {
                    statusStr = String.format(context.getString(R.string.group_money_unavailable_rand_receiver), "" + info.totalCount, info.timeLength);
                }
            } else {
                if (role.equals("SEND")) {
                    statusStr = String.format(context.getString(R.string.group_money_unavailable_avg_sender), "" + info.totalCount, info.redPacketAmount);
                } else {
                    statusStr = String.format(context.getString(R.string.group_money_unavailable_avg_receiver), "" + info.totalCount);
                }
            }

        } else if (info.status == -1) {

            statusStr = String.format(context.getString(R.string.group_money_expired), "" + info.takenCount, info.redPacketAmount);
        }

        holder.statusView.setText(statusStr);

        // Without a sender avatar URL, Glide isn't called and the layout's image stays as it is.
        if (!TextUtils.isEmpty(info.fromAvatarUrl)) {
            Glide.with(context)
                    .load(info.fromAvatarUrl)
                    .error(R.drawable.rp_avatar)
                    .placeholder(R.drawable.rp_avatar)
                    .transform(new AvatarTransformation(context))
                    .into(holder.avatarView);
        }
    }

    private void bindDetailItem(DetailItemViewHolder holder, int position) {
        RedPacketInfo info = records.get(position);

        holder.recipientView.setText(info.toNickName);

        holder.amountView.setText(String.format(context.getString(R.string.money_detail_money_unit), info.redPacketAmount));

        holder.timeView.setText(DateUtils.formatDate(info.date));

        // The "none" replacement is written into the record itself, so Glide gets a non-empty
        // string, and later binds of this record skip this branch.
        if (TextUtils.isEmpty(info.toAvatarUrl)) {
            info.toAvatarUrl = "none";
        }
        Glide.with(context)
                .load(info.toAvatarUrl)
                .error(R.drawable.rp_avatar)
                .placeholder(R.drawable.rp_avatar)
                .transform(new AvatarTransformation(context))
                .into(holder.avatarView);

        // The best badge is only shown or hidden for "rand" packets; other types don't change its
        // visibility.
        if (info.groupMoneyType.equals("rand")) {
            if (info.isBest) {
                holder.bestIcon.setVisibility(View.VISIBLE);
            } else {
                holder.bestIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row kinds come from the data, so the caller decides where headers and footers sit by
        // setting each record's itemType.
        return records.get(position).itemType;
    }

    /**
     * Append a RedPacketInfo to the current list.
     *
     * @param info the record to append
     */
    public void addRecord(RedPacketInfo info) {
        records.add(info);
        // The new record's index is size - 1 after the add, which is the position reported to
        // RecyclerView.
        notifyItemInserted(records.size() - 1);
    }

    /**
     * Prepend a RedPacketInfo to the current list.
     *
     * @param info the record to prepend
     */
    public void prependRecord(RedPacketInfo info) {
        records.add(0, info);
        // Inserting at 0 shifts every existing record down by one; notifyItemInserted(0) lets
        // RecyclerView move the existing rows rather than rebinding all of them.
        notifyItemInserted(0);
    }

    /**
     * Append a list of RedPacketInfo to the current list.
     *
     * @param redPacketInfos the records to append
     */
    public void addRecords(ArrayList<RedPacketInfo> redPacketInfos) {
        this.records.addAll(redPacketInfos);
        notifyDataSetChanged();
    }

    /**
     * Remove the RedPacketInfo from the list at the position
     *
     * @param position the position of the record to remove
     */
    public void removeRecord(int position) {
        // The position has to be in range, or ArrayList.remove throws before any notify happens.
        records.remove(position);
        notifyItemRemoved(position);
    }


    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView senderView;
        TextView greetingView;
        TextView statusView;
        TextView amountView;
        ImageView avatarView;
        TextView useView;
        ImageView randomIcon;

        HeaderViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View root) {
            senderView = (TextView) root.findViewById(R.id.tv_money_sender);
            greetingView = (TextView) root.findViewById(R.id.tv_greeting);
            statusView = (TextView) root.findViewById(R.id.tv_money_status);
            amountView = (TextView) root.findViewById(R.id.tv_money_amount);
            avatarView = (ImageView) root.findViewById(R.id.iv_avatar);
            useView = (TextView) root.findViewById(R.id.tv_money_use);
            randomIcon = (ImageView) root.findViewById(R.id.iv_group_random);
        }
    }

    private static class DetailItemViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView recipientView;
        TextView amountView;
        TextView timeView;
        TextView bestIcon;

        DetailItemViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View view) {
            avatarView = (ImageView) view.findViewById(R.id.iv_item_avatar_icon);
            recipientView = (TextView) view.findViewById(R.id.tv_money_to_user);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            amountView = (TextView) view.findViewById(R.id.tv_item_money_amount);
            bestIcon = (TextView) view.findViewById(R.id.tv_best_icon);
        }
    }

    /**
     * Both footer holders look up no views, since their rows have no data to bind.
     */
    private static class RecordFooterViewHolder extends RecyclerView.ViewHolder {

        RecordFooterViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View root) {

        }
    }

    private static class DetailsFooterViewHolder extends RecyclerView.ViewHolder {

        DetailsFooterViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View root) {

        }
    }
}
