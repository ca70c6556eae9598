/*
 * A Retrofit callback whose constructor, onResponse and onFailure all have empty bodies, so the
 * ClevertapRepository argument is not kept and every call result is ignored.
 */
package news.circle.circle.utils;

import androidx.annotation.NonNull;

import news.circle.circle.repository.networking.ClevertapRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExceptionLoggerCallback<T> implements Callback<T> {

    public ExceptionLoggerCallback(ClevertapRepository clevertapRepository) {

    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {

    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {

    }
}
