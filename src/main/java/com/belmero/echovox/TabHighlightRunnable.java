/*
 * Captures a view and a disabled flag, and when run passes both to
 * MainActivity.applyTabBackground. The change happens on whichever thread runs it, and what each
 * flag draws is left to applyTabBackground.
 */
package com.belmero.echovox;

import android.view.View;

// apply the tab background of a view

class TabHighlightRunnable implements Runnable {
    final MainActivity activity;
    private final View view;
    private final boolean disabled;

    TabHighlightRunnable(MainActivity activity, View view, boolean disabled) {
        this.activity = activity;
        this.view = view;
        this.disabled = disabled;
    }

    @Override
    public void run() {
        // Posted by MainActivity.setTabHighlight, so the background changes on the handler's
        // thread.
        MainActivity.applyTabBackground(view, disabled);
    }
}
