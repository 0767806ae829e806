/*
 * A RecyclerView adapter that shows one flash card per item: pinyin, the word with a text size
 * chosen by its length, an audio button, a nested list of explanations, and rows for read and
 * write scores. Taps on a card's children go to one listener that is set from outside, along with
 * the tapped item and, for audio, its position. Partial rebinds with string payloads drive the
 * audio button, switching between a Lottie animation and a rotating loading image. Public methods
 * replace, clear or append the card list, and each one triggers a full refresh.
 */
package com.dradatec.hanbook.flash.ui.view.adapter.card

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.ui.model.CardEntity

@Deprecated(message = "")
class CardPagerAdapter(private val context: Context)
    : RecyclerView.Adapter<CardPagerAdapter.ViewHolder>() {

    private val TAG = CardPagerAdapter::class.simpleName

    private val cards = ArrayList<CardEntity>()
    private var clickListener : OnCardChildClickListener? = null
    /**
     * Rotation animators are keyed by the loading ImageView's hashCode, so a recycled holder
     * reuses the animator made for its view instead of creating a new one on every load.
     */
    private val animatorArray = SparseArray<ObjectAnimator>()

    interface OnCardChildClickListener{
        fun onAudioClick(pos: Int, item: CardEntity)
        fun onReadClick(item: CardEntity)
        fun onWriteClick(item: CardEntity)
        fun onDetailClick(item: CardEntity)
        fun onExplainSpanClick(linkId: String)
    }

    /**
     * Passing null removes the listener, and every click handler uses a safe call, so taps then do
     * nothing.
     */
    fun setOnCardChildClickListener(listener : OnCardChildClickListener?){
        this.clickListener = listener
    }

    override fun getItemCount(): Int {
        return cards.size
    }



    //创建 View, 并传入 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_flash_studying_item_new, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cardItem = cards[position]
        holder.tvPinyin.text = cardItem.py
        holder.tvWord.text = cardItem.name
        // A name of 7 or more characters gets 32f, and a 6-character name gets 40f; length counts
        // UTF-16 chars.
        if(cardItem.name.length >= 7){
            holder.tvWord.textSize = 32f
        }else{
            holder.tvWord.textSize = 40f
        }
        // The listener receives the position captured at bind time, so a payload notified back for
        // that position reaches this card's audio view.
        holder.lavWordAudio.setOnClickListener {
            clickListener?.onAudioClick(position, cardItem)
        }

        createExplain(holder, cardItem)

        // A score of 0 or below shows "--" instead of the number; an ascore of 85 shows "85", and
        // an ascore of 0 shows "--".
        holder.tvBottomRead.text = context.resources.getString(R.string.flash_card_read_write_score, if(cardItem.ascore > 0) cardItem.ascore.toString() else "--")
        // The write row is shown only when writeable equals exactly 1; any other value hides the
        // row, so its click cannot be reached.
        holder.llBottomWrite.visibility = if(cardItem.writeable == 1) View.VISIBLE else View.GONE
        holder.tvBottomWrite.text = context.resources.getString(R.string.flash_card_read_write_score, if(cardItem.wscore > 0) cardItem.wscore.toString() else "--")

        holder.llBottomRead.setOnClickListener {
            clickListener?.onReadClick(cardItem)
        }
        holder.llBottomWrite.setOnClickListener {
            clickListener?.onWriteClick(cardItem)
        }
        holder.llBottomDetail.setOnClickListener {
            clickListener?.onDetailClick(cardItem)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload, the base implementation falls through to the two-argument full bind.
        if(payloads.isNullOrEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        }else{
            // Only the first payload is consulted, and a string other than the three below leaves
            // the view unchanged.
            val message = payloads[0]
            HanLog.d(TAG.toString(), "payload ===>$message")
            if(message == "audio-load"){
                handleLottieAnim(holder, 1)
            }else if(message == "audio-play"){
                handleLottieAnim(holder, 2)
            }else if(message == "audio-stop"){
                handleLottieAnim(holder, 0)
            }
        }
    }

    /**
     * A holder recycled while loading or playing is reset to the stopped state, so the animation
     * does not carry over onto the next card bound to it.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        //复用的时候需要将前面的动画停下来
        if(holder.lavWordAudio.tag == "playing"
            || holder.lavWordAudio.tag == "loading"){
            handleLottieAnim(holder, 0)
        }
    }

    // audioState 0 stop/init, 1 loading, 2 playing
    private fun handleLottieAnim(holder: ViewHolder, audioState: Int){
        HanLog.d(TAG.toString(), "handleLottieAnim : Boolean ===>$audioState")

        // The Lottie view's tag records the state ("loading", "playing" or null), and
        // onViewRecycled reads it to decide whether a reset is needed.
        when (audioState) {
            0 -> {
                holder.lavWordAudio.tag = null
                holder.lavWordAudio.visibility = View.VISIBLE
                // The reset is posted to the view's queue, and the animation is left at progress
                // 0.5f rather than at its start.
                holder.lavWordAudio.post {
                    // reset lottie view progress
                    holder.lavWordAudio.cancelAnimation()
                    holder.lavWordAudio.progress = 0.5f
                }
                // cancel the ObjectAnimator of loading img
                val oldOA = animatorArray.get(holder.imgLoading.hashCode())
                // The loading image is hidden only when its animator was running; an animator that
                // exists but is stopped leaves the image's visibility as it is.
                if (oldOA != null && oldOA.isRunning) {
                    oldOA.cancel()
                    holder.imgLoading.visibility = View.GONE
                }
            }
            1 -> {
                holder.lavWordAudio.tag = "loading"
                holder.lavWordAudio.visibility = View.GONE
                holder.imgLoading.visibility = View.VISIBLE
                var rotateOA = animatorArray.get(holder.imgLoading.hashCode())
                if (rotateOA == null) {
                    // Rotates from 0 to 359 degrees every 400 ms and repeats until state 0 or 2
                    // cancels it.
                    rotateOA = ObjectAnimator.ofFloat(holder.imgLoading, "rotation", 0f, 359f)
                    rotateOA!!.duration = 400
                    rotateOA!!.repeatCount = ValueAnimator.INFINITE
                    animatorArray.put(holder.imgLoading.hashCode(), rotateOA)
                }
                rotateOA!!.start()
            }
            2 -> {
                holder.lavWordAudio.tag = "playing"
                holder.lavWordAudio.visibility = View.VISIBLE
                // Playback is posted like the reset, so it runs after any pending work queued on
                // the view.
                holder.lavWordAudio.post { holder.lavWordAudio.playAnimation() }
                //cancel the rotation of loading img
                val oa = animatorArray.get(holder.imgLoading.hashCode())
                if (oa != null && oa.isRunning) {
                    oa.cancel()
                    holder.imgLoading.visibility = View.GONE
                }
            }
        }

    }

    /**
     * 创建 ViewHolder
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cardView: CardView
        var tvPinyin: TextView
        var tvWord: TextView
        var lavWordAudio: LottieAnimationView
        var imgLoading: ImageView
        var recyclerExplains: RecyclerView
        var llBottomRead: LinearLayout
        var llBottomWrite: LinearLayout
        var llBottomDetail: LinearLayout
        var tvBottomRead: TextView
        var tvBottomWrite: TextView

        /**
         * Each child view is looked up once when the holder is created, so binds reuse these
         * references without searching the item view again.
         */
        init {
            cardView = itemView.findViewById(R.id.cardView)
            tvPinyin = itemView.findViewById(R.id.tvPinyin)
            tvWord = itemView.findViewById(R.id.tvWord)
            lavWordAudio = itemView.findViewById(R.id.lavWordAudio)
            imgLoading = itemView.findViewById(R.id.imgLoading)
            recyclerExplains = itemView.findViewById(R.id.recyclerExplains)
            llBottomRead = itemView.findViewById(R.id.llBottomRead)
            llBottomWrite = itemView.findViewById(R.id.llBottomWrite)
            llBottomDetail = itemView.findViewById(R.id.llBottomDetail)
            tvBottomRead = itemView.findViewById(R.id.tvBottomRead)
            tvBottomWrite = itemView.findViewById(R.id.tvBottomWrite)
        }
    }

    /**
     * A new LinearLayoutManager is set on every bind, but the nested adapter is created only the
     * first time a holder is bound. Later binds only swap its data, so the span listener is
     * attached once per holder.
     */
    private fun createExplain(holder: ViewHolder, cardItem: CardEntity) {
        val linearLayoutManager = LinearLayoutManager(context)
        holder.recyclerExplains.layoutManager = linearLayoutManager
        var explainAdapter = holder.recyclerExplains.adapter
        if(explainAdapter == null){
            explainAdapter = CardExplainAdapter()
            holder.recyclerExplains.adapter = explainAdapter
            // explain 中 span 的点击事件
            explainAdapter.setOnCustomClickListener(object : CardExplainAdapter.OnCustomClickListener{
                override fun onItemSpanClick(linkId: String) {
                    clickListener?.onExplainSpanClick(linkId)
                }
            })
        }
        (explainAdapter as? CardExplainAdapter)?.setData(cardItem.explain)
    }

    /**
     * Copies the elements into the internal list, so later changes to the passed list do not
     * affect the adapter; the log prints the size before the replacement.
     */
    fun setNewData(list : ArrayList<CardEntity>){
        HanLog.d(TAG, "SET new Data==> ${list.size} total size ==> ${cards.size}")
        cards.clear()
        cards.addAll(list)
        notifyDataSetChanged()
    }
    fun clearData(){
        cards.clear()
        notifyDataSetChanged()
    }
    /**
     * Appends to the end and then redraws every item, not just the added range.
     */
    fun addData(list: ArrayList<CardEntity>) {
        HanLog.d(TAG, "ADD new Data==> ${list.size} total size ==> ${cards.size}")
        cards.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns null for any position outside the list, including every position when the list is
     * empty.
     */
    fun getItem(position: Int): CardEntity? {
        return if (position in 0..(cards.size - 1)) {
            cards[position]
        }else{
            null
        }
    }
}
