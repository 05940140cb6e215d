package common

/** Status codes of a repository result (orderview.RepositoryResult.status). */
object Status {
    const val SUCCESS = 1
    const val ERROR = 2
}
