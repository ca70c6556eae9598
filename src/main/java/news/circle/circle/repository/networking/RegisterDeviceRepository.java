/*
 * Handles startup network calls: device registration, config and locality fetches as RxJava
 * Observables, and tab configuration through a NetworkBoundResource. The tab flow always goes to
 * the network, writes the reply to PreferenceManager as JSON, and records the first selected tab
 * whose type is "Tab". The constructor sets only circleService and appExecutors, and
 * deviceInfoUtilsProvider is assigned separately after construction, so it must be in place before
 * registerDevice runs.
 */
package news.circle.circle.repository.networking;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import news.circle.circle.repository.Resource;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.configs.ConfigsResponse;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.model.ApiResponse;
import news.circle.circle.repository.networking.model.deviceRegister.DeviceRegisterResponse;
import news.circle.circle.repository.networking.model.tabs.Datum;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.model.tabs.TabsResponse;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.repository.networking.util.networkBoundResource.NetworkBoundResource;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.PreferenceManager;

import dagger.Lazy;

import io.reactivex.Observable;

public class RegisterDeviceRepository extends BaseRepository {

    /**
     * Left unset by the constructor; RegisterDeviceRepository_MembersInjector assigns it, and
     * registerDevice reads it.
     */
    public Lazy<DeviceInfoUtils> deviceInfoUtilsProvider;

    public RegisterDeviceRepository(Lazy<CircleService> circleServiceProvider,
                             Lazy<AppExecutors> appExecutorsProvider) {

        // Both Lazy values are resolved at once, so circleService and appExecutors are ready
        // before any call.
        this.circleService = circleServiceProvider.get();
        this.appExecutors = appExecutorsProvider.get();
    }


    /**
     * Device info is collected each time this is called, and the service builds an Observable for
     * that payload.
     */
    public Observable<DeviceRegisterResponse> registerDevice() {
        DeviceInfoUtils deviceInfoUtils = deviceInfoUtilsProvider.get();

        return circleService.registerDeviceObservable(deviceInfoUtils.collectDeviceInfo());
    }

    public Observable<ConfigsResponse> fetchConfigs() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so the service always
        // gets a non-null city id; the second argument is always "initial".
        return circleService.getConfigs(TextUtils.isEmpty(PreferenceManager.getCityId())?"":PreferenceManager.getCityId(), "initial");
    }

    public Observable<LocalitiesResponse> fetchLocalities() {
        return circleService.getLocalities();
    }

    /**
     * Returns the NetworkBoundResource's LiveData; cityId and cityName are captured by the
     * anonymous class and used only in createCall.
     */
    public LiveData<Resource<TabsResponse>> fetchTabs(String cityId, String cityName) {
        return new NetworkBoundResource<TabsResponse, TabsResponse>(appExecutors) {

            @Override
            public void saveCallResult(TabsResponse item) {
                try {
                    Gson gson = new Gson();
                    // The JSON is written before the loop, so the tab data is kept even if the
                    // loop later throws.
                    PreferenceManager.setTabsData(gson.toJson(item, TabsResponse.class));
                    // Remember the first selected tab of type "Tab"
                    for (Datum datum : item.getData()) {
                        Tab tab = datum.getData();
                        if (tab.getSelected() && TextUtils.equals(tab.getType(), "Tab")) {
                            PreferenceManager.setTabType(tab.getName());
                            PreferenceManager.setTabTime(System.currentTimeMillis());
                            // The break keeps the first match, so later selected tabs of type
                            // "Tab" do not overwrite it.
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldFetch(final TabsResponse data) {
                // Always true, so a fetch is started on every load whatever preferences already
                // hold.
                return true;
            }

            @Override
            public void onFetchFailed() {
            }


            @Override
            public LiveData<TabsResponse> loadFromDb() {
                TabsResponse tabsResponse = PreferenceManager.getTabsData();
                MutableLiveData<TabsResponse> tabsResponseLiveData = new MutableLiveData<>();
                tabsResponseLiveData.setValue(tabsResponse);
                return tabsResponseLiveData;
            }

            @Override
            public LiveData<ApiResponse<TabsResponse>> createCall() {
                // Refers to the outer instance's circleService because this code sits inside an
                // anonymous subclass.
                return RegisterDeviceRepository.this.circleService.getTabsConfig(cityId, cityName);
            }
        }.asLiveData();
    }
}
