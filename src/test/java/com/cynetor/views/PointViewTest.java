/*
 * Checks that a second showPoints call runs a fresh flight for the label: the first call is played
 * to its end on the idled main looper, then the second call's animator set is moved to its
 * midpoint.
 */
package com.cynetor.views;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointViewTest {

    @Test
    public void pointsShownAgainRunOnlyTheirOwnFlightFromTheLabelsPlace() {
        PointView points = new PointView(RuntimeEnvironment.getApplication());
        points.showPoints(40, PointDirection.BOTTOM, true);
        // Idling a second lets the first flight finish, so translationY holds its resting offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float end = points.getTranslationY();
        assertTrue(end > 0);

        points.showPoints(6, PointDirection.BOTTOM, false);
        // Exactly five animations must be in the set after the second call.
        assertEquals(5, points.animatorSet.getChildAnimations().size());
        // Halfway through the accelerate-decelerate curve the label is halfway and 1.5x.
        points.animatorSet.setCurrentPlayTime(325);
        // The midpoint offset must equal half of the first flight's end, within half a pixel.
        assertEquals(end / 2, points.getTranslationY(), 0.5f);
        assertEquals(1.5f, points.getScaleX(), 0.01f);
    }
}
