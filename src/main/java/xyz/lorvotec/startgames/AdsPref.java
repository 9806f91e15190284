/*
 * Stores one set of ad settings in the private "ads-setting" preferences file and reads them back
 * one field at a time. saveAds writes all nine values in one batch through the editor made in the
 * constructor. Each getter reads its own key, so a value is there only once saveAds has run for
 * this file on the device. Before that first save, the string getters return the empty string and
 * the interval getter returns 1.
 */
package xyz.lorvotec.startgames;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsPref {
    Context context;
    /**
     * Made once and reused for every save, and each saveAds call writes all nine keys, so every
     * earlier value is overwritten.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    public AdsPref(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences("ads-setting", Context.MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
    }

    public void saveAds(String status_admob_ads, String ads_type, String admob_app_id, String admob_interstitial_id, int admob_interstitial_interval, String admob_native_id, String admob_banner_id, String unity_game, String status_unity_ads) {
        this.editor.putString("status_admob_ads", status_admob_ads);
        this.editor.putString("ads_type", ads_type);
        this.editor.putString("admob_app_id", admob_app_id);
        this.editor.putString("admob_interstitial_id", admob_interstitial_id);
        // This is the only value stored as an int, so it must be read back with getInt; reading it
        // with getString would throw ClassCastException.
        this.editor.putInt("admob_interstitial_interval", admob_interstitial_interval);
        this.editor.putString("admob_native_id", admob_native_id);
        this.editor.putString("admob_banner_id", admob_banner_id);
        this.editor.putString("unity_game", unity_game);
        this.editor.putString("status_unity_ads", status_unity_ads);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getters called right after saveAds already see the new values.
        this.editor.apply();
    }

    public String getStatusAdmobAds() {
        return this.sharedPreferences.getString("status_admob_ads", "");
    }

    public String getAdsType() {
        return this.sharedPreferences.getString("ads_type", "");
    }

    public String getAdmobAppId() {
        return this.sharedPreferences.getString("admob_app_id", "");
    }

    public String getAdmobInterstitialId() {
        return this.sharedPreferences.getString("admob_interstitial_id", "");
    }

    /**
     * The default is 1 rather than 0, so an interval is still available before any settings have
     * been saved.
     */
    public int getAdmobInterstitialInterval() {
        return this.sharedPreferences.getInt("admob_interstitial_interval", 1);
    }

    public String getAdmobNativeId() {
        return this.sharedPreferences.getString("admob_native_id", "");
    }

    public String getAdmobBannerId() {
        return this.sharedPreferences.getString("admob_banner_id", "");
    }

    public String getUnityGameId() {
        return this.sharedPreferences.getString("unity_game", "");
    }

    public String getStatusUnityAds() {
        return this.sharedPreferences.getString("status_unity_ads", "");
    }
}
