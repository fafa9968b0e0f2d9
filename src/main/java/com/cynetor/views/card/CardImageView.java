/*
 * Base card view that carries its Card plus face-up, selected and detached flags. The public
 * position, rotation and scale fields record where holder code last moved the view, for example in
 * animatePlay and stackCards. scheduleFlip posts a CardRevealRunnable, which calls refreshImage
 * unless the view has left its window.
 */
package com.cynetor.views.card;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.cynetor.R;
import com.cynetor.model.Card;

public abstract class CardImageView extends ImageView {

    public int posX;
    public int posY;
    public float rotation;
    public float scaleY;
    public float scaleX;

    private Card card;
    private boolean faceUp;
    private boolean detached;
    private boolean selected;

    public CardImageView(Context context) {
        super(context);
        setupCommon();
    }

    private void setupCommon() {
    }

    public Card getCard() {
        return card;
    }

    public void scheduleFlip(long delay) {
        // new Handler() binds to the calling thread's Looper, so call this from a thread that has
        // one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new CardRevealRunnable(this), delay);
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setFaceUp(boolean faceUp) {
        this.faceUp = faceUp;
    }

    public boolean isFaceUp() {
        return faceUp;
    }

    /**
     * Shows the card's image when faceUp is set and the back image otherwise, then sets faceUp, so
     * a face-down card shows its face on the next call.
     */
    public void refreshImage() {
        if(isFaceUp()){
            setImageResource(getCard().getCardType().getImageResource());
        }else {
            setImageResource(R.drawable.card_flipped);
        }
        setFaceUp(true);
    }

    public boolean isDetached() {
        return detached;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.detached = true;
    }

    @Override
    public void setSelected(boolean selected) {
        // Kept only in this field, because super.setSelected is not called.
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Needs a card to be set first.
        return "id: " + getId() + ", type: " +  getCard().getCardType().toString();
    }
}
