/*
 * A repository for profile editing that forwards each call to the network service: creating an
 * activity, updating a user profile and uploading an image as two multipart parts. Dependencies
 * arrive as dagger Lazy wrappers but are resolved with get() during construction. Building the
 * repository therefore creates the service, the executors and the translation DAO at once. Each
 * method returns the service's Rx stream directly, with no caching or local storage.
 */
package news.circle.circle.repository.networking

import io.reactivex.Observable
import io.reactivex.Single

import news.circle.circle.repository.db.dao.LocaleDao
import news.circle.circle.repository.networking.api.CircleService
import news.circle.circle.repository.networking.model.actions.ActivityResponse
import news.circle.circle.repository.networking.model.activity.ActivityRequest
import news.circle.circle.repository.networking.model.pagination.ProfileRequest
import news.circle.circle.repository.networking.model.post.ProfileResponse
import news.circle.circle.repository.networking.util.AppExecutors

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import dagger.Lazy

class EditProfileRepository(circleService: Lazy<CircleService>, appExecutors: Lazy<AppExecutors>, localeDao: Lazy<LocaleDao>) : BaseRepository() {

    private val localeDao: LocaleDao

    init {
        // circleService and appExecutors are inherited from BaseRepository and assigned here.
        this.circleService = circleService.get()
        this.appExecutors = appExecutors.get()
        this.localeDao = localeDao.get()
    }

    fun createActivity(activityRequest: ActivityRequest) : Observable<ActivityResponse>{
        return circleService.createActivityObservable(activityRequest)
    }

    fun updateProfile(profileId : String, profile: ProfileRequest) : Observable<ProfileResponse>{
        return circleService.putUserProfile(profileId, profile)
    }

    fun uploadImage(url: String, body : MultipartBody.Part, entity : MultipartBody.Part) : Single<ResponseBody> {
        // When the JVM system property circle.upload.url is set, it replaces the url argument;
        // otherwise the given url is used.
        return circleService.postImage(System.getProperty("circle.upload.url", url), body, entity)
    }

}
