/*
 * Runs a start screen that shows a grid of promoted apps, opens two other screens behind an
 * interstitial ad, links to a privacy policy and asks for camera and storage permissions. onCreate
 * wires the buttons, checks permissions and calls startLoading. startLoading fills the grid from a
 * remote JSON list through AppListLoader when online, or from a copy cached in shared preferences
 * when offline. It then registers NetworkReceiver, which schedules retryLoad whenever a network
 * appears. The static mainApps and gridApps lists and the loading and dataLoaded flags are shared
 * by the activity, the receiver and the loader.
 */
package vdm.fakeadharcardmaker;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLoadRequest;
import unnamed.AppGridAdapter;
import unnamed.AppItem;
import unnamed.AppUtils;
import unnamed.FullScreenAd;
import unnamed.FullScreenAdListener;
import unnamed.JSONParser;

public class Splash extends Activity implements InterstitialAdListener {
    /**
     * Field names read from each entry of the "data" array in the fetched JSON; parseApps uses
     * them.
     */
    static String dataKey = "data";
    static String appNameKey = "app_name";
    static String appLinkKey = "app_link";
    static String appIconKey = "app_icon";
    static String accountLinkKey = "account_link";
    /**
     * Static, so they outlive one activity instance within the process; startLoading skips the
     * fetch when mainApps already holds items.
     */
    public static ArrayList<AppItem> mainApps = new ArrayList();
    public static ArrayList<AppItem> gridApps = new ArrayList();
    /**
     * Shared-preference keys under which saveAppList stores each list as a JSON string and
     * loadAppList reads it back.
     */
    public static String mainListKey = "applistmain";
    public static String gridListKey = "appgridback";
    BroadcastReceiver networkReceiver;
    String storagePermissionMessage = "Storage Permission required for this app";
    boolean loading = false;
    boolean dataLoaded = false;
    private GridView gridView;
    private ImageView startButton;
    private ImageView createButton;
    private InterstitialAd interstitialAd;
    private TextView policyText;
    private AppGridAdapter adapter;

    /**
     * Gson turns the stored JSON string back into a list; when nothing was saved under the key the
     * string is null and the result is null, which callers must check.
     */
    public static ArrayList<AppItem> loadAppList(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonString = preferences.getString(key, null);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AppItem>>() {
        }.getType();
        return gson.fromJson(jsonString, type);
    }

