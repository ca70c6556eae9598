/*
 * View model for device registration that builds the configs and localities Observables once when
 * constructed and hands out tabs as LiveData on request. It extends ViewModel directly, not the
 * paginated base, so it has no page-loading methods.
 */
package news.circle.circle.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import news.circle.circle.repository.Resource;
import news.circle.circle.repository.networking.RegisterDeviceRepository;
import news.circle.circle.repository.networking.configs.ConfigsResponse;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.model.tabs.TabsResponse;

import dagger.Lazy;

import io.reactivex.Observable;

public class RegisterDeviceViewModel extends ViewModel {

    public final RegisterDeviceRepository repository;
    public Observable<ConfigsResponse> configs;
    public Observable<LocalitiesResponse> localities;

    /**
     * Calls get on the same Lazy three times; a Dagger Lazy returns the same instance on each
     * call, so repository and both fetches use one RegisterDeviceRepository.
     */
    public RegisterDeviceViewModel(Lazy<RegisterDeviceRepository> repositoryLazy) {
        this.repository = repositoryLazy.get();
        // Both Observables are created once per view model, so every caller of getConfigs or
        // getLocalities receives the same objects.
        this.configs = repositoryLazy.get().fetchConfigs();
        this.localities = repositoryLazy.get().fetchLocalities();
    }

    public Observable<ConfigsResponse> getConfigs() {
        return configs;
    }

    public Observable<LocalitiesResponse> getLocalities() {
        return localities;
    }

    /**
     * Nothing is cached here: each call returns whatever repository.fetchTabs gives for this
     * channel and tabType.
     */
    public LiveData<Resource<TabsResponse>> fetchTabs(String channel, String tabType) {
        return repository.fetchTabs(channel, tabType);
    }
}
