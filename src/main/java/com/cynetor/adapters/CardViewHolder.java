/*
 * Holds a CardFaceView so CardAdapter can set a new card on a recycled row directly.
 */
package com.cynetor.adapters;

import android.support.v7.widget.RecyclerView;

import com.cynetor.views.card.CardFaceView;

public class CardViewHolder extends RecyclerView.ViewHolder {

    public CardFaceView cardView;

    public CardViewHolder(CardFaceView cardView) {
        super(cardView);
        this.cardView = cardView;
    }
}
