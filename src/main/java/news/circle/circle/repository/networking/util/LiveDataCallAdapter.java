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
            // Retrofit Call can run only once. It is reset after a cancel, so a fresh copy of the
            // call is enqueued when an observer becomes active again.
            public AtomicBoolean started = new AtomicBoolean(false);
            private final AtomicBoolean finished = new AtomicBoolean(false);
            private Call<R> current = call;

            // Enqueues the call when an observer becomes active and no call is running yet.
            @Override
            public void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    current.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            if (call.isCanceled()) return;
                            finished.set(true);
                            postResponse(new ApiResponse<R>(response));
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            if (call.isCanceled()) return;
                            finished.set(true);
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

            // Cancels an unfinished call once no observer is active any more, and prepares a copy
            // to be enqueued when an observer becomes active again.
            @Override
            public void onInactive() {
                super.onInactive();
                if (started.get() && !finished.get()) {
                    current.cancel();
                    current = current.clone();
                    started.set(false);
                }
            }
        };
    }
}
