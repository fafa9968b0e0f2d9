/*
 * Clears the holder's selected card when the animation starts; when it ends, rebuilds the card
 * views from the current card list.
 */
package com.cynetor.views.holder;

import android.animation.Animator;

/**
 * Redraws all the cards once the animation ends.
 */
class CurrentPlayerAnimationListener implements Animator.AnimatorListener
{
	final CurrentPlayerCardHolderView holder;
	
	
	CurrentPlayerAnimationListener( CurrentPlayerCardHolderView holder ) {
		this.holder = holder;
	}
	

	@Override
	public void onAnimationStart( Animator arg0 ) {
		holder.setSelectedCardView( null );
	}
	

	@Override
	public void onAnimationRepeat( Animator animation ) {}
	

	@Override
	public void onAnimationEnd( Animator animation )
	{
		if( !holder.isDetached() )
		{
			// Removing every view first matters because layoutCards only adds views, so the old
			// ones would otherwise stay on screen.
			holder.removeAllViews();
			holder.cardViews = holder.createCardViews( holder.cards );
			holder.layoutCards();
		}
	}
	

	@Override
	public void onAnimationCancel( Animator animation ) {}
}
