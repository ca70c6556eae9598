/*
 * Declares the Retrofit endpoint interface through which the app talks to its backend. Each method
 * maps one HTTP verb and a fixed path, or a caller-given URL, to a request whose arguments fill
 * path segments, query strings, bodies or multipart parts. Retrofit builds the implementation at
 * run time, so behaviour here comes only from annotations and types. The return type picks how a
 * call runs: a Call needs execute or enqueue, RxJava types send on subscription, and
 * LiveData<ApiResponse> needs a matching call adapter registered on the Retrofit instance. Several
 * paths are reached by more than one method that differ only in return type or query keys.
 */
package news.circle.circle.repository.networking.api

import androidx.lifecycle.LiveData

import java.util.HashMap

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import news.circle.circle.model.Contacts
import news.circle.circle.model.NotificationResponse
import news.circle.circle.repository.networking.annotations.Split
import news.circle.circle.repository.networking.configs.ConfigsResponse
import news.circle.circle.repository.networking.locality.LanguageResponse
import news.circle.circle.repository.networking.locality.LocalitiesResponse
import news.circle.circle.repository.networking.locality.OtherStatesResponse
import news.circle.circle.repository.networking.locality.TehsilResponse
import news.circle.circle.repository.networking.model.ApiResponse
import news.circle.circle.repository.networking.model.actions.ActivityResponse
import news.circle.circle.repository.networking.model.activity.ActivityRequest
import news.circle.circle.repository.networking.model.activity.OtherCitySubscribeRequest
import news.circle.circle.repository.networking.model.channels.AddMembersRequest
import news.circle.circle.repository.networking.model.channels.ChannelResponse
import news.circle.circle.repository.networking.model.channels.CreateChannelResponse
import news.circle.circle.repository.networking.model.channels.DefDLRequest
import news.circle.circle.repository.networking.model.channels.JoinLeaveRequest
import news.circle.circle.repository.networking.model.channels.LeaveOwnerResponse
import news.circle.circle.repository.networking.model.channels.NameCheckRequest
import news.circle.circle.repository.networking.model.channels.NameCheckResponse
import news.circle.circle.repository.networking.model.channels.RewardPosterRequest
import news.circle.circle.repository.networking.model.channels.UnJoinedContactRequest
import news.circle.circle.repository.networking.model.channels.UnJoinedContactResponse
import news.circle.circle.repository.networking.model.channels.UpdateChannelRequest
import news.circle.circle.repository.networking.model.creation.CloseJobRequest
import news.circle.circle.repository.networking.model.creation.DeleteStoryRequest
import news.circle.circle.repository.networking.model.creation.TemplateResponse
import news.circle.circle.repository.networking.model.creation.ThanaResponse
import news.circle.circle.repository.networking.model.creation.create.CreateMediaRequest
import news.circle.circle.repository.networking.model.creation.create.CreateResponse
import news.circle.circle.repository.networking.model.creation.create.CreateStoryRequest
import news.circle.circle.repository.networking.model.creation.genre.GenreResponse
import news.circle.circle.repository.networking.model.creation.posts.UserStoryResponse
import news.circle.circle.repository.networking.model.creation.tags.TagResponse
import news.circle.circle.repository.networking.model.deviceRegister.DeviceRegisterResponse
import news.circle.circle.repository.networking.model.jobFilter.JobCategoryResponse
import news.circle.circle.repository.networking.model.jobFilter.JobResponse
import news.circle.circle.repository.networking.model.jobFilter.JobResponsePayload
import news.circle.circle.repository.networking.model.login.LoginRequest
import news.circle.circle.repository.networking.model.pagination.ProfileRequest
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ContentPostResponse
import news.circle.circle.repository.networking.model.pagination.paginatedContent.DummyPayload
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse
import news.circle.circle.repository.networking.model.panchang.PanchangData
import news.circle.circle.repository.networking.model.post.PostResponse
import news.circle.circle.repository.networking.model.post.ProfileResponse
import news.circle.circle.repository.networking.model.prime.BankDetailsResponse
import news.circle.circle.repository.networking.model.prime.CouponValidationResponse
import news.circle.circle.repository.networking.model.prime.DefaultChannelResponse
import news.circle.circle.repository.networking.model.prime.GenerateOrderRequest
import news.circle.circle.repository.networking.model.prime.GenerateOrderResponse
import news.circle.circle.repository.networking.model.prime.MultipleJoinRequest
import news.circle.circle.repository.networking.model.prime.MultipleJoinResponse
import news.circle.circle.repository.networking.model.prime.OnboardingCircleResponse
import news.circle.circle.repository.networking.model.prime.PaytmOrderResponse
import news.circle.circle.repository.networking.model.prime.PrimeAccountResponse
import news.circle.circle.repository.networking.model.prime.PrimeContactsRequest
import news.circle.circle.repository.networking.model.prime.PrimeContactsResponse
import news.circle.circle.repository.networking.model.prime.PrimePlanResponse
import news.circle.circle.repository.networking.model.prime.ReferralResponse
import news.circle.circle.repository.networking.model.prime.TehsilChannelResponse
import news.circle.circle.repository.networking.model.prime.TransactionsResponse
import news.circle.circle.repository.networking.model.prime.TransferRequest
import news.circle.circle.repository.networking.model.prime.TransferResponse
import news.circle.circle.repository.networking.model.prime.VerifyOrderRequest
import news.circle.circle.repository.networking.model.prime.VerifyOrderResponse
import news.circle.circle.repository.networking.model.prime.WalletResponse
import news.circle.circle.repository.networking.model.tabs.TabsResponse

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * REST API access points
 */
