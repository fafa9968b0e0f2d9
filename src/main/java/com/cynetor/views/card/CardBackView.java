/*
 * Card view that shows the card_flipped back image from construction, with its face-up flag
 * already set.
 */
package com.cynetor.views.card;

import android.content.Context;

import com.cynetor.R;

public class CardBackView extends CardImageView {

    public CardBackView(Context context) {
        super(context);
        setupCommon();
    }

    private void setupCommon() {
        setImageResource(R.drawable.card_flipped);
        setFaceUp(true);
    }
}
