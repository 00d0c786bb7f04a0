/*
 * Entry screen that starts TimeService when it is created and sends three buttons to other
 * screens. onCreate registers this activity as the click listener for all three, and onClick picks
 * the screen by the clicked view's id.
 */
package velteren.laserlightsimulator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import velteren.laserlightsimulator.Activity.Gameplay;
import velteren.laserlightsimulator.Activity.HomeActivity;
import velteren.laserlightsimulator.Activity.Lock_LaserActivity;
import velteren.laserlightsimulator.Extara.TimeService;

/**
 * Launcher: starts the promo feed service and opens the start screen, the laser list or the
 * colour game.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every onCreate, including re-creation after a configuration change, so the
        // service can receive more than one start request.
        startService(new Intent(this, TimeService.class));
        findViewById(R.id.start).setOnClickListener(this);
        findViewById(R.id.lasers).setOnClickListener(this);
        findViewById(R.id.game).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case returns right after starting its screen, so one click starts at most one
        // activity; unknown ids reach default and do nothing.
        switch (view.getId()) {
            case R.id.start:
                startActivity(new Intent(this, HomeActivity.class));
                return;
            case R.id.lasers:
                startActivity(new Intent(this, Lock_LaserActivity.class));
                return;
            case R.id.game:
                startActivity(new Intent(this, Gameplay.class));
                return;
            default:
                return;
        }
    }
}
