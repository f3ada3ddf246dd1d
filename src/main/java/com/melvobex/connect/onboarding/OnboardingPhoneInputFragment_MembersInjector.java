/*
 * Supplies an OnboardingPhoneInputFragment with five dependencies: the bus through the base
 * fragment's injector, then default credentials, error handler, formatter and crash reporter.
 * Construction or create() stores one provider per dependency; each injectMembers call resolves
 * every provider in that order and writes the result into the matching field, so the fragment can
 * use all of them once injection returns.
 */
package com.melvobex.connect.onboarding;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.error.crash.CrashReporter;
import com.melvobex.connect.onboarding.model.DefaultCredentials;
import com.melvobex.connect.util.Formatter;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingPhoneInputFragment_MembersInjector implements MembersInjector<OnboardingPhoneInputFragment> {
  /**
   * Each field is a provider, not a value, so resolution waits until injectMembers is called.
   */
  private final Provider<Bus> busProvider;

  private final Provider<DefaultCredentials> defaultCredentialsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Formatter> formatterProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * Parameter order must match create() and the field order, since both pass the five providers
   * positionally.
   */
  public OnboardingPhoneInputFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<DefaultCredentials> defaultCredentialsProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Formatter> formatterProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.busProvider = busProvider;
    this.defaultCredentialsProvider = defaultCredentialsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.formatterProvider = formatterProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  public static MembersInjector<OnboardingPhoneInputFragment> create(
      Provider<Bus> busProvider,
      Provider<DefaultCredentials> defaultCredentialsProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Formatter> formatterProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new OnboardingPhoneInputFragment_MembersInjector(busProvider, defaultCredentialsProvider, errorHandlerProvider, formatterProvider, crashReporterProvider);
  }

  @Override
  public void injectMembers(OnboardingPhoneInputFragment instance) {
    // The inherited bus field is set before any of the four fields the fragment declares itself.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectDefaultCredentials(instance, defaultCredentialsProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    // The formatter is the same type that OnboardingViewModel uses to turn a typed phone into
    // E.164 form.
    injectFormatter(instance, formatterProvider.get());
    // Last in the sequence; injection only finishes after the crash reporter is in place.
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  /**
   * Each static setter assigns one field directly, so a caller can fill a single dependency
   * without the providers.
   */
  public static void injectDefaultCredentials(OnboardingPhoneInputFragment instance, DefaultCredentials defaultCredentials) {
    instance.defaultCredentials = defaultCredentials;
  }

  public static void injectErrorHandler(OnboardingPhoneInputFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectFormatter(OnboardingPhoneInputFragment instance, Formatter formatter) {
    instance.formatter = formatter;
  }

  public static void injectCrashReporter(OnboardingPhoneInputFragment instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
