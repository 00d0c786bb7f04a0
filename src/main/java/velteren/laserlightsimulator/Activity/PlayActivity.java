/*
 * A laser-pointer toy screen. Pressing the laser image shows a ray and adds one to a press count
 * kept by Lock_LaserActivity while any laser is still locked. The press also plays the selected
 * laser's sound, vibrates, and repeatedly opens and closes the camera torch on a background
 * thread; releasing undoes each of these. The UI thread shares isSpeeddown, speedDownThread and i
 * with worker threads, so a press must set isSpeeddown before SpeedDown runs and a release must
 * clear it. The toggle and colour buttons change static flags in Lock_LaserActivity or swap the
 * ray image.
 */
package velteren.laserlightsimulator.Activity;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import velteren.laserlightsimulator.R;

public class PlayActivity extends AppCompatActivity {
    /**
     * Holds this activity so the anonymous listeners can pass it as the Context for
     * MediaPlayer.create and reach the application context.
     */
    PlayActivity playActivity;
    Parameters p;
    ImageView back, alllazer, allray, color1, color2, color3, color4,dimond;
    ImageView soundON, soundOFF, vibrationON, vibrationOFF;
    Vibrator vib;
    TextView coin;
    int click,fulladds;
    MediaPlayer mp;
    public static volatile boolean isSpeeddown = true;
    // The newest vibration thread; an older one still sleeping when it is replaced ends.
    private volatile Thread speedDownThread;
    boolean isFlashOn = false;
    // Written by the UI thread on release and read by the flash thread.
    volatile int i;
    Camera camera;
    int cmeraint = 0;
    Parameters params;
    /**
     * Laser images indexed by Lock_LaserActivity.choicelazer, so valid choices run from 0 to 4;
     * for example, choice 2 shows R.drawable.r3.
     */
    Integer[] pics = new Integer[]{
            R.drawable.r, R.drawable.r2, R.drawable.r3, R.drawable.r4, R.drawable.r5};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        playActivity = this;
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        allray = findViewById(R.id.allray);
        color1 = findViewById(R.id.color1);
        color2 = findViewById(R.id.color2);
        color3 = findViewById(R.id.colores3);
        color4 = findViewById(R.id.color4);

        vibrationON = findViewById(R.id.vibrationon);
        vibrationOFF = findViewById(R.id.vibrationoff);

        soundOFF = findViewById(R.id.soundoff);
        soundON = findViewById(R.id.soundon);

        // Both toggles start by showing their "on" icon, and each click listener below swaps which
        // icon of its pair is visible.
        vibrationOFF.setVisibility(View.GONE);
        soundOFF.setVisibility(View.GONE);

        coin = findViewById(R.id.coins);
        dimond = findViewById(R.id.imageView1);

        // Once all four locks are open, presses no longer add to the count, so the coin counter
        // and diamond are hidden.
        if(Lock_LaserActivity.lock_LaserActivity.getlock4() == true && Lock_LaserActivity.lock_LaserActivity.getlock3() == true && Lock_LaserActivity.lock_LaserActivity.getlock2() == true && Lock_LaserActivity.lock_LaserActivity.getlock1() == true) {
            coin.setVisibility(View.INVISIBLE);
            dimond.setVisibility(View.INVISIBLE);
        }

        allray.setVisibility(View.INVISIBLE);

         String ssclick = String.valueOf(Lock_LaserActivity.lock_LaserActivity.getclick());

        Log.e("ssclick",ssclick);
        coin.setText(ssclick);

        vib = (Vibrator) playActivity.getApplicationContext()
                .getSystemService(Context.VIBRATOR_SERVICE);

        alllazer = findViewById(R.id.allalzer);

        // A choicelazer value outside 0 to 4 would throw ArrayIndexOutOfBoundsException here.
        alllazer.setImageResource(pics[Lock_LaserActivity.choicelazer]);
        alllazer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_DOWN starts the ray, sound, vibration and flash, and ACTION_UP stops
                // them. Other actions such as MOVE match neither branch but are still consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    allray.setVisibility(View.VISIBLE);

                    // click is read before click+1 is saved, so the label shows the total from
                    // before this press; with 7 saved, 8 is stored and 7 is displayed.
                    click = Lock_LaserActivity.lock_LaserActivity.getclick();

                    // clicks are only counted while some laser is still locked
                    if(!(Lock_LaserActivity.lock_LaserActivity.getlock4() == true && Lock_LaserActivity.lock_LaserActivity.getlock3() == true && Lock_LaserActivity.lock_LaserActivity.getlock2() == true && Lock_LaserActivity.lock_LaserActivity.getlock1() == true)) {

                         Lock_LaserActivity.lock_LaserActivity.saveclick(click+1);

                    }



                     System.out.println("click" + click);
                    Log.d("click", String.valueOf(click));

                    coin.setText(String.valueOf(click));


                    // At most one branch matches choicelazer, so one player is created per press,
                    // and mp keeps it for the stop on release.
                    if (Lock_LaserActivity.ISsound == true && Lock_LaserActivity.choicelazer == 0) {
                        mp = MediaPlayer.create(playActivity, R.raw.lzersound1);
                        mp.start();
                    }
                    if (Lock_LaserActivity.ISsound == true && Lock_LaserActivity.choicelazer == 1) {

                        mp = MediaPlayer.create(playActivity, R.raw.lzersound2);
                        mp.start();
                    }
                    if (Lock_LaserActivity.ISsound == true && Lock_LaserActivity.choicelazer == 2) {
                        mp = MediaPlayer.create(playActivity, R.raw.lzersound3);
                        mp.start();
                    }
                    if (Lock_LaserActivity.ISsound == true && Lock_LaserActivity.choicelazer == 3) {
                        mp = MediaPlayer.create(playActivity, R.raw.lzersound4);
                        mp.start();

                    }
                    if (Lock_LaserActivity.ISsound == true && Lock_LaserActivity.choicelazer == 4) {
                        mp = MediaPlayer.create(playActivity, R.raw.lzersound5);
                        mp.start();
                    }


