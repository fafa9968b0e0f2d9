/*
 * Shows the user's hand as face-up cards kept sorted by CardGroupComparator and animates moves
 * within the hand. playCard slides a card from the deck into its slot. onCardSelected and
 * onCardDeselected raise and lower a card by a quarter of its height. animatePlay sends a card
 * that canPlayCard accepts to the holder's centre, then hands it to GameManager. Each view's posY
 * holds its current translationY, which stackCards sets and later animations start from.
 */
package com.cynetor.views.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.cynetor.R;
import com.cynetor.model.Card;
import com.cynetor.model.GameManager;
import com.cynetor.model.user.AbsPlayer;
import com.cynetor.model.user.Player;
import com.cynetor.utils.Constants;
import com.cynetor.utils.GameUtils;
import com.cynetor.utils.Utils;
import com.cynetor.utils.comparator.CardGroupComparator;
import com.cynetor.views.card.CardFaceView;
import com.cynetor.views.card.CardImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurrentPlayerCardHolderView extends CardHolderView {

    public CurrentPlayerCardHolderView(Context context) {
        super(context);
        initialize();
    }

    public CurrentPlayerCardHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CurrentPlayerCardHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
    }

    @Override
    protected List<CardImageView> createCardViews(List<Card> cards) {
        int size = cards.size();
        List<CardImageView> cardViews = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            CardImageView cardView = new CardFaceView(getContext());
            cardView.setCard(cards.get(i));
            cardViews.add(cardView);
        }

        return cardViews;
    }

    @Override
    protected void layoutCards() {
        super.layoutCards();
    }

    /**
     * Adds card to the hand, or with a null card only re-sorts the hand list; in both branches the
     * animation starts through a post delayed by 125 ms.
     */
    public void playCard(Card card, DeckView deckView) {

        AnimatorSet animatorSet = new AnimatorSet();

        if (card != null) {
            // index counts the views that come before the new card: every view before the card's
            // group, then the views of its group with a lower value. Example: with hand X2, X5,
            // Y3, Y9 and card Y7, the two X cards give 2 and Y3 gives 3, then Y9 stops the scan.
            int index = 0;
            boolean breakFlag = false;
            for (int i = 0; i < cardViews.size() && !breakFlag; i++) {
                CardImageView cardView = cardViews.get(i);
                Card currentCard = cardView.getCard();
                if (currentCard.getCardType().getHeader() == card.getCardType().getHeader()) {
                    for (int j = i; j < cardViews.size(); j++) {
                        Card innerCard = cardViews.get(j).getCard();
                        if (innerCard.getCardType().getHeader() != card.getCardType().getHeader()) {
                            breakFlag = true;
                            break;
                        } else if(innerCard.getCardType().getValue() >= card.getCardType().getValue()){
                            breakFlag = true;
                            break;
                        }
                        index++;
                    }
                } else {
                    index++;
                }
            }

            // updating list of cards existing in the player hand
            List<Card> tmpCards = new ArrayList<>();

            // calculate start position
            int startPosX = cardMargin;
            // Resting y of the cards in the hand, the same row that stackCards uses.
            int posY = getHolderHeight() - cardHeight / 2;

            // The new view is laid out at the deck's right edge minus one card width, half a card
            // above the deck's top, and flies in from there.
            int finalDestX = deckView.getRight() - cardWidth;
            int finalDestY = deckView.getTop() - cardHeight / 2;

            // Keeps index at most the list size, so the start x comes from an existing view, or
            // stays cardMargin in an empty hand.
            if (index > cardViews.size()) index = cardViews.size();
            // startPosX ends as the posX of the last view before the slot, and tmpCards receives
            // the cards before the slot, then the new card, then the rest.
            for (int i = 0; i < index; i++) {
                CardImageView view = cardViews.get(i);
                startPosX = view.posX;
                tmpCards.add(view.getCard());
            }

            CardFaceView cardView = new CardFaceView(getContext());
            cardView.setCard(card);

            cardView.posX = finalDestX;
            cardView.posY = finalDestY;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
            params.setMargins(finalDestX, finalDestY, 0, 0);

            cardView.setLayoutParams(params);
            addView(cardView);
            tmpCards.add(card);

            for (int i = index; i < cardViews.size(); i++) {
                CardImageView view = cardViews.get(i);
                tmpCards.add(view.getCard());
            }

            // The final order of cards comes from the comparator, not from index.
            cards = tmpCards;
            Collections.sort(cards, new CardGroupComparator());

            // Moves the new view from the deck to half a card right of startPosX and down to the
            // resting row; for example, startPosX 100, cardWidth 160 and finalDestX 900 give
            // translationX -720.
            int translationX = startPosX + cardWidth / 2 - finalDestX ;
            int translationY = -(finalDestY - posY);

            animatorSet.playTogether(ObjectAnimator.ofFloat(cardView, "translationX", 0, translationX),
                    ObjectAnimator.ofFloat(cardView, "translationY", 0, translationY));
            animatorSet.setDuration(Constants.ANIM_DURATION);
        } else {
            List<Card> tmpCards = new ArrayList<>();
            for (CardImageView view : cardViews) {
                tmpCards.add(view.getCard());
            }
            cards = tmpCards;
            Collections.sort(cards, new CardGroupComparator());
        }

        // Even the empty set from a null card gets the listener and is posted, so both branches go
        // through the same delayed start.
        animatorSet.addListener(new CurrentPlayerAnimationListener(this));

        Handler handler = new Handler();
        handler.postDelayed(new DelayedStartRunnable(this, animatorSet), 125);
    }

    @Override
    protected void onCardDeselected(CardImageView cardView) {
        // The animation always starts from the raised row, whatever the card's current
        // translation.
        int posY = getHolderHeight() - cardHeight / 2;
        int startPosY = getHolderHeight() - cardHeight / 2 - cardHeight / 4;

        cardView.posY = posY;
        ObjectAnimator.ofFloat(cardView, "translationY", startPosY, posY).setDuration(Constants.ANIM_DURATION).start();
    }

    @Override
    protected void onCardSelected(CardImageView cardView) {
        // Example: with holder height 600 and card height 200, the card rises from 500 to 450.
        int startPosY = getHolderHeight() - cardHeight / 2;
        int posY = getHolderHeight() - cardHeight / 2 - cardHeight / 4;

        cardView.posY = posY;
        ObjectAnimator.ofFloat(cardView, "translationY", startPosY, posY).setDuration(Constants.ANIM_DURATION).start();
    }

    @Override
    public void setCards(List<Card> cards) {
        // Sorts the caller's list in place before the base class receives it.
        Collections.sort(cards, new CardGroupComparator());
        super.setCards(cards);
    }

    @Override
    public boolean isSamePlayerType(AbsPlayer player) {
        boolean samePlayer = super.isSamePlayerType(player);

        // Checking the player type also animates the selected card, passing 1 for a match and -1
        // otherwise.
        animateSelectedCard(samePlayer ? 1 : -1);

        return samePlayer;
    }

    @Override
    protected void animatePlay(CardImageView cardView) {
        // A refused card is shaken in place, and canPlayCard has already shown the reason.
        if(!canPlayCard(cardView)) {
            Utils.shakeView(cardView);
        }else {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(Constants.ANIM_DURATION);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

            boolean tableEmpty = GameManager.getInstance().isTableEmpty();

            // finalDestX is a translation from the layout position, so with holder width 1080,
            // posX 100 and card width 160 the card moves 360 px right to the centre.
            float finalDestY = getHolderHeight() / 2 - cardHeight / 2;
            int finalDestX = getHolderWidth() / 2 - cardView.posX - cardWidth / 2;
            // On an empty table the tilt comes from Utils.generateRandomNumber(-35, 35); otherwise
            // it mirrors the last card, so a last rotation of 20 gives -20.
            float rotation = tableEmpty ? Utils.generateRandomNumber(-35, 35) : -GameManager.getInstance().getLastRotation();

            animatorSet.playTogether(ObjectAnimator.ofFloat(cardView, "scaleX", 1f, 0.5f),
                    ObjectAnimator.ofFloat(cardView, "scaleY", 1f, 0.5f),
                    ObjectAnimator.ofFloat(cardView, "translationY", cardView.posY, finalDestY),
                    ObjectAnimator.ofFloat(cardView, "translationX", 0, finalDestX),
                    ObjectAnimator.ofFloat(cardView, "rotation", 0, rotation));

            // These fields record the animation's end state, so that later moves start from where
            // this one leaves the card.
            cardView.scaleX = 0.5f;
            cardView.scaleY = 0.5f;
            cardView.posX = finalDestX;
            cardView.posY = (int) finalDestY;
            cardView.rotation = rotation;

            animatorSet.start();
            setSelectedCardView(cardView);
            // The UI is blocked and the rotation is stored before GameManager hears of the card,
            // so the new angle is already in place when onPlayerSelectedCard runs.
            GameManager.getInstance().blockUI();

            GameManager.getInstance().setLastRotation(rotation);
            GameManager.getInstance().onPlayerSelectedCard(getUserPlayer(), cardView.getCard());
        }
    }

    @Override
    public AbsPlayer getPlayer() {
        return getUserPlayer();
    }

    @Override
    protected void stackCards() {
        // A duration of 0 places each card on the resting row at once, and posY records that row.
        for (CardImageView cardView : cardViews) {

            int finalPos = getHolderHeight() - cardHeight / 2;
            ObjectAnimator animator = ObjectAnimator.ofFloat(cardView, "translationY", 0, finalPos);
            animator.setDuration(0);
            animator.start();

            cardView.posY = finalPos;
        }
    }

    // checks the follow-suit, over-card and trump rules against the last card on the table
    private boolean canPlayCard(CardImageView selectedCardView) {
        // Starts as true, so an empty table, or tromf not being mandatory, accepts any card.
        boolean value = true;
        if(!GameManager.getInstance().isTableEmpty() && GameManager.getInstance().isTromfMandatory()) {
            Card lastCard = GameManager.getInstance().getLastCardFromTable();
            Card selectedCard = selectedCardView.getCard();
            Constants.CardTypeHeader tromf = GameManager.getInstance().getTromf();
            // On a non-tromf last card, a tromf card is refused while getSameGroupCardsView still
            // finds cards of the last card's group. On a tromf last card it is refused when
            // neither card has value 11, the hand holds more than one tromf, the selected card is
            // lower, and doesListContainsGreaterCardThan finds a card above the last one.
            if (selectedCard.isTromf(tromf)) {
                if (!lastCard.isTromf(tromf)) {
                    if (GameUtils.getInstance().getSameGroupCardsView(cardViews, lastCard).size() != 0) {
                        value = false;
                        showToast(R.string.Obligatoriu_aceeasi_culoare);
                    }
                } else if(lastCard.getCardType().getValue() != 11 && selectedCard.getCardType().getValue() != 11 &&
                        GameUtils.getInstance().getTromfCardViews(cardViews).size() != 1 &&
                        selectedCard.getCardType().getValue() < lastCard.getCardType().getValue() &&
                        GameUtils.getInstance().doesListContainsGreaterCardThan(cardViews, lastCard)){
                    value = false;
                    showToast(R.string.Obligatoriu_iber);
                }
            } else {
                // In the last card's own group, the same go-higher rule applies, with the group's
                // card count used in place of the tromf count.
                if (lastCard.getCardType().getHeader() == selectedCard.getCardType().getHeader()) {
                    if(lastCard.getCardType().getValue() != 11 && selectedCard.getCardType().getValue() != 11 &&
                            GameUtils.getInstance().getSameGroupCardsView(cardViews, selectedCard).size() != 1 &&
                            selectedCard.getCardType().getValue() < lastCard.getCardType().getValue() &&
                            GameUtils.getInstance().doesListContainsGreaterCardThan(cardViews, lastCard)){
                        value = false;
                        showToast(R.string.Obligatoriu_iber);
                    }
                } else {
                    // In another non-tromf group, the last card's group must be followed if
                    // possible; failing that, a tromf must be played.
                    if (GameUtils.getInstance().getSameGroupCardsView(cardViews, lastCard).size() != 0) {
                        value = false;
                        showToast(R.string.Obligatoriu_aceeasi_culoare);
                    } else if (GameUtils.getInstance().getTromfCardViews(cardViews).size() != 0) {
                        value = false;
                        showToast(R.string.Obligatoriu_tromf);
                    }
                }
            }
        }
        return value;
    }

    public Player getUserPlayer(){
        // The cast throws ClassCastException if the base class holds another player type.
        return (Player) super.getPlayer();
    }
}
