/*
 * Tests the home screen against the stub backend. It covers the category grid loading with the
 * optional notice, a failed load offering retry and activation, and each category type leading to
 * its screen, browser, share sheet or dialog. It also covers the WebView loading the activation
 * page, and ads loading with an interstitial on every second channel open. Helpers start the home
 * and wait for the grid adapter, tap a category by name and return the intent it started, and type
 * into the code dialog.
 */
package xyz.lorvotec.startgames.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xyz.lorvotec.startgames.AdsPref;
import xyz.lorvotec.startgames.Backend;
import xyz.lorvotec.startgames.Constant;
import xyz.lorvotec.startgames.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Constant fields are static and shared across tests, so the notice is reset to off and
        // only the test that needs it turns it on.
        Constant.dialog_status_main = "off";
    }

    private MainActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.recycler_categorias);
        // A non-null grid adapter is taken as the sign that the home answer has been shown.
        Backend.waitFor(() -> grid.getAdapter() != null);
        return main;
    }

    private Intent tap(MainActivity main, String name) {
        GridView grid = main.findViewById(R.id.recycler_categorias);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((xyz.lorvotec.startgames.arrays.ArrayCategory) grid.getAdapter().getItem(i)).getCategoryName().equals(name)) {
                grid.performItemClick(null, i, i);
                // Idling lets anything the click posted run before the started intent is read.
                shadowOf(Looper.getMainLooper()).idle();
                // Returns null when the tap opened a dialog instead of an activity.
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // Fails with the category name when no grid item matches it.
        throw new AssertionError(name);
    }

    private static void type(String code) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.codeview)).append(code);
    }

    @Test
    public void homeFillsTheGridAndShowsTheNotice() {
        Constant.dialog_status_main = "on";
        Constant.dialog_message_main = "Aviso";
        MainActivity main = startHome();

        assertEquals("Start Games", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        GridView grid = main.findViewById(R.id.recycler_categorias);
        // 8 is the number of categories in the sample get_home answer.
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.load).getVisibility());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Aviso", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void failedHomeLoadOffersReloadAndActivation() throws Exception {
        // Without get_home the load fails, and the home shows an error dialog with retry and
        // activation buttons.
        Backend.remove("get_home");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();

        // With activity checking on, starting an intent that nothing resolves throws as it would
        // on a device. The activation button then ends in the toast checked below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Activa las señales desde tu celular.", ShadowToast.getTextOfLatestToast());

        // The answer is restored before Retry so that the reload succeeds and fills all 8 cells.
        Backend.restore("get_home");
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GridView grid = main.findViewById(R.id.recycler_categorias);
        Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8);

        // With a malformed answer, a new home must show a dialog other than the earlier failure
        // dialog.
        Backend.edit("get_home", "[", "{");
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != failed);
    }

    @Test
    public void eachCategoryTypeLeadsWhereItShould() {
        MainActivity main = startHome();

        // Deportes is a channel category. Its extras come straight from the sample answer.
        Intent channels = tap(main, "Deportes");
        assertEquals(ChannelActivity.class.getName(), channels.getComponent().getClassName());
        assertEquals("Deportes", channels.getStringExtra("category"));
        assertTrue(channels.getStringExtra("url_category").endsWith("/channels/deportes"));
        assertEquals("on", channels.getStringExtra("dialog_status"));
        assertEquals("Canales de deportes.", channels.getStringExtra("dialog_message"));
        assertEquals("list", channels.getStringExtra("category_style"));

        // Web opens a URL, Peliculas opens the sub-category screen, and Compartir opens a share
        // sheet with the app's text.
        assertTrue(tap(main, "Web").getDataString().endsWith("/web"));
        Intent sub = tap(main, "Peliculas");
        assertEquals(ActivityCategory.class.getName(), sub.getComponent().getClassName());
        assertTrue(sub.getStringExtra("url_category").endsWith("/categories/peliculas"));
        Intent share = tap(main, "Compartir");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Mr Robot", share.getStringExtra(Intent.EXTRA_TEXT));

        // Acerca de and Privacidad each show a dialog without a code field and start no activity.
        assertNull(tap(main, "Acerca de"));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.codeview) == null
                && ShadowDialog.getLatestDialog().isShowing());
        assertNull(tap(main, "Privacidad"));
        assertEquals("Política de privacidad.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // VIP categories ask for a code. 12345 followed by 0 is rejected with the wrong-code toast
        // and starts nothing; 123456 opens the channel screen, and 654321 on Peliculas VIP opens
        // the sub-category screen.
        assertNull(tap(main, "Deportes VIP"));
        type("12345");
        type("0");
        assertEquals(main.getString(R.string.nnewcodigo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(tap(main, "Deportes VIP"));
        type("12345");
        type("6");
        assertEquals(ChannelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(tap(main, "Peliculas VIP"));
        type("65432");
        type("1");
        assertEquals(ActivityCategory.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webViewLoadsTheActivationPageAndBackGoesBackInIt() {
        // Set before startHome so the home reads these values when it sets up the WebView.
        Constant.url_activate1 = "http://127.0.0.1/activar";
        Constant.user_agent_activate1 = "agente";
        MainActivity main = startHome();
        WebView webView = main.findViewById(R.id.WebView);
        assertEquals("http://127.0.0.1/activar", shadowOf(webView).getLastLoadedUrl());
        assertEquals("agente", webView.getSettings().getUserAgentString());

        // When the WebView has history, Back is consumed by it as a single goBack instead of
        // closing the screen.
        shadowOf(webView).setCanGoBack(true);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void adsLoadAndTheInterstitialShowsEverySecondChannelOpen() {
        // Saved before the home starts: AdMob on, with an interstitial interval of 2, then native,
        // banner and Unity ids.
        new AdsPref(RuntimeEnvironment.getApplication()).saveAds(Constant.AD_STATUS_ON, Constant.ADMOB, "app",
                "interstitial", 2, "native", "banner", "game", "on");
        MainActivity main = startHome();

        FrameLayout adMob = main.findViewById(R.id.admob_banner_view_container);
        Backend.waitFor(() -> adMob.getVisibility() == View.VISIBLE);
        assertTrue(adMob.getChildAt(0) instanceof AdView);
        assertTrue(((LinearLayout) main.findViewById(R.id.banner_ad)).getChildAt(0) instanceof BannerView);
        // The Unity interstitial is already loaded once the home is up.
        assertTrue(UnityAds.isReady("Interstitial_Android"));

        // With an interval of 2, the first channel open shows nothing. The second shows the
        // interstitial, after which the Unity ad is no longer ready.
        tap(main, "Deportes");
        assertNull(ShadowDialog.getLatestDialog());
        tap(main, "Deportes");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UnityAds.isReady("Interstitial_Android"));
    }
}
