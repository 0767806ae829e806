package com.dradatec.hanbook.vip

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.route.RouterConstants
import com.dradatec.hanbook.main.api.MainApi
import com.dradatec.hanbook.testing.TestBackend
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** Hosts the Me tab (the fragment of VIP_MAIN), as the main screen does. */
class MeTabHost : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        val fragment = ARouter.getInstance().build(RouterConstants.VIP_MAIN).navigation() as Fragment
        supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
    }
}

/** Uses the Me tab and its screens as a person does, against the backend replacement. */
class VipUser(private val app: Application) {

    val server: BackendServer = TestBackend.start()
    val shared: AppScopeViewModel = ViewModelProvider(
        app as ViewModelStoreOwner, ViewModelProvider.AndroidViewModelFactory.getInstance(app)
    )[AppScopeViewModel::class.java]
    private val mainApi = NetworkFactory.createService(AppConfig.URL, MainApi::class.java)
    var uid = 0

    /** Signs a new account in through the app's own call, then loads it as the main screen does. */
    fun signIn(name: String) = runBlocking {
        val r = CommonRepository.instance.signIn("", 0, UUID.randomUUID().toString(), "3", name, "", "", "").single()
        uid = (r as Success).value.userID.toInt()
        loadUser()
    }

    fun loadUser() = runBlocking {
        shared.userInfo.value = mainApi.getMyInfo().res
        shared.initialInfo.value = mainApi.startUp().res
    }

    /** The account as the backend keeps it (null once the session has ended). */
    fun backendUser() = runBlocking { mainApi.getMyInfo().res }

    fun unreadAtBackend() = runBlocking { mainApi.startUp().res!!.notices }

    fun <A : Activity> open(cls: Class<A>, extras: Bundle = Bundle()): A =
        Robolectric.buildActivity(cls, Intent(app, cls).putExtras(extras)).setup().get()

    fun nextStarted(): String? = nextIntent()?.component?.className

    fun nextIntent(): Intent? = shadowOf(app).nextStartedActivity

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun waitFor(what: String, done: () -> Boolean) = TestBackend.waitFor(what) { idle(20); done() }

    /** Taps the row at [position] of a list whose rows take clicks through a touch listener. */
    fun tapRow(rv: RecyclerView, position: Int) {
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        touch(rv, MotionEvent.ACTION_DOWN, row.left + row.width / 2f, row.top + row.height / 2f)
        touch(rv, MotionEvent.ACTION_UP, row.left + row.width / 2f, row.top + row.height / 2f)
        idle()
    }

    fun touch(v: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        val e = MotionEvent.obtain(t, t, action, x, y, 0)
        v.dispatchTouchEvent(e)
        e.recycle()
    }
}
