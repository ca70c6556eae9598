/*
 * Declares the Hilt component tree for the application as abstract nested classes, each of which
 * Dagger turns into a component. The parent-child links are expressed through builder entry
 * points. The singleton component hands out builders for the activity-retained and service
 * components, the activity-retained component hands out activity builders, and the activity
 * component hands out fragment builders. Implementing a class's *_GeneratedInjector interface
 * gives a component the inject method for that class, so the lists below decide which component
 * injects which activity, fragment, service, receiver or the application itself.
 */
package news.circle.circle;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponent;

import news.circle.circle.receiver.NotificationAlarmReceiver_GeneratedInjector;
import news.circle.circle.receiver.PullNotificationReceiver_GeneratedInjector;
import news.circle.circle.services.MediaDownloadService_GeneratedInjector;
import news.circle.circle.services.MediaUploadService_GeneratedInjector;
import news.circle.circle.services.MyFirebaseMessagingService_GeneratedInjector;
import news.circle.circle.services.NotificationDisplayService_GeneratedInjector;
import news.circle.circle.services.StickyNotificationService_GeneratedInjector;
import news.circle.circle.view.activities.AddAudioActivity_GeneratedInjector;
import news.circle.circle.view.activities.AddBlurCropActivity_GeneratedInjector;
import news.circle.circle.view.activities.AddMemberActivity_GeneratedInjector;
import news.circle.circle.view.activities.AddRotationActivity_GeneratedInjector;
import news.circle.circle.view.activities.AddTextActivity_GeneratedInjector;
import news.circle.circle.view.activities.AddVOActivity_GeneratedInjector;
import news.circle.circle.view.activities.BaseActivity_GeneratedInjector;
import news.circle.circle.view.activities.BrowserActivity_GeneratedInjector;
import news.circle.circle.view.activities.ChannelActivity_GeneratedInjector;
import news.circle.circle.view.activities.ChannelEditActivity_GeneratedInjector;
import news.circle.circle.view.activities.ChannelSelectionActivity_GeneratedInjector;
import news.circle.circle.view.activities.ChooseMediaActivity_GeneratedInjector;
import news.circle.circle.view.activities.CommentsActivity_GeneratedInjector;
import news.circle.circle.view.activities.CommunityShareNudgeActivity_GeneratedInjector;
import news.circle.circle.view.activities.CreateChannelActivity_GeneratedInjector;
import news.circle.circle.view.activities.CreationActivity_GeneratedInjector;
import news.circle.circle.view.activities.CreationLoginActivity_GeneratedInjector;
import news.circle.circle.view.activities.CreationQuestionActivity_GeneratedInjector;
import news.circle.circle.view.activities.DeeplinkActivity_GeneratedInjector;
import news.circle.circle.view.activities.DraftActivity_GeneratedInjector;
import news.circle.circle.view.activities.EditProfileDetailsActivity_GeneratedInjector;
import news.circle.circle.view.activities.FeedbackAnimActivity_GeneratedInjector;
import news.circle.circle.view.activities.FeedbackInfoActivity_GeneratedInjector;
import news.circle.circle.view.activities.ForceUpdateActivity_GeneratedInjector;
import news.circle.circle.view.activities.FullImageActivity_GeneratedInjector;
import news.circle.circle.view.activities.GatewayActivity_GeneratedInjector;
import news.circle.circle.view.activities.ImageEditorActivity_GeneratedInjector;
import news.circle.circle.view.activities.ImageGalleryActivity_GeneratedInjector;
import news.circle.circle.view.activities.InfoWebViewActivity_GeneratedInjector;
import news.circle.circle.view.activities.JobCategoryActivity_GeneratedInjector;
import news.circle.circle.view.activities.JoinNudgeActivity_GeneratedInjector;
import news.circle.circle.view.activities.LoginActivity_GeneratedInjector;
import news.circle.circle.view.activities.LoginTransparentActivity_GeneratedInjector;
import news.circle.circle.view.activities.MainNewActivity_GeneratedInjector;
import news.circle.circle.view.activities.NpsTransparentActivity_GeneratedInjector;
import news.circle.circle.view.activities.OnboardingActivity_GeneratedInjector;
import news.circle.circle.view.activities.OnboardingChannelActivity_GeneratedInjector;
import news.circle.circle.view.activities.OtpActivity_GeneratedInjector;
import news.circle.circle.view.activities.PayoutActivity_GeneratedInjector;
import news.circle.circle.view.activities.PaytmPaymentActivity_GeneratedInjector;
import news.circle.circle.view.activities.PlaceHolderActivity_GeneratedInjector;
import news.circle.circle.view.activities.PlayerActivity_GeneratedInjector;
import news.circle.circle.view.activities.PostDetailActivity_GeneratedInjector;
import news.circle.circle.view.activities.PrimeAccountActivity_GeneratedInjector;
import news.circle.circle.view.activities.PrimeActivity_GeneratedInjector;
import news.circle.circle.view.activities.ProfileActivity_GeneratedInjector;
import news.circle.circle.view.activities.ReferralActivity_GeneratedInjector;
import news.circle.circle.view.activities.RewardsActivity_GeneratedInjector;
import news.circle.circle.view.activities.SettingsActivity_GeneratedInjector;
import news.circle.circle.view.activities.SplashActivity_GeneratedInjector;
import news.circle.circle.view.activities.ThumbnailSelectionActivity_GeneratedInjector;
import news.circle.circle.view.activities.TransparentActivity_GeneratedInjector;
import news.circle.circle.view.activities.TransparentMicActivity_GeneratedInjector;
import news.circle.circle.view.activities.TransparentNudgeActivity_GeneratedInjector;
import news.circle.circle.view.activities.VideoEditorActivity_GeneratedInjector;
import news.circle.circle.view.activities.VideoPlayerActivity_GeneratedInjector;
import news.circle.circle.view.activities.VideoTemplateActivity_GeneratedInjector;
import news.circle.circle.view.activities.WalletActivity_GeneratedInjector;
import news.circle.circle.view.fragments.CardFragment_GeneratedInjector;
import news.circle.circle.view.fragments.ExploreTabbedFragment_GeneratedInjector;
import news.circle.circle.view.fragments.FeedFragment_GeneratedInjector;
import news.circle.circle.view.fragments.GenericFragment_GeneratedInjector;
import news.circle.circle.view.fragments.LiveSuggestionFragment_GeneratedInjector;
import news.circle.circle.view.fragments.NotificationTabbedFragment_GeneratedInjector;
import news.circle.circle.view.fragments.PanchangFragment_GeneratedInjector;
import news.circle.circle.view.fragments.PostFragment_GeneratedInjector;
import news.circle.circle.view.fragments.ProfileFragment2_GeneratedInjector;
import news.circle.circle.view.fragments.ProfileFragment_GeneratedInjector;
import news.circle.circle.view.fragments.ShareSheetDialogFragment_GeneratedInjector;
import news.circle.circle.view.fragments.ShareSheetPageFragment_GeneratedInjector;
import news.circle.circle.view.fragments.SignInFragment_GeneratedInjector;
import news.circle.circle.view.fragments.SubFeedFragment_GeneratedInjector;
import news.circle.circle.view.fragments.SubProfileFragment_GeneratedInjector;
import news.circle.circle.view.fragments.TopTabStateFragment_GeneratedInjector;
import news.circle.circle.view.fragments.TopTabTehsilFragment_GeneratedInjector;
import news.circle.circle.view.fragments.VideoPlaybackFragment_GeneratedInjector;
import news.circle.circle.view.fragments.onboarding.GPSFragment_GeneratedInjector;
import news.circle.circle.view.fragments.onboarding.LanguageFragment_GeneratedInjector;
import news.circle.circle.view.fragments.onboarding.LocalityConfirmationFragment_GeneratedInjector;
import news.circle.circle.view.fragments.onboarding.LocationFragment_GeneratedInjector;
import news.circle.circle.view.fragments.onboarding.LoginFragment_GeneratedInjector;
import news.circle.circle.view.fragments.onboarding.OnBoardingFragment_GeneratedInjector;
import news.circle.circle.view.fragments.onboarding.OnboardingCompletionFragment_GeneratedInjector;
import news.circle.circle.view.fragments.onboarding.OnlyCitiesFragment_GeneratedInjector;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;

