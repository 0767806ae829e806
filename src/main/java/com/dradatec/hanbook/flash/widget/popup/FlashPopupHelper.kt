/*
 * Builds, shows and returns two popups anchored to a target view: a book-state list and a topic
 * category bubble with an arrow. Each method inflates and binds a layout, fills a RecyclerView
 * from the given list, and forwards clicks and dismissal to a caller-supplied listener interface.
 * The returned PopupWindow lets the caller dismiss it later. The object keeps no state between
 * calls.
 */
package com.dradatec.hanbook.flash.widget.popup

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.LayoutFlashBookStatePopupBinding
import com.dradatec.hanbook.flash.databinding.LayoutFlashSpeakingCategoryBubbleBinding
import com.dradatec.hanbook.flash.ui.model.PageFlash
import com.dradatec.hanbook.flash.ui.model.SpeakingCardEntity
import com.dradatec.hanbook.flash.ui.view.adapter.PopupWordTypeAdapter
import com.dradatec.hanbook.flash.ui.view.adapter.SpeakingCategoryAdapter

object FlashPopupHelper {

    /**
     * Shows the book state list popup over the target view.
     */
    fun popBookState(
        context: Context,
        targetView: View,
        wordTypes: ArrayList<PageFlash.StatusEntity>,
        listener: FlashBookStatePopupListener
    ): PopupWindow {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_flash_book_state_popup, null)
        val vb = LayoutFlashBookStatePopupBinding.bind(view)
        // The size is fixed, and focusable is true, so together with isOutsideTouchable a tap
        // outside closes the popup.
        val popup = PopupWindow(
            view,
            206.dp.toInt(),
            140.dp.toInt(),
            true
        )
        popup.isOutsideTouchable = true
        popup.setOnDismissListener {
            listener.onPopupDismiss()
        }
        // Takes the name of the last entry whose selected is 1; if no entry has it, the header
        // stays blank.
        var selectedWordType = ""
        wordTypes.forEach {
            if (it.selected == 1) {
                selectedWordType = it.name
            }
        }
        vb.tvBookState.text = selectedWordType
        val adapter = PopupWordTypeAdapter(wordTypes)
        vb.recycler.layoutManager = LinearLayoutManager(context)
        vb.recycler.adapter = adapter
        // dismiss() also runs the dismiss listener set above, so a click reaches the listener as
        // onItemSelect followed by onPopupDismiss.
        adapter.setCustomClickListener(object : PopupWordTypeAdapter.OnCustomClickListener {
            override fun onItemClick(value: String, stateEntity: PageFlash.StatusEntity) {
                Log.d(
                    "FlashPopupHelper",
                    "word list ===> $wordTypes"
                )
                listener.onItemSelect(value, stateEntity)
                popup.dismiss()
            }
        })
        // A y offset of minus the target's height puts the popup's top level with the target's
        // top, so it covers the target.
        popup.showAsDropDown(targetView, 0, -targetView.height)
        return popup
    }

    interface FlashBookStatePopupListener {
        fun onItemSelect(value: String, stateEntity: PageFlash.StatusEntity)
        fun onPopupDismiss()
    }

    /**
     * Shows the topic category bubble below the target view, with its arrow
     * pointing at the target view.
     */
    fun popTopicCategoryBubble(
        context: Context,
        targetView: View,
        albums: ArrayList<SpeakingCardEntity.Album>,
        listener: FlashTopicCategoryPopupListener
    ): PopupWindow {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_flash_speaking_category_bubble, null)
        val vb = LayoutFlashSpeakingCategoryBubbleBinding.bind(view)
        // The popup spans the screen width less 16dp, leaving 8dp on each side once the x offset
        // below is applied.
        val popupMaxWidth = SystemUtils.getScreenSize(context)[0] - 16.dp.toInt()
        // This is the arrow's x position along the top edge, not a width. Example: if the popup is
        // 1032 px wide, the target is 120 px wide and 16.dp is 48, the arrow sits at 1032 - 60 -
        // 48 = 924.
        val desiredBubbleWidth = popupMaxWidth - targetView.width / 2.0f - 16.dp
        val model = ShapeAppearanceModel.builder()
            .setAllCornerSizes(8.dp)
            .setTopEdge(object : TriangleEdgeTreatment(
                8.dp,
                false
            ) {
                // Ignores the passed center and always draws the outward triangle at
                // desiredBubbleWidth.
                override fun getEdgePath(
                    length: Float,
                    center: Float,
                    interpolation: Float,
                    shapePath: ShapePath
                ) {
                    // place the arrow at a fixed distance instead of the edge center
                    super.getEdgePath(length, desiredBubbleWidth, interpolation, shapePath)
                }
            })
            .build()
        val backgroundMaterial = MaterialShapeDrawable(model)
        backgroundMaterial.setTint(0xFF313030.toInt())
        vb.ctlBubble.background = backgroundMaterial
        vb.recyclerCategory.layoutManager = GridLayoutManager(context, 2)
        vb.recyclerCategory.adapter = SpeakingCategoryAdapter(albums)
        // Reports the album at the clicked position. Unlike popBookState, the popup is not
        // dismissed here, so it stays open after a pick.
        vb.recyclerCategory.setOnItemClickListener { view, position, _, _ ->
            listener.onItemClick(albums[position])
            false
        }
        val popup = PopupWindow(
            view,
            popupMaxWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popup.isOutsideTouchable = true
        popup.setOnDismissListener {
            listener.onTopicCategoryDismiss()
        }
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        // Shifting left by the target's screen x less 8dp moves the popup's left edge to 8dp from
        // the screen's left. The arrow then lands on the target's center only when the target's
        // right edge is 24dp from the screen's right edge.
        val offsetX = location[0] - 8.dp.toInt()
        popup.showAsDropDown(targetView, -offsetX, 10)
        return popup
    }

    interface FlashTopicCategoryPopupListener {
        fun onItemClick(album: SpeakingCardEntity.Album)
        fun onTopicCategoryDismiss()
    }
}
