/*
 * Drives onboarding from intro through email, codes, phone and profile to completion. Screens
 * write their input into the model flow, then call a suspend step; each step talks to UserManager
 * or ApiService and turns the server's next OnboardingStep into a status. phoneStep remembers
 * which phone step started a registration, so that after the SMS code checks out the server is
 * asked for the step that follows it.
 */
package com.melvobex.connect.onboarding.model

import androidx.lifecycle.ViewModel
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.api.model.OnboardingStep
import com.melvobex.connect.api.model.OnboardingStepRequest
import com.melvobex.connect.api.model.Optin
import com.melvobex.connect.api.model.RegisterPhoneRequest
import com.melvobex.connect.api.model.SigninType
import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.api.model.User
import com.melvobex.connect.api.model.ValidatePhoneRequest
import com.melvobex.connect.cache.DiskCache
import com.melvobex.connect.error.crash.CrashReporter
import com.melvobex.connect.tracking.Tracker
import com.melvobex.connect.user.UserManager
import com.melvobex.connect.util.Formatter
import com.melvobex.connect.wallet.WalletRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.OffsetDateTime

/**
 * The onboarding state machine, shared by MainActivity and the onboarding screens. MainActivity
 * maps [observeStatus] to screens; the suspend members throw on failure and leave the status as it
 * was. The status is a StateFlow, so setting the status it already holds emits nothing.
 */