interface CircleService {

    /**
     * An absolute url replaces the base URL entirely, while a relative one resolves against it;
     * profile is appended as a query, so a url that already carries "?a=1" becomes
     * "?a=1&profile=...".
     */
    @POST
    fun sendProfile(@Url url: String, @Body body: HashMap<String, Any>, @Query("profile") profile: String): Call<String>

    /**
     * Passing a null body makes Retrofit throw when the request is built, even though the type
     * allows null.
     */
    @POST
    fun send(@Url url: String, @Body body: HashMap<String, Any?>?): Call<JobResponse>

    /**
     * Same signature as send; nothing in this interface makes the two requests differ beyond the
     * url given.
     */
    @POST
    fun sendBulk(@Url url: String, @Body body: HashMap<String, Any?>?): Call<JobResponse>

    /**
     * Same shape as send, and the same null-body rule applies.
     */
    @POST
    fun sendNoAuth(@Url url: String, @Body body: HashMap<String, Any?>?): Call<JobResponse>

    /**
     * Returns the raw Gson tree, so callers can parse any response shape; each subscription to the
     * Observable issues a fresh request.
     */
    @GET
    fun makeCustomGetRequest(@Url url: String): Observable<JsonElement>

    /**
     * The String body goes to whichever converter is registered for String, unchanged by this
     * interface.
     */
    @POST
    fun makeCustomPostRequest(@Url url: String, @Body body: String): Observable<JsonElement>

    /**
     * Three overloads share this name and differ only in body type; a bare null argument does not
     * compile, because both JsonObject? and JSONObject? accept it.
     */
    @PUT
    fun makeCustomPutRequest(@Url url: String, @Body body: JsonObject?): Observable<JsonElement>

    /**
     * Unlike its siblings, this overload's Observable is typed to emit a nullable JsonElement.
     */
    @PUT
    fun makeCustomPutRequest(@Url url: String, @Body body: String): Observable<JsonElement?>

    /**
     * Takes an org.json JSONObject rather than Gson's JsonObject, so serialization depends on how
     * the registered converter handles that class.
     */
    @PUT
    fun makeCustomPutRequest(@Url url: String, @Body body: JSONObject?): Observable<JsonElement>

    @JvmSuppressWildcards
    @GET("/feeds/hometabs/response")
    fun getTabsResponse(@Query("city") city: String?, @Query("cityId") cityId: String?): Call<TabsResponse>

    /**
     * Same endpoint as getTabsResponse, delivered through LiveData; the result and its payload are
     * both typed nullable.
     */
    @JvmSuppressWildcards
    @GET("/feeds/hometabs/response")
    fun getTabsConfig(@Query("city") city: String?, @Query("cityId") cityId: String?): LiveData<ApiResponse<TabsResponse?>?>

    /**
     * Third variant of the home-tabs call; each subscription repeats the request.
     */
    @JvmSuppressWildcards
    @GET("/feeds/hometabs/response")
    fun getTabsConfigObservable(@Query("city") city: String?, @Query("cityId") cityId: String?): Observable<TabsResponse>

