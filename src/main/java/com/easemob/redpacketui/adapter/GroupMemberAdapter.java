/*
 * Lists the members of a chat group with avatar and nickname, under sticky headers that group rows
 * by the first character of their sortLetters. getHeaderId turns that character into a header id,
 * createHeaderViewHolder and bindHeaderViewHolder draw the header, and rows that share a header id
 * share a header. findPositionByLetter maps a letter to the first matching row so the list can be
 * jumped to a section. setMembers replaces the whole list, and taps on a row go to a
 * MemberItemClickListener built with this adapter and the row's position.
 */
package com.easemob.redpacketui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketui.R;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.stickyheader.StickyHeaderAdapter;
import com.easemob.redpacketui.utils.AvatarTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for showing the members of a chat group (for group money),
 * grouped under sticky headers by their sort letters.
 */
public class GroupMemberAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Every member needs a non-empty sortLetters, since binding rows and headers calls charAt(0)
     * or equals on it.
     */
    List<RPUserBean> members;
    private Context context;
    OnMemberClickListener listener;

    public GroupMemberAdapter(Context context) {
        this.context = context;
        this.members = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMember((MemberViewHolder) holder, position);
    }

    public MemberViewHolder createMemberHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rp_group_member_item,
                        parent, false);
        return new MemberViewHolder(view);
    }

    public void bindMember(MemberViewHolder holder, final int position) {
        holder.nameView.setText(members.get(position).userNickname);

        int defaultAvatar = R.drawable.rp_avatar;
        // Row 0 gets the group "everyone" image as its fallback, and all other rows get the plain
        // avatar; the same drawable serves as both placeholder and error image.
        if (position == 0) {
            defaultAvatar = R.drawable.rp_group_everyone;
        }
        Glide.with(context)
                .load(members.get(position).userAvatar)
                .error(defaultAvatar)
                .placeholder(defaultAvatar)
                .transform(new AvatarTransformation(context))
                .into(holder.avatarView);

        //this is to show the items between header
        if (members.size() > position + 1) {
            // The whole sortLetters strings are compared, not just their first characters, and the
            // size check above keeps the last row from reading past the end of the list.
            if (members.get(position).sortLetters.equals(members.get(position + 1).sortLetters)) {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }

        // A new click listener is made on each bind so it carries the current position.
        holder.itemView.setOnClickListener(new MemberItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    //for the header, which is pinned to the top of the RecyclerView
    @Override
    public long getHeaderId(int position) {
        // The character's code is the header id, so for example a first character 'A' gives id 65;
        // matching is case-sensitive here, while findPositionByLetter upper-cases.
        return members.get(position).sortLetters.charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rp_group_member_header,
                        parent, false);
        return new MemberHeaderViewHolder(this, view);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // The cast expects the root view of the header layout to be a TextView.
        TextView textView = (TextView) viewholder.itemView;
        String letter = String.valueOf(members.get(position).sortLetters.charAt(0));
        //"$" means "anybody"
        if ("$".equals(letter)) {
            textView.setText("任何人");
        } else {
            textView.setText(letter);
        }
    }

    public void setListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView avatarView;
        View lineView;

        MemberViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.item_name);
            avatarView = (ImageView) itemView.findViewById(R.id.item_image);
            lineView = itemView.findViewById(R.id.item_line);
        }
    }

    public interface OnMemberClickListener {
        void onMemberClick(RPUserBean user, int position);
    }

    /**
     * This is used for finding the position of item with "firstletter"
     *
     * @param firstLetter the upper-case letter to look for
     * @return the position of the first member whose sort letters start with it, or -1
     */
    public int findPositionByLetter(char firstLetter) {
        // A linear scan that returns the first match; because the member's character is
        // upper-cased before the compare, the caller has to pass an upper-case letter, and a
        // member "bob" at index 3 is found for 'B'.
        for (int i = 0; i < getItemCount(); i++) {

            if (this.members.get(i).sortLetters.toUpperCase().charAt(0) == firstLetter) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reset the list to userBeans
     *
     * @param userBeans the new members
     */
    public void setMembers(List<RPUserBean> userBeans) {
        if (this.members.size() > 0) {
            this.members.clear();
        }
        // Copies the references into the adapter's own list, then refreshes every row.
        this.members.addAll(userBeans);
        this.notifyDataSetChanged();
    }

    public ArrayList<RPUserBean> getMembers(){

        // Returns the adapter's own list, not a copy, so a caller that changes it changes the
        // adapter's data without any notify; the cast holds because the field is only ever the
        // ArrayList made in the constructor.
        return (ArrayList<RPUserBean>)this.members;
    }
}
