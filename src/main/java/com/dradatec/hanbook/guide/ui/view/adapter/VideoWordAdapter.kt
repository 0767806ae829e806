/*
 * Lists word strings and highlights one selected row: the row at the selected position gets a red
 * rounded background, and every other row gets a white one. The selection is a single index kept
 * apart from the data, so setNewData leaves it unchanged. setSelected rebinds every row to move
 * the highlight.
 */
package com.dradatec.hanbook.guide.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.guide.R

class VideoWordAdapter : RecyclerView.Adapter<VideoWordAdapter.ViewHolder>() {

    private val TAG = javaClass.simpleName

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setSelected is called, and a value outside the list range highlights no row.
     */
    private var select: Int = 0

    private val words = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_guide_video_word, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val videoWord = words[position]
        holder.tvVideoWord.text = videoWord
        // Both branches set a background because holders are reused. Without the else branch, a
        // recycled row could keep the red background.
        if (select == position) {
            holder.llWordRoot.setBackgroundResource(R.drawable.shape_guide_bg_corners_all_red)
        } else {
            holder.llWordRoot.setBackgroundResource(R.drawable.shape_guide_bg_corners_all_white)
        }
    }

    override fun getItemCount() = words.size

    fun setNewData(newWords: ArrayList<String>) {
        HanLog.d(TAG, "SET new Data==> ${newWords.size} total size ==> ${words.size}")
        words.clear()
        words.addAll(newWords)
        notifyDataSetChanged()
    }

    fun setSelected(position: Int) {
        select = position
        // Rebinds all rows rather than just the old and new positions, so the previous highlight
        // is cleared as well.
        notifyDataSetChanged()
    }

    fun getItemData(position: Int): String {
        return words[position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvVideoWord: TextView = itemView.findViewById(R.id.tvVideoWord)
        var llWordRoot: ConstraintLayout = itemView.findViewById(R.id.llWordRoot)
    }
}
