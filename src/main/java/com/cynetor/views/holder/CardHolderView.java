package com.cynetor.views.holder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cynetor.R;
import com.cynetor.model.AIManager;
import com.cynetor.model.Card;
import com.cynetor.model.user.AbsPlayer;
import com.cynetor.utils.Constants;
import com.cynetor.utils.Constants.UserType;
import com.cynetor.views.card.CardImageView;

import java.util.List;

/**
 * This view holds all the cards for a player. It draws all the cards
 * accordingly and applies all the animations and click listeners accordingly.
 */
public abstract class CardHolderView extends RelativeLayout
{
	
	/**
	 * Built by the global layout listener, so null until the holder first has a size.
	 */
	protected List<? extends CardImageView>	cardViews;
	
	protected List<Card> cards;
	
	protected int holderHeight;
	protected int holderWidth;
	
	protected int cardWidth;
	protected int cardHeight;
	
	protected int cardMargin;
	
	protected CardImageView selectedCardView;
	
	private AbsPlayer player;
	
	private boolean detached;
	
	protected View.OnClickListener clickListener = new CardClickListener( this );
	
	
	public CardHolderView( Context context )
	{
		super( context );
		initialize();
	}
	

	public CardHolderView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		initialize();
	}
	

	public CardHolderView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		initialize();
	}
	

	private void initialize()
	{
		cardWidth = getResources().getDimensionPixelSize( R.dimen.card_width );
		cardHeight = getResources().getDimensionPixelSize( R.dimen.card_height );
		cardMargin = getResources().getDimensionPixelSize( R.dimen.card_holder_margin );
		
		// Cards are built and laid out on the first global layout, when width and height are
		// known.
		ViewTreeObserver vto = getViewTreeObserver();
		vto.addOnGlobalLayoutListener( new GlobalLayoutListener( this ) );
	}
	

	public CardImageView getSuperiorCard( Card cardFromTable )
	{
		return AIManager.getSuperiorCardIfPossible( cardViews, cardFromTable );
	}
	

	/**
	 * This method is used to convert every card instance into a CardView so it
	 * can be animated and included in the views hierarchy
	 * 
	 * @param cards
	 *        {@link Card}s to be converted to {@link CardImageView}
	 */
	protected abstract List<? extends CardImageView> createCardViews( List<Card> cards );
	

	/**
	 * This method will layout all the cards in a row.
	 * 
	 * If the total card width is greater than the usable width, the cards are
	 * spread over the usable width starting at the margin; the width of the
	 * cards themselves stays the original. Else, the cards keep their width
	 * and are placed centered in the holder.
	 */
	protected void layoutCards()
	{
		// Needs cards and cardViews to hold the same cards in the same order.
		int length = cards.size();
		int cardWidthSum = length * cardWidth;
		
		int spaceAvailable;
		int startPoint;
		if( cardWidthSum > getUsableWidth() )
		{
			startPoint = cardMargin;
			// Cards overlap: usable 300, card 60, 6 cards (360 > 300) gives spacing (300 - 60) / 5
			// = 48, so the last card ends exactly at the usable width.
			spaceAvailable = (getUsableWidth() - cardWidth) / (length - 1);
		}
		else
		{
			spaceAvailable = cardWidth;
			// Centred: holder 400, 5 cards of 60 give sum 300 and start 50.
			startPoint = holderWidth / 2 - cardWidthSum / 2;
		}
		
		int viewIdStart = 1;
		for( int i = 0 ; i < cardViews.size() ; i++ )
		{
			CardImageView view = cardViews.get( i );
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( cardWidth, cardHeight );
			view.posX = startPoint + i * spaceAvailable;
			params.setMargins( view.posX, 0, 0, 0 );
			view.setLayoutParams( params );
			
			// Only the human player's cards get ids from 1 and click listeners; deselectOtherCards
			// compares those ids.
			if( player.getType() == UserType.PLAYER )
			{
				view.setId( viewIdStart );
				view.setOnClickListener( clickListener );
				viewIdStart++;
			}
			
			addView( view );
		}
		
		// Runs after all views are added, so the subclass shift applies to every card.
		stackCards();
	}
	

	protected void animateSelectedCard( int multiplier )
	{
		CardImageView view = getSelectedCardView();
		float endY = (getHolderHeight() * multiplier);
		// Starts at the holder's vertical centre, where animatePlay leaves a played card, and
		// moves one holder height times the multiplier.
		ObjectAnimator xAnimator = ObjectAnimator.ofFloat( view, View.TRANSLATION_Y, getHolderHeight() / 2 - cardHeight / 2, endY ).setDuration( Constants.ANIM_DURATION );
		xAnimator.addListener( new CardRemovalListener( this, view ) );
		xAnimator.setInterpolator( new AccelerateDecelerateInterpolator() );
		xAnimator.start();
	}
	

	public void setPlayer( AbsPlayer player ) {
		this.player = player;
	}
	

	protected void onCardDeselected( CardImageView cardView ) {}
	

	public List<Card> getCards() {
		return cards;
	}
	

	protected void showToast( int resourceId )
	{
		// No toast once the holder is detached from the window.
		if( !isDetached() ) {
			Toast.makeText( getContext(), getResources().getString( resourceId ), Toast.LENGTH_SHORT ).show();
		}
	}
	

	protected void onCardSelected( CardImageView cardView ) {}
	

	public void setCards( List<Card> cards ) {
		this.cards = cards;
	}
	

	public boolean isSamePlayerType( AbsPlayer player ) {
		return player.getType() == this.player.getType();
	}
	

	public List<? extends CardImageView> getCardViews() {
		return cardViews;
	}
	

	protected void deselectOtherCards( CardImageView selectedCard )
	{
		for( CardImageView cardView : cardViews ) {
			// Cards are matched by view id, which layoutCards makes unique only for the human
			// player.
			if( cardView.isSelected() && cardView.getId() != selectedCard.getId() ) {
				onCardDeselected( cardView );
				cardView.setSelected( false );
			}
		}
	}
	

	public int getUsableWidth() {
		// One margin on each side: width 400, margin 20 gives 360.
		return holderWidth - (cardMargin * 2);
	}
	

	public void setSelectedCardView( CardImageView selectedCardView ) {
		this.selectedCardView = selectedCardView;
	}
	

	public int getHolderWidth() {
		return holderWidth;
	}
	

	public int getHolderHeight() {
		return holderHeight;
	}
	

	public AbsPlayer getPlayer() {
		return player;
	}
	

	/**
	 * This method fits the responsability of getting the less important card if
	 * possible.
	 * 
	 * @return {@link CardImageView} of the less valuable card.
	 */
	public CardImageView getLeastImportantCard()
	{
		return AIManager.getLeastImportantCardView( cardViews );
	}
	

	protected abstract void animatePlay( CardImageView selectedCardView );
	

	protected abstract void stackCards();
	

	public CardImageView getSelectedCardView() {
		return selectedCardView;
	}
	

	protected boolean isDetached() {
		return detached;
	}
	

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Listeners check this flag so they stop changing views after detach.
		detached = true;
		clickListener = null;
	}
	
}
