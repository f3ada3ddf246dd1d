/*
 * Fills the five dependencies of an FcmMessagingService: disk cache, wallet repo, message repo,
 * bus and error handler. The injector keeps one provider per dependency. injectMembers draws a
 * value from each and writes it into the service through a matching static setter. Unlike the
 * fragment injectors, the bus is assigned through its own setter here rather than a base-class
 * helper.
 */
package com.melvobex.connect.push.firebase;

import com.squareup.otto.Bus;
import com.melvobex.connect.cache.DiskCache;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.message.MessageRepo;
import com.melvobex.connect.wallet.WalletRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FcmMessagingService_MembersInjector implements MembersInjector<FcmMessagingService> {
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<WalletRepo> walletRepoProvider;

  private final Provider<MessageRepo> messageRepoProvider;

  private final Provider<Bus> busProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * The five providers must be given in this exact order: disk cache, wallet repo, message repo,
   * bus, error handler.
   */
  public FcmMessagingService_MembersInjector(
      Provider<DiskCache> diskCacheProvider,
      Provider<WalletRepo> walletRepoProvider,
      Provider<MessageRepo> messageRepoProvider,
      Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.diskCacheProvider = diskCacheProvider;
    this.walletRepoProvider = walletRepoProvider;
    this.messageRepoProvider = messageRepoProvider;
    this.busProvider = busProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<FcmMessagingService> create(
      Provider<DiskCache> diskCacheProvider,
      Provider<WalletRepo> walletRepoProvider,
      Provider<MessageRepo> messageRepoProvider,
      Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new FcmMessagingService_MembersInjector(
        diskCacheProvider,
        walletRepoProvider,
        messageRepoProvider,
        busProvider,
        errorHandlerProvider);
  }

  @Override
  public void injectMembers(FcmMessagingService instance) {
    injectDiskCache(instance, diskCacheProvider.get());
    injectWalletRepo(instance, walletRepoProvider.get());
    injectMessageRepo(instance, messageRepoProvider.get());
    injectBus(instance, busProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Each static setter writes one field directly, so the matching FcmMessagingService fields
   * cannot be private. These setters can also be used alone to replace a single dependency.
   */
  public static void injectDiskCache(
      FcmMessagingService instance, DiskCache diskCache) {
    instance.diskCache = diskCache;
  }

  public static void injectWalletRepo(
      FcmMessagingService instance, WalletRepo walletRepo) {
    instance.walletRepo = walletRepo;
  }

  public static void injectMessageRepo(
      FcmMessagingService instance, MessageRepo messageRepo) {
    instance.messageRepo = messageRepo;
  }

  /**
   * The bus lives on the service itself rather than on a shared base class, so it is set here like
   * the other four fields.
   */
  public static void injectBus(FcmMessagingService instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectErrorHandler(
      FcmMessagingService instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