    /**
     * The argument named page is sent under the key skip, so (f, 2, 10) yields
     * ?filter=f&skip=2&limit=10, and the server receives the raw number rather than a page index.
     */
    @JvmSuppressWildcards
    @GET("/feeds/stories/response")
    fun getPaginatedContent(@Query("filter") filter: String?, @Query("skip") page: Int,
                            @Query("limit") limit: Int): LiveData<ApiResponse<PaginatedContentGetResponse>>

    /**
     * Overloads of getPaginatedContent are told apart by parameter count and types; this one sends
     * page but no limit.
     */
    @JvmSuppressWildcards
    @GET
    fun getPaginatedContent(@Url url: String, @Query("filter") type: String?,
                            @Query("page") page: Int, @Query("cityId") cityId: String?,
                            @Query("city") city: String?): LiveData<ApiResponse<PaginatedContentGetResponse>>

    /**
     * This overload sends no page at all, so only the server's default paging applies.
     */
    @JvmSuppressWildcards
    @GET
    fun getPaginatedContent(@Url url: String, @Query("filter") type: String?,
                            @Query("cityId") cityId: String?,
                            @Query("city") city: String?): LiveData<ApiResponse<PaginatedContentGetResponse>>

    /**
     * Sends the caller's specificStories string as one query value; any joining of several ids
     * happens before the call.
     */
    @JvmSuppressWildcards
    @GET
    fun getUpdatedContent(@Url url: String, @Query("filter") type: String?,
                          @Query("cityId") cityId: String?, @Query("city") city: String?, @Query("specificStories") specificStories: String?): Call<PaginatedContentGetResponse>


    /**
     * This is the only url-based overload that sends both page and limit, in that order after
     * filter.
     */
    @JvmSuppressWildcards
    @GET
    fun getPaginatedContent(@Url url: String, @Query("filter") type: String?,
                            @Query("page") page: Int, @Query("limit") limit: Int, @Query("cityId") cityId: String?,
                            @Query("city") city: String?): LiveData<ApiResponse<PaginatedContentGetResponse>>

    /**
     * Observable twin of the five-argument url-based getPaginatedContent, with the same query
     * keys.
     */
    @JvmSuppressWildcards
    @GET
    fun getPaginatedContentObservable(@Url url: String, @Query("filter") type: String?,
                                      @Query("page") page: Int, @Query("cityId") cityId: String?,
                                      @Query("city") city: String?): Observable<PaginatedContentGetResponse>

    /**
     * Call-returning twin of the same five-argument form; a Call can run only once, so a retry
     * needs clone().
     */
    @JvmSuppressWildcards
    @GET
    fun getPaginatedContentT1(@Url url: String, @Query("filter") type: String?,
                            @Query("page") page: Int, @Query("cityId") cityId: String?,
                            @Query("city") city: String?): Call<PaginatedContentGetResponse>

    /**
     * Call-returning twin of the page-and-limit overload.
     */
    @JvmSuppressWildcards
    @GET
    fun getPaginatedContentT2(@Url url: String, @Query("filter") type: String?,
                            @Query("page") page: Int, @Query("limit") limit: Int, @Query("cityId") cityId: String?,
                            @Query("city") city: String?): Call<PaginatedContentGetResponse>

    /**
     * Call-returning twin of the overload that sends no page.
     */
    @GET
    fun getPaginatedContentT3(@Url url: String, @Query("filter") type: String?,
                                @Query("cityId") cityId: String?,
                              @Query("city") city: String?): Call<PaginatedContentGetResponse>

    /**
     * The comments url comes complete from the caller; only cityId and city are added, and null
     * values are left out.
     */
    @JvmSuppressWildcards
    @GET
    fun getPostPageComments(@Url url: String, @Query("cityId") cityId: String?,
                            @Query("city") city: String?): Call<PaginatedContentGetResponse>

    /**
     * Query order is filter, page, cityId, city, matching the url-based content calls.
     */
    @JvmSuppressWildcards
    @GET
    fun getPostPageSuggestions(@Url url: String, @Query("filter") type: String?,
                               @Query("page") page: Int, @Query("cityId") cityId: String?, @Query("city") city: String?): Call<PaginatedContentGetResponse>

