/*
 * Builds UserManager objects from twelve collaborators: an Otto Bus, a disk cache, an API service,
 * a Signature, a push manager, device id, name and verification helpers, app state, a crash
 * reporter and an error handler. create stores one provider per collaborator, get() resolves all
 * twelve, and newInstance passes them to the UserManager constructor. Signature_Factory builds a
 * Signature from its own DeviceIdProvider and SecureStore, so a UserManager may reach the device
 * id and the disk cache both directly and through its Signature. Whether those are the same
 * objects depends on how the supplied providers are scoped.
 */
package com.melvobex.connect.user;

import com.squareup.otto.Bus;
import com.melvobex.connect.api.ApiService;
import com.melvobex.connect.app.AppState;
import com.melvobex.connect.cache.DiskCache;
import com.melvobex.connect.device.DeviceNameProvider;
import com.melvobex.connect.device.DeviceRepo;
import com.melvobex.connect.device.verification.DeviceVerifier;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.error.crash.CrashReporter;
import com.melvobex.connect.push.PushManager;
import com.melvobex.connect.security.DeviceIdProvider;
import com.melvobex.connect.security.Signature;

import javax.inject.Provider;

public final class UserManager_Factory implements Provider<UserManager> {
  /**
   * One provider field per UserManager constructor parameter; each is read only in get().
   */
  private final Provider<Bus> busProvider;

  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Signature> signatureProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<DeviceIdProvider> deviceIdProviderProvider;

  private final Provider<DeviceRepo> deviceRepoProvider;

  private final Provider<DeviceNameProvider> deviceNameProviderProvider;

  private final Provider<DeviceVerifier> deviceVerifierProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Providers are only stored, not resolved, so building the factory creates none of the
   * UserManager dependencies yet; none is checked for null.
   */
  public UserManager_Factory(
      Provider<Bus> busProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Signature> signatureProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<DeviceIdProvider> deviceIdProviderProvider,
      Provider<DeviceRepo> deviceRepoProvider,
      Provider<DeviceNameProvider> deviceNameProviderProvider,
      Provider<DeviceVerifier> deviceVerifierProvider,
      Provider<AppState> appStateProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.diskCacheProvider = diskCacheProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.signatureProvider = signatureProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.deviceIdProviderProvider = deviceIdProviderProvider;
    this.deviceRepoProvider = deviceRepoProvider;
    this.deviceNameProviderProvider = deviceNameProviderProvider;
    this.deviceVerifierProvider = deviceVerifierProvider;
    this.appStateProvider = appStateProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public UserManager get() {
    // Every call resolves all twelve providers in parameter order, from bus to error handler, and
    // returns a new UserManager; if one provider throws, the providers after it are never asked
    // and no UserManager is made.
    return newInstance(
        busProvider.get(),
        diskCacheProvider.get(),
        apiServiceProvider.get(),
        signatureProvider.get(),
        pushManagerProvider.get(),
        deviceIdProviderProvider.get(),
        deviceRepoProvider.get(),
        deviceNameProviderProvider.get(),
        deviceVerifierProvider.get(),
        appStateProvider.get(),
        crashReporterProvider.get(),
        errorHandlerProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same twelve providers in the same order.
   */
  public static UserManager_Factory create(
      Provider<Bus> busProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Signature> signatureProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<DeviceIdProvider> deviceIdProviderProvider,
      Provider<DeviceRepo> deviceRepoProvider,
      Provider<DeviceNameProvider> deviceNameProviderProvider,
      Provider<DeviceVerifier> deviceVerifierProvider,
      Provider<AppState> appStateProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new UserManager_Factory(
        busProvider,
        diskCacheProvider,
        apiServiceProvider,
        signatureProvider,
        pushManagerProvider,
        deviceIdProviderProvider,
        deviceRepoProvider,
        deviceNameProviderProvider,
        deviceVerifierProvider,
        appStateProvider,
        crashReporterProvider,
        errorHandlerProvider);
  }

  /**
   * Lets a caller that already holds all twelve objects build a UserManager without providers. The
   * arguments go to the constructor by position, so if the UserManager constructor's parameter
   * order changes, this call must be changed to match it.
   */
  public static UserManager newInstance(
      Bus bus,
      DiskCache diskCache,
      ApiService apiService,
      Signature signature,
      PushManager pushManager,
      DeviceIdProvider deviceIdProvider,
      DeviceRepo deviceRepo,
      DeviceNameProvider deviceNameProvider,
      DeviceVerifier deviceVerifier,
      AppState appState,
      CrashReporter crashReporter,
      ErrorHandler errorHandler) {
    return new UserManager(
        bus,
        diskCache,
        apiService,
        signature,
        pushManager,
        deviceIdProvider,
        deviceRepo,
        deviceNameProvider,
        deviceVerifier,
        appState,
        crashReporter,
        errorHandler);
  }
}
