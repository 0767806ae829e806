/*
 * Checks what HanRepositoryInterceptor.filter does with a result whose state is -100000. It must
 * return an error with the other-device message, clear userInfo on the application-scoped
 * AppScopeViewModel, and post exactly one eventRequestInfo of true.
 */
package com.dradatec.hanbook.core

import androidx.lifecycle.ViewModelProvider
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HanRepositoryInterceptorTest {

    @Test
    fun stateMinus100000SignsTheUserOut() {
        val app = BaseApplication.instance()
        // This AppScopeViewModel comes from the application's own store, which is the instance the
        // interceptor is expected to update.
        val shared = ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[AppScopeViewModel::class.java]
        shared.userInfo.value = UserInfo(uid = "10001")
        val requests = mutableListOf<Boolean>()
        shared.eventRequestInfo.observeForever { requests.add(it) }

        val error = HanRepositoryInterceptor().filter(HanUnitResult("", 16, -100000))

        assertEquals("You are already logged in on another device", error?.message)
        assertNull(shared.userInfo.value)
        // Exactly one event, with the value true.
        assertEquals(listOf(true), requests)
    }
}
