/*
 * Shows the proverbs held by the activity-scoped PhraseViewModel and writes a tapped proverb back
 * to it. onViewCreated sets up the RecyclerView and its click handler, then observes
 * relateProverb. The items of that list both fill the adapter and are looked up by tap position to
 * set relateSelect.
 */
package com.dradatec.hanbook.dictionary.ui.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatec.hanbook.core.base.fragment.BaseFragment
import com.dradatec.hanbook.core.binding.viewBindingFragment
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.FragmentDictMoreProverbBinding
import com.dradatec.hanbook.dictionary.ui.view.adapter.ProverbAdapter
import com.dradatec.hanbook.dictionary.ui.viewmodel.PhraseViewModel

class ProverbFragment : BaseFragment(R.layout.fragment_dict_more_proverb) {
    private val binding by viewBindingFragment { fragment -> FragmentDictMoreProverbBinding.bind(fragment.requireView()) }
    /**
     * Shared with the host activity, so a proverb chosen here lands in the same relateSelect that
     * the idiom list writes.
     */
    private val viewModel: PhraseViewModel by activityViewModels()
    private var clicked = false
    private val adapter: ProverbAdapter = ProverbAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initModelObserve()
    }

    private fun initView() {
        binding.rvProverb.layoutManager = LinearLayoutManager(activity)
        binding.rvProverb.adapter = adapter

        binding.rvProverb.setOnItemClickListener { _, position, _, _ ->
            // Only the first click selects a phrase
            if (!clicked) {
                // Set before the write and never cleared in this class, so each fragment instance
                // makes one selection at most.
                clicked = true
                // Becomes null if relateProverb holds no list yet.
                viewModel.relateSelect.value = viewModel.relateProverb.value?.get(position)
            }
            true
        }
    }

    private fun initModelObserve() {
        viewModel.relateProverb.observe(viewLifecycleOwner, Observer {
            // Replaces the whole list, so every row is redrawn.
            adapter.setNewData(it)
            adapter.notifyDataSetChanged()
        })
    }
}
