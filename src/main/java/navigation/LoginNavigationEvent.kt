package navigation

/**
 * What a login-flow view model asks its screen to do next: open another activity
 * ([NavigationRequest]) or show a bottom sheet ([ShowFragmentEvent]).
 */
abstract class LoginNavigationEvent
