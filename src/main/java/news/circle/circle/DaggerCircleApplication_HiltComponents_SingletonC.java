/*
 * Builds and holds the application's object graph: one application-level component with cached
 * providers for the OkHttp and Retrofit stack, the Room database and its DAOs, repositories and
 * helpers, plus nested retained, activity, fragment, view-model and service components. Each
 * provider is a SwitchingProvider whose integer id selects one create method. Most of them are
 * wrapped in dagger.internal.DoubleCheck.provider, so one instance exists per component, while a
 * few stay unscoped and build anew on each get(). Builder.build() runs the constructor and then
 * initialize(), which only wires wrappers, so objects appear on the first get() or Lazy.get().
 * Nested components keep singletonCImpl and read its provider fields, so those fields are state
 * shared by the whole tree, and every inject method copies Lazy wrappers or resolved objects into
 * a class's MembersInjector.
 */
package news.circle.circle;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import javax.inject.Provider;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.Map;
import java.util.Set;

import news.circle.circle.di.module.AdapterModule_GetProxyStoryListAdapterFactory;
import news.circle.circle.di.module.AdapterModule_GetStoryListAdapterFactory;
import news.circle.circle.di.module.HiltAppModule_OkHttpClientFactory;
import news.circle.circle.di.module.HiltAppModule_ProvideCircleServiceFactory;
import news.circle.circle.di.module.HiltAppModule_ProvideOkHttpInterceptorsFactory;
import news.circle.circle.di.module.HiltAppModule_ProvideRetrofitClientFactory;
import news.circle.circle.di.module.RoomModule_ProvideDraftDaoFactory;
import news.circle.circle.di.module.RoomModule_ProvideLocaleDaoFactory;
import news.circle.circle.di.module.RoomModule_ProvideStoryDaoFactory;
import news.circle.circle.di.module.RoomModule_ProvidesRoomDatabaseFactory;
import news.circle.circle.receiver.NotificationAlarmReceiver;
import news.circle.circle.receiver.NotificationAlarmReceiver_MembersInjector;
import news.circle.circle.receiver.PullNotificationReceiver;
import news.circle.circle.receiver.PullNotificationReceiver_MembersInjector;
import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.dao.DraftDao;
import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.ClevertapRepository_Factory;
import news.circle.circle.repository.networking.ClevertapRepository_MembersInjector;
import news.circle.circle.repository.networking.CreationRepository;
import news.circle.circle.repository.networking.CreationRepository_Factory;
import news.circle.circle.repository.networking.DownloadMediaRepository;
import news.circle.circle.repository.networking.DownloadMediaRepository_Factory;
import news.circle.circle.repository.networking.DraftRepository;
import news.circle.circle.repository.networking.DraftRepository_Factory;
import news.circle.circle.repository.networking.EditProfileRepository;
import news.circle.circle.repository.networking.LiveRepository;
import news.circle.circle.repository.networking.LiveRepository_Factory;
import news.circle.circle.repository.networking.LoginRepository;
import news.circle.circle.repository.networking.LoginRepository_Factory;
import news.circle.circle.repository.networking.OnBoardingRepository;
import news.circle.circle.repository.networking.OnBoardingRepository_Factory;
import news.circle.circle.repository.networking.PanchangRepository;
import news.circle.circle.repository.networking.PlayerRepository;
import news.circle.circle.repository.networking.PlayerRepository_Factory;
import news.circle.circle.repository.networking.PostRepository;
import news.circle.circle.repository.networking.PostRepository_Factory;
import news.circle.circle.repository.networking.ProfileRepository;
import news.circle.circle.repository.networking.ProfileRepository_Factory;
import news.circle.circle.repository.networking.RegisterDeviceRepository;
import news.circle.circle.repository.networking.RegisterDeviceRepository_Factory;
import news.circle.circle.repository.networking.RegisterDeviceRepository_MembersInjector;
import news.circle.circle.repository.networking.StickyNotificationRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.services.MediaDownloadService;
import news.circle.circle.services.MediaDownloadService_MembersInjector;
import news.circle.circle.services.MediaUploadService;
import news.circle.circle.services.MediaUploadService_MembersInjector;
import news.circle.circle.services.MyFirebaseMessagingService;
import news.circle.circle.services.MyFirebaseMessagingService_MembersInjector;
import news.circle.circle.services.NotificationDisplayService;
import news.circle.circle.services.NotificationDisplayService_MembersInjector;
import news.circle.circle.services.StickyNotificationService;
import news.circle.circle.services.StickyNotificationService_MembersInjector;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.DownloadUtils;
import news.circle.circle.utils.DownloadUtils_Factory;
import news.circle.circle.utils.TusUtils;
import news.circle.circle.utils.TusUtils_Factory;
import news.circle.circle.view.activities.AddAudioActivity;
import news.circle.circle.view.activities.AddAudioActivity_MembersInjector;
import news.circle.circle.view.activities.AddBlurCropActivity;
import news.circle.circle.view.activities.AddMemberActivity;
import news.circle.circle.view.activities.AddMemberActivity_MembersInjector;
import news.circle.circle.view.activities.AddRotationActivity;
import news.circle.circle.view.activities.AddTextActivity;
import news.circle.circle.view.activities.AddVOActivity;
import news.circle.circle.view.activities.AddVOActivity_MembersInjector;
import news.circle.circle.view.activities.BaseActivity;
import news.circle.circle.view.activities.BaseActivity_MembersInjector;
import news.circle.circle.view.activities.BrowserActivity;
import news.circle.circle.view.activities.BrowserActivity_MembersInjector;
import news.circle.circle.view.activities.ChannelActivity;
import news.circle.circle.view.activities.ChannelActivity_MembersInjector;
import news.circle.circle.view.activities.ChannelEditActivity;
import news.circle.circle.view.activities.ChannelEditActivity_MembersInjector;
import news.circle.circle.view.activities.ChannelSelectionActivity;
import news.circle.circle.view.activities.ChannelSelectionActivity_MembersInjector;
import news.circle.circle.view.activities.ChooseMediaActivity;
import news.circle.circle.view.activities.ChooseMediaActivity_MembersInjector;
import news.circle.circle.view.activities.CommentsActivity;
import news.circle.circle.view.activities.CommentsActivity_MembersInjector;
import news.circle.circle.view.activities.CommunityShareNudgeActivity;
import news.circle.circle.view.activities.CommunityShareNudgeActivity_MembersInjector;
import news.circle.circle.view.activities.CreateChannelActivity;
import news.circle.circle.view.activities.CreateChannelActivity_MembersInjector;
import news.circle.circle.view.activities.CreationActivity;
import news.circle.circle.view.activities.CreationActivity_MembersInjector;
import news.circle.circle.view.activities.CreationLoginActivity;
import news.circle.circle.view.activities.CreationLoginActivity_MembersInjector;
import news.circle.circle.view.activities.CreationQuestionActivity;
import news.circle.circle.view.activities.CreationQuestionActivity_MembersInjector;
import news.circle.circle.view.activities.DeeplinkActivity;
import news.circle.circle.view.activities.DeeplinkActivity_MembersInjector;
import news.circle.circle.view.activities.DraftActivity;
import news.circle.circle.view.activities.EditProfileDetailsActivity;
import news.circle.circle.view.activities.EditProfileDetailsActivity_MembersInjector;
import news.circle.circle.view.activities.FeedbackAnimActivity;
import news.circle.circle.view.activities.FeedbackAnimActivity_MembersInjector;
import news.circle.circle.view.activities.FeedbackInfoActivity;
import news.circle.circle.view.activities.FeedbackInfoActivity_MembersInjector;
import news.circle.circle.view.activities.ForceUpdateActivity;
import news.circle.circle.view.activities.ForceUpdateActivity_MembersInjector;
import news.circle.circle.view.activities.FullImageActivity;
import news.circle.circle.view.activities.GatewayActivity;
import news.circle.circle.view.activities.GatewayActivity_MembersInjector;
import news.circle.circle.view.activities.ImageEditorActivity;
import news.circle.circle.view.activities.ImageEditorActivity_MembersInjector;
import news.circle.circle.view.activities.ImageGalleryActivity;
import news.circle.circle.view.activities.InfoWebViewActivity;
import news.circle.circle.view.activities.JobCategoryActivity;
import news.circle.circle.view.activities.JobCategoryActivity_MembersInjector;
import news.circle.circle.view.activities.JoinNudgeActivity;
import news.circle.circle.view.activities.JoinNudgeActivity_MembersInjector;
import news.circle.circle.view.activities.LoginActivity;
import news.circle.circle.view.activities.LoginTransparentActivity;
import news.circle.circle.view.activities.LoginTransparentActivity_MembersInjector;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.activities.MainNewActivity_MembersInjector;
import news.circle.circle.view.activities.NpsTransparentActivity;
import news.circle.circle.view.activities.NpsTransparentActivity_MembersInjector;
import news.circle.circle.view.activities.OnboardingActivity;
import news.circle.circle.view.activities.OnboardingChannelActivity;
import news.circle.circle.view.activities.OnboardingChannelActivity_MembersInjector;
import news.circle.circle.view.activities.OtpActivity;
import news.circle.circle.view.activities.OtpActivity_MembersInjector;
import news.circle.circle.view.activities.PayoutActivity;
import news.circle.circle.view.activities.PayoutActivity_MembersInjector;
import news.circle.circle.view.activities.PaytmPaymentActivity;
import news.circle.circle.view.activities.PlaceHolderActivity;
import news.circle.circle.view.activities.PlayerActivity;
import news.circle.circle.view.activities.PlayerActivity_MembersInjector;
import news.circle.circle.view.activities.PostDetailActivity;
import news.circle.circle.view.activities.PostDetailActivity_MembersInjector;
import news.circle.circle.view.activities.PrimeAccountActivity;
import news.circle.circle.view.activities.PrimeAccountActivity_MembersInjector;
import news.circle.circle.view.activities.PrimeActivity;
import news.circle.circle.view.activities.PrimeActivity_MembersInjector;
import news.circle.circle.view.activities.ProfileActivity;
import news.circle.circle.view.activities.ReferralActivity;
import news.circle.circle.view.activities.ReferralActivity_MembersInjector;
import news.circle.circle.view.activities.RewardsActivity;
import news.circle.circle.view.activities.SettingsActivity;
import news.circle.circle.view.activities.SettingsActivity_MembersInjector;
import news.circle.circle.view.activities.SplashActivity;
import news.circle.circle.view.activities.SplashActivity_MembersInjector;
import news.circle.circle.view.activities.ThumbnailSelectionActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.activities.TransparentActivity_MembersInjector;
import news.circle.circle.view.activities.TransparentMicActivity;
import news.circle.circle.view.activities.TransparentNudgeActivity;
import news.circle.circle.view.activities.TransparentNudgeActivity_MembersInjector;
import news.circle.circle.view.activities.VideoEditorActivity;
import news.circle.circle.view.activities.VideoEditorActivity_MembersInjector;
import news.circle.circle.view.activities.VideoPlayerActivity;
import news.circle.circle.view.activities.VideoTemplateActivity;
import news.circle.circle.view.activities.VideoTemplateActivity_MembersInjector;
import news.circle.circle.view.activities.WalletActivity;
import news.circle.circle.view.activities.WalletActivity_MembersInjector;
import news.circle.circle.view.adapter.ProxyStoryListAdapter;
import news.circle.circle.view.adapter.StoryListAdapter;
import news.circle.circle.view.fragments.BackendRecyclerViewFragment_MembersInjector;
import news.circle.circle.view.fragments.CardFragment;
import news.circle.circle.view.fragments.CardFragment_MembersInjector;
import news.circle.circle.view.fragments.ExploreTabbedFragment;
import news.circle.circle.view.fragments.ExploreTabbedFragment_MembersInjector;
import news.circle.circle.view.fragments.FeedFragment;
import news.circle.circle.view.fragments.FeedFragment_MembersInjector;
import news.circle.circle.view.fragments.GenericFragment;
import news.circle.circle.view.fragments.LiveSuggestionFragment;
import news.circle.circle.view.fragments.NotificationTabbedFragment;
import news.circle.circle.view.fragments.NotificationTabbedFragment_MembersInjector;
import news.circle.circle.view.fragments.PanchangFragment;
import news.circle.circle.view.fragments.PanchangFragment_MembersInjector;
import news.circle.circle.view.fragments.PostFragment;
import news.circle.circle.view.fragments.ProfileFragment;
import news.circle.circle.view.fragments.ProfileFragment2;
import news.circle.circle.view.fragments.ProfileFragment2_MembersInjector;
import news.circle.circle.view.fragments.RecyclerViewFragment_MembersInjector;
import news.circle.circle.view.fragments.ShareSheetDialogFragment;
import news.circle.circle.view.fragments.ShareSheetPageFragment;
import news.circle.circle.view.fragments.SignInFragment;
import news.circle.circle.view.fragments.SubFeedFragment;
import news.circle.circle.view.fragments.SubProfileFragment;
import news.circle.circle.view.fragments.TopTabStateFragment;
import news.circle.circle.view.fragments.TopTabStateFragment_MembersInjector;
import news.circle.circle.view.fragments.TopTabTehsilFragment;
import news.circle.circle.view.fragments.TopTabTehsilFragment_MembersInjector;
import news.circle.circle.view.fragments.VideoPlaybackFragment;
import news.circle.circle.view.fragments.VideoPlaybackFragment_MembersInjector;
import news.circle.circle.view.fragments.onboarding.GPSFragment;
import news.circle.circle.view.fragments.onboarding.GPSFragment_MembersInjector;
import news.circle.circle.view.fragments.onboarding.LanguageFragment;
import news.circle.circle.view.fragments.onboarding.LanguageFragment_MembersInjector;
import news.circle.circle.view.fragments.onboarding.LocalityConfirmationFragment;
import news.circle.circle.view.fragments.onboarding.LocalityConfirmationFragment_MembersInjector;
import news.circle.circle.view.fragments.onboarding.LocationFragment;
import news.circle.circle.view.fragments.onboarding.LocationFragment_MembersInjector;
import news.circle.circle.view.fragments.onboarding.LoginFragment;
import news.circle.circle.view.fragments.onboarding.LoginFragment_MembersInjector;
import news.circle.circle.view.fragments.onboarding.OnBoardingFragment;
import news.circle.circle.view.fragments.onboarding.OnBoardingFragment_MembersInjector;
import news.circle.circle.view.fragments.onboarding.OnboardingCompletionFragment;
import news.circle.circle.view.fragments.onboarding.OnlyCitiesFragment;
import news.circle.circle.view.fragments.onboarding.OnlyCitiesFragment_MembersInjector;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.CreationViewModel_Factory;
import news.circle.circle.viewmodel.CreationViewModel_HiltModules_KeyModule_ProvideFactory;
import news.circle.circle.viewmodel.DownloadMediaViewModel;
import news.circle.circle.viewmodel.DownloadMediaViewModel_HiltModules_KeyModule_ProvideFactory;
import news.circle.circle.viewmodel.DraftViewModel;
import news.circle.circle.viewmodel.DraftViewModel_HiltModules_KeyModule_ProvideFactory;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import news.circle.circle.viewmodel.LiveViewModel;
import news.circle.circle.viewmodel.LiveViewModel_HiltModules_KeyModule_ProvideFactory;
import news.circle.circle.viewmodel.LoginViewModel;
import news.circle.circle.viewmodel.LoginViewModel_Factory;
import news.circle.circle.viewmodel.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import news.circle.circle.viewmodel.OnBoardingViewModel;
import news.circle.circle.viewmodel.OnBoardingViewModel_Factory;
import news.circle.circle.viewmodel.OnBoardingViewModel_HiltModules_KeyModule_ProvideFactory;
import news.circle.circle.viewmodel.PanchangViewModel;
import news.circle.circle.viewmodel.PanchangViewModel_HiltModules_KeyModule_ProvideFactory;
import news.circle.circle.viewmodel.PlayerViewModel;
import news.circle.circle.viewmodel.PlayerViewModel_HiltModules_KeyModule_ProvideFactory;
import news.circle.circle.viewmodel.PostViewModel;
import news.circle.circle.viewmodel.PostViewModel_Factory;
import news.circle.circle.viewmodel.PostViewModel_HiltModules_KeyModule_ProvideFactory;
import news.circle.circle.viewmodel.ProfileViewModel;
import news.circle.circle.viewmodel.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import news.circle.circle.viewmodel.RegisterDeviceViewModel;
import news.circle.circle.viewmodel.RegisterDeviceViewModel_HiltModules_KeyModule_ProvideFactory;
import news.circle.circle.viewmodel.StoryDetailViewModel;
import news.circle.circle.viewmodel.StoryDetailViewModel_Factory;
import news.circle.circle.viewmodel.StoryDetailViewModel_HiltModules_KeyModule_ProvideFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Both warnings are silenced because each SwitchingProvider casts the object returned by a create
 * method to T unchecked, and the view-model map casts typed providers to the raw Provider type.
 * The class is the root component. Everything below it is reached by passing singletonCImpl down,
 * so the provider fields declared next act as the single store of application-wide objects for
 * every activity, fragment, service and view model.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCircleApplication_HiltComponents_SingletonC extends CircleApplication_HiltComponents.SingletonC {
  // Every create method that needs a Context reads it from this module, through either ApplicationContextModule_ProvideApplicationFactory.provideApplication or
  // ApplicationContextModule_ProvideContextFactory.provideContext. The field is final and set once in the constructor.
  public final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

  // A self reference that is passed to every SwitchingProvider and nested builder so they can call
  // the create methods and read the provider fields of this exact component. It is always equal to
  // this, so a component built by a second Builder.build() never mixes its objects with this one.
  public final DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl = this;

  // Cached after initialize(). Its first get() runs case 2, which asks retrofitProvider for
  // Retrofit, which asks okHttpClientProvider for OkHttpClient, which in turn needs
  // DeviceInfoUtils and the logging interceptor. One first access can therefore create five
  // objects in a row. Most inject methods wrap this field with dagger.internal.DoubleCheck.lazy so
  // that chain only runs when the class really uses the service.
  public Provider<CircleService> circleServiceProvider;

  // Cached ClevertapUtils built from the application Context alone. Resolving it never reaches the
  // network stack or the database, so eager get() calls on it are cheap compared with those on
  // circleServiceProvider.
  public Provider<ClevertapUtils> clevertapUtilsProvider;

  // Cached. The same DeviceInfoUtils instance goes to createOkHttpClient(),
  // createClevertapRepository(), the panchang and sticky repositories and several activities and
  // fragments, so state held in it is seen by all of them.
  public Provider<DeviceInfoUtils> deviceInfoUtilsProvider;

  // Cached. createStoryDao(), createLocaleDao() and createDraftDao() each call get() on this
  // field, so all three DAOs come from one database object, and the database is opened no more
  // than once per component.
  public Provider<CircleDatabase> circleDatabaseProvider;

  // Cached StoryDao taken from the shared database. ClevertapRepository receives it eagerly during
  // member injection, while the live, player, post and profile repositories receive it as a Lazy.
  public Provider<StoryDao> storyDaoProvider;

  // Cached. The first get() resolves AppExecutors, CircleService with its whole network chain and
  // DeviceInfoUtils for the constructor, then ClevertapUtils, CircleDatabase and StoryDao for
  // member injection. Almost every activity and fragment holds a Lazy of this field, so whichever
  // one first calls get() pays for all of that work.
  public Provider<ClevertapRepository> clevertapRepositoryProvider;

  // Cached. createRegisterDeviceRepository() hands the repository only Lazy wrappers, so this
  // get() creates the repository without building the network stack or DeviceInfoUtils.
  public Provider<RegisterDeviceRepository> registerDeviceRepositoryProvider;

  // Cached OkHttpClient. createRetrofit() is its only reader here, so one Retrofit instance owns
  // the single client.
  public Provider<OkHttpClient> okHttpClientProvider;

  // Cached logging interceptor, read only by createOkHttpClient(). It is built by a static module
  // call (case 6) and needs no other dependency.
  public Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  // Cached Retrofit, read only by createCircleService(). The client inside it is the cached
  // OkHttpClient.
  public Provider<Retrofit> retrofitProvider;

  // Cached AppExecutors built with its no-argument constructor in case 1. Repositories, list
  // fragments and view-model repositories all receive this one instance.
  public Provider<AppExecutors> appExecutorsProvider;

  // Cached TusUtils. It is read only as a Lazy by CreationActivity and MediaUploadService.
  public Provider<TusUtils> tusUtilsProvider;

  // Cached LocaleDao from the shared database. It reaches LanguageFragment, several activities and
  // the edit-profile and onboarding repositories, always as a Lazy.
  public Provider<LocaleDao> localeDaoProvider;

  // Cached DownloadUtils. MainNewActivity is its only reader in this component.
  public Provider<DownloadUtils> downloadUtilsProvider;

  // Unlike the fields around it, this provider is not wrapped in dagger.internal.DoubleCheck.provider in initialize(). Keep
  // that difference in mind when changing how the adapter is shared.
  public Provider<StoryListAdapter> storyListAdapterProvider;

  // Cached. CreationViewModel wraps it with dagger.internal.DoubleCheck.lazy, which hands back
  // this same DoubleCheck because it already implements Lazy, so every CreationViewModel ends up
  // with one shared repository.
  public Provider<CreationRepository> creationRepositoryProvider;

  // Cached DraftDao. createDraftRepository() takes it as a Lazy, while NotificationDisplayService
  // resolves it at injection.
  public Provider<DraftDao> draftDaoProvider;

  // Cached. DraftViewModel is its only reader, so all draft view models share one repository.
  public Provider<DraftRepository> draftRepositoryProvider;

  // Cached. Both LiveViewModel and StoryDetailViewModel take it as a Lazy, so those two kinds of
  // view model share one LiveRepository.
  public Provider<LiveRepository> liveRepositoryProvider;

  // Cached. It is read only by LoginViewModel, and every LoginViewModel receives the same
  // repository.
  public Provider<LoginRepository> loginRepositoryProvider;

  // Cached. It is read only by PlayerViewModel.
  public Provider<PlayerRepository> playerRepositoryProvider;

  // Cached. It is read only by PostViewModel.
  public Provider<PostRepository> postRepositoryProvider;

  // Cached. It is read only by ProfileViewModel.
  public Provider<ProfileRepository> profileRepositoryProvider;

  // Private, so Builder.build() is the only way in. The module field is assigned before
  // initialize() because every create method that needs a Context reads that field when it runs. A
  // get() after construction must find the field already set.
  private DaggerCircleApplication_HiltComponents_SingletonC(
      dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    // Only wrappers are created here, so constructing the component builds none of the app
    // objects. Cost and failures from real construction show up later, on the first get().
    initialize(applicationContextModuleParam);

  }

  // Entry point. Callers chain applicationContextModule(...) and then build(), and build() refuses
  // to continue if the module was never supplied.
  public static Builder builder() {
    return new Builder();
  }

  // Assigns every application-level provider field. Each SwitchingProvider id must equal the case
  // in SwitchingProvider.get() that builds the same type, so changing one side means changing the
  // other. dagger.internal.DoubleCheck.provider calls the inner get() once under double-checked
  // locking and returns the cached object afterwards, which makes these objects one per component
  // even across threads.
  @SuppressWarnings("unchecked")
  public final void initialize(final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
    // No get() runs during initialize(), so these assignments need not follow dependency order.
    // They only have to be finished before the first get(), because each create method reads the
    // other fields at call time and a field that is still null would throw NullPointerException.
    this.appExecutorsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<AppExecutors>(singletonCImpl, 1));
    this.deviceInfoUtilsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<DeviceInfoUtils>(singletonCImpl, 5));
    this.httpLoggingInterceptorProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 6));
    // Ids 4, 3 and 2 form the network chain: circleServiceProvider uses case 2, which needs
    // retrofitProvider with case 3, which needs okHttpClientProvider with case 4. Assigning the
    // client field before the Retrofit field is not needed for correctness, since nothing is
    // resolved yet.
    this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
    this.retrofitProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 3));
    this.circleServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<CircleService>(singletonCImpl, 2));
    this.clevertapUtilsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<ClevertapUtils>(singletonCImpl, 7));
    this.circleDatabaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<CircleDatabase>(singletonCImpl, 8));
    this.storyDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<StoryDao>(singletonCImpl, 9));
    // Id 0 is ClevertapRepository. Ids need not follow the order of the fields, only the switch
    // cases.
    this.clevertapRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<ClevertapRepository>(singletonCImpl, 0));
    this.registerDeviceRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<RegisterDeviceRepository>(singletonCImpl, 10));
    this.tusUtilsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<TusUtils>(singletonCImpl, 11));
    this.localeDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<LocaleDao>(singletonCImpl, 12));
    this.downloadUtilsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<DownloadUtils>(singletonCImpl, 13));
    // Not passed through dagger.internal.DoubleCheck.provider. Every get() on this provider runs createStoryListAdapter()
    // again, which also builds a new ProxyStoryListAdapter.
    this.storyListAdapterProvider = new SwitchingProvider<StoryListAdapter>(singletonCImpl, 14);
    this.creationRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<CreationRepository>(singletonCImpl, 15));
    // draftDaoProvider uses id 17 and is assigned before draftRepositoryProvider with id 16.
    // Either order works, because createDraftRepository() only wraps the DAO provider in a Lazy.
    this.draftDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<DraftDao>(singletonCImpl, 17));
    this.draftRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<DraftRepository>(singletonCImpl, 16));
    this.liveRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<LiveRepository>(singletonCImpl, 18));
    this.loginRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<LoginRepository>(singletonCImpl, 19));
    this.playerRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<PlayerRepository>(singletonCImpl, 20));
    this.postRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<PostRepository>(singletonCImpl, 21));
    this.profileRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<ProfileRepository>(singletonCImpl, 22));
  }

  // Called with the application instance. The member injection is done by
  // injectCircleApplication2(), which this method simply forwards to.
  @Override
  public void injectCircleApplication(CircleApplication application) {
    injectCircleApplication2(application);
  }

  // Each call returns a new builder. Every ServiceCImpl it builds has its own unscoped
  // StickyNotificationRepository provider but reads the same application-level fields as every
  // other component.
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonCImpl);
  }

  // Each call returns a new builder, and its build() makes a new ActivityRetainedCImpl with its
  // own lifecycle provider. Activity components are created from that retained component, not from
  // here.
  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonCImpl);
  }

  // Case 8. Reached through the cached circleDatabaseProvider, so the database is built once per
  // component from the application Context taken out of the module.
  public final CircleDatabase createCircleDatabase() {
    return RoomModule_ProvidesRoomDatabaseFactory.proxyProvideCircleDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Runs after construction. All three members are resolved eagerly with get(), so this step
  // creates ClevertapUtils, the database and StoryDao if they are not cached yet. The database is
  // fetched before StoryDao, so the StoryDao get() finds the database already cached and reuses
  // it.
  public final ClevertapRepository injectClevertapRepository(ClevertapRepository instance) {
    ClevertapRepository_MembersInjector.injectClevertapUtils(instance, clevertapUtilsProvider.get());
    ClevertapRepository_MembersInjector.injectDatabase(instance, circleDatabaseProvider.get());
    ClevertapRepository_MembersInjector.injectStoryDao(instance, storyDaoProvider.get());
    return instance;
  }

  // Case 2. It asks retrofitProvider first, so the Retrofit and OkHttpClient behind the service
  // are built, and cached, before the service itself.
  public final CircleService createCircleService() {
    return HiltAppModule_ProvideCircleServiceFactory.proxyProvideCircleService(retrofitProvider.get());
  }

  // Case 0. The three constructor arguments are resolved before member injection, so the network
  // stack, AppExecutors and DeviceInfoUtils all exist before injectClevertapRepository() adds the
  // remaining members.
  public final ClevertapRepository createClevertapRepository() {
    return injectClevertapRepository(ClevertapRepository_Factory.newInstance(appExecutorsProvider.get(), circleServiceProvider.get(), deviceInfoUtilsProvider.get()));
  }

  // Case 7. It needs only the application Context.
  public final ClevertapUtils createClevertapUtils() {
    return new ClevertapUtils(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Receives the providers wrapped by dagger.internal.DoubleCheck.lazy rather than resolved instances. Nothing downstream
  // is fetched while this method runs.
  public final CreationRepository createCreationRepository() {
    return CreationRepository_Factory.newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider));
  }

  // Case 5. It needs only the application Context. Many consumers share the result through the
  // cached provider.
  public final DeviceInfoUtils createDeviceInfoUtils() {
    return new DeviceInfoUtils(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Reads the module through ApplicationContextModule_ProvideApplicationFactory.provideApplication rather than ApplicationContextModule_ProvideContextFactory.provideContext, like createTusUtils() and ActivityCImpl.getHiltInternalFactoryFactory().
  // Keep each factory on the accessor it is called with now.
  public final DownloadUtils createDownloadUtils() {
    return DownloadUtils_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  // Case 17. The DAO comes from the shared database, so it reads and writes the same store as
  // StoryDao and LocaleDao.
  public final DraftDao createDraftDao() {
    return RoomModule_ProvideDraftDaoFactory.proxyProvideDraftDao(circleDatabaseProvider.get());
  }

  // Case 16. Both arguments are Lazy. Because draftDaoProvider is a DoubleCheck,
  // dagger.internal.DoubleCheck.lazy returns that same object, so the repository's Lazy resolves
  // to the component-wide DraftDao.
  public final DraftRepository createDraftRepository() {
    return DraftRepository_Factory.newInstance(dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(draftDaoProvider));
  }

  // Case 18. Three Lazy arguments. The StoryDao behind the third is the same one
  // ClevertapRepository holds, since both come from storyDaoProvider.
  public final LiveRepository createLiveRepository() {
    return LiveRepository_Factory.newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(storyDaoProvider));
  }

  // Case 12. The DAO comes from the shared database.
  public final LocaleDao createLocaleDao() {
    return RoomModule_ProvideLocaleDaoFactory.proxyProvideLocaleDao(circleDatabaseProvider.get());
  }

  // Case 19. Both arguments are Lazy, so creating the repository does not build CircleService.
  public final LoginRepository createLoginRepository() {
    return LoginRepository_Factory.newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider));
  }

  // Case 4. It takes the Context plus the cached DeviceInfoUtils and logging interceptor, so the
  // client shares those two objects with every other consumer of them.
  public final OkHttpClient createOkHttpClient() {
    return HiltAppModule_OkHttpClientFactory.proxyOkHttpClient(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), deviceInfoUtilsProvider.get(), httpLoggingInterceptorProvider.get());
  }

  // Case 20. Same three Lazy inputs, in the same order, as createLiveRepository(),
  // createPostRepository() and createProfileRepository().
  public final PlayerRepository createPlayerRepository() {
    return PlayerRepository_Factory.newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(storyDaoProvider));
  }

  // Case 21. The inputs are the same as for the player and profile repositories.
  public final PostRepository createPostRepository() {
    return PostRepository_Factory.newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(storyDaoProvider));
  }

  // Case 22. The inputs are the same as for the player and post repositories.
  public final ProfileRepository createProfileRepository() {
    return ProfileRepository_Factory.newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(storyDaoProvider));
  }

  // Uses the same four inputs as the StoryListAdapter factory. The context is taken through ApplicationContextModule_ProvideContextFactory.provideContext
  // and the other three come from application-level providers.
  public final ProxyStoryListAdapter createProxyStoryListAdapter() {
    // Called only from createStoryListAdapter(), never through a provider field. Each call
    // therefore makes a new proxy adapter that belongs to exactly one StoryListAdapter.
    return AdapterModule_GetProxyStoryListAdapterFactory.proxyProvideProxyStoryListAdapter(clevertapRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), clevertapUtilsProvider.get(), circleServiceProvider.get());
  }

  // Case 10. The repository is constructed with two Lazy wrappers, and then
  // injectRegisterDeviceRepository() adds a third. The instance returned after that injection is
  // the one the DoubleCheck caches.
  public final RegisterDeviceRepository createRegisterDeviceRepository() {
    return injectRegisterDeviceRepository(RegisterDeviceRepository_Factory.newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(appExecutorsProvider)));
  }

  // Case 3. This is the only reader of okHttpClientProvider.
  public final Retrofit createRetrofit() {
    return HiltAppModule_ProvideRetrofitClientFactory.proxyProvideRetrofit(okHttpClientProvider.get());
  }

  // Case 9. The DAO comes from the shared database.
  public final StoryDao createStoryDao() {
    return RoomModule_ProvideStoryDaoFactory.proxyProvideStoryDao(circleDatabaseProvider.get());
  }

  // Case 14, run on every get() of the unscoped storyListAdapterProvider. The four shared inputs
  // are the same singletons each time, but createProxyStoryListAdapter() is called directly, so
  // every new StoryListAdapter gets its own new proxy adapter.
  public final StoryListAdapter createStoryListAdapter() {
    return AdapterModule_GetStoryListAdapterFactory.proxyProvideStoryListAdapter(clevertapRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), clevertapUtilsProvider.get(), circleServiceProvider.get(), createProxyStoryListAdapter());
  }

  // Case 11. Like createDownloadUtils(), it receives the Application object rather than a plain
  // Context.
  public final TusUtils createTusUtils() {
    return TusUtils_Factory.provideInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  // Sets one Lazy member. DeviceInfoUtils is created when the repository first calls get() on it,
  // not during this injection.
  public final RegisterDeviceRepository injectRegisterDeviceRepository(RegisterDeviceRepository instance) {
    RegisterDeviceRepository_MembersInjector.injectDeviceInfoUtils(instance, dagger.internal.DoubleCheck.lazy(deviceInfoUtilsProvider));
    return instance;
  }

  // Six members are set, all as dagger.internal.DoubleCheck.lazy wrappers around application-level providers. None of them
  // is resolved while this method runs.
  public final CircleApplication injectCircleApplication2(CircleApplication instance) {
    CircleApplication_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(clevertapRepositoryProvider));
    CircleApplication_MembersInjector.injectCircleDatabase(instance, dagger.internal.DoubleCheck.lazy(circleDatabaseProvider));
    CircleApplication_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(clevertapUtilsProvider));
    CircleApplication_MembersInjector.injectDeviceInfoUtils(instance, dagger.internal.DoubleCheck.lazy(deviceInfoUtilsProvider));
    CircleApplication_MembersInjector.injectRegisterDeviceRepository(instance, dagger.internal.DoubleCheck.lazy(registerDeviceRepositoryProvider));
    CircleApplication_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(circleServiceProvider));
    return instance;
  }

  // Three Lazy members, none resolved here. A receiver injected this way only pays for
  // ClevertapRepository or CircleService when it actually calls get().
  public final PullNotificationReceiver injectPullNotificationReceiver2(PullNotificationReceiver instance) {
    PullNotificationReceiver_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(clevertapRepositoryProvider));
    PullNotificationReceiver_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(clevertapUtilsProvider));
    PullNotificationReceiver_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(circleServiceProvider));
    return instance;
  }

  // Same Lazy pattern as the pull receiver, with ClevertapRepository and ClevertapUtils but
  // without CircleService.
  public final NotificationAlarmReceiver injectNotificationAlarmReceiver(NotificationAlarmReceiver instance) {
    NotificationAlarmReceiver_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(clevertapRepositoryProvider));
    NotificationAlarmReceiver_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(clevertapUtilsProvider));
    return instance;
  }

  // Called with the receiver. injectPullNotificationReceiver2() does the member injection.
  @Override
  public void injectPullNotificationReceiver(PullNotificationReceiver receiver) {
    injectPullNotificationReceiver2(receiver);
  }

  // Entry point for NotificationAlarmReceiver, mirroring injectPullNotificationReceiver(...) above.
  @Override
  public void inject(NotificationAlarmReceiver receiver) {
    injectNotificationAlarmReceiver(receiver);
  }

  // Collects the SavedStateHandle for one view-model component. The handle must be set through
  // savedStateHandle(...) before build(), because build() passes the stored field on as is.
  public static final class ViewModelCBuilder implements CircleApplication_HiltComponents.ViewModelC.Builder {
    /**
     * Passed unchanged to every ViewModelCImpl this builder builds, so all view models read the
     * same application-level providers.
     */
    public final DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl;

    /**
     * Passed unchanged to ViewModelCImpl, which ties every view model built here to the retained
     * component of the activity that created this builder.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until savedStateHandle(...) is called. build() rejects a null value.
     */
    public SavedStateHandle savedStateHandle;

    /**
     * Null until viewModelLifecycle(...) is called. build() checks it before creating the
     * component.
     */
    public dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

    /**
     * Private. ActivityCImpl.getHiltInternalFactoryFactory() creates one of these on each call.
     */
    private ViewModelCBuilder(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Stores the handle after passing it through dagger.internal.Preconditions.checkNotNull. Calling this again replaces the earlier
     * handle.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
      return this;
    }

    /**
     * A null lifecycle makes dagger.internal.Preconditions.checkNotNull throw
     * NullPointerException. A later call replaces the earlier value.
     */
    @Override
    public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = dagger.internal.Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Checks the stored handle through dagger.internal.Preconditions.checkBuilderRequirement, then builds a ViewModelCImpl bound to this
     * builder's singleton and retained components.
     */
    @Override
    public CircleApplication_HiltComponents.ViewModelC build() {
      // dagger.internal.Preconditions.checkBuilderRequirement throws IllegalStateException when
      // the value is null. That happens here when savedStateHandle(...) was never called, and on
      // the next line when viewModelLifecycle(...) was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Builds one ActivityCImpl per Activity, tied to the retained component that made this builder.
  // The activity has to be set before build().
  public static final class ActivityCBuilder implements CircleApplication_HiltComponents.ActivityC.Builder {
    public final DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity(...) is called.
     */
    public Activity activity;

    private ActivityCBuilder(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * A null activity makes checkNotNull throw NullPointerException. Calling again replaces the
     * stored activity.
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = dagger.internal.Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Checks the stored activity through dagger.internal.Preconditions.checkBuilderRequirement, then creates an ActivityCImpl for it.
     */
    @Override
    public CircleApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException when activity(...) was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Made by ActivityCImpl.fragmentComponentBuilder(). It carries the three enclosing components so
  // the fragment component can reach the application singletons and the activity's view-model
  // factory.
  public static final class FragmentCBuilder implements CircleApplication_HiltComponents.FragmentC.Builder {
    public final DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    /**
     * Null until fragment(...) is called.
     */
    public Fragment fragment;

    private FragmentCBuilder(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * A null fragment makes checkNotNull throw NullPointerException. Calling again replaces the
     * stored fragment.
     */
    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Checks the stored fragment through dagger.internal.Preconditions.checkBuilderRequirement, then creates a FragmentCImpl for it.
     */
    @Override
    public CircleApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when fragment(...) was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Declares no members, and no method here returns one.
  public static final class ViewWithFragmentCBuilder implements CircleApplication_HiltComponents.ViewWithFragmentC.Builder {
  }

  // Declares no members, and no method here returns one.
  public static final class ViewCBuilder implements CircleApplication_HiltComponents.ViewC.Builder {
  }

  // Needs no seed instance, so build() has nothing to check and always succeeds.
  public static final class ActivityRetainedCBuilder implements CircleApplication_HiltComponents.ActivityRetainedC.Builder {
    public final DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl;

    private ActivityRetainedCBuilder(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Every call makes a separate retained component with its own cached
     * ActivityRetainedLifecycle.
     */
    @Override
    public CircleApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Collects the Service for one service-level component. It has to be set through service(...) before
  // build().
  public static final class ServiceCBuilder implements CircleApplication_HiltComponents.ServiceC.Builder {
    /**
     * Passed to every ServiceCImpl built here, so services read the same application-level
     * providers as activities.
     */
    public final DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl;

    /**
     * Null until service(...) is called.
     */
    public Service service;

    private ServiceCBuilder(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * A null service makes checkNotNull throw NullPointerException. Calling again replaces the
     * stored service.
     */
    @Override
    public ServiceCBuilder service(Service service) {
      this.service = dagger.internal.Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Checks the stored service through dagger.internal.Preconditions.checkBuilderRequirement, then creates a ServiceCImpl with its own
     * StickyNotificationRepository provider.
     */
    @Override
    public CircleApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException when service(...) was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Declares no members, so this component supplies nothing to views.
  public static final class ViewWithFragmentCImpl extends CircleApplication_HiltComponents.ViewWithFragmentC {
  }

  // Injects fragments. Every dependency it hands out lives at application level, reached through
  // singletonCImpl. Only getHiltInternalFactoryFactory() uses the activity component.
  public static final class FragmentCImpl extends CircleApplication_HiltComponents.FragmentC {
    /**
     * Every inject method below reads its provider fields from this component. No fragment-level
     * provider exists.
     */
    public final DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl;

    public final ActivityCImpl activityCImpl;

    /**
     * Only the singleton and activity components are kept. No provider is set up, so building a
     * fragment component costs only two field writes.
     */
    private FragmentCImpl(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Empty body, so a ShareSheetDialogFragment gets nothing from this component. The same holds
     * for ShareSheetPageFragment, OnboardingCompletionFragment and SignInFragment below.
     */
    @Override
    public void injectShareSheetDialogFragment(ShareSheetDialogFragment fragment) {
    }

    @Override
    public void injectShareSheetPageFragment(ShareSheetPageFragment fragment) {
    }

    /**
     * Forwards to injectSubFeedFragment(), which uses the BackendRecyclerViewFragment setters
     * rather than the RecyclerViewFragment ones.
     */
    @Override
    public void inject(SubFeedFragment fragment) {
      injectSubFeedFragment(fragment);
    }

    @Override
    public void injectOnboardingCompletionFragment(OnboardingCompletionFragment fragment) {
    }

    @Override
    public void injectLanguageFragment(LanguageFragment fragment) {
      injectLanguageFragment2(fragment);
    }

    @Override
    public void inject(VideoPlaybackFragment fragment) {
      injectVideoPlaybackFragment(fragment);
    }

    @Override
    public void injectExploreTabbedFragment(ExploreTabbedFragment fragment) {
      injectExploreTabbedFragment2(fragment);
    }

    @Override
    public void injectGPSFragment(GPSFragment fragment) {
      injectGPSFragment2(fragment);
    }

    /**
     * The ProfileFragment2 overload of injectProfileFragment2 forwards to
     * injectProfileFragment22(). The overload of the same name that takes ProfileFragment is the
     * member-injection helper further down, so the two share a name but do different jobs.
     */
    @Override
    public void injectProfileFragment2(ProfileFragment2 fragment) {
      injectProfileFragment22(fragment);
    }

    @Override
    public void injectNotificationTabbedFragment(NotificationTabbedFragment fragment) {
      injectNotificationTabbedFragment2(fragment);
    }

    @Override
    public void injectPanchangFragment(PanchangFragment fragment) {
      injectPanchangFragment2(fragment);
    }

    @Override
    public void injectCardFragment(CardFragment fragment) {
      injectCardFragment2(fragment);
    }

    @Override
    public void injectOnBoardingFragment(OnBoardingFragment fragment) {
      injectOnBoardingFragment2(fragment);
    }

    @Override
    public void injectLocalityConfirmationFragment(LocalityConfirmationFragment fragment) {
      injectLocalityConfirmationFragment2(fragment);
    }

    /**
     * Forwards to injectFeedFragment2(), the only fragment injection here that resolves everything
     * with get().
     */
    @Override
    public void injectFeedFragment(FeedFragment fragment) {
      injectFeedFragment2(fragment);
    }

    @Override
    public void injectGenericFragment(GenericFragment fragment) {
      injectGenericFragment2(fragment);
    }

    /**
     * The method is named injectFragment but takes TopTabStateFragment, and it forwards to
     * injectTopTabStateFragment().
     */
    @Override
    public void injectFragment(TopTabStateFragment fragment) {
      injectTopTabStateFragment(fragment);
    }

    /**
     * The argument's static type is ProfileFragment, so Java picks the helper
     * injectProfileFragment2(ProfileFragment) further down, not the ProfileFragment2 entry point
     * above.
     */
    @Override
    public void injectProfileFragment(ProfileFragment fragment) {
      injectProfileFragment2(fragment);
    }

    @Override
    public void inject(SignInFragment fragment) {
    }

    @Override
    public void injectLocationFragment(LocationFragment fragment) {
      injectLocationFragment2(fragment);
    }

    @Override
    public void injectPostFragment(PostFragment fragment) {
      injectPostFragment2(fragment);
    }

    @Override
    public void injectLiveSuggestionFragment(LiveSuggestionFragment fragment) {
      injectLiveSuggestionFragment2(fragment);
    }

    @Override
    public void inject(SubProfileFragment fragment) {
      injectSubProfileFragment(fragment);
    }

    @Override
    public void inject(TopTabTehsilFragment fragment) {
      injectTopTabTehsilFragment(fragment);
    }

    @Override
    public void injectLoginFragment(LoginFragment fragment) {
      injectLoginFragment2(fragment);
    }

    @Override
    public void injectOnlyCitiesFragment(OnlyCitiesFragment fragment) {
      injectOnlyCitiesFragment2(fragment);
    }

    /**
     * Delegates to the activity component, so every fragment in one activity uses that activity's
     * view-model keys and a builder tied to the same retained component.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Four Lazy members. The same four CardFragment_MembersInjector calls, with the same
     * providers, also open the injection of GenericFragment, LiveSuggestionFragment, PostFragment,
     * ProfileFragment, SubFeedFragment and SubProfileFragment.
     */
    public final CardFragment injectCardFragment2(CardFragment instance) {
      CardFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      CardFragment_MembersInjector.injectCircleDatabase(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleDatabaseProvider));
      CardFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      CardFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Two Lazy members, none resolved during injection.
     */
    public final ExploreTabbedFragment injectExploreTabbedFragment2(ExploreTabbedFragment instance) {
      ExploreTabbedFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      ExploreTabbedFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Unlike the other fragments, every member here is resolved with get() during injection
     * instead of being wrapped with dagger.internal.DoubleCheck.lazy. Injecting a FeedFragment can therefore create
     * CircleService and its network stack, plus DeviceInfoUtils, on the calling thread.
     */
    public final FeedFragment injectFeedFragment2(FeedFragment instance) {
      // ClevertapRepository is resolved first, and its construction already builds CircleService
      // and DeviceInfoUtils. The later get() calls on those two providers then return the cached
      // objects.
      FeedFragment_MembersInjector.injectClevertapRepository(instance, singletonCImpl.clevertapRepositoryProvider.get());
      FeedFragment_MembersInjector.injectClevertapUtils(instance, singletonCImpl.clevertapUtilsProvider.get());
      FeedFragment_MembersInjector.injectCircleService(instance, singletonCImpl.circleServiceProvider.get());
      FeedFragment_MembersInjector.injectDeviceInfoUtils(instance, singletonCImpl.deviceInfoUtilsProvider.get());
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final GPSFragment injectGPSFragment2(GPSFragment instance) {
      GPSFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      GPSFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      GPSFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      return instance;
    }

    /**
     * Injects the CardFragment members first and the RecyclerViewFragment members second.
     * ClevertapRepository and ClevertapUtils are each set twice, once per injector, from the same
     * cached providers.
     */
    public final GenericFragment injectGenericFragment2(GenericFragment instance) {
      CardFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      CardFragment_MembersInjector.injectCircleDatabase(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleDatabaseProvider));
      CardFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      CardFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      // dagger.internal.DoubleCheck.lazy returns the DoubleCheck it is given when that object
      // already implements Lazy. This Lazy is therefore the same object the CardFragment call
      // above received, and both members yield one repository.
      RecyclerViewFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      // storyListAdapterProvider is the one application provider not wrapped by dagger.internal.DoubleCheck.provider. Each
      // get() through this wrapper builds a new adapter, so adapters are not shared between
      // fragments.
      RecyclerViewFragment_MembersInjector.injectListAdapter(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.storyListAdapterProvider));
      // The same ClevertapUtils DoubleCheck again, so both ClevertapUtils members resolve to one
      // object.
      RecyclerViewFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      // The shared AppExecutors instance, the same one every list fragment and repository
      // receives.
      RecyclerViewFragment_MembersInjector.injectAppExecutors(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.appExecutorsProvider));
      return instance;
    }

    /**
     * Three Lazy members. LocaleDao comes from the shared database but is opened only on first
     * use.
     */
    public final LanguageFragment injectLanguageFragment2(LanguageFragment instance) {
      LanguageFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      LanguageFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      LanguageFragment_MembersInjector.injectLocaleDao(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.localeDaoProvider));
      return instance;
    }

    /**
     * The same eight injections as injectGenericFragment2(), with the CardFragment members first.
     */
    public final LiveSuggestionFragment injectLiveSuggestionFragment2(LiveSuggestionFragment instance) {
      CardFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      CardFragment_MembersInjector.injectCircleDatabase(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleDatabaseProvider));
      CardFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      CardFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      RecyclerViewFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      // storyListAdapterProvider is unscoped, so DoubleCheck.lazy wraps it in a new DoubleCheck.
      // This fragment's Lazy builds one adapter on its first get() and returns that adapter
      // afterwards, while another fragment's Lazy builds a separate one.
      RecyclerViewFragment_MembersInjector.injectListAdapter(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.storyListAdapterProvider));
      RecyclerViewFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      RecyclerViewFragment_MembersInjector.injectAppExecutors(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.appExecutorsProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final LocalityConfirmationFragment injectLocalityConfirmationFragment2(LocalityConfirmationFragment instance) {
      LocalityConfirmationFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      LocalityConfirmationFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      LocalityConfirmationFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      return instance;
    }

    /**
     * Three Lazy members, the same set as LocalityConfirmationFragment receives, in a different
     * order.
     */
    public final LocationFragment injectLocationFragment2(LocationFragment instance) {
      LocationFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      LocationFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      LocationFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * Three Lazy members. DeviceInfoUtils is included here, unlike in most onboarding fragments.
     */
    public final LoginFragment injectLoginFragment2(LoginFragment instance) {
      LoginFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      LoginFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      LoginFragment_MembersInjector.injectDeviceInfoUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.deviceInfoUtilsProvider));
      return instance;
    }

    /**
     * Two Lazy members, none resolved during injection.
     */
    public final NotificationTabbedFragment injectNotificationTabbedFragment2(
        NotificationTabbedFragment instance) {
      NotificationTabbedFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      NotificationTabbedFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final OnBoardingFragment injectOnBoardingFragment2(OnBoardingFragment instance) {
      OnBoardingFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      OnBoardingFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      OnBoardingFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final OnlyCitiesFragment injectOnlyCitiesFragment2(OnlyCitiesFragment instance) {
      OnlyCitiesFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      OnlyCitiesFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      OnlyCitiesFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final PanchangFragment injectPanchangFragment2(PanchangFragment instance) {
      PanchangFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      PanchangFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      PanchangFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * The same eight injections as injectGenericFragment2().
     */
    public final PostFragment injectPostFragment2(PostFragment instance) {
      CardFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      CardFragment_MembersInjector.injectCircleDatabase(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleDatabaseProvider));
      CardFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      CardFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      RecyclerViewFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      // A fresh DoubleCheck around the unscoped adapter provider, so this PostFragment keeps its
      // own adapter after the first get().
      RecyclerViewFragment_MembersInjector.injectListAdapter(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.storyListAdapterProvider));
      RecyclerViewFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      RecyclerViewFragment_MembersInjector.injectAppExecutors(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.appExecutorsProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final ProfileFragment2 injectProfileFragment22(ProfileFragment2 instance) {
      ProfileFragment2_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      ProfileFragment2_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      ProfileFragment2_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * The helper picked by injectProfileFragment(ProfileFragment). It makes the same eight
     * injections as injectGenericFragment2().
     */
    public final ProfileFragment injectProfileFragment2(ProfileFragment instance) {
      CardFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      CardFragment_MembersInjector.injectCircleDatabase(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleDatabaseProvider));
      CardFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      CardFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      RecyclerViewFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      RecyclerViewFragment_MembersInjector.injectListAdapter(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.storyListAdapterProvider));
      RecyclerViewFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      RecyclerViewFragment_MembersInjector.injectAppExecutors(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.appExecutorsProvider));
      return instance;
    }

    /**
     * After the four CardFragment members, it uses BackendRecyclerViewFragment_MembersInjector,
     * whose setters end in Provider, but still passes Lazy wrappers over the same four providers
     * the RecyclerViewFragment path uses.
     */
    public final SubFeedFragment injectSubFeedFragment(SubFeedFragment instance) {
      CardFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      CardFragment_MembersInjector.injectCircleDatabase(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleDatabaseProvider));
      CardFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      CardFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      BackendRecyclerViewFragment_MembersInjector.injectClevertapRepositoryProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      // Same behaviour as the list fragments: a new DoubleCheck per injection around the unscoped
      // adapter provider, so each SubFeedFragment caches its own adapter.
      BackendRecyclerViewFragment_MembersInjector.injectAdapterProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.storyListAdapterProvider));
      BackendRecyclerViewFragment_MembersInjector.injectClevertapUtilsProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      BackendRecyclerViewFragment_MembersInjector.injectAppExecutorsProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.appExecutorsProvider));
      return instance;
    }

    /**
     * The same eight injections as injectGenericFragment2().
     */
    public final SubProfileFragment injectSubProfileFragment(SubProfileFragment instance) {
      CardFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      CardFragment_MembersInjector.injectCircleDatabase(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleDatabaseProvider));
      CardFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      CardFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      RecyclerViewFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      RecyclerViewFragment_MembersInjector.injectListAdapter(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.storyListAdapterProvider));
      RecyclerViewFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      RecyclerViewFragment_MembersInjector.injectAppExecutors(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.appExecutorsProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final TopTabStateFragment injectTopTabStateFragment(TopTabStateFragment instance) {
      TopTabStateFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      TopTabStateFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      TopTabStateFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      return instance;
    }

    /**
     * Three Lazy members, the same set as TopTabStateFragment receives.
     */
    public final TopTabTehsilFragment injectTopTabTehsilFragment(TopTabTehsilFragment instance) {
      TopTabTehsilFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      TopTabTehsilFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      TopTabTehsilFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final VideoPlaybackFragment injectVideoPlaybackFragment(VideoPlaybackFragment instance) {
      VideoPlaybackFragment_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      VideoPlaybackFragment_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      VideoPlaybackFragment_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }
  }

  // Declares no members, so this component supplies nothing to views.
  public static final class ViewCImpl extends CircleApplication_HiltComponents.ViewC {
  }

  // One per Activity. Every member it injects comes from singletonCImpl. Its own roles are to
  // create fragment components and the view-model factory, both tied to activityRetainedCImpl.
  public static final class ActivityCImpl extends CircleApplication_HiltComponents.ActivityC {
    public final DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl;

    /**
     * Passed to every ViewModelCBuilder and FragmentCBuilder, so view models built for this
     * activity or its fragments share one retained component.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A self reference passed to FragmentCBuilder in fragmentComponentBuilder(), so each fragment component can call
     * back into getHiltInternalFactoryFactory().
     */
    public final ActivityCImpl activityCImpl = this;

    /**
     * Only the two enclosing components are kept and no provider is created, so building an
     * activity component is two field writes.
     */
    private ActivityCImpl(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Forwards to injectFeedbackInfoActivity(). Most overrides below follow this pattern of
     * delegating to a method that returns the instance.
     */
    @Override
    public void inject(FeedbackInfoActivity activity) {
      injectFeedbackInfoActivity(activity);
    }

    @Override
    public void inject(LoginTransparentActivity activity) {
      injectLoginTransparentActivity(activity);
    }

    @Override
    public void inject(CreationLoginActivity activity) {
      injectCreationLoginActivity(activity);
    }

    @Override
    public void injectMembers(ReferralActivity activity) {
      injectReferralActivity(activity);
    }

    @Override
    public void inject(CommentsActivity activity) {
      injectCommentsActivity(activity);
    }

    /**
     * Empty body. AddRotationActivity gets nothing here, and neither do TransparentMicActivity,
     * LoginActivity, InfoWebViewActivity, VideoPlayerActivity, ThumbnailSelectionActivity,
     * DraftActivity, AddTextActivity, AddBlurCropActivity, OnboardingActivity, FullImageActivity
     * or the other empty-bodied override in this class.
     */
    @Override
    public void inject(AddRotationActivity activity) {
    }

    /**
     * Forwards to injectBaseActivity(), which sets the three BaseActivity members.
     */
    @Override
    public void inject(BaseActivity activity) {
      injectBaseActivity(activity);
    }

    @Override
    public void inject(TransparentMicActivity activity) {
    }

    @Override
    public void inject(ChannelEditActivity activity) {
      injectChannelEditActivity(activity);
    }

    @Override
    public void inject(NpsTransparentActivity activity) {
      injectNpsTransparentActivity(activity);
    }

    @Override
    public void injectWalletActivity(WalletActivity activity) {
      injectWalletActivity2(activity);
    }

    @Override
    public void inject(BrowserActivity activity) {
      injectBrowserActivity(activity);
    }

    @Override
    public void inject(CreateChannelActivity activity) {
      injectCreateChannelActivity(activity);
    }

    @Override
    public void injectPlaceHolderActivity(PlaceHolderActivity activity) {
      injectPlaceHolderActivity2(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
    }

    @Override
    public void inject(ChannelSelectionActivity activity) {
      injectChannelSelectionActivity(activity);
    }

    @Override
    public void inject(PrimeAccountActivity activity) {
      injectPrimeAccountActivity(activity);
    }

    /**
     * Forwards to injectOtpActivity(), which passes raw providers instead of Lazy wrappers.
     */
    @Override
    public void inject(OtpActivity activity) {
      injectOtpActivity(activity);
    }

    @Override
    public void inject(ImageGalleryActivity activity) {
      injectImageGalleryActivity(activity);
    }

    @Override
    public void injectPostDetailActivity(PostDetailActivity activity) {
      injectPostDetailActivity2(activity);
    }

    @Override
    public void inject(ImageEditorActivity activity) {
      injectImageEditorActivity(activity);
    }

    @Override
    public void inject(PayoutActivity activity) {
      injectPayoutActivity(activity);
    }

    @Override
    public void inject(InfoWebViewActivity activity) {
    }

    @Override
    public void injectForceUpdateActivity(ForceUpdateActivity activity) {
      injectForceUpdateActivity2(activity);
    }

    @Override
    public void inject(VideoEditorActivity activity) {
      injectVideoEditorActivity(activity);
    }

    @Override
    public void injectVideoPlayerActivity(VideoPlayerActivity activity) {
    }

    @Override
    public void inject(AddAudioActivity activity) {
      injectAddAudioActivity(activity);
    }

    @Override
    public void inject(ThumbnailSelectionActivity activity) {
    }

    @Override
    public void inject(DraftActivity activity) {
    }

    @Override
    public void inject(CreationQuestionActivity activity) {
      injectCreationQuestionActivity(activity);
    }

    @Override
    public void inject(ProfileActivity activity) {
      injectProfileActivity(activity);
    }

    @Override
    public void inject(AddTextActivity activity) {
    }

    @Override
    public void inject(PrimeActivity activity) {
      injectPrimeActivity(activity);
    }

    /**
     * Forwards to injectMainNewActivity(), which sets the largest number of members of any
     * activity here.
     */
    @Override
    public void inject(MainNewActivity activity) {
      injectMainNewActivity(activity);
    }

    @Override
    public void inject(CommunityShareNudgeActivity activity) {
      injectCommunityShareNudgeActivity(activity);
    }

    @Override
    public void injectPaytmPaymentActivity(PaytmPaymentActivity activity) {
    }

    @Override
    public void inject(OnboardingChannelActivity activity) {
      injectOnboardingChannelActivity(activity);
    }

    @Override
    public void inject(TransparentActivity activity) {
      injectTransparentActivity(activity);
    }

    @Override
    public void inject(RewardsActivity activity) {
      injectRewardsActivity(activity);
    }

    @Override
    public void inject(AddBlurCropActivity activity) {
    }

    @Override
    public void inject(ChannelActivity activity) {
      injectChannelActivity(activity);
    }

    @Override
    public void injectGatewayActivity(GatewayActivity activity) {
      injectGatewayActivity2(activity);
    }

    @Override
    public void inject(OnboardingActivity activity) {
    }

    @Override
    public void inject(DeeplinkActivity activity) {
      injectDeeplinkActivity(activity);
    }

    /**
     * Returns a new builder on each call and hands it this activity component, so each fragment
     * component can reach back into getHiltInternalFactoryFactory().
     */
    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectJobCategoryActivity(JobCategoryActivity activity) {
      injectJobCategoryActivity2(activity);
    }

    @Override
    public void inject(TransparentNudgeActivity activity) {
      injectTransparentNudgeActivity(activity);
    }

    @Override
    public void inject(EditProfileDetailsActivity activity) {
      injectEditProfileDetailsActivity(activity);
    }

    /**
     * Combines the set from getViewModelKeys() and a new ViewModelCBuilder. Every call creates a new builder.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Two calls return two factories, each with a new ViewModelCBuilder. The key set is rebuilt
      // each time from the same provideKey() calls.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public void inject(ChooseMediaActivity activity) {
      injectChooseMediaActivity(activity);
    }

    @Override
    public void injectVideoTemplateActivity(VideoTemplateActivity activity) {
      injectVideoTemplateActivity2(activity);
    }

    @Override
    public void inject(AddMemberActivity activity) {
      injectAddMemberActivity(activity);
    }

    @Override
    public void inject(CreationActivity activity) {
      injectCreationActivity(activity);
    }

    @Override
    public void inject(JoinNudgeActivity activity) {
      injectJoinNudgeActivity(activity);
    }

    @Override
    public void inject(AddVOActivity activity) {
      injectAddVOActivity(activity);
    }

    @Override
    public void injectFullImageActivity(FullImageActivity activity) {
    }

    /**
     * Forwards to injectSplashActivity(), which resolves CircleService immediately.
     */
    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }

    @Override
    public void inject(FeedbackAnimActivity activity) {
      injectFeedbackAnimActivity(activity);
    }

    @Override
    public void injectPlayerActivity(PlayerActivity activity) {
      injectPlayerActivity2(activity);
    }

    // Keys of every Hilt view model known to this component
    public Set<String> getViewModelKeys() {
      // ImmutableSet.of takes six leading elements and then an array for the rest. That gives 6 +
      // 7 = 13 keys, matching the 13 entries in ViewModelCImpl.getHiltViewModelMap(). A view model added to one list
      // must be added to the other as well. Duplicate keys are dropped here without an error.
      return ImmutableSet.of(CreationViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
          DownloadMediaViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
          DraftViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
          EditProfileViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
          LiveViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
          LoginViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
          new String[]{OnBoardingViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
              PanchangViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
              PlayerViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
              PostViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
              ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
              RegisterDeviceViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
              StoryDetailViewModel_HiltModules_KeyModule_ProvideFactory.provideKey()});
    }

    /**
     * Two Lazy members, none resolved during injection.
     */
    public final AddAudioActivity injectAddAudioActivity(AddAudioActivity instance) {
      AddAudioActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      AddAudioActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final AddMemberActivity injectAddMemberActivity(AddMemberActivity instance) {
      AddMemberActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      AddMemberActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      AddMemberActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Two Lazy members, the same pair AddAudioActivity receives.
     */
    public final AddVOActivity injectAddVOActivity(AddVOActivity instance) {
      AddVOActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      AddVOActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Three Lazy members. The same three BaseActivity_MembersInjector calls open the injection of
     * ChannelActivity, ImageGalleryActivity, MainNewActivity, PlaceHolderActivity, PlayerActivity,
     * PostDetailActivity, ProfileActivity, RewardsActivity and SettingsActivity.
     */
    public final BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      BaseActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      BaseActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final BrowserActivity injectBrowserActivity(BrowserActivity instance) {
      BrowserActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      BrowserActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      BrowserActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * The BaseActivity members come first, then four of ChannelActivity's own. CircleService,
     * ClevertapUtils and ClevertapRepository are each set twice, and since every Lazy here is the
     * cached DoubleCheck itself, both copies resolve to the same objects.
     */
    public final ChannelActivity injectChannelActivity(ChannelActivity instance) {
      BaseActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      BaseActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      BaseActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      // DeviceInfoUtils appears only in ChannelActivity's own set, not in the BaseActivity set.
      ChannelActivity_MembersInjector.injectDeviceInfoUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.deviceInfoUtilsProvider));
      ChannelActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      ChannelActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      ChannelActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final ChannelEditActivity injectChannelEditActivity(ChannelEditActivity instance) {
      ChannelEditActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      ChannelEditActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      ChannelEditActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final ChannelSelectionActivity injectChannelSelectionActivity(
        ChannelSelectionActivity instance) {
      ChannelSelectionActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      ChannelSelectionActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      ChannelSelectionActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Two Lazy members, none resolved during injection.
     */
    public final ChooseMediaActivity injectChooseMediaActivity(ChooseMediaActivity instance) {
      ChooseMediaActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      ChooseMediaActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final CommentsActivity injectCommentsActivity(CommentsActivity instance) {
      CommentsActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      CommentsActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      CommentsActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * Three Lazy members and one eager member.
     */
    public final CommunityShareNudgeActivity injectCommunityShareNudgeActivity(
        CommunityShareNudgeActivity instance) {
      CommunityShareNudgeActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      CommunityShareNudgeActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      CommunityShareNudgeActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      // Resolved with get() rather than wrapped, so injecting this activity creates
      // DeviceInfoUtils at once if nothing has yet. That object needs only the Context, so no
      // network or database work follows.
      CommunityShareNudgeActivity_MembersInjector.injectDeviceInfoUtils(instance, singletonCImpl.deviceInfoUtilsProvider.get());
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final CreateChannelActivity injectCreateChannelActivity(CreateChannelActivity instance) {
      CreateChannelActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      CreateChannelActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      // The setter is named injectClevertapRepo, not injectClevertapRepository, but it receives
      // the same repository provider as every other class.
      CreateChannelActivity_MembersInjector.injectClevertapRepo(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Four Lazy members. TusUtils appears here and in MediaUploadService only.
     */
    public final CreationActivity injectCreationActivity(CreationActivity instance) {
      CreationActivity_MembersInjector.injectTusUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.tusUtilsProvider));
      CreationActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      CreationActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      CreationActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * The setters end in Provider but receive Lazy wrappers over the cached providers, so each
     * yields the shared singleton.
     */
    public final CreationLoginActivity injectCreationLoginActivity(CreationLoginActivity instance) {
      CreationLoginActivity_MembersInjector.injectCircleServiceProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      CreationLoginActivity_MembersInjector.injectClevertapUtilsProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      CreationLoginActivity_MembersInjector.injectClevertapRepositoryProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    public final CreationQuestionActivity injectCreationQuestionActivity(
        CreationQuestionActivity instance) {
      CreationQuestionActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      CreationQuestionActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Two Lazy members, none resolved during injection.
     */
    public final DeeplinkActivity injectDeeplinkActivity(DeeplinkActivity instance) {
      DeeplinkActivity_MembersInjector.injectClevertapRepositoryProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      DeeplinkActivity_MembersInjector.injectClevertapUtilsProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      return instance;
    }

    /**
     * Four Lazy members. LocaleDao is opened only when the activity first uses it.
     */
    public final EditProfileDetailsActivity injectEditProfileDetailsActivity(
        EditProfileDetailsActivity instance) {
      EditProfileDetailsActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      EditProfileDetailsActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      EditProfileDetailsActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      EditProfileDetailsActivity_MembersInjector.injectLocaleDao(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.localeDaoProvider));
      return instance;
    }

    /**
     * Two Lazy members, none resolved during injection.
     */
    public final FeedbackAnimActivity injectFeedbackAnimActivity(FeedbackAnimActivity instance) {
      FeedbackAnimActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      FeedbackAnimActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final FeedbackInfoActivity injectFeedbackInfoActivity(FeedbackInfoActivity instance) {
      FeedbackInfoActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      FeedbackInfoActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      FeedbackInfoActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      return instance;
    }

    /**
     * Two Lazy members, none resolved during injection.
     */
    public final ForceUpdateActivity injectForceUpdateActivity2(ForceUpdateActivity instance) {
      ForceUpdateActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      ForceUpdateActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Three Lazy members. The setters carry a Gateway prefix, but the values are the same shared
     * singletons.
     */
    public final GatewayActivity injectGatewayActivity2(GatewayActivity instance) {
      GatewayActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      GatewayActivity_MembersInjector.injectGatewayClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      GatewayActivity_MembersInjector.injectGatewayClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Two Lazy members, none resolved during injection.
     */
    public final ImageEditorActivity injectImageEditorActivity(ImageEditorActivity instance) {
      ImageEditorActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      ImageEditorActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Only the three BaseActivity members.
     */
    public final ImageGalleryActivity injectImageGalleryActivity(ImageGalleryActivity instance) {
      BaseActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      BaseActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      BaseActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * Two Lazy members, none resolved during injection.
     */
    public final JobCategoryActivity injectJobCategoryActivity2(JobCategoryActivity instance) {
      JobCategoryActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      JobCategoryActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final JoinNudgeActivity injectJoinNudgeActivity(JoinNudgeActivity instance) {
      JoinNudgeActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      JoinNudgeActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      JoinNudgeActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final LoginTransparentActivity injectLoginTransparentActivity(
        LoginTransparentActivity instance) {
      LoginTransparentActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      LoginTransparentActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      LoginTransparentActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * BaseActivity's three members plus six of MainNewActivity's own, including DownloadUtils and
     * LocaleDao. All of them stay Lazy, so injection builds nothing even though the activity
     * depends on most of the graph.
     */
    public final MainNewActivity injectMainNewActivity(MainNewActivity instance) {
      BaseActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      BaseActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      BaseActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      MainNewActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      MainNewActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      MainNewActivity_MembersInjector.injectDownloadUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.downloadUtilsProvider));
      MainNewActivity_MembersInjector.injectLocaleDao(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.localeDaoProvider));
      MainNewActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      MainNewActivity_MembersInjector.injectDeviceInfoUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.deviceInfoUtilsProvider));
      return instance;
    }

    /**
     * Three Lazy members, including the database itself rather than a DAO.
     */
    public final NpsTransparentActivity injectNpsTransparentActivity(NpsTransparentActivity instance) {
      NpsTransparentActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      NpsTransparentActivity_MembersInjector.injectCircleDatabase(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleDatabaseProvider));
      NpsTransparentActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * The setters end in Provider but receive Lazy wrappers over the cached providers.
     */
    public final OnboardingChannelActivity injectOnboardingChannelActivity(
        OnboardingChannelActivity instance) {
      OnboardingChannelActivity_MembersInjector.injectCircleServiceProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      OnboardingChannelActivity_MembersInjector.injectClevertapUtilsProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      OnboardingChannelActivity_MembersInjector.injectClevertapRepositoryProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    public final OtpActivity injectOtpActivity(OtpActivity instance) {
      // Passes the cached DoubleCheck providers themselves instead of Lazy wrappers. Every get()
      // the activity makes still returns the single shared object, because those providers cache.
      OtpActivity_MembersInjector.injectClevertapRepositoryProvider(instance, singletonCImpl.clevertapRepositoryProvider);
      OtpActivity_MembersInjector.injectDeviceInfoUtilsProvider(instance, singletonCImpl.deviceInfoUtilsProvider);
      return instance;
    }

    public final PayoutActivity injectPayoutActivity(PayoutActivity instance) {
      // Like OtpActivity, it passes the cached providers unwrapped, so repeated get() calls return
      // the same singletons.
      PayoutActivity_MembersInjector.injectCircleServiceProvider(instance, singletonCImpl.circleServiceProvider);
      PayoutActivity_MembersInjector.injectClevertapUtilsProvider(instance, singletonCImpl.clevertapUtilsProvider);
      PayoutActivity_MembersInjector.injectClevertapRepositoryProvider(instance, singletonCImpl.clevertapRepositoryProvider);
      return instance;
    }

    /**
     * Only the three BaseActivity members.
     */
    public final PlaceHolderActivity injectPlaceHolderActivity2(PlaceHolderActivity instance) {
      BaseActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      BaseActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      BaseActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * The BaseActivity members, then PlayerActivity's own ClevertapUtils and ClevertapRepository,
     * which are the same cached objects.
     */
    public final PlayerActivity injectPlayerActivity2(PlayerActivity instance) {
      BaseActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      BaseActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      BaseActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      PlayerActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      PlayerActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * The BaseActivity members, then PostDetailActivity's own three, which resolve to the same
     * cached objects.
     */
    public final PostDetailActivity injectPostDetailActivity2(PostDetailActivity instance) {
      BaseActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      BaseActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      BaseActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      PostDetailActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      PostDetailActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      PostDetailActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * A single Lazy member, CircleService.
     */
    public final PrimeAccountActivity injectPrimeAccountActivity(PrimeAccountActivity instance) {
      PrimeAccountActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final PrimeActivity injectPrimeActivity(PrimeActivity instance) {
      PrimeActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      PrimeActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      PrimeActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Only the three BaseActivity members.
     */
    public final ProfileActivity injectProfileActivity(ProfileActivity instance) {
      BaseActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      BaseActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      BaseActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    public final ReferralActivity injectReferralActivity(ReferralActivity instance) {
      ReferralActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      ReferralActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      ReferralActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Only the three BaseActivity members.
     */
    public final RewardsActivity injectRewardsActivity(RewardsActivity instance) {
      BaseActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      BaseActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      BaseActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * The BaseActivity members, then SettingsActivity's own three, including LocaleDao.
     */
    public final SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      BaseActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      BaseActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      BaseActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      SettingsActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      SettingsActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      SettingsActivity_MembersInjector.injectLocaleDao(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.localeDaoProvider));
      return instance;
    }

    /**
     * Three Lazy members and one eager one.
     */
    public final SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      SplashActivity_MembersInjector.injectLocaleDao(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.localeDaoProvider));
      SplashActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      // Resolved with get(), so injecting SplashActivity builds CircleService, Retrofit,
      // OkHttpClient, DeviceInfoUtils and the logging interceptor on the calling thread if none of
      // them is cached yet.
      SplashActivity_MembersInjector.injectCircleService(instance, singletonCImpl.circleServiceProvider.get());
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final TransparentActivity injectTransparentActivity(TransparentActivity instance) {
      TransparentActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      TransparentActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      TransparentActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Four Lazy members. The setters end in Provider.
     */
    public final TransparentNudgeActivity injectTransparentNudgeActivity(
        TransparentNudgeActivity instance) {
      TransparentNudgeActivity_MembersInjector.injectCircleServiceProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      TransparentNudgeActivity_MembersInjector.injectCircleDatabaseProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleDatabaseProvider));
      TransparentNudgeActivity_MembersInjector.injectClevertapRepositoryProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      TransparentNudgeActivity_MembersInjector.injectClevertapUtilsProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      return instance;
    }

    /**
     * Two Lazy members. The setters end in Provider.
     */
    public final VideoEditorActivity injectVideoEditorActivity(VideoEditorActivity instance) {
      VideoEditorActivity_MembersInjector.injectClevertapUtilsProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      VideoEditorActivity_MembersInjector.injectClevertapRepositoryProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final VideoTemplateActivity injectVideoTemplateActivity2(VideoTemplateActivity instance) {
      VideoTemplateActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      VideoTemplateActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      VideoTemplateActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }

    /**
     * Three Lazy members, none resolved during injection.
     */
    public final WalletActivity injectWalletActivity2(WalletActivity instance) {
      WalletActivity_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      WalletActivity_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      WalletActivity_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      return instance;
    }
  }

  // One per view-model component, created by ViewModelCBuilder.build(). Its providers build the
  // thirteen view models and three repositories that live at this level, and everything else comes
  // from singletonCImpl.
  public static final class ViewModelCImpl extends CircleApplication_HiltComponents.ViewModelC {
    public final DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A self reference handed to each SwitchingProvider so it can call this component's create
     * methods.
     */
    public final ViewModelCImpl viewModelCImpl = this;

    public Provider<CreationViewModel> creationViewModelProvider;

    /**
     * Unscoped. Each DownloadMediaViewModel's Lazy builds and keeps its own repository.
     */
    public Provider<DownloadMediaRepository> downloadMediaRepositoryProvider;

    public Provider<DownloadMediaViewModel> downloadMediaViewModelProvider;

    public Provider<DraftViewModel> draftViewModelProvider;

    /**
     * Unscoped. Two EditProfileViewModels from this component hold two different repositories,
     * each caching its first one through its own Lazy.
     */
    public Provider<EditProfileRepository> editProfileRepositoryProvider;

    public Provider<EditProfileViewModel> editProfileViewModelProvider;

    public Provider<LiveViewModel> liveViewModelProvider;

    public Provider<LoginViewModel> loginViewModelProvider;

    /**
     * Unscoped, so each OnBoardingViewModel gets its own repository.
     */
    public Provider<OnBoardingRepository> onBoardingRepositoryProvider;

    public Provider<OnBoardingViewModel> onBoardingViewModelProvider;

    /**
     * Unscoped, so each PanchangViewModel gets its own repository.
     */
    public Provider<PanchangRepository> panchangRepositoryProvider;

    public Provider<PanchangViewModel> panchangViewModelProvider;

    public Provider<PlayerViewModel> playerViewModelProvider;

    public Provider<PostViewModel> postViewModelProvider;

    public Provider<ProfileViewModel> profileViewModelProvider;

    public Provider<RegisterDeviceViewModel> registerDeviceViewModelProvider;

    public Provider<StoryDetailViewModel> storyDetailViewModelProvider;

    /**
     * Providers are wired at once, and no view model or repository exists until the factory asks
     * for one through getHiltViewModelMap().
     */
    private ViewModelCImpl(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam);

    }

    /**
     * None of these providers is wrapped in dagger.internal.DoubleCheck.provider, so every get() builds a new object. For
     * example, two get() calls on creationViewModelProvider return two separate
     * CreationViewModels.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandle savedStateHandleParam) {
      // Ids must match the cases in this class's SwitchingProvider.get(). For example, id 0 is
      // CreationViewModel.
      this.creationViewModelProvider = new SwitchingProvider<CreationViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      // Id 2 is the repository, while id 1 on the next line is DownloadMediaViewModel. The id
      // order and the field order differ, and only the switch decides which object is built.
      this.downloadMediaRepositoryProvider = new SwitchingProvider<DownloadMediaRepository>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.downloadMediaViewModelProvider = new SwitchingProvider<DownloadMediaViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.draftViewModelProvider = new SwitchingProvider<DraftViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.editProfileRepositoryProvider = new SwitchingProvider<EditProfileRepository>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.editProfileViewModelProvider = new SwitchingProvider<EditProfileViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.liveViewModelProvider = new SwitchingProvider<LiveViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.onBoardingRepositoryProvider = new SwitchingProvider<OnBoardingRepository>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.onBoardingViewModelProvider = new SwitchingProvider<OnBoardingViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.panchangRepositoryProvider = new SwitchingProvider<PanchangRepository>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.panchangViewModelProvider = new SwitchingProvider<PanchangViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.playerViewModelProvider = new SwitchingProvider<PlayerViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.postViewModelProvider = new SwitchingProvider<PostViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.profileViewModelProvider = new SwitchingProvider<ProfileViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.registerDeviceViewModelProvider = new SwitchingProvider<RegisterDeviceViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.storyDetailViewModelProvider = new SwitchingProvider<StoryDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
    }

    /**
     * Maps each fully qualified view-model class name to its provider. The raw (Provider) casts are
     * needed because Provider<CreationViewModel> is not a subtype of Provider<ViewModel> under Java
     * generics. builderWithExpectedSize(13) is only a sizing hint. A repeated key would make
     * build() throw IllegalArgumentException.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // ImmutableMap keeps insertion order, so iteration follows the put() calls, while lookups go
      // by the class-name key.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(13).put("news.circle.circle.viewmodel.CreationViewModel", ((Provider) creationViewModelProvider)).put("news.circle.circle.viewmodel.DownloadMediaViewModel", ((Provider) downloadMediaViewModelProvider)).put("news.circle.circle.viewmodel.DraftViewModel", ((Provider) draftViewModelProvider)).put("news.circle.circle.viewmodel.EditProfileViewModel", ((Provider) editProfileViewModelProvider)).put("news.circle.circle.viewmodel.LiveViewModel", ((Provider) liveViewModelProvider)).put("news.circle.circle.viewmodel.LoginViewModel", ((Provider) loginViewModelProvider)).put("news.circle.circle.viewmodel.OnBoardingViewModel", ((Provider) onBoardingViewModelProvider)).put("news.circle.circle.viewmodel.PanchangViewModel", ((Provider) panchangViewModelProvider)).put("news.circle.circle.viewmodel.PlayerViewModel", ((Provider) playerViewModelProvider)).put("news.circle.circle.viewmodel.PostViewModel", ((Provider) postViewModelProvider)).put("news.circle.circle.viewmodel.ProfileViewModel", ((Provider) profileViewModelProvider)).put("news.circle.circle.viewmodel.RegisterDeviceViewModel", ((Provider) registerDeviceViewModelProvider)).put("news.circle.circle.viewmodel.StoryDetailViewModel", ((Provider) storyDetailViewModelProvider)).build();
    }

    /**
     * Receives the cached CreationRepository as a Lazy. Because that provider is a DoubleCheck,
     * every CreationViewModel holds the same repository.
     */
    public final CreationViewModel createCreationViewModel() {
      return CreationViewModel_Factory.newInstance(dagger.internal.DoubleCheck.lazy(singletonCImpl.creationRepositoryProvider));
    }

    /**
     * Receives the repository provider wrapped by dagger.internal.DoubleCheck.lazy. downloadMediaRepositoryProvider is not
     * wrapped by dagger.internal.DoubleCheck.provider, so it produces a new repository on each get().
     */
    public final DownloadMediaViewModel createDownloadMediaViewModel() {
      return new DownloadMediaViewModel(dagger.internal.DoubleCheck.lazy(downloadMediaRepositoryProvider));
    }

    public final DraftViewModel createDraftViewModel() {
      // The cached DraftRepository as a Lazy, so every DraftViewModel shares it.
      return new DraftViewModel(dagger.internal.DoubleCheck.lazy(singletonCImpl.draftRepositoryProvider));
    }

    /**
     * Built anew on each get() of editProfileRepositoryProvider. Its three inputs are application
     * singletons, so the repositories differ while the service, executors and LocaleDao behind
     * them are shared.
     */
    public final EditProfileRepository createEditProfileRepository() {
      return new EditProfileRepository(dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider), dagger.internal.DoubleCheck.lazy(singletonCImpl.appExecutorsProvider), dagger.internal.DoubleCheck.lazy(singletonCImpl.localeDaoProvider));
    }

    public final EditProfileViewModel createEditProfileViewModel() {
      // A Lazy around the unscoped repository provider. The Lazy caches the first repository it
      // builds, so one view model keeps one repository for its lifetime.
      return new EditProfileViewModel(dagger.internal.DoubleCheck.lazy(editProfileRepositoryProvider));
    }

    public final LiveViewModel createLiveViewModel() {
      // The cached LiveRepository, the same one StoryDetailViewModel receives.
      return new LiveViewModel(dagger.internal.DoubleCheck.lazy(singletonCImpl.liveRepositoryProvider));
    }

    public final LoginViewModel createLoginViewModel() {
      // The cached LoginRepository as a Lazy, shared by all LoginViewModels.
      return LoginViewModel_Factory.newInstance(dagger.internal.DoubleCheck.lazy(singletonCImpl.loginRepositoryProvider));
    }

    public final OnBoardingRepository createOnBoardingRepository() {
      // A new repository per get(), built from three shared singletons, in the same shape as
      // createEditProfileRepository().
      return OnBoardingRepository_Factory.newInstance(dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider), dagger.internal.DoubleCheck.lazy(singletonCImpl.appExecutorsProvider), dagger.internal.DoubleCheck.lazy(singletonCImpl.localeDaoProvider));
    }

    public final OnBoardingViewModel createOnBoardingViewModel() {
      // A Lazy around the unscoped repository provider, so each view model keeps its own
      // repository.
      return OnBoardingViewModel_Factory.newInstance(dagger.internal.DoubleCheck.lazy(onBoardingRepositoryProvider));
    }

    public final PanchangRepository createPanchangRepository() {
      // A new repository per get(). Its inputs are the shared executors, service and
      // DeviceInfoUtils.
      return new PanchangRepository(dagger.internal.DoubleCheck.lazy(singletonCImpl.appExecutorsProvider), dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider), dagger.internal.DoubleCheck.lazy(singletonCImpl.deviceInfoUtilsProvider));
    }

    public final PanchangViewModel createPanchangViewModel() {
      // A Lazy around the unscoped repository provider, so each view model keeps its own
      // repository.
      return new PanchangViewModel(dagger.internal.DoubleCheck.lazy(panchangRepositoryProvider));
    }

    public final PlayerViewModel createPlayerViewModel() {
      // The cached PlayerRepository, shared by all PlayerViewModels.
      return new PlayerViewModel(dagger.internal.DoubleCheck.lazy(singletonCImpl.playerRepositoryProvider));
    }

    public final PostViewModel createPostViewModel() {
      // The cached PostRepository, shared by all PostViewModels.
      return PostViewModel_Factory.newInstance(dagger.internal.DoubleCheck.lazy(singletonCImpl.postRepositoryProvider));
    }

    public final ProfileViewModel createProfileViewModel() {
      // The cached ProfileRepository, shared by all ProfileViewModels.
      return new ProfileViewModel(dagger.internal.DoubleCheck.lazy(singletonCImpl.profileRepositoryProvider));
    }

    public final RegisterDeviceViewModel createRegisterDeviceViewModel() {
      // The cached RegisterDeviceRepository, the same one CircleApplication holds.
      return new RegisterDeviceViewModel(dagger.internal.DoubleCheck.lazy(singletonCImpl.registerDeviceRepositoryProvider));
    }

    public final StoryDetailViewModel createStoryDetailViewModel() {
      // Two Lazy arguments: the shared CircleService and the LiveRepository that LiveViewModel
      // also uses.
      return StoryDetailViewModel_Factory.newInstance(dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider), dagger.internal.DoubleCheck.lazy(singletonCImpl.liveRepositoryProvider));
    }

    /**
     * Dispatches on id to a create method of viewModelCImpl. Only viewModelCImpl and id are kept,
     * because every case reaches the application component through viewModelCImpl.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final ViewModelCImpl viewModelCImpl;

      public final int id;

      public SwitchingProvider(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Ids 0 to 16 each map to one case. Any other id, such as 17, throws AssertionError(17).
        switch (id) {
          case 0: // news.circle.circle.viewmodel.CreationViewModel 
          return (T) viewModelCImpl.createCreationViewModel();

          case 1: // news.circle.circle.viewmodel.DownloadMediaViewModel 
          return (T) viewModelCImpl.createDownloadMediaViewModel();

          case 2: // news.circle.circle.repository.networking.DownloadMediaRepository 
          // DownloadMediaRepository_Factory.newInstance() takes no arguments, so this repository has no
          // injected dependencies.
          return (T) DownloadMediaRepository_Factory.newInstance();

          case 3: // news.circle.circle.viewmodel.DraftViewModel 
          return (T) viewModelCImpl.createDraftViewModel();

          case 4: // news.circle.circle.viewmodel.EditProfileViewModel 
          return (T) viewModelCImpl.createEditProfileViewModel();

          case 5: // news.circle.circle.repository.networking.EditProfileRepository 
          return (T) viewModelCImpl.createEditProfileRepository();

          case 6: // news.circle.circle.viewmodel.LiveViewModel 
          return (T) viewModelCImpl.createLiveViewModel();

          case 7: // news.circle.circle.viewmodel.LoginViewModel 
          return (T) viewModelCImpl.createLoginViewModel();

          case 8: // news.circle.circle.viewmodel.OnBoardingViewModel 
          return (T) viewModelCImpl.createOnBoardingViewModel();

          case 9: // news.circle.circle.repository.networking.OnBoardingRepository 
          return (T) viewModelCImpl.createOnBoardingRepository();

          case 10: // news.circle.circle.viewmodel.PanchangViewModel 
          return (T) viewModelCImpl.createPanchangViewModel();

          case 11: // news.circle.circle.repository.networking.PanchangRepository 
          return (T) viewModelCImpl.createPanchangRepository();

          case 12: // news.circle.circle.viewmodel.PlayerViewModel 
          return (T) viewModelCImpl.createPlayerViewModel();

          case 13: // news.circle.circle.viewmodel.PostViewModel 
          return (T) viewModelCImpl.createPostViewModel();

          case 14: // news.circle.circle.viewmodel.ProfileViewModel 
          return (T) viewModelCImpl.createProfileViewModel();

          case 15: // news.circle.circle.viewmodel.RegisterDeviceViewModel 
          return (T) viewModelCImpl.createRegisterDeviceViewModel();

          case 16: // news.circle.circle.viewmodel.StoryDetailViewModel 
          return (T) viewModelCImpl.createStoryDetailViewModel();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // One per retained scope. It owns the cached ActivityRetainedLifecycle, makes ActivityCBuilders,
  // and view-model components are built against it.
  public static final class ActivityRetainedCImpl extends CircleApplication_HiltComponents.ActivityRetainedC {
    public final DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl;

    /**
     * A self reference handed to ActivityCBuilder and the lifecycle SwitchingProvider.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Set by initialize() and read only by getActivityRetainedLifecycle().
     */
    public Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    /**
     * Only the singleton component is kept. initialize() runs in the constructor, so the lifecycle
     * provider is ready as soon as the component exists.
     */
    private ActivityRetainedCImpl(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    public final void initialize() {
      // Wrapped in dagger.internal.DoubleCheck.provider, unlike the view-model providers. getActivityRetainedLifecycle() always reads the object through
      // this one wrapped provider.
      this.activityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<dagger.hilt.android.ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * A new builder per call, so each activity gets its own ActivityCImpl under this one retained
     * component.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Repeated calls return the same lifecycle object, because the provider caches its first
      // result.
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * It has a single case. The constructor's component arguments are not needed, since the
     * lifecycle comes from a static factory call.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final int id;

      public SwitchingProvider(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // A static module call with no inputs. The DoubleCheck around this provider makes it run
          // once per retained component.
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // One per Service instance, built by ServiceCBuilder. The sticky repository provider is its only
  // state of its own, and everything else comes from singletonCImpl.
  public static final class ServiceCImpl extends CircleApplication_HiltComponents.ServiceC {
    public final DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl;

    /**
     * A self reference handed to the SwitchingProvider so it can call
     * createStickyNotificationRepository().
     */
    public final ServiceCImpl serviceCImpl = this;

    /**
     * Unscoped, and read only by injectStickyNotificationService2().
     */
    public Provider<StickyNotificationRepository> stickyNotificationRepositoryProvider;

    /**
     * Only the singleton component is kept. The Service reaches initialize() and no further.
     */
    private ServiceCImpl(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl,
        Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


      initialize(serviceParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final Service serviceParam) {
      // Not wrapped in dagger.internal.DoubleCheck.provider. Every get() on this provider creates a new
      // StickyNotificationRepository within this service component.
      this.stickyNotificationRepositoryProvider = new SwitchingProvider<StickyNotificationRepository>(singletonCImpl, serviceCImpl, 0);
    }

    /**
     * Forwards to injectMediaDownloadService().
     */
    @Override
    public void inject(MediaDownloadService service) {
      injectMediaDownloadService(service);
    }

    @Override
    public void injectStickyNotificationService(StickyNotificationService service) {
      injectStickyNotificationService2(service);
    }

    @Override
    public void injectMediaUploadService(MediaUploadService service) {
      injectMediaUploadService2(service);
    }

    /**
     * Forwards to injectMyFirebaseMessagingService2(), which resolves its members immediately.
     */
    @Override
    public void injectMyFirebaseMessagingService(MyFirebaseMessagingService service) {
      injectMyFirebaseMessagingService2(service);
    }

    /**
     * Forwards to injectNotificationDisplayService2(), which resolves four members immediately.
     */
    @Override
    public void injectNotificationDisplayService(NotificationDisplayService service) {
      injectNotificationDisplayService2(service);
    }

    /**
     * Built from application-level executors, service and device info. Only
     * StickyNotificationService receives it, through injectStickyNotificationService2().
     */
    public final StickyNotificationRepository createStickyNotificationRepository() {
      return new StickyNotificationRepository(dagger.internal.DoubleCheck.lazy(singletonCImpl.appExecutorsProvider), dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider), dagger.internal.DoubleCheck.lazy(singletonCImpl.deviceInfoUtilsProvider));
    }

    /**
     * MediaDownloadService gets the database and the CircleService providers, both wrapped with
     * dagger.internal.DoubleCheck.lazy.
     */
    public final MediaDownloadService injectMediaDownloadService(MediaDownloadService instance) {
      MediaDownloadService_MembersInjector.injectCircleDatabase(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleDatabaseProvider));
      MediaDownloadService_MembersInjector.injectCircleService(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.circleServiceProvider));
      return instance;
    }

    /**
     * MediaUploadService gets TusUtils alongside ClevertapRepository and ClevertapUtils, all
     * wrapped with dagger.internal.DoubleCheck.lazy.
     */
    public final MediaUploadService injectMediaUploadService2(MediaUploadService instance) {
      MediaUploadService_MembersInjector.injectTusUtilsProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.tusUtilsProvider));
      MediaUploadService_MembersInjector.injectClevertapRepositoryProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      MediaUploadService_MembersInjector.injectClevertapUtilsProvider(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      return instance;
    }

    public final MyFirebaseMessagingService injectMyFirebaseMessagingService2(
        MyFirebaseMessagingService instance) {
      // Both members are resolved with get(). Injecting this service builds ClevertapRepository,
      // and with it the network stack, the database and StoryDao, on the calling thread if they
      // are not cached yet.
      MyFirebaseMessagingService_MembersInjector.injectClevertapRepository(instance, singletonCImpl.clevertapRepositoryProvider.get());
      MyFirebaseMessagingService_MembersInjector.injectClevertapUtils(instance, singletonCImpl.clevertapUtilsProvider.get());
      return instance;
    }

    public final NotificationDisplayService injectNotificationDisplayService2(
        NotificationDisplayService instance) {
      // All four members are resolved with get(). The first one already builds the database and
      // StoryDao, so the StoryDao and DraftDao get() calls that follow only return cached objects.
      NotificationDisplayService_MembersInjector.injectClevertapRepository(instance, singletonCImpl.clevertapRepositoryProvider.get());
      NotificationDisplayService_MembersInjector.injectClevertapUtils(instance, singletonCImpl.clevertapUtilsProvider.get());
      NotificationDisplayService_MembersInjector.injectStoryDao(instance, singletonCImpl.storyDaoProvider.get());
      NotificationDisplayService_MembersInjector.injectDraftDao(instance, singletonCImpl.draftDaoProvider.get());
      return instance;
    }

    public final StickyNotificationService injectStickyNotificationService2(
        StickyNotificationService instance) {
      // A Lazy over the unscoped sticky provider. This service instance builds one repository on
      // its first get() and keeps it, while another StickyNotificationService instance gets a
      // different repository.
      StickyNotificationService_MembersInjector.injectStickyRepository(instance, dagger.internal.DoubleCheck.lazy(stickyNotificationRepositoryProvider));
      StickyNotificationService_MembersInjector.injectClevertapRepository(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapRepositoryProvider));
      StickyNotificationService_MembersInjector.injectClevertapUtils(instance, dagger.internal.DoubleCheck.lazy(singletonCImpl.clevertapUtilsProvider));
      return instance;
    }

    /**
     * It has a single case. It keeps only serviceCImpl, because the repository's create method
     * already reaches the application component through it.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final ServiceCImpl serviceCImpl;

      public final int id;

      public SwitchingProvider(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl,
          ServiceCImpl serviceCImpl, int id) {
        this.serviceCImpl = serviceCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Any id other than 0 throws AssertionError carrying that id.
        switch (id) {
          case 0: // news.circle.circle.repository.networking.StickyNotificationRepository 
          return (T) serviceCImpl.createStickyNotificationRepository();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Maps ids 0 to 22 to application-level objects. Most cases call a create method on
  // singletonCImpl, while cases 1 and 6 build their object directly.
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl;

    public final int id;

    public SwitchingProvider(DaggerCircleApplication_HiltComponents_SingletonC singletonCImpl, int id) {
      this.singletonCImpl = singletonCImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // For example, okHttpClientProvider wraps id 4, so its first get() lands in case 4 and calls
      // createOkHttpClient(). An id outside 0 to 22, such as 23, throws AssertionError(23).
      switch (id) {
        case 0: // news.circle.circle.repository.networking.ClevertapRepository 
        return (T) singletonCImpl.createClevertapRepository();

        case 1: // news.circle.circle.repository.networking.util.AppExecutors 
        // Built with the no-argument constructor. The DoubleCheck around id 1 keeps this a single
        // instance.
        return (T) new AppExecutors();

        case 2: // news.circle.circle.repository.networking.api.CircleService 
        return (T) singletonCImpl.createCircleService();

        case 3: // retrofit2.Retrofit 
        return (T) singletonCImpl.createRetrofit();

        case 4: // okhttp3.OkHttpClient 
        return (T) singletonCImpl.createOkHttpClient();

        case 5: // news.circle.circle.utils.DeviceInfoUtils 
        return (T) singletonCImpl.createDeviceInfoUtils();

        case 6: // okhttp3.logging.HttpLoggingInterceptor 
        // A static module call with no inputs, cached through id 6.
        return (T) HiltAppModule_ProvideOkHttpInterceptorsFactory.proxyProvideHttpLoggingInterceptor();

        case 7: // news.circle.circle.utils.ClevertapUtils 
        return (T) singletonCImpl.createClevertapUtils();

        case 8: // news.circle.circle.repository.db.CircleDatabase 
        return (T) singletonCImpl.createCircleDatabase();

        case 9: // news.circle.circle.repository.db.dao.StoryDao 
        return (T) singletonCImpl.createStoryDao();

        case 10: // news.circle.circle.repository.networking.RegisterDeviceRepository 
        return (T) singletonCImpl.createRegisterDeviceRepository();

        case 11: // news.circle.circle.utils.TusUtils 
        return (T) singletonCImpl.createTusUtils();

        case 12: // news.circle.circle.repository.db.dao.LocaleDao 
        return (T) singletonCImpl.createLocaleDao();

        case 13: // news.circle.circle.utils.DownloadUtils 
        return (T) singletonCImpl.createDownloadUtils();

        case 14: // news.circle.circle.view.adapter.StoryListAdapter 
        // Unlike the other cases, this one runs on every get() of storyListAdapterProvider,
        // because that field has no DoubleCheck around it.
        return (T) singletonCImpl.createStoryListAdapter();

        case 15: // news.circle.circle.repository.networking.CreationRepository 
        return (T) singletonCImpl.createCreationRepository();

        case 16: // news.circle.circle.repository.networking.DraftRepository 
        return (T) singletonCImpl.createDraftRepository();

        case 17: // news.circle.circle.repository.db.dao.DraftDao 
        return (T) singletonCImpl.createDraftDao();

        case 18: // news.circle.circle.repository.networking.LiveRepository 
        return (T) singletonCImpl.createLiveRepository();

        case 19: // news.circle.circle.repository.networking.LoginRepository 
        return (T) singletonCImpl.createLoginRepository();

        case 20: // news.circle.circle.repository.networking.PlayerRepository 
        return (T) singletonCImpl.createPlayerRepository();

        case 21: // news.circle.circle.repository.networking.PostRepository 
        return (T) singletonCImpl.createPostRepository();

        case 22: // news.circle.circle.repository.networking.ProfileRepository 
        return (T) singletonCImpl.createProfileRepository();

        default: throw new AssertionError(id);
      }
    }
  }

  // Collects the one required module. Each build() makes a new, independent component whose cached
  // objects are not shared with any other component.
  public static final class Builder {
    /**
     * Null until applicationContextModule(...) is called.
     */
    public dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

    /**
     * Private, so instances come only from the static builder().
     */
    private Builder() {
    }

    /**
     * Stores the module after passing it through dagger.internal.Preconditions.checkNotNull. A second call replaces the first value.
     */
    public Builder applicationContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = dagger.internal.Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Checks the module field through dagger.internal.Preconditions.checkBuilderRequirement, then constructs the component. That constructor
     * wires every application-level provider through initialize().
     */
    public CircleApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException when applicationContextModule(...) was never called, before
      // any component is made.
      dagger.internal.Preconditions.checkBuilderRequirement(applicationContextModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
      return new DaggerCircleApplication_HiltComponents_SingletonC(applicationContextModule);
    }
  }
}
