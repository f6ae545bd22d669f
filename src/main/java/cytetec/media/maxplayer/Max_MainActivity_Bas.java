/*
 * Hosts the main screen: a toolbar, a navigation drawer and a container whose page is chosen by
 * drawer position. On create it asks for storage and camera permissions when needed, starts
 * SetupService and shows the all-videos page. When ads are active, a drawer choice or back press
 * stores a target code in ad_sr and shows a loaded interstitial instead of acting. The ad
 * listener's onAdClosed then reads ad_sr to build the page, open settings or finish, and loads the
 * next ad. With no ad loaded, the target is applied at once, and ad_frag carries the chosen page
 * between both paths.
 */
package cytetec.media.maxplayer;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.WindowManager;

import cytetec.media.maxplayer.Model.Constant;
import cytetec.media.maxplayer.app.SettingsActivity;
import cytetec.media.maxplayer.fragment.MainCategories;
import cytetec.media.maxplayer.fragment.MainSearch;
import cytetec.media.maxplayer.fragment.MainVideos;
import cytetec.media.maxplayer.service.SetupService;
import cytetec.media.maxplayer.utils.MyUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import gifts.helsy.new_adspage2.AdsMainActivity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Max_MainActivity_Bas extends AppCompatActivity
        implements NavigationDrawerCallbacks {
    /**
     * Drawer position last chosen, saved to global prefs as the last opened page after each drawer
     * selection.
     */
    private int mCurrentPageId;

    /**
     * These static flags are shared across the app; isSleepMode is read in onCreate to decide
     * whether to keep the screen on.
     */
    public static volatile boolean isPortraitMode = false;
    public static volatile boolean isSleepMode = false;
    private static final int PERMISSION_REQUEST_CODE = 1;
    public static RecyclerView.Adapter videoAdapter;
    private Activity activity;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private Context m_Context;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private AdView adView ;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd ;
    private com.google.android.gms.ads.AdView mAdView;
    /**
     * Fragment to show next. It keeps its value between calls, so while an ad is showing it still
     * holds the previous page until onAdClosed replaces it.
     */
    Fragment ad_frag = null;
    /**
     * Pending target applied after an interstitial closes: 0 is videos, 1 is folders, 4 is search,
     * 5 is settings and 10 is finish. Any other value leaves ad_frag unchanged.
     */
    int ad_sr;
    private boolean isExitFirst = true;
    private Handler mHandler = new Handler();

    /**
     * Loads a fresh ad into mInterstitialAd, which must finish loading before isLoaded() is true
     * and a navigation shows the ad instead of acting directly.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);

    }

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.max_activity_main_topdrawer_bas);
        m_Context = this;
        activity = this;
        // LOLLIPOP is API 21, so the runtime check runs from API 22 up; the answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!checkPermission()) {
                requestPermission();
            }
        }
        startService(new Intent(this, SetupService.class));
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Page 0 matches the MainVideos fragment and "All Video" title set next.
        mCurrentPageId = 0;
        ad_frag = new MainVideos();
        mToolbar.setTitle("All Video");
        changePage(ad_frag);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (isSleepMode) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // getActionBar returns the framework action bar, separate from the support toolbar
        // installed above, and it is hidden only when present.
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }

        // The drawer fragment is looked up through the framework fragment manager, while pages go
        // through the support manager in changePage.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.fragment_drawer);

        mNavigationDrawerFragment.setup(R.id.fragment_drawer,
                (DrawerLayout) findViewById(R.id.drawer),mToolbar);
        mNavigationDrawerFragment.closeDrawer();

        // Created even when ads are inactive so the isLoaded() calls elsewhere have an object; in
        // that case nothing in this class loads it, so it never reports loaded.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (CyteTec_Const.isActive_adMob) {
            // Look up the AdView as a resource and load a request.
            mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }
                @Override
                public void onAdClosed() {
                    // Codes 4, 0 and 1 set ad_frag and the title, 5 opens settings and 10
                    // finishes. The changePage call after them runs for every code, so for 5 or 10
                    // the previous ad_frag is placed again.
                    if (ad_sr == 4) {
                        ad_frag = new MainSearch();
                        mToolbar.setTitle("Search");
                        requestNewInterstitial();
                    }
                    if (ad_sr == 5) {
                        startActivity(new Intent(Max_MainActivity_Bas.this,SettingsActivity.class));
                        requestNewInterstitial();
                    }
                    if (ad_sr == 0) {
                        ad_frag = new MainVideos();
                        mToolbar.setTitle("All Video");
                        requestNewInterstitial();
                    }
                    if (ad_sr == 1) {
                        ad_frag = new MainCategories();
                        mToolbar.setTitle("Folder");
                        requestNewInterstitial();
                    }
                    if (ad_sr == 10) {
                        finish();
                        requestNewInterstitial();
                    }
                    changePage(ad_frag);
                    // Prepare the Interstitial Ad
                    requestNewInterstitial();
                }
            });
            // The first load lets an ad be ready for the first drawer choice.
            requestNewInterstitial();
        }

    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Positions 0, 1, 3 and 4 show a loaded interstitial and defer the action through ad_sr,
        // or act at once when none is loaded; position 2 opens AdsMainActivity without an ad. For
        // example, choosing 1 with no ad loaded sets ad_frag to MainCategories titled "Folder",
        // and the final changePage shows it.
        if (position == 0) {
            mCurrentPageId = position;
            ad_sr = 0;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                ad_frag = new MainVideos();
                mToolbar.setTitle("All Video");
            }
        } else if (position == 1) {
            ad_sr = 1;
            mCurrentPageId = position;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                ad_frag = new MainCategories();
                mToolbar.setTitle("Folder");
            }
        } else if (position == 2) {
            mCurrentPageId = position;
            Intent i = new Intent(getApplicationContext(), AdsMainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            overridePendingTransition(0, 0);
            startActivity(i);
        } else if (position == 3) {
            mCurrentPageId = position;

            // Position 3 maps to code 4, which is the value onAdClosed tests for search.
            ad_sr = 4;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                ad_frag = new MainSearch();
                mToolbar.setTitle("Search");

            }
        } else if (position == 4) {
            // Position 4 maps to code 5, the settings case in onAdClosed.
            ad_sr = 5;
            mCurrentPageId = position;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startActivity(new Intent(this, SettingsActivity.class));
            }
        }
        // For positions outside 0 to 4, mCurrentPageId keeps its old value, and that value is
        // saved again.
        MyUtils.putGlobalPrefInt(this, Constant.PREF_LAST_OPSEN_PAGE, mCurrentPageId);
        Log.i("onClick ", "menu");
        // When an ad was shown, ad_frag still holds the earlier page, so this re-places that page;
        // the new one appears after the ad closes.
        changePage(ad_frag);
    }

    /**
     * Replaces the content of R.id.container, and a null fragment is ignored.
     */
    protected void changePage(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
        // Code 10 tells onAdClosed to finish the activity once the interstitial is dismissed.
        ad_sr = 10;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }

    /**
     * Returns true only if both permissions are granted, so the request runs while either is denied.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(m_Context, WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(m_Context, CAMERA);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Both permissions are asked in one request under code 1, and results return in this
        // array's order.
        ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Index 0 is storage and index 1 is camera, following the order in
                // requestPermission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }

    /**
     * From API 23, sends the user to the system overlay-permission screen for this package when
     * overlays are not allowed. The return arrives in onActivityResult under
     * REQUEST_CODE_ASK_PERMISSIONS.
     */
    public void checkdrawPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_ASK_PERMISSIONS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                }
            }
        }
    }

    /**
     * Listener for the com.facebook.ads interstitial that applies the same ad_sr mapping as
     * onAdClosed, but only for codes 0, 1 and 10. It holds an explicit reference to the activity
     * it was given.
     */
    static class AdInterstitialListener implements InterstitialAdListener {

        final Max_MainActivity_Bas activity;

        AdInterstitialListener (Max_MainActivity_Bas activity) {
            this.activity = activity;
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (activity.ad_sr == 0) {
                activity.ad_frag = new MainVideos();
                activity.mToolbar.setTitle("All Video");
                activity.interstitialAd.loadAd();
            }
            if (activity.ad_sr == 1) {
                activity.ad_frag = new MainCategories();
                activity.mToolbar.setTitle("Folder");
                activity.interstitialAd.loadAd();
            }
            if (activity.ad_sr == 10) {
                activity.finish();
                activity.interstitialAd.loadAd();
            }
            // This runs for every code, so after code 10 it places the current ad_frag on an
            // activity that is finishing.
            activity.changePage(activity.ad_frag);
            activity.interstitialAd.loadAd();
        }

        @Override
        public void onError(Ad ad, AdError error) {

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
    }
}