    /**
     * Keys go out in parameter order, storyId, page, filter, city, cityId, and any null among them
     * is dropped.
     */
    @JvmSuppressWildcards
    @GET("/feeds/videoplaylist/response")
    fun getVideoPlaylist(@Query("storyId") id: String?, @Query("page") page: Int, @Query("filter") filter: String?, @Query("city") city: String?, @Query("cityId") cityId: String?):
            LiveData<ApiResponse<PaginatedContentGetResponse>>

    /**
     * Same query shape as getVideoPlaylist against the suggestions feed.
     */
    @JvmSuppressWildcards
    @GET("/feeds/videosuggestions/response")
    fun getVideoSuggestions(@Query("storyId") id: String?, @Query("page") page: Int,
                            @Query("filter") filter: String?, @Query("city") city: String?, @Query("cityId") cityId: String?):
            LiveData<ApiResponse<PaginatedContentGetResponse>>

    /**
     * Fixed feed path with the story id and page as queries; a null id is omitted rather than sent
     * empty.
     */
    @JvmSuppressWildcards
    @GET("/feeds/comments_824_v/response")
    fun getStoryComments(@Query("id") id: String?, @Query("page") page: Int): Call<PaginatedContentGetResponse>

    /**
     * All story ids travel in the single storyIds value.
     */
    @JvmSuppressWildcards
    @GET("/feeds/update_user_stories/response")
    fun updateCachedStories(@Query("storyIds") ids: String?, @Query("page") page: Int): Call<PaginatedContentGetResponse>

    /**
     * Both reaction calls post to /reactions; this one returns the body as a nullable String.
     */
    @POST("/reactions")
    fun createReaction(@Body activityRequest: ActivityRequest?): Call<String?>

    /**
     * The fully qualified return type is the same ActivityResponse class that is imported and used
     * by createActivityObservable.
     */
    @POST("/reactions")
    fun createReactionObservable(@Body activityRequest: ActivityRequest?): Observable<news.circle.circle.repository.networking.model.actions.ActivityResponse>

    /**
     * The raw String body is sent as-is to the converter, and id is percent-encoded into the path.
     */
    @PUT("/activities/{id}")
    fun putCustomActivityRequest(@Path("id") id: String, @Body body: String?): Observable<ContentPostResponse>

    /**
     * Shares verb and path with deleteComment but returns an Observable.
     */
    @PUT("/comments/{commentId}")
    fun putCustomRequest(@Path("commentId") id: String, @Body body: String?): Observable<ContentPostResponse>

    /**
     * The leading slash resolves from the host root, so any path on the base URL is dropped.
     */
    @POST("/comments")
    fun postNewComment(@Body body: String?): Call<ContentPostResponse>

    /**
     * Without a leading slash, comments/ resolves against the base URL's own path, so it differs
     * from postNewComment's /comments whenever the base URL has a path.
     */
    @POST("comments/")
    fun makeCommentPostRequest(@Body body: String?): LiveData<ApiResponse<ContentPostResponse>>

    /**
     * Posts to the same path as createActivityObservable, but returns the response as a nullable
     * String through a Call.
     */
    @POST("/activities")
    fun createActivity(@Body activityRequest: ActivityRequest?): Call<String?>

    /**
     * Each subscription posts the activity again, so resubscribing repeats the side effect on the
     * server.
     */
    @POST("/activities")
    fun createActivityObservable(@Body activityRequest: ActivityRequest?): Observable<ActivityResponse>

    /**
     * A null request throws when the request is built, despite the nullable parameter type.
     */
    @POST("/stories")
    fun createStory(@Body createStoryRequest: CreateStoryRequest?): Call<CreateResponse?>

    /**
     * Returns the same CreateResponse type as createStory.
     */
    @POST("/media")
    fun createMedia(@Body createMediaRequest: CreateMediaRequest?): Call<CreateResponse?>

    /**
     * This method and getStoryWV have identical parameters and targets, so they send the same
     * request.
     */
    @GET("/stories/{storyId}/response")
    fun getStoryFromNumber(@Split @Path("storyId") type: String?): Call<PostResponse?>

    /**
     * Same request as getStoryFromNumber.
     */
    @GET("/stories/{storyId}/response")
    fun getStoryWV(@Split @Path("storyId") type: String?): Call<PostResponse?>

