/*
 * Builds VenueFragmentLifecycleCallbacks objects, each taking a CrashReporter; get() pulls one
 * from the stored provider, while newInstance accepts a reporter the caller already has.
 */
package com.melvobex.connect.ui;

import com.melvobex.connect.error.crash.CrashReporter;

import javax.inject.Provider;

public final class VenueFragmentLifecycleCallbacks_Factory implements Provider<VenueFragmentLifecycleCallbacks> {
  private final Provider<CrashReporter> crashReporterProvider;

  public VenueFragmentLifecycleCallbacks_Factory(Provider<CrashReporter> crashReporterProvider) {
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public VenueFragmentLifecycleCallbacks get() {
    // Returns a new callbacks object on every call; whether the CrashReporter is shared between
    // them depends on how the supplied provider scopes it.
    return newInstance(crashReporterProvider.get());
  }

  public static VenueFragmentLifecycleCallbacks_Factory create(
      Provider<CrashReporter> crashReporterProvider) {
    return new VenueFragmentLifecycleCallbacks_Factory(crashReporterProvider);
  }

  public static VenueFragmentLifecycleCallbacks newInstance(CrashReporter crashReporter) {
    return new VenueFragmentLifecycleCallbacks(crashReporter);
  }
}
