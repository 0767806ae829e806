/*
 * Shows a study-history list where each row holds a word with its pinyin and explanation, plus
 * optional read and write sections that appear only when their time strings are non-empty. Rows
 * come from setNewData, which replaces the list, or addData, which appends, and both redraw every
 * row. Binding fills the text, builds a styled label-plus-score line for each visible section, and
 * wires three click areas to one shared listener. That listener is looked up at click time.
 */
package com.dradatec.hanbook.personal.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.getSp
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.personal.R
import com.dradatec.hanbook.personal.databinding.ItemHistoryBinding
import com.dradatec.hanbook.personal.ui.model.HistoryEntity

/**
 * The context is kept so the read and write label strings can be loaded each time a score line is
 * built.
 */
class HistoryAdapter(val context: Context) :
    RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    /**
     * Stays null until setOnItemAreaClickListener is called. The click lambdas read it when
     * tapped, so a listener set after rows were bound still gets clicks, and with none set taps do
     * nothing.
     */
    private var itemAreaClickListener: OnItemAreaClickListener? = null

    /**
     * Owned by the adapter: setNewData and addData copy entries into it. Later changes to the
     * caller's list do not reach the rows unless passed in again.
     */
    private var historyList = ArrayList<HistoryEntity>()

    private val TAG = javaClass.simpleName

    fun setOnItemAreaClickListener(listener: OnItemAreaClickListener) {
        itemAreaClickListener = listener
    }

    override fun getItemCount(): Int = historyList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = historyList[position]
        holder.itemBinding.let {
            //设置文字
            it.tvWordPinyin.text = data.py
            it.tvWord.text = data.name
            it.tvWordExplain.text = data.explains

            //设置区域点击
            it.ctlWordLayout.setOnClickListener {
                // The callback gets the position and entity captured when this row was bound.
                itemAreaClickListener?.onWordAreaClick(position, data)
            }

            it.apply {
                //朗读区域
                if (data.rtime.isNotEmpty()) {
                    ctlReadLayout.visibility = View.VISIBLE
                    //设置文字
                    setReadContent(holder, data)
                    it.tvReadDesc.text = data.rtime
                    //设置区域点击
                    it.ctlReadLayout.setOnClickListener {
                        itemAreaClickListener?.onReadAreaClick(position, data)
                    }
                } else {
                    ctlReadLayout.visibility = View.GONE
                }

                //书写区域
                if (data.wtime.isNotEmpty()) {
                    ctlWriteLayout.visibility = View.VISIBLE
                    setWriteContent(holder, data)
                    it.tvWriteDesc.text = data.wtime
                    //设置区域点击
                    it.ctlWriteLayout.setOnClickListener {
                        itemAreaClickListener?.onWriteAreaClick(position, data)
                    }
                } else {
                    ctlWriteLayout.visibility = View.GONE
                }

            }

        }
    }

    /**
     * Builds the read line as the label resource, a space, then ascore. Both label and score get a
     * 16 size from getSp, truncated to Int. The label gets one color, the score another color plus
     * bold, and the space carries no span. A score of 85 would show as the label followed by a
     * bold, colored "85".
     */
    private fun setReadContent(holder: ViewHolder, data: HistoryEntity) {
        val mSBDBuilder = SpannableStringBuilder()
        var textValue = context.getString(R.string.history_for_study_desc_read)
        var ssb: SpannableString = SpannableString(textValue)

        val sizeSpan = AbsoluteSizeSpan(getSp(16).toInt())
        // Spans run from 0 to the label's length. SPAN_EXCLUSIVE_EXCLUSIVE keeps them from
        // spreading over the space and score appended after it.
        ssb.setSpan(sizeSpan, 0, textValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //字体颜色
        val foregroundColorSpan =
            ForegroundColorSpan(Color.parseColor("#161313"))
        ssb.setSpan(
            foregroundColorSpan, 0, textValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val builder = StringBuilder()
        // Appending to a StringBuilder turns ascore into its string form, and that string's length
        // sets the range of the score spans.
        builder.append(data.ascore)
        textValue = builder.toString()
        var ssbNumber = SpannableString(textValue)

        //字体大小
        ssbNumber.setSpan(AbsoluteSizeSpan(getSp(16).toInt()), 0, textValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //字体颜色
        val foregroundColorSpanNumber =
            ForegroundColorSpan(Color.parseColor("#FF3F24"))
        ssbNumber.setSpan(
            foregroundColorSpanNumber, 0, textValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //字体加粗
        val imageSpan = StyleSpan(Typeface.BOLD) // 加粗
        ssbNumber.setSpan(imageSpan, 0, textValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //拼接
        mSBDBuilder.append(ssb).append(" ").append(ssbNumber)
        holder.itemBinding.tvReadContent.text = mSBDBuilder

    }

    /**
     * Works like setReadContent for the write section, using the write label and wscore, with a
     * different score color.
     */
    private fun setWriteContent(holder: ViewHolder, data: HistoryEntity) {
        val mSBDBuilder = SpannableStringBuilder()
        var textValue = context.getString(R.string.history_for_study_desc_write)
        var ssb: SpannableString = SpannableString(textValue)

        val ssAS = AbsoluteSizeSpan(getSp(16).toInt())
        ssb.setSpan(ssAS, 0, textValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //字体颜色
        val foregroundColorSpan =
            ForegroundColorSpan(Color.parseColor("#161313"))
        ssb.setSpan(
            foregroundColorSpan, 0, textValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val builder = StringBuilder()
        builder.append(data.wscore)
        textValue = builder.toString()
        var ssbNumber = SpannableString(textValue)
        //字体大小
        ssbNumber.setSpan(AbsoluteSizeSpan(getSp(16).toInt()), 0, textValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //字体颜色
        val foregroundColorSpanNumber =
            ForegroundColorSpan(Color.parseColor("#6A4CFF"))
        ssbNumber.setSpan(
            foregroundColorSpanNumber, 0, textValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //字体加粗
        val imageSpan = StyleSpan(Typeface.BOLD) // 加粗
        ssbNumber.setSpan(imageSpan, 0, textValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //拼接
        mSBDBuilder.append(ssb).append(" ").append(ssbNumber)
        holder.itemBinding.tvWriteContent.text = mSBDBuilder
    }

    /**
     * 设置全部数据
     */
    fun setNewData(history: ArrayList<HistoryEntity>) {
        // Logs the incoming count and the size before replacement. For example, 20 entries
        // replacing 35 log "SET new Data==> 20 total size ==> 35".
        HanLog.d(TAG, "SET new Data==> ${history.size}" + " total size ==> ${historyList.size}")
        historyList.clear()
        historyList.addAll(history)
        notifyDataSetChanged()
    }

    /**
     * 加载更多数据
     */
    fun addData(moreHistory: ArrayList<HistoryEntity>) {
        // The total is logged before appending, so adding 10 entries to 20 reports 20, not 30.
        HanLog.d(TAG, "ADD new Data==> ${moreHistory.size}" + " total size ==> ${historyList.size}")
        historyList.addAll(moreHistory)
        // Rebinds every row rather than only the appended range, which also refreshes the
        // positions captured in the click lambdas.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Bound once per inflated view, so onBindViewHolder reuses the same binding each time the
         * holder is recycled.
         */
        var itemBinding = ItemHistoryBinding.bind(itemView)
    }

    /**
     * Each callback receives the row position and entity captured at bind time.
     */
    interface OnItemAreaClickListener {
        /**
         * 查词区域点击
         * @param position 位置
         */
        fun onWordAreaClick(position: Int, itemData: HistoryEntity)

        /**
         * 朗读区域点击
         * @param position 位置
         */
        fun onReadAreaClick(position: Int, itemData: HistoryEntity)

        /**
         * 书写区域点击
         * @param position 位置
         */
        fun onWriteAreaClick(position: Int, itemData: HistoryEntity)
    }
}
