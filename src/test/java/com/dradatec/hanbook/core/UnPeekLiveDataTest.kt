/*
 * Checks that UnPeekLiveData gives a new observer no value set before it subscribed. It also
 * checks that null is skipped unless the builder called setAllowNullValue(true), and that clear()
 * delivers nothing.
 */
package com.dradatec.hanbook.core

import com.dradatec.hanbook.core.livedata.UnPeekLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnPeekLiveDataTest {

    @Test
    fun anObserverOnlyGetsTheValuesSetAfterItSubscribed() {
        val event = UnPeekLiveData.Builder<String>().build()
        event.value = "before"
        val seen = mutableListOf<String?>()
        event.observeForever { seen.add(it) }
        assertEquals(emptyList<String>(), seen)

        event.value = "after"
        // The builder did not allow null, so this value never reaches the observer.
        event.value = null
        event.clear()
        assertEquals(listOf("after"), seen)
    }

    @Test
    fun nullIsDeliveredWhenAllowed() {
        val user = UnPeekLiveData.Builder<String?>().setAllowNullValue(true).build()
        val seen = mutableListOf<String?>()
        user.observeForever { seen.add(it) }
        user.value = null
        assertEquals(listOf<String?>(null), seen)
    }
}
