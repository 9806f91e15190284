/*
 * Splash screen that checks the app's signing certificate and fetches remote configuration before
 * routing the user. onCreate first compares the certificate's SHA-1 with Constant.CHANNEL, then on
 * a rooted device sends a GET request, then posts a Base64-wrapped request to Constant.API_URL.
 * The reply is decoded into a JSON array whose fields are copied into static Constant fields,
 * AdsPref and SharedPref. Only after every element is stored does startApp wait three seconds and
 * pick an update dialog, the login screen, the main screen or an error toast from those stored
 * values.
 */
package xyz.lorvotec.startgames.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.lorvotec.startgames.API;
import xyz.lorvotec.startgames.AdsPref;
import xyz.lorvotec.startgames.BuildConfig;
import xyz.lorvotec.startgames.Constant;
import xyz.lorvotec.startgames.R;
import xyz.lorvotec.startgames.RootUtil;
import xyz.lorvotec.startgames.SharedPref;

public class ActivitySplash extends AppCompatActivity {

    /**
     * Public static loop index used by the response loop in startApi, so it is shared by every
     * instance and keeps its last value (the array length) after the loop ends.
     */
    public static int i;
    SharedPref sharedPref;
    AdsPref adsPref;

    /**
     * Returns the digest as 40 upper-case hex characters, since SHA-1 yields 20 bytes and
     * bytesToHex writes two characters per byte.
     */
    private static String calcSHA1(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest sha = MessageDigest.getInstance("SHA1");
        sha.update(data);
        return bytesToHex(sha.digest());
    }

    /**
     * Encodes each byte as two upper-case hex digits, high nibble first, so the result is always
     * twice the input length and empty for an empty array.
     */
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking drops Java's sign extension, so byte -96 becomes 160 rather than a negative
            // index; 160 >>> 4 is 10 ('A') and 160 & 0x0F is 0 ('0'), giving "A0".
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Hashes only the first signing certificate and compares it with Constant.CHANNEL; any
     * failure, including a lookup or digest exception, leaves the result false.
     */
    public static boolean validateAppSignature(Context context) {
        boolean valid = false;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            Signature[] signatures = info.signatures;
            // An empty signature array skips the comparison and the method returns false.
            if (signatures.length > 0) {
                byte[] cert = signatures[0].toByteArray();
                String sha1 = calcSHA1(cert);

                Log.i("ValidateSigningCertificate", "Signature is " + sha1 + " (" + Constant.CHANNEL + ")");
                // A case-insensitive match lets Constant.CHANNEL be stored in lower-case hex,
                // because calcSHA1 always produces upper case.
                valid = Constant.CHANNEL.equalsIgnoreCase(sha1);
            }
        } catch (Exception e) {
        }

        return valid;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        adsPref = new AdsPref(this);
        sharedPref = new SharedPref(this);

