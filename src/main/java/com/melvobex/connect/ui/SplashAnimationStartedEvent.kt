package com.melvobex.connect.ui

/**
* For the [SplashFragment] to be known by the [MainActivity], a view event is
* used to transport the knowledge that the splash animation has started.
*/
class SplashAnimationStartedEvent
