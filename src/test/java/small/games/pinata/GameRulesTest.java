/*
 * Checks game rules under Robolectric without a live server: ViewModelGame's award and saving
 * arithmetic, the pinata's crack sequence, and how GradientProgressBar draws its track and
 * progress line. The view model tests share one setup that stores a score and plays a round,
 * leaving what happens next to each test.
 */
package small.games.pinata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import small.games.pinata.data.model.UIScore;
import small.games.pinata.data.preferences.SharedPreferencesHelper;
import small.games.pinata.ui.game.GradientProgressBar;
import small.games.pinata.ui.game.PinataStates;
import small.games.pinata.ui.game.ViewModelGame;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /** 5 gems stored; the round ends at 7 gems and 250 candies. */
    private ViewModelGame endRound() throws ReflectiveOperationException {
        Harness.pointAt(Harness.OFFLINE);
        SharedPreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.getInstance().setScore(new UIScore(0, 5));
        ViewModelGame viewModel = new ViewModelGame();
        // Loads the stored 0 candies and 5 gems, so the round's 2 gems and 250 candies are counted
        // on top.
        viewModel.fetchScore();
        viewModel.increaseCandy(250);
        viewModel.increaseGem(2);
        return viewModel;
    }

    @Test
    public void awardCountsRoundGemsAndAllCandies() throws ReflectiveOperationException {
        // The award is the round's gems only, 2, plus all 250 candies.
        UIScore award = endRound().getAward();
        assertEquals(250, award.getCandy());
        assertEquals(2, award.getGem());
    }

    @Test
    public void saveTurnsEachHundredCandiesIntoAGem() throws ReflectiveOperationException {
        // Worked: 250 candies give 2 gems with 50 left, so gems are 5 stored + 2 won + 2 converted
        // = 9.
        endRound().saveScore();
        assertEquals(9, SharedPreferencesHelper.getInstance().getScore().getGem());
        assertEquals(50, SharedPreferencesHelper.getInstance().getScore().getCandy());
    }

    @Test
    public void doubleAwardDoublesOnlyTheAward() throws ReflectiveOperationException {
        // Doubled award: (2 won + 2 converted) × 2 = 8, added to the 5 stored, gives 13; the 50
        // leftover candies are not doubled.
        endRound().doubleAward();
        assertEquals(13, SharedPreferencesHelper.getInstance().getScore().getGem());
        assertEquals(50, SharedPreferencesHelper.getInstance().getScore().getCandy());
    }

    @Test
    public void pinataCracksThreeTimesThenStaysBroken() {
        assertEquals(PinataStates.ONE_CRACK, PinataStates.WHOLE.toNextState());
        assertEquals(PinataStates.TWO_CRACK, PinataStates.ONE_CRACK.toNextState());
        assertEquals(PinataStates.BROKEN, PinataStates.TWO_CRACK.toNextState());
        assertEquals(PinataStates.BROKEN, PinataStates.BROKEN.toNextState());
    }

    @Test
    public void progressBarLengthFollowsProgressUpToFull() {
        GradientProgressBar bar = new GradientProgressBar(RuntimeEnvironment.getApplication());
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // A 1000 by 200 bar; the expected values put the track from x 50 to 950, a usable length
        // of 900.
        bar.layout(0, 0, 1000, 200);
        bar.setProgress(50, false);
        // Progress 50 ends the line at 50 + 900 × 0.5 = 500.
        assertEquals(List.of(50f, 950f, 50f, 500f), lineEnds(bar));
        bar.setProgress(150, false);
        // Progress past full stops at the track end, 950.
        assertEquals(List.of(50f, 950f, 50f, 950f), lineEnds(bar));
        // a request made while an animation runs is the one that stays
        bar.setProgress(0, true);
        bar.setProgress(30, false);
        // After the second call and 1000 ms of looper time, the line ends at 50 + 900 × 0.3 = 320.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of(50f, 950f, 50f, 320f), lineEnds(bar));
    }

    /** Start and end x of the track, then of the progress line, as drawn now. */
    private static List<Float> lineEnds(GradientProgressBar bar) {
        List<Float> xs = new ArrayList<>();
        bar.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                xs.add(startX);
                xs.add(stopX);
            }
        });
        return xs;
    }
}
