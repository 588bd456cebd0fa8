/*
 * Unchecked not-authorized error; prefixes a fixed label to the given message.
 */
package small.games.pinata.data.exception;

public class NotAuthorizedException extends RuntimeException {
    public NotAuthorizedException(String message) {
        super("User is not authorized :: " + message);
    }
}
