/*
 * Runs a Retrofit call synchronously and turns each outcome into a ResourceState. Only a 2xx reply
 * whose status passes and whose mapped result is non-null becomes Success. Transport failures,
 * missing bodies, failure statuses, mapping errors and other HTTP codes each give an Error with a
 * chosen exception.
 */
package small.games.pinata.data.api.responseHandler;

import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

import small.games.pinata.data.ResourceState;
import small.games.pinata.data.api.response.ResponseStatus;
import small.games.pinata.data.exception.ConnectionErrorException;
import small.games.pinata.data.exception.NotFoundException;
import small.games.pinata.data.exception.UnknownException;

public abstract class DefaultResponseHandler<T, V> extends BaseResponseHandler<T, V> {

    @Override
    public ResourceState<V> handleResponse(Call<T> call) {

        Response<T> response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            // Only an unresolved host counts as a lost connection; a refused connection ends as
            // UnknownException.
            if (e instanceof UnknownHostException) {
                return new ResourceState.Error<V>(new ConnectionErrorException(e.getMessage()));
            }
            return new ResourceState.Error<V>(new UnknownException(e.getMessage()));
        }

        if (response == null) return new ResourceState.Error<V>(new UnknownException("Response is null"));

        if (response.isSuccessful()) {
            T body = response.body();
            // A 204 is successful but has no body, so it lands here.
            if (body == null) return new ResourceState.Error<V>(new UnknownException("Response body is null"));

            // Bodies that carry a status (ResponseStatus and its subclasses) are checked for the
            // success code
            if (ResponseStatus.class.isAssignableFrom(body.getClass())) {
                ResponseStatus status = (ResponseStatus) body;
                // For example {"success":0,"message":"no such user"} gives an UnknownException
                // whose message is "no such user".
                if (status.getSuccess() != successCode) {
                    return new ResourceState.Error<V>(new UnknownException(status.getMessage()));
                }
            }

            try {
                V result = map(body);
                if (result == null)
                    return new ResourceState.Error<V>(new UnknownException("Result is null"));
                return new ResourceState.Success<V>(result);
            } catch (Exception exception) {
                // An exception thrown by map is returned as is, so a mapper can report its own
                // exception type.
                return new ResourceState.Error<V>(exception);
            }
        }
        if (response.code() == 503) {
            return new ResourceState.Error<V>(new ConnectionErrorException(getErrorString(response.errorBody())));
        }

        if (response.code() == 404) {
            return new ResourceState.Error<V>(new NotFoundException(getErrorString(response.errorBody())));
        }

        // Any other code, such as 500 with body "down", gives UnknownException with the raw body
        // text as its message.
        return new ResourceState.Error<V>(new UnknownException(getErrorString(response.errorBody())));
    }


    public static class DataStatusResponseHandler extends DefaultResponseHandler<ResponseStatus, Boolean> {
        @Override
        public Boolean map(ResponseStatus serverResponse) {
            // Failure statuses were rejected before map runs, so here this always yields true.
            return serverResponse.getSuccess() == successCode;
        }
    }
}