class OnboardingViewModel(
    private val apiService: ApiService,
    private val userManager: UserManager,
    private val walletRepo: WalletRepo,
    private val diskCache: DiskCache,
    private val tracker: Tracker,
    private val formatter: Formatter,
    private val crashReporter: CrashReporter
) : ViewModel() {

    /**
     * Starts at NOT_SET, which has no OnboardingStep, so registerPhone and
     * moveToNextOnboardingStep throw if called before a phone, profile, welcome or completed
     * status is set.
     */
    private val status = MutableStateFlow(OnboardingStatus.NOT_SET)
    /**
     * Every setter replaces the model with a changed copy, so collectors of observeModel receive
     * each field change as a new value.
     */
    private val model = MutableStateFlow(OnboardingModel())

    /**
     * The phone step that the pending phone code belongs to, asked about again once it is valid.
     */
    private var phoneStep = OnboardingStep.INPUT_PHONE

    fun observeStatus(): StateFlow<OnboardingStatus> = status

    fun observeModel(): StateFlow<OnboardingModel> = model

    val email: String?
        get() = model.value.email

    /**
     * The number the SMS code went to: the registered phone, or the masked phone of an SMS sign-in.
     */
    val validatedPhone: String?
        get() = if (model.value.registerPhoneResponse != null) model.value.phone else model.value.signinResponse?.maskedPhone

    /**
     * Read from UserManager's flow on each access, never cached here.
     */
    val user: User
        get() = userManager.observeUser().value

    var firstName: String?
        get() = model.value.firstName
        set(value) { model.value = model.value.copy(firstName = value) }

    var middleName: String?
        get() = model.value.middleName
        set(value) { model.value = model.value.copy(middleName = value) }

    var lastName: String?
        get() = model.value.lastName
        set(value) { model.value = model.value.copy(lastName = value) }

    var termsAccepted: Boolean
        get() = model.value.termsAccepted
        set(value) { model.value = model.value.copy(termsAccepted = value) }

    fun setEmail(email: String) {
        model.value = model.value.copy(email = email)
    }

    fun setPhone(phone: String) {
        model.value = model.value.copy(phone = phone)
    }

    fun isPincodeValid(code: String): Boolean {
        // Example: "0123" passes, while "123", "12345" and "12a4" fail; isDigit also accepts
        // non-ASCII digits.
        return code.length == PINCODE_LENGTH && code.all { it.isDigit() }
    }

    fun startOnboarding() {
        status.value = OnboardingStatus.INTRO_FROM_START
    }

    fun restartOnboarding() {
        // Drops the entered values and stored responses, so a later code step cannot reuse an old
        // auth token.
        model.value = OnboardingModel()
        userManager.cancelOnboarding()
        status.value = OnboardingStatus.INTRO_FROM_RESTART
    }

    fun completeIntro() {
        status.value = OnboardingStatus.EMAIL
    }

    fun askResetPhone() {
        status.value = OnboardingStatus.RESET_PHONE
    }

    suspend fun signin(resetPhone: Boolean = false) {
        // Requires setEmail first, or the !! throws before any request is made. SMS sign-ins go to
        // the phone code screen, every other type to the email code screen.
        val response = userManager.signin(model.value.email!!, resetPhone)
        model.value = model.value.copy(signinResponse = response)
        status.value = if (response.signinType == SigninType.SMS) OnboardingStatus.PHONE_CODE else OnboardingStatus.EMAIL_CODE
    }

    suspend fun validateEmailCode(code: String) {
        // Requires a prior signin; without its auth token the !! throws before the code is sent.
        val response = userManager.authenticate(model.value.signinResponse?.authToken!!, code)
        tracker.trackEvent(TrackingEvent.Type.ONBOARDING_EMAIL_AUTHENTICATED)
        status.value = response.nextStep.toStatus()
    }

    suspend fun registerPhone() {
        // Read before the call moves the status to PHONE_CODE, which toStep cannot map; from a
        // status with no step, this throws before any request.
        phoneStep = status.value.toStep()
        // The typed phone is converted to E.164 first; a null from the formatter throws through
        // !!, so an unparseable number never reaches the API.
        val response = apiService.registerPhone(RegisterPhoneRequest(formatter.formatPhoneToE164(model.value.phone!!)!!))
        model.value = model.value.copy(registerPhoneResponse = response)
        status.value = OnboardingStatus.PHONE_CODE
    }

    suspend fun validatePhoneCode(code: String) {
        val registerPhoneResponse = model.value.registerPhoneResponse
        // A held registration response means the code confirms a newly registered phone: the
        // returned user is stored and the server is asked what follows phoneStep. Otherwise the
        // code completes an SMS sign-in.
        val nextStep = if (registerPhoneResponse != null) {
            userManager.setUser(apiService.validatePhone(ValidatePhoneRequest(registerPhoneResponse.authToken!!, code)))
            apiService.getNextOnboardingStep(OnboardingStepRequest(phoneStep)).nextStep
        } else {
            userManager.authenticate(model.value.signinResponse?.authToken!!, code).nextStep
        }
        tracker.trackEvent(TrackingEvent.Type.ONBOARDING_SMS_AUTHENTICATED)
        status.value = nextStep.toStatus()
    }

    suspend fun moveToNextOnboardingStep() {
        // Example: from PROFILE it asks what follows EDIT_PROFILE; an answer of DONE sets
        // COMPLETED.
        status.value = apiService.getNextOnboardingStep(OnboardingStepRequest(status.value.toStep())).nextStep.toStatus()
    }

    suspend fun updateUser(termsText: String) {
        // One snapshot, so all three names come from the same model value; it shadows the model
        // field.
        val model = model.value
        userManager.updateUser(user.copy(
            firstName = model.firstName,
            middleName = model.middleName,
            lastName = model.lastName,
            optin = Optin(ts = OffsetDateTime.now(), message = termsText)
        ))
        // Asks for the step after EDIT_PROFILE explicitly instead of deriving it from the current
        // status.
        status.value = apiService.getNextOnboardingStep(OnboardingStepRequest(OnboardingStep.EDIT_PROFILE)).nextStep.toStatus()
    }

    suspend fun refreshWallet() {
        walletRepo.refreshFromServer()
    }

    fun completeOnboarding() {
        tracker.trackEvent(TrackingEvent.Type.ONBOARDING_DONE)
        // Leaves the status unchanged; the tracking event is sent before UserManager is told.
        userManager.completeOnboarding()
    }

    /**
     * Covers every OnboardingStep without an else branch, so adding a step stops compilation until
     * it is given a status.
     */
    private fun OnboardingStep.toStatus() = when (this) {
        OnboardingStep.DONE -> OnboardingStatus.COMPLETED
        OnboardingStep.WELCOME_NEW_DEVICE -> OnboardingStatus.WELCOME_NEW_DEVICE
        OnboardingStep.EDIT_PROFILE -> OnboardingStatus.PROFILE
        OnboardingStep.INPUT_PHONE -> OnboardingStatus.PHONE
        OnboardingStep.INPUT_PHONE_OPTIONAL -> OnboardingStatus.PHONE_OPTIONAL
    }

    /**
     * Only statuses that stand for a server step map back; any other, such as EMAIL or PHONE_CODE,
     * throws.
     */
    private fun OnboardingStatus.toStep() = when (this) {
        OnboardingStatus.WELCOME_NEW_DEVICE -> OnboardingStep.WELCOME_NEW_DEVICE
        OnboardingStatus.PROFILE -> OnboardingStep.EDIT_PROFILE
        OnboardingStatus.PHONE -> OnboardingStep.INPUT_PHONE
        OnboardingStatus.PHONE_OPTIONAL -> OnboardingStep.INPUT_PHONE_OPTIONAL
        OnboardingStatus.COMPLETED -> OnboardingStep.DONE
        else -> throw IllegalStateException("No onboarding step for status $this")
    }

    companion object {
        private const val PINCODE_LENGTH = 4
    }
}
