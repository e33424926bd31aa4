/*
 * Checks that Apollo delivers an emitted value only to subscribers of its tag, on the main thread,
 * and stops after dispose. Apollo is initialised with the Android main-thread scheduler, the
 * subscriber observes on the MAIN scheduler from Apollo's provider, and values are emitted from
 * worker threads.
 */
package com.lorsalix.apollo.core

import android.app.Application
import android.os.Looper
import com.lorsalix.apollo.core.entity.SchedulerProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subscribers.DisposableSubscriber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApolloTest {

    @Test
    fun emittedValueReachesMainThreadSubscriberUntilDisposed() {
        Apollo.init(AndroidSchedulers.mainThread(), RuntimeEnvironment.getApplication())
        val values = mutableListOf<Any>()
        val threads = mutableListOf<Thread>()
        val subscriber = Apollo.toFlowable("Coin")
            .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
            .subscribeWith(object : DisposableSubscriber<Any>() {
                override fun onNext(t: Any) {
                    values.add(t)
                    threads.add(Thread.currentThread())
                }

                override fun onError(t: Throwable) {}

                override fun onComplete() {}
            })

        // join() makes each emit return before the check. No value arrives until the main looper
        // is idled, because delivery waits on it.
        emitFromAnotherThread("Coin", "12")
        emitFromAnotherThread("LoginOut", "x")
        assertTrue(values.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // Only the Coin value arrives; the LoginOut emission goes to another tag.
        assertEquals(listOf<Any>("12"), values)
        assertSame(Looper.getMainLooper().thread, threads.single())

        // After dispose, a new Coin value is not delivered even when the looper runs.
        subscriber.dispose()
        emitFromAnotherThread("Coin", "13")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>("12"), values)
    }

    private fun emitFromAnotherThread(tag: String, value: Any) {
        val thread = Thread { Apollo.emit(tag, value) }
        thread.start()
        thread.join()
    }
}