    /**
     * Adds channelId as a query to the story lookup; a null channelId is omitted.
     */
    @GET("/stories/{storyId}/response")
    fun getStoryFromNumberAndChannel(@Split @Path("storyId") type: String?, @Query("channelId") channelId: String?): Call<PostResponse?>

    /**
     * The Boolean is written as "true" or "false" in the query string.
     */
    @GET("/stories/{storyId}/response")
    fun checkPendingStoryFromStoryID(@Path("storyId") type: String?, @Query("noChannelInfo") noChannelInfo: Boolean): Call<PostResponse?>

    /**
     * A null storyId makes Retrofit throw, because path values must not be null.
     */
    @GET("/stories/{storyId}/response")
    fun getStoryFromStoryID(@Path("storyId") type: String?): Call<PostResponse?>

    /**
     * LiveData form of the story lookup, with an optional source query.
     */
    @GET("/stories/{storyId}/response")
    fun getStoryFromId(@Split @Path("storyId") type: String?, @Query("source") source: String?): LiveData<ApiResponse<PostResponse>>

    /**
     * Combines the channelId and source queries on the same story path.
     */
    @GET("/stories/{storyId}/response")
    fun getStoryFromIdAndChannelId(@Split @Path("storyId") type: String?, @Query("channelId") channelId: String?,
                                   @Query("source") source: String?): LiveData<ApiResponse<PostResponse>>

    /**
     * Call form of the profile lookup; getProfileFromId and getProfileWV hit the same path.
     */
    @GET("/profiles/{profileId}/response")
    fun getUserProfileFromId(@Path("profileId") type: String?): Call<ProfileResponse?>

    /**
     * Polls are read into PostResponse, the same type used for stories.
     */
    @GET("/polls/{pollId}")
    fun getPollFromId(@Split @Path("pollId") type: String?): LiveData<ApiResponse<PostResponse>>

    /**
     * Quizzes also map onto PostResponse.
     */
    @GET("/quizes/{quizId}")
    fun getQuizFromId(@Split @Path("quizId") type: String?): LiveData<ApiResponse<PostResponse>>

    /**
     * Posts the payload once per execution; re-executing requires clone().
     */
    @POST("/stories/seen/sync")
    fun sendEngagedStories(@Body payload: DummyPayload?): Call<JobResponse?>

    /**
     * Three methods PUT to /stories/{story_id} (close, delete and edit), and they differ only in
     * body type, so the body alone decides the change.
     */
    @PUT("/stories/{story_id}")
    fun closeJobStory(@Path("story_id") id: String?, @Body body: CloseJobRequest?): Call<CreateResponse?>

    /**
     * Uses the same PUT path as closeJobStory, with a DeleteStoryRequest body.
     */
    @PUT("/stories/{story_id}")
    fun deleteUserStory(@Path("story_id") id: String?, @Body body: DeleteStoryRequest?): Call<CreateResponse?>

    //******************** AUTH *****************************

    @POST("/profiles")
    fun login(@Body loginRequest: LoginRequest?): LiveData<ApiResponse<ProfileResponse>>

    /**
     * Same POST /profiles as login, but returned as a Call instead of LiveData.
     */
    @POST("/profiles")
    fun googleSignIn(@Body loginRequest: LoginRequest?): Call<ProfileResponse>

    /**
     * Four methods post to /devices with the same map body and differ only in return type.
     */
    @POST("/devices")
    fun registerDevice(@Body data: HashMap<String?, Any?>?): LiveData<ApiResponse<DeviceRegisterResponse>>

    /**
     * Call form of the device post.
     */
    @POST("/devices")
    fun loginSkipDeviceCall(@Body data: HashMap<String?, Any?>?): Call<DeviceRegisterResponse>

    /**
     * Observable form; each subscription sends the map again.
     */
    @POST("/devices")
    fun updateDeviceObservable(@Body data: HashMap<String?, Any?>?): Observable<DeviceRegisterResponse>

    /**
     * Identical request to updateDeviceObservable.
     */
    @POST("/devices")
    fun registerDeviceObservable(@Body data: HashMap<String?, Any?>?): Observable<DeviceRegisterResponse>

    /**
     * Takes no arguments, and each subscription fetches the alarms anew.
     */
    @GET("/notifications/alarms")
    fun getNotificationAlarms(): Observable<NotificationResponse>

    /**
     * cityId is non-null here, unlike getConfigsCallable, where a null cityId is simply left out.
     */
    @GET("/configs")
    fun getConfigs(@Query("cityId") city: String, @Query("alarmNotifPayload") payload: String?): Observable<ConfigsResponse>

