/*
 * Status reply that also carries a users array; Gson leaves the list null when the JSON has no
 * users field, and empty for an empty array.
 */
package small.games.pinata.data.api.response;

import java.util.ArrayList;

public class ResponseUserList extends ResponseStatus {

    private ArrayList<ResponseUser> users;

    public ResponseUserList(ArrayList<ResponseUser> users, int success, String message) {
        super(success, message);
        this.users = users;
    }

    public ArrayList<ResponseUser> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<ResponseUser> users) {
        this.users = users;
    }
}