    /**
     * Online with an empty main list, a fetch fills the grid asynchronously; offline, the cached
     * main list is shown if one was saved, else the grid stays empty. The receiver is registered
     * on every path, which is what onDestroy relies on when it unregisters it.
     */
    private void startLoading() {
        loading = true;
        if (mainApps.size() == 0) {

            if (AppUtils.isNetworkAvailable(this)) {
                (new AppListLoader(AppUtils.appListUrl, this)).execute(new String[0]);


            } else {
                dataLoaded = false;
                // This local variable shadows the static field and is used only for its null
                // check; showSavedApps reads the cache again itself.
                ArrayList<AppItem> mainApps = loadAppList(this, mainListKey);

                if (mainApps != null) {
                    System.out.println("DD-" + loadAppList(this, mainListKey));
                    showSavedApps(this);

                }
            }
        } else {

            // Already filled by an earlier instance, so the static list is shown without fetching.
            this.showApps(this);
        }
        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, intentFilter);
    }

    private void checkPermissions() {
        // Runtime permission prompts exist only above API 22; on older versions nothing is checked
        // or requested.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (hasPermissions()) {
                Toast.makeText(this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();

            } else {
                requestPermissions(); // Request all permissions.

            }
        }
    }

    private void requestPermissions() {
        // Request code 1 and the order camera, read, write are what onRequestPermissionsResult
        // expects at indices 0, 1 and 2.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

    }

    public void showApps(Context context) {
        // The adapter is built over the static list itself, not over a copy taken at this point.
        adapter = new AppGridAdapter(context, mainApps);
        gridView.setAdapter(adapter);
    }

    void saveAppList(Context context, ArrayList<AppItem> appList, String key) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();
        // commit writes synchronously, so the saved list is already on disk when the call returns.
        String jsonString = new Gson().toJson(appList);
        editor.putString(key, jsonString);
        editor.commit();

    }

    /**
     * Only onCreate calls checkPermissions and startLoading, so each new instance asks for
     * permissions again and registers its own network receiver, which onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        gridView = findViewById(R.id.gridView1);
        startButton = findViewById(R.id.iv_start);
        createButton = findViewById(R.id.iv_create);
        policyText = findViewById(R.id.txtpolicy);
        startButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent i = new Intent(Splash.this, AadharCardCreateActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // A new ad object is made on every tap; it is shown either at once, if already
                // ready, or later from onLoaded.
                final FullScreenAd fullScreenAd = new FullScreenAd(Splash.this);
                fullScreenAd.setUnitId(AppUtils.interstitialUnitId);

                AdLoadRequest addRequest = new AdLoadRequest.Builder()

                        .addTestDevice(AdLoadRequest.EMULATOR_DEVICE_ID)
                        .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                        .build();

                fullScreenAd.load(addRequest);

                if (fullScreenAd.isReady()) {
                    fullScreenAd.show();
                }


                // The listener is attached after load is called, so only a load that finishes
                // after this line reaches onLoaded.
                fullScreenAd.setListener(new FullScreenAdListener() {
                    @Override
                    public void onLoaded() {
                        if (fullScreenAd.isReady()) {
                            fullScreenAd.show();
                        }

                    }

                    @Override
                    public void onFailed(int errorCode) {

                    }
                });
                // The next screen starts right away without waiting for the ad.
                startActivity(i);

            }

        });
        createButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent i = new Intent(Splash.this, MyCreationActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The ad is tried only with a network; the activity itself is its listener, so
                // onAdLoaded shows it once loading finishes.
                if (AppUtils.isNetworkAvailable(Splash.this)) {
                    interstitialAd = new InterstitialAd(Splash.this, AppUtils.facebookInterstitialId);
                    interstitialAd.setAdListener(Splash.this);
                    interstitialAd.loadAd();
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }


                // Starts on every tap, with or without network or ad.
                startActivity(i);


            }

        });

        checkPermissions();

        startLoading();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Offline taps only show a toast, since the links point to web or store pages.
                if (AppUtils.isNetworkAvailable(Splash.this)) {
                    try {
                        // The tapped position indexes the list that fed the grid, the saved one
                        // too. Any failure to parse or open the link is caught and ignored, so the
                        // tap then does nothing.
                        Uri uri = Uri.parse(((Exit.AdListAdapter) adapter).items.get(position).getLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                } else {
                    Toast.makeText(Splash.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        policyText.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (AppUtils.isNetworkAvailable(Splash.this)) {
                    Uri uri = Uri.parse(AppUtils.privacyPolicyUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                } else {
                    Toast.makeText(Splash.this, "Check Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * True only when all three permissions are granted; any one missing makes checkPermissions
     * request the whole set again.
     */
    public boolean hasPermissions() {
        // the list of permissions your app needs
        int camera = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int read = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if ((camera == PackageManager.PERMISSION_GRANTED)
                && (read == PackageManager.PERMISSION_GRANTED)
                && (write == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }

        return false;
    }

    public void showSavedApps(Context context) {

        // The adapter is built over the cached main list, so later changes to the static mainApps
        // do not reach this grid.
        adapter = new AppGridAdapter(context, loadAppList(this, mainListKey));
        gridView.setAdapter(adapter);
    }

    /**
     * Waits 4000 ms on the thread that made the Handler, then tries again only if no fetch has
     * succeeded and the network is still up. An empty static list starts a new fetch, and a filled
     * one is just shown. Any exception in that step is swallowed.
     */
    public void retryLoad(final Context context) {
        System.out.println("DD-okok");
        new Handler().postDelayed(new Runnable() {
            public void run() {

                if ((!dataLoaded) && (AppUtils.isNetworkAvailable(Splash.this))) {
                    try {
                        if (mainApps.size() == 0) {

                            (new AppListLoader(AppUtils.appListUrl, context)).execute(new String[0]);
                        } else {

                            showApps(context);
                        }

                    } catch (Exception e) {

                    }

                }
            }
        }, 4000);
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();

        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in startLoading.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back opens the Exit screen instead of closing this one.
        Intent i = new Intent(this, Exit.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array, as when the prompt is cancelled, shows no toast.
                if (grantResults.length > 0) {
                    // Indices follow the order in requestPermissions: camera, read storage, write
                    // storage.
                    boolean Camera = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean Storage_Permission_Read = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean Storage_Permission_Write = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    if (Camera && Storage_Permission_Read && Storage_Permission_Write) {
                        Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    public class NetworkReceiver extends BroadcastReceiver {
        /**
         * True only until the first broadcast this receiver gets, which sets loading.
         */
        boolean firstEvent = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Network Available ", "Flag No 11");
            if (firstEvent) {
                firstEvent = false;
                loading = true;
                Log.d("Network Available ", "Flag No 22");
            }


            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Either Wi-Fi or mobile must be reported available before the broader check in
            // AppUtils runs.
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                Log.d("Network Available ", "Flag No 1");
                if (AppUtils.isNetworkAvailable(Splash.this)) {
                    Log.d("Network Available ", "Flag No 2");
                    // The retry runs 4 s later, so resetting dataLoaded here makes that retry
                    // fetch again unless a load sets dataLoaded to true in the meantime. For
                    // example, a broadcast at 0 s with no completed fetch by 4 s starts a new
                    // AppListLoader.
                    retryLoad(context);
                    loading = false;
                    dataLoaded = false;


                }
            }
        }
    }

    /**
     * Fetches the app list off the main thread and fills the static lists and the grid on it.
     */
    class AppListLoader extends AsyncTask<String, String, JSONObject> {
        String url;
        Context context;
        JSONArray appsJson = new JSONArray();

        AppListLoader(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Both lists are emptied on the main thread before the fetch, so a failed or null
            // fetch leaves them empty.
            mainApps.clear();
            gridApps.clear();

        }

        @Override
        protected JSONObject doInBackground(String... args) {

            return fetchAppsJson(args);
        }

        protected JSONObject fetchAppsJson(String... args) {

            // The fetch uses the URL given to the constructor; the arguments passed to execute
            // play no part.
            return new JSONParser().getJSONFromUrl(url);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // onPostExecute runs on the main thread, so parsing here can touch the grid and the
            // static lists directly.
            parseApps(json);
        }

        protected void parseApps(JSONObject json) {

            // A null result leaves dataLoaded as it was, so a later retryLoad can fetch again; the
            // grid is still reset from the empty mainApps below.
            if (json != null) {
                dataLoaded = true;
                try {
                    // A missing "data" array or a missing key in any entry throws JSONException
                    // and ends the loop. Entries read before the failure stay in the lists and
                    // have already been saved.
                    appsJson = json.getJSONArray(dataKey);
                    for (int i = 0; i < appsJson.length(); i++) {
                        AppItem app = new AppItem();
                        JSONObject c;
                        c = appsJson.getJSONObject(i);
                        String name = c.getString(appNameKey);
                        String link = c.getString(appLinkKey);
                        String linkProfile = c.getString(accountLinkKey);
                        String iconLink = c.getString(appIconKey);
                        app.setName(name);
                        app.setLink(link);
                        app.setAccountLink(linkProfile);
                        app.setIconLink(iconLink);
                        // The first six entries fill the main list, the rest the back grid.
                        if (i < 6) {
                            // For example, with eight entries, indices 0 to 5 go here and 6 and 7
                            // go to gridApps. Each add reshuffles the whole list and saves it
                            // again, so the cache matches the list as it grows.
                            mainApps.add(app);
                            Collections.shuffle(mainApps);
                            saveAppList(context, mainApps, mainListKey);
                        } else if (i > 5)

                        {
                            // The i > 5 test above is true for every index that is not below 6, so
                            // no entry is skipped.
                            gridApps.add(app);
                            Collections.shuffle(gridApps);
                            saveAppList(context, gridApps, gridListKey);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();


                }
            }
            // Runs whether parsing succeeded or not, so the grid always ends up showing the
            // current mainApps.
            showApps(context);
        }

    }

}
