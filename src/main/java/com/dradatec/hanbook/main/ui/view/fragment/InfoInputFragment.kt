/*
 * Shows a single-choice list for one onboarding step, picked by the "type" argument ("identity" or
 * "level"). It reads options and the earlier choice from the activity-scoped BasicInfoViewModel,
 * so every step fragment shares that state. A tap highlights the row, writes the item's id into
 * viewModel.basicInfo, logs an analytics event, and 400 ms later sets goNextStep to true.
 * interceptClick blocks further taps until that delayed step has run.
 */
package com.dradatec.hanbook.main.ui.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatec.hanbook.core.base.fragment.BaseFragment
import com.dradatec.hanbook.core.binding.viewBindingFragment
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.main.R
import com.dradatec.hanbook.main.databinding.FragmentInfoStepInputBinding
import com.dradatec.hanbook.main.ui.view.adapter.OptionAdapter
import com.dradatec.hanbook.main.ui.viewmodel.BasicInfoViewModel

class InfoInputFragment : BaseFragment(R.layout.fragment_info_step_input) {
    private val binding: FragmentInfoStepInputBinding by viewBindingFragment { FragmentInfoStepInputBinding.bind(requireView()) }
    private val viewModel: BasicInfoViewModel by activityViewModels()
    /**
     * Created with the fragment instance rather than the view, so its data and selectedIndex
     * outlive a view rebuild of the same fragment.
     */
    private val adapter = OptionAdapter()

    // 是否拦截点击事件
    private var interceptClick = false

    private var type = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes "", which matches no branch below, so no title or data is set
        // and a tap writes no id.
        type = arguments?.getString("type") ?: ""

        initView()
    }

    private fun initView() {
        // Stays -1 when nothing is restored, because indexOfFirst returns -1 when no item's id
        // matches the saved id.
        var scrollIndex = -1
        when (type) {
            "identity" -> {
                binding.tvTitle.text = getString(R.string.basic_info_step_identity_title)
                adapter.setNewData(viewModel.identityList)

                scrollIndex =
                    viewModel.identityList.indexOfFirst { viewModel.basicInfo.identityId == it.id }
            }

            "level" -> {
                binding.tvTitle.text = getString(R.string.basic_info_step_level_title)
                adapter.setNewData(viewModel.levelList)

                scrollIndex =
                    viewModel.levelList.indexOfFirst { viewModel.basicInfo.levelId == it.id }
            }
        }

        // 当重新进入页面时，恢复已选择的选项
        if (scrollIndex > -1) {
            adapter.selectedIndex = scrollIndex
        }

        // 初始化列表
        if (binding.rvChoice.layoutManager == null) {
            binding.rvChoice.layoutManager = LinearLayoutManager(context)

            RecyclerViewDivider.linear().asSpace().hideLastDivider().dividerSize(16.dp.toInt())
                .build().addTo(binding.rvChoice)

            binding.rvChoice.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }

        // 点击选项，会自动进入下一步
        binding.rvChoice.setOnItemClickListener { _, position, _, _ ->
            if (interceptClick) return@setOnItemClickListener true

            // A null item leaves the selection and step unchanged.
            adapter.getItemData(position)?.let { item ->
                interceptClick = true

                // The old index is kept so both the old and the new row redraw, e.g. moving from 2
                // to 5 refreshes rows 2 and 5.
                val oldSelectedIndex = adapter.selectedIndex
                adapter.selectedIndex = position

                // 刷新旧选择项
                if (oldSelectedIndex > -1) {
                    adapter.notifyItemChanged(oldSelectedIndex)
                }
                adapter.notifyItemChanged(position)

                when (type) {
                    "identity" -> {
                        HanAnalyticsUtil.logEvent("user_yingdao", "occup")
                        viewModel.basicInfo.identityId = item.id
                    }

                    "level" -> {
                        HanAnalyticsUtil.logEvent("user_yingdao", "edulevel")
                        viewModel.basicInfo.levelId = item.id
                    }
                }

                // The delay lets the new highlight show before the step advances, and
                // interceptClick is cleared in the same block so no second tap runs meanwhile.
                binding.rvChoice.postDelayed({
                    interceptClick = false

                    viewModel.goNextStep.value = true
                }, 400)
            }

            true
        }
    }
}
