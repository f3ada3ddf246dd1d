package com.melvobex.connect.onboarding.model

/**
 * User onboarding status.
 */
enum class OnboardingStatus {
    /**
     * User has not been onboarded.
     */
    NOT_SET,

    /**
     * User has not been onboarded, introduction sequence is shown on first app start.
     */
    INTRO_FROM_START,

    /**
     * User has not been onboarded, introduction sequence is shown on restart.
     */
    INTRO_FROM_RESTART,

    /**
     * User needs to enter e-mail address.
     */
    EMAIL,

    /**
     * User needs to enter the code sent to the entered e-mail address.
     */
    EMAIL_CODE,

    /**
     * User needs to enter a phone number the code can be sent to.
     */
    PHONE,

    /**
     * User can optionally enter a phone number.
     */
    PHONE_OPTIONAL,

    /**
     * User needs to enter the code sent to the entered phone number.
     */
    PHONE_CODE,

    /**
     * User needs to enter profile details.
     */
    PROFILE,

    /**
     * User is requested to enter a new phone number.
     */
    RESET_PHONE,

    /**
     * User is shown welcome intro sequence on new device.
     */
    WELCOME_NEW_DEVICE,

    /**
     * User fully authenticated.
     */
    COMPLETED
}
