/*
 * One user entry of a user-list reply, as Gson reads it: id, score and uin.
 */
package small.games.pinata.data.api.response;

public class ResponseUser {

    private String id;
    private int score;
    private String uin;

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
