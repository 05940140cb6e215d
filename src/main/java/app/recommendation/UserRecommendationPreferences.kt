package app.recommendation

/**
 * The user's recommendation preferences, as the dependency graph hands them to the item
 * repository.
 */
class UserRecommendationPreferences
