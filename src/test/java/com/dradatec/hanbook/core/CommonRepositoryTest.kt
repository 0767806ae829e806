/*
 * Runs CommonRepository calls against TestBackend, which is started before each test, and checks
 * their Success or Failure results. Each call returns a flow. single() takes its one emission and
 * fails if there is not exactly one. The sign-in test follows the session cookie through
 * HanCookieStore. A collect request succeeds after login. Once the store is emptied, the same
 * request fails with the server's session-ended message.
 */
package com.dradatec.hanbook.core

import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanCookieStore
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.dict.WordBrief
import com.dradatec.hanbook.core.model.login.AuthSignEntity
import com.dradatec.hanbook.testing.TestBackend
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonRepositoryTest {

    /**
     * This is a getter, so each use reads CommonRepository.instance again.
     */
    private val repository get() = CommonRepository.instance

    @Before
    fun startBackend() {
        TestBackend.start()
    }

    @Test
    fun wordBriefIsASignedRequestTheServerAnswers() = runBlocking {
        val brief = repository.getEntryBrief("你好", "", true).single()
        assertEquals("你好", ((brief as Success<WordBrief>).value).word)
    }

    @Test
    fun signInKeepsTheSessionUntilTheServerEndsIt() = runBlocking {
        val signIn = repository.signIn("token", 0, "core-test", "google", "Core Test", "", "", "").single()
        assertTrue((signIn as Success<AuthSignEntity>).value.userID.toInt() > 0)
        // the session cookie from user/login comes back with the next request
        assertTrue(repository.addCollectWord("6").single() is Success)

        // The test expects that removeAll on a new HanCookieStore drops the cookie the repository
        // was sending, so the stored cookies are not tied to one instance.
        HanCookieStore().removeAll()
        val collect = repository.addCollectWord("6").single()
        assertEquals("Your session has ended, please log in again", (collect as Failure).throwable?.message)
    }
}
