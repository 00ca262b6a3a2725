/*
 * Routes clicks from the address bar's left, right and action buttons to the matching
 * AddressBarView handler by view id. Any other id is ignored.
 */
package com.zalnotec.browser.view;

import android.view.View;

import com.zalnotec.browser.R;

class AddressBarClickListener implements View.OnClickListener {
    final AddressBarView owner;

    AddressBarClickListener(AddressBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eye_icon:
                owner.onBookmarkClick();
                break;
            case R.id.search_clear:
                owner.onRightButtonClick();
                break;
            case R.id.action_icon:
                owner.onActionButtonClick();
                break;
            default:
                break;
        }
    }
}
