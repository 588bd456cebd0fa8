/*
 * Plays whole rounds through MainActivity under Robolectric against a local GameServer. Each test
 * signs in through the splash, then seeds 42 candies and 3 gems. The tests check the score shown
 * after Play, candies thrown per hit, the pinata images up to the break, the result dialog
 * figures, and saving or doubling the award into a new round. They also check recreation during
 * the result and the error dialog when saving fails. Network work runs off the main thread, so
 * waits mix looper idling with polling.
 */
package small.games.pinata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static small.games.pinata.Harness.pointAt;
import static small.games.pinata.Harness.waitUntil;
import static small.games.pinata.SplashTest.errorDialog;
import static small.games.pinata.SplashTest.signIn;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;
import small.games.pinata.data.ResourceState;
import small.games.pinata.data.model.UIScore;
import small.games.pinata.data.model.UIUser;
import small.games.pinata.data.preferences.SharedPreferencesHelper;
import small.games.pinata.data.repository.UserRepository;
import small.games.pinata.ui.dialogs.ResultDialog;
import small.games.pinata.ui.game.FragmentGame;
import small.games.pinata.ui.splash.FragmentSplash;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private GameServer server;
    private MainActivity activity;

    @Before
    public void signInAndPlay() throws Exception {
        // Port 0 lets the server take any free port, which port() reports for pointAt.
        server = new GameServer(0);
        pointAt("http://127.0.0.1:" + server.port() + "/");
        activity = signIn();
        // Seeded after sign-in so it replaces the score that sign-in stored; every expectation
        // below starts from 42 candies and 3 gems.
        SharedPreferencesHelper.getInstance().setScore(new UIScore(42, 3));
    }

    @After
    public void stopServer() {
        // Activities are destroyed first so none keeps observing reload into the next test.
        Harness.closeAll();
        server.stop();
    }

    private void play() {
        activity.findViewById(R.id.btnPlay).performClick();
        // Runs the fragment transaction that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int pinataImage() {
        // Robolectric's shadow gives the resource id the drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.ivPinata)).getDrawable()).getCreatedFromResId();
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Hits the pinata until it breaks; returns the images it showed on the way. */
    private List<Integer> breakPinata() {
        List<Integer> images = new ArrayList<>();
        while (pinataImage() != R.drawable.pinata_state_4) {
            activity.findViewById(R.id.ivPinata).performClick();
            // Records an image only when it differs from the last recorded one, so hits that leave
            // the image unchanged add nothing.
            if (images.isEmpty() || images.get(images.size() - 1) != pinataImage()) images.add(pinataImage());
        }
        // Lets the round's delayed steps after the break run, so that the result dialog can be
        // read.
        idleFor(1500);
        return images;
    }

    private ResultDialog resultDialog() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof ResultDialog) return (ResultDialog) f;
        return null;
    }

    private int serverScore() {
        ResourceState<UIUser> state = UserRepository.getInstance().requestUser(SharedPreferencesHelper.getInstance().getId());
        // Asks the server directly, bypassing the stored score; the cast assumes the request
        // succeeds.
        return ((ResourceState.Success<UIUser>) state).getData().getScore();
    }

    @Test
    public void playShowsStoredScore() {
        play();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentGame);
        assertEquals("42", text(R.id.tvCandy));
        assertEquals("3", text(R.id.tvGem));
        // The code row shows "id " and the uin; the first account on a fresh server has 100001.
        assertEquals("id 100001", text(R.id.tvCode));
    }

    @Test
    public void hitThrowsCandiesAndPinataReturns() {
        play();
        activity.findViewById(R.id.ivPinata).performClick();
        int thrown = Integer.parseInt(text(R.id.tvCandy)) - 42;
        // Each hit adds 1 to 5 candies and one view per candy; after 2 s all those views are gone
        // and the pinata's rotation is back to 0.
        assertTrue(thrown >= 1 && thrown <= 5);
        ViewGroup candies = activity.findViewById(R.id.flCandies);
        assertEquals(thrown, candies.getChildCount());
        idleFor(2000);
        assertEquals(0, candies.getChildCount());
        assertEquals(0f, activity.findViewById(R.id.ivPinata).getRotation(), 0f);
    }

    @Test
    public void brokenPinataShowsResult() {
        play();
        List<Integer> images = breakPinata();
        assertEquals(List.of(R.drawable.pinata_state_1, R.drawable.pinata_state_2, R.drawable.pinata_state_3,
                R.drawable.pinata_state_4), images);
        int candy = Integer.parseInt(text(R.id.tvCandy));
        int gained = Integer.parseInt(text(R.id.tvGem)) - 3;
        View dialog = resultDialog().requireView();
        assertEquals(String.valueOf(candy), ((TextView) dialog.findViewById(R.id.tvCandyCount)).getText().toString());
        assertEquals(String.valueOf(gained), ((TextView) dialog.findViewById(R.id.tvGemCount)).getText().toString());
        // Result gems are round gems plus whole hundreds of candies; for example, 242 candies and
        // 2 round gems show 2 + 2 = 4.
        assertEquals(String.valueOf(gained + candy / 100),
                ((TextView) dialog.findViewById(R.id.tvResultGemCount)).getText().toString());
    }

    @Test
    public void recreatedWhileResultShowsGoesOnWithANewRound() {
        play();
        breakPinata();
        activity = Harness.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation drops the result dialog and leaves a fresh round at the first pinata image.
        assertNull(resultDialog());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentGame);
        assertEquals(R.drawable.pinata_state_1, pinataImage());
    }

    @Test
    public void leavingBeforeResultsShowIsSafe() {
        play();
        while (pinataImage() != R.drawable.pinata_state_4) activity.findViewById(R.id.ivPinata).performClick();
        Harness.closeAll();
        idleFor(1500);
    }

    private void takeAward(int button, int factor) throws InterruptedException {
        play();
        Fragment round = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        breakPinata();
        int candy = Integer.parseInt(text(R.id.tvCandy));
        int gained = Integer.parseInt(text(R.id.tvGem)) - 3;
        resultDialog().requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The loading overlay stays up while the save runs in the background.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flLoading).getVisibility());
        idleFor(5000);
        Fragment next = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(next instanceof FragmentGame);
        assertNotSame(round, next);
        // Worked: with 242 candies, 2 round gems and factor 2, gems become 3 + (2 + 2) × 2 = 11,
        // and 42 candies remain.
        int gems = 3 + (gained + candy / 100) * factor;
        assertEquals(candy % 100, SharedPreferencesHelper.getInstance().getScore().getCandy());
        assertEquals(gems, SharedPreferencesHelper.getInstance().getScore().getGem());
        assertEquals(String.valueOf(gems), text(R.id.tvGem));
        // The server write is asynchronous, so the test polls until the server score matches.
        waitUntil(() -> serverScore() == gems);
    }

    @Test
    public void takeSavesAwardAndStartsNewRound() throws InterruptedException {
        takeAward(R.id.btnNo, 1);
        // reload was handled once: a later start opens on the splash again
        assertTrue(Harness.launch().getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentSplash);
    }

    @Test
    public void doubleSavesDoubledAwardAndStartsNewRound() throws InterruptedException {
        takeAward(R.id.btnDouble, 2);
    }

    private void loseConnectionOnSave() throws Exception {
        // Repointed after sign-in, so sign-in has already succeeded and only the later save goes
        // offline.
        pointAt(Harness.OFFLINE);
        play();
        breakPinata();
        resultDialog().requireView().findViewById(R.id.btnNo).performClick();
        idleFor(5000);
        // The failed save shows the error dialog once the background request gives up.
        waitUntil(() -> errorDialog(activity) != null);
    }

    @Test
    public void lostConnectionOnSaveShowsErrorDialogAndReconnectRestarts() throws Exception {
        loseConnectionOnSave();
        Fragment round = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        errorDialog(activity).requireView().findViewById(R.id.btnReconnect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reconnect starts a new round: the container holds a different fragment, the dialog is
        // gone, and the gem label matches the stored gems.
        assertNotSame(round, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertNull(errorDialog(activity));
        assertEquals(String.valueOf(SharedPreferencesHelper.getInstance().getScore().getGem()), text(R.id.tvGem));
    }

    @Test
    public void reconnectWorksWhenTheNextRoundStartedAfterTheDialog() throws Exception {
        loseConnectionOnSave();
        // The failed save can be reported before MainActivity has started the next round
        MainActivity.reload.setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        errorDialog(activity).requireView().findViewById(R.id.btnReconnect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(errorDialog(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentGame);
    }
}
