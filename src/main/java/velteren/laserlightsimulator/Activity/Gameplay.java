/*
 * Runs a timed color-word quiz. Each round, game() shows one of three words in a random ink color
 * and puts the matching image into one of three random slots, recording the word only for that
 * slot. A background countdown thread gives each round three seconds and posts ticks and a
 * game-over step to the UI thread. Meanwhile the answer listeners either score a correct tap and
 * start the next round or show the game-over overlay. The flags istime and showpoup, the countdown
 * thread reference and the shared time field coordinate these paths, while the best score is kept
 * in shared preferences and interstitial ads are shown on taps and after resume.
 */
package velteren.laserlightsimulator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import velteren.laserlightsimulator.MainActivity;
import velteren.laserlightsimulator.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class Gameplay extends AppCompatActivity {
    /**
     * Last value read from preferences by getData, which refreshes it on each call.
     */
    static int Highscore;
    /**
     * Set in onCreate; getData and the countdown thread reach the activity through it, so both
     * need onCreate to have run.
     */
    static Gameplay gameplay;
    /**
     * Static, so the score outlives this activity instance; onCreate and Replay reset it to zero.
     */
    public static int score = 0;
    TextView Tabtostart;
    ImageView ans1;
    ImageView ans2;
    ImageView ans3;
    int drawlizer1;
    int drawlizer2;
    int drawlizer3;
    LinearLayout gameoverlayer;
    int height;
    TextView highescire;
    Button home;
    InterstitialAd interstitialAd;
    private InterstitialAd interstitialAdFB;
    private AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private PopupWindow pwindo;
    TextView question;
    /**
     * Each questionans field holds the current word for the one slot that answers it and "" for
     * the other two; the click listeners compare against these.
     */
    String questionans1;
    String questionans2;
    String questionans3;
    Button replay;
    TextView scoreset;
    TextView scoretext;
    TextView texthighescore;
    TextView textscore;
    TextView texttime;
    TextView timer;
    int width;
    /**
     * game() picks an index with randam(0, 3), so this needs exactly three entries, and these
     * three names are the only ones game() has image branches for.
     */
    private String[] Qestion = {"BLACK", "GREEN", "YELLOW"};
    /**
     * Indexed with randam(0, 5), so it needs five entries; the ink color is chosen apart from the
     * word.
     */
    private String[] colorcode = {"#66FF00", "#FFFF00", "#ffffff", "#FF0000", "#0000FF"};
    int gameoveradd = 0;
    private View.OnClickListener homeClickListener = new HomeClickListener();
    /**
     * Loop condition of the countdown thread; cleared on game over, on pause and when a tick finds
     * the overlay already shown.
     */
    public boolean istime = true;
    public boolean setans = true;
    public boolean setans2 = true;
    public boolean setans3 = true;
    /**
     * True until the game-over overlay is shown in the current round; initiatePopupWindow clears
     * it so the overlay is built once per round.
     */
    boolean showpoup = true;
    /**
     * Lets onCreate start the countdown exactly once.
     */
    boolean thred = true;
    /**
     * Seconds left in the round; game() and replay put it back to 3, and the countdown thread
     * lowers it.
     */
    int time = 3;
    /**
     * Set once a Facebook interstitial is dismissed; from then on, onResume no longer schedules
     * the delayed show.
     */
    private boolean flag = false;
    // The newest countdown thread; an older one that wakes after a restart ends instead of ticking.
    private volatile Thread countdown;
    Handler handler = new Handler();
    /**
     * Posted 2000 ms after each resume until flag is set, and removed on pause; shows the Facebook
     * interstitial only if one has loaded.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Gameplay.this.showFBInterstitial1();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameplay);
        // The AdMob ad object must exist before loadAdmobAd, which calls loadAd on it.
        this.mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        // Must come before SpeedDown, since the countdown thread posts to the UI through this
        // static.
        gameplay = this;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.height = displaymetrics.heightPixels;
        this.width = displaymetrics.widthPixels;
        this.Tabtostart = findViewById(R.id.tabtostart);
        // Hidden at first; onPause shows it so that a tap resumes the countdown.
        this.Tabtostart.setVisibility(View.INVISIBLE);
        this.question = findViewById(R.id.question);
        this.scoreset = findViewById(R.id.scoreset);
        score = 0;
        this.scoreset.setText("0");
        this.timer = findViewById(R.id.timeset);
        this.texttime = findViewById(R.id.textView1);
        this.ans1 = findViewById(R.id.ans1);
        this.ans2 = findViewById(R.id.ans2);
        this.ans3 = findViewById(R.id.ans3);
        // The first round is set up before the countdown starts, so time already holds 3 when the
        // thread begins.
        game();
        if (this.thred) {
            this.thred = false;
            this.istime = true;
            SpeedDown();
        }
        this.ans1.setOnClickListener(new Answer1ClickListener());
        this.ans2.setOnClickListener(new Answer2ClickListener());
        this.ans3.setOnClickListener(new Answer3ClickListener());
    }

    /**
     * Starts a round: it clears all three answers, picks a word and a color, resets the timer to 3
     * and fills the slots. For each word, one randam(0, 3) draw chooses the slot that gets that
     * word's image (r5 for BLACK, r4 for YELLOW, r2 for GREEN) and the word in its questionans
     * field; the other two slots get the other two images and keep "". For example, with GREEN a
     * draw of 0 puts the answer in ans3 rather than ans1, because the GREEN branch maps draws to
     * slots in reverse order.
     */
    private void game() {
        // Cleared first so that only the slot picked below carries the word, and the other slots
        // fail the listeners' check.
        this.questionans1 = "";
        this.questionans2 = "";
        this.questionans3 = "";
        // Re-arms the game-over overlay for this round.
        this.showpoup = true;
        int questionIndex = randam(0, 3);
        // The ink color is drawn separately from the word, so it need not match the word; answers
        // are matched on the word alone.
        int colornumber = randam(0, 5);
        this.question.setText(this.Qestion[questionIndex]);
        this.question.setTextColor(Color.parseColor(this.colorcode[colornumber]));
        this.time = 3;
        this.timer.setText(String.valueOf(this.time));
        // The branch is chosen from the text read back from the view, which is always one of the
        // three Qestion words.
        if (this.question.getText().toString().equalsIgnoreCase("BLACK")) {
            int answerSlot = randam(0, 3);
            if (answerSlot == 0) {
                this.setans = false;
                this.ans1.setImageResource(R.drawable.r5);
                this.ans2.setImageResource(R.drawable.r4);
                this.ans3.setImageResource(R.drawable.r2);
                this.questionans1 = "BLACK";
            } else if (answerSlot == 1) {
                this.setans2 = false;
                this.ans2.setImageResource(R.drawable.r5);
                this.ans1.setImageResource(R.drawable.r2);
                this.ans3.setImageResource(R.drawable.r4);
                this.questionans2 = "BLACK";
            } else if (answerSlot == 2) {
                this.setans3 = false;
                this.ans3.setImageResource(R.drawable.r5);
                this.ans2.setImageResource(R.drawable.r4);
                this.ans1.setImageResource(R.drawable.r2);
                this.questionans3 = "BLACK";
            }
        } else if (this.question.getText().toString().equalsIgnoreCase("YELLOW")) {
            int answerSlot = randam(0, 3);
            if (answerSlot == 0) {
                this.setans = false;
                this.ans1.setImageResource(R.drawable.r4);
                this.ans2.setImageResource(R.drawable.r5);
                this.ans3.setImageResource(R.drawable.r2);
                this.questionans1 = "YELLOW";
            } else if (answerSlot == 1) {
                this.setans2 = false;
                this.ans2.setImageResource(R.drawable.r4);
                this.ans1.setImageResource(R.drawable.r5);
                this.ans3.setImageResource(R.drawable.r2);
                this.questionans2 = "YELLOW";
            } else if (answerSlot == 2) {
                this.setans3 = false;
                this.ans3.setImageResource(R.drawable.r4);
                this.ans2.setImageResource(R.drawable.r5);
                this.ans1.setImageResource(R.drawable.r2);
                this.questionans3 = "YELLOW";
            }
        } else if (this.question.getText().toString().equalsIgnoreCase("GREEN")) {
            int answerSlot = randam(0, 3);
            if (answerSlot == 0) {
                this.setans3 = false;
                this.ans3.setImageResource(R.drawable.r2);
                this.ans2.setImageResource(R.drawable.r5);
                this.ans1.setImageResource(R.drawable.r4);
                this.questionans3 = "GREEN";
            } else if (answerSlot == 1) {
                this.setans2 = false;
                this.ans2.setImageResource(R.drawable.r2);
                this.ans3.setImageResource(R.drawable.r5);
                this.ans1.setImageResource(R.drawable.r4);
                this.questionans2 = "GREEN";
            } else if (answerSlot == 2) {
                this.setans = false;
                this.ans1.setImageResource(R.drawable.r2);
                this.ans2.setImageResource(R.drawable.r5);
                this.ans3.setImageResource(R.drawable.r4);
                this.questionans1 = "GREEN";
            }
        }
    }

    /**
     * Handles taps on the first slot; the other two listeners do the same for their own slots.
     */
    class Answer1ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Shows an AdMob interstitial on every tap, if one is loaded, before the answer is
            // checked.
            Gameplay.this.showAdmobInterstitial();
            // Correct only when this slot's stored word equals the shown word and is not empty;
            // slots not chosen in game() hold "" and fail.
            if (Gameplay.this.questionans1.equalsIgnoreCase(Gameplay.this.question.getText().toString()) && !Gameplay.this.questionans1.equalsIgnoreCase("")) {
                Gameplay.score++;
                Gameplay.this.scoreset.setText(String.valueOf(Gameplay.score));
                // A correct tap starts the next round at once, which also puts time back to 3.
                Gameplay.this.game();
                return;
            }
            // A wrong tap ends the game: showpoup is forced on so that initiatePopupWindow builds
            // the overlay and saves the best score.
            Gameplay.this.showpoup = true;
            Gameplay.this.initiatePopupWindow();
        }
    }

    /**
     * Same check as the first listener, for the second slot.
     */
    class Answer2ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Gameplay.this.showAdmobInterstitial();
            if (Gameplay.this.questionans2.equalsIgnoreCase(Gameplay.this.question.getText().toString()) && !Gameplay.this.questionans2.equalsIgnoreCase("")) {
                Gameplay.score++;
                Gameplay.this.scoreset.setText(String.valueOf(Gameplay.score));
                Gameplay.this.game();
                return;
            }
            Gameplay.this.showpoup = true;
            Gameplay.this.initiatePopupWindow();
        }
    }

    /**
     * Same check as the first listener, for the third slot.
     */
    class Answer3ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Gameplay.this.showAdmobInterstitial();
            if (Gameplay.this.questionans3.equalsIgnoreCase(Gameplay.this.question.getText().toString()) && !Gameplay.this.questionans3.equalsIgnoreCase("")) {
                Gameplay.score++;
                Gameplay.this.scoreset.setText(String.valueOf(Gameplay.score));
                Gameplay.this.game();
                return;
            }
            Gameplay.this.showpoup = true;
            Gameplay.this.initiatePopupWindow();
        }
    }

    /**
     * Maps a random int onto end - st values starting at st; for example, a draw of 7 with
     * randam(0, 3) gives 7 % 3 + 0 = 1. Requires end > st, because end == st divides by zero.
     */
    public static int randam(int st, int end) {
        return Math.abs(new Random().nextInt()) % (end - st) + st;
    }

    /**
     * Each call starts a new background thread that replaces any earlier one; istime must be true
     * first, or the loop exits at once.
     */
    private void SpeedDown() {
        // The new thread is recorded before it starts, so when it first wakes it finds itself
        // current.
        Thread timer = new Thread(new TimerRunnable());
        this.countdown = timer;
        timer.start();
    }

    // Counts the round time down once per second and shows the game-over overlay at zero
    class TimerRunnable implements Runnable {
        @Override
        public void run() {
            // istime is checked only before each sleep, so a change made during the one-second
            // sleep takes effect on the following pass.
            while (Gameplay.this.istime) {
                try {
                    Thread.sleep(1000);
                    // A thread replaced by a later SpeedDown call ends here, so only one countdown
                    // ticks.
                    if (Gameplay.this.countdown != Thread.currentThread()) {
                        return;
                    }
                    // Example: starting from 3, the ticks show 2, 1 and 0, and the third pass
                    // posts game over about three seconds after the round starts.
                    if (Gameplay.this.time >= 1) {
                        Gameplay.this.time--;
                        Gameplay.gameplay.runOnUiThread(new TimerTickRunnable());
                        System.out.println("time" + Gameplay.this.time);
                    }
                    // Returns after posting game over, which ends this thread.
                    if (Gameplay.this.time == 0) {
                        System.out.println("time0");
                        Gameplay.gameplay.runOnUiThread(new GameOverRunnable());
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Posted to the UI thread after each decrement.
         */
        class TimerTickRunnable implements Runnable {
            @Override
            public void run() {
                // While the overlay is not yet shown, this only displays the remaining seconds.
                if (Gameplay.this.showpoup) {
                    Gameplay.this.timer.setText(String.valueOf(Gameplay.this.time));
                    return;
                }
                // The overlay was already shown by a wrong tap, so the countdown is stopped, time
                // is reset and 0 is displayed.
                Gameplay.this.istime = false;
                Gameplay.this.time = 3;
                Gameplay.this.timer.setText("0");
            }
        }

        /**
         * Posted to the UI thread when time reaches zero.
         */
        class GameOverRunnable implements Runnable {
            @Override
            public void run() {
                Gameplay.this.istime = false;
                // Skipped if a wrong tap already showed the overlay this round.
                if (Gameplay.this.showpoup) {
                    Gameplay.this.initiatePopupWindow();
                }
            }
        }
    }

    /**
     * Shows the game-over overlay with the score and the best score and binds the replay and home
     * buttons, once per round as gated by showpoup. The overlay and buttons are looked up here, so
     * the Replay and Home listeners rely on this having run.
     */
    private void initiatePopupWindow() {
        this.gameoveradd++;
        if (this.gameoveradd == 1) {
            this.gameoveradd = 0;
        }
        if (this.showpoup) {
            // Cleared before building, so a later tick or game-over post in the same round does
            // not repeat it.
            this.showpoup = false;
            this.gameoverlayer = findViewById(R.id.gameoverlayer);
            this.gameoverlayer.setVisibility(View.VISIBLE);
            this.replay = findViewById(R.id.replay);
            this.home = findViewById(R.id.home);
            this.scoretext = findViewById(R.id.yourscore);
            this.highescire = findViewById(R.id.highescore);
            this.textscore = findViewById(R.id.textView2);
            this.texthighescore = findViewById(R.id.textView4);
            this.scoretext.setText(String.valueOf(score));
            // Runs after the score text is set; it also fills in the best score shown beside it.
            savehighescore();
            this.replay.setOnClickListener(new ReplayClickListener());
            this.home.setOnClickListener(this.homeClickListener);
        }
    }

    /**
     * Stores score as the new best only when it beats the stored value: with 5 stored and a score
     * of 7, it writes and shows 7; with a score of 5 or less, storage is left alone and the stored
     * value is shown. commit() writes synchronously before returning.
     */
    private void savehighescore() {
        if (getData() < score) {
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("SplashScreen_sportGuru", MODE_PRIVATE).edit();
            editor.putInt("Highscore", score);
            editor.commit();
            this.highescire.setText(String.valueOf(score));
            return;
        }
        this.highescire.setText(String.valueOf(getData()));
    }

    /**
     * Opens MainActivity and hides the overlay; this activity is not finished here.
     */
    private class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Gameplay.this.startActivity(new Intent(Gameplay.this, MainActivity.class));
            Gameplay.this.gameoverlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored best score, 0 when none exists, through the static gameplay instance, so it
     * needs onCreate to have run; it also caches the value in Highscore.
     */
    public static int getData() {
        Highscore = gameplay.getSharedPreferences("SplashScreen_sportGuru", MODE_PRIVATE).getInt("Highscore", 0);
        return Highscore;
    }

    /**
     * Starts a fresh game from the overlay: score goes to zero, a new round starts with time at 3,
     * and then a new countdown begins.
     */
    class ReplayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Gameplay.this.gameoverlayer.setVisibility(View.GONE);
            Gameplay.this.time = 3;
            Gameplay.score = 0;
            Gameplay.this.scoreset.setText(String.valueOf(Gameplay.score));
            Gameplay.this.game();
            Gameplay.this.istime = true;
            Gameplay.this.SpeedDown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shows the tap-to-start view so the player resumes the countdown by hand.
        this.Tabtostart.setVisibility(View.VISIBLE);
        // Stops the countdown loop; the time left is kept for the resume tap.
        this.istime = false;
        // Cancels a pending delayed Facebook show.
        this.handler.removeCallbacks(this.runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        if (!this.flag) {
            // Shows the Facebook ad two seconds after resume if it has loaded by then; skipped
            // once one has been dismissed.
            this.handler.postDelayed(this.runnable, 2000L);
        }
        // Rebound on each resume.
        this.Tabtostart.setOnClickListener(new TabToStartClickListener());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds, but does not load, the AdMob interstitial; onAdClosed loads the next one so that a
     * later tap can show another.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Gameplay.this.loadAdmobAd();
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

    /**
     * Does nothing unless an ad has finished loading.
     */
    private void showAdmobInterstitial() {
        if (this.mInterstitialAdMob != null && this.mInterstitialAdMob.isLoaded()) {
            this.mInterstitialAdMob.show();
        }
    }

    private void loadFBInterstitialAd() {
        // A new ad object is created and loaded on every resume; the previous one is destroyed.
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
                Gameplay.this.interstitialAdFB.loadAd();
                Gameplay.this.handler.removeCallbacks(Gameplay.this.runnable);
                Gameplay.this.flag = true;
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

    /**
     * Shows the Facebook ad only if it has loaded; runnable calls it after the resume delay.
     */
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

    /**
     * Resumes the paused countdown with the seconds left and hides the tap-to-start view.
     */
    class TabToStartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Gameplay.this.istime = true;
            Gameplay.this.SpeedDown();
            Gameplay.this.Tabtostart.setVisibility(View.INVISIBLE);
        }
    }
}
