/*
 * Checks that MainActivity starts TimeService on creation and that each of its three buttons
 * starts the intended screen, which is then built from that same intent to show it opens.
 */
package velteren.laserlightsimulator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import velteren.laserlightsimulator.Activity.Gameplay;
import velteren.laserlightsimulator.Activity.HomeActivity;
import velteren.laserlightsimulator.Activity.Lock_LaserActivity;
import velteren.laserlightsimulator.Extara.TimeService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsFeedServiceAndOpensEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first started service recorded is the request onCreate made.
        assertEquals(TimeService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());

        open(main, R.id.start, HomeActivity.class);
        open(main, R.id.lasers, Lock_LaserActivity.class);
        // paused, so that its countdown stops
        open(main, R.id.game, Gameplay.class).pause();
    }

    /**
     * Clicks one button, checks the next started activity is screen, then sets up that screen from
     * the same intent and returns its controller so the caller can drive its lifecycle.
     */
    private static ActivityController<?> open(MainActivity main, int button, Class<? extends Activity> screen) {
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
