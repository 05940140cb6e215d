package scheduling

import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/** Runs a task on the main thread after a delay, through RxAndroid's main-thread scheduler. */
class MainScheduler private constructor() {
    fun schedule(task: Runnable, delay: Long, unit: TimeUnit) {
        AndroidSchedulers.mainThread().scheduleDirect(task, delay, unit)
    }

    companion object {
        private val instance = MainScheduler()

        @JvmStatic
        fun getInstance(): MainScheduler = instance
    }
}
