/*
 * Represents the outcome of an operation as one of three nested subclasses: Success holding data,
 * Loading holding nothing, or Error holding an exception. Callers react through doIfSuccess,
 * doIfLoading and doIfError. Each runs its callback only when the object's runtime class matches,
 * so for any one state at most one of the three fires.
 */
package small.games.pinata.data;

public class ResourceState<T> {
    private T data;
    private Exception exception;

    /**
     * Private, so only the nested Success, Loading and Error classes can create instances.
     */
    private ResourceState(T data, Exception exception) {
        this.data = data;
        this.exception = exception;
    }

    public void doIfSuccess(OnResult<Success<T>> onResult) {
        // The instanceof test confirms only the class. The cast's type argument goes unchecked
        // because of erasure.
        if (this instanceof Success)
            onResult.run((Success<T>) this);
    }

    public void doIfLoading(Runnable onResult) {
        if (this instanceof Loading)
            onResult.run();
    }

    public void doIfError(OnResult<Error<T>> onResult) {
        if (this instanceof Error)
            onResult.run((Error<T>) this);
    }

    public static class Success<T> extends ResourceState<T> {
        private T data;

        public Success(T data) {
            super(data, null);
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

    }

    public static class Loading<T> extends ResourceState<T> {
        public Loading() {
            super(null, null);
        }
    }

    public static class Error<T> extends ResourceState<T> {
        private Exception exception;

        public Error(Exception exception) {
            super(null, exception);
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }

        public void setException(Exception exception) {
            this.exception = exception;
        }
    }

    public interface OnResult<T> {
        void run(T c);
    }

}
