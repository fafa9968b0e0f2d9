/*
 * Performs a holder's first card layout once it has been measured, then unregisters itself so
 * later layout passes do not add the cards again.
 */
package com.cynetor.views.holder;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final CardHolderView holder;
	
	
	GlobalLayoutListener( CardHolderView holder ) {
		this.holder = holder;
	}
	

	@Override
	public void onGlobalLayout()
	{
		holder.cardViews = holder.createCardViews( holder.cards );
		holder.holderHeight = holder.getHeight();
		holder.holderWidth = holder.getWidth();
		holder.layoutCards();
		holder.getViewTreeObserver().removeOnGlobalLayoutListener( this );
	}
	
}
