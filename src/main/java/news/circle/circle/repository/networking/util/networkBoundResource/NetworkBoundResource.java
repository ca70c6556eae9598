/*
 * Combines a database LiveData and a network call into one MediatorLiveData of Resource values.
 * The constructor emits loading, and the first database value decides, through shouldFetch,
 * whether to fetch. During a fetch the database value is shown as loading. On success the response
 * is saved on the disk executor, and a new database source is then observed on the main thread as
 * success. On failure the database value is shown as error.
 */
package news.circle.circle.repository.networking.util.networkBoundResource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.Objects;

import news.circle.circle.repository.Resource;
import news.circle.circle.repository.networking.model.ApiResponse;
import news.circle.circle.repository.networking.util.AppExecutors;

import timber.log.Timber;

public abstract class NetworkBoundResource<ResultType, RequestType> {
    /**
     * Despite its name, this emits Resource.loading, wrapping the database value shown while the
     * network call is pending.
     */
    private void setSuccess(Object data) {
        setResult(Resource.loading((ResultType) data));
    }

    private void onDbChanged(Object data) {
        setResult(Resource.success((ResultType) data));
    }

    /**
     * Calls loadFromDb again, so a new LiveData is attached, and each of its values is emitted as
     * success.
     */
    private void observeDb() {
        this.result.addSource(loadFromDb(), this::onDbChanged);
    }

    /**
     * Runs on the disk executor so saveCallResult can block. It then switches to the main thread,
     * because MediatorLiveData.addSource must be called there.
     */
    private void onFetchSuccess(ApiResponse<RequestType> response) {
        saveCallResult(processResponse(response));
        appExecutors.getMainThread().execute(this::observeDb);
    }


    private void onFetchError(ApiResponse<RequestType> response, Object data) {
        setResult(Resource.error(response.exception, response.errorMessage, (ResultType) data));
    }


    /**
     * Both sources are detached first so the pending database value and the API reply stop feeding
     * result. On failure dbSource is attached again, and each of its values is paired with the
     * response's exception and error message.
     */
    private void onFetchComplete(LiveData<ApiResponse<RequestType>> apiSource, LiveData<ResultType> dbSource, ApiResponse<RequestType> response) {
        result.removeSource(apiSource);
        result.removeSource(dbSource);


        if (response.isSuccessful()) {
            appExecutors.getDiskIO().execute(() -> onFetchSuccess(response));
        } else {
            onFetchFailed();
            Timber.e(response.errorMessage);
            result.addSource(dbSource, (data) -> onFetchError(response, data));
        }
    }


    public final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    public final AppExecutors appExecutors;

    /**
     * loadFromDb is called from this constructor, before a subclass constructor body has run, so
     * it must work without fields that the subclass sets.
     */
    public NetworkBoundResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        result.setValue(Resource.loading(null));
        LiveData<ResultType> dbSource = loadFromDb();
        result.addSource(dbSource, (data) -> onDbFirstValue(dbSource, data));
    }

    private void onCachedValue(Object cacheData) {
        setResult(Resource.success((ResultType) cacheData));
    }


    /**
     * Only the first database value makes the fetch decision. The source is removed first so later
     * values do not run shouldFetch again or start another fetch.
     */
    private void onDbFirstValue(LiveData<ResultType> dbSource, Object cacheData) {
        result.removeSource(dbSource);
            if (shouldFetch((ResultType) cacheData)) {
                setResult(Resource.cache((ResultType)cacheData));
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, (data) -> onCachedValue(data));
            }
    }


    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    public final void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        // we re-attach dbSource as a new source,
        // it will dispatch its latest value quickly
        result.addSource(dbSource, (data) -> setSuccess(data));
        result.addSource(apiResponse, (response) -> onFetchComplete(apiResponse, dbSource, response));
    }

    /**
     * Skips values equal to the current one according to Resource.equals, so observers are not
     * notified twice with the same state.
     */
    public void setResult(Resource<ResultType> launching) {
        if (!Objects.equals(result.getValue(), launching)) {
            result.setValue(launching);
        }
    }

    public abstract void onFetchFailed();

    /**
     * By default passes the body straight through; the result is handed to saveCallResult on the
     * disk executor.
     */
    public RequestType processResponse(ApiResponse<RequestType> response) {
        return response.body;
    }

    public abstract void saveCallResult(RequestType item);

    public abstract boolean shouldFetch(ResultType data);

    public abstract LiveData<ResultType> loadFromDb();

    public abstract LiveData<ApiResponse<RequestType>> createCall();
}
