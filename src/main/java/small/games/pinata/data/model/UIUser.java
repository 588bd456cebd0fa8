/*
 * Immutable user record for the app: id, score and uin are set once in the constructor and only
 * read afterwards.
 */
package small.games.pinata.data.model;

public class UIUser {
    private String id;
    private int score;
    private String uin;

    public UIUser(String id, int score, String uin) {
        this.id = id;
        this.score = score;
        this.uin = uin;
    }

    public String getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public String getUin() {
        return uin;
    }
}
