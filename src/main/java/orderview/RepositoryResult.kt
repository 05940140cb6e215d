/*
 * Pairs a status code with optional data and an optional error; the success factory never sets an
 * error, while the error factory requires one.
 */
package orderview

import common.Status

/**
 * Standard outcome of a repository operation; status is 1 on success and 2 on error.
 */
data class RepositoryResult<out T>constructor(public val status: Int, public val data: T?, public val error: Throwable?) {

    companion object RepositoryResultFactory {

        public fun <T> success(data: T?) : RepositoryResult<T>{
            return RepositoryResult(status = Status.SUCCESS,data,null)
        }

        public fun <T> error(data: T?,error: Throwable) : RepositoryResult<T>{
            return RepositoryResult(status = Status.ERROR,data,error)
        }
    }

    /**
     * The status is printed through g0_2.h rather than as a raw number.
     */
    override fun toString(): String {
        return "RepositoryResult(status=${androidx.appcompat.widget.g0_2.h(status)}, data=$data, error=$error)"
    }

    /**
     * The hash uses v.g_2.b(status) rather than status itself, mixed with the data and error
     * hashes by multiplying by 31; null fields count as 0.
     */
    override fun hashCode(): Int {
        val statusHash = v.g_2.b(status) * 31
        val dataHash = (statusHash + (data?.hashCode() ?: 0)) * 31
        return dataHash + (error?.hashCode() ?: 0)
    }
}
