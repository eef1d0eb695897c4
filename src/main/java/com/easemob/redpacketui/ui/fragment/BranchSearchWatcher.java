/*
 * Filters a BankCityFragment's bank branch list as the user types, putting matches into the
 * fragment's searchResults and showing them through its adapter. It reads and writes the
 * fragment's fields directly, so bankList, searchResults, currentList and adapter are shared with
 * it.
 */
package com.easemob.redpacketui.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class BranchSearchWatcher
        implements TextWatcher {
    final BankCityFragment dialog;

    BranchSearchWatcher(BankCityFragment dialog) {
        this.dialog =dialog;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // A search runs only for 2 or more characters that rejectGenericKeyword lets through.
        // Otherwise currentList is restored, but only when the adapter's count differs from its
        // size.
        if ((str.length() >= 2) && (!this.dialog.rejectGenericKeyword(str))) {
            this.dialog.searchResults.clear();
            for (int i = 0; i < this.dialog.bankList.size(); i++) {
                // A case-sensitive substring test on branchName; each branch whose name contains
                // the typed text is kept, in bankList order.
                if (this.dialog.bankList.get(i).branchName.contains(str)) {
                    this.dialog.searchResults.add(this.dialog.bankList.get(i));
                }
            }
            // When nothing matches, the adapter keeps showing its previous list instead of an
            // empty one.
            if ((this.dialog.searchResults != null) && (this.dialog.searchResults.size() > 0)) {
                this.dialog.adapter.setBankInfos(this.dialog.searchResults);
            }
        } else if (this.dialog.adapter.getBankInfoCount() != this.dialog.currentList.size()) {
            this.dialog.adapter.setBankInfos(this.dialog.currentList);
        }
    }
}
