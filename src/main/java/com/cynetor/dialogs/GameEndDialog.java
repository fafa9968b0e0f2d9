/*
 * End-of-game dialog that shows either the winner or the loser layout with the final scores.
 * newInstance stores the outcome and scores in the fragment arguments, and createContentView reads
 * them back. The two buttons go through GameEndNewGameListener and GameEndQuitListener, which read
 * the listener fields at click time, so the setters may be called after creation.
 */
package com.cynetor.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynetor.R;

public class GameEndDialog extends BaseDialogFragment {
    DialogInterface.OnClickListener newGameListener;
    DialogInterface.OnClickListener quitListener;

    /**
     * Values go in the argument Bundle rather than fields so they survive the framework recreating
     * the fragment.
     */
    public static GameEndDialog newInstance(boolean userWin, int playerScore, int cpuScore) {
        GameEndDialog fragment = new GameEndDialog();
        Bundle args = new Bundle();
        args.putBoolean("isPlayerWinner", userWin);
        args.putInt("playerScore", playerScore);
        args.putInt("cpuScore", cpuScore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_game_end, container, /* attachToRoot = */ false);

        View winLayout = view.findViewById(R.id.ll_winner);
        View looserLayout = view.findViewById(R.id.ll_looser);

        Bundle extraData = getArguments();
        boolean isPlayerWinner = extraData.getBoolean("isPlayerWinner");
        int playerScore = extraData.getInt("playerScore");
        int cpuScore = extraData.getInt("cpuScore");

        TextView scoreText;
        // Both layouts contain a tv_partidScore view, so the lookup is scoped to the visible
        // layout to write into the one shown.
        if(isPlayerWinner) {
            winLayout.setVisibility(View.VISIBLE);
            looserLayout.setVisibility(View.GONE);
            scoreText = (TextView) winLayout.findViewById(R.id.tv_partidScore);
        } else {
            winLayout.setVisibility(View.GONE);
            looserLayout.setVisibility(View.VISIBLE);
            scoreText = (TextView) looserLayout.findViewById(R.id.tv_partidScore);
        }

        // The player score and then the CPU score are passed as format arguments.
        scoreText.setText(getString(isPlayerWinner ? R.string.Ai_castigat_partida : R.string.Ai_pierdut_partida,
                                    playerScore, cpuScore));

        view.findViewById(R.id.tv_btnNewGame).setOnClickListener(new GameEndNewGameListener(this));

        view.findViewById(R.id.tv_btnQuit).setOnClickListener(new GameEndQuitListener(this));

        return view;
    }

    public void setNewGameListener(DialogInterface.OnClickListener listener) {
        this.newGameListener = listener;
    }

    public void setQuitListener(DialogInterface.OnClickListener listener) {
        this.quitListener = listener;
    }

    /**
     * After destroy both listeners are null, and button clicks then do nothing because the bridge
     * listeners check for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        this.quitListener = null;
        this.newGameListener = null;
    }
}
