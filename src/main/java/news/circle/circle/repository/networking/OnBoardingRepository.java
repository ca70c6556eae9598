/*
 * Supplies onboarding language data from two sources: a network Flowable of LanguageResponse for a
 * language code, and LocaleDao's stream of stored TranslationWrapper rows for a language. Nothing
 * here writes the network result into the DAO. Callers must subscribe to each Flowable themselves.
 */
package news.circle.circle.repository.networking;

import java.util.List;

import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.db.entities.TranslationWrapper;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.LanguageResponse;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.Lazy;

import io.reactivex.Flowable;

public class OnBoardingRepository extends BaseRepository {

    public LocaleDao localeDao;

    public OnBoardingRepository(Lazy<CircleService> service,
                               Lazy<AppExecutors> executors,
                               Lazy<LocaleDao> daoProvider) {
        this.circleService = service.get();
        this.appExecutors = executors.get();
        this.localeDao = daoProvider.get();

    }

    public Flowable<LanguageResponse> fetchLanguageTranslations(String code) {

        // The code is sent as a JSON string with one "code" key rather than as a plain parameter.
        // JSONException is only logged.
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A missing city id is sent as "" instead of null.
        return circleService.getLanguageTranslationsFlowable(object.toString(), PreferenceManager.getCityId() != null ? PreferenceManager.getCityId() : "");
    }

    public Flowable<List<TranslationWrapper>> getTranslations(String lang) {

        // Returns the DAO's Flowable directly, so observing it is the caller's job.
        return localeDao.observeTranslations(lang);
    }
}
