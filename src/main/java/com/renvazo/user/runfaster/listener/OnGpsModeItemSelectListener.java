/*
 * Callback reporting which GPS mode position the user selected.
 */
package com.renvazo.user.runfaster.listener;

public interface OnGpsModeItemSelectListener {

    void onGpsModeItemSelectListener(int gpsModePosition);
}
