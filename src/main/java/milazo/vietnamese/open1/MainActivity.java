/*
 * Home screen that lists the lessons as a grid of image-and-title tiles and opens
 * AppendsRandomActivity for the tapped one. Tiles are added in onCreate in a fixed order, and the
 * tapped tile's position is the only link to the lesson, so this order must match the parallel
 * lists in AppendsRandomActivity. The star menu item opens the app's store page. When a connection
 * is reported at creation, a medium-rectangle banner is shown and a repeating interstitial is
 * scheduled on the handler, which onDestroy clears.
 */
package milazo.vietnamese.open1;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    GridView gridView;
    /**
     * Tile order here is the grid order, and the grid position becomes the lesson index in
     * AppendsRandomActivity.
     */
    ArrayList<LessonItem> lessonItems = new ArrayList<LessonItem>();
    Resources res;
    CustomGridAdapter customGridAdapter;
    int callingCode;
    String plainGroup;
    int listPosition;
    AdView adView;
    InterstitialAd interstitialAd;
    AdIds adIds = new AdIds();
    /**
     * Holds the delayed interstitial callbacks; onDestroy removes any that are still pending.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        res = getResources();
        // All 27 tile images are decoded here in onCreate, before the adapter is built.
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.animals1),
                res.getString(R.string.animals)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.astrology1),
                res.getString(R.string.astrology)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.body1),
                res.getString(R.string.body)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.car1),
                res.getString(R.string.car)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.colors1),
                res.getString(R.string.colors)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.date1),
                res.getString(R.string.date)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.directions1),
                res.getString(R.string.directions)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.doctor1),
                res.getString(R.string.doctor)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.feelings1),
                res.getString(R.string.feelings)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.greetings1),
                res.getString(R.string.greetings)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.hotel1),
                res.getString(R.string.hotel)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.interview1),
                res.getString(R.string.interview)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.introductions1),
                res.getString(R.string.introductions)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.market1),
                res.getString(R.string.market)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.numbers1),
                res.getString(R.string.numbers)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.problems1),
                res.getString(R.string.problems)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.questions1),
                res.getString(R.string.questions)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.restaurant1),
                res.getString(R.string.restaurant)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.school1),
                res.getString(R.string.school)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.shopping1),
                res.getString(R.string.shopping)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.sports1),
                res.getString(R.string.sports)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.time1),
                res.getString(R.string.time)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.transportations1),
                res.getString(R.string.transportation)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.weather1),
                res.getString(R.string.weather)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.work1),
                res.getString(R.string.work)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.frequent1),
                res.getString(R.string.frequent)));
        lessonItems.add(new LessonItem(BitmapFactory.decodeResource(this.getResources(), R.drawable.nature1),
                res.getString(R.string.nature)));

        // The grid reads lessonItems through CustomGridAdapter, using R.layout.currentdisable for
        // each tile.
        gridView = (GridView) findViewById(R.id.returntheyre);
        customGridAdapter = new CustomGridAdapter(this, R.layout.currentdisable, lessonItems);
        gridView.setAdapter(customGridAdapter);
        // A tap opens that lesson: its grid index is the index into AppendsRandomActivity's lists.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is sent as a string because AppendsRandomActivity reads it with
                // getStringExtra and parses it with Integer.parseInt; 0 opens animals and 26 opens
                // nature.
                startActivity(new Intent(MainActivity.this, AppendsRandomActivity.class)
                        .putExtra("LECCION_TIPO", String.valueOf(position)));
            }
        });

        // Ads are set up after the grid, so the grid is built whether or not a connection is
        // reported.
        if (isNetworkAvailable(getApplicationContext())) {
            LinearLayout cuadrado = (LinearLayout) findViewById(R.id.failspublic);
            cuadrado.setVisibility(View.VISIBLE);
            show_cuadrado();
            show_ad();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the items from menu_main, including the star item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the star item is handled here; any other item goes to the superclass.
        if (id == R.id.star) {
            String appPackageName = getPackageName();
            // Open the store app, falling back to the web page if no store app is installed
            try {
                // The market scheme needs an installed store app, and startActivity throws
                // ActivityNotFoundException when none can handle it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending callback, which stops the interstitial chain; this
        // screen holds no audio to release.
        handler.removeCallbacksAndMessages(null);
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
        // Each run shows an interstitial and posts one successor 1200000 ms (20 minutes) later, so
        // the chain continues until onDestroy clears the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFullAd();
                show_ad();
            }
        }, 1200000);
    }

    /**
     * Replaces the field with a new interstitial on each call and shows it only from onAdLoaded,
     * so a failed load shows nothing.
     */
    public void showFullAd() {
        interstitialAd = new InterstitialAd(this);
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
     * Builds a medium-rectangle banner, starts loading it and adds it to the failspublic container
     * that onCreate has made visible.
     */
    public void show_cuadrado() {
        adView = new AdView(MainActivity.this);
        adView.setAdUnitId("ca-app-pub-" +adIds.getIdPublisher()+"/"+adIds.getAddIdBanner());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.failspublic);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        linearLayout.addView(adView);
    }
}
