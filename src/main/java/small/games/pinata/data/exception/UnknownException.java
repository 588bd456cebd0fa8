/*
 * Unchecked catch-all error that keeps the given message unchanged, optionally with a cause.
 */
package small.games.pinata.data.exception;

public class UnknownException extends RuntimeException {
    public UnknownException(String message) {
        super(message);
    }

    public UnknownException(String message, Throwable cause) {
        super(message, cause);
    }
}
