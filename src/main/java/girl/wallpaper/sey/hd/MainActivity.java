/*
 * Home screen with four buttons that each open one collection screen, Clect_1 to Clect_4, with ads
 * placed in between. All four buttons share one click counter. For the first twelve clicks, a
 * loaded MAX interstitial is shown and the clicked button's id is saved in the "SAVE" preferences,
 * and onAdHidden or onAdDisplayFailed later opens the matching collection from that id; otherwise
 * the collection opens at once. An AdMob banner is requested at launch only while the number of
 * its opens, kept in the "Counter" preferences with a 24-hour expiry, stays low.
 */
package girl.wallpaper.sey.hd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.utils.Logger;

import java.util.concurrent.TimeUnit;

public  class  MainActivity extends Activity implements MaxAdListener    {
    /**
     * Number of banner opens in the current 24-hour window, set in onCreate from preferences and
     * raised in the banner's onAdOpened.
     */
    int admobclickbaner=0;
    private AdView adView;
    /**
     * Counts clicks on all four buttons since this activity instance was created; it is not
     * stored, so a recreated activity starts again at 0.
     */
    int count_click_button=0;
    private InterstitialAd mInterstitialAd;
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    private final Handler retryHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // adView must be found before loadAdsMethod runs below, because that method loads into it
        // and sets its listener.
        adView = findViewById(R.id.adView);

