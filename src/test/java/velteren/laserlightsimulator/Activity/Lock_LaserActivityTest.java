/*
 * Tests the laser list: the first laser opens PlayActivity, a locked laser shows a dialog, and the
 * four locks are bought with coins kept under "CLICK" in the "PROJECT_NAME" preferences. open
 * seeds the coin count before building each activity, and the tests read the count back from the
 * same preferences, which also keep unlocks for an activity built later.
 */
package velteren.laserlightsimulator.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import velteren.laserlightsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class Lock_LaserActivityTest {

    /**
     * In price order: from 650 coins, unlocking them in turn leaves 600, 500, 300 and 0, so they
     * cost 50, 100, 200 and 300.
     */
    private static final int[] LOCKS = {R.id.lock2, R.id.lock3, R.id.lock4, R.id.lock5};

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PROJECT_NAME", 0);
    }

    private static Lock_LaserActivity open(int coins) {
        prefs().edit().putInt("CLICK", coins).commit();
        return Robolectric.buildActivity(Lock_LaserActivity.class).setup().get();
    }

    @Test
    public void firstLaserOpensPlayAndBackCloses() {
        Lock_LaserActivity list = open(0);
        list.findViewById(R.id.laser1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        // Static fields read straight off the class: the first laser selects index 0 and turns
        // sound and vibration on.
        assertEquals(0, Lock_LaserActivity.choicelazer);
        assertTrue(Lock_LaserActivity.ISsound && Lock_LaserActivity.vibration);

        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void lockedLaserShowsRewardDialogThatOkCloses() {
        Lock_LaserActivity list = open(0);
        list.findViewById(R.id.laser3).performClick();
        // A locked laser starts nothing; the latest dialog is the one it showed, and info_done
        // dismisses it.
        assertNull(shadowOf(list).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.info_done).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void locksUnlockAtTheirPricesAndStayUnlocked() {
        // 650 is exactly the sum of the four prices, so every unlock succeeds and the last leaves
        // 0.
        Lock_LaserActivity list = open(650);
        int[] left = {600, 500, 300, 0};
        for (int i = 0; i < 4; i++) {
            list.findViewById(LOCKS[i]).performClick();
            assertEquals(left[i], prefs().getInt("CLICK", -1));
            assertEquals(View.INVISIBLE, list.findViewById(LOCKS[i]).getVisibility());
        }
        assertTrue(list.getlock1() && list.getlock2() && list.getlock3() && list.getlock4());

        // Even with 0 coins, a new list shows the fifth laser as bought: its lock view is gone,
        // its price text hidden, and tapping it opens PlayActivity with choicelazer 4.
        Lock_LaserActivity again = open(0);
        assertEquals(View.GONE, again.findViewById(R.id.lock_laser_5).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.dimondtext5).getVisibility());
        again.findViewById(R.id.laser5).performClick();
        assertEquals(PlayActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, Lock_LaserActivity.choicelazer);
    }

    @Test
    public void tooFewCoinsChangeNothingAndShowTheDialog() {
        // 49 coins is one short of the cheapest lock, so the count, the lock flag and the lock
        // view stay as they were and the dialog shows instead.
        Lock_LaserActivity list = open(49);
        list.findViewById(R.id.lock2).performClick();
        assertEquals(49, prefs().getInt("CLICK", -1));
        assertFalse(list.getlock1());
        assertEquals(View.VISIBLE, list.findViewById(R.id.lock2).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
