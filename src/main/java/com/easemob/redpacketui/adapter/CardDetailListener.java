package com.easemob.redpacketui.adapter;

import android.view.View;

/**
 *  This is to provide setListener for remove card button in CardAdapter
 */
class CardDetailListener implements View.OnClickListener {

    final CardAdapter adapter;
    final int position;

    CardDetailListener(CardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener is set. The card is read from the adapter at click time,
        // at the position captured when the row was bound.
        if (adapter.clickListener != null) {
            adapter.clickListener.onCardClick(adapter.cards.get(position), position);
        }
    }
}
