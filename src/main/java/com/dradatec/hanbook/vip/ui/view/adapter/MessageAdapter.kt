/*
 * Shows a list of messages, styling each row by its state: state 0 rows get bold text and a
 * visible dot, and all others get plain text and no dot. setNewData replaces the rows and addData
 * appends to them. Tapping a row follows its url, and for state 0 rows it also reports the message
 * to the registered listener. The caller can then pass that message to updateItem, which marks
 * matching rows as state 1 and redraws them.
 */
package com.dradatec.hanbook.vip.ui.view.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.dradatec.hanbook.core.route.LinkProtocol
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.JodaUtils
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.vip.R
import com.dradatec.hanbook.vip.ui.model.MessageEntity

class MessageAdapter(private val activity: Activity) : RecyclerView.Adapter<MessageAdapter.ViewHolder>() {
    private val TAG = MessageAdapter::class.java.simpleName
    /**
     * Owned by the adapter: setNewData and addData copy entries into this list rather than keeping
     * the caller's list.
     */
    private var msgList: ArrayList<MessageEntity> = arrayListOf()
    /**
     * When null, taps on state 0 rows still follow the url but report to no one.
     */
    private var clickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        clickListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgImage: ImageView = itemView.findViewById(R.id.msgImage)
        val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val msgDot: View = itemView.findViewById(R.id.msgDot)
    }

    interface OnItemClickListener {
        fun onUnReadMsgClick(item: MessageEntity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_msg, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int = msgList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = msgList[position]
        // Both branches set the style and the color because a recycled holder keeps whatever the
        // previous row applied.
        if (item.state == 0) {//未读
            holder.tvContent.typeface = Typeface.DEFAULT_BOLD
            holder.tvContent.setTextColor(Color.parseColor("#161313"))
        } else {
            holder.tvContent.typeface = Typeface.DEFAULT
            holder.tvContent.setTextColor(Color.parseColor("#7C7979"))
        }

        holder.tvContent.text = item.content
        // ctime is passed with a date-and-time input pattern and a date-only output pattern.
        holder.tvTime.text = JodaUtils.textGMTtoCurrentTimeZone(
            item.ctime,
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
        )
        // The same default drawable is used while loading, on a failed load and for a null icon.
        holder.msgImage.load(item.icon) {
            placeholder(R.drawable.ic_vip_msg_default)
            error(R.drawable.ic_vip_msg_default)
            fallback(R.drawable.ic_vip_msg_default)
        }
        val isShowPoint = item.state == 0
        holder.msgDot.visibility = if (isShowPoint) View.VISIBLE else View.GONE
        // The listener captures this row's item, so rebinding a recycled holder replaces it with
        // the new row's item.
        holder.itemView.setOnClickListener {
            // An empty url skips navigation. A url that LinkProtocol.check does not handle opens
            // in the web view only when it contains "http".
            if (item.url.isNotEmpty()) {
                val isLinkJump = LinkProtocol.check(activity, item.url)
                if (!isLinkJump && item.url.contains("http")) {
                    NavigationUtils.goWebViewActivity(item.url)
                }
            }
            // Only state 0 rows are reported, and the state is not changed here; updateItem does
            // that.
            if (item.state == 0) {
                clickListener?.onUnReadMsgClick(item)
            }
        }
    }

    fun setNewData(messages: ArrayList<MessageEntity>) {
        HanLog.d(TAG, "SET new Data==> ${messages.size} total size ==> ${msgList.size}")
        msgList.clear()
        msgList.addAll(messages)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing rows, so 20 shown plus 10 new gives 30, and the whole list is
     * redrawn.
     */
    fun addData(messages: ArrayList<MessageEntity>) {
        HanLog.d(TAG, "ADD new Data==> ${messages.size} total size ==> ${msgList.size}")
        msgList.addAll(messages)
        notifyDataSetChanged()
    }

    fun updateItem(msg: MessageEntity) {
        // Every entry whose id matches is set to state 1, so entries that share an id are all
        // marked. The argument's own state is not read.
        msgList.forEach {
            if (msg.id == it.id) {
                it.state = 1
            }
        }
        notifyDataSetChanged()
    }
}
