package com.renvazo.user.runfaster.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Shows a short toast with the selected item's text whenever the spinner selection changes, and
 * does nothing when the selection is cleared.
 */
public class CustomOnItemSelectedListenerForGender implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        Toast.makeText(parent.getContext(), "OnItemSelectedListener : " + parent.getItemAtPosition(pos).toString(), Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

}
