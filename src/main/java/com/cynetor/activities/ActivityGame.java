/*
 * Runs one partid of the card game on screen. onCreate builds and shuffles a deck, deals face-up
 * cards to the player holder and face-down cards to the opponent holder, and wires the bidding
 * buttons. The licit panel lets the player bid or pass, while the CPU's bid comes from AIManager
 * plus random coin flips. Each choice is stored in the GameManager singleton, which
 * GameEventListener also reads. Card play runs through GameManager's queue of runnables that call
 * back into awardLicit, startCpuTurn and scorePartid. Running scores arrive through intent extras,
 * and showEndDialog uses them to decide whether another partid follows or the game ends.
 */
package com.cynetor.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynetor.R;
import com.cynetor.dialogs.GameEndDialog;
import com.cynetor.dialogs.PartidEndDialog;
import com.cynetor.dialogs.PlayerCardsDialog;
import com.cynetor.model.AIManager;
import com.cynetor.model.Card;
import com.cynetor.model.GameManager;
import com.cynetor.model.GameManager.Event;
import com.cynetor.model.GameManager.EventListener;
import com.cynetor.model.SoundPlayer;
import com.cynetor.model.user.AbsPlayer;
import com.cynetor.model.user.CPU;
import com.cynetor.model.user.Player;
import com.cynetor.utils.Constants;
import com.cynetor.utils.Constants.CardType;
import com.cynetor.utils.Constants.Licit;
import com.cynetor.utils.Constants.UserType;
import com.cynetor.utils.GameUtils;
import com.cynetor.utils.SharedPreferenceManager;
import com.cynetor.utils.SharedPreferenceManager.Tag;
import com.cynetor.utils.Utils;
import com.cynetor.views.PointDirection;
import com.cynetor.views.PointView;
import com.cynetor.views.holder.CardHolderView;
import com.cynetor.views.holder.CurrentPlayerCardHolderView;
import com.cynetor.views.holder.DeckView;
import com.cynetor.views.holder.OpponentCardHolderView;
import com.google.android.gms.ads.AdRequest.Builder;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class ActivityGame extends BaseActivity implements View.OnClickListener {

    // UI components
    // ============================
    DeckView deckView;
    OpponentCardHolderView opponentHolder;
    CurrentPlayerCardHolderView playerHolder;
    private TextView startButton;
    private TextView passButton, licitButton1, licitButton2, licitButton3, licitButton4;
    private TextView descriptionView;
    private View overlayView;
    private View licitWrapper;
    ImageView trumpImage;
    ImageView existingCardsImage;
    PointView topPoints;
    PointView bottomPoints;
    // ==========================

    int backPressCount = 0;

    /**
     * Running totals across partids. They are read from the intent extras at creation and changed
     * by scorePartid, and they start at 0 when no extras are passed.
     */
    int playerScore;
    int cpuScore;

    /**
     * Decides who opens the bidding in updateLicitUi: false gives the player the first bid, and
     * true lets the CPU bid first unless this is the first launch.
     */
    private boolean lastShuffle;
    /**
     * Set by updateLicitUi to whichever side opens the bidding.
     */
    UserType userType;

    // Ads
    InterstitialAd interstitialAd;

    // Handler
    private Handler handler;
    /**
     * Kept in a field so onDestroy can remove it from the handler, which stops a pending reset
     * from running on a destroyed activity.
     */
    private Runnable resetBackPressRunnable = new ResetBackPressRunnable(this);

    private String[] adKeywords = new String[]{"puzzle", "game", "arcade", "card", "joc"};

    /**
     * A single instance that is attached to GameManager in onResume and detached in onPause;
     * onClick also calls it directly for bidding events.
     */
    private EventListener eventListener = new GameEventListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        handler = new Handler();
        // The layout and all game setup happen only in landscape; in any other orientation the
        // views and click listeners stay unset.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_game);
            GameManager.getInstance().init();
            // Create an ad.
            if (!SharedPreferenceManager.getInstance().getBoolean(Tag.FIRST_LAUNCH, true) && Utils.trueOrFalse()) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
                interstitialAd.setAdListener(new AdLoadListener(this));
                Builder adRequestBuilder = new Builder();
                for (String keyword : adKeywords) {
                    adRequestBuilder.addKeyword(keyword);
                }
                interstitialAd.loadAd(adRequestBuilder.build());
            }
            // Extras come from a previous partid and carry the running scores and the shuffle
            // flag. Without them the game starts at 0 to 0 with a random first bidder.
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                playerScore = bundle.getInt(Tag.KEY_PLAYER_SCORE.toString());
                cpuScore = bundle.getInt(Tag.KEY_CPU_SCORE.toString());
                lastShuffle = bundle.getBoolean(Tag.KEY_LAST_SHUFFLE.toString());
            } else {
                lastShuffle = Utils.trueOrFalse();
            }
            // Input stays blocked until a bid is settled; GameEventListener calls releaseUI when
            // the player's bid stands.
            GameManager.getInstance().blockUI();
            deckView = (DeckView) findViewById(R.id.deckView);
            opponentHolder = (OpponentCardHolderView) findViewById(R.id.opponentCardHolder);
            playerHolder = (CurrentPlayerCardHolderView) findViewById(R.id.currentPlayerHolder);
            existingCardsImage = (ImageView) findViewById(R.id.iv_existingCards);
            // Dealing runs only while the partid is not over. The deck is filled with one card per
            // CardType and shuffled, then the player gets face-up cards and the CPU face-down ones
            // from the same deck.
            if (!GameManager.getInstance().isPartidEnd()) {
                GameManager.getInstance().setGameStarted(true);
                List<Card> cards = createDeck();
                deckView.setCards(cards);
                deckView.shuffleDeck();
                List<Card> playerCards = deckView.drawCards();
                List<Card> opponentCards = deckView.drawFlippedCards();
                opponentHolder.setCards(opponentCards);
                playerHolder.setCards(playerCards);
                // Each holder owns its player object, which later carries the trick score and
                // licit score that scorePartid reads.
                Player player = new Player();
                CPU cpu = new CPU();
                opponentHolder.setPlayer(cpu);
                playerHolder.setPlayer(player);
                startButton = (TextView) findViewById(R.id.tv_start);
                startButton.setOnClickListener(this);
                overlayView = findViewById(R.id.rl_overlay);
                licitWrapper = findViewById(R.id.ll_licitWrapper);
                descriptionView = (TextView) findViewById(R.id.tv_description);
                passButton = (TextView) findViewById(R.id.tv_btnPass);
                licitButton1 = (TextView) findViewById(R.id.tv_btn1);
                licitButton2 = (TextView) findViewById(R.id.tv_btn2);
                licitButton3 = (TextView) findViewById(R.id.tv_btn3);
                licitButton4 = (TextView) findViewById(R.id.tv_btn4);
                passButton.setOnClickListener(this);
                licitButton1.setOnClickListener(this);
                licitButton2.setOnClickListener(this);
                licitButton3.setOnClickListener(this);
                licitButton4.setOnClickListener(this);
                findViewById(R.id.iv_close).setOnClickListener(this);
                trumpImage = (ImageView) findViewById(R.id.iv_tromf);
                topPoints = (PointView) findViewById(R.id.pv_top);
                bottomPoints = (PointView) findViewById(R.id.pv_bottom);
            }
        }
    }

    /**
     * Checks the holder's cards with GameUtils.isLicit. If they form a licit, it credits that
     * holder's player with points and animates them on pointView, upward or downward depending on
     * the player's type.
     */
    void awardLicit(CardHolderView cardHolderView, PointView pointView) {
        boolean isLicit = GameUtils.getInstance().isLicit(cardHolderView.getCardViews());
        if (isLicit) {
            boolean bigLicit = false;
            // Only one big licit is allowed per partid: the first licit played while the last
            // table card is trump sets the flag and earns LICIT_MAX_VALUE. Every later licit,
            // trump or not, earns LICIT_MIN_VALUE.
            if (!GameManager.getInstance().wasBigLicitSet() && GameManager.getInstance().getLastCardFromTable().isTromf(GameManager.getInstance().getTromf())) {
                GameManager.getInstance().setBigLicit(true);
                bigLicit = true;
            }
            int points = bigLicit ? Constants.LICIT_MAX_VALUE : Constants.LICIT_MIN_VALUE;
            AbsPlayer player = cardHolderView.getPlayer();
            pointView.showPoints(points, player.getType() == UserType.PLAYER ? PointDirection.BOTTOM : PointDirection.TOP, bigLicit);
            // The licit score is added to the trick score in scorePartid.
            player.addLicitScore(points);
        }
    }

    /**
     * Sets up the bidding panel for whoever opens the bidding. When the CPU opens, it reuses a
     * licit already stored in GameManager or asks AIManager, and a ONE is raised to TWO on a coin
     * flip. Its bid is stored before the player can answer, and the panel then hides choices.
     * After a CPU pass the pass button is hidden, after FOUR every number is hidden, and otherwise
     * the pass button becomes OK so the player can accept.
     */
    private void updateLicitUi() {
        boolean isPlayerTurn = SharedPreferenceManager.getInstance().getBoolean(Tag.FIRST_LAUNCH, true) || !lastShuffle;
        userType = isPlayerTurn ? UserType.PLAYER : UserType.CPU;
        String description = null;
        if (!isPlayerTurn) {
            Licit licit = GameManager.getInstance().getLicit();
            if (licit == null) {
                licit = AIManager.getLicit(opponentHolder.getCards());
                if (licit == Licit.ONE && Utils.trueOrFalse()) {
                    licit = Licit.TWO;
                }
            }
            // PASS shows a text label; every other licit shows its number, which also fills the
            // description format below.
            String licitText = licit == Licit.PASS ? getString(R.string.PAS) : String.valueOf(licit.getValue());
            GameManager.getInstance().setLicit(licit);
            description = licitText;
            TextView passBtn = (TextView) findViewById(R.id.tv_btnPass);
            if (licit == Licit.PASS) {
                passBtn.setVisibility(View.GONE);
            } else {
                if (licit == Licit.FOUR) {
                    findViewById(R.id.tv_btn1).setVisibility(View.GONE);
                    findViewById(R.id.tv_btn2).setVisibility(View.GONE);
                    findViewById(R.id.tv_btn3).setVisibility(View.GONE);
                    findViewById(R.id.tv_btn4).setVisibility(View.GONE);
                }
                passBtn.setText(getString(R.string.OK));
            }
        }
        // When the player opens, the CPU branch did not run, so description is replaced here by
        // the prompt text.
        description = isPlayerTurn ? getString(R.string.Alege_un_numar) : getString(R.string.Jucatorul_oponent_a_licitat_dot, description);
        descriptionView.setText(description);
    }

    /**
     * Swaps the start button for the licit panel; iv_close and onBackPressed reverse this.
     * Reopening calls updateLicitUi again, which then finds the CPU's stored licit instead of
     * drawing a new one.
     */
    private void showLicitPanel() {
        startButton.setVisibility(View.GONE);
        licitWrapper.setVisibility(View.VISIBLE);
        updateLicitUi();
    }

    /**
     * Builds one Card per CardType constant in declaration order; shuffling is left to DeckView.
     */
    private List<Card> createDeck() {
        CardType[] cardTypes = CardType.values();
        List<Card> cards = new ArrayList<>(cardTypes.length);
        for (int i = 0; i < cardTypes.length; i++) {
            Card card = new Card(cardTypes[i]);
            cards.add(card);
        }
        return cards;
    }

    /**
     * Marks the CPU as the side that chose the licit, which scorePartid uses to pick the bidder.
     * It then queues CpuLeadRunnable on GameManager so the CPU plays first.
     */
    final void startCpuTurn() {
        GameManager.getInstance().setIsPlayerChoose(false);
        GameManager.getInstance().postQueue(new CpuLeadRunnable(this));
    }

    /**
     * The bidder must reach licit.getSum() with trick points plus licit points. If it
     * does, it gains total / 33, otherwise it loses licit.getValue(). The other side always gains
     * its own total / 33, so a total of 70 gives 2 and a total of 32 gives 0.
     */
    final void scorePartid() {
        boolean isPlayerChoose = GameManager.getInstance().isPlayerChoose();
        Licit licit = GameManager.getInstance().getLicit();
        Player player = playerHolder.getUserPlayer();
        CPU cpu = opponentHolder.getCpuPlayer();
        // The bidder is whoever last claimed the licit: onClick sets isPlayerChoose to true, and
        // startCpuTurn sets it to false.
        AbsPlayer bidder = isPlayerChoose ? player : cpu;
        int currentScore = bidder.getScore() + bidder.getLicitScore();
        int bidderPartid = currentScore / Constants.ONE_POINT_VALUE;
        // The threshold compares the raw total, not bidderPartid, so the sum is met or missed
        // before the remainder of the division is dropped.
        boolean bidderHasLicit = currentScore >= licit.getSum();
        if (isPlayerChoose) {
            playerScore += bidderHasLicit ? bidderPartid : -licit.getValue();
            cpuScore += (cpu.getScore() + cpu.getLicitScore()) / Constants.ONE_POINT_VALUE;
        } else {
            cpuScore += bidderHasLicit ? bidderPartid : -licit.getValue();
            playerScore += (player.getScore() + player.getLicitScore()) / Constants.ONE_POINT_VALUE;
        }
        // Scores are updated before the dialog is built, so both dialogs receive the new totals.
        showEndDialog();
    }

    /**
     * Ends the game once either side reaches PARTY_END_VALUE and the scores differ; a tie at or
     * above the limit keeps the partids going. Otherwise PartidEndDialog reports the partid, and
     * it is passed the licit and the bidder side. Neither dialog can be cancelled, so the user
     * must pick one of its buttons.
     */
    private void showEndDialog() {
        int wonPlayer = playerScore;
        int wonCpu = cpuScore;
        Player player = playerHolder.getUserPlayer();
        CPU cpu = opponentHolder.getCpuPlayer();
        if ((wonPlayer >= Constants.PARTY_END_VALUE || wonCpu >= Constants.PARTY_END_VALUE) && wonPlayer != wonCpu) {
            GameEndDialog dialog = GameEndDialog.newInstance(wonPlayer > wonCpu, wonPlayer, wonCpu);
            dialog.setCancelable(false);
            dialog.setNewGameListener(new NewGameClickListener(this));
            dialog.setQuitListener(new ExitClickListener(this));
            dialog.show(getSupportFragmentManager(), "DIALOG_GAME_END");
        } else {
            PartidEndDialog dialog = PartidEndDialog.newInstance(wonPlayer, wonCpu, player, cpu, GameManager.getInstance().getLicit(), GameManager.getInstance().isPlayerChoose());
            dialog.setCancelable(false);
            dialog.setOkListener(new SaveAndRestartClickListener(this));
            dialog.show(getSupportFragmentManager(), "DIALOG_PARTID_END");
        }
    }

    /**
     * Shows the cards the user has taken out this partid, together with the running scores, the
     * current licit value and the user's trick and licit points. A licit must already be stored in
     * GameManager, because its value is read here.
     */
    private void showCardsDialog() {
        PlayerCardsDialog dialog = PlayerCardsDialog.newInstance(GameManager.getInstance().getPlayerOutCards(playerHolder.getUserPlayer()), playerScore, cpuScore,
                GameManager.getInstance().getLicit().getValue(), playerHolder.getUserPlayer().getScore(), playerHolder.getUserPlayer().getLicitScore());
        dialog.setConfirmListener(new DismissClickListener(this));
        dialog.show(getSupportFragmentManager(), "DIALOG_CARDS");
    }

    @Override
    public void onBackPressed() {
        // An open licit panel is closed first, and that press does not count toward exiting.
        if (licitWrapper.getVisibility() == View.VISIBLE) {
            licitWrapper.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        } else {
            backPressCount++;
            // The first press only warns and opens a one-second window. A second press inside that
            // window finishes the activity and clears GameManager.
            if (backPressCount == 1) {
                showToast(R.string.Apasa_din_nou_pentru_iesire);
                handler.postDelayed(resetBackPressRunnable, 1000);
            } else {
                super.onBackPressed();
                GameManager.getInstance().cleanUp();
            }
        }
    }

    /**
     * Reports no immersive mode to BaseActivity; fullscreen here comes from the window flag set in
     * onCreate.
     */
    @Override
    protected boolean isImmersiveMode() {
        return false;
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.tv_start) {
            showLicitPanel();
        } else {
            switch (v.getId()) {
                case R.id.iv_existingCards:
                    showCardsDialog();
                    break;
                case R.id.iv_close:
                    startButton.setVisibility(View.VISIBLE);
                    licitWrapper.setVisibility(View.GONE);
                    break;
                // Passing or accepting goes to GameEventListener like any other bidding event, and
                // hiding the overlay ends bidding on screen.
                case R.id.tv_btnPass:
                    eventListener.onEvent(Event.PLAYER_PASSED_OR_OKAY, null, null);
                    overlayView.setVisibility(View.GONE);
                    break;
                case R.id.tv_btn1:
                case R.id.tv_btn2:
                case R.id.tv_btn3:
                case R.id.tv_btn4:
                    // Maps each number button to its licit.
                    Licit licit = null;
                    switch (v.getId()) {
                        case R.id.tv_btn1:
                            licit = Licit.ONE;
                            break;
                        case R.id.tv_btn2:
                            licit = Licit.TWO;
                            break;
                        case R.id.tv_btn3:
                            licit = Licit.THREE;
                            break;
                        case R.id.tv_btn4:
                            licit = Licit.FOUR;
                            break;
                    }

                    Licit prevLicit = GameManager.getInstance().getLicit();
                    // A bid must beat the licit already standing: with TWO stored, pressing ONE or
                    // TWO only shows a toast and changes nothing.
                    if (prevLicit != null && licit.getValue() <= prevLicit.getValue()) {
                        showToast(getString(R.string.Alege_o_valoare_mai_mare_decat_dot, prevLicit.getValue()));
                    } else {
                        // check for "4" licit
                        if (licit == Licit.FOUR && !GameUtils.getInstance().containsLicit(playerHolder.getCards())) {
                            showToastWithDuration(R.string.Pentru_aceasta_anuntare, Toast.LENGTH_LONG);
                            break;
                        }
                        // A stored licit means a bid is already on the table, so raising it is
                        // sent as PLAYER_OVER_LICIT and starts play. With none stored,
                        // PLAYER_LICITED lets the CPU answer.
                        boolean over = false;
                        if (prevLicit != null) {
                            over = true;
                        }
                        GameManager.getInstance().setLicit(licit);
                        GameManager.getInstance().setIsPlayerChoose(true);
                        eventListener.onEvent(over ? Event.PLAYER_OVER_LICIT : Event.PLAYER_LICITED, null, null);
                        overlayView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending back-press reset so it cannot run after the activity is gone.
        if (handler != null && resetBackPressRunnable != null) {
            handler.removeCallbacks(resetBackPressRunnable);
        }
        handler = null;
        resetBackPressRunnable = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sound and the event listener are set up on each resume and released in onPause, so
        // GameManager holds no reference to this listener while the activity is paused.
        SoundPlayer.getInstance().init(getApplication());
        GameManager.getInstance().setEventListener(eventListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameManager.getInstance().setEventListener(null);
        SoundPlayer.getInstance().cleanUp();
    }

}
