package com.cynetor.views;

import android.animation.Animator;
import android.graphics.Color;

class PointViewAnimatorListener implements Animator.AnimatorListener {

    final PointView pointView;

    PointViewAnimatorListener(PointView pointView) {
        this.pointView = pointView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After detachment animatorSet is null, so the reset is skipped.
        if (!pointView.detached) {
            // The finished set drops its listener and is ended. The text is then cleared and the
            // color reset to white.
            pointView.animatorSet.removeAllListeners();
            pointView.animatorSet.end();
            pointView.animatorSet.cancel();
            pointView.setTextColor(Color.WHITE);
            pointView.setText(null);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
