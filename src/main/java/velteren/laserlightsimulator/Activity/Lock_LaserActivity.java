/*
 * Shows five lasers: the first is always playable, and the other four need an unlock flag bought
 * with a coin balance. The balance and the four flags are kept in the "PROJECT_NAME"
 * SharedPreferences file. Picking an unlocked laser sets public static fields (choicelazer,
 * ISsound, vibration) and then starts PlayActivity without Intent extras. Buying one subtracts its
 * price, commits the flag and hides its lock views, and the same flags hide those views again in
 * bindview on later launches. A reusable AdMob interstitial is loaded in onCreate and reloaded
 * after each close, while an Audience Network interstitial is rebuilt on every resume and shown
 * after a two-second delay.
 */
package velteren.laserlightsimulator.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import velteren.laserlightsimulator.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Views are looked up and click handlers wired in bindview, which onCreate calls last, so every
 * view field is null until onCreate has run.
 */
public class Lock_LaserActivity extends AppCompatActivity
{
    /**
     * Index 0 to 4 of the chosen laser, written just before PlayActivity starts; it is static
     * because the Intent carries no extras.
     */
    public static int choicelazer;
    /**
     * The lock views are numbered one lower than the laser they cover: lazerlockN,
     * dimondicon(N+1), ratelazer(N+1), lock_laser_(N+1) and dd(N+1) all belong to laser(N+1), and
     * lazerlockN is bound to R.id.lock(N+1).
     */
    ImageView back, laser1, laser2, laser3, laser4, laser5, lazerlock1, lazerlock2, lazerlock3, lazerlock4, lazerlock5, dimondicon5, dimondicon4, dimondicon3, dimondicon2;
    LinearLayout ll1, lock_laser_3, lock_laser_2, lock_laser_4, lock_laser_5, dd2, dd3, dd4, dd5;

    private AdView mAdView;

    TextView ratelazer5, ratelazer4, ratelazer3, ratelazer2;
    Integer pics[] = {R.drawable.r, R.drawable.r2, R.drawable.r3};
    public static int lazersoundchange;
    /**
     * ISsound and vibration are set back to true by every laser click that starts PlayActivity.
     */
    public static boolean ISsound = true;
    /**
     * Static handle to the activity instance, assigned in onCreate before bindview runs.
     */
    public static Lock_LaserActivity lock_LaserActivity;

    public static boolean showprom = true;
    public static boolean vibration = true;

    private InterstitialAd interstitialAdFB;
    /**
     * Becomes true after the Audience Network interstitial is dismissed, and onResume then stops
     * scheduling the delayed show; nothing in this class sets it back to false.
     */
    private boolean flag = false;
    /**
     * Built when the activity is constructed, so it posts to the main thread's looper.
     */
    Handler handler = new Handler();

