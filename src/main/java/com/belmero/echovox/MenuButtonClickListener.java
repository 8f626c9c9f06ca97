/*
 * Binds a button to MainActivity.showMoreMenu. The listener holds only the activity, so one
 * instance can serve any number of buttons.
 */
package com.belmero.echovox;

import android.view.View;

// handle a touch by opening the menu

class MenuButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    MenuButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click opens the menu, and the clicked view is ignored.
        activity.showMoreMenu();
    }
}