    /**
     * Both queries may be null and are then omitted.
     */
    @GET("/configs")
    fun getConfigsCallable(@Query("cityId") city: String?, @Query("alarmNotifPayload") payload: String?): Call<ConfigsResponse>

    /**
     * Query keys are sent exactly as written, mixing cityID, stateID and languageID casing.
     */
    @GET("/tags/v2")
    fun fetchTags(@Query("genre") genreId: String?, @Query("level") level: String?,
                  @Query("localityForLevel") localities: String?, @Query("cityID") city: String?, @Query("stateID") state: String?, @Query("languageID") language: String?): Call<TagResponse?>?

    @GET("/configs/partner/creation")
    fun fetchTemplates(@Query("cityId") cityId: String?, @Query("channelId") channelId: String?,
                       @Query("edit") editFlag: Boolean): Call<TemplateResponse>

    /**
     * A null cityID makes Retrofit throw when building the path.
     */
    @GET("/localities/{cityID}/thanas")
    fun fetchThanaByCity(@Path("cityID") cityId: String?): Call<ThanaResponse>

    /**
     * The device id fills the path, and the payload replaces the device record via PUT.
     */
    @PUT("/devices/{device_id}")
    fun submitJobResponse(@Path("device_id") type: String, @Body postResponse: JobResponsePayload): Call<JobResponse>

    /**
     * Both ids are required and non-null.
     */
    @GET("/channels/intro_v2")
    fun fetchOnboardingCircles(@Query("cityId") cityId: String, @Query("profileId") profileId: String): Call<OnboardingCircleResponse>

    /**
     * Takes no parameters.
     */
    @GET("/genres")
    fun fetchGenres(): Call<GenreResponse>

    /**
     * Each subscription sends the PUT again, so resubscribing repeats the update.
     */
    @PUT("/profiles/{profileId}")
    fun putUserProfile(@Path("profileId") id: String?, @Body profileRequest: ProfileRequest?):
            Observable<ProfileResponse>

    @Multipart
    @POST
    fun postImage(@Url url: String, @Part account: MultipartBody.Part, @Part certify: MultipartBody.Part): Single<ResponseBody>

    /**
     * Only the page is sent.
     */
    @GET("/stories/feed/mystories")
    fun fetchUserStories(@Query("page") page: Int): Call<PaginatedContentGetResponse>

    /**
     * The Boolean edit flag is sent as "true" or "false".
     */
    @GET("/stories/{story_id}")
    fun fetchUserStory(@Path("story_id") storyId: String, @Query("edit") editFlag: Boolean): Call<UserStoryResponse>


    /**
     * Same path as fetchUserStory, adding a required channelId query.
     */
    @GET("/stories/{story_id}")
    fun fetchUserStoryForEdit(@Path("story_id") id: String,
                              @Query("channelId") channelId: String,
                              @Query("edit") editFlag: Boolean): Call<UserStoryResponse>

    /**
     * Retrofit ignores parameter order, so the body can come before the path id.
     */
    @PUT("/channels/addChannelMembers/{id}")
    fun addMultipleMembers(
            @Body body: AddMembersRequest, @Path("id") id: String
    ): Call<JobResponse>


    /**
     * The id is percent-encoded into the path, and the body is sent with PUT.
     */
    @PUT("/channels/addDeferredDeeplink/{id}")
    fun updateDefDeeplink(
            @Path("id") id: String, @Body body: DefDLRequest
    ): Call<JobResponse>


    /**
     * Posts the request body and returns the matching contacts response.
     */
    @POST("/channels/getUnjoinedProfiles")
    fun getUnJoinedMembers(@Body body: UnJoinedContactRequest): Call<UnJoinedContactResponse>

    /**
     * Three lookups share /channels/{id} and differ only in the extra query.
     */
    @GET("/channels/{id}")
    fun getChannelFromId(@Path("id") id: String): Call<ChannelResponse>

    /**
     * filter is required here and always sent.
     */
    @GET("/channels/{id}")
    fun getChannelFromIdNFilter(@Path("id") id: String,
                                @Query("filter") filter:String): Call<ChannelResponse>