        // The signature check runs before the root check and the configuration request.
        if (!validateAppSignature(this.getApplicationContext())) {
            finishAffinity();
        }
        if (RootUtil.isDeviceRooted()) {
            // The root check only decides whether the extra GET request is sent; startApi below
            // runs on rooted and unrooted devices alike.
            userMulti();
        }
        startApi();

    }

    /**
     * Sends one GET to Constant.SUB_API_URL with a Dalvik-style user agent and ignores the result,
     * because every callback is empty.
     */
    private void userMulti() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent(getUserAgent());
        client.get(Constant.SUB_API_URL, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
            }
        });
    }

    /**
     * Wraps the API object's JSON, plus method_name, in Base64 under the "data" form field, and on
     * a parseable reply stores the configuration and calls startApp.
     */
    private void startApi() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();

        //Calling the API
        final Gson gson = new Gson();
        // Gson serialises the API instance's fields to a tree so method_name can be added before
        // the whole object is Base64-encoded.
        JsonObject jsonObject = gson.toJsonTree(new API()).getAsJsonObject();
        jsonObject.addProperty("method_name", "get_globalplay");
        requestParams.put("data", API.toBase64(jsonObject.toString()));
        client.post(Constant.API_URL, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is expected to be Base64 text that decodes to a UTF-8 JSON array; the
                // JSONArray parse right after is what rejects a body that does not follow that
                // format.
                byte[] valueDecoded = Base64.decode(new String(responseBody), Base64.DEFAULT);
                String jsonStr = new String(valueDecoded, StandardCharsets.UTF_8);

                JSONArray array = null;
                try {
                    array = new JSONArray(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Calling onFailure directly reuses its toast, and the return keeps startApp
                    // from running with unparsed data.
                    onFailure(statusCode, headers, responseBody, e);
                    return;
                }
                // Each element overwrites the same Constant fields and preference entries, so with
                // several elements the last one wins; one element missing any key stops the loop
                // at the error.
                for (i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);

                        Constant.status_app = object.getString("status_app");
                        String password_app = object.getString("password_app");
                        String url_password = object.getString("url_password");
                        String dialog_activator = object.getString("dialog_activator");
                        String url_activator = object.getString("url_activator");
                        String url_auth = object.getString("url_auth");
                        String license_sha = object.getString("license_sha");
                        String url_meta_act = object.getString("url_meta_act");
                        String user_agent_meta_act = object.getString("user_agent_meta_act");
                        String header_meta = object.getString("header_meta");
                        String content_parser_m3u8 = object.getString("content_parser_m3u8");
                        Constant.url_new_app = object.getString("url_new_app");
                        // getDouble is narrowed to float so it can be compared with
                        // Float.parseFloat(BuildConfig.VERSION_NAME) in startApp.
                        Constant.version_new_app = (float)object.getDouble("version_new_app");
                        Constant.force_new_app = object.getBoolean("force_new_app");
                        Constant.title_new_app = object.getString("title_new_app");
                        Constant.text_description = object.getString("text_description");
                        String status_admob_ads = object.getString("status_admob_ads");
                        String ads_type = object.getString("ads_type");
                        String admob_app_id = object.getString("admob_app_id");
                        String admob_interstitial_id = object.getString("admob_interstitial_id");
                        int admob_interstitial_interval = object.getInt("admob_interstitial_interval");
                        String admob_native_id = object.getString("admob_native_id");
                        String admob_banner_id = object.getString("admob_banner_id");
                        String status_unity_ads = object.getString("status_unity_ads");
                        String unity_game_id = object.getString("unity_game_id");
                        Constant.dialog_status_main = object.getString("dialog_status_main");
                        Constant.dialog_message_main = object.getString("dialog_message_main");

                        Constant.login_dialog = object.getString("dialog_login");
                        Constant.url_activate1 = object.getString("url_activate1");
                        Constant.user_agent_activate1 = object.getString("user_agent_activate1");
                        Constant.url_activate2 = object.getString("url_activate2");
                        Constant.user_agent_activate2 = object.getString("user_agent_activate2");
                        String header_api_one = object.getString("header_api_one");
                        String header_api_two = object.getString("header_api_two");
                        String header_api_three = object.getString("header_api_three");
                        String header_api_four = object.getString("header_api_four");
                        String payway_token = object.getString("payway_token");
                        String api_url = object.getString("api_url");
                        String channel_url = object.getString("channel_url");
                        String app_share = object.getString("app_share");

                        // Ad settings go to AdsPref and the remaining strings to SharedPref; each
                        // save takes its arguments in a fixed positional order, so reordering them
                        // here swaps the stored values.
                        adsPref.saveAds(status_admob_ads, ads_type, admob_app_id, admob_interstitial_id, admob_interstitial_interval, admob_native_id, admob_banner_id, unity_game_id, status_unity_ads);
                        sharedPref.saveCredentials(url_auth, license_sha, user_agent_meta_act, header_meta, content_parser_m3u8, header_api_one, header_api_two, header_api_three, header_api_four, url_meta_act, dialog_activator, url_activator, payway_token, api_url, channel_url, app_share, password_app, url_password);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(statusCode, headers, responseBody, e);
                        return;
                    }
                }
                // Reached only after every element has been read and saved; an empty array saves
                // nothing and still calls startApp.
                startApp();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // Shown both for network failures and for the parse errors passed in from
                // onSuccess; the splash stays open either way.
                Toast.makeText(ActivitySplash.this, "Error comprueba tu conexion a internet", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a Dalvik-style string such as "Dalvik/2.1.0 (Linux; U; Android 13; Model
     * Build/ABC123)" from VM and build properties.
     */
    private String getUserAgent() {
        StringBuilder ua = new StringBuilder(64);
        ua.append("Dalvik/");
        ua.append(System.getProperty("java.vm.version")); // such as 1.1.0
        ua.append(" (Linux; U; Android ");

        String version = Build.VERSION.RELEASE; // "1.0" or "3.4b5"
        // An empty release string is replaced by "1.0" so the version slot is never blank.
        ua.append(version.length() > 0 ? version : "1.0");

        // add the model for the release build
        if ("REL".equals(Build.VERSION.CODENAME)) {
            // The model is added only on release builds, where Build.VERSION.CODENAME is "REL".
            String model = Build.MODEL;
            if (model.length() > 0) {
                ua.append("; ");
                ua.append(model);
            }
        }
        // An empty build id drops the whole " Build/" part rather than leaving a dangling label.
        String id = Build.ID; // "MASTER" or "M4-rc20"
        if (id.length() > 0) {
            ua.append(" Build/");
            ua.append(id);
        }
        ua.append(")");
        return ua.toString();
    }

    /**
     * Waits 3000 ms and then chooses the next screen from the values stored by startApi, so it
     * must not run before that response has been handled.
     */
    private void startApp() {
        // The no-argument Handler posts to the looper of the calling thread, so the Runnable,
        // which shows dialogs and starts activities, runs on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // A forced update is shown only when the server version is above this build's; the
                // dialog cannot be cancelled, so the splash stays open until the update link is
                // followed.
                if (Constant.force_new_app && Constant.version_new_app > Float.parseFloat(BuildConfig.VERSION_NAME)) {
                    new MaterialAlertDialogBuilder(ActivitySplash.this, R.style.MaterialAlertDialog_rounded)
                            .setTitle(Constant.title_new_app)
                            .setMessage(Constant.text_description)
                            .setPositiveButton("Actualizar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.url_new_app));
                                    startActivity(intent);
                                }
                            })
                            .setCancelable(false).show();

                } else if (Constant.status_app.equals("PASSWORD_APP") && Constant.version_new_app == Float.parseFloat(BuildConfig.VERSION_NAME)) {
                    // These branches require an exact float match: server version 2.0 with
                    // VERSION_NAME "2.0" continues, while 1.9 against "2.0" falls through to the
                    // toast.
                    Intent intent = new Intent().setClass(ActivitySplash.this, ActivityLogin.class);
                    startActivity(intent);
                    finish();

                } else if (Constant.status_app.equals("DIRECT_APP") && Constant.version_new_app == Float.parseFloat(BuildConfig.VERSION_NAME)) {
                    // DIRECT_APP skips the login screen, and finish removes the splash from the
                    // back stack.
                    Intent intent = new Intent().setClass(ActivitySplash.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    // Reached for an unknown status_app, for a version mismatch without a forced
                    // update, or for a newer version when force_new_app is false; the splash then
                    // stays on screen.
                    Toast.makeText(ActivitySplash.this, "Error comprueba tu conexion a internet", Toast.LENGTH_LONG).show();
                }
            }
        }, 3000);
    }
}