/**
 * Holder type only: every component is a static nested member, so no instance of the outer class
 * is ever needed to reach them.
 */
public final class CircleApplication_HiltComponents {
  private CircleApplication_HiltComponents() {
  }

  /**
   * Carries no inject methods and no entry points; GeneratedComponent is its only supertype.
   */
  public abstract static class ViewWithFragmentC implements GeneratedComponent {

    /**
     * Declares no methods and extends no Hilt builder base, unlike the builders of the fragment,
     * activity, retained and service components.
     */
    public interface Builder {}
  }

  /**
   * Fragment-level component, covering fragments from the fragments package and its onboarding
   * subpackage alike. Each listed injector adds that fragment's inject method, so all of these
   * fragments see the same set of fragment-level bindings. FragmentEntryPoint lets a fragment
   * fetch its default view-model factory from this component.
   */
  public abstract static class FragmentC implements FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, CardFragment_GeneratedInjector, ExploreTabbedFragment_GeneratedInjector, FeedFragment_GeneratedInjector, GenericFragment_GeneratedInjector, LiveSuggestionFragment_GeneratedInjector, NotificationTabbedFragment_GeneratedInjector, PanchangFragment_GeneratedInjector, PostFragment_GeneratedInjector, ProfileFragment2_GeneratedInjector, ProfileFragment_GeneratedInjector, ShareSheetDialogFragment_GeneratedInjector, ShareSheetPageFragment_GeneratedInjector, SignInFragment_GeneratedInjector, SubFeedFragment_GeneratedInjector, SubProfileFragment_GeneratedInjector, TopTabStateFragment_GeneratedInjector, TopTabTehsilFragment_GeneratedInjector, VideoPlaybackFragment_GeneratedInjector, GPSFragment_GeneratedInjector, LanguageFragment_GeneratedInjector, LocalityConfirmationFragment_GeneratedInjector, LocationFragment_GeneratedInjector, LoginFragment_GeneratedInjector, OnBoardingFragment_GeneratedInjector, OnboardingCompletionFragment_GeneratedInjector, OnlyCitiesFragment_GeneratedInjector {

