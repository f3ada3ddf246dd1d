/*
 * Fills GalleryActivity's errorHandler field once the activity exists: create() wraps the
 * provider, and each injectMembers call fetches an ErrorHandler from it and assigns it through
 * injectErrorHandler.
 */
package com.melvobex.connect.message.gallery;

import com.melvobex.connect.error.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
  private final Provider<ErrorHandler> errorHandlerProvider;

  public GalleryActivity_MembersInjector(
      Provider<ErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<GalleryActivity> create(
      Provider<ErrorHandler> errorHandlerProvider) {
    return new GalleryActivity_MembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(GalleryActivity instance) {
    // The provider is asked again on every injection, so its own scoping decides whether
    // activities share one handler.
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectErrorHandler(GalleryActivity instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
