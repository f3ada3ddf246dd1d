/*
 * Sets the userManager field of an AvatarView from a UserManager provider. injectMembers resolves
 * the provider once per call, so injecting many views asks the provider once per view.
 */
package com.melvobex.connect.ui.view;

import com.melvobex.connect.user.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvatarView_MembersInjector implements MembersInjector<AvatarView> {
  private final Provider<UserManager> userManagerProvider;

  public AvatarView_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<AvatarView> create(Provider<UserManager> userManagerProvider) {
    return new AvatarView_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(AvatarView instance) {
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Assigns directly, so the field cannot be private to AvatarView; a null from the provider is
   * stored as is.
   */
  public static void injectUserManager(AvatarView instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
