/*
 * Resolves the current user for the splash screen on a background thread pool. It requests the
 * user by a device identifier, and when the request fails with NotAuthorizedException it creates
 * the user and requests again. A successful answer is first cached in SharedPreferencesHelper (id,
 * uin, gem score) and then posted to liveAuthStatus for the fragment. Any other failure is posted
 * as an Error. The identifier is fixed at construction, taken from the stored id or generated from
 * Build fields and ANDROID_ID.
 */
package small.games.pinata.ui.splash;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import small.games.pinata.data.ResourceState;
import small.games.pinata.data.exception.NotAuthorizedException;
import small.games.pinata.data.model.UIUser;
import small.games.pinata.data.preferences.SharedPreferencesHelper;
import small.games.pinata.data.repository.UserRepository;

public class SplashViewModel extends AndroidViewModel {
    private final UserRepository userRepository;
    private final SharedPreferencesHelper sharedPreferencesInstance;
    private final Executor executor;
    private final String deviceIdentifier;

    /**
     * Written from pool threads, so it is only updated with postValue, which hands the value to
     * the main thread.
     */
    private final MutableLiveData<ResourceState<UIUser>> liveAuthStatus;

    public SplashViewModel(@NonNull Application application){
        super(application);
        userRepository = UserRepository.getInstance();
        sharedPreferencesInstance = SharedPreferencesHelper.getInstance();
        // Each getUser call, including the re-request after creating a user, runs as one task on
        // this pool.
        executor = Executors.newFixedThreadPool(4);
        // A device that has signed in keeps the id it signed in with
        deviceIdentifier = sharedPreferencesInstance.getId().isEmpty()
                ? generateDeviceIdentifier() : sharedPreferencesInstance.getId();
        liveAuthStatus = new MutableLiveData<>();
    }

    public LiveData<ResourceState<UIUser>> getLiveAuthStatus(){
        return liveAuthStatus;
    }

    public void getUser(){
        executor.execute(() -> {
            // requestUser returns its state directly and is inspected at once, so the network work
            // happens on this pool thread.
            var state = userRepository.requestUser(deviceIdentifier);
            state.doIfSuccess((success) -> {
                // This stored id is what the constructor reuses on later launches instead of
                // generating a new identifier.
                sharedPreferencesInstance.setId(success.getData().getId());
                sharedPreferencesInstance.setUIN(success.getData().getUin());
                // The server's score becomes the gem value of the stored score object, which is
                // then saved back.
                sharedPreferencesInstance.setScore(sharedPreferencesInstance.getScore().setGem(success.getData().getScore()));
                liveAuthStatus.postValue(new ResourceState.Success<>(success.getData()));
            });
            state.doIfError((e) -> {
                // Unknown device: register it, then request the user again
                if(e.getException() instanceof NotAuthorizedException){
                    // Created under the same identifier, so the following requestUser can find it.
                    var createState = userRepository.createUser(deviceIdentifier);
                    createState.doIfSuccess((success) -> {
                        // Queues a fresh task, so the second answer goes through the same success
                        // and error handling.
                        getUser();
                    });
                    createState.doIfError((item) -> {
                        // A failed creation is reported with its own exception, not the earlier
                        // NotAuthorizedException.
                        liveAuthStatus.postValue(new ResourceState.Error<>(item.getException()));
                    });
                } else {
                    liveAuthStatus.postValue(new ResourceState.Error<>(e.getException()));
                }
            });
        });
    }

    // Builds a stable device id from Build field lengths and the ANDROID_ID, which tells apart
    // devices of one model and firmware
    private String generateDeviceIdentifier() {
        // Each Build string's length mod 10 gives one digit appended after "35", so BOARD
        // "goldfish" (8 chars) adds 8 and MODEL "Pixel 7" (7 chars) adds 7, making a 14-digit
        // string.
        String deviceIdentifier =
                "35" +
                        Build.BOARD.length() % 10 +
                        Build.BRAND.length() % 10 +
                        Build.DEVICE.length() % 10 +
                        Build.DISPLAY.length() % 10 +
                        Build.HOST.length() % 10 +
                        Build.ID.length() % 10 +
                        Build.MANUFACTURER.length() % 10 +
                        Build.MODEL.length() % 10 +
                        Build.PRODUCT.length() % 10 +
                        Build.TAGS.length() % 10 +
                        Build.TYPE.length() % 10 +
                        Build.USER.length() % 10;
        String androidId = Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The two int hash codes are widened to long as the UUID's high and low halves, with 0 as
        // the low half when ANDROID_ID is null. A negative hash sign-extends, so its half starts
        // with eight f digits in the string form.
        return new UUID(deviceIdentifier.hashCode(), androidId == null ? 0 : androidId.hashCode()).toString();
    }


}
