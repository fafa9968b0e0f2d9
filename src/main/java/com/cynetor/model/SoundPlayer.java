/*
 * Plays short card-placing sounds from raw resources, keeping at most one MediaPlayer alive at a
 * time. init must supply the Application before any sound plays, because MediaPlayer.create uses
 * it. cleanUp frees the player and drops the context, so init is needed again afterwards.
 */
package com.cynetor.model;

import android.app.Application;
import android.media.MediaPlayer;

import com.cynetor.R;
import com.cynetor.utils.Utils;

public class SoundPlayer {

    /**
     * The current player, replaced on every playSound call.
     */
    MediaPlayer mMediaPlayer;

    private Application mContext;

    private static SoundPlayer mInstance;

    /**
     * Maps each sound to its raw resource id.
     */
    public enum Sounds {
        CARD_PLACE_1(R.raw.card_place_1), 
        CARD_PLACE_3(R.raw.card_place_3),
        CARD_PLACE_4(R.raw.card_place_4),
        CARD_PLACE_5(R.raw.card_place_5);

        private int mResourceId;

        private Sounds(int resourceId) {
           mResourceId = resourceId;
        }

        public int getResourceId() {
           return mResourceId;
        }
    }

    public static final SoundPlayer getInstance() {
        if (mInstance == null) {
            mInstance = new SoundPlayer();
        }

        return mInstance;
    }

    private SoundPlayer() {

    }

    public void cleanUp() {
        if (mMediaPlayer != null) {
            // The player is reset, then released, and the field is nulled so that a later
            // playSound starts fresh.
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }

        mMediaPlayer = null;
        mContext = null; 
    }

    public void init(Application context) {
        mContext = context;
    }

    public void playCardPlace() {
        try {
            Sounds[] cardPlaces = new Sounds[] {Sounds.CARD_PLACE_1, Sounds.CARD_PLACE_3, 
                    Sounds.CARD_PLACE_4, Sounds.CARD_PLACE_5};
            
            // Picks one of the four sounds with bounds 0 and the array length; an
            // IllegalStateException from the player is printed rather than thrown.
            int randomIndex = Utils.generateRandomNumber(0, cardPlaces.length);
            playSound(cardPlaces[randomIndex]);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }   
    }

    public void playSound(Sounds soundType) {
        // Stops a sound still playing and releases its player before creating the next one, so
        // card sounds do not overlap.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        
        mMediaPlayer = MediaPlayer.create(mContext, soundType.getResourceId());
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Resets the held player when it finishes; the next playSound releases it.
                mMediaPlayer.reset();
            }
        });
        
        mMediaPlayer.start();
     }
}
