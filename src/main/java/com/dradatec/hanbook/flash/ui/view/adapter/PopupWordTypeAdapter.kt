/*
 * A single-choice popup list of status entries, where an entry counts as chosen when its selected
 * field is 1. Bound rows show the chosen entry with a check icon and red text, and the other
 * entries with white text. Tapping an unchosen row makes it the only chosen entry by matching on
 * value. The adapter then redraws every row and passes the chosen value and the tapped entity to
 * the optional listener.
 */
package com.dradatec.hanbook.flash.ui.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.ui.model.PageFlash

class PopupWordTypeAdapter(private var states: ArrayList<PageFlash.StatusEntity>) :
    RecyclerView.Adapter<PopupWordTypeAdapter.ViewHolder>() {

    private val TAG = PopupWordTypeAdapter::class.java.simpleName
    /**
     * Optional listener; when it is null a tap still updates the selection and redraws, but nobody
     * is told.
     */
    private var mListener:PopupWordTypeAdapter.OnCustomClickListener?= null

    fun setCustomClickListener(listener: PopupWordTypeAdapter.OnCustomClickListener) {
        this.mListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val relParent = itemView.findViewById<RelativeLayout>(R.id.relParent)
        val tvText = itemView.findViewById<TextView>(R.id.tvText)
        val imageCheck = itemView.findViewById<ImageView>(R.id.imageCheck)
        val viewDivider = itemView.findViewById<View>(R.id.viewDivider)
    }

    interface OnCustomClickListener {
        fun onItemClick(value: String,stateEntity: PageFlash.StatusEntity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_flash_popup_words_type, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val stateEntity = states[position]
        // The divider is hidden only under the last row, so with 3 entries the row at position 2
        // has none.
        holder.viewDivider.visibility = if (position != states.lastIndex) View.VISIBLE else View.GONE
        holder.imageCheck.visibility = if (stateEntity.selected == 1) View.VISIBLE else View.GONE
        if (stateEntity.selected == 1) {
            holder.imageCheck.setBackgroundResource(R.drawable.ic_flash_wordlist_chek_checked)
            holder.tvText.setTextColor(Color.parseColor("#FF3F24"))
        } else {
            holder.imageCheck.setBackgroundResource(R.drawable.ic_flash_word_chek_normal)
            holder.tvText.setTextColor(Color.parseColor("#FFFFFF"))
        }
        holder.tvText.text = stateEntity.name
        holder.relParent.setOnClickListener {
            // Tapping the row that is already chosen does nothing, so the listener is not called
            // again for the same value.
            if (stateEntity.selected==1) return@setOnClickListener
            HanLog.d(TAG.toString(),"popup window before===> "+states)
            // The selection must be updated before the listener call, because getSelectedValue
            // reads the new flags.
            updateSelected(stateEntity.value)
            mListener?.onItemClick(getSelectedValue(),stateEntity)
        }
    }

    override fun getItemCount(): Int {
        return states.size
    }

    /**
     * Sets selected to 1 on every entity whose value equals the given one and to 0 on all others,
     * so entries that share a value would all be marked. It then redraws the whole list.
     */
    private fun updateSelected(value: String) {
        for (entity in states) {
            if (entity.value == value) {
                entity.selected = 1
            } else {
                entity.selected = 0
            }
        }
        HanLog.d(TAG.toString(),"popup window after===> "+states)
        notifyDataSetChanged()
    }

    /**
     * Scans in list order and keeps the last entity with selected 1, returning an empty string
     * when none is chosen.
     */
    private fun getSelectedValue(): String {
        var selectedValue = ""
        for (entity in states) {
            if (entity.selected == 1) {
                selectedValue = entity.value
            }
        }
        return selectedValue
    }

}
