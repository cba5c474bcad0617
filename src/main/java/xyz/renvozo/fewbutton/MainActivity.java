/*
 * Shows a soundboard whose button count comes from the sound_count entry in the config.properties
 * asset, and plays a bundled raw sound when a button is tapped. onCreate reads the count through
 * getProperty, picks a layout, reveals and wires buttons in order, then starts the ad SDK and
 * loads a banner. Every tap goes to one MediaPlayerPool owned by the activity, and onDestroy tells
 * that pool to stop all its players.
 */
package xyz.renvozo.fewbutton;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MainActivity extends AppCompatActivity {

    private AdView mAdView;
    MediaPlayerPool mediaPlayerPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The entry must be present and be a decimal integer, because getProperty returns null for
        // a missing key or an unreadable file and parseInt is applied to the result directly.
        int totalButton = Integer.parseInt(getProperty("sound_count", this));
        // Counts of 6 or more use the six-button layout, and anything lower, including 0, uses the
        // default layout, so that layout must hold tombol1 to tombol5.
        if (totalButton >= 6) {
            setContentView(R.layout.activity_main_6_buttons);
        } else {
            setContentView(R.layout.activity_main);
        }
        mediaPlayerPool = new MediaPlayerPool(this);


        // Button 1 is wired whatever the count, so a count of 0 still plays sound1.
        final ImageButton imgButton1 = findViewById(R.id.tombol1);
        imgButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The URI names the raw resource by package and entry name, and each tap creates a
                // new player for it.
                mediaPlayerPool.play("android.resource://" + getPackageName() + "/raw/sound1");
            }
        });

        // Each further button is revealed only when the count reaches its number: a count of 4
        // shows buttons 1 to 4 and leaves 5 and 6 untouched, and counts above 6 behave like 6.
        if (totalButton >= 2) {
            findViewById(R.id.tombol2).setVisibility(View.VISIBLE);
            final ImageButton imgButton2 = findViewById(R.id.tombol2);
            imgButton2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mediaPlayerPool.play("android.resource://" + getPackageName() + "/raw/sound2");
                }
            });
        }


        if (totalButton >= 3) {

            findViewById(R.id.tombol3).setVisibility(View.VISIBLE);
            final ImageButton imgButton3 = findViewById(R.id.tombol3);
            imgButton3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mediaPlayerPool.play("android.resource://" + getPackageName() + "/raw/sound3");
                }
            });

        }


        if (totalButton >=4) {

            findViewById(R.id.tombol4).setVisibility(View.VISIBLE);
            final ImageButton imgButton4 = findViewById(R.id.tombol4);
            imgButton4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mediaPlayerPool.play("android.resource://" + getPackageName() + "/raw/sound4");
                }
            });
        }


        if (totalButton >=5) {

            findViewById(R.id.tombol5).setVisibility(View.VISIBLE);
            final ImageButton imgButton5 = findViewById(R.id.tombol5);
            imgButton5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mediaPlayerPool.play("android.resource://" + getPackageName() + "/raw/sound5");
                }
            });
        }

        if (totalButton >=6) {

            findViewById(R.id.tombol6).setVisibility(View.VISIBLE);
            final ImageButton imgButton6 = findViewById(R.id.tombol6);
            imgButton6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mediaPlayerPool.play("android.resource://" + getPackageName() + "/raw/sound6");
                }
            });
        }



        // The completion callback is empty, so the banner request below is sent without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);


    }

    @Override
    protected void onDestroy() {
        // Players that are still sounding are stopped and released before the activity is torn
        // down.
        mediaPlayerPool.stopAll();
        super.onDestroy();
    }

    /**
     * Reads the asset again on every call and returns the value for key, or null when the key is
     * absent or the file cannot be opened or read.
     */
    public static String getProperty(String key,Context context) {
        try {
            Properties properties = new Properties();
            String propFileName = "config.properties";
            AssetManager assetManager = context.getAssets();

            try (InputStream inputStream = assetManager.open(propFileName)) {
                properties.load(inputStream);
            }
            return properties.getProperty(key);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


    }

}
