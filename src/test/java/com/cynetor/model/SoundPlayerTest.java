/*
 * Plays two sounds through the SoundPlayer singleton and checks that starting the second leaves
 * the first MediaPlayer in the END state.
 */
package com.cynetor.model;

import android.media.MediaPlayer;

import com.cynetor.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Test
    public void nextSoundReleasesThePlayerBeforeIt() {
        // Without media info the shadow MediaPlayer rejects the sound sources.
        AppStart.registerSounds();
        SoundPlayer sounds = SoundPlayer.getInstance();
        sounds.init(RuntimeEnvironment.getApplication());
        sounds.playSound(SoundPlayer.Sounds.CARD_PLACE_1);
        // Read straight after the first play, before the second sound replaces it.
        MediaPlayer first = sounds.mMediaPlayer;

        sounds.playSound(SoundPlayer.Sounds.CARD_PLACE_3);
        assertSame(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // The singleton keeps its player between tests, so it is cleaned up here.
        sounds.cleanUp();
    }
}
