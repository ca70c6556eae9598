/*
 * Loads panchang data for a city and date from PanchangRepository and exposes the resulting
 * LiveData. loadPanchang must run before getPanchangLiveData, or reading the uninitialized
 * lateinit field throws.
 */
package news.circle.circle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import news.circle.circle.repository.Resource
import news.circle.circle.repository.networking.PanchangRepository
import news.circle.circle.repository.networking.model.panchang.PanchangData
import dagger.Lazy

class PanchangViewModel @Inject constructor(repositoryProvider: Lazy<PanchangRepository>) :
    ViewModel() {
    private val panchangRepository = repositoryProvider.get()
    private lateinit var panchangLiveData: LiveData<Resource<PanchangData>>
    /**
     * Each call replaces the LiveData, so observers of an earlier instance get no updates for the
     * new city or date.
     */
    fun loadPanchang(cityId: String, date: String) {
        panchangLiveData =
            panchangRepository?.getPanchangData(cityId, date)!!
    }

    fun getPanchangLiveData(): LiveData<Resource<PanchangData>> {
        return panchangLiveData
    }
}
