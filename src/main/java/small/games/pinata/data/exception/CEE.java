package small.games.pinata.data.exception;

public class CEE extends RuntimeException {
    public CEE(String message) {
        super("Connection is lost :: " + message);
    }
}
