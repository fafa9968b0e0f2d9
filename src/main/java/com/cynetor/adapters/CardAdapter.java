/*
 * Feeds a list of Card objects to a RecyclerView, showing each card as a CardFaceView at the fixed
 * width and height given in the constructor.
 */
package com.cynetor.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cynetor.model.Card;
import com.cynetor.views.card.CardFaceView;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {

    private List<Card> cards;

    private int cardWidth;
    private int cardHeight;

    public CardAdapter(List<Card> cards, int cardWidth, int cardHeight) {
        this.cards = cards;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createCardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCardHolder((CardViewHolder) holder, position);
    }

    /**
     * getItemViewType is not overridden, so viewType is always 0 and a new view first shows the
     * first card. onBindViewHolder then sets the card for its position.
     */
    public CardViewHolder createCardHolder(ViewGroup parentView, int viewType) {
        CardFaceView cardView = new CardFaceView(parentView.getContext());
        cardView.setLayoutParams(new LinearLayout.LayoutParams(cardWidth, cardHeight));
        cardView.setCard(cards.get(viewType));
        return new CardViewHolder(cardView);
    }

    public void bindCardHolder(CardViewHolder holder, int position) {
        holder.cardView.setCard(cards.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return cards == null ? 0 : cards.size();
    }

}
