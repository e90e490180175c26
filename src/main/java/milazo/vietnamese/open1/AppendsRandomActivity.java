/*
 * Shows one lesson's phrases one pair at a time, with native and foreign text and an audio clip
 * loaded by name from raw resources. onCreate builds three parallel lists indexed by lesson
 * number, reads that index from the LECCION_TIPO string extra, and loads the lesson's two string
 * arrays. Next and Prev move positon_now with wrap-around, update both text views and replace the
 * shared MediaPlayer, while Play restarts the current clip. stopPlaying runs before each new
 * player is created, so mp holds at most one player. When a connection is reported at creation, a
 * medium-rectangle banner is shown and a repeating interstitial is scheduled on the handler, which
 * onDestroy clears.
 */
package milazo.vietnamese.open1;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class AppendsRandomActivity extends AppCompatActivity {

    ImageView btnNext;
    ImageView btnPrev;
    ImageView btnPlay;
    TextView tvForeign;
    TextView tvNative;
    /**
     * Zero-based index into text_native and text_foreign; the Next and Prev handlers keep it
     * within 0..text_native.length - 1 by wrapping.
     */
    int positon_now = 0;
    /**
     * Lesson index taken from the intent extra; it selects the same entry in lessonNames,
     * nativeArrayIds and foreignArrayIds.
     */
    int tipo_leccion = 0;
    /**
     * These three lists are parallel: entry i of each must describe the same lesson, so additions
     * in onCreate have to be made in matching triples.
     */
    ArrayList<Integer> nativeArrayIds = new ArrayList<Integer>();
    ArrayList<Integer> foreignArrayIds = new ArrayList<Integer>();
    ArrayList<String> lessonNames = new ArrayList<String>();
    /**
     * Raw resource name of the clip the Play button replays; Next and Prev overwrite it with
     * lesson name plus the 1-based phrase number.
     */
    String currentAudioName;
    /**
     * Holds the single live player; stopPlaying stops, releases and nulls it before a replacement
     * is created.
     */
    MediaPlayer mp;
    /**
     * Both arrays are indexed with positon_now, whose range is set by text_native's length, so
     * text_foreign must have at least as many entries.
     */
    String[] text_native;
    String[] text_foreign;
    Resources res;
    AdView adView;
    InterstitialAd interstitialAd;
    AdIds adIds = new AdIds();
    /**
     * Runs the delayed interstitial callbacks on the thread that created the activity; onDestroy
     * removes everything still queued on it.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appendsrandom);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Ads are set up only if a connection is reported at this moment; the container is made
        // visible before the banner is added to it.
        if (isNetworkAvailable(getApplicationContext())) {
            LinearLayout cuadrado = (LinearLayout) findViewById(R.id.cuadrado);
            cuadrado.setVisibility(View.VISIBLE);
            show_cuadrado();
            show_ad();
        }

        // The order of these triples fixes the lesson index, and it must match the tile order in
        // MainActivity, because the grid position is passed in as tipo_leccion.
        lessonNames.add("animals");
        nativeArrayIds.add(R.array.animals_native);
        foreignArrayIds.add(R.array.animals_foreign);
        lessonNames.add("astrology");
        nativeArrayIds.add(R.array.astrology_native);
        foreignArrayIds.add(R.array.astrology_foreign);
        lessonNames.add("body");
        nativeArrayIds.add(R.array.body_native);
        foreignArrayIds.add(R.array.body_foreign);
        lessonNames.add("car");
        nativeArrayIds.add(R.array.car_native);
        foreignArrayIds.add(R.array.car_foreign);
        lessonNames.add("colors");
        nativeArrayIds.add(R.array.colors_native);
        foreignArrayIds.add(R.array.colors_foreign);
        lessonNames.add("date");
        nativeArrayIds.add(R.array.date_native);
        foreignArrayIds.add(R.array.date_foreign);
        lessonNames.add("directions");
        nativeArrayIds.add(R.array.directions_native);
        foreignArrayIds.add(R.array.directions_foreign);
        lessonNames.add("doctor");
        nativeArrayIds.add(R.array.doctor_native);
        foreignArrayIds.add(R.array.doctor_foreign);
        lessonNames.add("feelings");
        nativeArrayIds.add(R.array.feelings_native);
        foreignArrayIds.add(R.array.feelings_foreign);
        lessonNames.add("greetings");
        nativeArrayIds.add(R.array.greetings_native);
        foreignArrayIds.add(R.array.greetings_foreign);
        lessonNames.add("hotel");
        nativeArrayIds.add(R.array.hotel_native);
        foreignArrayIds.add(R.array.hotel_foreign);
        lessonNames.add("interview");
        nativeArrayIds.add(R.array.interview_native);
        foreignArrayIds.add(R.array.interview_foreign);
        lessonNames.add("introductions");
        nativeArrayIds.add(R.array.introductions_native);
        foreignArrayIds.add(R.array.introductions_foreign);
        lessonNames.add("market");
        nativeArrayIds.add(R.array.market_native);
        foreignArrayIds.add(R.array.market_foreign);
        lessonNames.add("numbers");
        nativeArrayIds.add(R.array.numbers_native);
        foreignArrayIds.add(R.array.numbers_foreign);
        lessonNames.add("problems");
        nativeArrayIds.add(R.array.problems_native);
        foreignArrayIds.add(R.array.problems_foreign);
        lessonNames.add("questions");
        nativeArrayIds.add(R.array.questions_native);
        foreignArrayIds.add(R.array.questions_foreign);
        lessonNames.add("restaurant");
        // Audio names come from lessonNames while the text comes from these array IDs, so this
        // lesson's clips start with restaurant even though its arrays are named restauran_.
        nativeArrayIds.add(R.array.restauran_native);
        foreignArrayIds.add(R.array.restauran_foreign);
        lessonNames.add("school");
        nativeArrayIds.add(R.array.school_native);
        foreignArrayIds.add(R.array.school_foreign);
        lessonNames.add("shopping");
        nativeArrayIds.add(R.array.shopping_native);
        foreignArrayIds.add(R.array.shopping_foreign);
        lessonNames.add("sports");
        nativeArrayIds.add(R.array.sports_native);
        foreignArrayIds.add(R.array.sports_foreign);
        lessonNames.add("time");
        nativeArrayIds.add(R.array.time_native);
        foreignArrayIds.add(R.array.time_foreign);
        // Clips for this lesson are prefixed transportations, while its arrays are
        // transportation_native and transportation_foreign.
        lessonNames.add("transportations");
        nativeArrayIds.add(R.array.transportation_native);
        foreignArrayIds.add(R.array.transportation_foreign);
        lessonNames.add("weather");
        nativeArrayIds.add(R.array.weather_native);
        foreignArrayIds.add(R.array.weather_foreign);
        lessonNames.add("work");
        nativeArrayIds.add(R.array.work_native);
        foreignArrayIds.add(R.array.work_foreign);
        lessonNames.add("frequent");
        nativeArrayIds.add(R.array.frequent_native);
        foreignArrayIds.add(R.array.frequent_foreign);
        lessonNames.add("nature");
        nativeArrayIds.add(R.array.nature_native);
        foreignArrayIds.add(R.array.nature_foreign);

        btnNext = (ImageView) findViewById(R.id.btnNext);
        btnPrev = (ImageView) findViewById(R.id.btnPrev);
        btnPlay = (ImageView) findViewById(R.id.btnPlay);
        tvNative = (TextView) findViewById(R.id.tvNative);
        tvForeign = (TextView) findViewById(R.id.tvForeign);

        // The extra must be a decimal string from 0 to 26; a missing or non-numeric value makes
        // parseInt throw, and a larger number makes the list lookups below throw.
        tipo_leccion = Integer.parseInt(getIntent().getStringExtra("LECCION_TIPO"));
        // Raw audio files are named after the lesson plus a 1-based phrase number
        currentAudioName = lessonNames.get(tipo_leccion) + "1";

        res = getResources();
        text_native = res.getStringArray(nativeArrayIds.get(tipo_leccion));
        text_foreign = res.getStringArray(foreignArrayIds.get(tipo_leccion));

        // The first phrase is shown without playing audio; its clip plays only when Play is
        // pressed, and both arrays must be non-empty for this index.
        tvNative.setText(text_native[0]);
        tvForeign.setText(text_foreign[0]);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps forward: with 10 phrases, position 9 goes to 0, and any other position
                // increases by one.
                if (positon_now == text_native.length - 1) {
                    positon_now = 0;
                } else {
                    positon_now++;
                }
                // Clip numbers are 1-based, so position 0 in the animals lesson maps to animals1
                // and position 4 to animals5.
                currentAudioName = lessonNames.get(tipo_leccion) + (positon_now + 1);
                // Releases the previous player first so an unfinished clip stops before the new
                // one starts.
                stopPlaying();
                // getIdentifier looks the raw resource up by name at run time, so the clip files
                // have to follow the lesson-name-plus-number pattern.
                mp = MediaPlayer.create(getApplicationContext(), getResources().getIdentifier(currentAudioName, "raw", getPackageName()));
                mp.start();
                tvNative.setText(text_native[positon_now]);
                tvForeign.setText(text_foreign[positon_now]);
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps backward: from position 0 it jumps to the last phrase, for example 9 when
                // there are 10.
                if (positon_now < 1) {
                    positon_now = text_native.length - 1;
                } else {
                    positon_now--;
                }
                currentAudioName = lessonNames.get(tipo_leccion) + (positon_now + 1);
                stopPlaying();
                mp = MediaPlayer.create(getApplicationContext(), getResources().getIdentifier(currentAudioName, "raw", getPackageName()));
                mp.start();
                tvNative.setText(text_native[positon_now]);
                tvForeign.setText(text_foreign[positon_now]);
            }
        });

        // Replays currentAudioName from the start; before any Next or Prev this is the lesson name
        // followed by 1.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlaying();
                mp = MediaPlayer.create(getApplicationContext(), getResources().getIdentifier(currentAudioName, "raw", getPackageName()));
                mp.start();
            }
        });
    }

    /**
     * Does nothing when mp is null; setting it to null afterwards lets later calls, including the
     * one from onDestroy, skip the stop and release.
     */
    private void stopPlaying() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, which ends the interstitial chain started
        // by show_ad; audio is released after that.
        handler.removeCallbacksAndMessages(null);
        stopPlaying();
    }

    /**
     * Returns false for a null context or when there is no active network, and otherwise reports
     * whether the active network says it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        if (null != context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (null != networkInfo) {
                isConnected = networkInfo.isConnected();
            }
        }
        return isConnected;
    }

    // Shows an interstitial every 20 minutes, rescheduling itself each time until onDestroy
    public void show_ad() {
        // Each run posts exactly one successor after showing the ad, so only one callback is
        // pending at a time; 1200000 ms is the 20-minute delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFullAd();
                show_ad();
            }
        }, 1200000);
    }

    /**
     * Creates a new interstitial on each call, replacing the field, and shows it from onAdLoaded,
     * so nothing appears until loading completes and nothing appears if it does not.
     */
    public void showFullAd() {
        interstitialAd = new InterstitialAd(this);
        // Unit ID is built as ca-app-pub- followed by the publisher ID, a slash and the
        // interstitial unit ID from AdIds.
        interstitialAd.setAdUnitId("ca-app-pub-" +adIds.getIdPublisher()+"/"+adIds.getAddIdFullscren());
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }

    /**
     * Builds a medium-rectangle banner, starts loading it and adds it to the cuadrado container,
     * which onCreate has already made visible.
     */
    public void show_cuadrado() {
        adView = new AdView(AppendsRandomActivity.this);
        adView.setAdUnitId("ca-app-pub-" +adIds.getIdPublisher()+"/"+adIds.getAddIdBanner());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.cuadrado);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        linearLayout.addView(adView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action-bar up arrow finishes the activity and then requests an interstitial.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                show_fulladd();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Delegates to showFullAd; the up-arrow and back handling go through this method.
     */
    public void show_fulladd() {
        showFullAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Build.VERSION.SDK is the API level as a string, so this branch applies above level 5,
        // and only to the first back press, with repeat count 0, not to auto-repeats.
        if (Integer.parseInt(Build.VERSION.SDK) > 5 &&
                keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {
            // finish() is what closes the screen here, since the overridden onBackPressed below
            // only requests an interstitial.
            finish();
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        show_fulladd();
    }
}
