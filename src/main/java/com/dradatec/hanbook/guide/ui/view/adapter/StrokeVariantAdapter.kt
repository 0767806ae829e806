/*
 * Displays stroke variants as a RecyclerView of HanCharacterView demos with no text. Each bind
 * parses the item's stroke_demo JSON for its strokes and medians. It then calls showFilter, not
 * show, with a one-element list of the item's stroke_order.
 */
package com.dradatec.hanbook.guide.ui.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.guide.ui.model.WordStrokeEntity.StrokeVariantItem
import com.dradatec.hanbook.lib.character.HanCharacterView
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class StrokeVariantAdapter : RecyclerView.Adapter<StrokeVariantAdapter.ViewHolder>() {

    private val TAG = javaClass.simpleName
    private val variants = arrayListOf<StrokeVariantItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_guide_stroke_variant, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val variant = variants[position]

        // stroke_demo is parsed on every bind with no empty check, so each variant's stroke_demo
        // must hold a JSON object or the bind throws.
        val jsonObject = Json.decodeFromString<JsonObject>(variant.stroke_demo)
        val strokes = jsonObject["strokes"].toString()
        val medians = jsonObject["medians"].toString()

        with(holder.hcvDemo) {
            setStrokeInfo(strokes)
            setMedianInfo(medians)
            setHintColor(Color.parseColor("#161313"))
            showFilter(arrayListOf(variant.stroke_order))
        }
    }

    override fun getItemCount() = variants.size

    /**
     * Copies newWords into the adapter's own list and refreshes every row; the log reports the
     * size from before the clear.
     */
    fun setNewData(newWords: ArrayList<StrokeVariantItem>) {
        HanLog.d(TAG, "SET new Data==> ${newWords.size} total size ==> ${this.variants.size}")
        this.variants.clear()
        this.variants.addAll(newWords)
        notifyDataSetChanged()
    }

    /**
     * A position out of range throws IndexOutOfBoundsException.
     */
    fun getItemData(position: Int): StrokeVariantItem {
        return this.variants[position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hcvDemo: HanCharacterView = itemView.findViewById(R.id.hcvDemo)
    }
}
