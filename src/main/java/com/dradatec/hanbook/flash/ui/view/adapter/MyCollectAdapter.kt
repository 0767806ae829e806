/*
 * Lists collected words in a RecyclerView and supports a selection mode for deleting several words
 * at once. The selection lives in chooseWordMap, keyed by entity id with the wid as its value, and
 * it survives rebinding because showWordChecked redraws each box from the map. Every change to the
 * selection reports the chosen and total counts through onCheckNum. getChooseWordString joins the
 * selection into a wid string, and delSuccessWord takes such a string back, removes the matching
 * words and clears the selection.
 */
package com.dradatec.hanbook.flash.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.ui.model.WordEntity

class MyCollectAdapter : RecyclerView.Adapter<MyCollectAdapter.ViewHolder>() {
    private val TAG = MyCollectAdapter::class.java.simpleName

    /**
     * When false, a row tap opens the word. When true, a row tap toggles its check box.
     */
    private var currentMode: Boolean = false

    private var words: ArrayList<WordEntity> = ArrayList()
    /**
     * Maps entity id to wid. Because the key is the id, an entity can be chosen only once.
     */
    private val chooseWordMap = HashMap<String, String>()

    private var mListener: OnCustomClickListener? = null

    fun setOnCustomClickListener(listener: OnCustomClickListener?) {
        mListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ctlItemParent: ConstraintLayout = itemView.findViewById(R.id.ctlItemParent)
        val ctlDelete: ConstraintLayout = itemView.findViewById(R.id.ctlDelete)
        val imageCheck: ImageView = itemView.findViewById(R.id.imageCheck)
        val tvItemTitle: TextView = itemView.findViewById(R.id.tvItemTitle)
        val tvItemPinyin: TextView = itemView.findViewById(R.id.tvItemPinyin)
        val tvItemDesc: TextView = itemView.findViewById(R.id.tvItemDesc)
    }

    override fun getItemCount(): Int {
        return words.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_flash_words_list, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = words[position]

        holder.ctlItemParent.tag = position
        holder.ctlDelete.tag = position

        holder.tvItemTitle.text = entity.name
        holder.tvItemPinyin.text = entity.py
        holder.tvItemDesc.text = entity.explains

        // Switching modes only shows or hides the box. It does not clear the selection.
        if (!currentMode) {
            holder.imageCheck.isGone = true
        } else if (currentMode) {
            holder.imageCheck.isVisible = true
        }

        holder.imageCheck.setOnClickListener {
            checkStatusChange(holder, entity)
        }
        // Redraws the box from the map, since a recycled holder may still show the previous row's
        // state.
        showWordChecked(holder, entity)
        holder.ctlItemParent.setOnClickListener {
            if (currentMode) {
                checkStatusChange(holder, entity)
            } else {
                mListener?.onItemClick(holder.ctlItemParent, position, entity)
            }
        }
        holder.ctlDelete.setOnClickListener {
            mListener?.onDeleteClick(holder.ctlDelete, position, entity)
        }
    }

    /**
     * If the id is already in the map, it is removed and the box shows unchecked. Otherwise it is
     * added with its wid and the box shows checked. Only this holder is redrawn, and then the
     * listener gets the new counts, for example 3 of 20.
     */
    private fun checkStatusChange(holder: ViewHolder, entity: WordEntity) {
        if (chooseWordMap.containsKey(entity.id)) {
            holder.imageCheck.setBackgroundResource(R.drawable.ic_flash_word_chek_normal)
            chooseWordMap.remove(entity.id)
        } else {
            holder.imageCheck.setBackgroundResource(R.drawable.ic_flash_word_chek_checked)
            chooseWordMap[entity.id] = entity.wid
        }
        mListener?.onCheckNum(chooseWordMap.size, words.size)
    }

    private fun showWordChecked(holder: ViewHolder, entity: WordEntity) {
        if (chooseWordMap.containsKey(entity.id)) {
            holder.imageCheck.setBackgroundResource(R.drawable.ic_flash_word_chek_checked)
        } else {
            holder.imageCheck.setBackgroundResource(R.drawable.ic_flash_word_chek_normal)
        }

    }

    fun setMode(mode: Boolean) {
        currentMode = mode
        notifyDataSetChanged()
    }

    /**
     * Each chosen wid is followed by a comma, so wids a and b give "a,b," in HashMap iteration
     * order. The method returns at once when nothing is chosen.
     */
    fun getChooseWordString(): String {
        if (chooseWordMap.size <= 0) {
            return ""
        }
        val joinToString = StringBuilder()
        for (mutableEntry in chooseWordMap) {
            joinToString.append(mutableEntry.value).append(",")
        }
        return joinToString.toString()
    }

    fun getChooseWordSize(): Int {
        return chooseWordMap.size
    }

    /**
     * Replaces any earlier selection with every loaded word. Duplicate ids collapse to one entry,
     * so the chosen count can be lower than the total.
     */
    fun chooseAllWord() {
        chooseWordMap.clear()
        for (wordEntity in words) {
            chooseWordMap[wordEntity.id] = wordEntity.wid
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
     * Removes every word whose wid appears in the string and then clears the selection. Returns
     * true while any words remain.
     */
    fun delSuccessWord(wids: String): Boolean {
        HanLog.d(TAG, "同步删除的数据 ===>$wids")
        // A string with a comma is split and its empty pieces are skipped, so "a,b," checks a and
        // b. Each piece removes all words with that wid.
        if (wids.contains(",")) {
            val mutableWidSplit = wids.split(",")
            for (mutableRawId in mutableWidSplit) {
                HanLog.d(TAG, "ids 数据遍历 ===> $mutableRawId")
                if (mutableRawId.isNotEmpty()) {
                    val mutableIterator = words.iterator()
                    while (mutableIterator.hasNext()) {
                        val value = mutableIterator.next()
                        HanLog.d(TAG, "words 数据遍历 ===> ${value.wid}")
                        if (mutableRawId == value.wid) {
                            HanLog.d(TAG, "多条数据 删除本地 ===>$mutableRawId")
                            mutableIterator.remove()
                        }
                    }
                }
            }
        } else {
            // Without a comma, the whole string is compared with each wid.
            val mutableIterator = words.iterator()
            while (mutableIterator.hasNext()) {
                val value = mutableIterator.next()
                if (wids == value.wid) {
                    HanLog.d(TAG, "单条数据 删除本地 ===>${value.id}")
                    mutableIterator.remove()
                }
            }
        }
        // Clearing also reports the new total and redraws, which removes the deleted rows from the
        // screen.
        clearChooseWordMap()
        return words.size > 0
    }

    /**
     * 清空并重新获取数据
     */
    fun setNewData(wordList: ArrayList<WordEntity>) {
        HanLog.d(TAG, "SET new Data==> ${words.size} total size ==> ${wordList.size}")
        words.clear()
        words.addAll(wordList)
        notifyDataSetChanged()
    }

    /**
     * Appends to the list and keeps the selection map, so words chosen before loading more stay
     * chosen.
     */
    fun addData(mordWords: ArrayList<WordEntity>) {
        HanLog.d(TAG, "ADD new Data==> ${words.size} total size ==> ${mordWords.size}")
        words.addAll(mordWords)
        notifyDataSetChanged()
    }

    interface OnCustomClickListener {
        fun onItemClick(view: View, position: Int, entity: WordEntity)
        fun onDeleteClick(view: View, position: Int, entity: WordEntity)
        fun onCheckNum(checkNum: Int, totalNum: Int)
    }
}
