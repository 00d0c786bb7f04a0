/*
 * Home screen where each of three pulsing images opens NextActivity with a laser_index_color extra
 * of 0, 1 or 2, and an AdMob interstitial is shown after each launch if it has loaded. On each
 * resume, a Facebook interstitial is rebuilt and loaded, then shown two seconds later unless one
 * has already been dismissed; after that, flag stops further delayed shows.
 */
package velteren.laserlightsimulator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import velteren.laserlightsimulator.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private InterstitialAd interstitialAdFB;
    ImageView laser_1;
    ImageView laser_2;
    ImageView laser_3;
    private AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    /**
     * Set once a Facebook ad is dismissed; it stops onResume from scheduling the delayed show.
     */
    private boolean flag = false;
    Handler handler = new Handler();
    /**
     * Posted by onResume and removed by onPause; shows the Facebook ad only if it has loaded.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            HomeActivity.this.showFBInterstitial1();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The ad object must exist before loadAdmobAd calls loadAd on it.
        this.mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        bindview();
    }

    /**
     * Wires the three images to onClick and starts the zoominout animation on each, loading a
     * separate Animation for every view.
     */
    private void bindview() {
        this.laser_1 = findViewById(R.id.imageView1);
        this.laser_1.setOnClickListener(this);
        this.laser_2 = findViewById(R.id.imageView2);
        this.laser_2.setOnClickListener(this);
        this.laser_3 = findViewById(R.id.imageView3);
        this.laser_3.setOnClickListener(this);
        Animation animBlink = AnimationUtils.loadAnimation(this, R.anim.zoominout);
        this.laser_1.startAnimation(animBlink);
        Animation animBlink1 = AnimationUtils.loadAnimation(this, R.anim.zoominout);
        this.laser_2.startAnimation(animBlink1);
        Animation animBlink2 = AnimationUtils.loadAnimation(this, R.anim.zoominout);
        this.laser_3.startAnimation(animBlink2);
    }

    @Override
    public void onClick(View view) {
        // Images 1, 2 and 3 map to extra values 0, 1 and 2; any other view does nothing.
        switch (view.getId()) {
            case R.id.imageView1:
                Intent i = new Intent(this, NextActivity.class);
                i.putExtra("laser_index_color", 0);
                startActivity(i);
                // The ad is shown after NextActivity is started, and only if it has loaded.
                showAdmobInterstitial();
                return;
            case R.id.imageView2:
                Intent i2 = new Intent(this, NextActivity.class);
                i2.putExtra("laser_index_color", 1);
                startActivity(i2);
                showAdmobInterstitial();
                return;
            case R.id.imageView3:
                Intent i3 = new Intent(this, NextActivity.class);
                i3.putExtra("laser_index_color", 2);
                startActivity(i3);
                showAdmobInterstitial();
                return;
            default:
                return;
        }
    }

    /**
     * Builds the AdMob interstitial without loading it; after each close, it loads the next one.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                HomeActivity.this.loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        this.mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {
        if (this.mInterstitialAdMob != null && this.mInterstitialAdMob.isLoaded()) {
            this.mInterstitialAdMob.show();
        }
    }

    /**
     * Destroys any earlier Facebook ad, then creates, wires and loads a new one.
     */
    private void loadFBInterstitialAd() {
        if (this.interstitialAdFB != null) {
            this.interstitialAdFB.destroy();
        }
        this.interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        this.interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                HomeActivity.this.interstitialAdFB.loadAd();
                HomeActivity.this.handler.removeCallbacks(HomeActivity.this.runnable);
                HomeActivity.this.flag = true;
            }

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
        });
        this.interstitialAdFB.loadAd();
    }

    private void showFBInterstitial1() {
        if (this.interstitialAdFB != null && this.interstitialAdFB.isAdLoaded()) {
            this.interstitialAdFB.show();
        }
    }

    private void showFBInterstitial() {
        if (this.interstitialAdFB != null && this.interstitialAdFB.isAdLoaded()) {
            this.interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh Facebook ad replaces the last one and is loaded on every resume; the delayed show
        // is skipped once one has been dismissed.
        loadFBInterstitialAd();
        if (!this.flag) {
            this.handler.postDelayed(this.runnable, 2000L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The delayed show is posted again on resume; it must not fire over another screen.
        this.handler.removeCallbacks(this.runnable);
    }
}
