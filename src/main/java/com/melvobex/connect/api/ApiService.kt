/*
 * Declares the backend endpoints as Retrofit suspend functions, each mapping an HTTP method and
 * path to a body or query parameters and a parsed response type. The calls cover authentication
 * and sign-in, onboarding steps, the user's profile and phone verification, device registration,
 * the wallet and ticket sending, and messages with their interactions. Functions without a return
 * type only report success or failure by returning or throwing. The companion's version is passed
 * by the interceptor when it builds the authorization header.
 */
package com.melvobex.connect.api

import com.melvobex.connect.api.model.AuthenticateShopRequest
import com.melvobex.connect.api.model.AuthenticationRequest
import com.melvobex.connect.api.model.AuthenticationResponse
import com.melvobex.connect.api.model.Device
import com.melvobex.connect.api.model.History
import com.melvobex.connect.api.model.OnboardingStepRequest
import com.melvobex.connect.api.model.OnboardingStepResponse
import com.melvobex.connect.api.model.RegisterDeviceRequest
import com.melvobex.connect.api.model.RegisterPhoneRequest
import com.melvobex.connect.api.model.RegisterPhoneResponse
import com.melvobex.connect.api.model.SendInteractionIntegerListRequest
import com.melvobex.connect.api.model.SendInteractionIntegerRequest
import com.melvobex.connect.api.model.SendInteractionStringListRequest
import com.melvobex.connect.api.model.SendInteractionStringRequest
import com.melvobex.connect.api.model.SendTicketRequest
import com.melvobex.connect.api.model.SigninRequest
import com.melvobex.connect.api.model.SigninResponse
import com.melvobex.connect.api.model.TicketUser
import com.melvobex.connect.api.model.TrackEventsRequest
import com.melvobex.connect.api.model.User
import com.melvobex.connect.api.model.ValidatePhoneRequest
import com.melvobex.connect.api.model.Wallet
import com.melvobex.connect.api.model.message.MessagesResponse
import org.threeten.bp.OffsetDateTime
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    companion object {
        /**
         * Keeps only the part before the first dot, so "1.3" becomes 1.
         */
        val version = "1.3".substringBefore('.').toInt()
    }

    @POST("/connectapp/authenticate")
    suspend fun authenticate(@Body authenticationRequest: AuthenticationRequest): AuthenticationResponse

    @POST("/connectapp/signin")
    suspend fun signin(@Body signinRequest: SigninRequest): SigninResponse

    @POST("/connectapp/analytics/events")
    suspend fun trackEvents(@Body request: TrackEventsRequest)

    @POST("/connectapp/onboardingstep")
    suspend fun getNextOnboardingStep(@Body request: OnboardingStepRequest): OnboardingStepResponse

    @GET("/connectapp/me")
    suspend fun getUser(): User

    @POST("/connectapp/me/phone")
    suspend fun registerPhone(@Body request: RegisterPhoneRequest): RegisterPhoneResponse

    /**
     * Uses the same path as registerPhone but with PUT, and returns the full User rather than a
     * registration response.
     */
    @PUT("/connectapp/me/phone")
    suspend fun validatePhone(@Body request: ValidatePhoneRequest): User

    /**
     * Sends the whole User object and returns the User as the server sends it back.
     */
    @PUT("/connectapp/me")
    suspend fun updateUser(@Body user: User): User

    @POST("/connectapp/me/shopauthenticate")
    suspend fun authenticateShop(@Body request: AuthenticateShopRequest)

    @POST("/connectapp/me/devices")
    suspend fun registerDevice(@Body request: RegisterDeviceRequest)

    @DELETE("/connectapp/me/devices")
    suspend fun unregisterDevice()

    @GET("/connectapp/me/device")
    suspend fun getDevice(): Device

    @GET("/connectapp/me/wallet/history")
    suspend fun getHistory(): History

    @GET("/connectapp/me/wallet")
    suspend fun getWallet(): Wallet

    @POST("/connectapp/me/wallet/send")
    suspend fun sendTicket(@Body request: SendTicketRequest): TicketUser

    /**
     * Both bounds are nullable, and Retrofit leaves out a query parameter whose value is null, so
     * either end of the range can stay open.
     */
    @GET("/connectapp/me/messages")
    suspend fun getMessages(@Query("from") from: OffsetDateTime?, @Query("until") until: OffsetDateTime?): MessagesResponse

    /**
     * Four overloads post to the same path and differ only in the body type, so the type of the
     * request picks which one is called.
     */
    @POST("/connectapp/me/messages/{id}/interaction")
    suspend fun sendInteractionValue(@Path("id") id: String, @Body request: SendInteractionStringRequest)

    @POST("/connectapp/me/messages/{id}/interaction")
    suspend fun sendInteractionValue(@Path("id") id: String, @Body request: SendInteractionStringListRequest)

    @POST("/connectapp/me/messages/{id}/interaction")
    suspend fun sendInteractionValue(@Path("id") id: String, @Body request: SendInteractionIntegerRequest)

    @POST("/connectapp/me/messages/{id}/interaction")
    suspend fun sendInteractionValue(@Path("id") id: String, @Body request: SendInteractionIntegerListRequest)

}
