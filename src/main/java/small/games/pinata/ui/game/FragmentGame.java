/*
 * Runs one round of the pinata game. Each tap on an unbroken pinata may crack it one stage
 * further, adds candy and sometimes a gem, throws candy images and swings the pinata. Reaching
 * BROKEN opens a results dialog. The score lives in the activity-scoped ViewModelGame, and
 * LiveData observers copy it into the counters. Google rewarded and interstitial ads start loading
 * when the view is created. The dialog's two buttons show one of these ads, or an Appodeal
 * fallback after a wait, then double or save the award and post to MainActivity.reload to start
 * the next round. A single Handler carries every delayed step: the return swing, the results
 * delay, candy removal and the ad waits.
 */
package small.games.pinata.ui.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProvider;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.jetbrains.annotations.NotNull;

import java.util.Random;

import small.games.pinata.MainActivity;
import small.games.pinata.R;
import small.games.pinata.databinding.FragmentGameBinding;
import small.games.pinata.ui.dialogs.ErrorDialog;
import small.games.pinata.ui.dialogs.ResultDialog;

public class FragmentGame extends Fragment {

    private FragmentGameBinding binding;
    private ViewModelGame viewModel;
    /**
     * Set by the load callback once a Google rewarded ad is ready and null until then; toResults
     * checks it to choose between showing at once and the wait-and-fallback path.
     */
    private RewardedAd mRewardedAd;
    /**
     * Set by the interstitial load callback and null until then; negativeClick checks it the same
     * way positiveClick checks mRewardedAd.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Milliseconds for each swing and for the return to rest. updateTimerToReturn also uses it as
     * the delay before onAnimEnd, so the return starts as a swing ends.
     */
    private final int animDuration = 300;
    private final Random random = new Random();
    /**
     * Taps since the last stage change. toNextPinataState resets it to 0, and it serves both as
     * the crack chance in percent and as the size of the progress steps.
     */
    private int clickCount = 0;
    private PinataStates state = PinataStates.WHOLE;
    /**
     * Value last sent to the progress bar: 33, 66 and 100 at the stage changes, with small steps
     * added between them.
     */
    private volatile int progress = 0;
    /**
     * Percent chance of one gem per tap, passed to getRandomBoolean.
     */
    private final int gemDropProbability = 10;
    /**
     * Milliseconds toResults waits for a Google ad to finish loading before trying Appodeal.
     */
    private final int adLoadAttemptTime = 5000;
    /**
     * Bound to the looper of the thread that constructs the fragment; every postDelayed in this
     * class goes through it.
     */
    private final Handler timerHandler = new Handler(Looper.myLooper());

    /**
     * Brings the pinata back to zero rotation and offset, and its shadow back to zero offset, over
     * animDuration. Because each tap reposts it, it runs only after tapping has paused for
     * animDuration.
     */
    private final Runnable onAnimEnd = () -> requireActivity().runOnUiThread(() -> {
        binding.ivPinata
                .animate()
                .setDuration(animDuration)
                .setInterpolator(new FastOutSlowInInterpolator())
                .rotation(0)
                .translationX(0)
                .start();
        binding.ivPinataShadow
                .animate()
                .setDuration(animDuration)
                .translationX(0)
                .start();
    });

    /**
     * Posted by toNextPinataState once the pinata breaks. Like onAnimEnd, it is removed when the
     * view is destroyed, as both need the fragment to be attached.
     */
    private final Runnable showResults = this::toResults;

    // R.drawable
    private final int[] candies;

    /**
     * Fills candies with the fifteen drawables that createCandy picks from at random.
     */
    public FragmentGame() {
        candies = new int[]{
                R.drawable.candy_0,
                R.drawable.candy_1,
                R.drawable.candy_2,
                R.drawable.candy_3,
                R.drawable.candy_4,
                R.drawable.candy_5,
                R.drawable.candy_6,
                R.drawable.candy_7,
                R.drawable.candy_8,
                R.drawable.candy_9,
                R.drawable.candy_10,
                R.drawable.candy_11,
                R.drawable.candy_12,
                R.drawable.candy_13,
                R.drawable.candy_14
        };
    }

    @Nullable
    @Override
    public View onCreateView(@org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentGameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so that a score send that fails after the next round has
        // replaced this fragment still reaches the game screen.
        viewModel = new ViewModelProvider(requireActivity()).get(ViewModelGame.class);
        // Resets the activity-scoped score to the stored one, so each round starts from saved
        // values even when the ViewModel still holds the last round's score.
        viewModel.fetchScore();
        // Both ads start loading here. If an ad has loaded by the time a results button is tapped,
        // it is shown at once; otherwise toResults waits for it.
        loadRewardAd();
        loadInterstitialAd();
        setUI();
        setObservers();
    }

