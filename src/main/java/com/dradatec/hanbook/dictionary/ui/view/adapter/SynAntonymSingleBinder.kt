/*
 * Shows a dictionary row with a synonym section and an antonym section, each a five-column grid of
 * words backed by its own SynAntonymSingleAdapter. A full bind shows or hides each section by
 * whether its list is empty, builds the nested grid once per holder, and fills it with either the
 * first five entries or the whole list, depending on the item's unfold flag. The arrow flips that
 * flag on the item and refills the grid, so the folded or unfolded state stays with the data
 * across recycling. Taps in either grid go to the enclosing DictAdapter's itemInnerListener. A
 * partial bind with the "visible_change" payload only refreshes pinyin visibility on grids that
 * already exist.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.model.dict.SynonymAntonym
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictSynonymAntonymSingleBinding
import com.dradatec.hanbook.dictionary.ui.model.VDSynAntonymSingle

class SynAntonymSingleBinder : ItemViewBinder<VDSynAntonymSingle, SynAntonymSingleBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_dict_synonym_antonym_single, parent, false)
        return ViewHolder(view)
    }

    /**
     * Runs on every full bind, including onto recycled holders, so every view state a section
     * touches is set in both the empty and non-empty branches.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: VDSynAntonymSingle) {
        //同义词
        if (item.synonymList.isNotEmpty()) {
            holder.itemBinding.tvSynonymTitle.visibility = View.VISIBLE
            holder.itemBinding.rvSynonym.visibility = View.VISIBLE

            // The arrow appears only when folding would hide something: with 7 synonyms it shows
            // and the folded grid lists 5, while with 5 or fewer it is gone.
            if (item.synonymList.size > 5) {
                holder.itemBinding.ivSynonymArrow.visibility =  View.VISIBLE
                holder.itemBinding.ivSynonymArrow.setImageResource(
                    if (item.synonymUnfold) R.drawable.ic_dict_collapse_arrow_up
                    else R.drawable.ic_dict_collapse_arrow_down)
            } else {
                holder.itemBinding.ivSynonymArrow.visibility = View.GONE
            }

            // A null layout manager marks a holder whose synonym grid has not been set up yet, so
            // the layout manager, spacing, adapter and click listener are created once per holder
            // and reused after recycling.
            if (holder.itemBinding.rvSynonym.layoutManager == null) {
                // Five columns means the folded list of at most five entries fills a single row.
                holder.itemBinding.rvSynonym.layoutManager = GridLayoutManager(holder.itemView.context, 5)
                RecyclerViewDivider
                    .grid()
                    .asSpace()
                    .verticalDividerSize(14.dp.toInt())
                    .build()
                    .addTo(holder.itemBinding.rvSynonym)

                SynAntonymSingleAdapter().apply {
                    setHasStableIds(true)
                    holder.itemBinding.rvSynonym.adapter = this
                    // The tapped word is read from the nested adapter at tap time, so the position
                    // refers to whatever list the grid holds now.
                    holder.itemBinding.rvSynonym.setOnItemClickListener { _: View, position: Int, _: Float, _: Float ->
                        HanAnalyticsUtil.logEvent("cidian_topic_other","synonym")
                        val data = this.getItemData(position)
                        (this@SynAntonymSingleBinder.adapter as DictAdapter).itemInnerListener?.onWordClick(data.wid, data.word, data.pinyin, "54")
                        true
                    }
                }
            }

            // Reassigned on every bind so the closure toggles the item currently bound, not the
            // one the holder first showed.
            holder.itemBinding.ivSynonymArrow.setOnClickListener {
                item.synonymUnfold = !item.synonymUnfold
                holder.itemBinding.ivSynonymArrow.setImageResource(
                    if (item.synonymUnfold) R.drawable.ic_dict_collapse_arrow_up
                    else R.drawable.ic_dict_collapse_arrow_down)

                // This cast relies on the setup block above having installed a
                // SynAntonymSingleAdapter on this holder's grid.
                updateAdapter(item.synonymUnfold, item.synonymList, ((holder.itemBinding.rvSynonym.adapter as SynAntonymSingleAdapter)))
                holder.itemBinding.rvSynonym.adapter?.notifyDataSetChanged()
            }

            // Refilled on every bind because a recycled holder's grid still holds the previous
            // item's words.
            updateAdapter(item.synonymUnfold, item.synonymList, ((holder.itemBinding.rvSynonym.adapter as SynAntonymSingleAdapter)))
            (holder.itemBinding.rvSynonym.adapter as SynAntonymSingleAdapter).setPyVisible(item.visibleType > 1)
            holder.itemBinding.rvSynonym.adapter?.notifyDataSetChanged()
        } else {
            holder.itemBinding.tvSynonymTitle.visibility = View.GONE
            holder.itemBinding.rvSynonym.visibility = View.GONE
            holder.itemBinding.ivSynonymArrow.visibility =  View.GONE
        }

        //反义词
        if (item.antonymList.isNotEmpty()) {
            holder.itemBinding.tvAntonymTitle.visibility = View.VISIBLE
            holder.itemBinding.rvAntonym.visibility = View.VISIBLE
            holder.itemBinding.ivAntonymArrow.visibility =  View.VISIBLE
            if (item.antonymList.size > 5) {
                holder.itemBinding.ivAntonymArrow.visibility =  View.VISIBLE
                holder.itemBinding.ivAntonymArrow.setImageResource(
                    if (item.antonymUnfold) R.drawable.ic_dict_collapse_arrow_up
                    else R.drawable.ic_dict_collapse_arrow_down)
            } else {
                holder.itemBinding.ivAntonymArrow.visibility = View.GONE
            }

            // Same one-time grid setup as for synonyms, on the antonym grid.
            if (holder.itemBinding.rvAntonym.layoutManager == null) {
                holder.itemBinding.rvAntonym.layoutManager = GridLayoutManager(holder.itemView.context, 5)
                RecyclerViewDivider
                    .grid()
                    .asSpace()
                    .verticalDividerSize(14.dp.toInt())
                    .build()
                    .addTo(holder.itemBinding.rvAntonym)
                SynAntonymSingleAdapter().apply {
                    setHasStableIds(true)
                    holder.itemBinding.rvAntonym.adapter = this
                    holder.itemBinding.rvAntonym.setOnItemClickListener { _: View, position: Int, _: Float, _: Float ->
                        HanAnalyticsUtil.logEvent("cidian_topic_other","antonym")
                        val data = this.getItemData(position)
                        (this@SynAntonymSingleBinder.adapter as DictAdapter).itemInnerListener?.onWordClick(data.wid, data.word, data.pinyin, "54")
                        true
                    }
                }
            }

            // Same toggle as for synonyms, driven by antonymUnfold and antonymList.
            holder.itemBinding.ivAntonymArrow.setOnClickListener {
                item.antonymUnfold = !item.antonymUnfold
                holder.itemBinding.ivAntonymArrow.setImageResource(
                    if (item.antonymUnfold) R.drawable.ic_dict_collapse_arrow_up
                    else R.drawable.ic_dict_collapse_arrow_down)

                updateAdapter(item.antonymUnfold, item.antonymList, (holder.itemBinding.rvAntonym.adapter as SynAntonymSingleAdapter))
                holder.itemBinding.rvAntonym.adapter?.notifyDataSetChanged()
            }

            updateAdapter(item.antonymUnfold, item.antonymList, (holder.itemBinding.rvAntonym.adapter as SynAntonymSingleAdapter))
            (holder.itemBinding.rvAntonym.adapter as SynAntonymSingleAdapter).setPyVisible(item.visibleType > 1)
            holder.itemBinding.rvAntonym.adapter?.notifyDataSetChanged()
        } else {
            holder.itemBinding.tvAntonymTitle.visibility = View.GONE
            holder.itemBinding.rvAntonym.visibility = View.GONE
            holder.itemBinding.ivAntonymArrow.visibility =  View.GONE
        }
        // INVISIBLE rather than GONE keeps the divider's space, so the row height does not change.
        holder.itemBinding.ivDivider.visibility = if (!item.setDivider) View.INVISIBLE else View.VISIBLE
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VDSynAntonymSingle, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            // With no payloads, the superclass path falls back to the full bind above.
            super.onBindViewHolder(holder, item, payloads)
        } else if (payloads[0] == "visible_change") {
            if (item.synonymList.isNotEmpty()) {
                (holder.itemBinding.rvSynonym.adapter as? SynAntonymSingleAdapter)?.apply {
                    setPyVisible(item.visibleType > 1)
                    notifyDataSetChanged()
                }
            }

            if (item.antonymList.isNotEmpty()) {
                (holder.itemBinding.rvAntonym.adapter as? SynAntonymSingleAdapter)?.apply {
                    setPyVisible(item.visibleType > 1)
                    notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Builds a fresh list rather than passing the item's own list, so the adapter never shares
     * storage with the model. With 8 entries, unfolded gives all 8 and folded gives the first 5;
     * with 3 entries both give all 3.
     */
    private fun updateAdapter(visible: Boolean, list: ArrayList<SynonymAntonym>, singleAdapter: SynAntonymSingleAdapter) {
        val newList = ArrayList<SynonymAntonym>()
        if (visible) {
            newList.addAll(list)
        } else {
            if (list.size > 5) {
                newList.addAll(list.subList(0, 5))
            } else {
                newList.addAll(list)
            }
        }
        singleAdapter.setNewData(newList)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Bound once when the holder is created and reused on every later bind.
         */
        val itemBinding = ItemDictSynonymAntonymSingleBinding.bind(itemView)
    }
}
