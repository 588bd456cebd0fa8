/*
 * Base for handlers that run a Retrofit call and return a ResourceState, converting the body to
 * the result type with map.
 */
package small.games.pinata.data.api.responseHandler;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;

import small.games.pinata.data.ResourceState;

public abstract class BaseResponseHandler<T, V> {

    public static int successCode = 1;


    public abstract ResourceState<V> handleResponse(Call<T> call);

    public abstract V map(T serverResponse);

    /**
     * Returns the error body's text, or "Unknown exception" when reading it fails.
     */
    protected String getErrorString(ResponseBody responseBody) {
        String errorString = "Unknown exception";
        try {
            String bodyString = responseBody.string();
            if (bodyString != null)
                errorString = bodyString;
        } catch (IOException ignored) {
        }
        return errorString;
    }
}
