/*
 * Fetches panchang data for a city and date and exposes it as LiveData carrying a Resource that is
 * loading, success or error. getPanchangData wraps the service's LiveData of ApiResponse in a
 * MediatorLiveData. That wrapper starts in loading, maps the first response to success or error,
 * then detaches from the source. Dependencies are resolved from dagger Lazy wrappers when the
 * repository is constructed.
 */
package news.circle.circle.repository.networking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import news.circle.circle.repository.Resource
import news.circle.circle.repository.networking.api.CircleService
import news.circle.circle.repository.networking.model.ApiResponse
import news.circle.circle.repository.networking.model.panchang.PanchangData
import news.circle.circle.repository.networking.util.AppExecutors
import news.circle.circle.utils.DeviceInfoUtils

import dagger.Lazy

class PanchangRepository(appExecutors: Lazy<AppExecutors>,
                         circleService: Lazy<CircleService>, deviceInfoUtils: Lazy<DeviceInfoUtils>) :
        BaseRepository() {

    private val deviceInfoUtils: DeviceInfoUtils

    init {
        this.appExecutors = appExecutors.get()
        this.circleService = circleService.get()
        this.deviceInfoUtils = deviceInfoUtils.get()
    }

    fun getPanchangData(cityId: String, date: String): LiveData<Resource<PanchangData>> {
        val result = MediatorLiveData<Resource<PanchangData>>()
        // LiveData.setValue must run on the main thread, so this method has to be called there.
        result.setValue(Resource.loading(null))
        val panchangData = circleService.getPanchangData(cityId, date)
        result.addSource(panchangData, object : Observer<ApiResponse<PanchangData>> {
            override fun onChanged(response: ApiResponse<PanchangData>) {
                // Removing the source on the first emission makes this a one-shot request; later
                // emissions from the service are ignored, and the result keeps the last value set.
                result.removeSource(panchangData)
                if (response != null) {
                    if (response.isSuccessful) {
                        result.setValue(Resource.success(response.body))
                    } else {
                        // An error Resource still carries the response's exception, message and
                        // body.
                        result.setValue(Resource.error(response.exception, response.errorMessage,
                                response.body))
                    }
                } else {
                    // A null response becomes an error with no exception and no data.
                    result.setValue(Resource.error(null, "", null))
                }
            }
        })
        return result
    }

}
