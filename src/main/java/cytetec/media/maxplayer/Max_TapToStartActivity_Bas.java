/*
 * Serves as the launch screen for the player. On create it starts push and ad SDKs, asks for
 * storage and camera permissions on newer releases, and adds an AdMob banner and interstitial. It
 * then wires the start button, registers a close receiver and starts background POSTs to the ad
 * service. Those POSTs fill the start, exit and interstitial lists of promoted apps, and each
 * fetch ends by calling showAd, which builds a three-column grid from the start list at most once.
 * The admobads field records whether the start button (1) or back (2) opened the interstitial, so
 * its close listener knows which screen to open next.
 */
package cytetec.media.maxplayer;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.heliinteradlib.HeliInitAd;
import com.example.heliinteradlib.InterItems;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most work runs on the UI thread. The fetch and counter helpers run inside AsyncTask background
 * threads and share the success and result fields with UI code.
 */
public class Max_TapToStartActivity_Bas extends Activity {

    LinearLayout btnTapToStart;
    TextView txt_pripolicy, txt_nav;

    LinearLayout lin_see_all;
    RecyclerView ad_recycle_view;

    private static final int REQ_CODE_ASK_PERMISSIONS = 1;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Routing flag for the interstitial close listener: 1 is set by the start button and 2 by
     * onBackPressed. The initial 0 means a close only reloads the ad.
     */
    int admobads;


    private Context m_Context;
    public static final String HOST_URL = "http://ads.example/prank_adservice/";
    /**
     * Filled on background threads by the three fetch helpers. The same list instances are also
     * published through the static AdData lists, so readers of those statics see these lists.
     */
    ArrayList<AdData> arrAdDataStart = new ArrayList<>();
    ArrayList<AdData> arrAdDataExit = new ArrayList<>();
    ArrayList<AdData> arrAdDataInterstitial = new ArrayList<>();
    /**
     * Written only by getAdDataStart and read by showAd. The exit and interstitial fetches use a
     * local variable of the same name, so they never change what showAd decides.
     */
    int success = 0;
    String result = "";


    private SharedPreferences pref;
    /**
     * Key in the preferences file named after the package. checkNewInstall uses it to tell the
     * first launch from later ones.
     */
    private static String INSTALL_PREF = "install_pref_infius";
    /**
     * Any broadcast with this action reaching FirstReceiver finishes this activity.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    private FirstReceiver first_Receiver;

    /**
     * Used for both the runtime permission request and the overlay settings request. The results
     * arrive through different callbacks, onRequestPermissionsResult and onActivityResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int PERMISSION_REQUEST_CODE_READ = 2;
    private Activity activity;
    /**
     * Called once at setup and again from onAdClosed, so a fresh interstitial is loading after
     * every close and the next isLoaded check can succeed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    HeliInitAd hAd;
    private ImageView helinative;
    /**
     * Stays false until onInterAdLoaded gets a non-empty list. Until then, taps on the native
     * image are ignored and native_pkg is still null.
     */
    private boolean isAdLoaded;
    private String native_pkg;


    // for facebook
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    private AdChoicesView adChoicesView;
    private InterstitialAd interstitialAd;
    // end facebook 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set; the platform throws
        // otherwise. That is why this line comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.taptostartactivity);

        m_Context = this;
        activity = this;


        // OneSignal is initialised before any ad or network work, with default settings.
        OneSignal.startInit(this).init();

        // The check and request run only on versions above LOLLIPOP. The user's answer arrives
        // later in onRequestPermissionsResult, so the rest of onCreate goes on without waiting for
        // it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
        {
            if (!checkPermission())
            {
                requestPermission();
            }
        }

