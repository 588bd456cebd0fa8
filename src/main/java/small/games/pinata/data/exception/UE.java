package small.games.pinata.data.exception;

public class UE extends RuntimeException {
    public UE(String message) {
        super(message);
    }

    public UE(String message, Throwable cause) {
        super(message, cause);
    }
}
