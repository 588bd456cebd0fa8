/*
 * Stores the player's id, uin and score in one private preferences file behind a lazily created
 * singleton. init must get a Context before any getter or setter runs. The score is one string,
 * with candies and gems joined by a vertical bar.
 */
package small.games.pinata.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import small.games.pinata.data.model.UIScore;

public class SharedPreferencesHelper {

    private static SharedPreferencesHelper sharedPreferencesInstance;
    public static String PREFERENCES_NAME = "DEFAULT";
    public static String SCORE_KEY = "SCORE_KEY";
    public static String ID_KEY = "ID_KEY";
    public static String UIN_KEY = "UIN_KEY";

    private SharedPreferences sharedPreferences;

    private SharedPreferencesHelper() {
    }

    public static SharedPreferencesHelper getInstance() {
        if (sharedPreferencesInstance == null) {
            sharedPreferencesInstance = new SharedPreferencesHelper();
        }
        return sharedPreferencesInstance;
    }

    public void init(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public UIScore getScore() {
        String score = sharedPreferences.getString(SCORE_KEY, "");
        // Nothing stored yet means 0 candies and 0 gems.
        if (score.isEmpty()) return new UIScore(0, 0);
        // split takes a regex, so the bar is escaped; "250|7" gives 250 candies and 7 gems.
        String[] s1 = score.split("\\|");
        return new UIScore(Integer.parseInt(s1[0]), Integer.parseInt(s1[1]));
    }


    public void setScore(UIScore score) {
        // apply writes to disk later but updates the in-memory values at once, so an immediate
        // getScore sees them.
        sharedPreferences.edit().putString(SCORE_KEY, score.getCandy() + "|" + score.getGem()).apply();
    }

    public String getId() {
        return sharedPreferences.getString(ID_KEY, "");
    }

    public void setId(String id) {
        sharedPreferences.edit().putString(ID_KEY, id).apply();
    }

    public String getUIN() {
        return sharedPreferences.getString(UIN_KEY, "");
    }

    public void setUIN(String uin) {
        sharedPreferences.edit().putString(UIN_KEY, uin).apply();
    }
}
