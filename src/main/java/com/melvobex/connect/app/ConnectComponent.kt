/*
 * Declares the single @Singleton graph that joins six modules and lists the types it can inject:
 * activities, fragments, views, the FCM service, the view-model factory and two workers. Each
 * inject method fills the @Inject members of the exact type named and its supertypes. A subclass
 * passed to a base-type overload therefore gets only the base's fields, so a type with its own
 * @Inject fields needs its own overload. Singletons live as long as the component, which
 * ConnectApp builds in onCreate and exposes through component().
 */
package com.melvobex.connect.app

import com.melvobex.connect.authenticate.AuthenticateCameraFragment
import com.melvobex.connect.message.MessageListFragment
import com.melvobex.connect.message.SendAnswerWorker
import com.melvobex.connect.message.gallery.GalleryActivity
import com.melvobex.connect.onboarding.OnboardingDoneFragment
import com.melvobex.connect.onboarding.OnboardingEmailCodeFragment
import com.melvobex.connect.onboarding.OnboardingEmailInputFragment
import com.melvobex.connect.onboarding.OnboardingIntroFragment
import com.melvobex.connect.onboarding.OnboardingPhoneCodeFragment
import com.melvobex.connect.onboarding.OnboardingPhoneInputFragment
import com.melvobex.connect.onboarding.OnboardingProfileFragment
import com.melvobex.connect.onboarding.OnboardingResetPhoneFragment
import com.melvobex.connect.onboarding.OnboardingWelcomeNewDeviceFragment
import com.melvobex.connect.profile.AccountFragment
import com.melvobex.connect.profile.LogoutFragment
import com.melvobex.connect.profile.ProfileFragment
import com.melvobex.connect.profile.ProfilePictureFragment
import com.melvobex.connect.push.firebase.FcmMessagingService
import com.melvobex.connect.tracking.UploadWorker
import com.melvobex.connect.ui.BaseActivity
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.MainActivity
import com.melvobex.connect.ui.view.AvatarView
import com.melvobex.connect.wallet.EventInfoFragment
import com.melvobex.connect.wallet.QrView
import com.melvobex.connect.wallet.SendTicketFragment
import com.melvobex.connect.wallet.TicketInfoFragment
import com.melvobex.connect.wallet.WalletDetailFragment
import com.melvobex.connect.wallet.WalletListFragment
import dagger.Component
import javax.inject.Singleton

/**
 * The app's object graph; DaggerConnectComponent implements it. Internal because
 * MessageListFragment is.
 */
@Singleton
@Component(modules = [AppModule::class, RestModule::class, FirebaseModule::class, AndroidModule::class,
    PrdModule::class, SafetynetModule::class])
internal interface ConnectComponent {
    /**
     * Called from ConnectApp.onCreate right after the component is built, so the app's fields are
     * set before onCreate returns.
     */
    fun inject(connectApp: ConnectApp)
    fun inject(baseActivity: BaseActivity)
    fun inject(mainActivity: MainActivity)
    fun inject(galleryActivity: GalleryActivity)
    /**
     * Fills only BaseFragment's members. Dagger picks the overload from the static type at the
     * call site, not the runtime class.
     */
    fun inject(baseFragment: BaseFragment)
    fun inject(onboardingIntroFragment: OnboardingIntroFragment)
    fun inject(onboardingEmailInputFragment: OnboardingEmailInputFragment)
    fun inject(onboardingEmailCodeFragment: OnboardingEmailCodeFragment)
    fun inject(onboardingPhoneInputFragment: OnboardingPhoneInputFragment)
    fun inject(onboardingPhoneCodeFragment: OnboardingPhoneCodeFragment)
    fun inject(onboardingProfileFragment: OnboardingProfileFragment)
    fun inject(onboardingWelcomeNewDeviceFragment: OnboardingWelcomeNewDeviceFragment)
    fun inject(onboardingResetPhoneFragment: OnboardingResetPhoneFragment)
    fun inject(onboardingDoneFragment: OnboardingDoneFragment)
    fun inject(profileFragment: ProfileFragment)
    fun inject(walletListFragment: WalletListFragment)
    fun inject(eventInfoFragment: EventInfoFragment)
    fun inject(authenticateCameraFragment: AuthenticateCameraFragment)
    fun inject(walletDetailFragment: WalletDetailFragment)
    fun inject(logoutFragment: LogoutFragment)
    fun inject(accountFragment: AccountFragment)
    fun inject(profilePictureFragment: ProfilePictureFragment)
    fun inject(ticketInfoFragment: TicketInfoFragment)
    fun inject(sendTicketFragment: SendTicketFragment)
    /**
     * This overload forces the component to be internal, because a public method cannot take an
     * internal type.
     */
    fun inject(messageListFragment: MessageListFragment)
    fun inject(fcmMessagingService: FcmMessagingService)
    /**
     * Views are not created by Dagger, so AvatarView and QrView get their fields only when code
     * calls these methods on them.
     */
    fun inject(avatarView: AvatarView)
    fun inject(qrView: QrView)
    fun inject(viewModelFactory: ViewModelFactory)
    /**
     * ConnectApp's WorkManager configuration sets no worker factory, so WorkManager creates the
     * workers itself. They get their fields only through these methods.
     */
    fun inject(uploadWorker: UploadWorker)
    fun inject(sendAnswerWorker: SendAnswerWorker)
}
