/*
 * Unchecked not-found error; prefixes a fixed label to the given message.
 */
package small.games.pinata.data.exception;

public class NotFoundException extends RuntimeException {
    public NotFoundException(String message) {
        super("Data not found :: " + message);
    }
}
