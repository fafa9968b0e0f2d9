/*
 * Shows a floating "+points" label that flies away from its resting spot while it fades and grows.
 * showPoints sets the text and color, then animates translation, alpha and scale together, and
 * PointViewAnimatorListener blanks the label when the run ends. PointViewLayoutListener rewrites
 * verticalOffset after the first layout. onDetachedFromWindow raises the detached flag, which the
 * end listener checks before it touches the view.
 */
package com.cynetor.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.cynetor.utils.Utils;

public class PointView extends TextView {

    /**
     * Read by PointViewAnimatorListener; once this is true, the end handler leaves the view alone.
     */
    boolean detached;
    AnimatorSet animatorSet;
    /**
     * Package-visible so that PointViewLayoutListener can replace the 100 dp starting value with a
     * screen-based distance.
     */
    int verticalOffset;
    private int horizontalOffset;

    public PointView(Context context) {
        super(context);
        initView();
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        verticalOffset = (int) Utils.dpToPx(100f, getContext());
        horizontalOffset = (int) Utils.dpToPx(20f, getContext());
        setTextColor(Color.RED);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The listener fires after the first layout and then unregisters itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new PointViewLayoutListener(this));
    }

    public void showPoints(final int points, final PointDirection direction, boolean bigLicit) {
        // The direction's sign scales both offsets, so with TOP and an 810 px vertical offset the
        // label ends 810 px up and 20 dp left.
        final int verticalTranslation = direction.getValue() * verticalOffset;
        final int horizontalTranslation = direction.getValue() * horizontalOffset;

        setTextColor(bigLicit ? Color.RED : Color.WHITE);
        setText("+" + points);

        // Each call builds a new set that starts the label from its origin.
        // PointViewAnimatorListener clears the set's listener when the animation ends.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this, "translationY", 0, verticalTranslation),
                ObjectAnimator.ofFloat(this, "translationX", 0, horizontalTranslation),
                ObjectAnimator.ofFloat(this, "alpha", 1, 0.3f),
                ObjectAnimator.ofFloat(this, "scaleX", 1f, bigLicit ? 2.5f : 2f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, bigLicit ? 2.5f : 2f)
        );
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Big licit points run 850 ms and grow to 2.5x; other points run 650 ms and grow to 2x.
        animatorSet.setDuration(bigLicit ? 650 + 200 : 650);
        animatorSet.addListener(new PointViewAnimatorListener(this));
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        if (animatorSet != null) {
            // The listeners are removed before end(), so ending the set does not run the end
            // handler on a view that is already detached.
            animatorSet.removeAllListeners();
            animatorSet.end();
            animatorSet.cancel();
        }
        animatorSet = null;
    }
}
