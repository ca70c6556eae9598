package news.circle.circle.repository.networking.model;

import java.io.IOException;

import retrofit2.Response;

/**
 * The outcome of one Retrofit call as the LiveData adapter hands it on: the body of a 2xx
 * response, or an error message with the exception that caused it. A non-2xx response carries the
 * text of its error body, or the HTTP message when that body is empty or unreadable.
 */
public class ApiResponse<T> {
    public final T body;

    public final String errorMessage;

    public final Throwable exception;

    public ApiResponse(Throwable error) {
        body = null;
        errorMessage = error.getMessage();
        exception = error;
    }

    public ApiResponse(Response<T> response) {
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
            exception = null;
        } else {
            String message = null;
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody().string();
                } catch (IOException ignored) {
                }
            }
            if (message == null || message.trim().length() == 0) {
                message = response.message();
            }
            body = null;
            errorMessage = message;
            exception = null;
        }
    }

    /**
     * A 2xx response leaves both the message and the exception null; every failure sets one.
     */
    public boolean isSuccessful() {
        return errorMessage == null && exception == null;
    }
}
