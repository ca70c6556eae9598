/*
 * Wraps the login endpoint in two NetworkBoundResource flows and returns their progress as
 * LiveData of Resource<String>. loginWithOtp always fetches and saves nothing; its local value is
 * the fixed string "otp". loginAndSaveSession fetches only when no access token is stored. On
 * success it writes the returned profile and token into PreferenceManager. Both flows use the same
 * circleService.login call and ignore fetch failures.
 */
package news.circle.circle.repository.networking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import news.circle.circle.repository.Resource;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.ApiResponse;
import news.circle.circle.repository.networking.model.login.LoginRequest;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.repository.networking.util.networkBoundResource.NetworkBoundResource;
import news.circle.circle.utils.PreferenceManager;

import dagger.Lazy;

public class LoginRepository extends BaseRepository {

    public LoginRepository(
            Lazy<CircleService> service,
            Lazy<AppExecutors> executors
    ) {

        this.circleService = service.get();
        this.appExecutors = executors.get();
    }

    public LiveData<Resource<String>> loginWithOtp(LoginRequest loginRequest) {

        // saveCallResult and onFetchFailed are empty and shouldFetch returns true. This flow
        // therefore contacts the server on every call and keeps none of the returned profile.
        return new NetworkBoundResource<String, ProfileResponse>(appExecutors) {
            @Override
            public void saveCallResult(ProfileResponse item) {

            }

            @Override
            public boolean shouldFetch(String data) {

                return true;
            }

            @Override
            public LiveData<String> loadFromDb() {

                MutableLiveData<String> result = new MutableLiveData<>();
                // The local value is the constant "otp", never read from storage.
                result.setValue("otp");
                return result;
            }

            @Override
            public void onFetchFailed() {

            }

            @Override
            public LiveData<ApiResponse<ProfileResponse>> createCall() {
                return circleService.login(loginRequest);
            }
        }.asLiveData();

    }

    public LiveData<Resource<String>> loginAndSaveSession(LoginRequest loginRequest){

        return new NetworkBoundResource<String, ProfileResponse>(appExecutors){

            @Override
            public void saveCallResult(ProfileResponse item) {
                // Assumes item.getProfile() is non-null; a response without a profile makes every
                // line here throw a NullPointerException. The token is written first, then three
                // copies of the profile. setSkipped(null) clears the skipped flag last.
                PreferenceManager.setAccessToken(item.getProfile().getAccessToken());
                PreferenceManager.setSignInProfile(item.getProfile());
                PreferenceManager.setProfile(item.getProfile());
                PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(item.getProfile()));
                PreferenceManager.setSkipped(null);
            }

            @Override
            public boolean shouldFetch(String data) {
                // A non-null stored token means the session already exists, so no login request is
                // made. Only a null token triggers the network call.
                return data == null;
            }

            @Override
            public LiveData<String> loadFromDb() {

                // Whatever getAccessToken returns becomes the local value that shouldFetch tests
                // against null.
                String loggedIn = PreferenceManager.getAccessToken();
                MutableLiveData<String> result = new MutableLiveData<>();
                result.setValue(loggedIn);
                return result;
            }

            @Override
            public void onFetchFailed() {

            }

            @Override
            public LiveData<ApiResponse<ProfileResponse>> createCall() {
                return circleService.login(loginRequest);
            }
        }.asLiveData();
    }


}
