package small.games.pinata.data.api.response;

import java.util.ArrayList;

public class RUL extends RS {

    private ArrayList<RU> users;

    public RUL(ArrayList<RU> users, int success, String message) {
        super(success, message);
        this.users = users;
    }

    public ArrayList<RU> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<RU> users) {
        this.users = users;
    }
}
