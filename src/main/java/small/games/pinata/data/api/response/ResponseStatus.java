/*
 * Success flag and message that server replies carry, filled by Gson; DefaultResponseHandler
 * compares success with the shared success code.
 */
package small.games.pinata.data.api.response;

public class ResponseStatus {

    private int success;
    private String message;

    public ResponseStatus(int success, String message) {
        this.success = success;
        this.message = message;
    }

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
