/*
 * Receives the WeChat SDK's callback intent, passes the response to the app-scope view model and
 * closes. The view model and API object must both be set up before handleIntent, because onResp
 * reads sharedViewModel.
 */
package com.dradatec.hanbook.wxapi

import android.os.Bundle

import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {

    private lateinit var wxApi: IWXAPI
    private lateinit var sharedViewModel: AppScopeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 启用沉浸式状态栏
        edgeToEdge()

        // 初始化应用域共享viewModel
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)

        // handleIntent parses the launching intent and calls onReq or onResp on this handler.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        wxApi.handleIntent(intent, this)

    }


    override fun onReq(req: BaseReq) {
    }

    /**
     * Observers of eventWxSignPre in the shared view model get the response; the activity then
     * finishes because it has no other work.
     */
    override fun onResp(resp: BaseResp) {
        sharedViewModel.eventWxSignPre.value = resp
        finish()
    }
}
