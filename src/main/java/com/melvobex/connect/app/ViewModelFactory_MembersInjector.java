/*
 * Fills the dependency fields of a ViewModelFactory that already exists. Eleven providers are
 * captured at construction. injectMembers calls each one once and writes the result into the
 * matching field through the static inject methods. Those methods assign directly, so the fields
 * must be visible from this package. Nothing is checked for null, so whatever a provider returns,
 * null included, is stored as is. Call injectMembers after the factory object exists and before
 * anything reads its fields.
 */
package com.melvobex.connect.app;

import com.melvobex.connect.api.ApiService;
import com.melvobex.connect.cache.DiskCache;
import com.melvobex.connect.device.DeviceRepo;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.error.crash.CrashReporter;
import com.melvobex.connect.message.MessageRepo;
import com.melvobex.connect.profile.history.HistoryRepo;
import com.melvobex.connect.tracking.Tracker;
import com.melvobex.connect.user.UserManager;
import com.melvobex.connect.util.Formatter;
import com.melvobex.connect.wallet.WalletRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewModelFactory_MembersInjector implements MembersInjector<ViewModelFactory> {
  /**
   * One provider per injected field. Each is read only inside injectMembers, never in the
   * constructor.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<WalletRepo> walletRepoProvider;

  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Formatter> formatterProvider;

  private final Provider<DeviceRepo> deviceRepoProvider;

  private final Provider<HistoryRepo> historyRepoProvider;

  private final Provider<MessageRepo> messageRepoProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Only stores the providers, so building the injector resolves none of the eleven dependencies.
   */
  public ViewModelFactory_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<UserManager> userManagerProvider, Provider<WalletRepo> walletRepoProvider,
      Provider<DiskCache> diskCacheProvider, Provider<Tracker> trackerProvider,
      Provider<Formatter> formatterProvider, Provider<DeviceRepo> deviceRepoProvider,
      Provider<HistoryRepo> historyRepoProvider, Provider<MessageRepo> messageRepoProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.userManagerProvider = userManagerProvider;
    this.walletRepoProvider = walletRepoProvider;
    this.diskCacheProvider = diskCacheProvider;
    this.trackerProvider = trackerProvider;
    this.formatterProvider = formatterProvider;
    this.deviceRepoProvider = deviceRepoProvider;
    this.historyRepoProvider = historyRepoProvider;
    this.messageRepoProvider = messageRepoProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Returns the MembersInjector interface type, which hides the concrete class. Each call makes a
   * new injector holding its own provider references.
   */
  public static MembersInjector<ViewModelFactory> create(
      Provider<ApiService> apiServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<WalletRepo> walletRepoProvider, Provider<DiskCache> diskCacheProvider,
      Provider<Tracker> trackerProvider, Provider<Formatter> formatterProvider,
      Provider<DeviceRepo> deviceRepoProvider, Provider<HistoryRepo> historyRepoProvider,
      Provider<MessageRepo> messageRepoProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new ViewModelFactory_MembersInjector(apiServiceProvider, userManagerProvider, walletRepoProvider, diskCacheProvider, trackerProvider, formatterProvider, deviceRepoProvider, historyRepoProvider, messageRepoProvider, crashReporterProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(ViewModelFactory instance) {
    // Calling injectMembers a second time pulls from every provider again and overwrites all
    // eleven fields.
    injectApiService(instance, apiServiceProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectWalletRepo(instance, walletRepoProvider.get());
    injectDiskCache(instance, diskCacheProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectFormatter(instance, formatterProvider.get());
    injectDeviceRepo(instance, deviceRepoProvider.get());
    injectHistoryRepo(instance, historyRepoProvider.get());
    injectMessageRepo(instance, messageRepoProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Each static setter writes one field without any check. A caller can replace a single
   * dependency without going through the providers.
   */
  public static void injectApiService(ViewModelFactory instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectUserManager(ViewModelFactory instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectWalletRepo(ViewModelFactory instance, WalletRepo walletRepo) {
    instance.walletRepo = walletRepo;
  }

  public static void injectDiskCache(ViewModelFactory instance, DiskCache diskCache) {
    instance.diskCache = diskCache;
  }

  public static void injectTracker(ViewModelFactory instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectFormatter(ViewModelFactory instance, Formatter formatter) {
    instance.formatter = formatter;
  }

  public static void injectDeviceRepo(ViewModelFactory instance, DeviceRepo deviceRepo) {
    instance.deviceRepo = deviceRepo;
  }

  public static void injectHistoryRepo(ViewModelFactory instance, HistoryRepo historyRepo) {
    instance.historyRepo = historyRepo;
  }

  public static void injectMessageRepo(ViewModelFactory instance, MessageRepo messageRepo) {
    instance.messageRepo = messageRepo;
  }

  public static void injectCrashReporter(ViewModelFactory instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }

  /**
   * This is the last field injectMembers writes, so the error handler is set only once every
   * earlier provider has succeeded.
   */
  public static void injectErrorHandler(ViewModelFactory instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
