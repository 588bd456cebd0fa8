package small.games.pinata.data.exception;

public class NFE extends RuntimeException {
    public NFE(String message) {
        super("Data not found :: " + message);
    }
}
