/*
 * Fills ConnectApp's three @Inject fields. injectMembers asks each provider once, in the order
 * crash reporter, push manager, user manager, and writes directly to the fields. A provider that
 * throws leaves the later fields unset. ConnectApp runs this through component.inject(this) in
 * onCreate, so reading these lateinit fields earlier throws UninitializedPropertyAccessException.
 * The static inject methods let a component set one field from a value it already holds.
 */
package com.melvobex.connect.app;

import com.melvobex.connect.error.crash.CrashReporter;
import com.melvobex.connect.push.PushManager;
import com.melvobex.connect.user.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectApp_MembersInjector implements MembersInjector<ConnectApp> {
  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public ConnectApp_MembersInjector(
      Provider<CrashReporter> crashReporterProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.crashReporterProvider = crashReporterProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ConnectApp> create(
      Provider<CrashReporter> crashReporterProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new ConnectApp_MembersInjector(crashReporterProvider, pushManagerProvider, userManagerProvider);
  }

  /**
   * The order matters only for side effects, since each provider may build its object the first
   * time it is asked.
   */
  @Override
  public void injectMembers(ConnectApp instance) {
    injectCrashReporter(instance, crashReporterProvider.get());
    injectPushManager(instance, pushManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Writes the field directly. This works because a Kotlin lateinit property's backing field has
   * the same visibility as its setter, which here is public.
   */
  public static void injectCrashReporter(ConnectApp instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectPushManager(ConnectApp instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectUserManager(ConnectApp instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
