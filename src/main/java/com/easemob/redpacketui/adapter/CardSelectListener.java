/*
 * Forwards a tap on a card row to CardAdapter.selectCard, using the position the row had when it
 * was bound.
 */
package com.easemob.redpacketui.adapter;

import android.view.View;

/**
 * This is to provide toggle selectCard to CardAdapter
 */
class CardSelectListener implements View.OnClickListener {
    final CardAdapter adapter;
    final int position;

    CardSelectListener(CardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectCard(position);
    }
}
