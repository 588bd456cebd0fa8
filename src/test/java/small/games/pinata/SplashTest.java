/*
 * Drives the splash screen against a fresh local GameServer per test. The tests cover the first
 * screen, registering a new device, restoring a known one, and separate accounts for separate
 * ANDROID_ID values. They also cover the error dialog and its Reconnect, including after
 * recreation, copying the code, and the privacy buttons. signIn and errorDialog are reused by
 * GameTest.
 */
package small.games.pinata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static small.games.pinata.Harness.pointAt;
import static small.games.pinata.Harness.waitUntil;

import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;
import small.games.pinata.data.preferences.SharedPreferencesHelper;
import small.games.pinata.data.repository.UserRepository;
import small.games.pinata.ui.dialogs.ErrorDialog;
import small.games.pinata.ui.splash.FragmentSplash;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(0);
        // pointAt rebuilds the repository for this server's port.
        pointAt("http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        Harness.closeAll();
        server.stop();
    }

    static MainActivity signIn() throws InterruptedException {
        MainActivity activity = Harness.launch();
        // Sign-in counts as finished once Play turns clickable; its requests run off the main
        // thread, so the test polls.
        waitUntil(() -> activity.findViewById(R.id.btnPlay).isClickable());
        return activity;
    }

    static ErrorDialog errorDialog(MainActivity activity) {
        // First ErrorDialog among the activity's fragments, or null when none is shown.
        return (ErrorDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ErrorDialog).findFirst().orElse(null);
    }

    @Test
    public void startShowsSplash() {
        MainActivity activity = Harness.launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentSplash);
        // Play is visible at once, before sign-in finishes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPlay).getVisibility());
    }

    @Test
    public void newDeviceIsRegisteredAndMayPlay() throws Exception {
        MainActivity activity = signIn();
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        // A fresh server gives the first account uin 100001, shown with the code row visible; a
        // device id is stored and the score starts at 0 gems.
        assertEquals("100001", prefs.getUIN());
        assertEquals("id 100001", ((TextView) activity.findViewById(R.id.tvCode)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llCode).getVisibility());
        assertFalse(prefs.getId().isEmpty());
        assertEquals(0, prefs.getScore().getGem());
    }

    @Test
    public void knownDeviceGetsItsScoreBack() throws Exception {
        signIn();
        // Sets the server score to 7 directly; the second sign-in, with the same stored id, must
        // bring the 7 gems back and keep uin 100001.
        UserRepository.getInstance().updateScore(SharedPreferencesHelper.getInstance().getId(), 7);
        signIn();
        assertEquals("100001", SharedPreferencesHelper.getInstance().getUIN());
        assertEquals(7, SharedPreferencesHelper.getInstance().getScore().getGem());
    }

    @Test
    public void devicesOfOneModelGetTheirOwnAccounts() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Two different ANDROID_ID values, with the preferences wiped between sign-ins, must give
        // two accounts, the second with uin 100002.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b");
        signIn();
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesHelper.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().clear().commit();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "9c8d7e6f5a4b3c2d");
        signIn();
        assertEquals("100002", SharedPreferencesHelper.getInstance().getUIN());
    }

    @Test
    public void lostConnectionShowsErrorDialogAndReconnectAsksAgain() throws Exception {
        pointAt(Harness.OFFLINE);
        MainActivity activity = Harness.launch();
        // Sign-in against the offline address fails and shows the error dialog.
        waitUntil(() -> errorDialog(activity) != null);
        ErrorDialog first = errorDialog(activity);
        first.requireView().findViewById(R.id.btnReconnect).performClick();
        // Reconnect retries and fails again, so a new dialog instance replaces the first, and Play
        // stays unclickable.
        waitUntil(() -> errorDialog(activity) != null && errorDialog(activity) != first);
        assertFalse(activity.findViewById(R.id.btnPlay).isClickable());
        // recreated, as on a configuration change, the splash asks again and its dialog reconnects
        MainActivity recreated = Harness.recreate();
        waitUntil(() -> errorDialog(recreated) != null);
        ErrorDialog shown = errorDialog(recreated);
        shown.requireView().findViewById(R.id.btnReconnect).performClick();
        waitUntil(() -> errorDialog(recreated) != null && errorDialog(recreated) != shown);
    }

    @Test
    public void codeIsCopied() throws Exception {
        MainActivity activity = signIn();
        activity.findViewById(R.id.llCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare uin, without the "id " prefix, and a copy toast shows.
        assertEquals("100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyLinksOpen() throws Exception {
        MainActivity activity = Harness.launch();
        activity.findViewById(R.id.pp).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // pp starts a VIEW intent whose data ends with the privacy-policy path.
        assertTrue(intent.getDataString().endsWith("/privacy-policy/privacy"));
        activity.findViewById(R.id.rp).performClick();
        // rp is checked only by a single log entry under the Consent tag.
        assertEquals(1, ShadowLog.getLogsForTag("Consent").size());
    }
}