                    if (Lock_LaserActivity.vibration == true) {
                        vib.vibrate(500);
                    }


                    // The flag is set before SpeedDown so the new thread's loop condition holds on
                    // its first check.
                    isSpeeddown = true;

                    SpeedDown();

                    // Starting from false makes the flash thread's first pass turn the torch on.
                    isFlashOn = false;


                    // Starts the flash loop thread, which keeps running until ACTION_UP sets i to
                    // 100.
                    blink(100, 10);



                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    allray.setVisibility(View.INVISIBLE);
                    // Stops the player created on press when sound is enabled.
                    if (Lock_LaserActivity.ISsound == true) {
                        mp.stop();
                        // the next touch creates a new player
                        mp.release();
                    }
                    if (Lock_LaserActivity.vibration == true) {
                        vib.cancel();
                    }

                    // With the flag false, calling SpeedDown starts a thread that exits at once.
                    // Because that thread replaces speedDownThread, the older pulsing thread also
                    // leaves its loop on its next check.
                    isSpeeddown = false;

                    SpeedDown();

                    // ends the flash loop in blink()
                    i = 100;




                }

                // Returning true consumes the gesture, so this view keeps receiving events up to
                // the ACTION_UP of the press.
                return true;
            }
        });


        // The toggles write static flags that the touch handler reads on the next press, so a
        // change takes effect from the next touch.
        vibrationON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lock_LaserActivity.vibration = false;
                vibrationON.setVisibility(View.GONE);
                vibrationOFF.setVisibility(View.VISIBLE);
            }
        });
        vibrationOFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lock_LaserActivity.vibration = true;
                vibrationON.setVisibility(View.VISIBLE);
                vibrationOFF.setVisibility(View.GONE);

            }
        });
        soundON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lock_LaserActivity.ISsound = false;
                soundON.setVisibility(View.GONE);
                soundOFF.setVisibility(View.VISIBLE);
            }
        });
        soundOFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lock_LaserActivity.ISsound = true;
                soundON.setVisibility(View.VISIBLE);
                soundOFF.setVisibility(View.GONE);
            }
        });

        // Each colour button swaps the ray image and hides it, so the new colour appears on the
        // next press.
        color1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allray.setImageResource(R.drawable.lezer_light);
                allray.setVisibility(View.INVISIBLE);
            }
        });
        color2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allray.setImageResource(R.drawable.lezer_light2);
                allray.setVisibility(View.INVISIBLE);
            }
        });
        color3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allray.setImageResource(R.drawable.lezer_light3);
                allray.setVisibility(View.INVISIBLE);
            }
        });
        color4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allray.setImageResource(R.drawable.lezer_light4);
                allray.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Starts a background thread only when vibration is enabled; it pulses every 200 ms until
     * isSpeeddown turns false or a later call starts another thread. Because isSpeeddown is
     * static, every running thread sees the same flag.
     */
    private void SpeedDown() {
        if (Lock_LaserActivity.vibration == true) {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    while (isSpeeddown && speedDownThread == Thread.currentThread()) {

                        try {
                            Thread.sleep(200);
                            // With cmeraint even, each 200 ms tick starts a 100 ms vibration,
                            // giving about 100 ms on and 100 ms off; an odd value cancels the
                            // vibration instead.
                            if (cmeraint % 2 == 0) {
                                vib.vibrate(100);
                            } else {
                                vib.cancel();
                            }

                        } catch (InterruptedException e) {
                            // An interrupt is only logged, and the loop then checks its condition
                            // again.
                            e.printStackTrace();
                        }
                    }
                }
            });
            speedDownThread = thread;
            thread.start();
        }
    }


    private void blink(final int noOfTimes, final int delayTime) {
        Thread t = new Thread() {
            public void run() {
                try {

                    // keeps toggling the flash until the touch is released
                    for (i=0;i<1;) {

                        // Each pass through turnOnFlash opens the camera, lights the torch, then
                        // turns it off and releases the camera, so isFlashOn is false again at the
                        // top of the loop.
                        if (isFlashOn) {
                            turnOffFlash();
                        } else {
                            turnOnFlash();
                        }

                }
                } catch (Exception e) {
                    // Any failure from opening or setting the camera ends the whole flash loop for
                    // this press.
                    e.printStackTrace();
                    // releases a camera that a failed flash call left open, so later opens succeed
                    if (camera != null) {
                        camera.release();
                        camera = null;
                    }
                }
            }
        };
        t.start();
    }

    private void turnOnFlash() {
        // Camera.open() with no argument opens the first back-facing camera and throws if the
        // camera is unavailable; blink catches that.
        camera = Camera.open();
        params = camera.getParameters();
        params.setFlashMode(Parameters.FLASH_MODE_TORCH);
        camera.setParameters(params);
        isFlashOn = true;

        // Either branch turns the torch off and releases the camera before returning, so each pass
        // leaves the camera closed.
        if (i == 100) {
            turnOffFlash();
        } else {
            turnOffFlash();
        }

    }

    private void turnOffFlash() {
        // Needs camera to be non-null, so this must follow a successful turnOnFlash in the same
        // pass.
        params = camera.getParameters();
        params.setFlashMode(Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
        // Releasing here lets the next Camera.open in the loop succeed.
        camera.release();
        camera = null;
        isFlashOn = false;

    }

}
