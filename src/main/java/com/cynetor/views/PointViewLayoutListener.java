/*
 * Sets PointView's vertical travel once the view has been laid out, as half the screen height
 * minus 50 dp. With a 1920 px screen and 150 px for 50 dp, the label travels 810 px.
 */
package com.cynetor.views;

import android.view.ViewTreeObserver;

import com.cynetor.utils.Utils;

class PointViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PointView pointView;

    PointViewLayoutListener(PointView pointView) {
        this.pointView = pointView;
    }

    @Override
    public void onGlobalLayout() {
        pointView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int screenHeight = pointView.getResources().getDisplayMetrics().heightPixels;
        int offset = (int) Utils.dpToPx(50f, pointView.getContext());
        pointView.verticalOffset = screenHeight / 2 - offset;
    }
}
