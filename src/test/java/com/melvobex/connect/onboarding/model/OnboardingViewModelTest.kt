/*
 * Runs the onboarding view model through whole sign-up paths against an in-process fake backend,
 * with real user, device, wallet and signature classes wired over an in-memory cache. Each test
 * builds a FakeApi from a sign-in type, a first step and a map of step transitions, wires it in
 * build, and then runs a scripted sequence of calls inside record. record collects every status
 * the view model emits, so the test can compare the exact sequence. The order of calls in each
 * script matters, because FakeApi's stored phone and user change only as registerPhone,
 * validatePhone and updateUser run.
 */
package com.melvobex.connect.onboarding.model

import android.content.Context
import android.telephony.TelephonyManager
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.api.model.AuthenticationRequest
import com.melvobex.connect.api.model.AuthenticationResponse
import com.melvobex.connect.api.model.Device
import com.melvobex.connect.api.model.OnboardingStep
import com.melvobex.connect.api.model.OnboardingStep.DONE
import com.melvobex.connect.api.model.OnboardingStep.EDIT_PROFILE
import com.melvobex.connect.api.model.OnboardingStep.INPUT_PHONE
import com.melvobex.connect.api.model.OnboardingStep.INPUT_PHONE_OPTIONAL
import com.melvobex.connect.api.model.OnboardingStepRequest
import com.melvobex.connect.api.model.OnboardingStepResponse
import com.melvobex.connect.api.model.RegisterDeviceRequest
import com.melvobex.connect.api.model.RegisterPhoneRequest
import com.melvobex.connect.api.model.RegisterPhoneResponse
import com.melvobex.connect.api.model.SigninRequest
import com.melvobex.connect.api.model.SigninResponse
import com.melvobex.connect.api.model.SigninType
import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.api.model.User
import com.melvobex.connect.api.model.ValidatePhoneRequest
import com.melvobex.connect.api.model.Wallet
import com.melvobex.connect.app.AppState
import com.melvobex.connect.cache.DiskCache
import com.melvobex.connect.device.AndroidDeviceNameProvider
import com.melvobex.connect.device.DeviceRepo
import com.melvobex.connect.device.verification.DeviceVerifier
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.error.crash.TimberCrashReporter
import com.melvobex.connect.onboarding.model.OnboardingStatus.COMPLETED
import com.melvobex.connect.onboarding.model.OnboardingStatus.EMAIL
import com.melvobex.connect.onboarding.model.OnboardingStatus.EMAIL_CODE
import com.melvobex.connect.onboarding.model.OnboardingStatus.INTRO_FROM_START
import com.melvobex.connect.onboarding.model.OnboardingStatus.NOT_SET
import com.melvobex.connect.onboarding.model.OnboardingStatus.PHONE
import com.melvobex.connect.onboarding.model.OnboardingStatus.PHONE_CODE
import com.melvobex.connect.onboarding.model.OnboardingStatus.PHONE_OPTIONAL
import com.melvobex.connect.onboarding.model.OnboardingStatus.PROFILE
import com.melvobex.connect.onboarding.model.OnboardingStatus.WELCOME_NEW_DEVICE
import com.melvobex.connect.push.PushManager
import com.melvobex.connect.push.TokenProvider
import com.melvobex.connect.security.DeviceIdProvider
import com.melvobex.connect.security.SecureStore
import com.melvobex.connect.security.Signature
import com.melvobex.connect.tracking.Tracker
import com.melvobex.connect.user.UserManager
import com.melvobex.connect.util.Formatter
import com.melvobex.connect.util.RetrofitUtils
import com.melvobex.connect.wallet.WalletRepo
import com.squareup.moshi.Moshi
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.Clock
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * ThreadEnforcer.ANY lets the bus accept posts from any thread, including the test thread and
     * coroutine threads, which are not the main looper.
     */
    private val bus = Bus(ThreadEnforcer.ANY)
    /**
     * One map-backed cache is shared by SecureStore, DeviceRepo, WalletRepo, UserManager and the
     * view model, so within a test they all read what the others wrote.
     */
    private val diskCache = MemoryDiskCache()
    /**
     * The same AppState goes to UserManager, and the first test reads isLoggedIn from it after
     * completeOnboarding.
     */
    private val appState = AppState(bus)
    /**
     * The Tracker from build appends to this list in call order, so the tests can compare both the
     * order and any duplicates.
     */
    private val tracked = mutableListOf<TrackingEvent.Type>()

    @Test
    fun newUserGivesEmailCodePhoneSmsCodeAndProfile() {
        // authenticate answers INPUT_PHONE, so after the email code the status becomes PHONE. The
        // map then sends INPUT_PHONE to EDIT_PROFILE (PROFILE) and EDIT_PROFILE to DONE
        // (COMPLETED).
        val api = FakeApi(SigninType.EMAIL, INPUT_PHONE, mapOf(INPUT_PHONE to EDIT_PROFILE, EDIT_PROFILE to DONE))
        val (viewModel, userManager) = build(api)
        val statuses = record(viewModel) {
            viewModel.startOnboarding()
            viewModel.completeIntro()
            viewModel.setEmail("ann@example.com")
            // signin is called twice, but the expected list has EMAIL_CODE only once, so a
            // repeated sign-in must not add a second status.
            viewModel.signin()
            viewModel.signin()
            // A wrong code leaves the status where it was
            assertTrue(runCatching { viewModel.validateEmailCode("0000") }.exceptionOrNull() is HttpException)
            viewModel.validateEmailCode(CODE)
            viewModel.setPhone("0470 12 34 56")
            // FakeApi only remembers this number; validatePhone with CODE is what copies it onto
            // the user, so the phone assertion depends on both calls in this order.
            viewModel.registerPhone()
            viewModel.validatePhoneCode(CODE)
            viewModel.firstName = "Ann"
            viewModel.lastName = "Peeters"
            viewModel.termsAccepted = true
            viewModel.updateUser("I accept")
        }
        // There is no PHONE_OPTIONAL or WELCOME_NEW_DEVICE here, because the step map never leads
        // to them. NOT_SET is the status that record receives when its collector starts.
        assertEquals(listOf(NOT_SET, INTRO_FROM_START, EMAIL, EMAIL_CODE, PHONE, PHONE_CODE, PROFILE, COMPLETED), statuses)
        assertEquals("+32470123456", userManager.observeUser().value.phone)
        assertEquals("I accept", userManager.observeUser().value.optin.message)

        // refreshWallet is a suspend function, so it needs runBlocking outside record.
        // FakeApi.getWallet answers with an empty Wallet.
        runBlocking { viewModel.refreshWallet() }
        viewModel.completeOnboarding()
        assertTrue(appState.isLoggedIn())
        // The tracked list holds exactly these three events in order. Sign-in, profile and wallet
        // calls are expected to track nothing else.
        assertEquals(listOf(TrackingEvent.Type.ONBOARDING_EMAIL_AUTHENTICATED, TrackingEvent.Type.ONBOARDING_SMS_AUTHENTICATED,
            TrackingEvent.Type.ONBOARDING_DONE), tracked)
    }

    @Test
    fun returningUserOnNewDeviceSignsInBySms() {
        // With the SMS sign-in type, signin leads straight from EMAIL to PHONE_CODE and exposes
        // the masked number from the response. startOnboarding is not called, so INTRO_FROM_START
        // is absent from the expected list.
        val api = FakeApi(SigninType.SMS, OnboardingStep.WELCOME_NEW_DEVICE, mapOf(OnboardingStep.WELCOME_NEW_DEVICE to DONE))
        val (viewModel, _) = build(api)
        val statuses = record(viewModel) {
            viewModel.completeIntro()
            viewModel.setEmail("ann@example.com")
            viewModel.signin()
            assertEquals(MASKED_PHONE, viewModel.validatedPhone)
            viewModel.validatePhoneCode(CODE)
            // From WELCOME_NEW_DEVICE the map gives DONE, which the expected list shows as
            // COMPLETED.
            viewModel.moveToNextOnboardingStep()
        }
        assertEquals(listOf(NOT_SET, EMAIL, PHONE_CODE, WELCOME_NEW_DEVICE, COMPLETED), statuses)
    }

    @Test
    fun optionalPhoneCanBeSkipped() {
        // INPUT_PHONE_OPTIONAL shows as PHONE_OPTIONAL. moveToNextOnboardingStep then skips the
        // phone: the map gives EDIT_PROFILE, and updateUser reaches DONE.
        val api = FakeApi(SigninType.EMAIL, INPUT_PHONE_OPTIONAL, mapOf(INPUT_PHONE_OPTIONAL to EDIT_PROFILE, EDIT_PROFILE to DONE))
        val (viewModel, _) = build(api)
        val statuses = record(viewModel) {
            viewModel.completeIntro()
            viewModel.setEmail("ann@example.com")
            viewModel.signin()
            viewModel.validateEmailCode(CODE)
            viewModel.moveToNextOnboardingStep()
            viewModel.updateUser("I accept")
        }
        assertEquals(listOf(NOT_SET, EMAIL, EMAIL_CODE, PHONE_OPTIONAL, PROFILE, COMPLETED), statuses)
    }

    /**
     * Every status the view model emits while [block] runs, collected without conflation.
     */
    private fun record(viewModel: OnboardingViewModel, block: suspend () -> Unit) = runBlocking {
        val statuses = mutableListOf<OnboardingStatus>()
        // Dispatchers.Unconfined runs the collector on this thread up to its first suspension, so
        // it subscribes and receives the current status before block starts, and then receives
        // each later emission as it happens.
        val job = launch(Dispatchers.Unconfined) { viewModel.observeStatus().collect { statuses += it } }
        block()
        // The collection never completes on its own, and runBlocking waits for its child
        // coroutines, so without this cancel the test would hang.
        job.cancel()
        statuses
    }

    private fun build(api: FakeApi): Pair<OnboardingViewModel, UserManager> {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).let { shadowOf(it).setNetworkCountryIso("be") }
        val crashReporter = TimberCrashReporter(RetrofitUtils(Moshi.Builder().build()))
        val errorHandler = ErrorHandler(context, crashReporter, RetrofitUtils(Moshi.Builder().build()))
        // The fixed device id "device-1" matches the Device that FakeApi.authenticate returns.
        val deviceIdProvider = object : DeviceIdProvider { override suspend fun getDeviceId() = "device-1" }
        val tokenProvider = object : TokenProvider { override fun getToken() = "push-token" }
        val verifier = object : DeviceVerifier { override suspend fun verifyDevice(email: String?, deviceId: String?) = "attestation" }
        // UserManager receives the same api, bus, cache and appState as the other parts. Its
        // Signature reads the real UTC clock.
        val userManager = UserManager(bus, diskCache, api, Signature(SecureStore(diskCache), Clock.systemUTC(), deviceIdProvider),
            PushManager(api, bus, tokenProvider, errorHandler), deviceIdProvider, DeviceRepo(diskCache, api, errorHandler, bus),
            AndroidDeviceNameProvider(), verifier, appState, crashReporter, errorHandler)
        // Both trackEvent overloads record only the type; eventId is ignored.
        val tracker = object : Tracker {
            override fun trackEvent(type: TrackingEvent.Type) { tracked += type }
            override fun trackEvent(type: TrackingEvent.Type, eventId: Long?) { tracked += type }
        }
        // The UserManager is returned alongside the view model so that tests can read the stored
        // user afterwards.
        return OnboardingViewModel(api, userManager, WalletRepo(diskCache, api, bus), diskCache, tracker, Formatter(context),
            crashReporter) to userManager
    }

    /**
     * A backend that takes [CODE] as every valid code and answers each onboarding step from [steps].
     */
    private class FakeApi(val signinType: SigninType, val firstStep: OnboardingStep, val steps: Map<OnboardingStep, OnboardingStep>) :
        ApiService by (Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as ApiService) {
        // Any ApiService method not overridden below falls through to the Proxy delegate, which
        // throws UnsupportedOperationException with the method name, so an unexpected endpoint
        // fails the test. The user starts with id 7 and is replaced by validatePhone and
        // updateUser.
        private var user = User(id = 7, email = "ann@example.com")
        // This stays null until registerPhone runs; validatePhone before then would set the user's
        // phone to null.
        private var phone: String? = null

        private fun requireCode(code: String) {
            // Any code other than CODE, for example "0000", raises an HttpException built from a
            // 400 response with body "{}".
            if (code != CODE) throw HttpException(Response.error<Any>(400, "{}".toResponseBody()))
        }

        // The request is ignored, so every sign-in gets the same token, type and masked phone.
        override suspend fun signin(signinRequest: SigninRequest) = SigninResponse("signin-token", signinType, MASKED_PHONE)

        override suspend fun authenticate(authenticationRequest: AuthenticationRequest): AuthenticationResponse {
            requireCode(authenticationRequest.pincode)
            // The response carries the user as it stands at that moment, and a Device whose id
            // equals the provider's "device-1".
            return AuthenticationResponse(firstStep, "secret", user, Device("AB12", "device-1", "Phone", 30))
        }

        // getValue throws NoSuchElementException for a step that is not a key in the map, such as
        // DONE in every test here.
        override suspend fun getNextOnboardingStep(request: OnboardingStepRequest) = OnboardingStepResponse(steps.getValue(request.currentStep))

        override suspend fun registerPhone(request: RegisterPhoneRequest): RegisterPhoneResponse {
            phone = request.phone
            return RegisterPhoneResponse("phone-token")
        }

        override suspend fun validatePhone(request: ValidatePhoneRequest): User {
            requireCode(request.pincode)
            user = user.copy(phone = phone)
            return user
        }

        // The updated user is stored and echoed back unchanged, so the opt-in message set by the
        // view model reaches UserManager.
        override suspend fun updateUser(user: User) = user.also { this.user = it }

        override suspend fun getWallet() = Wallet()

        override suspend fun registerDevice(request: RegisterDeviceRequest) {}
    }

    /**
     * Stores values as they are, without serialising them. Writing null removes the key.
     */
    private class MemoryDiskCache : DiskCache {
        private val values = mutableMapOf<String, Any>()

        override fun <T : Any> write(key: String, thing: T?, classOfT: Class<T>) {
            if (thing == null) values.remove(key) else values[key] = thing
        }

        @Suppress("UNCHECKED_CAST")
        override suspend fun <T> read(key: String, classOfT: Class<T>) = values[key] as T?

        override suspend fun clear() = values.clear()
    }

    private companion object {
        /**
         * CODE is the only pin code that requireCode accepts.
         */
        const val CODE = "1234"
        const val MASKED_PHONE = "+32 *** ** 56"
    }
}
