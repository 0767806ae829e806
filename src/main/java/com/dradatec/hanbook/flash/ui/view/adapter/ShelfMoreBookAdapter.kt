/*
 * Binds a list of books into cards, each showing a rounded cover loaded with Coil, a title, a word
 * count, and a check mark when ismine is not "0". The adapter keeps the list it was given and
 * never changes it. Tapping a card opens the book detail screen through NavigationUtils, passing
 * the book id and name.
 */
package com.dradatec.hanbook.flash.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.ui.model.BookShelfEntity

class ShelfMoreBookAdapter(private val moreBookList: ArrayList<BookShelfEntity.BookEntity>) :
    RecyclerView.Adapter<ShelfMoreBookAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ctlMoreBook = itemView.findViewById<ConstraintLayout>(R.id.ctlMoreBook)
        val imgBookItem = itemView.findViewById<ShapeableImageView>(R.id.imgBookItem)
        val tvBookTitle = itemView.findViewById<TextView>(R.id.tvBookTitle)
        val tvBookWords = itemView.findViewById<TextView>(R.id.tvBookWords)

        val imgBookCheck = itemView.findViewById<ImageView>(R.id.imgBookCheck)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_flash_shelf_morebook,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return moreBookList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val moreBookEntity = moreBookList[position]

        // A new corner model is built on every bind, giving 12 dp rounding on all four corners of
        // the cover.
        val radiusCornerModel =
            ShapeAppearanceModel.builder().setAllCornerSizes(12.dp).build()
        holder.imgBookItem.shapeAppearanceModel = radiusCornerModel

        holder.imgBookItem.load(moreBookEntity.onpic)

        // Any ismine value other than exactly "0", including an empty string, shows the check
        // mark.
        holder.imgBookCheck.visibility = if (moreBookEntity.ismine != "0") View.VISIBLE else View.GONE
        holder.tvBookTitle.text = moreBookEntity.name
        // The singular form is used for counts up to 1, so 0 gives "0 word", 1 gives "1 word" and
        // 2 gives "2 words".
        holder.tvBookWords.text =
            "${moreBookEntity.words} ${if (moreBookEntity.words <= 1) "word" else "words"}"

        holder.ctlMoreBook.setOnClickListener {
            NavigationUtils.goBookDetailActivity(moreBookEntity.id, moreBookEntity.name)

        }
    }
}
