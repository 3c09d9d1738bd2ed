/*
 * Checks the launch path. The launcher shows the welcome screen, and continue opens the first tour
 * screen. Each tour dialog's OK then leads on until the home list, and back from the first tour
 * screen returns to welcome.
 */
package net.seldatro.chekicars;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start and the guided tour. */
public class StartTest extends AppTest {

    @Test
    public void launcherIsWelcomeAndContinueOpensTheTour() throws Exception {
        // Start.launch must yield the welcome screen as the launcher activity.
        Activity welcome = Start.launch();
        assertTrue(welcome instanceof WelcomecActivity);
        click(welcome, R.id.button_continue);
        next(welcome, IntroaActivity.class);
    }

    @Test
    public void tourOkLeadsFromIntroaToMain() {
        IntroaActivity introa = start(IntroaActivity.class);
        Activity screen = introa;
        Class<?>[] tour = {IntrobActivity.class, IntrocActivity.class, IntrodActivity.class,
                MainActivity.class};
        // Each pass clicks OK on the latest dialog, expects it dismissed and the next screen
        // started, then makes that screen current.
        for (Class<?> nextScreen : tour) {
            Dialog tourDialog = ShadowDialog.getLatestDialog();
            tourDialog.findViewById(R.id.btn_ok).performClick();
            idle();
            assertFalse(screen.getClass().getSimpleName(), tourDialog.isShowing());
            Intent intent = next(screen, nextScreen);
            screen = start(nextScreen.asSubclass(Activity.class), intent);
        }

        introa.onBackPressed();
        next(introa, WelcomecActivity.class);
    }
}
