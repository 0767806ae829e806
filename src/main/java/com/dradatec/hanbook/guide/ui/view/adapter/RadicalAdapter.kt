/*
 * Shows a RecyclerView list of radical entries, each with pinyin, translation, structure text and
 * an optional stroke demo drawn by HanCharacterView. setNewData replaces the whole backing list
 * and redraws every row. onBindViewHolder then parses each row's stroke_demo JSON at bind time and
 * hands the strokes, medians, matched structure and radical stroke indices to the view.
 */
package com.dradatec.hanbook.guide.ui.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.guide.ui.model.WordRadicalEntity.WordRadicalItem
import com.dradatec.hanbook.guide.widget.StructureMatchUtil
import com.dradatec.hanbook.lib.character.HanCharacterView
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

class RadicalAdapter : RecyclerView.Adapter<RadicalAdapter.ViewHolder>() {

    private val TAG = javaClass.simpleName
    private val words = arrayListOf<WordRadicalItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_guide_radical, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemWord = words[position]
        holder.tvPinyin.text = itemWord.pinyin
        holder.tvDesc.text = itemWord.trans
        holder.tvStructureInfo.text = itemWord.structure.toString()

        // An empty stroke_demo hides the demo and skips all demo setup for this row.
        holder.hcvDemo.visibility =
            if (itemWord.stroke_demo.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        // A recycled holder reached with an empty stroke_demo keeps the demo set up for its
        // previous row; the demo is only hidden, and INVISIBLE keeps its space in the layout.
        if (itemWord.stroke_demo.isNotEmpty()) {
            val jsonObject = Json.decodeFromString<JsonObject>(itemWord.stroke_demo)
            // toString keeps each value as JSON text for the view to parse; a missing key gives
            // the string "null".
            val strokes = jsonObject["strokes"].toString()
            val medians = jsonObject["medians"].toString()
            // Radical stroke indices are optional, so with no radStrokes key show receives an
            // empty list.
            val radStrokes = jsonObject["radStrokes"]?.let{
                Json.decodeFromJsonElement<ArrayList<Int>>(it)
            } ?: arrayListOf()

            with(holder.hcvDemo) {
                setStrokeInfo(strokes)
                setMedianInfo(medians)
                setHintColor(Color.parseColor("#161313"))
                setStructureInfo(StructureMatchUtil.match(itemWord.structure))
                show(radStrokes)
            }
        }
    }

    override fun getItemCount() = words.size

    /**
     * The log prints the old size because it runs before clear; items are copied into the
     * adapter's own list, so later changes to newWords do not reach it.
     */
    fun setNewData(newWords: ArrayList<WordRadicalItem>) {
        HanLog.d(TAG, "SET new Data==> ${newWords.size} total size ==> ${this.words.size}")
        this.words.clear()
        this.words.addAll(newWords)
        notifyDataSetChanged()
    }

    /**
     * A position outside the current list throws IndexOutOfBoundsException.
     */
    fun getItemData(position: Int): WordRadicalItem {
        return this.words[position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hcvDemo: HanCharacterView = itemView.findViewById(R.id.hcvDemo)
        val tvPinyin: TextView = itemView.findViewById(R.id.tvPinyin)
        val tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
        val tvStructureInfo: TextView = itemView.findViewById(R.id.tvStructureInfo)
    }
}
