/*
 * Fills the DeviceRepo, ErrorHandler and CrashReporter fields of a QrView; unlike the fragment
 * injectors, it injects no Bus. injectMembers fetches one value from each provider and sets it
 * through the matching static helper, and those helpers can also be called alone to set a single
 * field.
 */
package com.melvobex.connect.wallet;

import com.melvobex.connect.device.DeviceRepo;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.error.crash.CrashReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrView_MembersInjector implements MembersInjector<QrView> {
  private final Provider<DeviceRepo> deviceRepoProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public QrView_MembersInjector(
      Provider<DeviceRepo> deviceRepoProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.deviceRepoProvider = deviceRepoProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  public static MembersInjector<QrView> create(
      Provider<DeviceRepo> deviceRepoProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new QrView_MembersInjector(
        deviceRepoProvider, errorHandlerProvider, crashReporterProvider);
  }

  /**
   * Fields are set in declaration order, and each provider's get() runs on every call, so a
   * provider without scoping yields a new object per injection.
   */
  @Override
  public void injectMembers(QrView instance) {
    injectDeviceRepo(instance, deviceRepoProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  /**
   * Direct assignment means deviceRepo and the fields set below must be visible within this
   * package.
   */
  public static void injectDeviceRepo(QrView instance, DeviceRepo deviceRepo) {
    instance.deviceRepo = deviceRepo;
  }

  public static void injectErrorHandler(QrView instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectCrashReporter(QrView instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
