package com.app.tgtg.activities

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.util.NetworkUtils
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base of the app's screens. It publishes the window's system-bar insets as a stream (screens
 * that draw behind the bars pad their header and content with them), keeps the screen's Rx
 * subscriptions and disposes of them in onDestroy, and is a coroutine scope cancelled there too.
 * As the injection base Hilt generates for each screen, it holds the screen's activity component,
 * and the screen's view models come from the app's Hilt view model factory.
 */
open class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope(), GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        // Created once, on first use; the lock keeps two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /** Space taken by the system bars, in px. */
    interface Insets {
        val top: Int
        val bottom: Int
    }

    /** The same insets, used as margins. */
    interface Margins : Insets

    /** The value the insets stream carries. */
    data class InsetsValues(override val top: Int, override val bottom: Int) : Margins

    /** The insets stream: the latest insets go to each new subscriber, then every change. */
    class InsetsStream internal constructor(private val subject: BehaviorSubject<InsetsValues>) {

        fun subscribe(observer: Observer<in InsetsValues>) = subject.subscribe(observer)

        fun subscribe(onNext: (InsetsValues) -> Unit): Disposable = subject.subscribe { onNext(it) }

        /** Subscribes the observer itself (held strongly); dispose it, e.g. through addDisposable. */
        fun subscribeWithoutWeak(observer: Observer<in InsetsValues>) = subject.subscribe(observer)
    }

    private val insetsSubject: BehaviorSubject<InsetsValues> = BehaviorSubject.create()
    private val disposables = CompositeDisposable()

    val insetsProvider: InsetsStream = InsetsStream(insetsSubject)

    fun insetsSource(): InsetsStream = insetsProvider

    fun observeInsets(): Observable<InsetsValues> = insetsSubject.hide()

    /** Keeps an insets subscription until the screen is destroyed. */
    fun observeInsets(subscription: Disposable) = addDisposable(subscription)

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Insets reach the decor view whatever the window's layout; each change is published.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val values = InsetsValues(bars.top, bars.bottom)
            if (insetsSubject.value != values) insetsSubject.onNext(values)
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }

    /** The theme has no action bar: a screen that sets no content of its own shows its title, centred. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (findViewById<ViewGroup>(android.R.id.content)?.childCount == 0) {
            setContentView(TextView(this).apply { text = title; gravity = Gravity.CENTER })
        }
    }

    /** Called by screens once their content is set: asks for the insets to be applied again. */
    fun finishSetup() {
        ViewCompat.requestApplyInsets(window.decorView)
    }

    fun onContentReady() = finishSetup()

    fun setupToolbar() = finishSetup()

    fun observeViewModel() = finishSetup()

    /** The screen draws behind the system bars, with transparent bars; the insets stream tells how far. */
    fun setupWindow() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        finishSetup()
    }

    /** Back from the toolbar's navigation icon goes the way system back does. */
    open fun onNavigationIconClick() {
        onBackPressedDispatcher.onBackPressed()
    }

    /** The toolbar is raised while the content below it is scrolled away from the top. */
    fun setupScrollBehavior(toolbar: View, scrollView: View) {
        val elevation = NetworkUtils.dpToPx(4).toFloat()
        scrollView.setOnScrollChangeListener { view, _, _, _, _ ->
            toolbar.elevation = if (view.canScrollVertically(-1)) elevation else 0f
        }
    }

    /** The app bar is raised while the list is scrolled away from its top. */
    fun setupAppBarElevation(appBar: AppBarLayout, list: RecyclerView) {
        val elevation = NetworkUtils.dpToPx(4).toFloat()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                appBar.elevation = if (recyclerView.canScrollVertically(-1)) elevation else 0f
            }
        })
    }

    override fun onDestroy() {
        disposables.dispose()
        cancel()
        super.onDestroy()
    }
}
