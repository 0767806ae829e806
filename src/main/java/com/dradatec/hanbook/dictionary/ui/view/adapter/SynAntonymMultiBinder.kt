/*
 * Binds a dictionary entry's synonym and antonym lists into one list row, giving each word its own
 * small RecyclerView of per-character cells, laid out by a ConstraintLayout Flow. For each
 * non-empty list, onBindViewHolder first adds views until the holder has one per word, then
 * gathers visibility and max-width changes in a ConstraintSet through handleSynonymAntonym and
 * applies them once. Lists longer than four start folded to the first four words. The arrow click
 * flips a fold flag stored on the item, and handleUnfold then changes view visibility and the
 * Flow's referenced ids directly. Touch listeners are tracked by view id in a map shared by all
 * holders, so a rebind replaces a listener rather than adding another.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.model.dict.SynonymAntonym
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictSynonymAntonymMultiBinding
import com.dradatec.hanbook.dictionary.ui.model.VDSynAntonymMulti

class SynAntonymMultiBinder :
    ItemViewBinder<VDSynAntonymMulti, SynAntonymMultiBinder.ViewHolder>() {
    /**
     * Keyed by generated RecyclerView id, it holds the listener last attached to that view so
     * handleSynonymAntonym can remove it before adding a new one.
     */
    private val listenerArray = SparseArray<RecyclerView.SimpleOnItemTouchListener>()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_dict_synonym_antonym_multi, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VDSynAntonymMulti) {

        // A new decoration is built on every bind, but it is only attached when a view first gets
        // its layout manager, so the decoration from that first bind is the one that stays in
        // effect.
        val drawable = GradientDrawable()
        drawable.setSize(4.dp.toInt(), 4.dp.toInt())
        val flexboxItemDecoration = FlexboxItemDecoration(holder.itemView.context)
        flexboxItemDecoration.setDrawable(drawable)
        flexboxItemDecoration.setOrientation(FlexboxItemDecoration.VERTICAL)

        if (item.synonymList.isNotEmpty()) {
            holder.itemBinding.tvSynonymTitle.visibility = View.VISIBLE
            holder.itemBinding.synonymFlow.visibility = View.VISIBLE
            // The arrow appears only when there is something to fold, that is, five or more words.
            if (item.synonymList.size > 4) {
                holder.itemBinding.ivSynonymArrow.visibility = View.VISIBLE
                holder.itemBinding.ivSynonymArrow.setImageResource(if (item.synonymUnfold) R.drawable.ic_dict_collapse_arrow_up else R.drawable.ic_dict_collapse_arrow_down)
            } else {
                holder.itemBinding.ivSynonymArrow.visibility = View.GONE
            }

            // Add RecyclerViews until there is one per synonym
            val viewSize = item.synonymList.size - holder.synonymViewIds.size
            if (viewSize > 0) {
                for (i in 0 until viewSize) {
                    val recyclerView = RecyclerView(holder.itemView.context)
                    recyclerView.id = View.generateViewId()
                    holder.synonymViewIds.add(recyclerView.id)
                    recyclerView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    holder.itemBinding.clRoot.addView(recyclerView)
                }
            }
            // While folded, only the first four entries are shown
            val maxSize: Int = if (!item.synonymUnfold && item.synonymList.size >= 4) {
                4
            } else {
                item.synonymList.size
            }

            // Only the referenced ids are placed by the Flow, in list order.
            holder.itemBinding.synonymFlow.setReferencedIds(holder.synonymViewIds.subList(0, maxSize).toIntArray())
            // Changes are gathered on a copy of the current constraints and written back once
            // after the loop.
            val constraintSet = ConstraintSet()
            constraintSet.clone(holder.itemBinding.clRoot)

            // Walks every id, including leftovers past the list size; those get null data and are
            // hidden.
            for (index in 0..holder.synonymViewIds.size - 1) {
                val recyclerView = holder.itemView.findViewById<RecyclerView>(holder.synonymViewIds[index])
                // Pinyin is shown unless visibleType is 0 or 1. A word is visible when it is among
                // the first four (index 0 to 3) or the list is unfolded. The last flag marks this
                // call as the synonym section.
                handleSynonymAntonym(
                    holder.itemView.context,
                    constraintSet,
                    recyclerView,
                    holder.widthLimit,
                    flexboxItemDecoration,
                    if (index in 0..item.synonymList.size - 1) item.synonymList[index] else null,
                    item.visibleType != 0 && item.visibleType != 1,
                    (index in 0..3) || item.synonymUnfold,
                    false,
                )
            }
            constraintSet.applyTo(holder.itemBinding.clRoot)

            // The fold state lives on the item, so a later bind of the same item restores it. The
            // listener is set again on every bind so it captures the current item and holder.
            holder.itemBinding.ivSynonymArrow.setOnClickListener {
                item.synonymUnfold = !item.synonymUnfold
                // lastIndex ends the range to show or hide; for example, 7 synonyms give 6.
                handleUnfold(item.synonymUnfold, item.synonymList.lastIndex, holder, false)
                holder.itemBinding.ivSynonymArrow.setImageResource(if (item.synonymUnfold) R.drawable.ic_dict_collapse_arrow_up else R.drawable.ic_dict_collapse_arrow_down)
            }
        } else {
            holder.itemBinding.tvSynonymTitle.visibility = View.GONE
            holder.itemBinding.synonymFlow.visibility = View.GONE
            holder.itemBinding.ivSynonymArrow.visibility = View.GONE
        }

        // Same steps as the synonym section, using the antonym ids, fold flag and arrow, with
        // isAntonym true for the analytics label and handleUnfold.
        if (item.antonymList.isNotEmpty()) {
            holder.itemBinding.tvAntonymTitle.visibility = View.VISIBLE
            holder.itemBinding.antonymFlow.visibility = View.VISIBLE
            if (item.antonymList.size > 4) {
                holder.itemBinding.ivAntonymArrow.visibility = View.VISIBLE
                holder.itemBinding.ivAntonymArrow.setImageResource(if (item.antonymUnfold) R.drawable.ic_dict_collapse_arrow_up else R.drawable.ic_dict_collapse_arrow_down)
            } else {
                holder.itemBinding.ivAntonymArrow.visibility = View.GONE
            }

            // Add RecyclerViews until there is one per antonym
            val viewSize = item.antonymList.size - holder.antonymViewIds.size
            if (viewSize > 0) {
                for (i in 0 until viewSize) {
                    val recyclerView = RecyclerView(holder.itemView.context)
                    recyclerView.id = View.generateViewId()
                    holder.antonymViewIds.add(recyclerView.id)
                    recyclerView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    holder.itemBinding.clRoot.addView(recyclerView)
                }
            }
            // While folded, only the first four entries are shown
            val maxSize: Int = if (!item.antonymUnfold && item.antonymList.size >= 4) {
                4
            } else {
                item.antonymList.size
            }
            holder.itemBinding.antonymFlow.setReferencedIds(holder.antonymViewIds.subList(0, maxSize).toIntArray())
            val constraintSet = ConstraintSet()
            constraintSet.clone(holder.itemBinding.clRoot)
            for (index in 0..holder.antonymViewIds.size - 1) {
                val recyclerView = holder.itemView.findViewById<RecyclerView>(holder.antonymViewIds[index])
                handleSynonymAntonym(
                    holder.itemView.context,
                    constraintSet,
                    recyclerView,
                    holder.widthLimit,
                    flexboxItemDecoration,
                    if (index in 0..item.antonymList.size - 1) item.antonymList[index] else null,
                    item.visibleType != 0 && item.visibleType != 1,
                    (index in 0..3) || item.antonymUnfold,
                    true
                )
            }
            constraintSet.applyTo(holder.itemBinding.clRoot)

            holder.itemBinding.ivAntonymArrow.setOnClickListener {
                item.antonymUnfold = !item.antonymUnfold
                handleUnfold(item.antonymUnfold, item.antonymList.lastIndex, holder, true)
                holder.itemBinding.ivAntonymArrow.setImageResource(if (item.antonymUnfold) R.drawable.ic_dict_collapse_arrow_up else R.drawable.ic_dict_collapse_arrow_down)
            }
        } else {
            holder.itemBinding.tvAntonymTitle.visibility = View.GONE
            holder.itemBinding.antonymFlow.visibility = View.GONE
            holder.itemBinding.ivAntonymArrow.visibility = View.GONE
        }

        // INVISIBLE hides the divider but keeps its space in the layout.
        holder.itemBinding.ivDivider.visibility = if (!item.setDivider) View.INVISIBLE else View.VISIBLE
    }


    /**
     * Shows or hides the words past the first four directly on the views rather than through a
     * ConstraintSet, then widens or narrows the Flow's references. It runs only from arrow clicks,
     * and an arrow is shown only for more than four words, so at least five ids exist. Example:
     * with lastIndex 6, unfolding shows indexes 4 to 6 and references ids 0 to 6. Folding hides 6
     * down to 4 and references ids 0 to 3.
     */
    private fun handleUnfold(
        unfold: Boolean,
        maxSize: Int,
        holder: ViewHolder,
        isAntonym: Boolean,
    ) {
        if (unfold) {
            for (index in 4..maxSize) {
                val recyclerView = holder.itemView.findViewById<RecyclerView>(
                    if (isAntonym) {
                        holder.antonymViewIds[index]
                    } else {
                        holder.synonymViewIds[index]
                    }
                )
                recyclerView.visibility = View.VISIBLE
            }
            if (isAntonym) {
                holder.itemBinding.antonymFlow.setReferencedIds(holder.antonymViewIds.subList(0, maxSize + 1).toIntArray())
            } else {
                holder.itemBinding.synonymFlow.setReferencedIds(holder.synonymViewIds.subList(0, maxSize + 1).toIntArray())
            }
        } else {
            for (index in maxSize downTo 4) {
                val recyclerView = holder.itemView.findViewById<RecyclerView>(
                    if (isAntonym) {
                        holder.antonymViewIds[index]
                    } else {
                        holder.synonymViewIds[index]
                    }
                )
                recyclerView.visibility = View.GONE
            }
            if (isAntonym) {
                holder.itemBinding.antonymFlow.setReferencedIds(holder.antonymViewIds.subList(0, 4).toIntArray())
            } else {
                holder.itemBinding.synonymFlow.setReferencedIds(holder.synonymViewIds.subList(0, 4).toIntArray())
            }
        }
    }

    /**
     * With no data the view is hidden and nothing else happens. Otherwise it builds per-character
     * entries, sets the max width, reuses or creates the adapter, and installs a touch listener
     * that reports a tap on the whole word.
     */
    private fun handleSynonymAntonym(
        context: Context,
        set: ConstraintSet,
        recyclerView: RecyclerView,
        widthLimit: Int,
        itemDecoration: RecyclerView.ItemDecoration,
        data: SynonymAntonym?,
        showPinyin: Boolean,
        show: Boolean,
        isAntonymry: Boolean,
    ) {
        if (data == null) {
            set.setVisibility(recyclerView.id, ConstraintSet.GONE)
            return
        }

        // One entry per character, paired with its pinyin syllable when there is one
        val pinyinList = data.pinyin.split(Regex("\\s+"))
        val data1 = arrayListOf<SynonymAntonym>()
        for (index in data.word.toCharArray().indices) {
            val antonym = SynonymAntonym()
            if (index in 0..pinyinList.size - 1) {
                antonym.pinyin = pinyinList[index]
            }
            antonym.word = data.word[index].toString()
            data1.add(antonym)
        }

        set.setVisibility(recyclerView.id, ConstraintSet.VISIBLE)
        set.constrainMaxWidth(recyclerView.id, widthLimit)
        // A null layout manager means the view was just created. Later binds keep its adapter and
        // only swap in the new data and pinyin flag.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = FlexboxLayoutManager(context)
            recyclerView.addItemDecoration(itemDecoration)
            val adapter = SynAntonymAdapter(data1)
            adapter.setPyVisible(showPinyin)
            recyclerView.adapter = adapter
        } else {
            if (recyclerView.adapter is SynAntonymAdapter) {
                (recyclerView.adapter as SynAntonymAdapter).setNewData(data1)
                (recyclerView.adapter as SynAntonymAdapter).setPyVisible(showPinyin)
                (recyclerView.adapter as SynAntonymAdapter).notifyDataSetChanged()
            }
        }

        // Intercept is used only to watch touches. Returning false leaves the event to the inner
        // RecyclerView as usual. When the finger lifts, it logs the section and passes the whole
        // word's id, text and pinyin to the row listener.
        val simpleOnItemTouchListener: RecyclerView.SimpleOnItemTouchListener =
            object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(
                    rv: RecyclerView,
                    e: MotionEvent
                ): Boolean {
                    if (e.actionMasked == MotionEvent.ACTION_UP) {
                        HanAnalyticsUtil.logEvent(
                            "cidian_topic_other",
                            if (isAntonymry) "antonym" else "synonym"
                        )
                        (adapter as DictAdapter).itemInnerListener?.onWordClick(
                            data.wid,
                            data.word,
                            data.pinyin,
                            "54"
                        )
                    }

                    return false
                }
            }

        // Removing the previous listener keeps one listener per view. Without this, each rebind
        // would add another, and one tap would report several clicks.
        var listener: RecyclerView.SimpleOnItemTouchListener? = listenerArray.get(recyclerView.id)
        if (listener != null) {
            recyclerView.removeOnItemTouchListener(listener)
        }
        listener = simpleOnItemTouchListener
        recyclerView.addOnItemTouchListener(listener)
        listenerArray.put(recyclerView.id, listener)

        // Set last, so the show flag overrides the VISIBLE set earlier and decides the view's
        // final state in the set.
        set.setVisibility(recyclerView.id, if (show) ConstraintSet.VISIBLE else ConstraintSet.GONE)
    }

    /**
     * Holds the binding, a width limit, and the ids of views added during binding; index i in each
     * id list belongs to list entry i.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemDictSynonymAntonymMultiBinding.bind(itemView)
        /**
         * Computed once when the holder is created, this is the max width given to every word view
         * in the row.
         */
        val widthLimit = SystemUtils.getScreenSize(itemView.context)[0] - 53.dp.toInt()
        /**
         * Ids of views created in onBindViewHolder. The list is never shrunk, so it can be longer
         * than the list currently bound.
         */
        val synonymViewIds: ArrayList<Int> = ArrayList()
        val antonymViewIds: ArrayList<Int> = ArrayList()
    }

}
