/*
 * Feeds a RecyclerView with WordEntity rows drawn in one of three modes: search history, search
 * results or translation suggestions. Every row inflates one layout holding all three containers,
 * and onBindViewHolder makes one visible according to the flags from setShowState. In result mode
 * each word's characters are styled against tagText, so setTagText must come after
 * setShowState(result = true), since setShowState clears it otherwise. setShowState does not
 * notify the list itself; rows show a new mode only on their next rebind, such as the one
 * setNewData or addData triggers. Taps go out through OnCustomClickListener.
 */
package com.dradatec.hanbook.search.ui.adapter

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
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.sp
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.ui.model.WordEntity

class SearchResultAdapter : RecyclerView.Adapter<SearchResultAdapter.ViewHolder>() {
    private val TAG = SearchResultAdapter::class.java.simpleName

    private val words = ArrayList<WordEntity>()
    private var isShowHistory = false
    private var isShowResult = false
    /**
     * Readable from outside so callers can check whether translation mode is active; only
     * setShowState changes it.
     */
    var isShowTrans = false
        private set

    /**
     * Holds the search text whose characters are highlighted in result mode; setShowState resets
     * it to empty whenever result is false.
     */
    private var tagText = ""

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private var clickListener: OnCustomClickListener? = null

    fun setClickListener(listener: OnCustomClickListener) {
        this.clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every mode uses this one layout, so viewType is ignored and the mode is chosen by
        // visibility at bind time.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_serach_result_history, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = words[position]
        // Only the first row in history mode shows the history title and the delete-all icon, so
        // they act as a header for the list.
        holder.tvHistoryTitle.visibility = if (position == 0 && isShowHistory) View.VISIBLE else View.GONE
        holder.imgHistoryDel.visibility = if (position == 0 && isShowHistory) View.VISIBLE else View.GONE
        // The flags are checked in this order, so history wins when several are true; if none is
        // true, no branch runs and the three containers keep whatever visibility the reused holder
        // already had.
        if (isShowHistory) {
            val wordBuilder = SpannableStringBuilder()
            val word = SpannableString(item.word)
            word.setSpan(AbsoluteSizeSpan(16.sp.toInt()), 0, item.word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            word.setSpan(ForegroundColorSpan(Color.parseColor("#161313")), 0, item.word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val pinyin = SpannableString(item.pinyin)
            pinyin.setSpan(AbsoluteSizeSpan(14.sp.toInt()), 0, item.pinyin.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            pinyin.setSpan(ForegroundColorSpan(Color.parseColor("#161313")),
                0,
                item.pinyin.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val explain = SpannableString(item.explain)
            explain.setSpan(AbsoluteSizeSpan(16.sp.toInt()), 0, item.explain.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            explain.setSpan(ForegroundColorSpan(Color.parseColor("#ACA7A7")),
                0,
                item.explain.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // History rows put the word, pinyin and explanation into one TextView, separated by
            // two spaces, with each part keeping its own size and color.
            wordBuilder.append(word).append("  ").append(pinyin).append("  ").append(explain)
            holder.tvHistoryWord.text = wordBuilder
            holder.ctlHistory.visibility = View.VISIBLE
            holder.ctlResult.visibility = View.GONE
            holder.ctlTrans.visibility = View.GONE
        } else if (isShowResult) {
            val wordBuilder = SpannableStringBuilder()
            HanLog.d("qiang", "tagText : $tagText")
            // Characters that also occur in the search text are highlighted
            item.word.toCharArray().forEach { w ->
                val word = SpannableString(w.toString())
                // For a character w, tagText is scanned in order: each non-matching tagText
                // character adds the dark bold spans again, and the first match adds the highlight
                // color spans and stops the scan. With tagText "ab" and word "b", 'a' adds the
                // dark spans, then 'b' adds the highlight spans. With an empty tagText the loop
                // never runs and the character gets no spans.
                for (t in tagText.toCharArray()) {
                    if (w == t) {
                        word.setSpan(StyleSpan(Typeface.BOLD),
                            0,
                            w.toString().length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        word.setSpan(AbsoluteSizeSpan(16.sp.toInt()),
                            0,
                            w.toString().length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        word.setSpan(ForegroundColorSpan(Color.parseColor("#A7655C")),
                            0,
                            w.toString().length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        break
                    }
                    word.setSpan(StyleSpan(Typeface.BOLD), 0, w.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    word.setSpan(AbsoluteSizeSpan(16.sp.toInt()),
                        0,
                        w.toString().length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    word.setSpan(ForegroundColorSpan(Color.parseColor("#161313")),
                        0,
                        w.toString().length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Each character is its own SpannableString, so its spans stay limited to that
                // character once appended.
                wordBuilder.append(word)
            }

            val pinyin = SpannableString(item.pinyin)
            pinyin.setSpan(AbsoluteSizeSpan(14.sp.toInt()), 0, item.pinyin.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            pinyin.setSpan(ForegroundColorSpan(Color.parseColor("#585555")),
                0,
                item.pinyin.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            wordBuilder.append("  ").append(pinyin)

            holder.tvResultWord.text = wordBuilder
            // In result mode the explanation goes into a separate TextView as plain text without
            // spans.
            holder.tvResultExplain.text = item.explain
            holder.ctlHistory.visibility = View.GONE
            holder.ctlResult.visibility = View.VISIBLE
            holder.ctlTrans.visibility = View.GONE

        } else if (isShowTrans) {
            // Translation rows show only the word.
            holder.tvTransName.text = item.word
            holder.ctlHistory.visibility = View.GONE
            holder.ctlResult.visibility = View.GONE
            holder.ctlTrans.visibility = View.VISIBLE
        }

        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // the position and item of this bind.
        holder.imgHistoryDel.setOnClickListener { clickListener?.clickDelAll() }
        holder.ctlHistory.setOnClickListener { clickListener?.clickSearchHistory(position, item) }
        holder.ctlResult.setOnClickListener { clickListener?.clickSearchResult(position, item) }
        holder.ctlTrans.setOnClickListener { clickListener?.clickSearchTrans(position, item) }
    }

    override fun getItemCount(): Int {
        return words.size
    }

    /**
     * Replaces the whole list and rebinds every row; the elements are copied into the adapter's
     * own list, so later changes to wordList itself are not seen.
     */
    fun setNewData(wordList: ArrayList<WordEntity>) {
        HanLog.d(TAG, "SET new Data==> ${words.size} total size ==> ${wordList.size}")
        words.clear()
        words.addAll(wordList)
        notifyDataSetChanged()
    }

    /**
     * Appends to the current list but still rebinds every row rather than only the added range.
     */
    fun addData(mordWords: ArrayList<WordEntity>) {
        HanLog.d(TAG, "ADD new Data==> ${words.size} total size ==> ${mordWords.size}")
        words.addAll(mordWords)
        notifyDataSetChanged()
    }

    /**
     * Returns null on an empty list instead of throwing.
     */
    fun getFirstItem(): WordEntity? {
        return if (words.size > 0) words[0] else null
    }

    /**
     * All flags default to false, so a caller names just the mode it wants, e.g.
     * setShowState(history = true).
     */
    fun setShowState(
        history: Boolean = false,
        result: Boolean = false,
        trans: Boolean = false
    ) {
        this.isShowHistory = history
        this.isShowResult = result
        this.isShowTrans = trans

        if (!result) {
            tagText = ""
        }
    }

    fun setTagText(value: String) {
        tagText = value
    }

    /**
     * Looks up the views of all three containers once per holder, so later binds do not search the
     * view tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ctlHistory = itemView.findViewById<ConstraintLayout>(R.id.ctlHistory)
        val tvHistoryTitle = itemView.findViewById<TextView>(R.id.tvHistoryTitle)
        val imgHistoryDel = itemView.findViewById<ImageView>(R.id.imgHistoryDel)
        val tvHistoryWord = itemView.findViewById<TextView>(R.id.tvHistoryWord)

        val ctlResult = itemView.findViewById<ConstraintLayout>(R.id.ctlResult)
        val tvResultWord = itemView.findViewById<TextView>(R.id.tvResultWord)
        val tvResultExplain = itemView.findViewById<TextView>(R.id.tvResultExplain)

        val ctlTrans = itemView.findViewById<ConstraintLayout>(R.id.ctlTrans)
        val tvTransName = itemView.findViewById<TextView>(R.id.tvTransName)
    }

    /**
     * Tap callbacks: one per row container, plus clickDelAll for the delete icon on the history
     * header row.
     */
    interface OnCustomClickListener {
        fun clickSearchHistory(position: Int, item: WordEntity)
        fun clickSearchResult(position: Int, item: WordEntity)
        fun clickSearchTrans(position: Int, item: WordEntity)
        fun clickDelAll()
    }
}
