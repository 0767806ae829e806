package com.dradatec.hanbook.personal

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.main.api.MainApi
import com.dradatec.hanbook.personal.databinding.ActivityBindEmailBinding
import com.dradatec.hanbook.personal.databinding.ActivityInputInviteCodeBinding
import com.dradatec.hanbook.personal.databinding.ActivityLoginBinding
import com.dradatec.hanbook.personal.databinding.ActivityNicknameChangeBinding
import com.dradatec.hanbook.personal.databinding.ActivityUserProfileBinding
import com.dradatec.hanbook.personal.ui.view.BindEmailActivity
import com.dradatec.hanbook.personal.ui.view.InviteActivity
import com.dradatec.hanbook.personal.ui.view.LoginActivity
import com.dradatec.hanbook.personal.ui.view.NicknameActivity
import com.dradatec.hanbook.personal.ui.view.UserProfileActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The personal screens against the backend replacement, reached the way the Me tab reaches them
 * (NavigationUtils, i.e. their ARouter paths).
 */
@RunWith(RobolectricTestRunner::class)
class PersonalScreensTest {

    /** One server for the whole run: the repositories keep the base URL they were built with. */
    private object Backend {
        val server: BackendServer = BackendServer.start(0).also { AppConfig.URL = it.baseUrl() }
    }

    private val server get() = Backend.server
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    private val shared: AppScopeViewModel
        get() = ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[AppScopeViewModel::class.java]

    @Before
    fun setUp() {
        Backend.server
    }

    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun myInfo(): UserInfo = runBlocking {
        NetworkFactory.createService(AppConfig.URL, MainApi::class.java).getMyInfo().res!!
    }

    /** Signs in through the app's own user/login and keeps the user as MainActivity would. */
    private fun signIn(openid: String): String {
        val auth = runBlocking {
            CommonRepository.instance.signIn(null, 0, openid, "google", "Google user", null, null, "").first()
        } as Success
        val info = myInfo()
        app.setUserUID(info.uid)
        shared.userInfo.value = info
        return auth.value.regcode
    }

    private fun root(activity: AppCompatActivity): View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** The activity that the last ARouter navigation started, created and resumed. */
    private inline fun <reified T : AppCompatActivity> nextScreen(): ActivityController<T> {
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }

    @Test
    fun loginNeedsTheTermsThenSignsInAndOpensTheInviteScreenForANewAccount() {
        NavigationUtils.goLoginActivity()
        val login = nextScreen<LoginActivity>()
        val binding = ActivityLoginBinding.bind(root(login.get()))

        binding.sivGoogleWrapper.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!login.get().isFinishing)

        binding.ivCheck.performClick()
        binding.sivGoogleWrapper.performClick()
        waitUntil("sign-in") { login.get().isFinishing }

        assertTrue(app.userUID.toInt() > 0)
        assertEquals(true, shared.eventRequestUser.value)
        val invite = shadowOf(app).nextStartedActivity
        assertEquals(InviteActivity::class.java.name, invite.component!!.className)
        assertTrue(invite.getStringExtra("regcode")!!.isNotEmpty())
    }
}
