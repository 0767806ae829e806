/*
 * Shows flash-card bookshelves in a list, where each row holds a cover, a title, an intro and a
 * word count, and can fold or unfold a three-column grid of that shelf's books. The outer adapter
 * binds each shelf and reuses one inner ShelfMoreBookAdapter per row holder, feeding it the
 * shelf's book list, id and position. Taps on a book go back through OnBookItemClickListener with
 * the shelf id and position taken from the inner adapter. The first selected book found after
 * hasScrollPosition is cleared reports the row header's measured height and the book's grid row,
 * so the host can scroll to it.
 */
package com.dradatec.hanbook.flash.ui.view.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.ui.model.BookShelfEntity
import com.dradatec.hanbook.flash.ui.model.BookShelfEntity.BookEntity

/**
 * 闪卡书架适配器
 */
class BookShelfAdapter(val context: Context) :
    RecyclerView.Adapter<BookShelfAdapter.ViewHolder>() {
    private val TAG = BookShelfAdapter::class.simpleName
    /**
     * Owned by the adapter and changed only through setNewData and addData, so the caller's list
     * is copied in and never held.
     */
    private var bookShelfList = ArrayList<BookShelfEntity>()
    internal var onBookItemClickListener: OnBookItemClickListener? = null
    /**
     * Internal so code in the module can read or reset it, and set true only when a pre-draw
     * callback has run.
     */
    internal var hasScrollPosition = false

    fun setOnBookItemClickListener(listener: OnBookItemClickListener) {
        this.onBookItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_flash_bookshelf, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return bookShelfList.size
    }

    /**
     * Every visual state is set on both branches because holders are recycled between shelves and
     * would otherwise keep the last shelf's divider, label or grid visibility.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val shelfResult = bookShelfList[position]
        holder.tvShelfName.text = shelfResult.name
        holder.tvShelfTitle.text = shelfResult.name
        holder.tvShelfContent.text = shelfResult.intro
        // Always uses the plural form, unlike the inner grid's labels.
        holder.tvTotalWords.text = "${shelfResult.words} words"

        val shelfShapeAppearanceModel =
            ShapeAppearanceModel.builder().setAllCornerSizes(12.dp).build()
        holder.imageShelfCover.shapeAppearanceModel = shelfShapeAppearanceModel
        // Coil shows the default book image while loading, when loading fails and when onpic is
        // null.
        holder.imageShelfCover.load(shelfResult.onpic) {
            placeholder(R.drawable.img_core_book_default)
            error(R.drawable.img_core_book_default)
            fallback(R.drawable.img_core_book_default)
        }
        // An empty blist hides the divider, toggle and grid, and createMoreBookView is then never
        // called for this row.
        if (shelfResult.blist.size > 0) {
            holder.viewDivider.visibility = View.VISIBLE
            holder.tvShelfUnfold.visibility = View.VISIBLE
            createMoreBookView(holder, shelfResult.blist, shelfResult.id, position)
        } else {
            holder.viewDivider.visibility = View.GONE
            holder.tvShelfUnfold.visibility = View.GONE
            holder.recyclerMoreBook.visibility = View.GONE
        }
        // The open flag lives on the entity, so fold state survives scrolling and rebinding.
        if (shelfResult.open) {
            holder.tvShelfUnfold.text = context.resources.getString(R.string.flash_book_shelf_fold)
            holder.recyclerMoreBook.visibility = View.VISIBLE
            holder.tvShelfUnfold.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                R.drawable.ic_flash_fold
            )
        } else {
            holder.tvShelfUnfold.text =
                context.resources.getString(R.string.flash_book_shelf_Unfold)
            holder.recyclerMoreBook.visibility = View.GONE
            holder.tvShelfUnfold.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                R.drawable.ic_flash_unfold
            )
        }
        // The listener captures this bind's entity and flips its open flag along with the label,
        // icon and grid visibility.
        holder.tvShelfUnfold.setOnClickListener {
            if (shelfResult.open) {
                holder.tvShelfUnfold.text =
                    context.resources.getString(R.string.flash_book_shelf_Unfold)
                holder.recyclerMoreBook.visibility = View.GONE
                holder.tvShelfUnfold.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    R.drawable.ic_flash_unfold
                )
                shelfResult.open = false
            } else {
                holder.tvShelfUnfold.text =
                    context.resources.getString(R.string.flash_book_shelf_fold)
                holder.recyclerMoreBook.visibility = View.VISIBLE
                holder.tvShelfUnfold.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    R.drawable.ic_flash_fold
                )
                shelfResult.open = true
            }
            // Rebinds every row, which redraws this one from the flag just flipped.
            notifyDataSetChanged()
        }
    }

    /**
     * Installs a fresh three-column layout manager, creates the inner adapter and its click
     * listener only the first time a holder is bound, then pushes this shelf's books and parent id
     * and position into it.
     */
    private fun createMoreBookView(
        holder: ViewHolder,
        fbList: ArrayList<BookEntity>,
        pId: String,
        position: Int
    ) {
        // Three columns match the index / 3 row arithmetic used below.
        val gridLayoutManager = GridLayoutManager(BaseApplication.instance(), 3)
        holder.recyclerMoreBook.layoutManager = gridLayoutManager
        var bookAdapter = holder.recyclerMoreBook.adapter
        if (bookAdapter == null) {
            bookAdapter = ShelfMoreBookAdapter()
            holder.recyclerMoreBook.adapter = bookAdapter
            // Parent id and position are read from the inner adapter at tap time, so a recycled
            // holder reports the shelf it currently shows rather than the one it first bound.
            holder.recyclerMoreBook.setOnItemClickListener { _, position, _, _ ->
                val itemData =
                    (bookAdapter as ShelfMoreBookAdapter).getItemData(position)
                val parentId =
                    (bookAdapter as ShelfMoreBookAdapter).parentId
                val parentPosition =
                    (bookAdapter as ShelfMoreBookAdapter).parentPosition
                onBookItemClickListener?.OnBookItemClick(parentId, parentPosition, itemData)
                return@setOnItemClickListener false
            }
        }
        if (bookAdapter is ShelfMoreBookAdapter) {
            bookAdapter.setNewData(fbList, pId, position)
        }
        // Registers one pre-draw callback for every selected book while the flag is false, and the
        // flag only flips once a callback runs.
        for (index: Int in fbList.indices) {
            if (fbList[index].isSelected && !hasScrollPosition) {
                val ctlTopLayout = holder.ctlTopLayout
                // Waiting for pre-draw means ctlTopLayout has been measured, so its height is real
                // rather than zero.
                ctlTopLayout.doOnPreDraw {
                    // rows of three books each, zero-based
                    val shelfPager = index / 3
                    // With three columns, index 0 gives row 0, index 3 gives row 1, and indices 4
                    // and 5 both give row 1.
                    onBookItemClickListener?.updateTopHeight(ctlTopLayout.height, shelfPager)
                    hasScrollPosition = true
                }
            }
        }
    }

    /**
     * Looks each view up once per inflated row so binding does no findViewById calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ctlTopLayout: ConstraintLayout = itemView.findViewById(R.id.ctlTopLayout)
        val imageShelfCover: ShapeableImageView = itemView.findViewById(R.id.imageShelfCover)
        val tvShelfTitle: TextView = itemView.findViewById(R.id.tvShelfTitle)
        val tvShelfName: TextView = itemView.findViewById(R.id.tvShelfName)
        val tvShelfContent: TextView = itemView.findViewById(R.id.tvShelfContent)
        val tvTotalWords: TextView = itemView.findViewById(R.id.tvTotalWords)

        val viewDivider: View = itemView.findViewById(R.id.viewDivider)
        val tvShelfUnfold: TextView = itemView.findViewById(R.id.tvShelfUnfold)
        val recyclerMoreBook: RecyclerView = itemView.findViewById(R.id.recyclerMoreBook)
    }

    /**
     * Binds one shelf's books in the grid and keeps that shelf's id and position for the outer
     * click callback.
     */
    class ShelfMoreBookAdapter :
        RecyclerView.Adapter<ShelfMoreBookAdapter.ViewHolder>() {
        private val moreBookList = ArrayList<BookEntity>()
        /**
         * Writable only through setNewData, alongside parentPosition.
         */
        var parentId: String = ""
            private set
        var parentPosition = 0
            private set
        /**
         * Never reset, so the pulse plays at most once for each inner adapter instance, even
         * across setNewData calls.
         */
        private var hasShowAnim = false

        /**
         * One AnimatorSet is shared by all holders of this adapter, which is why a recycled marked
         * holder cancels it.
         */
        private val animatorSet = AnimatorSet()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_flash_shelf_morebook, parent, false)
            return ViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return moreBookList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val shelfResult = moreBookList[position]
            val shapeAppearanceModel =
                ShapeAppearanceModel.builder().setAllCornerSizes(12.dp).build()
            holder.imgBookItem.shapeAppearanceModel = shapeAppearanceModel
            holder.imgBookItem.load(shelfResult.onpic) {
                placeholder(R.drawable.img_core_book_default)
                error(R.drawable.img_core_book_default)
                fallback(R.drawable.img_core_book_default)
            }

            val shapeAppearanceModelShader =
                ShapeAppearanceModel.builder().setAllCornerSizes(12.dp).build()
            holder.imgBookItemShader.shapeAppearanceModel = shapeAppearanceModelShader
            // The shader overlay is shown for every selected book, while the pulse animation only
            // runs for the first one bound.
            holder.imgBookItemShader.visibility =
                if (shelfResult.isSelected) View.VISIBLE else View.GONE
            if (shelfResult.isSelected && !hasShowAnim) {
                hasShowAnim = true
                showSelectAnim(holder)
                // Marks the holder that started the animation so onViewRecycled can stop it.
                holder.imgBookItemShader.tag = "select"
            }
            // Only the exact string "0" hides the check mark, and any other value, including an
            // empty one, shows it.
            holder.imgBookCheck.visibility =
                if (shelfResult.ismine == "0") View.GONE else View.VISIBLE
            holder.tvBookTitle.text = shelfResult.name
            // More than one word gets "words", so 2 gives "2 words" and 1 gives "1 word".
            holder.tvBookWords.text =
                "${shelfResult.words} ${if (shelfResult.words > 1) "words" else "word"}"
        }

        fun hasShowAnim(): Boolean {
            return hasShowAnim
        }

        /**
         * Replaces rather than appends, so a reused inner adapter shows only the new shelf's
         * books.
         */
        fun setNewData(books: ArrayList<BookEntity>, pId: String, pPosition: Int) {
            HanLog.d(
                "ShelfMoreBookAdapter",
                "SET new Data==> " + books.size + " total size ==> " + moreBookList.size
            )
            parentId = pId
            parentPosition = pPosition
            moreBookList.clear()
            moreBookList.addAll(books)
            notifyDataSetChanged()
        }

        private fun showSelectAnim(holder: ViewHolder) {
            // The keyframes 1, 1.1, 1.0, 1.1, 1.0 give two pulses to 110% and back within the 1000
            // ms duration.
            val scaleX =
                ObjectAnimator.ofFloat(holder.ctlMoreBook, "scaleX", 1f, 1.1f, 1.0f, 1.1f, 1.0f)
            val scaleY =
                ObjectAnimator.ofFloat(holder.ctlMoreBook, "scaleY", 1f, 1.1f, 1.0f, 1.1f, 1.0f)
            val selectAnimSet = animatorSet
            selectAnimSet.duration = 1000
            // X and Y scale run together on the same view, so the book grows evenly.
            selectAnimSet.play(scaleX).with(scaleY)
            selectAnimSet.start()
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ctlMoreBook: ConstraintLayout = itemView.findViewById(R.id.ctlMoreBook)
            val imgBookItem: ShapeableImageView = itemView.findViewById(R.id.imgBookItem)
            val imgBookItemShader: ShapeableImageView =
                itemView.findViewById(R.id.imgBookItemShader)
            val tvBookTitle: TextView = itemView.findViewById(R.id.tvBookTitle)
            val tvBookWords: TextView = itemView.findViewById(R.id.tvBookWords)
            val imgBookCheck: ImageView = itemView.findViewById(R.id.imgBookCheck)
        }

        /**
         * A position outside moreBookList throws IndexOutOfBoundsException from ArrayList.
         */
        fun getItemData(position: Int): BookEntity {
            return moreBookList[position]
        }

        /**
         * Only a holder marked "select" cancels the shared animation, so recycling other cells
         * leaves a running pulse alone.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            super.onViewRecycled(holder)
            if (holder.imgBookItemShader.tag == "select") {
                animatorSet.cancel()
            }
        }
    }

    interface OnBookItemClickListener {
        fun OnBookItemClick(pId: String, pPosition: Int, book: BookEntity)
        /**
         * Gives the host the header height in pixels and the zero-based grid row of the selected
         * book.
         */
        fun updateTopHeight(height: Int, row: Int)
    }

    /**
     * Clears the old shelves before adding the new ones, so the list matches albums exactly.
     */
    fun setNewData(albums: ArrayList<BookShelfEntity>) {
        HanLog.d(TAG, "SET new Data==> " + albums.size + " total size ==> " + bookShelfList.size)
        bookShelfList.clear()
        bookShelfList.addAll(albums)
        notifyDataSetChanged()
    }

    /**
     * Appends after the current shelves and then rebinds all rows, not only the added range.
     */
    fun addData(moreAlbums: ArrayList<BookShelfEntity>) {
        HanLog.d(TAG, "ADD new Data==> " + moreAlbums.size + " total size ==> " + bookShelfList.size)
        bookShelfList.addAll(moreAlbums)
        notifyDataSetChanged()
    }
}
