/*
 * Contract for a status exposing a success code and a description, both as strings.
 */
package small.games.pinata.data.api.response;

public abstract class BaseStatus {
    public abstract String getSuccessCode();

    public abstract String getDescribtion();
}
