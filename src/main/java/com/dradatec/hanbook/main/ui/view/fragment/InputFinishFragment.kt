/*
 * Final onboarding screen: tapping the finish text sets goNextStep to true in the activity-scoped
 * BasicInfoViewModel, the same signal the earlier steps use to advance.
 */
package com.dradatec.hanbook.main.ui.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dradatec.hanbook.core.base.fragment.BaseFragment
import com.dradatec.hanbook.core.binding.viewBindingFragment
import com.dradatec.hanbook.core.clicks
import com.dradatec.hanbook.core.throttleFirst
import com.dradatec.hanbook.main.R
import com.dradatec.hanbook.main.databinding.FragmentInfoStepFinishBinding
import com.dradatec.hanbook.main.ui.viewmodel.BasicInfoViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class InputFinishFragment : BaseFragment(R.layout.fragment_info_step_finish) {
    private val binding: FragmentInfoStepFinishBinding by viewBindingFragment { FragmentInfoStepFinishBinding.bind(requireView()) }
    private val viewModel: BasicInfoViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // Clicks are collected in viewLifecycleOwner.lifecycleScope, so collection starts at
        // launchIn and ends when the view is destroyed. throttleFirst(500L) sits between the
        // clicks and the handler.
        binding.tvFinish.clicks().throttleFirst(500L).onEach {
            viewModel.goNextStep.value = true
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
