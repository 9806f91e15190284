/*
 * Holds app-wide constants and shared, changeable settings. The six final strings are set once, in
 * the static initializer, from native getters called after the "mrrobot" library loads. So the
 * first use of any member of Constant loads the library, and if loading fails, class
 * initialization fails and later uses of the class throw. The non-final static fields start with
 * the defaults shown and can be changed by any code at runtime.
 */
package xyz.lorvotec.startgames;

public class Constant {
    public static final String ADMOB;
    public static final String AD_STATUS_ON;
    public static final String API_URL;
    public static final String CHANNEL;
    /**
     * MyClass.DarKnight reads this as the raw AES key, so its byte length must be one AES accepts.
     */
    public static final String KEY;
    public static final String SUB_API_URL;
    public static String dialog_message_main = "";
    public static String dialog_status_main = "off";
    public static boolean force_new_app = true;
    public static String login_dialog = "off";
    public static String status_app = "Global Play";
    public static String text_description = "";
    public static String title_new_app = "";
    public static String url_activate1 = "https://google.com/";
    public static String url_activate2 = "https://google.com/";
    public static String url_new_app = "";
    public static String user_agent_activate1 = "mr.robot";
    public static String user_agent_activate2 = "mr.robot";
    public static Float version_new_app = 1.0f;

    public static native String getAdStatus();

    public static native String getAdmob();

    public static native String getApi();

    public static native String getChannel();

    public static native String getKey();

    public static native String getSubApi();

    static {
        // The native library must be loaded before any native getter is called.
        System.loadLibrary("mrrobot");
        // Each getter is called only after loadLibrary has returned, because a native method
        // called before its library is loaded fails with UnsatisfiedLinkError.
        API_URL = getApi();
        SUB_API_URL = getSubApi();
        KEY = getKey();
        CHANNEL = getChannel();
        AD_STATUS_ON = getAdStatus();
        ADMOB = getAdmob();
    }
}
