/*
 * Unchecked lost-connection error; prefixes a fixed label to the given message.
 */
package small.games.pinata.data.exception;

public class ConnectionErrorException extends RuntimeException {
    public ConnectionErrorException(String message) {
        super("Connection is lost :: " + message);
    }
}
