/*
 * Shows the related words held by the activity-scoped PhraseViewModel in a three-column staggered
 * grid and writes the first tapped word back into it. relateWord flows in through the observer,
 * and the chosen item flows out through relateSelect to whatever else shares that view model. The
 * grid and listener are set up before observing so the adapter is in place when data arrives.
 */
package com.dradatec.hanbook.dictionary.ui.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dradatec.hanbook.core.base.fragment.BaseFragment
import com.dradatec.hanbook.core.binding.viewBindingFragment
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.FragmentDictMoreWordBinding
import com.dradatec.hanbook.dictionary.ui.view.adapter.WordAdapter
import com.dradatec.hanbook.dictionary.ui.viewmodel.PhraseViewModel

class WordsFragment : BaseFragment(R.layout.fragment_dict_more_word) {

    /**
     * Binds from requireView, so it may only be used once the view exists.
     */
    private val binding: FragmentDictMoreWordBinding by viewBindingFragment { FragmentDictMoreWordBinding.bind(it.requireView()) }
    private val viewModel: PhraseViewModel by activityViewModels()

    private val adapter = WordAdapter()
    // Only the first item click selects a phrase
    private var clicked = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initModelObserve()
    }

    private fun initView() {
        binding.rvWord.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        val divider = RecyclerViewDivider.staggeredGrid()
            .includeStartEdge().spacingSize(6.dp.toInt())
            .build()
        divider.addTo(binding.rvWord)
        binding.rvWord.adapter = adapter
        // The flag is never reset here, so later taps do nothing for this fragment instance.
        binding.rvWord.setOnItemClickListener { _, position, _, _ ->
            if (!clicked) {
                clicked = true
                // The position indexes the list currently in relateWord; a null list stores null.
                viewModel.relateSelect.value = viewModel.relateWord.value?.get(position)
            }
            true
        }
    }

    private fun initModelObserve() {
        viewModel.relateWord.observe(viewLifecycleOwner) {
            adapter.setNewData(it)
            // Each emission redraws the whole grid.
            adapter.notifyDataSetChanged()
        }
    }
}
