/*
 * Checks both routes out of the splash activity: on a first launch it shows the rules dialog and
 * opens the game only after OK, and on later launches it opens ActivityGame at once. startSplash
 * runs the whole lifecycle and idles past the splash delay, and assertGameOpened checks the next
 * intent and that the splash is finishing. The second test sets FIRST_LAUNCH to false before
 * starting.
 */
package com.cynetor.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.cynetor.R;
import com.cynetor.utils.SharedPreferenceManager;
import com.cynetor.utils.SharedPreferenceManager.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    private ActivitySplash splash;

    private void startSplash() {
        // 3500 ms of main-looper time covers the splash delay before any check.
        splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
    }

    private void assertGameOpened() {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityGame.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchShowsTheRulesAndDismissingThemOpensTheGame() {
        startSplash();
        DialogFragment rules = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("DIALOG_RULES");
        TextView message = rules.getView().findViewById(R.id.tv_message);
        assertEquals(splash.getString(R.string.Regulament_joc), message.getText().toString());
        // While the rules dialog shows, no activity has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        rules.getView().findViewById(R.id.tv_btnOkay).performClick();
        // Runs the tasks the OK click posted before the intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertGameOpened();
    }

    @Test
    public void laterLaunchOpensTheGameDirectly() {
        SharedPreferenceManager.getInstance().setBoolean(Tag.FIRST_LAUNCH, false);
        startSplash();
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("DIALOG_RULES"));
        assertGameOpened();
    }
}
