/*
 * Shows translation suggestions, one TranslateResult.Translate per row, with the word, its
 * translation and an optional level tag. setNewData replaces the whole list and rebinds every row,
 * and getItemData lets callers fetch the entry behind a position.
 */
package com.dradatec.hanbook.search.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.ui.model.TranslateResult

class TransRecommendAdapter : RecyclerView.Adapter<TransRecommendAdapter.ViewHolder>() {
    private val TAG = SearchResultAdapter::class.java.simpleName

    private val trans = ArrayList<TranslateResult.Translate>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_serach_trans, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = trans[position]

        // A new rounded drawable is built on every bind, so rows never share one tag background.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(4.dp)
            .build()
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        // 0xFFF2F1F0 is larger than Int.MAX_VALUE and so is a Long literal, hence toInt() to get
        // the ARGB int that setTint takes.
        shapeDrawable.setTint(0xFFF2F1F0.toInt())
        // Padding on a background drawable is applied to the TextView, which gives the tag its
        // inner spacing.
        shapeDrawable.setPadding(4.dp.toInt(), 3.dp.toInt(), 4.dp.toInt(), 3.dp.toInt())
        holder.tvWordTag.background = shapeDrawable
        holder.tvWordName.text = item.word
        holder.tvExplain.text = item.trans
        // An empty level hides the tag entirely rather than drawing an empty background.
        holder.tvWordTag.visibility = if (item.level.isNotEmpty()) View.VISIBLE else View.GONE
        holder.tvWordTag.text = item.level
    }

    override fun getItemCount(): Int {
        return trans.size
    }

    fun setNewData(transList: ArrayList<TranslateResult.Translate>) {
        HanLog.d(TAG, "SET new Data==> ${transList.size} total size ==> ${trans.size}")
        trans.clear()
        trans.addAll(transList)
        notifyDataSetChanged()
    }

    /**
     * Reads straight from the list, so a position outside 0 until itemCount throws
     * IndexOutOfBoundsException.
     */
    fun getItemData(position: Int): TranslateResult.Translate {
        return trans[position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvWordName: TextView = itemView.findViewById(R.id.tvWordName)
        val tvWordTag: TextView = itemView.findViewById(R.id.tvWordTag)
        val tvExplain: TextView = itemView.findViewById(R.id.tvExplain)
    }
}