        isAdLoaded = false;
        helinative = (ImageView)findViewById(R.id.heli_native);
        hAd = new HeliInitAd(getApplicationContext());
        hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
            @Override
            public void onInterAdReady(String title) {

            }
            @Override
            public void onInterAdError(String errormessage) {
                Toast.makeText(getApplicationContext(),errormessage,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onInterAdLoaded(ArrayList<InterItems> data) {
                // Only the first returned item is used, for both the image URL and the package
                // clicked later. An empty list leaves isAdLoaded false.
                if (!data.isEmpty()) {
                    isAdLoaded = true;
                    Picasso.with(getApplicationContext()).load(data.get(0).getApp_img_native()).into(helinative);
                    native_pkg = data.get(0).getBanner_package();
                }
            }
        });
        // The HeliInitAd load is asked for with this package string. The outcome arrives through
        // the listener set above.
        hAd.HeliLoadAd(this,"cytetec.media.maxplayer");
        helinative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAdLoaded) {
                    hAd.AdClickNative(native_pkg);
                }
            }
        });

        // Created even when AdMob is inactive, so the isLoaded calls in the start and back
        // handlers never see null. In that case isLoaded stays false and both handlers navigate
        // directly.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        // The banner goes into the R.id.adView container. showAd later adds the promoted-app grid
        // to the same container.
        if (CyteTec_Const.isActive_adMob) {
            // Any failure during banner or interstitial setup is swallowed. The interstitial then
            // never reports loaded, so navigation falls back to the direct paths.
            try {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(getString(R.string.admob_banner));
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        // A close after the start button opens the main screen. CLEAR_TOP reuses
                        // an existing main screen instance in the task instead of stacking another
                        // copy.
                        if (admobads == 1) {
                            Intent i = new Intent(Max_TapToStartActivity_Bas.this, Max_MainActivity_Bas.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            requestNewInterstitial();
                        }
                        // A close after a back press opens the exit screen, not this activity's
                        // normal back handling.
                        if (admobads == 2) {
                            Intent intent = new Intent(m_Context, AdViewExitActivity.class);
                            startActivity(intent);
                            requestNewInterstitial();
                        }
                        // The reload runs for every close, including a close while admobads is
                        // still 0.
                        requestNewInterstitial();

                    }
                });
                requestNewInterstitial();
            } catch (Exception e) {

            }
        }


        // Calls the private no-argument helper, not the platform setContentView. It relies on the
        // layout set above, because it looks up views with findViewById.
        setContentView();
    }


    private void setContentView() {


        btnTapToStart = (LinearLayout) findViewById(R.id.lin_start);
        btnTapToStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before show() so the close listener routes to the main screen.
                // With no loaded ad, the same screen is opened here directly.
                admobads = 1;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent i = new Intent(Max_TapToStartActivity_Bas.this, Max_MainActivity_Bas.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        });


        // Registered here and unregistered in onDestroy. Each onCreate pairs one register with one
        // unregister.
        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        first_Receiver = new FirstReceiver();
        registerReceiver(first_Receiver, filter);

        // checkNewInstall returns false only when the stored flag is absent. On a first launch it
        // stores true and returns false, so the download counter is posted once. Later launches
        // read true and skip the post, until the app data is cleared.
        if (!checkNewInstall()) {
            new UpdateDownloadCounter().execute();
        }
        // Each task calls showAd when it finishes, but only the start list decides whether the
        // grid appears. The null check on ad_recycle_view keeps extra calls from rebuilding it.
        new AdDataStartFetch().execute();
        new AdDataExitFetch().execute();
        new AdDataInterstitialFetch().execute();

        AppRater.rateNow(m_Context);
    }

    private boolean checkNewInstall() {

        // The preferences file is named after the package. A missing key reads as false, which
        // marks a first launch.
        SharedPreferences sharedPreferences = m_Context.getSharedPreferences(m_Context.getPackageName(), Context.MODE_PRIVATE);
        boolean install_pref = sharedPreferences.getBoolean(INSTALL_PREF, false);
        if (!install_pref) {
            // commit writes synchronously, so the flag is stored before the download counter task
            // is started.
            sharedPreferences.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return install_pref;
    }

    /**
     * Fetches the start list off the UI thread. onPostExecute runs on the UI thread, where showAd
     * may safely inflate views.
     */
    private class AdDataStartFetch extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getAdDataStart();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAd();
        }

    }

    /**
     * Same structure as the start fetch, for the exit list. Its showAd call still looks only at
     * success and the start list.
     */
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getAdDataExit();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAd();
        }

    }

    /**
     * Same structure for the interstitial list. It ends in showAd like the other two fetches.
     */
    private class AdDataInterstitialFetch extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getAdDataInterstitial();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAd();
        }
    }

    private void callWhenAdNotVisible() {
    }

    /**
     * The grid is shown only when the start fetch reported success 1 and added at least one app.
     * For example, success 1 with an empty data array keeps isAdVisible false.
     */
    private void showAd() {
        boolean isAdVisible = false;
        if (success == 1) {
            if (arrAdDataStart.size() > 0) {
                isAdVisible = true;
            }
        }

        // A non-null ad_recycle_view means the grid was already built. Later calls from the other
        // fetch tasks do nothing.
        if (isAdVisible && ad_recycle_view == null) {

            RelativeLayout adView = (RelativeLayout) findViewById(R.id.adView);
            LayoutInflater inflater =
                    (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.adview_layout, null);
            // The inflated layout joins the AdMob banner in the same RelativeLayout container.
            adView.addView(view);
            txt_pripolicy = (TextView) view.findViewById(R.id.txt_start_privacy);

            // The privacy policy text is a constant parsed as HTML, so markup in it is rendered
            // instead of shown literally.
            Spanned term_privcy_str = Html.fromHtml(CyteTec_Const.PRIVACY_POLICY);
            txt_pripolicy.setText(term_privcy_str);
            txt_pripolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(m_Context, Privacy_Policy_activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            });

            lin_see_all = (LinearLayout) view.findViewById(R.id.lin_see_all);
            lin_see_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the SHARE_APP URI with whatever app handles ACTION_VIEW for it.
                    m_Context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CyteTec_Const.SHARE_APP)));
                }
            });


            ad_recycle_view =
                    (RecyclerView) view.findViewById(R.id.ad_recycle_view);
            ad_recycle_view.setHasFixedSize(true);
            // Freezing stops the grid from scrolling or laying out again in response to its own
            // changes.
            ad_recycle_view.setLayoutFrozen(true);
            // Three columns filled row by row. For example, seven apps give rows of 3, 3 and 1.
            GridLayoutManager llm = new GridLayoutManager(this, 3);
            llm.setOrientation(GridLayoutManager.VERTICAL);
            ad_recycle_view.setLayoutManager(llm);


            // The adapter holds the same list object as arrAdDataStart, so adapter positions match
            // the indexes used in the click handler below.
            AdViewAdapter adViewAdapter =
                    new AdViewAdapter(m_Context, arrAdDataStart);
            ad_recycle_view.setAdapter(adViewAdapter);

            Max_ItemClickSupport_Bas.addTo(ad_recycle_view).setOnItemClickListener(
                    new Max_ItemClickSupport_Bas.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            // The position indexes arrAdDataStart directly, which is the list the
                            // adapter shows. The click sends the package to gotoAppStore.
                            gotoAppStore(arrAdDataStart.get(position).app_name,
                                    arrAdDataStart.get(position).getPackage_name());
                        }
                    }
            );
        } else {
            callWhenAdNotVisible();
        }
    }

    /**
     * Runs on a background thread. It expects JSON such as
     * {"success":1,"data":[{"app_name":...,"package_name":...,"app_icon":...}]}. Every network or
     * parse failure is swallowed, which can leave the list partly filled or empty. The list is
     * never cleared, so this is meant to run once per activity instance.
     */
    private void getAdDataStart() {

        String adurl = HOST_URL + "getad.php";
        // Create a new HttpClient and Post Header
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename",
                    m_Context.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            String result = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + result);

            JSONObject jsonObject = new JSONObject(result);
            // Stores into the shared field that showAd reads later on the UI thread.
            success = jsonObject.getInt("success");

            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString throws JSONException on a missing key. That ends the loop but
                    // keeps the entries already added.
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                    String app_name = jsonObject2.getString("app_name");
                    String package_name = jsonObject2.getString("package_name");
                    String app_icon = jsonObject2.getString("app_icon");
                    AdData adData = new AdData();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);
                    arrAdDataStart.add(adData);
                    // Publishes the activity's own list instance to the static field on each pass.
                    // No copy is made, so the static always sees later additions.
                    AdData.setArrAdDataStart(arrAdDataStart);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Fetches the exit list the same way as the start fetch. Its success is local, and the results
     * are published through AdData.setArrAdDataExit.
     */
    private void getAdDataExit() {

        String adurl = HOST_URL + "getadexitnew.php";
        // Create a new HttpClient and Post Header
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename",
                    m_Context.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            String result = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + result);

            JSONObject jsonObject = new JSONObject(result);
            int success = jsonObject.getInt("success");

            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                    String app_name = jsonObject2.getString("app_name");
                    String package_name = jsonObject2.getString("package_name");
                    String app_icon = jsonObject2.getString("app_icon");
                    AdData adData = new AdData();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);
                    arrAdDataExit.add(adData);
                    AdData.setArrAdDataExit(arrAdDataExit);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Fetches the interstitial list from its own endpoint. It follows the same parse and publish
     * steps as the other two fetches.
     */
    private void getAdDataInterstitial() {

        String adurl = HOST_URL + "getadinterstitial.php";
        // Create a new HttpClient and Post Header
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(11);
            nameValuePairs.add(new BasicNameValuePair("packagename",
                    m_Context.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            String result = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + result);

            JSONObject jsonObject = new JSONObject(result);
            int success = jsonObject.getInt("success");

            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                    String app_name = jsonObject2.getString("app_name");
                    String package_name = jsonObject2.getString("package_name");
                    String app_icon = jsonObject2.getString("app_icon");
                    AdData adData = new AdData();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);
                    arrAdDataInterstitial.add(adData);
                    AdData.setArrAdDataInterstitial(arrAdDataInterstitial);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Posts one click count per execute call. The first vararg is the clicked package, so callers
     * must pass exactly one value.
     */
    private class UpdateCounter extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... clickedpackagename) {
            updateCounter(clickedpackagename[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the source package, the clicked package and an ad type to the counter endpoint. The
     * reply is stored in result and logged but not parsed. Failures are swallowed.
     */
    private void updateCounter(String clickedpackagename) {

        String adurl = HOST_URL + "updatecount.php";
        // Create a new HttpClient and Post Header
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("frompackagename",
                    m_Context.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clickedpackagename));
            nameValuePairs.add(new BasicNameValuePair("adtype", "1"));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            result = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + result);

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Runs the one-time download counter post off the UI thread. Nothing is done when it finishes.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... input) {
            updateDownloadCounter();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Posts only this app's package to the download counter endpoint. Its reply is stored in
     * result and logged, and errors are ignored.
     */
    private void updateDownloadCounter() {

        String adurl = HOST_URL + "updatedownloadcount.php";
        // Create a new HttpClient and Post Header
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename",
                    m_Context.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            result = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + result);

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    /**
     * The click count starts in the background, whether or not the store opens. The market: scheme
     * is tried first. If no app handles it, ActivityNotFoundException sends the user to the web
     * store page.
     */
    private void gotoAppStore(String appname, String packagename) {
        new UpdateCounter().execute(packagename);
        try {
            m_Context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            m_Context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }
    }

    /**
     * Holds one promoted app: name, package and icon URL, each defaulting to an empty string. Its
     * static lists are shared process-wide, and the fetch helpers replace them with this
     * activity's list instances.
     */
    public static class AdData {
        String app_name = "";
        String package_name = "";
        String app_icon = "";
        /**
         * The static lists are public and can be reached directly as well as through the getters
         * and setters below.
         */
        static public ArrayList<AdData> arrAdDataStart = new ArrayList<>();
        static public ArrayList<AdData> arrAdDataInterstitial = new ArrayList<>();
        static public ArrayList<AdData> arrAdDataExit = new ArrayList<>();


        public static ArrayList<AdData> getArrAdDataInterstitial() {
            return arrAdDataInterstitial;
        }

        public static void setArrAdDataInterstitial(ArrayList<AdData> arrAdDataInterstitial) {
            AdData.arrAdDataInterstitial = arrAdDataInterstitial;
        }

        public static ArrayList<AdData> getArrAdDataStart() {
            return arrAdDataStart;
        }

        public static void setArrAdDataStart(ArrayList<AdData> arrAdDataStart) {
            AdData.arrAdDataStart = arrAdDataStart;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }
    }

    /**
     * An inner class, so binding can use the enclosing activity's m_Context for Picasso. The
     * no-argument constructor leaves data as an empty list, which yields zero items.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        ArrayList<AdData> data = new ArrayList<AdData>();
        Context context;
        int layoutResourceId;

        public AdViewAdapter() {
            super();
        }

        public AdViewAdapter(Context context,
                             ArrayList<AdData> data) {
            // Keeps the caller's list by reference. Items added to it later are seen only when the
            // adapter is next asked for counts or bindings.
            this.data = data;
            this.context = context;
        }

        @Override
        public AdViewHolderView onCreateViewHolder(
                ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adview_listitem, parent, false);
            AdViewHolderView viewHolder = new AdViewHolderView(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {
            AdData adData = data.get(position);
            // Picasso loads the icon URL into the holder's image view. This runs on every bind,
            // including rebinds.
            Picasso.with(m_Context)
                    .load(adData.getApp_icon())
                    .into(holder.app_icon);
            holder.app_name.setText(adData.app_name);
            // setTextSize with a plain float uses scaled pixels, so 12 follows the user's font
            // scale.
            holder.app_name.setTextSize(12);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

    }

    /**
     * An inner class so that onReceive can call the activity's finish.
     */
    class FirstReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("FirstReceiver", "FirstReceiver");

            // The registered filter holds only ACTION_CLOSE, so getAction is non-null for
            // deliveries through this registration.
            if (intent.getAction().equals(ACTION_CLOSE)) {
                finish();
            }

        }
    }

    /**
     * super is never called, so back never finishes this screen directly. It shows the
     * interstitial with admobads set to 2, whose close opens the exit screen, or opens the exit
     * screen at once when no ad is loaded.
     */
    @Override
    public void onBackPressed() {
        admobads = 2;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(m_Context, AdViewExitActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setContentView. Unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(first_Receiver);
    }

    /**
     * Returns true only when both storage write and camera are granted. Either one missing
     * triggers requestPermission in onCreate.
     */
    private boolean checkPermission() {
        int storagePermission = ContextCompat.checkSelfPermission(m_Context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(m_Context, Manifest.permission.CAMERA);

        if (storagePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {

        // Asks for both permissions in one dialog. The order here fixes the grantResults indexes
        // read in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Index 0 is storage and index 1 is camera, matching the order in
                // requestPermission. Both must be granted to show the granted toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(m_Context, "Permission Granted.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(m_Context,"Permission Denied.",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Only on API 23 and later, where overlay drawing needs a separate grant. The user is sent to
     * the system settings screen for this package, and the outcome arrives in onActivityResult.
     */
    public void checkdrawPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this))
            {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings screen returns no grant result, so the overlay state has to be read again
        // with canDrawOverlays.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this))
                {
                }
            }
        }
    }
}
