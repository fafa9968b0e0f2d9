/*
 * Once a card's animation ends, removes that card from its holder: its view from the layout, its
 * model card from the card list and its view from the card-view list.
 */
package com.cynetor.views.holder;

import android.animation.Animator;

import com.cynetor.views.card.CardImageView;

class CardRemovalListener implements Animator.AnimatorListener
{
	final CardHolderView holder;
	
	private final CardImageView card;
	
	
	CardRemovalListener( CardHolderView holder, CardImageView card )
	{
		this.holder = holder;
		this.card = card;
	}
	

	@Override
	public void onAnimationStart( Animator arg0 ) {}
	

	@Override
	public void onAnimationRepeat( Animator arg0 ) {}
	

	@Override
	public void onAnimationEnd( Animator arg0 )
	{
		if( !holder.isDetached() )
		{
			holder.removeView( card );
			holder.cards.remove( card.getCard() );
			holder.cardViews.remove( card );
		}
	}
	

	@Override
	public void onAnimationCancel( Animator arg0 ) {}
	
}
