/*
 * Drives the app screen by screen and prints what each one shows. For each screen it runs the main
 * looper for about five seconds of looper time. It then prints the title, the items of the
 * category grid or channel list, the latest visible dialog message and the latest toast. It moves
 * on to whichever activity that screen started. An implicit intent, such as a browser or video
 * view, is printed and ends the run, and so does a screen that starts nothing.
 */
package xyz.lorvotec.startgames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import xyz.lorvotec.startgames.activities.ActivitySplash;
import xyz.lorvotec.startgames.arrays.ArrayCategory;
import xyz.lorvotec.startgames.arrays.ArrayChannels;

/**
 * The host's part of a start (start.sh, not part of mvn -B test): launches ActivitySplash, lets time
 * pass, launches each activity that the current one starts, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        Intent next = new Intent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), ActivitySplash.class);
        while (next != null) {
            // The started activity is rebuilt from its component name with the same intent, so its
            // extras reach it.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // 100 rounds of 50 ms move the looper clock 5 seconds, firing the app's timers. The
            // short real sleeps give the HTTP client's background threads time to post their
            // answers.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
            for (int id : new int[]{R.id.recycler_categorias, R.id.list_channels}) {
                AdapterView<?> items = screen.findViewById(id);
                // The null checks cover screens without that view and lists whose answer has not
                // arrived. The cast assumes every item is an ArrayCategory or an ArrayChannels.
                for (int i = 0; items != null && items.getAdapter() != null && i < items.getAdapter().getCount(); i++) {
                    Object item = items.getAdapter().getItem(i);
                    System.out.println("   item: " + (item instanceof ArrayCategory
                            ? ((ArrayCategory) item).getCategoryName() : ((ArrayChannels) item).getChannelName()));
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null) {
                System.out.println("   dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Resetting stops one screen's dialog and toast from being printed again under the
            // next screen.
            ShadowDialog.reset();
            ShadowToast.reset();
            next = shadowOf(screen).getNextStartedActivity();
            // An intent with no component is an implicit one, such as a browser or video view, and
            // cannot be built as an activity here, so the loop stops.
            if (next != null && next.getComponent() == null) {
                System.out.println("   opens: " + next.getAction() + " " + next.getDataString());
                next = null;
            }
        }
    }
}
