/*
 * Checks that each of HomeActivity's three animated lasers opens NextActivity with its own index,
 * and that NextActivity, started from such an intent, shows the matching laser and ray and lights
 * the ray only while the laser is touched.
 */
package velteren.laserlightsimulator.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velteren.laserlightsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Builds a fresh HomeActivity per tap, so the returned intent is the only one it started; the
     * tapped view must also have an animation attached.
     */
    private static Intent tapLaser(int index) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View laser = home.findViewById(new int[]{R.id.imageView1, R.id.imageView2, R.id.imageView3}[index]);
        assertNotNull(laser.getAnimation());
        laser.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachLaserOpensNextActivityWithItsColourIndex() {
        for (int i = 0; i < 3; i++) {
            Intent intent = tapLaser(i);
            assertEquals(NextActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("laser_index_color", -1));
        }
    }

    @Test
    public void chosenLaserShowsItsRayWhileHeld() {
        // Index 1 must select the second entry of both arrays, r2 and lezer_light2, with the ray
        // hidden until touched.
        NextActivity next = Robolectric.buildActivity(NextActivity.class, tapLaser(1)).setup().get();
        ImageView laser = next.findViewById(R.id.laser);
        ImageView ray = next.findViewById(R.id.ray);
        assertEquals(R.drawable.r2, shadowOf(laser.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.lezer_light2, shadowOf(ray.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, ray.getVisibility());

        // dispatchTouchEvent routes the event to the laser's touch listener; zero times and
        // coordinates are enough, as only the action decides the ray.
        laser.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, ray.getVisibility());
        laser.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.INVISIBLE, ray.getVisibility());
    }
}
