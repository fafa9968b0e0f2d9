/*
 * Card view that shows the x_mac drawable until a card is set, then switches to that card type's
 * image, so setCard needs a non-null card.
 */
package com.cynetor.views.card;

import android.content.Context;

import com.cynetor.R;
import com.cynetor.model.Card;

public class CardFaceView extends CardImageView {

    public CardFaceView(Context context) {
        super(context);
        setupCommon();
    }

    private void setupCommon() {
        setImageResource(R.drawable.x_mac);
    }

    @Override
    public void setCard(Card card) {
        super.setCard(card);
        setImageResource(card.getCardType().getImageResource());
    }
}
