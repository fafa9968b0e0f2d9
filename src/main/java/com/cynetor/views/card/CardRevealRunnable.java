/*
 * Delayed refresh of a card view's image, skipped once the view has left its window.
 */
package com.cynetor.views.card;

class CardRevealRunnable implements Runnable {

    final CardImageView cardView;

    CardRevealRunnable(CardImageView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void run() {
        if (!cardView.isDetached()) cardView.refreshImage();
    }
}
