/*
 * Lets the user change their nickname. The input is prefilled from the app-scoped user info, and
 * the confirm button's opacity shows whether the text is a new, non-blank name. Confirming sends
 * the trimmed name through NicknameViewModel. When that call emits, the shared user info is
 * updated, a refresh event is raised and the screen closes, while failures arrive separately as
 * toasts.
 */
package com.dradatec.hanbook.personal.ui.view

import android.os.Bundle
import android.text.Editable
import androidx.activity.viewModels
import com.google.android.material.internal.TextWatcherAdapter
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.personal.R
import com.dradatec.hanbook.personal.databinding.ActivityNicknameChangeBinding
import com.dradatec.hanbook.personal.ui.viewmodel.NicknameViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.PERSONAL_CHANGE_NICKNAME)
class NicknameActivity: BaseActivity(R.layout.activity_nickname_change) {

    private val binding: ActivityNicknameChangeBinding by viewBindingActivity { ActivityNicknameChangeBinding.bind(findRootView(it)) }
    private val viewModel: NicknameViewModel by viewModels()
    /**
     * Assigned in onCreate before initView, because the listeners and the posted prefill
     * dereference it.
     */
    private lateinit var sharedViewModel: AppScopeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(0xFFF63D23.toInt())
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initView()
        initModelObserve()
    }

    private fun initView() {
        binding.ivBack.setOnClickListener { finish() }

        binding.ivClear.setOnClickListener { binding.etInput.setText("") }

        // Posted so focus and prefill run after the view is laid out; the selection puts the
        // cursor after the name, e.g. index 3 for "Lee".
        binding.etInput.post {
            binding.etInput.requestFocus()

            sharedViewModel.userInfo.value?.let {
                if (it.uname.isNotEmpty()) {
                    binding.etInput.setText(it.uname)
                    binding.etInput.setSelection(it.uname.length)
                }
            }
        }

        // The confirm button is only fully opaque when the input is a new, non-blank name
        binding.etInput.addTextChangedListener(object : TextWatcherAdapter() {

            override fun afterTextChanged(s: Editable) {
                if (s.isBlank() || s.toString() == sharedViewModel.userInfo.value?.uname) {
                    // 0.49 is the disabled look, and the click listener checks this alpha.
                    binding.tvConfirm.alpha = 0.49f
                } else {
                    binding.tvConfirm.alpha = 1f
                }
            }

        })

        binding.tvConfirm.setOnClickListener {
            // Alpha doubles as the enabled flag, so taps do nothing unless afterTextChanged set it
            // to exactly 1f.
            if (it.alpha == 1f) {
                val uid = sharedViewModel.userInfo.value!!.uid
                val input = binding.etInput.text.trim().toString()
                // Each tap adds a new observer, and the emitted value is ignored: any emission is
                // treated as success.
                viewModel.updateNickname(uid, input).observe(this) {
                    sharedViewModel.userInfo.value?.let { userInfo ->
                        userInfo.uname = input
                        // Reassigning the mutated object makes LiveData notify observers, which
                        // changing uname alone would not do.
                        sharedViewModel.userInfo.value = userInfo
                    }

                    sharedViewModel.eventRefreshName.value = true
                    finish()
                }
            }
        }
    }

    private fun initModelObserve() {
        // Each failure value is shown as a toast, and the screen stays open.
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
        }
    }

}
