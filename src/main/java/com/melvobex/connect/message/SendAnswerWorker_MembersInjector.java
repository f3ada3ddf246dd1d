/*
 * Fills the four injectable fields of a SendAnswerWorker: API service, Moshi, error handler and
 * message repository. Unlike the fragment injectors, it has no base-class step and writes every
 * field itself. It takes a fresh value from each provider on each injectMembers call.
 */
package com.melvobex.connect.message;

import com.squareup.moshi.Moshi;
import com.melvobex.connect.api.ApiService;
import com.melvobex.connect.error.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendAnswerWorker_MembersInjector implements MembersInjector<SendAnswerWorker> {
  private final Provider<ApiService> apiProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<MessageRepo> messageRepoProvider;

  public SendAnswerWorker_MembersInjector(Provider<ApiService> apiProvider,
      Provider<Moshi> moshiProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<MessageRepo> messageRepoProvider) {
    this.apiProvider = apiProvider;
    this.moshiProvider = moshiProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.messageRepoProvider = messageRepoProvider;
  }

  public static MembersInjector<SendAnswerWorker> create(Provider<ApiService> apiProvider,
      Provider<Moshi> moshiProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<MessageRepo> messageRepoProvider) {
    return new SendAnswerWorker_MembersInjector(apiProvider, moshiProvider, errorHandlerProvider, messageRepoProvider);
  }

  @Override
  public void injectMembers(SendAnswerWorker instance) {
    // Fields are set in a fixed order. If one provider throws, the fields before it stay set and
    // the later ones stay unset.
    injectApi(instance, apiProvider.get());
    injectMoshi(instance, moshiProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectMessageRepo(instance, messageRepoProvider.get());
  }

  /**
   * Each static setter writes one field directly, so those fields must be reachable from this
   * package. Callers can use them to set a single dependency without any provider.
   */
  public static void injectApi(SendAnswerWorker instance, ApiService api) {
    instance.api = api;
  }

  public static void injectMoshi(SendAnswerWorker instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectErrorHandler(SendAnswerWorker instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectMessageRepo(SendAnswerWorker instance, MessageRepo messageRepo) {
    instance.messageRepo = messageRepo;
  }
}
