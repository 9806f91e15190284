/*
 * Tests the splash screen against the stub backend. The config answer must end up in AdsPref,
 * SharedPref and Constant. The app status and version must pick the next screen or an update
 * dialog. A missing or malformed answer must show the connection toast without moving on. Each
 * test starts from a fresh copy of the sample answers, which it then edits in place.
 */
package xyz.lorvotec.startgames.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import xyz.lorvotec.startgames.AdsPref;
import xyz.lorvotec.startgames.Backend;
import xyz.lorvotec.startgames.Constant;
import xyz.lorvotec.startgames.SharedPref;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Waits until the splash has reacted in any of three ways: starting an activity, showing a
     * dialog, or showing a toast.
     */
    private ActivitySplash startAndRoute() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Backend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null);
        return splash;
    }

    @Test
    public void configLandsInPrefsAndConstantsAndRootedDeviceIsReported() {
        // With "test-keys" build tags, RootUtil reports the device as rooted.
        ShadowBuild.setTags("test-keys");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is captured so the test can match the request lines logged while the
        // splash runs.
        System.setOut(new PrintStream(log, true));
        ActivitySplash splash;
        try {
            splash = startAndRoute();
        } finally {
            System.setOut(out);
        }

        assertTrue("the signature check refuses", splash.isFinishing());
        AdsPref adsPref = new AdsPref(splash);
        assertEquals("on", adsPref.getStatusAdmobAds());
        assertEquals(2, adsPref.getAdmobInterstitialInterval());
        assertEquals("game-id", adsPref.getUnityGameId());
        SharedPref sharedPref = new SharedPref(splash);
        assertEquals("clave2024", sharedPref.getPasswordApp());
        assertTrue(sharedPref.getUrlActivator().endsWith("/activator"));
        assertEquals("DIRECT_APP", Constant.status_app);
        assertEquals("activate-agent-1", Constant.user_agent_activate1);
        assertEquals("Bienvenido a la app.", Constant.dialog_message_main);
        // The user request must go out with a Dalvik user agent.
        assertTrue(log.toString(), log.toString().matches("(?s).*GET /sub/user sub/user Dalvik/.*"));
        assertTrue(log.toString().contains("POST /api.php get_globalplay"));
    }

    @Test
    public void routesByStatusAndVersion() throws Exception {
        Intent next = shadowOf(startAndRoute()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Changing the status in the sample answer makes the next splash route to the login
        // screen.
        Backend.edit("get_globalplay", "DIRECT_APP", "PASSWORD_APP");
        next = shadowOf(startAndRoute()).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());

        // A higher version number in the answer makes the splash show an update dialog instead of
        // routing. Its positive button opens the new-app URL.
        Backend.edit("get_globalplay", "\"version_new_app\": 2.0", "\"version_new_app\": 2.1");
        ActivitySplash splash = startAndRoute();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString().endsWith("/new_app"));
    }

    @Test
    public void failedRequestToasts() throws Exception {
        Backend.remove("get_globalplay");
        ActivitySplash splash = startAndRoute();
        assertEquals("Error comprueba tu conexion a internet", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());

        Backend.restore("get_globalplay");
        // Every "[" becomes "{", so the answer is no longer a JSON array and parsing fails.
        Backend.edit("get_globalplay", "[", "{");
        ActivitySplash notAList = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The count is 2 because the toast from the first half of this test still counts; waiting
        // for any latest toast would pass at once.
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(null, shadowOf(notAList).peekNextStartedActivity());
    }
}
