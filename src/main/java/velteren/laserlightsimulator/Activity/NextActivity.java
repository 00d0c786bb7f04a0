/*
 * Shows one chosen laser and lights its ray only while the user holds the laser. onCreate reads
 * the index extra, uses it to pick an entry from each of the two parallel image arrays, and
 * installs a touch listener that shows the ray on press and hides it on release.
 */
package velteren.laserlightsimulator.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import velteren.laserlightsimulator.R;

/**
 * Shows the laser chosen on the start screen; its ray shows while the laser is held.
 */
public class NextActivity extends AppCompatActivity {
    ImageView laser, ray;
    /**
     * Parallel to rays: the same index picks a laser image here and its ray there, so both arrays
     * must keep three entries in the same order.
     */
    Integer[] pics = new Integer[]{R.drawable.r, R.drawable.r2, R.drawable.r3};
    Integer[] rays = new Integer[]{R.drawable.lezer_light, R.drawable.lezer_light2, R.drawable.lezer_light3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);

        // HomeActivity passes 0, 1 or 2 for the laser that was tapped.
        int index = getIntent().getIntExtra("laser_index_color", 0);
        laser = findViewById(R.id.laser);
        ray = findViewById(R.id.ray);
        // A missing extra gives 0, the first laser; any index outside 0..2 throws
        // ArrayIndexOutOfBoundsException here.
        laser.setImageResource(pics[index]);
        ray.setImageResource(rays[index]);
        laser.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only press and release change the ray; other actions such as ACTION_MOVE leave
                // it as it is.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ray.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ray.setVisibility(View.INVISIBLE);
                }
                // Returning true consumes the gesture, which keeps the later ACTION_UP coming to
                // this listener.
                return true;
            }
        });
    }
}