    private void loadRewardAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(requireContext(), "YOUR_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed load only logs. The field stays null, so toResults takes the
                        // waiting path.
                        Log.e("FragmentGame", "RewardAd loading error :: " + loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        mRewardedAd = rewardedAd;
                    }
                });
    }

    private void showRewardAd(Runnable onAdEnd) {
        // onAdEnd runs from the earned-reward callback, or when the ad fails to show, as with the
        // Appodeal video. Dismissing the ad without earning the reward saves the award undoubled
        // and reloads, as taking it does.
        boolean[] earned = {false};
        // earned is a one-element array so that the anonymous callbacks can write it; only the
        // dismiss callback reads it.
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (earned[0]) return;
                viewModel.saveScore();
                MainActivity.reload.postValue(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                if (onAdEnd != null) onAdEnd.run();
            }
        });
        // show() needs mRewardedAd to be set, and every caller checks for null first.
        mRewardedAd.show(requireActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                earned[0] = true;
                if (onAdEnd != null) onAdEnd.run();
            }
        });
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(requireContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("FragmentGame", "InterstitialAd loading error :: " + loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(@NonNull @NotNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                    }
                });
    }

    /**
     * Both callers check that mInterstitialAd is not null before calling.
     */
    private void showInterstitialAd(Runnable onAdEnd) {
        // The callback is set before show() so that onAdEnd runs once the interstitial is
        // dismissed or fails to show.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (onAdEnd != null) onAdEnd.run();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                if (onAdEnd != null) onAdEnd.run();
            }
        });
        mInterstitialAd.show(requireActivity());
    }

    private void setObservers() {
        // Bound to the view lifecycle, so updates stop with the view, and a new view receives the
        // latest score as soon as it observes.
        viewModel.getLiveScore().observe(getViewLifecycleOwner(), score -> {
            binding.tvCandy.setText(String.valueOf(score.getCandy()));
            binding.tvGem.setText(String.valueOf(score.getGem()));
        });
        viewModel.getLiveIsConnectionError().observe(getViewLifecycleOwner(), isError -> {
            if (isError) {
                // The flag is cleared before the dialog opens. LiveData hands its latest value to
                // each new observer, so a true left in place would open the dialog again on the
                // next view.
                viewModel.connectionErrorShown();
                new ErrorDialog(this::restart).show(getParentFragmentManager(), "");
            }
        });
    }

    private void setUI() {
        // Shows the stored UIN. Tapping the row copies it to the clipboard as plain text labelled
        // "uin" and shows a toast.
        binding.tvCode.setText("id " + viewModel.getUIN());
        binding.llCode.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("uin", String.valueOf(viewModel.getUIN())));
            Toast.makeText(requireContext(), R.string.copy, Toast.LENGTH_SHORT).show();
        });
        binding.ivPinata.setOnClickListener(v -> clickPinata());
    }

    private void clickPinata() {
        // Once the pinata is broken, taps do nothing for the rest of this fragment's life.
        if (state == PinataStates.BROKEN) return;
        // The increment comes first, so the crack chance is the tap number in percent: 1% on the
        // first tap, 10% on the tenth, and certain on the hundredth. clickCount therefore never
        // passes 100, and getRandomBoolean never throws here.
        if (getRandomBoolean(++clickCount)) {
            toNextPinataState();
        } else {
            // The compound assignment casts back to int and drops the fraction, so each tap adds
            // floor(clickCount × 0.165). Taps 1 to 6 add 0, taps 7 to 12 add 1, and tap 13 adds 2
            // (13 × 33 / 200 = 2.145).
            progress += clickCount * 33f / 200f;
            binding.gpProgress.setProgress(progress, true);
        }
        // Every tap, including the one that breaks the pinata, gives 1 to 5 candies (nextInt(5)
        // returns 0 to 4) and throws one candy image per candy.
        int candyCount = random.nextInt(5) + 1;
        viewModel.increaseCandy(candyCount);
        if (getRandomBoolean(gemDropProbability)) viewModel.increaseGem(1);
        for (int i = 0; i < candyCount; i++) {
            throwCandy();
        }
        // Reschedules the return to rest before the new swing starts.
        updateTimerToReturn();
        animatePinata();
    }

    private void toNextPinataState() {
        // toNextState never goes past BROKEN, and clickPinata ignores taps once broken, so the
        // BROKEN branch runs at most once per fragment.
        state = state.toNextState();
        if (state == PinataStates.ONE_CRACK) {
            binding.ivPinata.setImageResource(R.drawable.pinata_state_2);
            progress = 33;
        } else if (state == PinataStates.TWO_CRACK) {
            binding.ivPinata.setImageResource(R.drawable.pinata_state_3);
            progress = 66;
        } else if (state == PinataStates.BROKEN) {
            binding.ivPinata.setImageResource(R.drawable.pinata_state_4);
            progress = 100;
        }
        // Resetting clickCount restarts the crack chance at 1% for the next stage.
        clickCount = 0;
        binding.gpProgress.setProgress(progress, true);
        if (state == PinataStates.BROKEN) {
            // Delays the results dialog by 1500 ms, after the 300 ms swing and the 500 ms bar
            // animation have ended.
            timerHandler.postDelayed(showResults, 1500);
        }
    }

    private void toResults() {
        // getAward is read once, when the dialog is built, so the amount shown is fixed from that
        // moment.
        new ResultDialog(viewModel.getAward(), new ResultDialog.DialogOptions() {
            @Override
            public void positiveClick(Dialog dialog) {
                // doubleAward stores the doubled gems locally and sends them; MainActivity.reload
                // then starts the next round.
                Runnable onAdEnd = () -> {
                    viewModel.doubleAward();
                    MainActivity.reload.postValue(true);
                };
                // No Google ad yet: the dialog closes and the loading overlay covers the screen
                // for adLoadAttemptTime.
                if (mRewardedAd == null) {
                    dialog.dismiss();
                    showProgressBar();
                    timerHandler.postDelayed(() -> {
                        hideProgressBar();
                        // The field is checked again, because the load may have finished during
                        // the wait.
                        if (mRewardedAd == null) {
                            // Falls back to an Appodeal video if one is cached. With neither ad
                            // ready, onAdEnd runs at once and the award is doubled without any ad.
                            if(Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)){
                                Appodeal.show(requireActivity(), Appodeal.REWARDED_VIDEO);
                                // Doubling runs when the video finishes or fails to load or show.
                                // Closing it unfinished saves the award undoubled and reloads; the
                                // other callbacks do nothing.
                                Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                                    @Override
                                    public void onRewardedVideoLoaded(boolean isPrecache) {

                                    }

                                    @Override
                                    public void onRewardedVideoFailedToLoad() {
                                        if (onAdEnd != null) onAdEnd.run();
                                    }

                                    @Override
                                    public void onRewardedVideoShown() {

                                    }

                                    @Override
                                    public void onRewardedVideoShowFailed() {
                                        if (onAdEnd != null) onAdEnd.run();
                                    }

                                    @Override
                                    public void onRewardedVideoFinished(double amount, String currency) {
                                        if (onAdEnd != null) onAdEnd.run();
                                    }

                                    @Override
                                    public void onRewardedVideoClosed(boolean finished) {
                                        if (finished) return;
                                        viewModel.saveScore();
                                        MainActivity.reload.postValue(true);
                                    }

                                    @Override
                                    public void onRewardedVideoExpired() {

                                    }

                                    @Override
                                    public void onRewardedVideoClicked() {

                                    }
                                });
                            }else onAdEnd.run();
                        } else {
                            // The Google ad finished loading during the wait, so it is shown
                            // through the same path as an ad that was ready at once.
                            showRewardAd(onAdEnd);
                        }
                    }, adLoadAttemptTime);
                } else {
                    // With the ad already loaded, show() is called first and the dialog is
                    // dismissed after it.
                    showRewardAd(onAdEnd);
                    dialog.dismiss();
                }
            }

            @Override
            public void negativeClick(Dialog dialog) {
                // Taking the award undoubled saves the score and reloads, after an interstitial
                // when one can be shown.
                Runnable onAdEnd = () -> {
                    viewModel.saveScore();
                    MainActivity.reload.postValue(true);
                };
                // Uses the same wait, recheck and Appodeal fallback as positiveClick, but with
                // interstitials.
                if (mInterstitialAd == null) {
                    dialog.dismiss();
                    showProgressBar();
                    timerHandler.postDelayed(() -> {
                        hideProgressBar();
                        if (mInterstitialAd == null) {
                            if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)){
                                Appodeal.show(requireActivity(), Appodeal.INTERSTITIAL);
                                // For the Appodeal interstitial, onAdEnd runs as soon as the ad is
                                // shown, or when it fails to load or show, so the save and reload
                                // do not wait for it to close; closing does nothing.
                                Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                                    @Override
                                    public void onInterstitialLoaded(boolean isPrecache) {

                                    }

                                    @Override
                                    public void onInterstitialFailedToLoad() {
                                        if (onAdEnd != null) onAdEnd.run();
                                    }

                                    @Override
                                    public void onInterstitialShown() {
                                        if (onAdEnd != null) onAdEnd.run();
                                    }

                                    @Override
                                    public void onInterstitialShowFailed() {
                                        if (onAdEnd != null) onAdEnd.run();
                                    }

                                    @Override
                                    public void onInterstitialClicked() {

                                    }

                                    @Override
                                    public void onInterstitialClosed() {

                                    }

                                    @Override
                                    public void onInterstitialExpired() {

                                    }
                                });
                            }else {
                                // No interstitial of either kind is ready, so the score is saved
                                // and the round reloads without an ad.
                                if (onAdEnd != null) onAdEnd.run();
                            }
                        } else {
                            showInterstitialAd(onAdEnd);
                        }
                    }, adLoadAttemptTime);
                } else {
                    showInterstitialAd(onAdEnd);
                    dialog.dismiss();
                }
            }
        }).show(getParentFragmentManager(), "");
    }

    @Override
    public void onDestroyView() {
        timerHandler.removeCallbacks(onAnimEnd);
        timerHandler.removeCallbacks(showResults);
        super.onDestroyView();
    }

    /**
     * flLoading is the overlay shown while toResults waits for an ad.
     */
    private void showProgressBar() {
        binding.flLoading.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        binding.flLoading.setVisibility(View.GONE);
    }

    /**
     * MainActivity puts in a new fragment, which reloads the stored score into the activity's
     * ViewModel. Going through MainActivity also works when the save failed after the next round
     * had already replaced this fragment.
     */
    private void restart() {
        MainActivity.reload.setValue(true);
    }

    private boolean getRandomBoolean(int probability) {
        if (probability < 0 || probability > 100) {
            throw new IllegalArgumentException("Вероятность должна быть в диапазоне от 0 до 1.");
        }
        // nextInt(100) + 1 is uniform over 1 to 100, so the result is true with chance probability
        // in percent. For example, 10 gives true for 10 of the 100 values; 0 never gives true and
        // 100 always does.
        return (random.nextInt(100) + 1) <= probability;
    }

    private void animatePinata() {
        // The swing direction depends on the current tilt, so a tilted pinata swings back the
        // other way.
        float rotation = binding.ivPinata.getRotation();
        if (rotation == 0) {
            // At rest, the first direction is chosen at random.
            rotation = random.nextBoolean() ? 1 : -1;
        }
        // Rotation by-values are relative. A pinata at +30 swings right and ends at 0, while one
        // at rest ends at -30, so the next tap swings it back. The shadow only moves and never
        // rotates.
        if (rotation >= 0) {
            binding.ivPinata
                    .animate()
                    .setDuration(animDuration)
                    .translationXBy(convertDpToPixel(90))
                    .rotationBy(-30)
                    .start();
            binding.ivPinataShadow
                    .animate()
                    .setDuration(animDuration)
                    .translationXBy(convertDpToPixel(90))
                    .start();
        } else {
            binding.ivPinata
                    .animate()
                    .setDuration(animDuration)
                    .rotationBy(30)
                    .translationXBy(convertDpToPixel(-90))
                    .start();
            binding.ivPinataShadow
                    .animate()
                    .setDuration(animDuration)
                    .translationXBy(convertDpToPixel(-90))
                    .start();
        }
    }

    private void updateTimerToReturn() {
        // Removing the pending return first leaves only the timer from the last tap, so the pinata
        // returns animDuration after tapping stops.
        timerHandler.removeCallbacks(onAnimEnd);
        timerHandler.postDelayed(onAnimEnd, animDuration);
    }

    private void throwCandy() {
        final ImageView candy = createCandy();
        // Vertical drift is 150 - nextInt(301) dp, so anywhere from -150 to 150 dp over 1000 ms.
        candy.animate()
                .setDuration(1000)
                .translationY(convertDpToPixel(150 - random.nextInt(301)))
                .start();
        // Each candy flies 240 dp to a random side while spinning two full turns.
        int direction = random.nextBoolean() ? 1 : -1;
        candy.animate()
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The candy view is removed from flCandies 100 ms after its throw ends, so
                        // thrown candies do not pile up in the container.
                        timerHandler.postDelayed(() -> binding.flCandies.removeView(candy), 100);
                    }
                })
                .translationX(direction * convertDpToPixel(240))
                .rotationBy(720)
                .start();
    }

    // Создание конфеты
    private ImageView createCandy() {
        final ImageView candy = new ImageView(requireActivity());
        // The view spans the container's width, is centred with a 40 dp top margin, and is added
        // to flCandies before throwCandy animates it.
        candy.setImageResource(candies[random.nextInt(candies.length)]);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = (int) convertDpToPixel(40);
        candy.setLayoutParams(params);
        binding.flCandies.addView(candy);
        return candy;
    }

    // Перевод dp в px
    private float convertDpToPixel(float dp) {
        // Scales by densityDpi / 160 (DENSITY_DEFAULT): at 480 dpi, 90 dp becomes 270 px.
        return (dp * ((float) getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
