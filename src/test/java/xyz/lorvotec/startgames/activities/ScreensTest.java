/*
 * Tests the password gate, the channel list and the sub-category grid on their own, against the
 * stub backend. Each screen is built from an intent shaped like the one the home creates. The
 * channel screen is checked for its title, item count, notice, case-insensitive search and the
 * video intent a tap sends. A missing or malformed channel answer must toast. The sub-category
 * grid must fill and pass a tapped category's extras on.
 */
package xyz.lorvotec.startgames.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xyz.lorvotec.startgames.Backend;
import xyz.lorvotec.startgames.Constant;
import xyz.lorvotec.startgames.R;
import xyz.lorvotec.startgames.SharedPref;
import xyz.lorvotec.startgames.arrays.ArrayChannels;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The API URL without "/api.php": the root that the sample category and stream paths hang off.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        base = Constant.API_URL.replace("/api.php", "");
    }

    /** The Intent that MainActivity builds for a category. */
    private Intent category(Class<? extends Activity> screen, String name, String path, String dialogStatus) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("category", name)
                .putExtra("url_category", base + path).putExtra("dialog_status", dialogStatus)
                .putExtra("dialog_message", "Aviso de " + name).putExtra("category_style", "list");
    }

    @Test
    public void passwordGateOpensHomeOnlyForThePassword() {
        // Only the last two values matter here: "secreto" becomes the app password, and the URL is
        // where the get-password button points.
        new SharedPref(RuntimeEnvironment.getApplication()).saveCredentials("", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "secreto", "http://127.0.0.1/clave");
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        EditText password = login.findViewById(R.id.password);

        // The empty field does not match "secreto", so the tap only toasts.
        login.findViewById(R.id.enter).performClick();
        assertEquals(login.getString(R.string.nnewcodigo), ShadowToast.getTextOfLatestToast());
        password.setText("otra");
        login.findViewById(R.id.enter).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        // Two toasts: one for the empty try and one for "otra", with no activity started.
        assertEquals(2, ShadowToast.shownToastCount());

        login.findViewById(R.id.get_password).performClick();
        Intent getPassword = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, getPassword.getAction());
        assertEquals("http://127.0.0.1/clave", getPassword.getDataString());

        password.setText("secreto");
        login.findViewById(R.id.enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void channelListFillsFiltersAndPlays() {
        ChannelActivity screen = Robolectric.buildActivity(ChannelActivity.class,
                category(ChannelActivity.class, "Deportes", "/channels/deportes", "on")).setup().get();
        ListView list = screen.findViewById(R.id.list_channels);
        Backend.waitFor(() -> list.getAdapter() != null);

        assertEquals("Deportes", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        // The sample deportes answer holds 3 channels.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Aviso de Deportes",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        ((EditText) screen.findViewById(R.id.search)).setText("TENIS");
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Tenis TV", ((ArrayChannels) list.getAdapter().getItem(0)).getChannelName());

        list.performItemClick(null, 0, 0);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(base + "/live/tenis_tv.m3u8", play.getDataString());
    }

    @Test
    public void failedChannelLoadToasts() throws Exception {
        // The request for the nada path is expected to fail, which leads to the connection toast.
        Robolectric.buildActivity(ChannelActivity.class,
                category(ChannelActivity.class, "Nada", "/channels/nada", "off")).setup();
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Error comprueba tu conexion a internet", ShadowToast.getTextOfLatestToast());

        // A malformed deportes answer must add a second toast on top of the first.
        Backend.edit("channels/deportes", "[", "{");
        Robolectric.buildActivity(ChannelActivity.class,
                category(ChannelActivity.class, "Deportes", "/channels/deportes", "off")).setup();
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void subCategoriesFillTheGridAndOpenChannels() {
        ActivityCategory screen = Robolectric.buildActivity(ActivityCategory.class,
                category(ActivityCategory.class, "Peliculas", "/categories/peliculas", "off")).setup().get();
        GridView grid = screen.findViewById(R.id.recycler_categorias);
        Backend.waitFor(() -> grid.getAdapter() != null);

        assertEquals("Peliculas", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        // The sample holds 2 sub-categories, and with dialog status "off" no notice is shown.
        assertEquals(2, grid.getAdapter().getCount());
        assertNull(ShadowDialog.getLatestDialog());

        // Position 1 is Comedia, whose URL points at the deportes channel sample. Its extras are
        // passed on unchanged.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Comedia", open.getStringExtra("category"));
        assertEquals(base + "/channels/deportes", open.getStringExtra("url_category"));
        assertEquals("on", open.getStringExtra("dialog_status"));
        assertEquals("Solo comedia.", open.getStringExtra("dialog_message"));
        assertEquals("list", open.getStringExtra("category_style"));
    }
}
