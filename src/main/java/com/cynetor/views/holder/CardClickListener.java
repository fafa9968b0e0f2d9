/*
 * Handles taps on a holder's card views: a first tap selects the card and deselects the others,
 * and a tap on an already selected card plays it.
 */
package com.cynetor.views.holder;

import android.view.View;

import com.cynetor.model.GameManager;
import com.cynetor.views.card.CardImageView;

class CardClickListener implements View.OnClickListener
{
	final CardHolderView holder;
	
	
	CardClickListener( CardHolderView holder ) {
		this.holder = holder;
	}
	

	@Override
	public void onClick( View v )
	{
		if( GameManager.getInstance().isUIBlocked() ) {
			return;
		}
		
		holder.bringToFront();
		// The cast holds because layoutCards sets this listener only on card views.
		CardImageView cardView = (CardImageView) v;
		if( cardView.isSelected() )
		{
			holder.animatePlay( cardView );
		}
		else
		{
			cardView.setSelected( true );
			holder.onCardSelected( cardView );
			holder.deselectOtherCards( cardView );
		}
	}
}
