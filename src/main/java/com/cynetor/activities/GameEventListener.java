/*
 * Turns GameManager events into game steps on ActivityGame. Card plays and finished tricks become
 * runnables on GameManager's queue, while bidding events settle the final licit and decide who
 * starts. Bidding state lives in GameManager, which the activity's onClick writes before raising
 * PLAYER_LICITED, PLAYER_OVER_LICIT or PLAYER_PASSED_OR_OKAY. Whenever the CPU ends up holding the
 * licit, startCpuTurn lets it lead; when the player's bid stands, releaseUI unblocks input.
 */
package com.cynetor.activities;

import android.view.View;

import com.cynetor.R;
import com.cynetor.model.AIManager;
import com.cynetor.model.GameManager;
import com.cynetor.model.GameManager.Event;
import com.cynetor.model.GameManager.EventListener;
import com.cynetor.model.user.AbsPlayer;
import com.cynetor.utils.Constants.CardTypeHeader;
import com.cynetor.utils.Constants.Licit;
import com.cynetor.utils.SharedPreferenceManager;
import com.cynetor.utils.SharedPreferenceManager.Tag;
import com.cynetor.utils.Utils;

class GameEventListener implements EventListener {

    final ActivityGame activity;

    GameEventListener(ActivityGame activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Event e, AbsPlayer player, Object object) {
        switch (e) {
            case PLAYER_SELECTED_CARD:
                GameManager.getInstance().postQueue(new CardPlayRunnable(this));
                break;
            case CPU_SELECTED_CARD:
                GameManager.getInstance().postQueue(new OpponentPlayRunnable(this));
                break;
            case PLAYER_SELECTED_CARD_OVER_CPU:
            case CPU_SELECTED_CARD_OVER_PLAYER:
                // Both orders of a completed trick are resolved the same way, after a 500 ms
                // delay.
                GameManager.getInstance().postQueue(new TrickResolveRunnable(this), 500, true);
                break;
            case PLAYER_PASSED_OR_OKAY:
                // No stored licit means nobody bid, so the CPU takes ONE; otherwise the player has
                // accepted the CPU's bid. In both cases the CPU owns the licit and leads.
                boolean playerChooses = GameManager.getInstance().getLicit() == null;
                if (playerChooses) {
                    Licit licit = Licit.ONE;
                    GameManager.getInstance().setLicit(licit);
                    activity.showToast(activity.getString(R.string.Jucatorul_oponent_a_licitat_dot, String.valueOf(licit.getValue())));
                } else {
                    activity.showToast(R.string.Jucatorul_oponent_incepe_jocul);
                }
                activity.startCpuTurn();
                break;
            case PLAYER_LICITED:
            case PLAYER_OVER_LICIT:
                Licit pLicit = GameManager.getInstance().getLicit();
                if (e == Event.PLAYER_OVER_LICIT) {
                    // Raising over the CPU ends bidding at once with the player's licit.
                    activity.showToast(activity.getString(R.string.Ai_licitat_X_Incepe_jocul, pLicit.getValue()));
                    GameManager.getInstance().releaseUI();
                } else if (e == Event.PLAYER_LICITED) {
                    // Against FOUR the CPU always accepts.
                    if (pLicit != Licit.FOUR) {
                        Licit cpuLicit = AIManager.getLicit(activity.opponentHolder.getCards());
                        Licit prevLicit = GameManager.getInstance().getLicit();
                        // When both the player's bid and the CPU's estimate are at most ONE, a
                        // coin flip lets the CPU counter with TWO.
                        if ((prevLicit.getValue() <= Licit.ONE.getValue() && cpuLicit.getValue() <= Licit.ONE.getValue()) && Utils.trueOrFalse()) {
                            cpuLicit = Licit.TWO;
                        }
                        // The CPU accepts whenever its own estimate does not exceed the player's
                        // bid.
                        boolean accepts = cpuLicit.getValue() <= prevLicit.getValue();
                        if (!accepts) {
                            // A higher estimate is cut to one step: unless it is already exactly
                            // one above, the CPU takes the Licit constant at index
                            // prevLicit.getValue() + 1. For example, with the player on TWO and
                            // the AI on FOUR, 4 - 1 is not 2, so index 3 is used.
                            if (cpuLicit.getValue() - 1 != prevLicit.getValue()) {
                                cpuLicit = Licit.values()[prevLicit.getValue() + 1];
                            }
                            GameManager.getInstance().setLicit(cpuLicit);
                            activity.showToast(activity.getString(R.string.Jucatorul_oponent_a_licitat_dot, String.valueOf(cpuLicit.getValue())));
                            activity.startCpuTurn();
                        } else {
                            activity.showToast(R.string.Jucatorul_oponent_a_acceptat_licitatia_ta);
                            GameManager.getInstance().releaseUI();
                        }
                    } else {
                        activity.showToast(R.string.Jucatorul_oponent_a_acceptat_licitatia_ta);
                        GameManager.getInstance().releaseUI();
                    }
                }
                break;
            case FIRST_CARD:
                // Shows the trump suit icon; any header other than MAC, HEART or LEAF gets the
                // pumpkin image.
                CardTypeHeader tromf = GameManager.getInstance().getTromf();
                int resId;
                if (tromf == CardTypeHeader.MAC) {
                    resId = R.drawable.tromf_mac;
                } else if (tromf == CardTypeHeader.HEART) {
                    resId = R.drawable.tromf_heart;
                } else if (tromf == CardTypeHeader.LEAF) {
                    resId = R.drawable.tromf_leaf;
                } else {
                    resId = R.drawable.tromf_pumpkin;
                }
                activity.trumpImage.setImageResource(resId);
                activity.trumpImage.setVisibility(View.VISIBLE);
                // The first card played clears FIRST_LAUNCH. From then on, ActivityGame can let
                // the CPU open the bidding and may load ads.
                boolean isFirstLaunch = SharedPreferenceManager.getInstance().getBoolean(Tag.FIRST_LAUNCH, true);
                if (isFirstLaunch) {
                    SharedPreferenceManager.getInstance().setBoolean(Tag.FIRST_LAUNCH, false);
                }
                break;
        }
    }

}
