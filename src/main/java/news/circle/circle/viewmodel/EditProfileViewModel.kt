/*
 * Forwards profile and activity calls to an EditProfileRepository that Dagger supplies lazily, so
 * the repository is only created on first use. uploadFile builds a multipart request from either a
 * filesystem path or a content Uri and passes it to the repository. Results come back as RxJava
 * streams for the caller to subscribe to.
 */
package news.circle.circle.viewmodel

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import java.io.File
import javax.inject.Inject
import news.circle.circle.repository.networking.EditProfileRepository
import news.circle.circle.repository.networking.model.actions.ActivityResponse
import news.circle.circle.repository.networking.model.activity.ActivityRequest
import news.circle.circle.repository.networking.model.pagination.ProfileRequest
import news.circle.circle.repository.networking.model.post.ProfileResponse
import news.circle.circle.utils.Utility
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Every method calls get() on the Lazy, which returns the same instance each time.
 */
class EditProfileViewModel @Inject constructor(private val editProfileRepository: Lazy<EditProfileRepository>) :
    ViewModel() {

    fun sendActivity(activityRequest: ActivityRequest): Observable<ActivityResponse> {
        return editProfileRepository.get().createActivity(activityRequest)
    }

    fun updateProfile(profileId: String, profile: ProfileRequest): Observable<ProfileResponse> {
        return editProfileRepository.get().updateProfile(profileId, profile)
    }

    /**
     * A non-empty path takes precedence over fileUri for both the File and its MIME type;
     * otherwise the Uri is resolved to a real path. If the content resolver reports no type, the
     * body goes out with a null media type.
     */
    fun uploadFile(
        url: String,
        context: Context,
        fileUri: Uri,
        path: String
    ): Single<ResponseBody> {
        val file: File = if (!TextUtils.isEmpty(path)) {
            File(path)
        } else {
            File(Utility.getRealPathFromUri(context, fileUri))
        }

        val typedFile =
            if (!TextUtils.isEmpty(path)) file.asRequestBody(
                context.contentResolver.getType(Utility.getFileUri(context, path))
                    ?.toMediaTypeOrNull()
            ) else {
                file.asRequestBody(context.contentResolver.getType(fileUri)?.toMediaTypeOrNull())
            }
        // The file goes under the form field "files" with its own file name, next to a plain
        // "entity" field set to "posts".
        val files = MultipartBody.Part.createFormData("files", file.name, typedFile)
        val type = MultipartBody.Part.createFormData("entity", "posts")
        return editProfileRepository.get().uploadImage(url, files, type)
    }
}
