/*
 * A word list adapter whose rows show a word's name, pinyin and explanation. It keeps its own
 * list: setNewData replaces the contents and addData appends to them. Selection is kept in
 * chooseWordMap, keyed by word id. chooseAllWord, clearChooseWordMap and the per-row helpers
 * change that map and report the selected count and total through onCheckNum. getChooseWordString
 * joins the selected ids. delSuccessWord removes words by id, then clears the selection, which
 * redraws the list.
 */
package com.dradatec.hanbook.flash.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.ui.model.WordEntity

class SlideDelRecyclerAdapter : RecyclerView.Adapter<SlideDelRecyclerAdapter.ViewHolder>() {

    private val TAG = SlideDelRecyclerAdapter::class.java.simpleName
    private var mListener: SlideDelRecyclerAdapter.OnCustomClickListener? = null
    override fun getItemCount(): Int {
        return words.size
    }

    /**
     * This list belongs to the adapter; setNewData and addData copy elements into it rather than
     * keeping the caller's list object.
     */
    private var words = arrayListOf<WordEntity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_flash_words_list, parent, false)
        return ViewHolder(view)
    }

    fun setOnCustomClickListener(listener: OnCustomClickListener?) {
        this.mListener = listener
    }

    interface OnCustomClickListener {
        fun onItemClick(view: View, position: Int, entity: WordEntity)
        fun onDeleteClick(view: View, position: Int, entity: WordEntity)
        fun onCheckNum(checkNum: Int, totalNum: Int)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wordEntity = words[position]
        // The tags record the position at bind time, as do the click lambdas below.
        holder.ctlItemParent.tag = position
        holder.ctlDelete.tag = position
        holder.tvItemTitle.text = wordEntity.name
        holder.tvItemPinyin.text = wordEntity.py
        holder.tvItemDesc.text = wordEntity.explains

        // The check icon is hidden on every bind, so this method never shows selection state in a
        // row.
        holder.imageCheck.visibility = View.GONE
        holder.ctlItemParent.setOnClickListener {
            mListener?.onItemClick(holder.ctlItemParent, position, wordEntity)
        }
        holder.ctlDelete.setOnClickListener {
        }

    }

    /**
     * Toggles one word. If its id is in the map, the id is removed and the plain icon is shown;
     * otherwise the id is added and the checked icon is shown. With 2 of 5 selected, adding a new
     * id reports onCheckNum(3, 5).
     */
    private fun checkStatusChange(holder: ViewHolder, wordEntity: WordEntity) {
        if (chooseWordMap.containsKey(wordEntity.id)) {
            holder.imageCheck.setBackgroundResource(R.drawable.ic_flash_word_chek_normal)
            chooseWordMap.remove(wordEntity.id)
        } else {
            holder.imageCheck.setBackgroundResource(R.drawable.ic_flash_word_chek_checked)
            chooseWordMap.put(wordEntity.id, wordEntity.id)
        }
        mListener?.onCheckNum(chooseWordMap.size, words.size)
    }

    /**
     * Sets the icon from map membership only and leaves the map unchanged.
     */
    private fun showWordChecked(holder: ViewHolder, wordEntity: WordEntity) {
        if (chooseWordMap.containsKey(wordEntity.id)) {
            holder.imageCheck.setBackgroundResource(R.drawable.ic_flash_word_chek_checked)
        } else {
            holder.imageCheck.setBackgroundResource(R.drawable.ic_flash_word_chek_normal)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ctlItemParent = itemView.findViewById<ConstraintLayout>(R.id.ctlItemParent)
        val ctlDelete = itemView.findViewById<ConstraintLayout>(R.id.ctlDelete)
        val imageCheck = itemView.findViewById<ImageView>(R.id.imageCheck)
        val tvItemTitle = itemView.findViewById<TextView>(R.id.tvItemTitle)
        val tvItemPinyin = itemView.findViewById<TextView>(R.id.tvItemPinyin)
        val tvItemDesc = itemView.findViewById<TextView>(R.id.tvItemDesc)
    }

    /**
     * Key and value are both the word id, so words that share an id count as one selection.
     */
    private val chooseWordMap = HashMap<String, String>()


    /**
     * Each id is followed by a comma, so selecting a and b gives "a,b," in HashMap iteration order
     * rather than list order. An empty selection gives "".
     */
    fun getChooseWordString(): String {
        if (chooseWordMap.size <= 0) return ""
        val stringBuilder = StringBuilder()
        for (key in chooseWordMap.entries) {
            stringBuilder.append(key.value).append(",")
        }

        return stringBuilder.toString()
    }

    fun chooseAllWord() {
        // The map is cleared first so that the reported count equals the number of distinct ids.
        // For example, 4 words where two share an id report onCheckNum(3, 4).
        chooseWordMap.clear()
        for (wordEntity in words) {
            chooseWordMap[wordEntity.id] = wordEntity.id
        }
        mListener?.onCheckNum(chooseWordMap.size, words.size)
        notifyDataSetChanged()
    }


    fun clearChooseWordMap() {
        chooseWordMap.clear()
        mListener?.onCheckNum(chooseWordMap.size, words.size)
        notifyDataSetChanged()
    }

    /**
     * A string containing a comma is split and empty pieces are skipped, so the trailing comma
     * from getChooseWordString is harmless. Every word whose id matches a piece is removed. A
     * string without a comma must match an id exactly. Returns true while any words remain.
     */
    fun delSuccessWord(ids: String): Boolean {
        HanLog.d(TAG, "同步删除的数据 ===>$ids")

        if (ids.contains(",")) {
            val idsList = ids.split(",")
            for (id in idsList) {
                HanLog.d(TAG, "ids 数据遍历 ===> $id")
                if (id.isNotEmpty()) {
                    val iterator = words.iterator()
                    while (iterator.hasNext()) {
                        val wordEntity = iterator.next()
                        HanLog.d(TAG, "words 数据遍历 ===> ${wordEntity.id}")
                        if (id == wordEntity.id) {
                            HanLog.d(TAG, "多条数据 删除本地 ===>$id")
                            iterator.remove()
                        }
                    }
                }
            }

        } else {
            val iterator = words.iterator()
            while (iterator.hasNext()) {
                val wordEntity = iterator.next()
                if (wordEntity.id == ids) {
                    HanLog.d(TAG, "单条数据 删除本地 ===>${wordEntity.id}")
                    iterator.remove()
                }
            }
        }
        // Clearing the selection also reports a count of 0 and calls notifyDataSetChanged, which
        // is the only redraw this method triggers for the removed rows.
        clearChooseWordMap()
        return words.isNotEmpty()
    }

    fun getChooseWordSize(): Int {
        return chooseWordMap.size
    }

    fun setNewData(wordList: ArrayList<WordEntity>) {
        HanLog.d(TAG, "SET new Data==> ${words.size} total size ==> ${wordList.size}")
        // Old contents are dropped before the new ones are added, so the count is reset rather
        // than appended to.
        words.clear()
        words.addAll(wordList)
        notifyDataSetChanged()
    }

    fun addData(mordWords: ArrayList<WordEntity>) {
        HanLog.d(
            TAG, "ADD new Data==> ${words.size} total size ==> ${mordWords.size}"
        )
        // Appends after the existing words and redraws the whole list. The existing selection is
        // kept.
        words.addAll(mordWords)
        notifyDataSetChanged()
    }
}