        // initialize the Max SDK and the application



        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        });


        // Must be created before any button click, since every click handler and ad callback calls
        // isReady, showAd or loadAd on it.
        interstitialAd = new MaxInterstitialAd(getString(R.string.max_full_id), this );
        interstitialAd.setListener(this);

        // Load the first ad
        interstitialAd.loadAd();

        // Clears every key in the "Counter" file once the stored "Expireddate" is reached. With no
        // stored date the default of -1 is always past, so the file is cleared on each launch
        // until a date is written. The banner open count starts from what is stored under "count".
        SharedPreferences sharedPreferences = getSharedPreferences("Counter", MODE_PRIVATE);
        int baner = sharedPreferences.getInt("count",0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long refreshTime = sharedPreferences.getLong("Expireddate", -1);
        final long currentTime = System.currentTimeMillis();

        Boolean timexp=refreshTime <= currentTime;
        if (timexp){
            editor.clear();
            editor.apply();


        }
        // Example: a stored count of 2 with an unexpired date gives 2, which stops the banner
        // request; once the date passes the count becomes 0 and the banner is requested again.
        admobclickbaner = timexp ? 0 : baner;
        loadAdsMethod();


        //Button 1
        final Button button = findViewById(R.id.q_1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




                count_click_button++;
                // The chain is the same as 1 to 12. The counter starts at 0 and only grows, so
                // this holds for the first twelve clicks and fails from the thirteenth on, after
                // which the collection always opens directly.
                if (count_click_button==1||count_click_button==2||count_click_button==3||count_click_button==4||count_click_button==5||count_click_button==6||count_click_button==7||count_click_button==8||count_click_button==9||count_click_button==10||count_click_button==11||count_click_button==12){
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                        // The collection is not opened here; onAdHidden reads this saved id after
                        // the ad closes and opens the matching screen.
                        saveid(button.getId());
                    }else {
                        // With no ad ready, the click still uses up one of the twelve but
                        // navigates right away.
                        Intent intent = new Intent(MainActivity.this, Clect_1.class);
                        logAndStartActivity(MainActivity.this, intent);
                    }

                }else {

                    Intent intent = new Intent(MainActivity.this, Clect_1.class);
                    logAndStartActivity(MainActivity.this, intent);

                }





            }
        });
        //Button 2
        final Button button1 =findViewById(R.id.q_2);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                count_click_button++;
                // Same rule as the first button and the same shared counter, so clicks on any
                // button use up the twelve.
                if (count_click_button==1||count_click_button==2||count_click_button==3||count_click_button==4||count_click_button==5||count_click_button==6||count_click_button==7||count_click_button==8||count_click_button==9||count_click_button==10||count_click_button==11||count_click_button==12){
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                        saveid(button1.getId());
                    }else {
                        Intent intent = new Intent(MainActivity.this, Clect_2.class);
                        logAndStartActivity(MainActivity.this, intent);
                    }

                }else {
                    Intent intent = new Intent(MainActivity.this, Clect_2.class);
                    logAndStartActivity(MainActivity.this, intent);

                }






            }
        });
        //Button 3
        final Button button2 =findViewById(R.id.q_3);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




                count_click_button++;
                // Same rule as the first button; the saved id routes onAdHidden to Clect_3.
                if (count_click_button==1||count_click_button==2||count_click_button==3||count_click_button==4||count_click_button==5||count_click_button==6||count_click_button==7||count_click_button==8||count_click_button==9||count_click_button==10||count_click_button==11||count_click_button==12){
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                        saveid(button2.getId());
                    }else {
                        Intent intent = new Intent(MainActivity.this, Clect_3.class);
                        logAndStartActivity(MainActivity.this, intent);
                    }

                }else {

                    Intent intent = new Intent(MainActivity.this, Clect_3.class);
                    logAndStartActivity(MainActivity.this, intent);
                }




            }
        });
        //Button 4
        final Button button3 =findViewById(R.id.q_4);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




                count_click_button++;
                // Same rule as the first button; the saved id routes onAdHidden to Clect_4.
                if (count_click_button==1||count_click_button==2||count_click_button==3||count_click_button==4||count_click_button==5||count_click_button==6||count_click_button==7||count_click_button==8||count_click_button==9||count_click_button==10||count_click_button==11||count_click_button==12){
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                        saveid(button3.getId());
                    }else {
                        Intent intent = new Intent(MainActivity.this, Clect_4.class);
                        logAndStartActivity(MainActivity.this, intent);
                    }

                }else {

                    Intent intent = new Intent(MainActivity.this, Clect_4.class);
                    logAndStartActivity(MainActivity.this, intent);
                }






            }
        });

    }
    /**
     * Resetting the counter makes the next failure wait 2 s again.
     */
    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // Trace: failure 1 waits 2 s, failure 4 waits 16 s, and failure 6 and every later one wait
        // 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // Runs on the main thread through retryHandler; onDestroy removes any retry still pending.
        retryHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        // Interstitial ad is hidden. Open the collection of the button that showed it and
        // pre-load the next ad
        switch (loadid()){
            case R.id.q_1:
                Intent intent = new Intent(MainActivity.this, Clect_1.class);
                logAndStartActivity(MainActivity.this, intent);
                break;

            case R.id.q_2:
                Intent intent2 = new Intent(MainActivity.this, Clect_2.class);
                logAndStartActivity(MainActivity.this, intent2);
                break;

            case R.id.q_3:
                Intent intent3 = new Intent(MainActivity.this, Clect_3.class);
                logAndStartActivity(MainActivity.this, intent3);
                break;

            case R.id.q_4:
                Intent intent4 = new Intent(MainActivity.this, Clect_4.class);
                logAndStartActivity(MainActivity.this, intent4);
                break;
        }
        // Reloading here lets a later click within the first twelve show an ad again.
        interstitialAd.loadAd();

    }

    /**
     * Delegating to onAdHidden means a failed display still opens the collection the user tapped
     * instead of leaving them on this screen.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        // Interstitial ad failed to display. Open the collection and load the next ad as on hide
        onAdHidden(ad);
    }

    /**
     * The banner is requested only while the open count is at most 1. Each time it opens
     * an overlay, the count is written under "count" and the expiry is pushed 1440 minutes (24 h)
     * ahead.
     */
    public void loadAdsMethod() {

        // The completion listener is empty, and the banner request below is made without waiting
        // for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Trace: on a first launch the count is 0 and the banner is requested. One open makes it
        // 1, and the next launch within 24 h still requests. A second open makes it 2, so later
        // launches skip the request until the expiry clears the file.
        if (admobclickbaner<=1) {
            adView.loadAd(adRequest);
        }
        // The listener is attached even when no request was made above.
        adView.setAdListener(new AdListener(){

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                admobclickbaner++;

                SharedPreferences sharedPreferences = getSharedPreferences("Counter", MODE_PRIVATE);
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("count", admobclickbaner);
                long  currentTime = System.currentTimeMillis();
                // Each open sets the expiry to 24 h after that open, so repeated opens keep moving
                // the window forward.
                editor.putLong("Expireddate", currentTime + TimeUnit.MINUTES.toMillis(1440));
                editor.apply();
            }

        });


    }

    @Override
    protected void onDestroy() {
        // Pending retries are removed before the ad is destroyed so none can call loadAd on it
        // afterwards.
        retryHandler.removeCallbacksAndMessages(null);
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so
     * loadid in onAdHidden already sees the new id.
     */
    private void saveid(int id){
        SharedPreferences sp = getSharedPreferences("SAVE", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("mID", id);
        editor.apply();
    }
    private int   loadid(){
        SharedPreferences sp = getSharedPreferences("SAVE", MODE_PRIVATE);
        return sp.getInt("mID",0);
    }

    /**
     * Logs a fixed message, then starts the intent from the given activity; a null intent is
     * ignored after the log.
     */
    public static void logAndStartActivity(MainActivity mainActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lgirl/wallpaper/sey/hd/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        mainActivity.startActivity(intent);
    }
}
