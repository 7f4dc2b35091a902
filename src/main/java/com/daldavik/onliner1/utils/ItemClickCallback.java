/*
 * Callback for a tap on a list item, given the tapped view and its position.
 */
package com.daldavik.onliner1.utils;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view,int position);
}
