package observers

import io.reactivex.observers.DisposableObserver

/** An Rx stream observer that hands each value to consumer; dispose() ends it. */
open class ConsumerObserver<T : Any>(private val consumer: (T) -> Unit) : DisposableObserver<T>() {
    override fun onNext(t: T) {
        consumer(t)
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
