package small.games.pinata;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import small.games.pinata.data.api.RetrofitInstance;
import small.games.pinata.data.repository.UserRepository;

/** Points the app at a server and waits for its background work, as the tests need. */
final class Harness {
    static final String OFFLINE = "http://offline.invalid/";
    private static final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    /** Starts MainActivity as Android starts the launcher entry. */
    static MainActivity launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(controller);
        return controller.get();
    }

    /** Recreates the last started activity, as a configuration change does; returns the new one. */
    static MainActivity recreate() {
        return launched.get(launched.size() - 1).recreate().get();
    }

    /** Ends the activities that a test started, so that none of them goes on observing reload. */
    static void closeAll() {
        launched.forEach(controller -> controller.pause().stop().destroy());
        launched.clear();
    }

    /** The next UserRepository, and RetrofitInstance under it, are built anew against url. */
    static void pointAt(String url) throws ReflectiveOperationException {
        System.setProperty("pinata.api.url", url);
        Field instance = RetrofitInstance.class.getDeclaredField("retrofitInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserRepository.INSTANCE = null;
    }

    /** Runs the main looper until done holds: the app's network calls run on their own threads. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
