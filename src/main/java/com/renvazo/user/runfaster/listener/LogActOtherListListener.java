/*
 * Callback for a click on an item in another list, by position.
 */
package com.renvazo.user.runfaster.listener;

import android.view.View;

public interface LogActOtherListListener {

    public void itemOnClicked(View view, int position);

}
