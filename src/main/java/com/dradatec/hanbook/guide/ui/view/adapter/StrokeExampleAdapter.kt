/*
 * Lists stroke examples in a RecyclerView, each with pinyin, translation and a HanCharacterView
 * demo. Unlike the radical list, every row's stroke_demo is parsed with no empty check, so each
 * item must carry a JSON object there. The view is then shown with just the item's single
 * stroke_order.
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
import com.dradatec.hanbook.guide.ui.model.WordStrokeEntity.StrokeExampleItem
import com.dradatec.hanbook.lib.character.HanCharacterView
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class StrokeExampleAdapter : RecyclerView.Adapter<StrokeExampleAdapter.ViewHolder>() {

    private val TAG = javaClass.simpleName
    private val examples = arrayListOf<StrokeExampleItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_guide_stroke_emample, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ex = examples[position]
        holder.tvPinyin.text = ex.pinyin
        holder.tvDesc.text = ex.trans

        // Invalid JSON throws a SerializationException out of the bind call; a missing strokes or
        // medians key passes the text "null" on to the view.
        val jsonObject = Json.decodeFromString<JsonObject>(ex.stroke_demo)
        val strokes = jsonObject["strokes"].toString()
        val medians = jsonObject["medians"].toString()

        with(holder.hcvDemo) {
            setStrokeInfo(strokes)
            setMedianInfo(medians)
            setHintColor(Color.parseColor("#161313"))
            // show gets a one-element list holding this item's stroke_order.
            show(arrayListOf(ex.stroke_order))
        }
    }

    override fun getItemCount() = examples.size

    /**
     * This replaces the list wholesale and redraws all rows; the logged total is the size before
     * clearing.
     */
    fun setNewData(newWords: ArrayList<StrokeExampleItem>) {
        HanLog.d(TAG, "SET new Data==> ${newWords.size} total size ==> ${this.examples.size}")
        examples.clear()
        examples.addAll(newWords)
        notifyDataSetChanged()
    }

    fun getItemData(position: Int): StrokeExampleItem {
        return this.examples[position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPinyin: TextView = itemView.findViewById(R.id.tvPinyin)
        val tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
        val hcvDemo: HanCharacterView = itemView.findViewById(R.id.hcvDemo)
    }
}
