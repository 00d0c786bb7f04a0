/*
 * Tests the play screen as reached from the laser list: holding the laser shows the ray, plays
 * sound, vibrates and adds a coin while a laser is still locked, and releasing stops it all.
 * Further checks cover the sound and vibration toggles, a colour button that recolours the ray,
 * and back. Coins and lock flags are seeded in the "PROJECT_NAME" preferences before the screen is
 * built.
 */
package velteren.laserlightsimulator.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import velteren.laserlightsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The host's part: a device plays the sound file, Robolectric has to be told about it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PROJECT_NAME", 0);
    }

    // Opened as the user opens it: the first laser of the laser list.
    private static PlayActivity play() {
        // Going through the list sets its static choices and yields the intent it starts, so the
        // play screen gets the same extras and state as when the user taps the first laser.
        Lock_LaserActivity list = Robolectric.buildActivity(Lock_LaserActivity.class).setup().get();
        list.findViewById(R.id.laser1).performClick();
        return Robolectric.buildActivity(PlayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void holdingShowsTheRayAndEarnsACoinWhileALaserIsLocked() {
        // With 5 coins and no lock flags stored, a laser is still locked, so one press must raise
        // the count to 6.
        prefs.edit().putInt("CLICK", 5).commit();
        PlayActivity play = play();
        View laser = play.findViewById(R.id.allalzer);
        View ray = play.findViewById(R.id.allray);
        assertEquals(R.drawable.r, shadowOf(((ImageView) laser).getDrawable()).getCreatedFromResId());
        assertEquals("5", ((TextView) play.findViewById(R.id.coins)).getText().toString());

        touch(laser, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, ray.getVisibility());
        assertEquals(6, prefs.getInt("CLICK", 0));
        // mp and vib are the activity's own fields; during the press the player is playing and the
        // vibrator running.
        assertTrue(play.mp.isPlaying());
        assertTrue(shadowOf(play.vib).isVibrating());

        touch(laser, MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, ray.getVisibility());
        // State END is what MediaPlayer reaches after release, so releasing the laser frees the
        // player instead of only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(play.mp).getState());
    }

    @Test
    public void withEveryLaserUnlockedNoCoinIsEarnedOrShown() {
        // LOCK through LOCK4 mark all four locks open; then the coin text and its icon are hidden
        // and a press and release leave the 5 coins untouched.
        prefs.edit().putInt("CLICK", 5).putBoolean("LOCK", true).putBoolean("LOCK2", true)
                .putBoolean("LOCK3", true).putBoolean("LOCK4", true).commit();
        PlayActivity play = play();
        assertEquals(View.INVISIBLE, play.findViewById(R.id.coins).getVisibility());
        assertEquals(View.INVISIBLE, play.findViewById(R.id.imageView1).getVisibility());

        touch(play.findViewById(R.id.allalzer), MotionEvent.ACTION_DOWN);
        touch(play.findViewById(R.id.allalzer), MotionEvent.ACTION_UP);
        assertEquals(5, prefs.getInt("CLICK", 0));
    }

    @Test
    public void togglesSwapAndColourButtonsSwapTheRay() {
        PlayActivity play = play();
        // soundon/soundoff and vibrationon/vibrationoff work as pairs: tapping one flips the
        // static flag, hides it and shows its partner.
        play.findViewById(R.id.soundon).performClick();
        assertFalse(Lock_LaserActivity.ISsound);
        assertEquals(View.GONE, play.findViewById(R.id.soundon).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.soundoff).getVisibility());
        play.findViewById(R.id.vibrationon).performClick();
        assertFalse(Lock_LaserActivity.vibration);
        assertEquals(View.VISIBLE, play.findViewById(R.id.vibrationoff).getVisibility());
        play.findViewById(R.id.vibrationoff).performClick();
        assertTrue(Lock_LaserActivity.vibration);
        assertEquals(View.VISIBLE, play.findViewById(R.id.vibrationon).getVisibility());

        // colores3 swaps the ray image to lezer_light3.
        play.findViewById(R.id.colores3).performClick();
        ImageView ray = play.findViewById(R.id.allray);
        assertEquals(R.drawable.lezer_light3, shadowOf(ray.getDrawable()).getCreatedFromResId());

        play.findViewById(R.id.back).performClick();
        assertTrue(play.isFinishing());
    }
}
