/*
 * Clears the opponent holder's selected card when an animation starts and, unless the holder was
 * detached, redraws its cards from the card list when it ends.
 */
package com.cynetor.views.holder;

import android.animation.Animator;

class OpponentAnimationListener implements Animator.AnimatorListener
{
	final OpponentCardHolderView holder;
	
	
	OpponentAnimationListener( OpponentCardHolderView holder ) {
		this.holder = holder;
	}
	

	@Override
	public void onAnimationStart( Animator animation ) {
		holder.setSelectedCardView( null );
	}
	

	@Override
	public void onAnimationRepeat( Animator animation ) {}
	

	@Override
	public void onAnimationEnd( Animator animation )
	{
		if( !holder.isDetached() )
		{
			// Views are removed first because layoutCards only adds views.
			holder.removeAllViews();
			holder.cardViews = holder.createCardViews( holder.cards );
			holder.layoutCards();
		}
	}
	

	@Override
	public void onAnimationCancel( Animator animation ) {}
	
}