    /**
     * The creation flag is sent as "true" or "false".
     */
    @GET("/channels/{id}")
    fun getCreationDeeplink(@Path("id") id: String,
                                @Query("creation") creation:Boolean): Call<ChannelResponse>

    /**
     * LiveData form of the profile read.
     */
    @GET("/profiles/{profileId}/response")
    fun getProfileFromId(@Path("profileId") profileId: String): LiveData<ApiResponse<ProfileResponse>>

    /**
     * Call form of the same profile read.
     */
    @GET("/profiles/{profileId}/response")
    fun getProfileWV(@Path("profileId") profileId: String): Call<ProfileResponse>

    /**
     * The date string is passed through untouched, so its format is set by the caller.
     */
    @GET("/astrology/api/panchang")
    fun getPanchangData(@Query("cityId") id: String?,
                        @Query("date") date: String?): LiveData<ApiResponse<PanchangData>>

    /**
     * A null cityId is omitted, leaving the server to decide.
     */
    @GET("/localities/fetchCityTehsils")
    fun getTehsilLocalities(@Query("cityId") id: String?): Call<TehsilResponse>

    /**
     * isFirstTime is always sent, unlike the nullable cityId.
     */
    @GET("/localities/fetchOtherCities")
    fun getOtherCitiesLocalities(@Query("cityId") id: String?,
                                 @Query("isFirstTime") isFirstTime: Boolean): Call<OtherStatesResponse>

    /**
     * Flowable form of the localities feed.
     */
    @GET("/feeds/localities/response")
    fun getLocalitiesFlowable(): Flowable<LocalitiesResponse?>?

    @JvmSuppressWildcards
    @GET("/feeds/localities/response")
    fun getLocalities(): Observable<LocalitiesResponse?>?

    @JvmSuppressWildcards
    @GET("/feeds/localities/response")
    fun getLocalities(@Query("latitude") lat: Double, @Query("longitude") lng: Double): Observable<LocalitiesResponse?>?

    @GET("/feeds/localities/response")
    fun getLocalities(@Query("filter") cityId: String): Observable<LocalitiesResponse?>?

    @GET("/languages")
    fun getLanguageTranslationsFlowable(@Query("filter") filter: String, @Query("cityId") cityId: String): Flowable<LanguageResponse>

    /**
     * The language code fills the path, and cityId is required.
     */
    @JvmSuppressWildcards
    @GET("/languages/{languageCode}")
    fun getLanguageTranslations(@Path("languageCode") type: String, @Query("cityId") cityId: String): LiveData<ApiResponse<LanguageResponse?>?>

    /**
     * The whole coupon URL, query included, is built by the caller.
     */
    @GET
    fun validateCoupon(@Url url: String): Call<CouponValidationResponse>

    /**
     * The order URL comes from the caller, and the body is required.
     */
    @POST
    fun generateOrder(@Url url: String,
                      @Body data: GenerateOrderRequest): Call<GenerateOrderResponse>

    /**
     * Same url-driven shape as generateOrder.
     */
    @POST
    fun verifyOrder(@Url url: String,
                    @Body data: VerifyOrderRequest): Call<VerifyOrderResponse>

    /**
     * Reuses the payment response object as the request body.
     */
    @POST
    fun verifyPaytmOrder(@Url url: String,
                         @Body data: PaytmOrderResponse): Call<VerifyOrderResponse>

    /**
     * cityId is required.
     */
    @GET("/paytmorders/plans")
    fun fetchPrimePlans(@Query("cityId") cityId: String): Call<PrimePlanResponse>

    /**
     * Takes no parameters.
     */
    @GET("/profiles/referralHistory")
    fun getWalletTransactions(): Call<TransactionsResponse>

    /**
     * Takes no parameters.
     */
    @GET("/profiles/primeDetails")
    fun getPrimeAccountData(): Call<PrimeAccountResponse>

    /**
     * Two wallet reads share this path; the other adds cancelPlan.
     */
    @GET("/payouts/wallet/{id}")
    fun getWalletData(@Path("id") type: String): Call<WalletResponse>

    /**
     * Adds cancelPlan as "true" or "false".
     */
    @GET("/payouts/wallet/{id}")
    fun getWalletDataForCancellation(@Path("id") type: String, @Query("cancelPlan") cancelPlan: Boolean): Call<WalletResponse>

