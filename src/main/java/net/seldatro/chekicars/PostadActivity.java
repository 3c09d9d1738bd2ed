/*
 * Shows a screen with three tappable layouts that lead to an admin screen or to the promotion
 * screen, and loads a full-screen interstitial ad during creation. initializeViews fills the
 * layout fields, so it must run before their listeners are set. The ad loads asynchronously: the
 * success callback stores the ad in mInterstitialAd and calls showInterstitial, which shows it
 * only when that field is set.
 */
package net.seldatro.chekicars;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class PostadActivity extends AppCompatActivity {

    LinearLayout scroll_Lnl1, scroll_Lnl2, scroll_Lnl3;

    /**
     * Null until the load callback delivers an ad, and set back to null if loading fails.
     */
    private InterstitialAd mInterstitialAd;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postad);

        // Initialize the views
        initializeViews();

        //do pub ads
        AdRequest adRequest = new AdRequest.Builder().build();
        // One load is requested per creation of this screen. Nothing retries after a failure.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");

                        //do this when the ad loads and not on create
                        showInterstitial();

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("ContentValues", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });


        // Set OnClickListeners for each LinearLayout
        scroll_Lnl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first layout opens CarsAdminActivity and closes this screen.
                Intent intent = new Intent (PostadActivity.this, CarsAdminActivity.class);
                startActivity(intent);
                finish();
            }
        });

        scroll_Lnl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second and third layouts both open PromoteActivity and close this screen.
                Intent intent = new Intent (PostadActivity.this, PromoteActivity.class);
                startActivity(intent);
                finish();
            }
        });

        scroll_Lnl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent (PostadActivity.this, PromoteActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    private void initializeViews() {
        scroll_Lnl1 = findViewById(R.id.scroll_layout1);
        scroll_Lnl2 = findViewById(R.id.scroll_layout2);
        scroll_Lnl3 = findViewById(R.id.scroll_layout3);
    }



    @Override
    public void onBackPressed() {
        // MainActivity opens, and this activity closes.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    //shows the interstitial ad if it has loaded
    private void showInterstitial() {
        // The guard skips showing when no ad has loaded or loading failed.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }





}
