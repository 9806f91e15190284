/*
 * Stores a bundle of eighteen strings in the private "setting" preferences file and returns each
 * one through its own getter. saveCredentials writes every key in one batch with the editor made
 * in the constructor, then applies it. The getters read straight from the same preferences, so
 * values show up only after a save. Until then most getters return the empty string, but getShare,
 * getPasswordApp and getUrlPassword return their own non-empty defaults.
 */
package xyz.lorvotec.startgames;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
    }

    /**
     * All eighteen parameters are Strings, so if two arguments are swapped the code still compiles
     * and quietly stores each value under the other's key.
     */
    public void saveCredentials(String url_auth, String license_sha, String user_agent_meta_act, String header_meta, String content_parser_m3u8, String header_api_one, String header_api_two, String header_api_three, String header_api_four, String url_meta_act, String dialog_activator, String url_activator, String payway_token, String api_url, String channel_url, String app_share, String password_app, String url_password) {
        this.editor.putString("url_auth", url_auth);
        this.editor.putString("license_sha", license_sha);
        this.editor.putString("user_agent_meta_act", user_agent_meta_act);
        this.editor.putString("header_meta", header_meta);
        this.editor.putString("content_parser_m3u8", content_parser_m3u8);
        this.editor.putString("header_api_one", header_api_one);
        this.editor.putString("header_api_two", header_api_two);
        this.editor.putString("header_api_three", header_api_three);
        this.editor.putString("header_api_four", header_api_four);
        this.editor.putString("url_meta_act", url_meta_act);
        this.editor.putString("dialog_activator", dialog_activator);
        this.editor.putString("url_activator", url_activator);
        this.editor.putString("payway_token", payway_token);
        this.editor.putString("api_url", api_url);
        this.editor.putString("channel_url", channel_url);
        this.editor.putString("app_share", app_share);
        this.editor.putString("password_app", password_app);
        this.editor.putString("url_password", url_password);
        // One apply commits the whole batch, and the in-memory values are updated before the disk
        // write finishes.
        this.editor.apply();
    }

    public String getUrlAuth() {
        return this.sharedPreferences.getString("url_auth", "");
    }

    public String getLicenseSha() {
        return this.sharedPreferences.getString("license_sha", "");
    }

    public String getUserAgentMetaAct() {
        return this.sharedPreferences.getString("user_agent_meta_act", "");
    }

    public String getHeaderMeta() {
        return this.sharedPreferences.getString("header_meta", "");
    }

    public String getContentParserM3u8() {
        return this.sharedPreferences.getString("content_parser_m3u8", "");
    }

    public String getHeaderApiOne() {
        return this.sharedPreferences.getString("header_api_one", "");
    }

    public String getHeaderApiTwo() {
        return this.sharedPreferences.getString("header_api_two", "");
    }

    public String getHeaderApiThree() {
        return this.sharedPreferences.getString("header_api_three", "");
    }

    public String getHeaderApiFour() {
        return this.sharedPreferences.getString("header_api_four", "");
    }

    /**
     * This getter reads the key "url_meta_act", whose word order differs from the method name, so
     * a key rename must keep the two in step.
     */
    public String getUrlActMeta() {
        return this.sharedPreferences.getString("url_meta_act", "");
    }

    public String getDialogActivator() {
        return this.sharedPreferences.getString("dialog_activator", "");
    }

    public String getUrlActivator() {
        return this.sharedPreferences.getString("url_activator", "");
    }

    public String getPaywayToken() {
        return this.sharedPreferences.getString("payway_token", "");
    }

    public String getApiUrl() {
        return this.sharedPreferences.getString("api_url", "");
    }

    /**
     * This getter reads "channel_url", the key written from the channel_url parameter.
     */
    public String getUrlChannel() {
        return this.sharedPreferences.getString("channel_url", "");
    }

    /**
     * The default "Mr Robot" is returned only when the key is missing; a saved empty string comes
     * back as empty.
     */
    public String getShare() {
        return this.sharedPreferences.getString("app_share", "Mr Robot");
    }

    /**
     * As with getShare, this default applies only while the key has never been saved.
     */
    public String getPasswordApp() {
        return this.sharedPreferences.getString("password_app", "Global Play");
    }

    /**
     * The fallback URL is used only when no value has been stored under "url_password".
     */
    public String getUrlPassword() {
        return this.sharedPreferences.getString("url_password", "https://google.com/");
    }
}
