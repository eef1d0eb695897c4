package com.easemob.redpacketui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketui.R;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A class extends RecyclerView.Adapter<RecyclerView.ViewHolder>, current implementation
 * would be reused to show list of provinces, cities and banks,
 * the type of data need to be shown is decided by the displayType, which is passed from
 * upstream.
 */
public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this one list and never replaces it. The setters copy into it, and
     * getBankInfos hands out this same instance.
     */
    private ArrayList<BankInfo> bankInfos;
    private int displayType;

    /**
     * Constructor.
     *
     * @param displayType  the type of data need to be shown.
     */
    public BankListAdapter(int displayType) {
        this.displayType = displayType;
        bankInfos = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rp_bank_city_list_item,
                        parent, false);
        return new BankCityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityItem((BankCityViewHolder) holder, position);
    }

    /**
     * Which field is shown depends on displayType. Any value other than 276, 286 or 296 leaves the
     * row text empty.
     */
    private void bindCityItem(final BankCityViewHolder holder, int position) {
        final BankInfo bankInfo = bankInfos.get(position);

        String name = "";

        // 276: provinces, 286: cities, 296: bank branches
        if (displayType == 276) {
            name = bankInfo.province;
        } else if (displayType == 286) {
            name = bankInfo.city;
        } else if (displayType == 296) {
            name = bankInfo.branchName;
        }

        holder.nameView.setText(name);
    }

    @Override
    public int getItemCount() {
        return bankInfos.size();
    }

    /**
     * Append the bankinfos to the current list.
     *
     * @param bankInfos the bankinfos to append
     */
    public void appendBankInfos(ArrayList<BankInfo> bankInfos) {
        // Appends without removing duplicates, then rebinds every row even though only the tail is
        // new.
        this.bankInfos.addAll(bankInfos);
        notifyDataSetChanged();
    }

    /**
     * Set the bankinfos to be fresh ones.
     *
     * @param bankInfos the new bankinfos
     */
    public void setBankInfos(ArrayList<BankInfo> bankInfos) {
        // Clears before adding, so the old items are replaced rather than merged. Passing an empty
        // list empties the view.
        this.bankInfos.clear();
        this.bankInfos.addAll(bankInfos);
        notifyDataSetChanged();
    }

    /**
     * Get the size of the current list
     *
     * @return the size of the bankinfos
     */
    public int getBankInfoCount() {
        return this.bankInfos.size();
    }

    /**
     * Get the bankinfos
     *
     * @return the bankinfos
     */
    public ArrayList<BankInfo> getBankInfos() {
        // Returns the live list, not a copy. Changes made through it are not shown until the
        // adapter is notified.
        return this.bankInfos;
    }


    private static class BankCityViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        BankCityViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View root) {
            nameView = (TextView) root.findViewById(R.id.tv_item_name);
        }
    }
}
