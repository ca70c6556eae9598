package news.circle.circle.repository.networking.util;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import news.circle.circle.repository.networking.model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.CallAdapter;
import retrofit2.Response;

/**
 * Wraps a Retrofit Call in a LiveData that emits a single ApiResponse, built either from the
 * response or from the failure.
 */
class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
    public final Type type;

    public LiveDataCallAdapter(Type type) {
        this.type = type;
    }

    @Override
    public Type responseType() {
        return type;
    }

    @Override
    public LiveData<ApiResponse<R>> adapt(Call<R> call) {
        return new LiveData<ApiResponse<R>>() {
            // Keeps the call from being enqueued twice when observers leave and come back, since a
            // Retrofit Call can run only once. It stays true after a cancel, so the call is never
            // restarted.
            public AtomicBoolean started = new AtomicBoolean(false);

            // Enqueues the call only once, when the first observer becomes active.
            @Override
            public void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            postResponse(new ApiResponse<R>(response));
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            postFailure(new ApiResponse<R>(t));
                        }
                    });
                }
            }

            public void postResponse(ApiResponse<R> t) {
                postValue(t);
            }

            public void postFailure(ApiResponse<R> error) {
                postValue(error);
            }

            // Cancels the call once no observer is active any more.
            @Override
            public void onInactive() {
                super.onInactive();
                call.cancel();
            }
        };
    }
}
