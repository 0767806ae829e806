/*
 * Shows the idioms held by the activity-scoped PhraseViewModel and writes a tapped idiom back to
 * it. onViewCreated sets up the RecyclerView and its click handler, then observes relateIdiom. The
 * items of that list both fill the adapter and are looked up by tap position to set relateSelect.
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
import com.dradatec.hanbook.dictionary.databinding.FragmentDictMoreIdiomBinding
import com.dradatec.hanbook.dictionary.ui.view.adapter.IdiomAdapter
import com.dradatec.hanbook.dictionary.ui.viewmodel.PhraseViewModel

class IdiomFragment : BaseFragment(R.layout.fragment_dict_more_idiom) {
    private val binding by viewBindingFragment { fragment -> FragmentDictMoreIdiomBinding.bind(fragment.requireView()) }
    /**
     * Shared with the host activity, so other fragments of that activity read the same
     * relateSelect.
     */
    private val viewModel: PhraseViewModel by activityViewModels()
    private var clicked = false
    private val adapter: IdiomAdapter = IdiomAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initModelObserve()
    }

    private fun initView() {
        binding.rvIdiom.layoutManager = LinearLayoutManager(activity)
        binding.rvIdiom.adapter = adapter

        binding.rvIdiom.setOnItemClickListener { _, position, _, _ ->
            // Only the first click selects a phrase
            if (!clicked) {
                // Set before the write and never cleared in this class, so each fragment instance
                // makes one selection at most.
                clicked = true
                // Becomes null if relateIdiom holds no list yet.
                viewModel.relateSelect.value = viewModel.relateIdiom.value?.get(position)
            }
            true
        }
    }

    private fun initModelObserve() {
        viewModel.relateIdiom.observe(viewLifecycleOwner, Observer {
            // Replaces the whole list, so every row is redrawn.
            adapter.setNewData(it)
            adapter.notifyDataSetChanged()
        })
    }
}