    /**
     * Posts the subscription list and returns a JobResponse.
     */
    @POST("/profiles/setOtherCities")
    fun subscribeOtherCities(
            @Body body: OtherCitySubscribeRequest): Call<JobResponse>

    /**
     * Posts several channel joins in one request.
     */
    @POST("/profiles/onBoardingChannels")
    fun joinMultipleChannels(@Body body: MultipleJoinRequest): Call<MultipleJoinResponse>

    /**
     * Shares verb, path and body type with leaveOwner; only the parsed response type differs.
     */
    @PUT("/channels/editMember/{id}")
    fun joinOrLeaveChannel(@Path("id") id: String, @Body body: JoinLeaveRequest): Call<JobResponse>

    /**
     * Same request as joinOrLeaveChannel, read as a LeaveOwnerResponse.
     */
    @PUT("/channels/editMember/{id}")
    fun leaveOwner(@Path("id") id: String, @Body body: JoinLeaveRequest): Call<LeaveOwnerResponse>

    /**
     * The subscription id is fixed in the path, so the call takes no arguments.
     */
    @GET("/tags/tree/subscriptions/5cfbca9056d3e354ff962f9e")
    fun fetchJobCategories(): Call<JobCategoryResponse>

    /**
     * Takes no parameters.
     */
    @GET("/profiles/referrals/shareData")
    fun getReferralData(): Call<ReferralResponse>

    /**
     * Both queries are required.
     */
    @GET("/profiles/defaultCreationTags")
    fun getDefaultChannel(@Query("cityId") id: String,
                          @Query("tehsilId") tehsilId: String): Call<DefaultChannelResponse>

    /**
     * The whole filter goes as one query value.
     */
    @GET("/channels")
    fun getTehsilChannels(@Query("filter") filter: String): Call<TehsilChannelResponse>

    /**
     * PUT to an existing channel; createChannel posts the same body type.
     */
    @PUT("/channels/{id}")
    fun updateChannel(@Path("id") id: String, @Body body: UpdateChannelRequest):
            Call<CreateChannelResponse>

    /**
     * POSTs the same request type used by updateChannel.
     */
    @POST("/channels")
    fun createChannel(@Body body: UpdateChannelRequest):
            Call<CreateChannelResponse>

    /**
     * Each subscription uploads the contacts again.
     */
    @POST("/contacts")
    fun uploadContacts(@Body body: Contacts): Observable<PostResponse>

    /**
     * Posts the request and returns a JobResponse.
     */
    @POST("/channels/postOwnerStory")
    fun shareRewardPoster(@Body request: RewardPosterRequest): Call<JobResponse>

    /**
     * The id fills the path.
     */
    @GET("/payouts/register/{id}")
    fun getSavedBankDetails(@Path("id") id: String): Call<BankDetailsResponse>

    /**
     * PUT with the transfer request as body.
     */
    @PUT("/payouts/transfer/{id}")
    fun transferAmount(@Path("id") id: String, @Body request: TransferRequest): Call<TransferResponse>

    /**
     * Posts the contacts request and returns PrimeContactsResponse.
     */
    @POST("/profiles/checkPrimeNumbers")
    fun getNonPrimeMembers(@Body body: PrimeContactsRequest): Call<PrimeContactsResponse>

    @POST("astrology/horoscope/unsubscribe")
    fun unsubscribeHoroscope(): Observable<JsonElement>

    /**
     * Posts the proposed name for checking.
     */
    @POST("/channels/uniqueName")
    fun checkCircleName(@Body body: NameCheckRequest): Call<NameCheckResponse>

    /**
     * Relative path, so it resolves against the base URL's own path, unlike the PUT calls on
     * /comments.
     */
    @DELETE("comments/{commentId}")
    fun deleteCustomRequest(@Path("commentId") id: String): Observable<ContentPostResponse>

    /**
     * Same verb and path as putCustomRequest, returned as a Call.
     */
    @PUT("/comments/{commentId}")
    fun deleteComment(@Path("commentId") id: String, @Body body: String?): Call<ContentPostResponse>

    /**
     * Reuses CreateStoryRequest, the same body type that createStory posts.
     */
    @PUT("/stories/{story_id}")
    fun editUserStory(@Path("story_id") storyId: String, @Body createStoryRequest: CreateStoryRequest?): Call<CreateResponse?>

    /**
     * This empty companion adds no members, but gives the interface a Companion object that
     * extensions can target.
     */
    companion object


}
