/*
 * Drives the colour game through Robolectric: reads the word in the question view, taps a matching
 * or non-matching image, and checks score, timer, game-over overlay and the stored high score. The
 * countdown tests pause or resume the activity, sleep in real time, then idle the main looper so
 * the timer's posted callbacks run before the asserts.
 */
package velteren.laserlightsimulator.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import velteren.laserlightsimulator.MainActivity;
import velteren.laserlightsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class GameplayTest {

    /**
     * The three image slots; answer searches them in this order and returns the first that fits.
     */
    private static final int[] ANSWERS = {R.id.ans1, R.id.ans2, R.id.ans3};

    private static String text(Gameplay game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    // The image that the word names: BLACK r5, YELLOW r4, GREEN r2.
    private static View answer(Gameplay game, boolean right) {
        // Any word other than BLACK or YELLOW is treated as GREEN and mapped to r2; the slot is
        // matched by the resource its drawable was created from.
        String word = text(game, R.id.question);
        int image = word.equals("BLACK") ? R.drawable.r5 : word.equals("YELLOW") ? R.drawable.r4 : R.drawable.r2;
        for (int id : ANSWERS) {
            ImageView view = game.findViewById(id);
            // With right true this returns the slot showing the named image, with right false the
            // first slot showing any other image; if none fits, the error names the word.
            if ((shadowOf(view.getDrawable()).getCreatedFromResId() == image) == right) {
                return view;
            }
        }
        throw new AssertionError("no such image for " + word);
    }

    private static int gameOver(Gameplay game) {
        return game.findViewById(R.id.gameoverlayer).getVisibility();
    }

    @Test
    public void rightImageScoresWrongOneEndsTheGameAndOnlyABeatenHighScoreIsStored() {
        // Seeds a stored high score of 1 in the preferences file and key the game uses, so the
        // first game's score of 2 beats it.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SplashScreen_sportGuru", 0);
        prefs.edit().putInt("Highscore", 1).commit();
        Gameplay game = Robolectric.buildActivity(Gameplay.class).setup().get();

        answer(game, true).performClick();
        answer(game, true).performClick();
        // Two right taps give score 2 and a timer of 3, with the overlay still gone.
        assertEquals("2", text(game, R.id.scoreset));
        assertEquals("3", text(game, R.id.timeset));
        assertEquals(View.GONE, gameOver(game));

        // One wrong tap ends the game: the overlay shows, both result views read 2, and 2 replaces
        // the stored 1.
        answer(game, false).performClick();
        assertEquals(View.VISIBLE, gameOver(game));
        assertEquals("2", text(game, R.id.yourscore));
        assertEquals("2", text(game, R.id.highescore));
        assertEquals(2, prefs.getInt("Highscore", 0));

        // Replay hides the overlay and resets the score to 0; the second game ends at 1, below 2,
        // so both the shown and the stored high score stay 2.
        game.findViewById(R.id.replay).performClick();
        assertEquals(View.GONE, gameOver(game));
        assertEquals("0", text(game, R.id.scoreset));
        answer(game, true).performClick();
        answer(game, false).performClick();
        assertEquals("1", text(game, R.id.yourscore));
        assertEquals("2", text(game, R.id.highescore));
        assertEquals(2, prefs.getInt("Highscore", 0));

        game.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // A new game starts from zero, not from the last game's score.
        Gameplay next = Robolectric.buildActivity(Gameplay.class).setup().get();
        answer(next, true).performClick();
        assertEquals("1", text(next, R.id.scoreset));
    }

    @Test
    public void restartingWithinASecondKeepsOneCountdown() throws InterruptedException {
        // setup already resumed the activity; pausing and resuming before tapping start restarts
        // within a second, and after 2.5 seconds the timer reads 1 with the game not over, which a
        // second countdown ticking alongside would not leave.
        ActivityController<Gameplay> controller = Robolectric.buildActivity(Gameplay.class).setup();
        Gameplay game = controller.get();
        controller.pause().resume();
        game.findViewById(R.id.tabtostart).performClick();
        Thread.sleep(2500);
        // Sleeping only lets real time pass; the timer callbacks posted to the main looper run
        // when it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(game, R.id.timeset));
        assertEquals(View.GONE, gameOver(game));
    }

    @Test
    public void pauseStopsTheCountdownAndTapToStartResumesItUntilTimeRunsOut() throws InterruptedException {
        ActivityController<Gameplay> controller = Robolectric.buildActivity(Gameplay.class).setup();
        Gameplay game = controller.get();
        // Pausing shows the tap-to-start view, and 3.5 seconds later the game is still not over,
        // so the countdown stood still while paused.
        controller.pause();
        assertEquals(View.VISIBLE, game.findViewById(R.id.tabtostart).getVisibility());
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, gameOver(game));

        controller.resume();
        // Tapping start hides the view and resumes the countdown; the loop polls up to 50 times
        // every 100 ms, about 5 seconds, until the overlay shows, then the timer must read 0.
        game.findViewById(R.id.tabtostart).performClick();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.tabtostart).getVisibility());
        for (int i = 0; i < 50 && gameOver(game) != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, gameOver(game));
        assertEquals("0", text(game, R.id.timeset));
    }
}
