/*
 * Shows a CPU opponent's hand as face-down cards, stacked so 70% of each card sits above the
 * holder, and animates its plays. playAiCard asks AIManager for a card, and animatePlay moves it
 * to the holder's centre, keeps it as the selected card and reports it to GameManager.
 * isSamePlayerType then slides that selected card up or down, and CardRemovalListener drops it
 * when that ends. playCard either brings a drawn card in from the deck or just rebuilds the card
 * list, and OpponentAnimationListener redraws the hand afterwards.
 */
package com.cynetor.views.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.cynetor.model.AIManager;
import com.cynetor.model.Card;
import com.cynetor.model.GameManager;
import com.cynetor.model.user.AbsPlayer;
import com.cynetor.model.user.CPU;
import com.cynetor.utils.Constants;
import com.cynetor.utils.Utils;
import com.cynetor.views.card.CardBackView;
import com.cynetor.views.card.CardImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the cards of a CPU opponent and animates the cards it
 * plays.
 */
public class OpponentCardHolderView extends CardHolderView
{
	
	public OpponentCardHolderView( Context context )
	{
		super( context );
		initialize();
	}
	

	public OpponentCardHolderView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		initialize();
	}
	

	public OpponentCardHolderView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		initialize();
	}
	

	/**
	 * To be used for any initializing in any of the constructors.
	 */
	private void initialize() {}

	
	/**
	 * It creates a {@link CardBackView} for every card.
	 */
	@Override
	protected List<? extends CardImageView> createCardViews( List<Card> cards )
	{
		// Card order is kept, so view i shows card i; an empty list gives an empty view list.
		int length = cards.size();
		List<CardImageView> cardViews = new ArrayList<CardImageView>( length );
		for( int i = 0 ; i < length ; i++ ) {
			CardBackView view = new CardBackView( getContext() );
			view.setCard( cards.get( i ) );
			cardViews.add( view );
		}
		return cardViews;
	}
	

	/**
	 * Rebuilds the list of cards from the current card views. When a card is
	 * given, it is added to the hand and animated from the deck towards the
	 * selected card's position. All the cards are redrawn when the animation
	 * ends.
	 */
	public void playCard( Card card, DeckView deck )
	{
		AnimatorSet animatorSet = new AnimatorSet();
		if( card == null )
		{
			List<Card> newCards = new ArrayList<Card>();
			for( CardImageView view : cardViews ) {
				newCards.add( view.getCard() );
			}
			
			this.cards = newCards;
		}
		else
		{
			// The drawn card starts with its right edge on the deck's right edge and its top half
			// a card above the deck's top, e.g. deck right 600 and card width 100 give startX 500.
			int startX = (deck.getRight() - cardWidth);
			int startY = (deck.getTop() - cardHeight / 2);
			
			CardBackView cardView = new CardBackView( getContext() );
			cardView.setCard( card );
			cardView.posX = startX;
			cardView.posY = startY;
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( cardWidth, cardHeight );
			params.setMargins( startX, startY, 0, 0 );
			cardView.setLayoutParams( params );
			addView( cardView );
			
			// The Y translation leaves the card's top at movementY, the same offset stackCards
			// uses. With card height 200 and startY 300: movementY is -140, the translation is
			// -440 and the top ends at -140. The X translation needs a selected card to be set.
			int movementY = -(int) (cardHeight * 0.7f);
			animatorSet.playTogether( ObjectAnimator.ofFloat( cardView, View.TRANSLATION_X, 0, getSelectedCardView().posX - startX ),
					ObjectAnimator.ofFloat( cardView, View.TRANSLATION_Y, 0, -(startY - movementY) ) );
			
			List<Card> newCards = new ArrayList<Card>();
			// The new card goes first, so after the redraw it is laid out leftmost.
			newCards.add( card );
			for( CardImageView view : cardViews ) {
				newCards.add( view.getCard() );
			}
			
			this.cards = newCards;
		}
		
		animatorSet.addListener( new OpponentAnimationListener( this ) );
		animatorSet.setDuration( Constants.ANIM_DURATION );
		animatorSet.start();
	}
	

	@Override
	public boolean isSamePlayerType( AbsPlayer player )
	{
		boolean same = super.isSamePlayerType( player );
		// This check has a side effect: the selected card slides off upward by one holder height
		// for the same type, or downward otherwise, and is removed when that animation ends.
		animateSelectedCard( same ? -1 : 1 );
		return same;
	}
	

	/**
	 * Lets the AI pick a card and plays it.
	 *
	 * @param cards
	 * 		passed to the AI when the table is empty.
	 */
	@SuppressWarnings( "unchecked" )
	public void playAiCard( List<? extends CardImageView> cards )
	{
		boolean tromfMandatory = GameManager.getInstance().isTromfMandatory();
		CardImageView selectedCardView = null;
		// On an empty table with no tromf, the first card is led; otherwise the caller's cards are
		// passed to the AI. On a non-empty table the card must beat the last table card when tromf
		// is mandatory; otherwise the AI's answer is used, or the least important card if the AI
		// finds none.
		if( GameManager.getInstance().isTableEmpty() )
		{
			if( GameManager.getInstance().getTromf() == null ) {
				selectedCardView = AIManager.getFirstCard( cardViews );
			} else {
				selectedCardView = AIManager.getCardTableEmpty( cardViews, cards );
			}
		}
		else
		{
			if( !tromfMandatory )
			{
				selectedCardView = AIManager.getCardForCardIfPossbile( cardViews );
				if( selectedCardView == null ) {
					selectedCardView = getLeastImportantCard();
				}
			}
			else
			{
				Card lastCardFromTable = GameManager.getInstance().getLastCardFromTable();
				selectedCardView = getSuperiorCard( lastCardFromTable );
			}
		}
		
		animatePlay( selectedCardView );
	}
	

	@Override
	protected void animatePlay( CardImageView cardView )
	{
		boolean tableEmpty = GameManager.getInstance().isTableEmpty();
		
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration( Constants.ANIM_DURATION );
		animatorSet.setInterpolator( new AccelerateDecelerateInterpolator() );
		float endY = (getHolderHeight() / 2 - cardHeight / 2);
		int startX = cardView.posX;
		// Centres the card: with holder width 1000, card width 100 and posX 200, endX is 250, so
		// the card's left edge lands at 450.
		int endX = (getHolderWidth() / 2 - startX - cardWidth / 2);
		
		float rotation = 0;
		if( tableEmpty ) {
			rotation = Utils.generateRandomNumber( -35, 35 );
		} else {
			// Negating the previous rotation makes consecutive table cards tilt in opposite
			// directions; a new round starts from a random angle.
			rotation = -GameManager.getInstance().getLastRotation();
		}
		
		animatorSet.playTogether( ObjectAnimator.ofFloat( cardView, View.SCALE_X, 1, 0.5f ), ObjectAnimator.ofFloat( cardView, View.SCALE_Y, 1, 0.5f ),
				ObjectAnimator.ofFloat( cardView, View.TRANSLATION_Y, cardView.posY, endY ), ObjectAnimator.ofFloat( cardView, View.TRANSLATION_X, 0, endX ),
				ObjectAnimator.ofFloat( cardView, View.ROTATION, 0, rotation ) );
		// Only on a non-empty table is the holder raised, so this card draws above the cards
		// already there.
		if( !tableEmpty ) {
			bringToFront();
		}
		
		cardView.scaleX = 0.5f;
		cardView.scaleY = 0.5f;
		cardView.rotation = rotation;
		animatorSet.start();
		setSelectedCardView( cardView );
		
		cardView.scheduleFlip( 125L );
		
		// Stored before the play is reported, so the next card placed reads this rotation.
		GameManager.getInstance().setLastRotation( rotation );
		GameManager.getInstance().onPlayerSelectedCard( getCpuPlayer(), cardView.getCard() );
	}
	

	@Override
	public AbsPlayer getPlayer()
	{
		// Requires that setPlayer received a CPU, or the cast fails.
		return getCpuPlayer();
	}
	

	/**
	 * Shifts every card up by 70% of the card height.
	 */
	@Override
	protected void stackCards()
	{
		int stackMovementY = -(int) (cardHeight * 0.7f);
		for( CardImageView cardView : cardViews )
		{
			// posY is recorded so animatePlay starts its Y translation from the stacked offset;
			// duration 0 makes the shift immediate.
			cardView.posY = stackMovementY;
			ObjectAnimator.ofFloat( cardView, View.TRANSLATION_Y, 0, stackMovementY ).setDuration( 0 ).start();
		}
	}
	

	public CPU getCpuPlayer()
	{
		return (CPU) super.getPlayer();
	}
	
}
