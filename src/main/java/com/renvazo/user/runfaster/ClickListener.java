/*
 * Callback through which list adapters report a clicked row's view and position.
 */
package com.renvazo.user.runfaster;

import android.view.View;

public interface ClickListener {
    void itemClicked(View view, int position);
}
