/*
 * Lists ZhibohomeData items, one row each, showing Title, Bid_count and a thumbnail handed to
 * UILRequestManager. It keeps the caller's list by reference and reports its size as the row
 * count, so changes to that list appear once the adapter is notified. Row views come from the
 * activity's layout inflater and are reused through a ViewHolder stored as the view's tag.
 */
package com.aldetra.cattle.service.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.service.bean.ZhibohomeData;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

public class ZhibohomeAdapter extends BaseAdapter {
    private Activity mActivity;
    ArrayList<ZhibohomeData> zhibohomeList;

    public ZhibohomeAdapter(Activity activity, ArrayList<ZhibohomeData> zhibohomeList) {
        mActivity = activity;
        this.zhibohomeList = zhibohomeList;
    }

    @Override
    public int getCount() {
        return zhibohomeList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, and only when there is no row to recycle.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.lively_item, null);
            holder = new ViewHolder();
            holder.im_livea = (ImageView) convertView.findViewById(R.id.im_livea);
            holder.tv_livename = (TextView) convertView.findViewById(R.id.tv_livename);
            holder.tv_livnum = (TextView) convertView.findViewById(R.id.tv_livnum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is fetched once and its fields bound; each is reset on every call, since a
        // recycled row still holds the last item's text and image.
        ZhibohomeData zhibohomeData = zhibohomeList.get(position);
        holder.tv_livename.setText(zhibohomeData.Title);
        holder.tv_livnum.setText(zhibohomeData.Bid_count);
        UILRequestManager.displayImage(zhibohomeData.Thumb, holder.im_livea);
        return convertView;
    }

    public class ViewHolder {
        TextView tv_livename;
        ImageView im_livea;
        TextView tv_livnum;
        TextView tv_livetime;
    }
}