    /**
     * Extending FragmentComponentBuilder lets ActivityC return this builder through
     * FragmentComponentBuilderEntryPoint; the builder takes the fragment instance before build()
     * creates a component for it.
     */
    public interface Builder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {}
  }

  /**
   * Like ViewWithFragmentC, this component holds no inject methods and nothing beyond
   * GeneratedComponent.
   */
  public abstract static class ViewC implements GeneratedComponent {

    /**
     * Empty builder that extends nothing.
     */
    public interface Builder {}
  }

  /**
   * ViewModelC carries no per-class injectors. It implements only shared interfaces, plus dagger.hilt.internal.GeneratedComponent,
   * which every component here implements.
   */
  public abstract static class ViewModelC implements ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    /**
     * Extends ViewModelComponentBuilder, the builder base that Hilt's view-model support creates
     * these components through; no component in this tree lists a builder entry point for it.
     */
    public interface Builder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {}
  }

  /**
   * Activity-level component. It lists the injector of each activity it injects, BaseActivity's
   * among them. ActivityEntryPoint supplies the default view-model factory, and
   * FragmentComponentBuilderEntryPoint lets a fragment hosted in an activity build its FragmentC
   * from that activity's component.
   */
  public abstract static class ActivityC implements dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, AddAudioActivity_GeneratedInjector, AddBlurCropActivity_GeneratedInjector, AddMemberActivity_GeneratedInjector, AddRotationActivity_GeneratedInjector, AddTextActivity_GeneratedInjector, AddVOActivity_GeneratedInjector, BaseActivity_GeneratedInjector, BrowserActivity_GeneratedInjector, ChannelActivity_GeneratedInjector, ChannelEditActivity_GeneratedInjector, ChannelSelectionActivity_GeneratedInjector, ChooseMediaActivity_GeneratedInjector, CommentsActivity_GeneratedInjector, CommunityShareNudgeActivity_GeneratedInjector, CreateChannelActivity_GeneratedInjector, CreationActivity_GeneratedInjector, CreationLoginActivity_GeneratedInjector, CreationQuestionActivity_GeneratedInjector, DeeplinkActivity_GeneratedInjector, DraftActivity_GeneratedInjector, EditProfileDetailsActivity_GeneratedInjector, FeedbackAnimActivity_GeneratedInjector, FeedbackInfoActivity_GeneratedInjector, ForceUpdateActivity_GeneratedInjector, FullImageActivity_GeneratedInjector, GatewayActivity_GeneratedInjector, ImageEditorActivity_GeneratedInjector, ImageGalleryActivity_GeneratedInjector, InfoWebViewActivity_GeneratedInjector, JobCategoryActivity_GeneratedInjector, JoinNudgeActivity_GeneratedInjector, LoginActivity_GeneratedInjector, LoginTransparentActivity_GeneratedInjector, MainNewActivity_GeneratedInjector, NpsTransparentActivity_GeneratedInjector, OnboardingActivity_GeneratedInjector, OnboardingChannelActivity_GeneratedInjector, OtpActivity_GeneratedInjector, PayoutActivity_GeneratedInjector, PaytmPaymentActivity_GeneratedInjector, PlaceHolderActivity_GeneratedInjector, PlayerActivity_GeneratedInjector, PostDetailActivity_GeneratedInjector, PrimeAccountActivity_GeneratedInjector, PrimeActivity_GeneratedInjector, ProfileActivity_GeneratedInjector, ReferralActivity_GeneratedInjector, RewardsActivity_GeneratedInjector, SettingsActivity_GeneratedInjector, SplashActivity_GeneratedInjector, ThumbnailSelectionActivity_GeneratedInjector, TransparentActivity_GeneratedInjector, TransparentMicActivity_GeneratedInjector, TransparentNudgeActivity_GeneratedInjector, VideoEditorActivity_GeneratedInjector, VideoPlayerActivity_GeneratedInjector, VideoTemplateActivity_GeneratedInjector, WalletActivity_GeneratedInjector {

    // Extends ActivityComponentBuilder; ActivityRetainedC hands this builder out, so every
    // ActivityC is created beneath a retained component.
    public interface Builder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {}
  }

  /**
   * Sits between the singleton and activity components and carries no injectors of its own. It
   * supplies activity builders and, through the retained-lifecycle entry point, the lifecycle
   * object that Hilt keeps alive across configuration changes.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

    /**
     * Obtained from SingletonC through the retained-component builder entry point listed on that
     * class.
     */
    public interface Builder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {}
  }

  /**
   * Service-level component; Hilt builds one per service instance, using the builder that
   * SingletonC exposes through ServiceComponentBuilderEntryPoint, and the listed injectors fix
   * which services it can inject.
   */
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, MediaDownloadService_GeneratedInjector, MediaUploadService_GeneratedInjector, MyFirebaseMessagingService_GeneratedInjector, NotificationDisplayService_GeneratedInjector, StickyNotificationService_GeneratedInjector {

    /**
     * Extends ServiceComponentBuilder, which takes the service instance before build() is called.
     */
    public interface Builder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {}
  }

  /**
   * Root of the tree, with no nested Builder declared. It injects the application class and the
   * two notification broadcast receivers, so those receivers draw only on application-level
   * bindings rather than on any activity or service scope.
   */
  public abstract static class SingletonC implements dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, CircleApplication_GeneratedInjector, NotificationAlarmReceiver_GeneratedInjector, PullNotificationReceiver_GeneratedInjector {}

  /**
   * Empty interfaces, one named after each buildable component; they declare no modules, bindings
   * or methods in this file.
   */
  public interface ViewWithFragmentCBuilderModule {}

  public interface FragmentCBuilderModule {}

  public interface ViewCBuilderModule {}

  public interface ViewModelCBuilderModule {}

  public interface ActivityCBuilderModule {}

  public interface ActivityRetainedCBuilderModule {}

  public interface ServiceCBuilderModule {}
}
