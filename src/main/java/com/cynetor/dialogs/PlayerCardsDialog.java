/*
 * Shows a player's cards in a horizontal list along with the round score, licit value and total
 * points. newInstance packs the cards, serialized to a string, and the numbers into the arguments
 * Bundle. createContentView unpacks them, fills the texts, and defers adapter creation to a
 * CardsLayoutListener until the list has been measured. The OK button routes through
 * ConfirmClickListener to the listener given to setConfirmListener, which onDestroy clears.
 */
package com.cynetor.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynetor.R;
import com.cynetor.model.Card;
import com.cynetor.utils.Utils;

import java.util.List;

/**
 * @description get all cards from player and his score
 */
public class PlayerCardsDialog extends BaseDialogFragment {

    /**
     * Set in createContentView; CardsLayoutListener reads its height and attaches the adapter to
     * it.
     */
    RecyclerView recyclerView;
    DialogInterface.OnClickListener confirmListener;
    /**
     * Stays null when no cards were passed, since no string is serialized for an empty or null
     * list.
     */
    List<Card> cards;

    /**
     * licitValue is stored under "licit" and userScore under "userScore"; createContentView reads
     * them back by those same keys, so the keys must be changed together.
     */
    public static PlayerCardsDialog newInstance(List<Card> cards, int playerPoints, int cpuPoints, int licitValue, int userScore, int licitSum) {
        PlayerCardsDialog playerCardsDialog = new PlayerCardsDialog();

        Bundle bundle = new Bundle();
        // A null "cards" entry tells createContentView to skip deserializing and skip building the
        // list.
        String serializedCards = null;
        if (!Utils.isListEmpty(cards)) {
            serializedCards = Utils.serializeArrayOfCards(cards);
        }

        bundle.putString("cards", serializedCards);
        bundle.putInt("playerScore", playerPoints);
        bundle.putInt("cpuScore", cpuPoints);
        bundle.putInt("userScore", userScore);
        bundle.putInt("licitSum", licitSum);
        bundle.putInt("licit", licitValue);
        playerCardsDialog.setArguments(bundle);

        return playerCardsDialog;
    }

    @Override
    protected View createContentView(LayoutInflater inflator, ViewGroup container) {
        View mContentView = inflator.inflate(R.layout.dialog_player_cards, container, false);

        TextView tvScore = (TextView) mContentView.findViewById(R.id.tv_partida);
        TextView tvLicit = (TextView) mContentView.findViewById(R.id.tv_licitate);
        TextView tvTotal = (TextView) mContentView.findViewById(R.id.tv_totalPuncte);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.rv_cards);
        TextView tvOkay = (TextView) mContentView.findViewById(R.id.tv_btnOkay);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Without arguments the text views keep their layout defaults and cards stays null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();

            String serializedCards = bundle.getString("cards");
            if (serializedCards != null) {
                cards = Utils.deserializeCards(serializedCards);
            }

            int playerScore = bundle.getInt("playerScore");
            int cpuScore = bundle.getInt("cpuScore");
            int licitValue = bundle.getInt("licit");
            // The "userScore" value fills the total-points line.
            int totalScore = bundle.getInt("userScore");
            int licitSum = bundle.getInt("licitSum");

            String partidaString = getString(R.string.Partida_dot, playerScore, cpuScore);
            String licitString = getString(R.string.Licitatie_dot, licitValue);
            tvScore.setText(partidaString);
            tvLicit.setText(licitString);
            setTotalText(tvTotal, totalScore, licitSum);
        }

        // The list's height is unknown until layout, so card sizing waits for the first global
        // layout; with no cards the list gets no adapter.
        if (!Utils.isListEmpty(cards)) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new CardsLayoutListener(this));
        }

        tvOkay.setOnClickListener(new ConfirmClickListener(this));

        return mContentView;
    }

    /**
     * Builds the total line, appending a "(+licitSum licit)" suffix styled italic and grey. E.g.
     * totalPoints 120, licitSum 20 gives the Total_puncte text for 120 followed by " (+20 " plus
     * the licitatie string and ")".
     */
    private void setTotalText(TextView textView, int totalPoints, int licitSum) {
        StringBuilder builder = new StringBuilder();
        String partidaString = getString(R.string.Total_puncte, totalPoints);
        String licitString = getString(R.string.licitatie);

        builder.append(partidaString);

        // A zero licitSum adds no suffix, so a negative sum still shows as "(+-5 ...)".
        if (licitSum != 0) {
            builder.append(" (+");
            builder.append(licitSum);
            builder.append(" " + licitString + ")");
        }

        String finalString = builder.toString();
        // Styling runs from the first "(" to the end; with no "(" the plain string is used.
        int index = finalString.indexOf("(");
        if (index != -1) {
            SpannableString spannableString = new SpannableString(finalString);
            spannableString.setSpan(new StyleSpan(Typeface.ITALIC), index, finalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), index, finalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString);
        } else {
            textView.setText(finalString);
        }
    }

    public void setConfirmListener(DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        confirmListener = null;
    }

}
