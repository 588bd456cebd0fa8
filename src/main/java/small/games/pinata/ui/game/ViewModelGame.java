/*
 * Holds the round's score as LiveData seeded from SharedPreferencesHelper and raised per tap. At
 * round end it computes the award, turns each 100 candies into one gem, writes the result locally,
 * then sends the gem count through UserRepository on a pool of four threads. A send failure caused
 * by the connection sets a flag that the fragment observes and clears.
 */
package small.games.pinata.ui.game;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import small.games.pinata.data.exception.ConnectionErrorException;
import small.games.pinata.data.model.UIScore;
import small.games.pinata.data.preferences.SharedPreferencesHelper;
import small.games.pinata.data.repository.UserRepository;

public class ViewModelGame extends ViewModel {

    private final UserRepository userRepository;
    private final SharedPreferencesHelper sharedPreferencesInstance;
    /**
     * Runs the score uploads off the main thread.
     */
    private final Executor executor = Executors.newFixedThreadPool(4);

    private final MutableLiveData<UIScore> liveScore = new MutableLiveData<>();
    /**
     * Starts false. Workers set it to true with postValue, and connectionErrorShown clears it on
     * the main thread.
     */
    private final MutableLiveData<Boolean> liveIsConnectionError = new MutableLiveData<>(false);

    public ViewModelGame() {
        userRepository = UserRepository.getInstance();
        sharedPreferencesInstance = SharedPreferencesHelper.getInstance();
    }

    public LiveData<UIScore> getLiveScore() {
        return liveScore;
    }

    public LiveData<Boolean> getLiveIsConnectionError() {
        return liveIsConnectionError;
    }

    public void connectionErrorShown() {
        liveIsConnectionError.setValue(false);
    }

    public String getUIN() {
        return sharedPreferencesInstance.getUIN();
    }

    public void fetchScore() {
        // Must run before increaseCandy or increaseGem, because both read the current value.
        liveScore.setValue(sharedPreferencesInstance.getScore());
    }

    public void increaseCandy(int count) {
        liveScore.setValue(liveScore.getValue().increaseCandy(count));
    }

    public void increaseGem(int count) {
        liveScore.setValue(liveScore.getValue().increaseGem(count));
    }

    public UIScore getAward() {
        UIScore newScore = liveScore.getValue();
        UIScore oldScore = sharedPreferencesInstance.getScore();
        // Candy is the whole current count, including any remainder kept from earlier saves, while
        // gems are only those gained since the stored score. For example, 5 stored gems, 7 current
        // gems and 230 candy give (230, 2).
        return new UIScore(newScore.getCandy(), newScore.getGem() - oldScore.getGem());
    }

    public void doubleAward() {
        UIScore newScore = liveScore.getValue();
        UIScore oldScore = sharedPreferencesInstance.getScore();

        // Each 100 candies count as one gem and the award is doubled. With the numbers above,
        // award = 2 + 2 = 4, stored gems become 5 + 8 = 13, and candy keeps 30.
        int award = newScore.getGem() - oldScore.getGem() + newScore.getCandy() / 100;
        int updGem = oldScore.getGem() + award * 2;
        oldScore.setCandy(newScore.getCandy() % 100);
        oldScore.setGem(updGem);
        sharedPreferencesInstance.setScore(oldScore);

        // Runs after local storage is written and sends only the gem count. A
        // ConnectionErrorException failure raises the connection error that the fragment observes.
        executor.execute(() -> {
            userRepository
                    .updateScore(sharedPreferencesInstance.getId(), updGem)
                    .doIfError(r -> {
                        Log.e("GameFragment", "Update error :: " + r.getException().getMessage());
                        if (r.getException() instanceof ConnectionErrorException)
                            liveIsConnectionError.postValue(true);
                    });
        });
    }

    public void saveScore() {
        UIScore newScore = liveScore.getValue();
        UIScore oldScore = sharedPreferencesInstance.getScore();

        // Same conversion without doubling: 7 current gems and 230 candy store 9 gems and 30
        // candy.
        int updGem = newScore.getGem() + newScore.getCandy() / 100;
        oldScore.setCandy(newScore.getCandy() % 100);
        oldScore.setGem(updGem);
        sharedPreferencesInstance.setScore(oldScore);

        // Sends the stored gem count and reports errors as doubleAward does.
        executor.execute(() -> {
            userRepository
                    .updateScore(sharedPreferencesInstance.getId(), updGem)
                    .doIfError(r -> {
                        Log.e("GameFragment", "Update error :: " + r.getException().getMessage());
                        if (r.getException() instanceof ConnectionErrorException)
                            liveIsConnectionError.postValue(true);
                    });
        });
    }
}
