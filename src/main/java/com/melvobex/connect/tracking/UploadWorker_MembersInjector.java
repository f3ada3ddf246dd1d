/*
 * Fills the db, api and errorHandler fields of an existing UploadWorker with values taken from
 * three providers. injectMembers resolves each provider and hands the result to one of the static
 * inject methods, which other code can also call directly to set a single field.
 */
package com.melvobex.connect.tracking;

import com.melvobex.connect.api.ApiService;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.room.VenueDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadWorker_MembersInjector implements MembersInjector<UploadWorker> {
  private final Provider<VenueDatabase> dbProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public UploadWorker_MembersInjector(
      Provider<VenueDatabase> dbProvider,
      Provider<ApiService> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.dbProvider = dbProvider;
    this.apiProvider = apiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<UploadWorker> create(
      Provider<VenueDatabase> dbProvider,
      Provider<ApiService> apiProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new UploadWorker_MembersInjector(dbProvider, apiProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(UploadWorker instance) {
    // Providers are resolved in the order db, api, error handler, and each value is assigned as
    // soon as it is obtained, so if one provider throws, the fields before it are already set and
    // those after it stay untouched.
    injectDb(instance, dbProvider.get());
    injectApi(instance, apiProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Plain field assignment with no null check, so db must be visible from this package.
   */
  public static void injectDb(UploadWorker instance, VenueDatabase db) {
    instance.db = db;
  }

  public static void injectApi(UploadWorker instance, ApiService api) {
    instance.api = api;
  }

  public static void injectErrorHandler(UploadWorker instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
