/*
 * Assembles the app's object graph and hands its parts to the app, activities, fragments, views, a
 * messaging service and workers. The constructor runs initialize once, which stores one provider
 * per binding, most wrapped in DoubleCheck so the first get() builds the object and later calls
 * return that same instance for the life of this component. Data flows from the AppModule's
 * Context and a shared Moshi through the disk cache, secure store and signature into the
 * ApiInterceptor, then the OkHttpClient and ApiService, and from there into the repositories and
 * managers. The inject overloads then copy these cached instances into fields through the
 * MembersInjector helpers, with one shared Bus reaching nearly every target.
 */
package com.melvobex.connect.app;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.squareup.otto.Bus;
import com.melvobex.connect.api.ApiInterceptor;
import com.melvobex.connect.api.ApiInterceptor_Factory;
import com.melvobex.connect.api.ApiService;
import com.melvobex.connect.authenticate.AuthenticateCameraFragment;
import com.melvobex.connect.authenticate.AuthenticateCameraFragment_MembersInjector;
import com.melvobex.connect.cache.DiskCache;
import com.melvobex.connect.device.DeviceRepo;
import com.melvobex.connect.device.DeviceRepo_Factory;
import com.melvobex.connect.device.verification.DeviceVerifier;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.error.ErrorHandler_Factory;
import com.melvobex.connect.error.crash.CrashReporter;
import com.melvobex.connect.message.MessageListFragment;
import com.melvobex.connect.message.MessageListFragment_MembersInjector;
import com.melvobex.connect.message.MessageRepo;
import com.melvobex.connect.message.MessageRepo_Factory;
import com.melvobex.connect.message.SendAnswerWorker;
import com.melvobex.connect.message.SendAnswerWorker_MembersInjector;
import com.melvobex.connect.message.gallery.GalleryActivity;
import com.melvobex.connect.message.gallery.GalleryActivity_MembersInjector;
import com.melvobex.connect.onboarding.OnboardingDoneFragment;
import com.melvobex.connect.onboarding.OnboardingDoneFragment_MembersInjector;
import com.melvobex.connect.onboarding.OnboardingEmailCodeFragment;
import com.melvobex.connect.onboarding.OnboardingEmailCodeFragment_MembersInjector;
import com.melvobex.connect.onboarding.OnboardingEmailInputFragment;
import com.melvobex.connect.onboarding.OnboardingEmailInputFragment_MembersInjector;
import com.melvobex.connect.onboarding.OnboardingIntroFragment;
import com.melvobex.connect.onboarding.OnboardingPhoneCodeFragment;
import com.melvobex.connect.onboarding.OnboardingPhoneCodeFragment_MembersInjector;
import com.melvobex.connect.onboarding.OnboardingPhoneInputFragment;
import com.melvobex.connect.onboarding.OnboardingPhoneInputFragment_MembersInjector;
import com.melvobex.connect.onboarding.OnboardingProfileFragment;
import com.melvobex.connect.onboarding.OnboardingProfileFragment_MembersInjector;
import com.melvobex.connect.onboarding.OnboardingResetPhoneFragment;
import com.melvobex.connect.onboarding.OnboardingResetPhoneFragment_MembersInjector;
import com.melvobex.connect.onboarding.OnboardingWelcomeNewDeviceFragment;
import com.melvobex.connect.onboarding.OnboardingWelcomeNewDeviceFragment_MembersInjector;
import com.melvobex.connect.onboarding.model.DefaultCredentials;
import com.melvobex.connect.profile.AccountFragment;
import com.melvobex.connect.profile.AccountFragment_MembersInjector;
import com.melvobex.connect.profile.LogoutFragment;
import com.melvobex.connect.profile.LogoutFragment_MembersInjector;
import com.melvobex.connect.profile.ProfileFragment;
import com.melvobex.connect.profile.ProfileFragment_MembersInjector;
import com.melvobex.connect.profile.ProfilePictureFragment;
import com.melvobex.connect.profile.ProfilePictureFragment_MembersInjector;
import com.melvobex.connect.profile.history.HistoryRepo;
import com.melvobex.connect.profile.history.HistoryRepo_Factory;
import com.melvobex.connect.push.PushManager;
import com.melvobex.connect.push.PushManager_Factory;
import com.melvobex.connect.push.firebase.FcmMessagingService;
import com.melvobex.connect.push.firebase.FcmMessagingService_MembersInjector;
import com.melvobex.connect.room.VenueDatabase;
import com.melvobex.connect.security.SecureStore;
import com.melvobex.connect.security.SecureStore_Factory;
import com.melvobex.connect.security.Signature;
import com.melvobex.connect.security.Signature_Factory;
import com.melvobex.connect.tracking.Tracker;
import com.melvobex.connect.tracking.UploadWorker;
import com.melvobex.connect.tracking.UploadWorker_MembersInjector;
import com.melvobex.connect.ui.BaseActivity;
import com.melvobex.connect.ui.BaseActivity_MembersInjector;
import com.melvobex.connect.ui.BaseFragment;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;
import com.melvobex.connect.ui.MainActivity;
import com.melvobex.connect.ui.MainActivity_MembersInjector;
import com.melvobex.connect.ui.VenueFragmentLifecycleCallbacks;
import com.melvobex.connect.ui.VenueFragmentLifecycleCallbacks_Factory;
import com.melvobex.connect.ui.view.AvatarView;
import com.melvobex.connect.ui.view.AvatarView_MembersInjector;
import com.melvobex.connect.user.UserManager;
import com.melvobex.connect.user.UserManager_Factory;
import com.melvobex.connect.util.DeviceDetails;
import com.melvobex.connect.util.DeviceDetails_Factory;
import com.melvobex.connect.util.Formatter;
import com.melvobex.connect.util.RetrofitUtils;
import com.melvobex.connect.util.RetrofitUtils_Factory;
import com.melvobex.connect.wallet.EventInfoFragment;
import com.melvobex.connect.wallet.EventInfoFragment_MembersInjector;
import com.melvobex.connect.wallet.QrView;
import com.melvobex.connect.wallet.QrView_MembersInjector;
import com.melvobex.connect.wallet.SendTicketFragment;
import com.melvobex.connect.wallet.SendTicketFragment_MembersInjector;
import com.melvobex.connect.wallet.TicketInfoFragment;
import com.melvobex.connect.wallet.TicketInfoFragment_MembersInjector;
import com.melvobex.connect.wallet.WalletDetailFragment;
import com.melvobex.connect.wallet.WalletDetailFragment_MembersInjector;
import com.melvobex.connect.wallet.WalletListFragment;
import com.melvobex.connect.wallet.WalletListFragment_MembersInjector;
import com.melvobex.connect.wallet.WalletRepo;
import com.melvobex.connect.wallet.WalletRepo_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.threeten.bp.Clock;

