/*
 * Binds a WordBase entry as a header row with a rounded pinyin strip, a nested RecyclerView
 * holding one cell per character of the word, up to three tag badges and a pinyin audio indicator.
 * A full bind matches each character against npSplit, then picks a horizontal row or a 7-column
 * grid by word length, and reuses or replaces the inner HeadMultiAdapter. Payload rebinds only
 * change the item's playStatus and pass it to handleLottieAnim, which switches between the Lottie
 * icon and a spinning loading image. Rotation animators are kept in animatorArray, which every
 * holder bound by this binder shares. onViewRecycled puts a loading or playing holder back to the
 * stopped look.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.animation.ObjectAnimator
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.isCNCharacter
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictCharacterMultiBinding
import com.dradatec.hanbook.dictionary.ui.model.HeadCharacter
import com.dradatec.hanbook.dictionary.ui.model.WordBase

class HeadMultiBinder : ItemViewBinder<WordBase, HeadMultiBinder.HeadMultiHolder>() {
    /**
     * isLarge stores the size mode the inner adapter was created with, so a later bind can tell
     * whether that adapter must be replaced.
     */
    class HeadMultiHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemDictCharacterMultiBinding.bind(itemView)
        var isLarge = false
    }

    /**
     * Keyed by the ivLoading view's hashCode, so each holder's loading image gets one animator
     * that is created once and reused on every later loading state.
     */
    private val animatorArray = SparseArray<ObjectAnimator>()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeadMultiHolder {
        val view = inflater.inflate(R.layout.item_dict_character_multi, parent, false)
        return HeadMultiHolder(view)
    }

    override fun onBindViewHolder(holder: HeadMultiHolder, item: WordBase) {
        // A new rounded, tinted drawable is built on every bind, so no drawable instance is shared
        // between rows.
        val pyShapeModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(8.dp).build()
        val pyShapeDrawable = MaterialShapeDrawable(pyShapeModel)
        pyShapeDrawable.setTint(0xFFF2F1F0.toInt())
        holder.itemBinding.pyLayer.background = pyShapeDrawable

        holder.itemBinding.tvPinyin.text = item.pinyin

        val listData: ArrayList<HeadCharacter> = arrayListOf()
        // Each character gets the pinyin, wid and enable flag of the first npSplit entry whose
        // word equals it. A character with no match keeps HeadCharacter's defaults, because
        // isEnable is set only inside the match. For "你好" with split entries for "你" and "好", two
        // filled cells result.
        item.word.forEach { char ->
            val headCharacter = HeadCharacter()
            headCharacter.word = char.toString()
            for (split in item.npSplit) {
                if (headCharacter.word == split.word) {
                    headCharacter.pinyin = split.pinyin
                    headCharacter.wid = split.wid
                    headCharacter.isEnable = char.isCNCharacter()
                    break
                }
            }
            listData.add(headCharacter)
        }

        // Up to six characters use a wrap-content horizontal row, and any divider left from grid
        // mode is removed. Longer words use a 336dp grid of 7 columns, so a 9-character word fills
        // 7 cells and then 2. Its divider is added only if none is present.
        if (item.word.length <= 6) {
            holder.itemBinding.rvCharacters.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemBinding.rvCharacters.layoutManager =
                LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            if (holder.itemBinding.rvCharacters.itemDecorationCount > 0) {
                holder.itemBinding.rvCharacters.removeItemDecorationAt(0)
            }
        } else {
            holder.itemBinding.rvCharacters.layoutParams.width = 336.dp.toInt()
            holder.itemBinding.rvCharacters.layoutManager =
                GridLayoutManager(holder.itemView.context, 7)

            if (holder.itemBinding.rvCharacters.itemDecorationCount == 0) {
                val decoration = RecyclerViewDivider.grid()
                    .verticalDividerSize(8.dp.toInt())
                    .build()
                decoration.addTo(holder.itemBinding.rvCharacters)
            }
        }

        // The click listener is set once per holder. The inner adapter is recreated only when the
        // size mode changes; otherwise rebinds only swap in the new list.
        val isLarge = item.word.length <= 5
        var adapter = holder.itemBinding.rvCharacters.adapter
        if (adapter == null) {
            adapter = HeadMultiAdapter(isLarge = isLarge)
            holder.isLarge = isLarge
            holder.itemBinding.rvCharacters.adapter = adapter
            // The listener looks up the adapter at click time instead of capturing it, so clicks
            // still reach the right list after the adapter is replaced in the branch below.
            holder.itemBinding.rvCharacters.setOnItemClickListener { _, position, _, _ ->
                val data = (holder.itemBinding.rvCharacters.adapter as HeadMultiAdapter).getItem(position)
                if (data?.isEnable == true) {
                    // The outer adapter that owns this binder is cast to DictAdapter, so this cast
                    // throws if the binder is registered with another adapter type. Only enabled
                    // characters are forwarded.
                    val listener = (this@HeadMultiBinder.adapter as DictAdapter).itemInnerListener
                    listener?.onWordClick(data.wid, data.word, data.pinyin, "3")
                }
                true
            }
        } else if (holder.isLarge != isLarge) {
            adapter = HeadMultiAdapter(isLarge = isLarge)
            holder.isLarge = isLarge
            holder.itemBinding.rvCharacters.adapter = adapter
        }

        // The type check also smart-casts the adapter. The whole inner list is refreshed because
        // setNewData swaps the entire list.
        if (adapter is HeadMultiAdapter) {
            adapter.setNewData(listData)
            adapter.notifyDataSetChanged()
        }

        // The first tag shows at one or more tags and the second at two or more. The text-less
        // "more" badge appears at three or more, so five tags show tag 0, tag 1 and the more
        // badge. Each visible badge gets its own drawable built from the shared shape model.
        when(item.wordTag.size) {
            0 -> {
                holder.itemBinding.tvLevel1.visibility = View.GONE
                holder.itemBinding.tvLevel2.visibility = View.GONE
                holder.itemBinding.tvLevelMore.visibility = View.GONE
            }
            else -> {
                val levelShapeModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(4.dp).build()
                val levelShapeDrawable = MaterialShapeDrawable(levelShapeModel)
                levelShapeDrawable.setTint(0xFFF2F1F0.toInt())
                holder.itemBinding.tvLevel1.visibility = View.VISIBLE
                holder.itemBinding.tvLevel1.background = levelShapeDrawable
                holder.itemBinding.tvLevel1.text = item.wordTag[0].tag
                if (item.wordTag.size > 1) {
                    val shapeDrawable = MaterialShapeDrawable(levelShapeModel)
                    shapeDrawable.setTint(0xFFF2F1F0.toInt())
                    holder.itemBinding.tvLevel2.visibility = View.VISIBLE
                    holder.itemBinding.tvLevel2.background = shapeDrawable
                    holder.itemBinding.tvLevel2.text = item.wordTag[1].tag
                } else {
                    holder.itemBinding.tvLevel2.visibility = View.GONE
                }

                if (item.wordTag.size>2) {
                    val shapeDrawable = MaterialShapeDrawable(levelShapeModel)
                    shapeDrawable.setTint(0xFFF2F1F0.toInt())
                    holder.itemBinding.tvLevelMore.visibility = View.VISIBLE
                    holder.itemBinding.tvLevelMore.background = shapeDrawable
                } else {
                    holder.itemBinding.tvLevelMore.visibility = View.GONE
                }
            }
        }

        // Applying the stored playStatus makes a full rebind restore the current audio state, not
        // just reset it.
        handleLottieAnim(holder, item.playStatus)
    }

    override fun onBindViewHolder(
        holder: HeadMultiHolder,
        item: WordBase,
        payloads: List<Any>
    ) {
        // With no payloads, the super call goes back to the full bind. Otherwise only the first
        // payload is read, and an unknown value changes nothing. Writing playStatus into the item
        // keeps the state for any later full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        } else {
            when (payloads[0]) {
                "pinyin_load" -> {
                    item.playStatus = 1
                    handleLottieAnim(holder, item.playStatus)
                }
                "pinyin_play" -> {
                    item.playStatus = 2
                    handleLottieAnim(holder, item.playStatus)
                }
                "pinyin_stop" -> {
                    item.playStatus = 0
                    handleLottieAnim(holder, item.playStatus)
                }
            }
        }
    }

    /**
     * The tag set by handleLottieAnim marks the active states. Resetting them keeps a reused view
     * from showing a stale spinner or playing icon, but the item's playStatus is left unchanged.
     */
    override fun onViewRecycled(holder: HeadMultiHolder) {
        when (holder.itemBinding.lavPinyin.tag) {
            "loading", "playing" -> {
                handleLottieAnim(holder, 0)
            }
        }
    }

    /**
     * 处理当前的拼音播放动画状态(在绑定Holder或者Payload刷新过程中被调用)
     * @param holder HeadMultiHolder
     * @param playStatus 状态码(0:停止, 1:正在加载, 2:正在播放)
     */
    private fun handleLottieAnim(holder: HeadMultiHolder, playStatus: Int) {
        // Status 0 is stopped, 1 is loading and 2 is playing; any other value changes nothing.
        when (playStatus) {
            0 -> {
                // 拼音播放停止状态下, 设置Lottie拼音图标为"静态"显示样式
                holder.itemBinding.lavPinyin.tag = null
                holder.itemBinding.lavPinyin.visibility = View.VISIBLE
                // Cancel and seek are posted to the view's queue, so they run after an earlier
                // posted playAnimation instead of before it. Progress 0.5 leaves the icon on a
                // still frame.
                holder.itemBinding.lavPinyin.post {
                    holder.itemBinding.lavPinyin.cancelAnimation()
                    holder.itemBinding.lavPinyin.progress = 0.5f
                }

                val ivLoadingAnimator = animatorArray.get(holder.itemBinding.ivLoading.hashCode())
                // 停止"加载动画"的播放, 设置"加载图标"的显示样式为隐藏状态
                if (ivLoadingAnimator != null && ivLoadingAnimator.isRunning) {
                    ivLoadingAnimator.cancel()
                    holder.itemBinding.ivLoading.visibility = View.INVISIBLE
                }
            }
            1 -> {
                // 拼音播放加载状态下, 设置Lottie拼音图标为"隐藏"显示样式
                holder.itemBinding.lavPinyin.tag = "loading"
                holder.itemBinding.lavPinyin.visibility = View.INVISIBLE
                // 设置"加载图标"为"显示"样式
                holder.itemBinding.ivLoading.visibility = View.VISIBLE

                // 创建(复用/获取)"加载动画"的实例对象
                // 开启"加载动画"实现加载图标旋转效果
                var ivLoadingAnimator =
                    animatorArray.get(holder.itemBinding.ivLoading.hashCode())
                if (ivLoadingAnimator == null) {
                    ivLoadingAnimator = ObjectAnimator.ofFloat(
                        holder.itemBinding.ivLoading,
                        "rotation", 0f, 359f
                    )
                    ivLoadingAnimator.duration = 400
                    ivLoadingAnimator.repeatCount = ObjectAnimator.INFINITE
                    animatorArray.put(holder.itemBinding.ivLoading.hashCode(), ivLoadingAnimator)
                }
                ivLoadingAnimator.start()
            }
            2 -> {
                holder.itemBinding.lavPinyin.tag = "playing"
                holder.itemBinding.lavPinyin.visibility = View.VISIBLE
                // Playback starts on a post, in step with the posted cancel in the stopped state,
                // and any spinning loader is then stopped and hidden.
                holder.itemBinding.lavPinyin.post { holder.itemBinding.lavPinyin.playAnimation() }

                val ivLoadingAnimator =
                    animatorArray.get(holder.itemBinding.ivLoading.hashCode())
                if (ivLoadingAnimator != null && ivLoadingAnimator.isRunning) {
                    ivLoadingAnimator.cancel()
                    holder.itemBinding.ivLoading.visibility = View.INVISIBLE
                }
            }
        }
    }
}
