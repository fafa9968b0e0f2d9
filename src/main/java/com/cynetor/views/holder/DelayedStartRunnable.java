package com.cynetor.views.holder;

import android.animation.AnimatorSet;

/**
 * Starts the given animation unless the holder has been detached in the
 * meantime.
 */
class DelayedStartRunnable implements Runnable
{
	final CurrentPlayerCardHolderView holder;
	
	private final AnimatorSet animatorSet;
	
	
	DelayedStartRunnable( CurrentPlayerCardHolderView holder, AnimatorSet animatorSet )
	{
		this.holder = holder;
		this.animatorSet = animatorSet;
	}
	

	@Override
	public void run()
	{
		// The runnable may run after the holder left the window; the animation is then never
		// started.
		if( !holder.isDetached() ) {
			animatorSet.start();
		}
	}
}
