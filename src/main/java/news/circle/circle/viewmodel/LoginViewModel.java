/*
 * Starts login and registration through the login repository and keeps the LiveData each call
 * returns. Every call to login or register replaces the stored LiveData with a new object.
 * Observers must therefore read the getter again after each call, and the getters return null
 * before the first call.
 */
package news.circle.circle.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import news.circle.circle.repository.Resource;
import news.circle.circle.repository.networking.LoginRepository;
import news.circle.circle.repository.networking.model.login.LoginRequest;

import dagger.Lazy;

public class LoginViewModel extends ViewModel {

    public final LoginRepository repository;

    public LiveData<Resource<String>> loginResult;

    public LiveData<Resource<String>> registerResult;

    public LiveData<Resource<String>> getLoginResult() {
        return loginResult;
    }

    /**
     * Registration goes through the repository's OTP login call, and its result is stored apart
     * from login's.
     */
    public void register(LoginRequest loginRequest) {
        registerResult = repository.loginWithOtp(loginRequest);
    }

    public LiveData<Resource<String>> getRegisterResult() {
        return registerResult;
    }

    public LoginViewModel(Lazy<LoginRepository> repository) {
        new MutableLiveData<>();
        this.repository = repository.get();
    }

    public void login(LoginRequest loginRequest) {
        // loginAndSaveSession returns a fresh LiveData each time; observers attached to the
        // previous one will not see this result.
        loginResult = repository.loginAndSaveSession(loginRequest);
    }
}