    /**
     * The delayed Audience Network show: posted by onResume, removed by onPause and by the
     * dismissal callback.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial1();
        }
    };

    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock__laser);
        // mInterstitialAdMob must be assigned before loadAdmobAd, which calls loadAd on it without
        // a null check; swapping these two lines throws a NullPointerException.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        lock_LaserActivity=this;
        bindview();
    }

    /**
     * Besides binding views, this applies the saved unlock state and attaches all click handlers,
     * so each handler reads the preferences when it is clicked rather than a value cached here.
     */
    private void bindview() {
        ll1 = findViewById(R.id.ll1);
        lazerlock1 = findViewById(R.id.lock2);
        lazerlock2 = findViewById(R.id.lock3);
        lazerlock3 = findViewById(R.id.lock4);
        lazerlock4 = findViewById(R.id.lock5);

        dimondicon2 = findViewById(R.id.dinond2);
        dimondicon3 = findViewById(R.id.dinond3);
        dimondicon4 = findViewById(R.id.dimond4);
        dimondicon5 = findViewById(R.id.dimond5);

        ratelazer2 = findViewById(R.id.dimondtext2);
        ratelazer3 = findViewById(R.id.dimondtext3);
        ratelazer4 = findViewById(R.id.dimondtext4);
        ratelazer5 = findViewById(R.id.dimondtext5);


        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lock_laser_2 = findViewById(R.id.lock_laser_2);
        lock_laser_3 = findViewById(R.id.lock_laser_3);
        lock_laser_4 = findViewById(R.id.lock_laser_4);
        lock_laser_5 = findViewById(R.id.lock_laser_5);

        dd2 = findViewById(R.id.dd2);
        dd3 = findViewById(R.id.dd3);
        dd4 = findViewById(R.id.dd4);
        dd5 = findViewById(R.id.dd5);


        // Each unlocked block hides the same five views that the matching purchase handler hides,
        // so the screen after a restart matches the screen right after buying; INVISIBLE keeps the
        // icon's space in the layout, while GONE removes the containers.
        if (getlock1())
        {
            lazerlock1.setVisibility(View.INVISIBLE);
            dimondicon2.setVisibility(View.INVISIBLE);
            ratelazer2.setVisibility(View.INVISIBLE);
            lock_laser_2.setVisibility(View.GONE);
            dd2.setVisibility(View.GONE);
        }
        if (getlock2())
        {
            lazerlock2.setVisibility(View.INVISIBLE);
            dimondicon3.setVisibility(View.INVISIBLE);
            ratelazer3.setVisibility(View.INVISIBLE);
            lock_laser_3.setVisibility(View.GONE);
            dd3.setVisibility(View.GONE);
        }
        if (getlock3())
        {
            lazerlock3.setVisibility(View.INVISIBLE);
            dimondicon4.setVisibility(View.INVISIBLE);
            ratelazer4.setVisibility(View.INVISIBLE);
            lock_laser_4.setVisibility(View.GONE);
            dd4.setVisibility(View.GONE);
        }
        if (getlock4())
        {
            lazerlock4.setVisibility(View.INVISIBLE);
            dimondicon5.setVisibility(View.INVISIBLE);
            ratelazer5.setVisibility(View.INVISIBLE);
            lock_laser_5.setVisibility(View.GONE);
            dd5.setVisibility(View.GONE);
        }
        laser1 = findViewById(R.id.laser1);
        laser2 = findViewById(R.id.laser2);
        laser3 = findViewById(R.id.laser3);
        laser4 = findViewById(R.id.laser4);
        laser5 = findViewById(R.id.laser5);
        // Laser 0 has no lock check and no price.
        laser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibration = true;
                ISsound = true;
                choicelazer = 0;
                startActivity(new Intent(Lock_LaserActivity.this, PlayActivity.class));
                // The interstitial is requested after PlayActivity is started and only appears if
                // one has finished loading; otherwise the click just opens the game.
                showAdmobInterstitial();
            }
        });
        laser2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A locked laser opens the reward dialog instead of the game.
                if (getlock1()) {
                    vibration = true;
                    ISsound = true;
                    choicelazer = 1;
                    startActivity(new Intent(Lock_LaserActivity.this, PlayActivity.class));

                    showAdmobInterstitial();

                } else {
                    openinfidialog();
                }
            }
        });
        lazerlock1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Costs 50 coins. With a balance of 70 the lock views are hidden, 20 is saved and
                // LOCK becomes true; with 49 only the dialog opens. This sets choicelazer but does
                // not start PlayActivity.
                if (getclick()>=50)
                {
                    choicelazer = 1;
                    lazerlock1.setVisibility(View.INVISIBLE);
                    dimondicon2.setVisibility(View.INVISIBLE);
                    ratelazer2.setVisibility(View.INVISIBLE);
                    lock_laser_2.setVisibility(View.GONE);
                    dd2.setVisibility(View.GONE);
                    // The balance is read again from preferences here; the coins are committed
                    // first and the flag in a separate commit afterwards.
                    saveclick(getclick() - 50);
                    savelock1(true);
                    showAdmobInterstitial();

                }
                else
                {
                    openinfidialog();
                }
            }
        });
        laser3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getlock2()) {
                    vibration = true;
                    ISsound = true;
                    choicelazer = 2;
                    startActivity(new Intent(Lock_LaserActivity.this, PlayActivity.class));

                    showAdmobInterstitial();

                } else {
                    openinfidialog();
                }
            }
        });
        lazerlock2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Costs 100 coins, e.g. a balance of 150 leaves 50; unlike the first lock, this
                // purchase requests no AdMob interstitial.
                if (getclick()>=100)
                {
                    choicelazer = 2;
                    lazerlock2.setVisibility(View.INVISIBLE);
                    dimondicon3.setVisibility(View.INVISIBLE);
                    ratelazer3.setVisibility(View.INVISIBLE);
                    lock_laser_3.setVisibility(View.GONE);
                    dd3.setVisibility(View.GONE);
                    saveclick(getclick() - 100);
                    savelock2(true);
                }
                else
                {
                    openinfidialog();
                }
            }
        });
        laser4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getlock3()) {
                    vibration = true;
                    ISsound = true;
                    choicelazer = 3;
                    startActivity(new Intent(Lock_LaserActivity.this, PlayActivity.class));
                    showAdmobInterstitial();

                } else {
                    openinfidialog();
                }
            }
        });
        lazerlock3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Costs 200 coins; a balance of exactly 200 is enough and leaves 0.
                if (getclick()>=200)
                {
                    choicelazer = 3;
                    lazerlock3.setVisibility(View.INVISIBLE);
                    dimondicon4.setVisibility(View.INVISIBLE);
                    ratelazer4.setVisibility(View.INVISIBLE);
                    lock_laser_4.setVisibility(View.GONE);
                    dd4.setVisibility(View.GONE);
                    saveclick(getclick() - 200);
                    savelock3(true);
                }
                else
                {
                    openinfidialog();
                }
            }
        });
        laser5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getlock4()) {
                    vibration = true;
                    ISsound = true;
                    choicelazer = 4;
                    startActivity(new Intent(Lock_LaserActivity.this, PlayActivity.class));
                    showAdmobInterstitial();

                } else {
                    openinfidialog();
                }
            }
        });
        lazerlock4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Costs 300 coins, the highest price, e.g. a balance of 320 leaves 20.
                if (getclick()>=300)
                {
                    choicelazer = 4;
                    lazerlock4.setVisibility(View.INVISIBLE);
                    dimondicon5.setVisibility(View.INVISIBLE);
                    ratelazer5.setVisibility(View.INVISIBLE);
                    lock_laser_5.setVisibility(View.GONE);
                    dd5.setVisibility(View.GONE);
                    saveclick(getclick() - 300);
                    savelock4(true);
                }
                else
                {
                    openinfidialog();
                }
            }
        });
    }



    /**
     * The coin balance is stored under "CLICK" in the private "PROJECT_NAME" preferences, and it
     * is 0 until something saves it.
     */
    public int getclick() {
        // The balance and the four lock flags all share this one preference file.
        SharedPreferences getPrefs = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);
        return getPrefs.getInt("CLICK", 0);
    }

    public void saveclick(int click) {
        SharedPreferences.Editor editor = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE).edit();
        System.out.println("game coin here save" + click);
        // commit writes synchronously and its boolean result is ignored, so a failed write goes
        // unnoticed here.
        editor.putInt("CLICK", click);
        editor.commit();
    }

    /**
     * Reads the key "LOCK", with no digit, which savelock1 writes; the false default means every
     * paid laser starts locked on a fresh install.
     */
    public boolean getlock1() {
        SharedPreferences getPrefs = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);
        boolean unlocked = getPrefs.getBoolean("LOCK", false);
        if (unlocked) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must keep writing the same key that getlock1 reads, or a purchase would not survive a
     * restart.
     */
    public void savelock1(boolean b) {
        SharedPreferences.Editor editor = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE).edit();
        editor.putBoolean("LOCK", b);
        editor.commit();
    }

    /**
     * Key "LOCK2" gates laser3 and is written by savelock2.
     */
    public boolean getlock2() {
        SharedPreferences getPrefs = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);
        boolean unlocked = getPrefs.getBoolean("LOCK2", false);
        if (unlocked) {
            return true;
        } else {
            return false;
        }
    }

    public void savelock2(boolean b) {
        SharedPreferences.Editor editor = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE).edit();
        editor.putBoolean("LOCK2", b);
        editor.commit();
    }

    /**
     * Key "LOCK3" gates laser4 and is written by savelock3.
     */
    public boolean getlock3() {
        SharedPreferences getPrefs = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);
        boolean unlocked = getPrefs.getBoolean("LOCK3", false);
        if (unlocked) {
            return true;
        } else {
            return false;
        }
    }

    public void savelock3(boolean b) {
        SharedPreferences.Editor editor = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE).edit();
        editor.putBoolean("LOCK3", b);
        editor.commit();
    }

    /**
     * Key "LOCK4" gates laser5 and is written by savelock4.
     */
    public boolean getlock4() {
        SharedPreferences getPrefs = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);
        boolean unlocked = getPrefs.getBoolean("LOCK4", false);
        if (unlocked) {
            return true;
        } else {
            return false;
        }
    }

    public void savelock4(boolean b) {
        SharedPreferences.Editor editor = getSharedPreferences("PROJECT_NAME", MODE_PRIVATE).edit();
        editor.putBoolean("LOCK4", b);
        editor.commit();
    }

    /**
     * Shown for every locked laser click and every purchase the balance cannot cover; a new Dialog
     * is built on each call.
     */
    public void openinfidialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reward_laser_dialog);
        // Back presses and outside taps cannot close it, so info_done is the only exit, and that
        // button also requests the AdMob interstitial.
        dialog.setCancelable(false);
        // A transparent window, so only the layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button info = dialog.findViewById(R.id.info_done);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdmobInterstitial();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Despite the name, this only builds and configures the interstitial; onCreate keeps the
     * single instance, and onAdClosed reloads it so the same object can be shown again.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd adMobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        adMobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                //Load the next interstitial.
                loadAdmobAd();


            }
        });
        return adMobInterstitialAd;
    }

    private void loadAdmobAd() {
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Does nothing when the ad has not finished loading, so callers never wait for an ad.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Builds a new Audience Network interstitial on every call. onResume calls it each time, so
     * each resume destroys and replaces interstitialAdFB.
     */
    private void loadFBInterstitialAd() {
        // The previous instance is destroyed before it is replaced, so the old instance and its
        // listener are not left behind on each resume.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // Loads the next ad, cancels any pending delayed show and sets flag, so later resumes
            // stop posting the delayed show.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
                flag = true;

            }
        });
        interstitialAdFB.loadAd();
    }

    /**
     * Run by the delayed runnable; if the ad has not loaded within the two seconds, nothing is
     * retried until the next resume.
     */
    private void showFBInterstitial1() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }


    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    /**
     * Each resume builds a fresh Audience Network interstitial and, while flag is false, tries to
     * show it two seconds later; for example, resuming at time t attempts the show at t plus 2000
     * ms, provided loading has completed by then.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadFBInterstitialAd();
        if (!flag){
            handler.postDelayed(runnable, 2000);
        }
    }

    // The delayed show is posted again on resume; it must not fire over another screen.
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }
}
