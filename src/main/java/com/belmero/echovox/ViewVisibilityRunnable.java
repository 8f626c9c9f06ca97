package com.belmero.echovox;

import android.view.View;

// apply the tab background of a view

class ViewVisibilityRunnable implements Runnable {
    final MainActivity activity;
    private final View view;
    private final boolean visible;

    ViewVisibilityRunnable(MainActivity activity, View view, boolean visible) {
        this.activity = activity;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run() {
        // visible is passed to applyTabBackground, and the view's own visibility is not changed
        // here.
        MainActivity.applyTabBackground(view, visible);
    }
}
