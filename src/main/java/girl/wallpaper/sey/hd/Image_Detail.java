/*
 * Shows a full-screen preview of the image whose address arrives in the "image_url" intent extra,
 * loaded with Glide, and lets the user apply it through a floating action menu. Each of the four
 * action buttons closes the menu, shows the spinner and passes the address to MyUtils_Adapter. The
 * spinner is hidden again only in wallpaperSet, homeOrLockSet or downloadComplete, which also
 * toast the outcome. A MAX interstitial is created and loaded in onCreate, reloaded after it is
 * hidden or fails to display, and retried with growing delays after load failures. onDestroy
 * cancels pending retries before destroying the ad.
 */
package girl.wallpaper.sey.hd;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.utils.Logger;

import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener for the action buttons and as its own MaxAdListener, so every ad
 * callback below uses the interstitialAd field set in onCreate.
 */
public class Image_Detail extends AppCompatActivity
        implements View.OnClickListener, MaxAdListener{
    private String url;
    private ImageView imageViewDetail;
    private FloatingActionMenu fab_menu;
    private FloatingActionButton fab_set_bg;
    private FloatingActionButton fab_download;
    private FloatingActionButton fab_lock;
    private FloatingActionButton fab_crop;
    private FloatingActionButton fab_home;
    Button button;
    Button button_home;
    private SpinKitView spinKitView;
    private InterstitialAd mInterstitialAd;
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive interstitial load failures; it sets the retry delay and is reset to 0 on
     * each successful load.
     */
    private int retryAttempt;
    /**
     * Created with the activity on the main thread, so posted retries run there and onDestroy can
     * remove them from this one handler.
     */
    private final Handler retryHandler = new Handler();

    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while this preview is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);


        button = findViewById(R.id.btn_back);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        button_home = findViewById(R.id.btn_home);
        button_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Image_Detail.this, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // activities above it, this one included, are finished, so no second home screen
                // is stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                logAndStartActivity(Image_Detail.this,intent);

            }
        });

        // AppLovin Setup

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        });
        // The ad object and its listener must exist before loadAd, because load results come back
        // only through this activity's callbacks, and wallpaperSet and homeOrLockSet read isReady
        // on it.
        interstitialAd = new MaxInterstitialAd(getString(R.string.max_full_id), this );
        interstitialAd.setListener(this);

        // Load the first ad
        interstitialAd.loadAd();

        imageViewDetail = findViewById(R.id.preview_imageview);


        Glide.with(this)
                .load(getIntent().getStringExtra("image_url"))
                .into(imageViewDetail);
        fab_menu = findViewById(R.id.menu_labels_right);
        fab_set_bg = findViewById(R.id.fab_set_bg);

        spinKitView = findViewById(R.id.spin_kit);
        fab_home = findViewById(R.id.fab_set_home);
        fab_lock = findViewById(R.id.fab_set_lock);
        fab_download = findViewById(R.id.fab_download);
        // This is the same extra Glide loaded above; this stored copy is what every action button
        // sends.
        url = getIntent().getStringExtra("image_url");
        fab_set_bg.setOnClickListener(Image_Detail.this);
        fab_home.setOnClickListener(this);
        fab_lock.setOnClickListener(this);
        fab_download.setOnClickListener(this);
        // The home and lock buttons appear only on API 24 (N) and above; on older devices only the
        // set-background and download actions remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fab_home.setVisibility(View.VISIBLE);
            fab_lock.setVisibility(View.VISIBLE);

        } else {
            fab_home.setVisibility(View.GONE);
            fab_lock.setVisibility(View.GONE);
        }


    }
    /**
     * Resetting the counter means the next failure waits 2 s again instead of continuing from a
     * longer delay.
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
        // Trace: the first failure gives 2^1 = 2 s, the third 2^3 = 8 s, and the sixth and every
        // later one 2^6 = 64 s; the cast to long is exact for these powers of two.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // The handler is bound to the looper of the thread that creates it, so the retry runs
        // there. onDestroy cancels a pending retry.
        retryHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Retries with the same ad object; a success then resets retryAttempt through
                // onAdLoaded.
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
        // Interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        // Interstitial ad failed to display. Load the next ad
        interstitialAd.loadAd();
    }
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case do nothing.
        switch (v.getId()) {

            case R.id.fab_set_bg:
                fab_menu.close(true);
                spinKitView.setVisibility(View.VISIBLE);
                // The same helper handles both setting the background and downloading; only the
                // last argument tells them apart, false here and true in the download case.
                MyUtils_Adapter.setBgOrDownload(url, Image_Detail.this, false);

                break;
            case R.id.fab_set_home:
                fab_menu.close(true);
                spinKitView.setVisibility(View.VISIBLE);
                MyUtils_Adapter.setHomeOrLock(url, Image_Detail.this, false);
                break;
            case R.id.fab_set_lock:
                fab_menu.close(true);
                spinKitView.setVisibility(View.VISIBLE);
                // true selects the lock screen; the home case above passes false.
                MyUtils_Adapter.setHomeOrLock(url, Image_Detail.this, true);
                break;
            case R.id.fab_download:
                fab_menu.close(true);
                spinKitView.setVisibility(View.VISIBLE);
                MyUtils_Adapter.setBgOrDownload(url, Image_Detail.this, true);
                break;

        }
    }
    @Override
    protected void onDestroy() {
        // Pending retries are removed first so none can call loadAd on an ad that has already been
        // destroyed.
        retryHandler.removeCallbacksAndMessages(null);
        interstitialAd.destroy();
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Posts to the UI thread, so it can be called from any thread; it shows the interstitial only
     * if one has finished loading, then toasts success or failure and hides the spinner.
     */
    public void wallpaperSet(boolean bgSet) {
        // Notify User through Toasts

        runOnUiThread(()->{
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
            if (bgSet) Toast.makeText(this,"Background is set",Toast.LENGTH_SHORT).show();
            else Toast.makeText(this, "Something went wrong! Please try again", Toast.LENGTH_SHORT).show();
            spinKitView.setVisibility(View.GONE);
        });

    }

    /**
     * The flag only chooses which confirmation toast appears; unlike wallpaperSet there is no
     * failure message.
     */
    public void homeOrLockSet(boolean lock) {
        runOnUiThread(new Runnable() {
            @Override

            public void run() {
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
                if (lock) Toast.makeText(Image_Detail.this,"Set as Lockscreen background",Toast.LENGTH_SHORT).show();
                else Toast.makeText(Image_Detail.this,"Set as Home background",Toast.LENGTH_SHORT).show();
                spinKitView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Unlike the two methods above it touches the toast and the spinner without posting to the UI
     * thread, so callers must already be on it, and it never shows the interstitial.
     */
    public void downloadComplete(boolean downloaded) {
        // Notify User through Toasts
        if (downloaded) Toast.makeText(this,"Download Complete",Toast.LENGTH_SHORT).show();
        else Toast.makeText(this, "Download Failed! Please try again", Toast.LENGTH_SHORT).show();
        spinKitView.setVisibility(View.GONE);
    }

    /**
     * Logs a fixed message, then starts the intent from the given activity; a null intent is
     * ignored after the log.
     */
    public static void logAndStartActivity(Image_Detail image_Detail, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lgirl/wallpaper/sey/hd/Image_Detail;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        image_Detail.startActivity(intent);
    }
}
