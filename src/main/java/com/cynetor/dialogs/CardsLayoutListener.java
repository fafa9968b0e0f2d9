/*
 * Sizes the cards to the laid-out list: once the dialog's RecyclerView has a height, it derives
 * each card's width from that height and the card_width/card_height aspect ratio, then installs a
 * CardAdapter with the dialog's cards.
 */
package com.cynetor.dialogs;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import com.cynetor.R;
import com.cynetor.adapters.CardAdapter;

class CardsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PlayerCardsDialog dialog;

    CardsLayoutListener(PlayerCardsDialog cardsDialog) {
        this.dialog = cardsDialog;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters first so the adapter is built once, not again on every later layout pass.
        dialog.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int height = dialog.recyclerView.getHeight();
        Resources resources = dialog.getResources();
        int width = resources.getDimensionPixelSize(R.dimen.card_width);
        int length = resources.getDimensionPixelSize(R.dimen.card_height);
        float dimensionRatio = (float) length / width;
        // E.g. 100x150 px dimensions and a 300 px tall list: ratio 1.5, width 200.
        int newWidth = (int) (height / dimensionRatio);

        CardAdapter adapter = new CardAdapter(dialog.cards, newWidth, height);
        dialog.recyclerView.setAdapter(adapter);
    }
}
