package c7

/** Who writes to support. */
enum class UserRole {
    CONSUMER,
}
