/*
 * Builds the home screen: it loads a page into a WebView, starts AdMob and Unity Ads when the ad
 * preferences enable them, and posts a Base64-encoded "get_home" request whose Base64 JSON array
 * reply becomes the category items shown in a grid. Tapping an item dispatches on its type string
 * to open a channel or subcategory screen, an external link, a share sheet, an about or text
 * dialog, or a password prompt that unlocks one of those screens. Several of these navigations
 * also request an interstitial, gated by a counter kept for the activity's lifetime. The first
 * signing certificate's SHA-1 is compared with a constant, and the task is closed on a mismatch.
 * The back key first walks back through the WebView history and then needs a second press within
 * the exit window to leave.
 */
package xyz.lorvotec.startgames.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.lorvotec.startgames.API;
import xyz.lorvotec.startgames.AdsPref;
import xyz.lorvotec.startgames.Constant;
import xyz.lorvotec.startgames.R;
import xyz.lorvotec.startgames.SharedPref;
import xyz.lorvotec.startgames.Tools;
import xyz.lorvotec.startgames.adapters.CategoryAdapter;
import xyz.lorvotec.startgames.arrays.ArrayCategory;

public class MainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Filled by the home response and handed to the grid adapter as the same list, so a clicked
     * grid position indexes straight into it.
     */
    private ArrayList<ArrayCategory> mCategoryList = new ArrayList<>();
    private CategoryAdapter mCategoryAdapter;
    /**
     * Holds the item most recently built by the parsing loop in startService.
     */
    ArrayCategory list;
    /**
     * Counts interstitial opportunities for AdMob. It starts at 1 and is reset to 1 each time an
     * interstitial is shown.
     */
    int counter = 1;
    private long exitTime = 0;
    SharedPref sharedPref;
    AdsPref adsPref;
    /**
     * Used as the loop index while parsing the home response. Being static, it is shared by every
     * instance of this activity.
     */
    public static int i;
    private InterstitialAd adMobInterstitialAd;

    private AdView adView;
    private FrameLayout adContainerView;

    ProgressBar progressBar;
    /**
     * Compared with tiempoPrimerClick in onBackPressed, in milliseconds.
     */
    private static final int INTERVALO = 2000; //2 segundos para salir
    /**
     * Time of the last back press that did not exit. It starts at 0, so the first press always
     * shows the toast instead of exiting.
     */
    private long tiempoPrimerClick;


    //Variables UniyAds
    private String bannerAdPlacement = "Banner_Android";
    /**
     * Unity Ads placement that is preloaded in onCreate and shown on CATEGORY and SUB_CATEGORY
     * taps when ready.
     */
    private String interPlacement = "Interstitial_Android";
    /**
     * Passed to UnityAds.initialize; false asks for live ads rather than test ads.
     */
    private boolean testMode = false;

    BannerView bottomBanner;
    Boolean enableLoad = true; // si se desea que se vuelva cargar el add

    /**
     * Its callbacks are all empty, so banner load results cause no visible reaction here.
     */
    UnityBannerListener bannerListener = new UnityBannerListener();
    LinearLayout bannerAdLayout;

    /**
     * Hashes the bytes with SHA-1 and returns the digest as 40 uppercase hex characters. It throws
     * NoSuchAlgorithmException if no SHA1 provider exists.
     */
    private static String calcSHA1(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA1");
        md.update(data);
        return bytesToHex(md.digest());
    }

    /**
     * Each byte is masked with 0xFF to get 0..255, and its high and low nibbles index the table.
     * For example, byte -1 becomes 255, giving "FF", and byte 10 gives "0A". The output is twice
     * the input length and is empty for an empty array.
     */
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Hashes the first signing certificate of this package and logs the hex value. It then
     * compares the hex case-insensitively with Constant.CHANNEL. It returns false when there are
     * no signatures or any exception occurs, so a failed lookup counts the same as a mismatch.
     */
    public static boolean validateAppSignature(Context context){
        try {
            // Only signatures[0] is checked, so a package with several certificates is judged by
            // the first one alone.
            @SuppressLint("PackageManagerGetSignatures") Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES).signatures;
            if (signatures.length > 0) {
                final String signature = calcSHA1(signatures[0].toByteArray());
                Log.i("ValidateSigningCertificate", "Signature is " + signature +" ("+Constant.CHANNEL+")");
                // bytesToHex emits uppercase, and equalsIgnoreCase lets the constant match in
                // either case.
                return Constant.CHANNEL.equalsIgnoreCase(signature);
            }
        }catch (Exception e){
            //assumes an issue in checking signature., but we let the caller decide on what to do.
        }
        return false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both preference objects must exist before the ad setup, the failure dialog and the share
        // action read them.
        sharedPref = new SharedPref(this);
        adsPref = new AdsPref(this);

        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);

        //Progresbar
        progressBar = findViewById(R.id.load);


        //Activar señales
        activateChannel();

        //Ads Admob
        initAdNetwork();

        //iniciar servicio
        startService();

        //Array
        mCategoryList = new ArrayList<>();

        //Verifica firma
        if(!validateAppSignature(getApplicationContext())){
            // onCreate does not return here, so the Unity Ads setup below still runs. The home
            // request has also already been sent by this point.
            finishAffinity();
        }
        //Unity Ads

        if (adsPref.getStatusUnityAds().equals("on")) {
            // Runs only when the Unity status equals exactly "on". It uses the game id from the ad
            // preferences and passes testMode and enableLoad through.
            UnityAds.initialize(this, adsPref.getUnityGameId(), null, testMode, enableLoad);

            // A 320x50 banner for the Banner_Android placement. The bannerListener callbacks do
            // nothing.
            bottomBanner = new BannerView(this, bannerAdPlacement, new UnityBannerSize(320, 50));
            bottomBanner.setListener(bannerListener);

            bannerAdLayout = findViewById(R.id.banner_ad);
            // The banner is attached to the layout before load, so a filled ad appears in place
            // without further work.
            bannerAdLayout.addView(bottomBanner);
            bottomBanner.load();


            // Every callback is empty. Interstitial readiness is checked instead by polling
            // UnityAds.isReady on grid taps.
            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                }

                @Override
                public void onUnityAdsStart(String placementId) {
                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                }

            });

            // Preloads the interstitial so that isReady can return true by the time a category is
            // tapped.
            UnityAds.load(interPlacement);
        }

    }


    /**
     * Implements all four banner callbacks with empty bodies.
     */
    private class UnityBannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {

        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }


    /**
     * Serializes a fresh API object with Gson and adds method_name "get_home". It Base64-encodes
     * the JSON through API.toBase64 and posts it as the "data" form field to Constant.API_URL. A
     * successful parse ends in startGrid. A network error or a non-array reply shows a blocking
     * dialog, whose "Recargar" button calls this method again.
     */
    public void startService() {

        final AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams requestParams = new RequestParams();
        API api = new API();
        // The cast requires API to serialize to a JSON object; a primitive or array tree would
        // throw ClassCastException.
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(api);
        jsonObject.addProperty("method_name", "get_home");
        requestParams.put("data", API.toBase64(jsonObject.toString()));
        client.post(Constant.API_URL, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // The body is Base64 text. It is decoded to bytes, and those bytes are read as
                // UTF-8 JSON.
                String json = new String(responseBody);
                byte[] data = Base64.decode(json, Base64.DEFAULT);
                String text = new String(data, StandardCharsets.UTF_8);
                JSONArray mainJson = null;
                try {
                    mainJson = new JSONArray(text);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not a JSON array is routed to onFailure, so the user sees
                    // the same retry dialog as for a network error.
                    onFailure(statusCode, headers, responseBody, e);
                    return;
                }

                // Each entry needs all ten string keys. A missing key throws JSONException, and
                // only that entry is skipped while the rest still load.
                for (i = 0; i < mainJson.length(); i++) {
                    try {
                        JSONObject categoryJson = mainJson.getJSONObject(i);
                        String categoryImage = categoryJson.getString("category_image");
                        String categoryName = categoryJson.getString("category_name");
                        String categoryDescription = categoryJson.getString("category_description");
                        String categoryUrl = categoryJson.getString("category_url");
                        String categoryType = categoryJson.getString("category_type");
                        String userAgent = categoryJson.getString("user_agent");
                        String categoryPassword = categoryJson.getString("category_password");
                        String categoryStyle = categoryJson.getString("category_style");
                        String categoryDialogStatus = categoryJson.getString("dialog_status");
                        String categoryDialogMessage = categoryJson.getString("dialog_message");
                        //Fill The Category Item
                        list = new ArrayCategory(categoryImage, categoryName, categoryDescription, categoryUrl, categoryType, userAgent, categoryPassword, categoryStyle, categoryDialogStatus, categoryDialogMessage);


                        // Items are appended to the existing list; nothing clears it before
                        // parsing.
                        mCategoryList.add(list);

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                // Runs after the loop even if every entry was skipped, which leaves an empty grid.
                startGrid();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                // The message and the "Activar" link both come from SharedPref. Because the dialog
                // is not cancelable, the user must pick one of the two buttons.
                new MaterialAlertDialogBuilder(MainActivity.this, R.style.MaterialAlertDialog_rounded)
                        .setMessage(sharedPref.getDialogActivator())
                        .setPositiveButton("Recargar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                startService();

                            }
                        }).setNegativeButton("Activar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // If no installed app can view the activator URL, a toast is shown instead
                        // of a crash.
                        Intent iSettings = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(sharedPref.getUrlActivator()));
                        try {
                            startActivity(iSettings);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(MainActivity.this, "Activa las señales desde tu celular.", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                        .setCancelable(false)
                        .show();
            }

        });
    }

    /**
     * Binds the category list to the grid, hides the progress bar and shows the optional main
     * notice. It then installs the click handler, which compares each item's type with fixed,
     * case-sensitive strings. A null or unrecognised type does nothing on tap.
     */
    public void startGrid() {
        GridView gridview = findViewById(R.id.recycler_categorias);
        mCategoryAdapter = new CategoryAdapter(this, R.layout.item_category, mCategoryList);
        gridview.setAdapter(mCategoryAdapter);
        progressBar.setVisibility(View.GONE);
        dialog();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                final ArrayCategory clickItem = mCategoryList.get(position);

                if (clickItem.getCategoryType() != null && clickItem.getCategoryType().equals("CATEGORY")) {
                    // The Unity interstitial is shown only if already loaded. ChannelActivity is
                    // started either way, and showInterstitialAdNetwork may also show an AdMob
                    // interstitial depending on the counter.
                    if (UnityAds.isReady(interPlacement)) {
                        UnityAds.show(MainActivity.this, interPlacement);
                    }
                    // Name, URL, dialog status, dialog message and style are passed as string
                    // extras.
                    Intent mainIntent = new Intent(MainActivity.this, ChannelActivity.class);
                    mainIntent.putExtra("category", clickItem.getCategoryName());
                    mainIntent.putExtra("url_category", clickItem.getCategoryUrl());
                    mainIntent.putExtra("dialog_status", clickItem.getCategoryDialogStatus());
                    mainIntent.putExtra("dialog_message", clickItem.getCategoryDialogMessage());
                    mainIntent.putExtra("category_style", clickItem.getCategoryStyle());
                    startActivity(mainIntent);
                    showInterstitialAdNetwork();
                }

                else if (clickItem.getCategoryType() != null && clickItem.getCategoryType().equals("EXTERNAL_WEB")) {
                    // The URL is opened by whatever app handles ACTION_VIEW for it.
                    Uri uri = Uri.parse(clickItem.getCategoryUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if (clickItem.getCategoryType() != null && clickItem.getCategoryType().equals("SUB_CATEGORY")) {
                    if (UnityAds.isReady(interPlacement)) {
                        UnityAds.show(MainActivity.this, interPlacement);
                    }
                    // Same flow as CATEGORY but opens ActivityCategory and passes no style extra.
                    final Intent myIntent = new Intent(MainActivity.this, ActivityCategory.class);
                    myIntent.putExtra("category", clickItem.getCategoryName());
                    myIntent.putExtra("url_category", clickItem.getCategoryUrl());
                    myIntent.putExtra("dialog_status", clickItem.getCategoryDialogStatus());
                    myIntent.putExtra("dialog_message", clickItem.getCategoryDialogMessage());
                    startActivity(myIntent);
                    showInterstitialAdNetwork();
                } else if (clickItem.getCategoryType() != null && clickItem.getCategoryType().equals("SHARE")) {
                    // Shares the text stored in SharedPref as plain text through the system share
                    // sheet.
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    String shareText = sharedPref.getShare();
                    i.putExtra(Intent.EXTRA_TEXT, shareText);
                    i.setType("text/plain");
                    startActivity(i);
                } else if (clickItem.getCategoryType() != null && clickItem.getCategoryType().equals("ABOUT")) {
                    aboutDialog();

                } else if (clickItem.getCategoryType() != null && clickItem.getCategoryType().equals("POLITIC")) {
                    // Shows the item's dialog_message with a button that only closes the dialog.
                    AlertDialog.Builder mDialog = new AlertDialog.Builder(MainActivity.this);

                    mDialog.setMessage(clickItem.getCategoryDialogMessage());
                    mDialog.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    mDialog.show();
                } else if (clickItem.getCategoryType() != null && clickItem.getCategoryType().equals("CATEGORY_PASS")) {
                    AlertDialog.Builder mDialog = new AlertDialog.Builder(MainActivity.this);

                    LayoutInflater inflater = getLayoutInflater();
                    // Inflated with a null parent because the dialog supplies the container
                    // through setView.
                    View dialogLayout = inflater.inflate(R.layout.custom_dialog_password, null);

                    final EditText codeview = dialogLayout.findViewById(R.id.codeview);

                    mDialog.setView(dialogLayout);
                    final AlertDialog dialog = mDialog.create();
                    dialog.show();
                    // The full field text is checked after every change. An exact match opens the
                    // screen, closes the dialog and hides the keyboard. Text of the password's
                    // length that does not match shows a toast. For example, with password "1234",
                    // typing "1235" gives the toast at the fourth character, and replacing the 5
                    // with 4 opens the screen. Longer text shows nothing.
                    codeview.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.toString().equals(clickItem.getCategoryPassword())) {
                                final Intent mainIntent = new Intent(MainActivity.this, ChannelActivity.class);
                                mainIntent.putExtra("category", clickItem.getCategoryName());
                                mainIntent.putExtra("url_category", clickItem.getCategoryUrl());
                                mainIntent.putExtra("dialog_status", clickItem.getCategoryDialogStatus());
                                mainIntent.putExtra("dialog_message", clickItem.getCategoryDialogMessage());
                                mainIntent.putExtra("category_style", clickItem.getCategoryStyle());
                                startActivity(mainIntent);
                                showInterstitialAdNetwork();
                                dialog.cancel();
                                // Hides the soft keyboard that was opened for the code field,
                                // since the dialog has been cancelled.
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(codeview.getWindowToken(), 0);
                            } else if (s.length() == clickItem.getCategoryPassword().length()) {
                                Toast.makeText(getApplicationContext(), R.string.nnewcodigo, Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else if (clickItem.getCategoryType() != null && clickItem.getCategoryType().equals("SUB_CATEGORY_PASS")) {
                    AlertDialog.Builder mDialog = new AlertDialog.Builder(MainActivity.this);

                    LayoutInflater inflater = getLayoutInflater();
                    View dialogLayout = inflater.inflate(R.layout.custom_dialog_password, null);

                    final EditText codeview = dialogLayout.findViewById(R.id.codeview);

                    mDialog.setView(dialogLayout);
                    final AlertDialog dialog = mDialog.create();
                    dialog.show();
                    // Same matching rules as the CATEGORY_PASS watcher. A match opens
                    // ActivityCategory without a style extra.
                    codeview.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.toString().equals(clickItem.getCategoryPassword())) {
                                final Intent mainIntent = new Intent(MainActivity.this, ActivityCategory.class);
                                mainIntent.putExtra("category", clickItem.getCategoryName());
                                mainIntent.putExtra("url_category", clickItem.getCategoryUrl());
                                mainIntent.putExtra("dialog_status", clickItem.getCategoryDialogStatus());
                                mainIntent.putExtra("dialog_message", clickItem.getCategoryDialogMessage());
                                startActivity(mainIntent);
                                showInterstitialAdNetwork();
                                dialog.cancel();
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(codeview.getWindowToken(), 0);
                            } else if (s.length() == clickItem.getCategoryPassword().length()) {
                                Toast.makeText(getApplicationContext(), R.string.nnewcodigo, Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }


            }
        });

    }

    /**
     * Acts only when the AdMob status equals AD_STATUS_ON and the ads type is ADMOB. It
     * initializes the SDK with the app id, then sets up the banner and preloads the interstitial.
     */
    public void initAdNetwork() {
        if (adsPref.getStatusAdmobAds().equals(Constant.AD_STATUS_ON)) {
            if (adsPref.getAdsType().equals(Constant.ADMOB)) {
                MobileAds.initialize(this, adsPref.getAdmobAppId());
                loadAdMobBannerAd();
                loadAdNetwork();
            }
        }
    }

    /**
     * Repeats the status and type checks and skips everything when the interstitial id is "0". It
     * then creates and loads the interstitial.
     */
    private void loadAdNetwork() {
        if (adsPref.getStatusAdmobAds().equals(Constant.AD_STATUS_ON)) {
            if (adsPref.getAdsType().equals(Constant.ADMOB)) {
                if (!adsPref.getAdmobInterstitialId().equals("0")) {
                    MobileAds.initialize(this, adsPref.getAdmobAppId());
                    adMobInterstitialAd = new InterstitialAd(this);
                    adMobInterstitialAd.setAdUnitId(adsPref.getAdmobInterstitialId());
                    adMobInterstitialAd.loadAd(Tools.getAdRequest(this));
                    // The ad is reloaded on close, so the next call to show has a fresh ad ready.
                    adMobInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            adMobInterstitialAd.loadAd(Tools.getAdRequest(MainActivity.this));

                        }
                    });
                }
            }
        }
    }

    /**
     * An interstitial shows only when loaded, and only on every Nth loaded opportunity, where N is
     * the configured interval. For example, with an interval of 3 the counter goes 1 to 2, then 2
     * to 3, and the third call shows the ad and resets to 1. An interval of 1 shows every time.
     * Because the counter starts at 1 and only rises, an interval below 1 never shows. Calls made
     * while no ad is loaded leave the counter unchanged.
     */
    private void showInterstitialAdNetwork() {
        if (adsPref.getStatusAdmobAds().equals(Constant.AD_STATUS_ON)) {
            if (adsPref.getAdsType().equals(Constant.ADMOB)) {
                if (!adsPref.getAdmobInterstitialId().equals("0")) {
                    if (adMobInterstitialAd != null && adMobInterstitialAd.isLoaded()) {
                        if (counter == adsPref.getAdmobInterstitialInterval()) {
                            adMobInterstitialAd.show();
                            counter = 1;
                        } else {
                            counter++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Skipped when the banner id is "0". Otherwise the work is posted to the container so it runs
     * on the UI thread after the current message.
     */
    public void loadAdMobBannerAd() {
        if (!adsPref.getAdmobBannerId().equals("0")){
            adContainerView = findViewById(R.id.admob_banner_view_container);
            adContainerView.post(() -> {
                adView = new AdView(this);
                adView.setAdUnitId(adsPref.getAdmobBannerId());
                // Clearing the container first means a repeated call replaces the banner instead
                // of stacking a second one.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);
                // Uses a plain AdRequest rather than Tools.getAdRequest. The listener shows the
                // container when an ad loads and hides it when loading fails.
                adView.setAdSize(AdSize.SMART_BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adContainerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adContainerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
            });
        }
    }

    /**
     * Loads Constant.url_activate1 with JavaScript and DOM storage enabled and a custom user
     * agent. Setting any WebViewClient makes links open inside the WebView instead of an external
     * browser, and its two callbacks here are empty.
     */
    private void activateChannel() {
        WebView myWebView = findViewById(R.id.WebView);
        myWebView.setWebViewClient(new CustomWebViewClient());
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setUserAgentString(Constant.user_agent_activate1);
        myWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        myWebView.loadUrl(Constant.url_activate1);
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, final String url) {
        }

        @Override
        public void onPageStarted(WebView web, final String url, Bitmap favicon) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back in the WebView's history. Only when there is no history
        // does it fall to onBackPressed's double-press exit. The key is consumed by returning
        // true, and other keys go to the default handling.
        WebView myWebView = findViewById(R.id.WebView);
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (myWebView.canGoBack()) {
                        myWebView.goBack();
                    } else {
                        onBackPressed();
                    }
                    return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads two static fields of Constant. The notice is shown only when the status is non-null
     * and exactly "on", and it is not cancelable, so only the button closes it.
     */
    private void dialog() {
        if (Constant.dialog_status_main != null && Constant.dialog_status_main.equals("on")) {
            new MaterialAlertDialogBuilder(MainActivity.this, R.style.MaterialAlertDialog_rounded)
                    .setMessage(Constant.dialog_message_main)
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button

                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Shows the about layout in a dialog that only the OK button can close.
     */
    private void aboutDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_dialog_about, null);
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(view);
        alert.setCancelable(false);
        alert.setPositiveButton(R.string.option_ok, (dialog, which) -> dialog.dismiss());
        alert.show();
    }


    @Override
    public void onBackPressed() {
        // Exits only if this press falls within INTERVALO of the previous non-exiting press. For
        // example, a press at time 10000 shows the toast and stores 10000. A second press at 11500
        // exits because 12000 is greater than 11500, while one at 12500 shows the toast again and
        // stores 12500.
        if (tiempoPrimerClick + INTERVALO > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();

        }
        // Reached only when the press did not exit, so it starts a new two-second window.
        tiempoPrimerClick = System.currentTimeMillis();
    }


}
