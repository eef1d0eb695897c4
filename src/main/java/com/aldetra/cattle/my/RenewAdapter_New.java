/*
 * Binds RenewList entries to the rows of a RenewActivity list. Each row shows a name, a price, a
 * struck-through original price, a privilege link and an action button. The privilege link opens
 * PrivilegeGoldActivity with the entry's system number under "ID", and the action button hands the
 * row position to BannerClick together with RENEW_CLICK. The button label depends on whether the
 * entry's name equals the level name of the logged-in user in MallApp.mLoginEntity, so that entity
 * must be set before the list is shown.
 */
package com.aldetra.cattle.my;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.aldetra.cattle.PrivilegeGoldActivity;
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.widget.banner.BannerClick;

import java.util.ArrayList;

public class RenewAdapter_New extends BaseAdapter {

    /**
     * The constructor replaces this default with the caller's list reference, so rows always
     * reflect that list.
     */
    ArrayList<RenewList> list = new ArrayList<RenewList>();
    /**
     * Request code handed to BannerClick for the action button.
     */
    public static final int RENEW_CLICK = 0x00010010;

    public RenewAdapter_New(RenewActivity parActivity,
                            ArrayList<RenewList> parList) {
        mActivity = parActivity;
        this.list = parList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a fresh row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mActivity.getLayoutInflater().inflate(
                    R.layout.item_renew_new, null);
            holder.tv_renew_xueyuan = (TextView) convertView
                    .findViewById(R.id.tv_renew_xueyuan);
            holder.tv_renew_tequan = (TextView) convertView
                    .findViewById(R.id.tv_renew_tequan);
            // The price goes into the tv_renew_num view, which the holder keeps under the name
            // tv_renew_money.
            holder.tv_renew_money = (TextView) convertView
                    .findViewById(R.id.tv_renew_num);
            holder.tv_renew_prime_cost = (TextView) convertView
                    .findViewById(R.id.tv_renew_yuanjia);
            // The strike-through is set once, at inflation, because the paint flag stays on the
            // view when it is recycled.
            holder.tv_renew_prime_cost.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            holder.btn_renew_xufei = (Button) convertView
                    .findViewById(R.id.btn_renew_xufei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RenewList renewList = list.get(position);
        holder.tv_renew_xueyuan.setText(renewList.getName());
        holder.tv_renew_money.setText(renewList.getMoney());
        holder.tv_renew_prime_cost.setText(renewList.getOldMoney() + "牛豆");
        holder.tv_renew_tequan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,PrivilegeGoldActivity.class);
                intent.putExtra("ID", list.get(position).getSysNo());
                mActivity.startActivity(intent);
            }
        });
        // A new BannerClick is bound on every call, so a recycled button reports the position it
        // shows now rather than the one it showed before.
        holder.btn_renew_xufei.setOnClickListener(new BannerClick(mActivity,
                RENEW_CLICK, position));

        // Compares the entry name with the user's current level name as an exact, case-sensitive
        // match. The matching tier gets the renew label and every other tier gets the open label.
        // A null name or a null login entity throws here.
        if (renewList.getName().equals(MallApp.mLoginEntity.getLevelName())) {
            holder.btn_renew_xufei.setText("续费");
        } else {
            holder.btn_renew_xufei.setText("开通");
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_renew_xueyuan;
        TextView tv_renew_money;
        TextView tv_renew_tequan;
        TextView tv_renew_prime_cost;
        Button btn_renew_xufei;
    }

    private RenewActivity mActivity;
}