import retrofit2.Converter;

/**
 * Only Builder.build creates instances, so every component holds an AppModule and has run
 * initialize before any inject call; each instance keeps its own DoubleCheck caches, so two
 * components would hold separate copies of every cached object.
 */
public final class DaggerConnectComponent implements ConnectComponent {
  /**
   * The provider fields are assigned once in initialize and only read afterwards; each later
   * provider captures earlier fields as constructor arguments, so a field's value must already be
   * set when a dependent binding is created.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Moshi> provideMoshiProvider;

  private Provider<RetrofitUtils> retrofitUtilsProvider;

  private Provider<CrashReporter> provideCrashReporterProvider;

  private Provider<Interceptor> provideLoggingInterceptorProvider;

  private Provider<DeviceDetails> deviceDetailsProvider;

  private Provider<DiskCache> provideDiskCacheProvider;

  private Provider<SecureStore> secureStoreProvider;

  private Provider<Clock> provideClockProvider;

  private Provider<Signature> signatureProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<AppState> appStateProvider;

  private Provider<ApiInterceptor> apiInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientApiProvider;

  private Provider<Converter.Factory> provideConverterFactoryProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<ErrorHandler> errorHandlerProvider;

  private Provider<PushManager> pushManagerProvider;

  private Provider<DeviceRepo> deviceRepoProvider;

  private Provider<DeviceVerifier> provideDeviceVerifierProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<VenueFragmentLifecycleCallbacks> venueFragmentLifecycleCallbacksProvider;

  private Provider<DefaultCredentials> provideDefaultCredentialsProvider;

  private Provider<Formatter> provideFormatterProvider;

  private Provider<VenueDatabase> provideDatabaseProvider;

  private Provider<Tracker> provideTrackerProvider;

  private Provider<WalletRepo> walletRepoProvider;

  private Provider<MessageRepo> messageRepoProvider;

  private Provider<HistoryRepo> historyRepoProvider;

  private final DaggerConnectComponent connectComponent = this;

  /**
   * Runs initialize straight away so that no inject method can see an unset provider field; the
   * module is not kept as a field, only captured by the context factory.
   */
  private DaggerConnectComponent(AppModule appModuleParam) {
    initialize(appModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order is a hard rule here: each create call receives the current value of the
   * fields it names, and a field that is still unassigned would be passed as null into that
   * factory. Creating providers does not build the objects themselves; with DoubleCheck the real
   * construction waits until the first get(), so the cost falls on the first inject that needs a
   * binding.
   */
  private void initialize(final AppModule appModuleParam) {
    // Only this binding reads the AppModule instance; every other factory here is created without
    // a module object, so the Context from this line is the sole value the builder's module feeds
    // into the graph.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    // One Moshi instance is shared by RetrofitUtils, the disk cache, the converter factory, the
    // message repository and SendAnswerWorker, so adapters configured on it apply to all of them.
    this.provideMoshiProvider = DoubleCheck.provider(AppModule_Companion_ProvideMoshiFactory.create());
    this.retrofitUtilsProvider = DoubleCheck.provider(RetrofitUtils_Factory.create(provideMoshiProvider));
    // The crash reporter needs RetrofitUtils, so this line must stay below that one. Many later
    // bindings share this one cached reporter.
    this.provideCrashReporterProvider = DoubleCheck.provider(AppModule_Companion_ProvideCrashReporterFactory.create(provideContextProvider, retrofitUtilsProvider));
    // The logging interceptor comes from RestModule with no inputs, and its single instance is
    // handed to the OkHttpClient binding below.
    this.provideLoggingInterceptorProvider = DoubleCheck.provider(RestModule_ProvideLoggingInterceptorFactory.create());
    this.deviceDetailsProvider = DoubleCheck.provider(DeviceDetails_Factory.create());
    // The disk cache needs both Context and Moshi, so it must follow both of them; the secure
    // store, repositories, user manager, messaging service and view model factory all share this
    // one cache.
    this.provideDiskCacheProvider = DoubleCheck.provider(AppModule_Companion_ProvideDiskCacheFactory.create(provideContextProvider, provideMoshiProvider));
    // SecureStore reads and writes through the shared disk cache, and Signature is its only
    // consumer inside this component.
    this.secureStoreProvider = DoubleCheck.provider(SecureStore_Factory.create(provideDiskCacheProvider));
    // A single Clock instance is cached and passed into Signature.
    this.provideClockProvider = DoubleCheck.provider(AppModule_Companion_ProvideClockFactory.create());
    // The device id provider is not wrapped in DoubleCheck and is created again for UserManager.
    // Signature and UserManager therefore do not share a cached value through this component.
    this.signatureProvider = DoubleCheck.provider(Signature_Factory.create(secureStoreProvider, provideClockProvider, FirebaseModule_ProvideDeviceIdProviderFactory.create()));
    this.provideBusProvider = DoubleCheck.provider(AppModule_Companion_ProvideBusFactory.create());
    // AppState is built on the shared Bus, so the bus line above must stay first; the same
    // AppState reaches the ApiInterceptor, the UserManager and MainActivity.
    this.appStateProvider = DoubleCheck.provider(AppState_Factory.create(provideBusProvider));
    // The interceptor combines device details, the signature, RetrofitUtils, AppState and the
    // crash reporter, so all five bindings must already be assigned above this line.
    this.apiInterceptorProvider = DoubleCheck.provider(ApiInterceptor_Factory.create(deviceDetailsProvider, signatureProvider, retrofitUtilsProvider, appStateProvider, provideCrashReporterProvider));
    // One OkHttpClient carries both the logging interceptor and the ApiInterceptor. ApiService,
    // two lines below, is built on this single client.
    this.provideOkHttpClientApiProvider = DoubleCheck.provider(RestModule_ProvideOkHttpClientApiFactory.create(provideContextProvider, provideLoggingInterceptorProvider, apiInterceptorProvider, provideCrashReporterProvider));
    // The converter factory wraps the shared Moshi; together with the client above it is the
    // second input to ApiService.
    this.provideConverterFactoryProvider = DoubleCheck.provider(RestModule_ProvideConverterFactoryFactory.create(provideMoshiProvider));
    // Every consumer of ApiService in this component, from repositories and managers to fragments
    // and workers, receives this one cached service and therefore this one client and interceptor
    // chain.
    this.provideApiServiceProvider = DoubleCheck.provider(RestModule_ProvideApiServiceFactory.create(provideOkHttpClientApiProvider, provideConverterFactoryProvider));
    // ErrorHandler needs Context, the crash reporter and RetrofitUtils, and is created before
    // every binding that takes it: the push manager, the device and history repositories and the
    // user manager.
    this.errorHandlerProvider = DoubleCheck.provider(ErrorHandler_Factory.create(provideContextProvider, provideCrashReporterProvider, retrofitUtilsProvider));
    // The token provider is created fresh here and not cached through a field, so PushManager
    // holds the only reference to it within this component.
    this.pushManagerProvider = DoubleCheck.provider(PushManager_Factory.create(provideApiServiceProvider, provideBusProvider, FirebaseModule_ProvideTokenProviderFactory.create(), errorHandlerProvider));
    // DeviceRepo combines the cache, the API, the error handler and the bus; both UserManager and
    // QrView receive this same repository.
    this.deviceRepoProvider = DoubleCheck.provider(DeviceRepo_Factory.create(provideDiskCacheProvider, provideApiServiceProvider, errorHandlerProvider, provideBusProvider));
    // Unlike its neighbours this binding is not wrapped in DoubleCheck, so each get() on this
    // provider runs the module method again instead of returning a stored instance.
    this.provideDeviceVerifierProvider = SafetynetModule_ProvideDeviceVerifierFactory.create(provideContextProvider);
    // UserManager has the widest set of inputs here, so it must follow the signature, push
    // manager, device repository, device verifier, AppState, crash reporter and error handler
    // lines; the device name provider is created inline and not cached.
    this.userManagerProvider = DoubleCheck.provider(UserManager_Factory.create(provideBusProvider, provideDiskCacheProvider, provideApiServiceProvider, signatureProvider, pushManagerProvider, FirebaseModule_ProvideDeviceIdProviderFactory.create(), deviceRepoProvider, AndroidModule_ProvideDeviceNameProviderFactory.create(), provideDeviceVerifierProvider, appStateProvider, provideCrashReporterProvider, errorHandlerProvider));
    // The callbacks instance is cached, so MainActivity receives the same object on every
    // injection and registers it with only the crash reporter as input.
    this.venueFragmentLifecycleCallbacksProvider = DoubleCheck.provider(VenueFragmentLifecycleCallbacks_Factory.create(provideCrashReporterProvider));
    // The default credentials come from PrdModule with no inputs; the onboarding fragments and
    // SendTicketFragment all share this one instance.
    this.provideDefaultCredentialsProvider = DoubleCheck.provider(PrdModule_ProvideDefaultCredentialsFactory.create());
    this.provideFormatterProvider = DoubleCheck.provider(AppModule_Companion_ProvideFormatterFactory.create(provideContextProvider));
    // The database is cached so that only one instance is opened per component, whichever of the
    // tracker or the upload worker asks first.
    this.provideDatabaseProvider = DoubleCheck.provider(AppModule_Companion_ProvideDatabaseFactory.create(provideContextProvider));
    // The tracker and UploadWorker (injectUploadWorker) share the single cached VenueDatabase.
    this.provideTrackerProvider = DoubleCheck.provider(AppModule_Companion_ProvideTrackerFactory.create(provideContextProvider, provideDatabaseProvider, provideBusProvider));
    // The wallet, message and history repositories all depend on the cache, the API and the bus,
    // so they sit after those bindings; the message repository also needs Context and Moshi.
    this.walletRepoProvider = DoubleCheck.provider(WalletRepo_Factory.create(provideDiskCacheProvider, provideApiServiceProvider, provideBusProvider));
    this.messageRepoProvider = DoubleCheck.provider(MessageRepo_Factory.create(provideContextProvider, provideMoshiProvider, provideApiServiceProvider, provideDiskCacheProvider, provideBusProvider));
    this.historyRepoProvider = DoubleCheck.provider(HistoryRepo_Factory.create(provideDiskCacheProvider, provideApiServiceProvider, errorHandlerProvider, provideBusProvider));
  }

  /**
   * Each public inject overload only forwards to a private helper and drops the returned instance;
   * the target is filled in place, so callers keep using the object they passed.
   */
  @Override
  public void inject(ConnectApp connectApp) {
    injectConnectApp(connectApp);
  }

  /**
   * Java picks the overload from the declared type of the argument, so a MainActivity passed
   * through a BaseActivity variable lands here and gets only the bus, not its MainActivity fields.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(GalleryActivity galleryActivity) {
    injectGalleryActivity(galleryActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(OnboardingIntroFragment onboardingIntroFragment) {
    injectOnboardingIntroFragment(onboardingIntroFragment);
  }

  @Override
  public void inject(OnboardingEmailInputFragment onboardingEmailInputFragment) {
    injectOnboardingEmailInputFragment(onboardingEmailInputFragment);
  }

  @Override
  public void inject(OnboardingEmailCodeFragment onboardingEmailCodeFragment) {
    injectOnboardingEmailCodeFragment(onboardingEmailCodeFragment);
  }

  @Override
  public void inject(OnboardingPhoneInputFragment onboardingPhoneInputFragment) {
    injectOnboardingPhoneInputFragment(onboardingPhoneInputFragment);
  }

  @Override
  public void inject(OnboardingPhoneCodeFragment onboardingPhoneCodeFragment) {
    injectOnboardingPhoneCodeFragment(onboardingPhoneCodeFragment);
  }

  @Override
  public void inject(OnboardingProfileFragment onboardingProfileFragment) {
    injectOnboardingProfileFragment(onboardingProfileFragment);
  }

  @Override
  public void inject(OnboardingWelcomeNewDeviceFragment onboardingWelcomeNewDeviceFragment) {
    injectOnboardingWelcomeNewDeviceFragment(onboardingWelcomeNewDeviceFragment);
  }

  @Override
  public void inject(OnboardingResetPhoneFragment onboardingResetPhoneFragment) {
    injectOnboardingResetPhoneFragment(onboardingResetPhoneFragment);
  }

  @Override
  public void inject(OnboardingDoneFragment onboardingDoneFragment) {
    injectOnboardingDoneFragment(onboardingDoneFragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(WalletListFragment walletListFragment) {
    injectWalletListFragment(walletListFragment);
  }

  @Override
  public void inject(EventInfoFragment eventInfoFragment) {
    injectEventInfoFragment(eventInfoFragment);
  }

  @Override
  public void inject(AuthenticateCameraFragment authenticateCameraFragment) {
    injectAuthenticateCameraFragment(authenticateCameraFragment);
  }

  @Override
  public void inject(WalletDetailFragment walletDetailFragment) {
    injectWalletDetailFragment(walletDetailFragment);
  }

  @Override
  public void inject(LogoutFragment logoutFragment) {
    injectLogoutFragment(logoutFragment);
  }

  @Override
  public void inject(AccountFragment accountFragment) {
    injectAccountFragment(accountFragment);
  }

  @Override
  public void inject(ProfilePictureFragment profilePictureFragment) {
    injectProfilePictureFragment(profilePictureFragment);
  }

  @Override
  public void inject(TicketInfoFragment ticketInfoFragment) {
    injectTicketInfoFragment(ticketInfoFragment);
  }

  @Override
  public void inject(SendTicketFragment sendTicketFragment) {
    injectSendTicketFragment(sendTicketFragment);
  }

  @Override
  public void inject(MessageListFragment messageListFragment) {
    injectMessageListFragment(messageListFragment);
  }

  @Override
  public void inject(FcmMessagingService fcmMessagingService) {
    injectFcmMessagingService(fcmMessagingService);
  }

  @Override
  public void inject(AvatarView avatarView) {
    injectAvatarView(avatarView);
  }

  @Override
  public void inject(QrView qrView) {
    injectQrView(qrView);
  }

  @Override
  public void inject(ViewModelFactory viewModelFactory) {
    injectViewModelFactory(viewModelFactory);
  }

  @Override
  public void inject(UploadWorker uploadWorker) {
    injectUploadWorker(uploadWorker);
  }

  @Override
  public void inject(SendAnswerWorker sendAnswerWorker) {
    injectSendAnswerWorker(sendAnswerWorker);
  }

  /**
   * The first call here triggers get() on the user manager, which builds the cached chain behind
   * it, including ApiService, the OkHttpClient and the push manager, unless an earlier inject
   * already did.
   */
  private ConnectApp injectConnectApp(ConnectApp instance) {
    ConnectApp_MembersInjector.injectCrashReporter(instance, provideCrashReporterProvider.get());
    ConnectApp_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    ConnectApp_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * MainActivity reuses BaseActivity's injector for the bus and then fills its own fields, so
   * subclass injection repeats the parent step instead of calling injectBaseActivity.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    MainActivity_MembersInjector.injectAppState(instance, appStateProvider.get());
    MainActivity_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    MainActivity_MembersInjector.injectFragmentLifecycleCallbacks(instance, venueFragmentLifecycleCallbacksProvider.get());
    return instance;
  }

  /**
   * GalleryActivity receives only the error handler and no bus, so it does not go through
   * BaseActivity's injector.
   */
  private GalleryActivity injectGalleryActivity(GalleryActivity instance) {
    GalleryActivity_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The intro fragment has no fields of its own to fill, so the bus from BaseFragment is all it
   * receives.
   */
  private OnboardingIntroFragment injectOnboardingIntroFragment(OnboardingIntroFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The email, phone and reset-phone onboarding screens share the same cached credentials and
   * error handler, so a change made through one screen's reference is visible to the others.
   */
  private OnboardingEmailInputFragment injectOnboardingEmailInputFragment(
      OnboardingEmailInputFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    OnboardingEmailInputFragment_MembersInjector.injectDefaultCredentials(instance, provideDefaultCredentialsProvider.get());
    OnboardingEmailInputFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  private OnboardingEmailCodeFragment injectOnboardingEmailCodeFragment(
      OnboardingEmailCodeFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    OnboardingEmailCodeFragment_MembersInjector.injectDefaultCredentials(instance, provideDefaultCredentialsProvider.get());
    OnboardingEmailCodeFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  /**
   * Besides the common onboarding fields, the phone input screen also gets the shared formatter
   * and the crash reporter.
   */
  private OnboardingPhoneInputFragment injectOnboardingPhoneInputFragment(
      OnboardingPhoneInputFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    OnboardingPhoneInputFragment_MembersInjector.injectDefaultCredentials(instance, provideDefaultCredentialsProvider.get());
    OnboardingPhoneInputFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    OnboardingPhoneInputFragment_MembersInjector.injectFormatter(instance, provideFormatterProvider.get());
    OnboardingPhoneInputFragment_MembersInjector.injectCrashReporter(instance, provideCrashReporterProvider.get());
    return instance;
  }

  private OnboardingPhoneCodeFragment injectOnboardingPhoneCodeFragment(
      OnboardingPhoneCodeFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    OnboardingPhoneCodeFragment_MembersInjector.injectDefaultCredentials(instance, provideDefaultCredentialsProvider.get());
    OnboardingPhoneCodeFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  private OnboardingProfileFragment injectOnboardingProfileFragment(
      OnboardingProfileFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    OnboardingProfileFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  private OnboardingWelcomeNewDeviceFragment injectOnboardingWelcomeNewDeviceFragment(
      OnboardingWelcomeNewDeviceFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    OnboardingWelcomeNewDeviceFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  private OnboardingResetPhoneFragment injectOnboardingResetPhoneFragment(
      OnboardingResetPhoneFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    OnboardingResetPhoneFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  /**
   * The last onboarding screen gets the same UserManager the app itself holds, so state it sets
   * there is the state ConnectApp sees.
   */
  private OnboardingDoneFragment injectOnboardingDoneFragment(OnboardingDoneFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    OnboardingDoneFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    OnboardingDoneFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    return instance;
  }

  /**
   * The first get() on the tracker also opens the cached database, since the tracker binding
   * depends on it.
   */
  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    ProfileFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    return instance;
  }

  /**
   * The wallet list shares its WalletRepo with FcmMessagingService and the view model factory, so
   * data loaded by one is held in the same repository object the others use.
   */
  private WalletListFragment injectWalletListFragment(WalletListFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    WalletListFragment_MembersInjector.injectWalletRepo(instance, walletRepoProvider.get());
    WalletListFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    WalletListFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    WalletListFragment_MembersInjector.injectFormatter(instance, provideFormatterProvider.get());
    return instance;
  }

  private EventInfoFragment injectEventInfoFragment(EventInfoFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    EventInfoFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  /**
   * This fragment receives ApiService directly, not a repository, so its calls go through the
   * shared client and interceptor without any repository cache in between.
   */
  private AuthenticateCameraFragment injectAuthenticateCameraFragment(
      AuthenticateCameraFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    AuthenticateCameraFragment_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    AuthenticateCameraFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  private WalletDetailFragment injectWalletDetailFragment(WalletDetailFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    WalletDetailFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    WalletDetailFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  /**
   * Logout receives the same UserManager as ConnectApp, AvatarView and the view model factory.
   */
  private LogoutFragment injectLogoutFragment(LogoutFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    LogoutFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    LogoutFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    LogoutFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  private AccountFragment injectAccountFragment(AccountFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    AccountFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    AccountFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    return instance;
  }

  private ProfilePictureFragment injectProfilePictureFragment(ProfilePictureFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    ProfilePictureFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    ProfilePictureFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    return instance;
  }

  private TicketInfoFragment injectTicketInfoFragment(TicketInfoFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    TicketInfoFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  private SendTicketFragment injectSendTicketFragment(SendTicketFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    SendTicketFragment_MembersInjector.injectDefaultCredentials(instance, provideDefaultCredentialsProvider.get());
    SendTicketFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  private MessageListFragment injectMessageListFragment(MessageListFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    MessageListFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  /**
   * The messaging service is not a fragment, so it gets the bus through its own injector; it is
   * still the same Bus instance the activities and fragments hold.
   */
  private FcmMessagingService injectFcmMessagingService(FcmMessagingService instance) {
    FcmMessagingService_MembersInjector.injectDiskCache(instance, provideDiskCacheProvider.get());
    FcmMessagingService_MembersInjector.injectWalletRepo(instance, walletRepoProvider.get());
    FcmMessagingService_MembersInjector.injectMessageRepo(instance, messageRepoProvider.get());
    FcmMessagingService_MembersInjector.injectBus(instance, provideBusProvider.get());
    FcmMessagingService_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarView_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    return instance;
  }

  /**
   * QrView uses the same DeviceRepo as the UserManager, along with the shared error handler and
   * crash reporter.
   */
  private QrView injectQrView(QrView instance) {
    QrView_MembersInjector.injectDeviceRepo(instance, deviceRepoProvider.get());
    QrView_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    QrView_MembersInjector.injectCrashReporter(instance, provideCrashReporterProvider.get());
    return instance;
  }

  /**
   * The view model factory receives eleven of the cached bindings, which is the most of any target
   * here; everything it builds draws from the same repositories and managers as the fragments.
   */
  private ViewModelFactory injectViewModelFactory(ViewModelFactory instance) {
    ViewModelFactory_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
    ViewModelFactory_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    ViewModelFactory_MembersInjector.injectWalletRepo(instance, walletRepoProvider.get());
    ViewModelFactory_MembersInjector.injectDiskCache(instance, provideDiskCacheProvider.get());
    ViewModelFactory_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    ViewModelFactory_MembersInjector.injectFormatter(instance, provideFormatterProvider.get());
    ViewModelFactory_MembersInjector.injectDeviceRepo(instance, deviceRepoProvider.get());
    ViewModelFactory_MembersInjector.injectHistoryRepo(instance, historyRepoProvider.get());
    ViewModelFactory_MembersInjector.injectMessageRepo(instance, messageRepoProvider.get());
    ViewModelFactory_MembersInjector.injectCrashReporter(instance, provideCrashReporterProvider.get());
    ViewModelFactory_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  /**
   * The upload worker shares the database with the tracker and the API with every other consumer,
   * so it reads the same stored data the tracker writes.
   */
  private UploadWorker injectUploadWorker(UploadWorker instance) {
    UploadWorker_MembersInjector.injectDb(instance, provideDatabaseProvider.get());
    UploadWorker_MembersInjector.injectApi(instance, provideApiServiceProvider.get());
    UploadWorker_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  /**
   * SendAnswerWorker gets the shared Moshi and the same MessageRepo as the messaging service and
   * the view model factory.
   */
  private SendAnswerWorker injectSendAnswerWorker(SendAnswerWorker instance) {
    SendAnswerWorker_MembersInjector.injectApi(instance, provideApiServiceProvider.get());
    SendAnswerWorker_MembersInjector.injectMoshi(instance, provideMoshiProvider.get());
    SendAnswerWorker_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SendAnswerWorker_MembersInjector.injectMessageRepo(instance, messageRepoProvider.get());
    return instance;
  }

  /**
   * Only the AppModule is kept; the other module setters check their argument for null and then
   * discard it, because those modules' bindings are created without a module instance.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Passing null throws from checkNotNull, but a non-null module has no effect on the graph.
     */
    @Deprecated
    public Builder prdModule(PrdModule prdModule) {
      Preconditions.checkNotNull(prdModule);
      return this;
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null module fails here instead of
     * later in initialize.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    @Deprecated
    public Builder restModule(RestModule restModule) {
      Preconditions.checkNotNull(restModule);
      return this;
    }

    @Deprecated
    public Builder androidModule(AndroidModule androidModule) {
      Preconditions.checkNotNull(androidModule);
      return this;
    }

    @Deprecated
    public Builder firebaseModule(FirebaseModule firebaseModule) {
      Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    @Deprecated
    public Builder safetynetModule(SafetynetModule safetynetModule) {
      Preconditions.checkNotNull(safetynetModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when appModule was never set; each call
     * returns a new component with its own separate caches.
     */
    public ConnectComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerConnectComponent(appModule);
    }
  }
}
