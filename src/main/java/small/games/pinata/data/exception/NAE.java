package small.games.pinata.data.exception;

public class NAE extends RuntimeException {
    public NAE(String message) {
        super("User is not authorized :: " + message);
    }
}
