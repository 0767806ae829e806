/*
 * Shows a bookshelf list in a RecyclerView with a normal mode and an edit mode, switched by
 * setMode. The adapter owns its list: setNewData, addData and delOneBook change it, and each one
 * redraws every row. Binding reads the current mode on each tap, so cover taps reach the listener
 * only in mode 0 and delete taps reach it only in mode 1.
 */
package com.dradatec.hanbook.flash.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.ui.model.MyBookEntity

@Deprecated("")
class MyBookShelfAdapter : RecyclerView.Adapter<MyBookShelfAdapter.ViewHolder>() {
    private val TAG = MyBookShelfAdapter::class.java.simpleName

    // 0 为正常模式, 1 为编辑模式
    private var currentMode: Int = 0

    // 书籍数据
    private val bookList: ArrayList<MyBookEntity> = ArrayList()

    private var mListener: OnCustomClickListener? = null

    fun setOnCustomClickListener(listener: OnCustomClickListener?) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_flash_my_bookshelf, parent, false
        )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = bookList[position]

        // Every cover gets 12dp rounded corners, and they are set again on each bind.
        holder.imageBookCover.shapeAppearanceModel =
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(12.dp)
                .build()

        // Coil loads the cover from bonpic and shows the same default book image while loading,
        // when the load fails and when the data is null.
        holder.imageBookCover.load(entity.bonpic) {
            placeholder(R.drawable.img_core_book_default)
            error(R.drawable.img_core_book_default)
            fallback(R.drawable.img_core_book_default)
        }

        // The book whose bid is "1" gets a 16f card title instead of 20f. The same bid never shows
        // the delete icon below.
        if (entity.bid == "1") {
            holder.tvCardBookName.textSize = 16f
        } else {
            holder.tvCardBookName.textSize = 20f
        }

        holder.tvBookTitle.text = entity.bname
        holder.tvCardBookName.text = entity.bname
        // The singular is used for counts of 1 or less: 0 gives "0 word", 1 gives "1 word" and 5
        // gives "5 words".
        holder.tvCardBookWords.text =
            "${entity.words}" + if (entity.words <= 1) {
                " word"
            } else {
                " words"
            }

        // 加载模式
        holder.imgBookCheck.isVisible = entity.ing == "1" && currentMode == 0
        // The icon is reset first because holders are recycled. It then shows only in edit mode,
        // and never for bid "1".
        holder.imgBookDel.isVisible = false
        if (currentMode == 1 && entity.bid != "1") {
            holder.imgBookDel.isVisible = true
        }

        // The position is captured at bind time, but the mode is checked at tap time.
        holder.imageBookCover.setOnClickListener {
            if (currentMode == 0) {
                mListener?.onItemNormalClick(holder.imageBookCover, position, entity)
            }
        }
        holder.imgBookDel.setOnClickListener {
            if (currentMode == 1) {
                mListener?.onItemDelClick(holder.imgBookDel, position, entity)
            }
        }
    }

    override fun getItemCount() = bookList.size

    /**
     * Replaces the whole list with the given entries and redraws all rows.
     */
    fun setNewData(newBooks: ArrayList<MyBookEntity>) {
        HanLog.d(TAG, "SET new Data==> ${newBooks.size} total size ==> ${bookList.size}")
        bookList.clear()
        bookList.addAll(newBooks)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing books and redraws, so 10 held plus 5 given leaves 15.
     */
    fun addData(moreBooks: ArrayList<MyBookEntity>) {
        HanLog.d(TAG, "ADD new Data==> ${moreBooks.size} total size ==> ${bookList.size}")
        bookList.addAll(moreBooks)
        notifyDataSetChanged()
    }

    /**
     * Removes every book whose id equals the argument, so duplicates all go. With no match the
     * list stays the same but the rows are still redrawn.
     */
    fun delOneBook(bid: String) {
        val mIterator: MutableIterator<MyBookEntity> = bookList.iterator()
        while (mIterator.hasNext()) {
            if (bid == mIterator.next().id) {
                mIterator.remove()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Any value other than 0 or 1 hides both icons and turns off both kinds of tap.
     */
    fun setMode(mode: Int) {
        currentMode = mode
        notifyDataSetChanged()
    }

    interface OnCustomClickListener {
        fun onItemNormalClick(view: View, position: Int, entity: MyBookEntity)

        fun onItemDelClick(view: View, position: Int, entity: MyBookEntity)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageBookCover: ShapeableImageView = itemView.findViewById(R.id.imageBookCover)
        val imgBookDel: ImageView = itemView.findViewById(R.id.imgBookDel)
        val tvBookTitle: TextView = itemView.findViewById(R.id.tvBookTitle)
        val tvCardBookName: TextView = itemView.findViewById(R.id.tvCardBookName)
        val tvCardBookWords: TextView = itemView.findViewById(R.id.tvCardBookWords)
        val imgBookCheck: ImageView = itemView.findViewById(R.id.imgBookCheck)
    }
}
