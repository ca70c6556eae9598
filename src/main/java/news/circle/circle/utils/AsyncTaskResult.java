/*
 * Carries the outcome of background work as a value and an optional exception; the one-argument
 * constructor leaves error null.
 */
package news.circle.circle.utils;

public class AsyncTaskResult<T> {
    public T result;
    public Exception error;

    public AsyncTaskResult(T result) {
        this.result = result;
    }

    public Exception getError() {
        return error;
    }



    public T getResult() {
        return result;
    }

    public AsyncTaskResult(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

}
