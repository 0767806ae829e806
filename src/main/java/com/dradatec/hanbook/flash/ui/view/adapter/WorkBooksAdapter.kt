/*
 * Shows a list of MyBookEntity workbooks as cards with a cover, a title, a word count and a check
 * or delete icon. setNewData replaces the whole list and setEditMode flips a shared flag, and both
 * then rebind every row. onBindViewHolder reads that list and flag to choose which icon is
 * visible. Cover taps reach onItemNormalClick only outside edit mode, and delete taps reach
 * onItemDelClick only inside it.
 */
package com.dradatec.hanbook.flash.ui.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.ItemFlashWorkBooksBinding
import com.dradatec.hanbook.flash.ui.model.MyBookEntity

class WorkBooksAdapter : RecyclerView.Adapter<WorkBooksAdapter.ViewHolder>() {
    private val TAG = javaClass.simpleName
    /**
     * Callbacks receive the position captured at bind time together with the bound entity.
     */
    interface OnCustomClickListener {
        fun onItemNormalClick(position: Int, entity: MyBookEntity)
        fun onItemDelClick(position: Int, entity: MyBookEntity)
    }

    /**
     * When null, taps are dropped by the safe calls in the click handlers.
     */
    private var mListener: OnCustomClickListener? = null

    fun setOnCustomClickListener(listener: OnCustomClickListener?) {
        mListener = listener
    }

    /**
     * Elements are copied in by setNewData, so later changes to the caller's list do not show
     * until setNewData is called again.
     */
    private val workbooks = ArrayList<MyBookEntity>()
    private var editMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_flash_work_books, parent, false)
        return ViewHolder(v)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val book = workbooks[position]

        // book cover with rounded corners
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(12.dp)
            .build()
        holder.itemBinding.imgBookCover.shapeAppearanceModel = shapeAppearanceModel
        // Loading a null, missing or failing image all end on the same default cover.
        holder.itemBinding.imgBookCover.load(book.bonpic) {
            placeholder(R.drawable.img_core_book_default)
            error(R.drawable.img_core_book_default)
            fallback(R.drawable.img_core_book_default)
        }

        // name size depends on the book id
        if (book.bid == "1") {
            holder.itemBinding.tvCardBookName.textSize = 16f
        } else {
            holder.itemBinding.tvCardBookName.textSize = 20f
        }
        holder.itemBinding.tvBookTitle.text = book.bname

        holder.itemBinding.tvCardBookName.text = book.bname

        // This view is hidden on every bind, so tvBookTitle is the title that shows.
        holder.itemBinding.tvCardBookName.visibility = View.GONE

        // words number
        holder.itemBinding.tvBookWordsNum.text =
            "${book.words}${if (book.words <= 1) " word" else " words"}"

        // current used
        holder.itemBinding.imgBookCheck.apply {
            // For example, ing "1" shows the check in normal mode, but it is hidden once edit mode
            // is on.
            visibility = if (book.ing == "1" && !editMode) View.VISIBLE else View.GONE
        }

        // delete icon only in edit mode
        holder.itemBinding.imgBookDel.apply {
            // Items whose bid is "1" never show the delete icon, so their delete handler cannot be
            // tapped.
            visibility = if (editMode && book.bid != "1") View.VISIBLE else View.GONE
        }
        holder.itemBinding.imgBookCover.setOnClickListener {
            // The handler reads editMode when tapped, so a cover tap made in edit mode does
            // nothing.
            if (!editMode) {
                mListener?.onItemNormalClick(position, book)
            }
        }
        holder.itemBinding.imgBookDel.setOnClickListener {
            if (editMode) {
                mListener?.onItemDelClick(position, book)
            }
        }
    }

    override fun getItemCount(): Int {
        return workbooks.size
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(list: ArrayList<MyBookEntity>) {
        // The log runs before the list is cleared, so the second number is the old size.
        HanLog.d(TAG, "SET new Data==> ${list.size} total size ==> ${workbooks.size}")
        workbooks.clear()
        workbooks.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * A position outside 0 until getItemCount throws IndexOutOfBoundsException.
     */
    fun getItemData(position: Int): MyBookEntity {
        return workbooks[position]
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(mode: Boolean) {
        this.editMode = mode
        // Icon visibility is set only during binding, so every row must be rebound for the new
        // mode to show.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is built once per holder and reused when the holder is recycled.
         */
        var itemBinding:ItemFlashWorkBooksBinding = ItemFlashWorkBooksBinding.bind(itemView)
    }
}
