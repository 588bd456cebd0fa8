/*
 * Hosts every screen in one container: a fresh launch shows the splash, and each true posted to
 * the shared reload flag swaps in a new game round.
 */
package small.games.pinata;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import small.games.pinata.data.preferences.SharedPreferencesHelper;
import small.games.pinata.databinding.ActivityMainBinding;
import small.games.pinata.ui.game.FragmentGame;
import small.games.pinata.ui.splash.FragmentSplash;

public class MainActivity extends AppCompatActivity {

    /**
     * FragmentGame posts true once an award is saved, and sets it on Reconnect after a failed
     * save; each true starts a new round, once.
     */
    public static MutableLiveData<Boolean> reload = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any fragment is added, since the helper's reads and writes use the store
        // that init sets.
        SharedPreferencesHelper.getInstance().init(this);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // After recreation the restored fragment is kept; replacing it would drop the screen in
        // use.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentSplash()).commit();
        reload.observe(this, isReload -> {
            if (isReload) {
                // Reset first so a later observer, such as a recreated activity's, sees false and
                // starts no second round.
                reload.setValue(false);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentGame()).commit();
            }
        });
    }
}
