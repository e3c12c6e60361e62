/*
 * Callback for a click on a list item, given its view and position.
 */
package com.renvazo.user.runfaster.listener;

import android.view.View;

public interface LogActClickListener {
    void itemClicked(View view, int position);
}
