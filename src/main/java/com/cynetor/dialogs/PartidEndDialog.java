/*
 * Shows the summary at the end of a partid: the partid tally, each side's score with any licit
 * bonus and the points it gains or loses, and a sentence on the licit outcome. newInstance packs
 * both scores, the two players serialized to strings by Utils, the Licit and whether the player
 * licited. createContentView unpacks these, rebuilds the players and fills four text views through
 * buildScoreText and buildResultText. The OK button reaches okListener through
 * PartidEndOkListener.
 */
package com.cynetor.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynetor.R;
import com.cynetor.model.user.AbsPlayer;
import com.cynetor.model.user.CPU;
import com.cynetor.model.user.Player;
import com.cynetor.utils.Constants;
import com.cynetor.utils.Utils;

public class PartidEndDialog extends BaseDialogFragment {
    DialogInterface.OnClickListener okListener;

    /**
     * The players travel as strings from Utils serializers, and the Licit is stored with
     * putSerializable, so the dialog later works on deserialized copies.
     */
    public static PartidEndDialog newInstance(int scorePlayer, int scoreCPU, Player player, CPU cpu, Constants.Licit licit, boolean playerLicited) {
        PartidEndDialog fragment = new PartidEndDialog();
        Bundle args = new Bundle();
        args.putInt("playerScorePartid", scorePlayer);
        args.putInt("cpuScorePartid", scoreCPU);
        args.putString("player", Utils.serializeUserPlayer(player));
        args.putString("cpuPlayer", Utils.serializeUserCPU(cpu));
        args.putSerializable("licit", licit);
        args.putBoolean("playerLicited", playerLicited);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds "label score (+bonus licitatie) [±N word]" and colors it. The score plus the licit
     * bonus, divided by ONE_POINT_VALUE, gives N. Whether the side counts as having won decides
     * the sign. On a loss, N is replaced by the licit value.
     */
    private void buildScoreText(TextView view, int stringId, final AbsPlayer user, Constants.Licit licit, boolean playerLicit) {
        StringBuilder builder = new StringBuilder();

        builder.append(getString(stringId));
        builder.append(" ");

        builder.append(user.getScore());

        final String punctSinguar = getString(R.string.punct_singular_special);
        final String punctPlural = getString(R.string.punct_plural_special);
        final String licitatie = getString(R.string.licitatie);

        final int licitScore = user.getLicitScore();
        // The parenthesized bonus appears only for a nonzero licit score, and then also gets the
        // italic grey span below.
        if(licitScore != 0) {
            builder.append(" (+").append(licitScore).append(" " + licitatie + ")");
        }

        int totalScore = user.getScore() + user.getLicitScore();

        // Integer division drops the remainder, so a total just below twice ONE_POINT_VALUE still
        // yields 1.
        int winOrLoseValue = totalScore / Constants.ONE_POINT_VALUE;

        boolean wonLicitation = false;

        if(user.getType() == Constants.UserType.PLAYER) {
            // If the player licited, the player wins only with at least licit.getValue() points;
            // if the CPU licited, the player's side always counts as won. Example: licit value 2,
            // player licited, 1 point earned gives "[-2 …]" in red.
            wonLicitation = playerLicit ? winOrLoseValue >= licit.getValue() : true;
            if(wonLicitation == false) {
                winOrLoseValue = licit.getValue();
            }

            // The singular word is used only for exactly 1; both 0 and values above 1 take the
            // plural.
            builder.append(" [").append(wonLicitation ? "+" : "-").append(winOrLoseValue).append(" ")
                    .append(winOrLoseValue == 0 ? punctPlural : (winOrLoseValue == 1 ? punctSinguar : punctPlural))
                    .append("]");
        } else if(user.getType() == Constants.UserType.CPU) {
            // Mirror of the player branch: the CPU is tested against the licit value only when it
            // licited, and otherwise always counts as won.
            wonLicitation = playerLicit == false ? winOrLoseValue >= licit.getValue() : true;

            if(wonLicitation == false) {
                winOrLoseValue = licit.getValue();
            }

            builder.append(" [").append(wonLicitation ? "+" : "-").append(winOrLoseValue).append(" ")
                    .append(winOrLoseValue == 0 ? punctPlural : (winOrLoseValue == 1 ? punctSinguar : punctPlural))
                    .append("]");
        }

        String scoreText = builder.toString();
        // The span runs from "(" up to, but not including, the last ")". It is skipped when no
        // bonus was appended.
        int indexL = scoreText.indexOf("(");
        int indexR = scoreText.lastIndexOf(")");

        SpannableString spannableScore = new SpannableString(scoreText);

        if(indexL != -1) {
            spannableScore.setSpan(new StyleSpan(Typeface.ITALIC), indexL, indexR, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableScore.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), indexL, indexR, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The +1 skips the "[" so the sign, number and word are colored, stopping before "]".
        indexL = scoreText.indexOf("[") + 1;
        indexR = scoreText.lastIndexOf("]");
        // Grey is used for a win worth 0, green for a win above 0, and red for any loss.
        int color = Color.GRAY;
        if(wonLicitation) {
            if(winOrLoseValue > 0) color = Color.GREEN;
        } else {
            color = Color.RED;
        }
        spannableScore.setSpan(new ForegroundColorSpan(color), indexL, indexR, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        view.setText(spannableScore);
    }

    /**
     * Reports the licit outcome for whichever side licited, comparing the raw total with
     * licit.getSum(). One of four strings is chosen by who licited and whether the total reached
     * that sum. A loss quotes the licit value and a win quotes total divided by ONE_POINT_VALUE.
     * The word is "puncte" for 2 or more and "punct" otherwise, including 0.
     */
    private void buildResultText(TextView view, Constants.Licit licit, AbsPlayer licitingPlayer, boolean playerLicit){
        final String punct = getString(R.string.punct);
        final String puncte = getString(R.string.puncte);

        String resultFormat = "";

        if(playerLicit) {
            int totalScore = licitingPlayer.getScore() + licitingPlayer.getLicitScore();
            boolean playerLost = totalScore < licit.getSum();
            if(playerLost) {
                resultFormat = getString(R.string.Ai_licitat_x, licit.getValue(), licit.getSum(), String.valueOf(licit.getValue()) + " " + (licit.getValue() >= 2 ?  puncte : punct));
            } else {
                int wonValue = totalScore / Constants.ONE_POINT_VALUE;
                resultFormat = getString(R.string.Ai_licitat_x_castig, licit.getValue(), licit.getSum(), String.valueOf(wonValue) + " " + (wonValue >= 2 ?  puncte : punct));
            }
        } else {
            int totalScore = licitingPlayer.getScore() + licitingPlayer.getLicitScore();
            boolean playerLost = totalScore < licit.getSum();
            if(playerLost) {
                resultFormat = getString(R.string.Jucatorul_oponent_x, licit.getValue(), licit.getSum(), String.valueOf(licit.getValue()) + " " + (licit.getValue() >= 2 ?  puncte : punct));
            } else {
                int wonValue = totalScore / Constants.ONE_POINT_VALUE;
                resultFormat = getString(R.string.Jucatorul_oponent_x_castig, licit.getValue(), licit.getSum(), String.valueOf(wonValue) + " " + (wonValue >= 2 ?  puncte : punct));
            }
        }

        view.setText(resultFormat);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_partid_end, container, /* attachToRoot = */ false);

        TextView tvPartidaScore = (TextView) view.findViewById(R.id.tv_partida);
        TextView tvScoreYou = (TextView) view.findViewById(R.id.tv_yourScore);
        TextView tvScoreOpponent = (TextView) view.findViewById(R.id.tv_cpuScore);
        TextView tvResult = (TextView) view.findViewById(R.id.tv_result);

        Bundle extraData = getArguments();
        int playerScorePartid = extraData.getInt("playerScorePartid");
        int cpuScorePartid = extraData.getInt("cpuScorePartid");
        Constants.Licit licit = (Constants.Licit) extraData.getSerializable("licit");
        boolean playerLicited = extraData.getBoolean("playerLicited");
        String serializedPlayer = extraData.getString("player");
        String serializedCpuPlayer = extraData.getString("cpuPlayer");

        // Rebuilt from the argument strings, so changing them here does not affect the game's own
        // player objects.
        AbsPlayer player = Utils.deserializeUserPlayer(serializedPlayer);
        CPU cpuPlayer = Utils.deserializeUserCPU(serializedCpuPlayer);

        tvPartidaScore.setText(getString(R.string.Partida_dot, playerScorePartid, cpuScorePartid));

        buildScoreText(tvScoreYou, R.string.Scorul_tau_dot, player, licit, playerLicited);
        buildScoreText(tvScoreOpponent, R.string.Scorul_oponentului_dot, cpuPlayer, licit, playerLicited);
        // The liciting side is the player when playerLicited is true and the CPU otherwise.
        buildResultText(tvResult, licit, playerLicited == false ? cpuPlayer : player, playerLicited);

        view.findViewById(R.id.tv_btnOkay).setOnClickListener(new PartidEndOkListener(this));

        return view;
    }

    public void setOkListener(DialogInterface.OnClickListener listener) {
        this.okListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.okListener = null;
    }
}
