/*
 * Shows a bottom-anchored result sheet for one drawing. onCreate copies the drawInfo, strokes and
 * medians intent extras into the view model before initView runs, because initView reads only
 * those fields. initView styles three rounded backgrounds. When drawInfo is present, it builds one
 * JSON string from it and hands that same string, together with strokes and medians, both to
 * hcvChar and to the grid adapter. finish swaps in a slide-out exit animation to match the bottom
 * gravity.
 */
package com.dradatec.hanbook.write.ui.view

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.write.R
import com.dradatec.hanbook.write.databinding.ActivityWriteResultSplitBinding
import com.dradatec.hanbook.write.ui.adapter.ResultSplitAdapter
import com.dradatec.hanbook.write.ui.viewmodel.ResultSplitViewModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** 结果拆分页
 */
class ResultSplitActivity :
    BaseActivity(R.layout.activity_write_result_split) {

    private val binding by viewBindingActivity {
        ActivityWriteResultSplitBinding.bind(findRootView(it))
    }

    private val viewModel: ResultSplitViewModel by viewModels()

    private val adapter = ResultSplitAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bottom gravity anchors the window to the screen's lower edge, so it opens as a sheet.
        window.setGravity(Gravity.BOTTOM)
        viewModel.drawInfo = intent.getParcelableExtra("drawInfo")
        // A missing extra becomes an empty string rather than null, so later calls always receive
        // a String.
        viewModel.strokes = intent.getStringExtra("strokes") ?: ""
        viewModel.medians = intent.getStringExtra("medians") ?: ""
        initView()
    }

    override fun finish() {
        super.finish()
        // This must run after super.finish to replace the default exit animation. An enter value
        // of 0 gives the screen underneath no animation.
        overridePendingTransition(0, R.anim.activity_bottom_out)
    }

    private fun initView() {
        binding.ivClose.setOnClickListener { finish() }
        // Only the top corners are rounded, so the sheet's bottom stays flush with the screen
        // edge.
        val rootBg = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(12.dp)
            .setTopRightCornerSize(12.dp)
            .build()
            .run(::MaterialShapeDrawable)
            .apply { setTint(Color.WHITE) }
        binding.root.background = rootBg

        val capacityBg = ShapeAppearanceModel.builder()
            .setAllCornerSizes(12.dp)
            .build()
            .run(::MaterialShapeDrawable)
            .apply { setTint(0xFFF2F1F0.toInt()) }
        binding.rvContent.background = capacityBg

        // A non-inset 8dp triangle on the bottom edge makes the score badge a pointer shape.
        val scoreBg = ShapeAppearanceModel.builder()
            .setAllCornerSizes(12.dp)
            .setBottomEdge(object : TriangleEdgeTreatment(8.dp, false) {})
            .build()
            .run(::MaterialShapeDrawable)
            .apply {
                // The threshold is inclusive: a score of 60 gives green, and 59 gives orange.
                setTint(
                    if (viewModel.drawInfo!!.score >= 60) 0xFF34C06E.toInt()
                    else 0xFFF97143.toInt()
                )
            }
        binding.tvScore.background = scoreBg
        viewModel.drawInfo?.let { drawInfo ->
            binding.tvScore.text = drawInfo.score.toString()
            binding.hcvChar.setStrokeInfo(viewModel.strokes)
            binding.hcvChar.setMedianInfo(viewModel.medians)
            // Produces {"size": canvas, "points": [...], "status": [...]}, with points and status
            // in the same order as drawInfo.font and drawInfo.right.
            val drawInfoJson = buildJsonObject {
                put("size", drawInfo.canvas)
                // 点
                putJsonArray("points") {
                    drawInfo.font.forEach { point ->
                        add(Json.encodeToJsonElement(point))
                    }
                }
                // 状态
                putJsonArray("status") {
                    drawInfo.right.forEach { status ->
                        add(status)
                    }
                }
            }.toString()
            binding.hcvChar.setUserDrawInfo(drawInfoJson)
            binding.hcvChar.showUserWrite()

            // The count is the number of top-level elements in the strokes JSON array. For
            // example, a three-element array yields 3 grid cells.
            val charCount =
                Json.decodeFromString<JsonArray>(viewModel.strokes).size
            // The grid has three columns, so 7 cells fill three rows, with one cell in the last
            // row.
            binding.rvContent.layoutManager = GridLayoutManager(this, 3)

            val decoration =
                RecyclerViewDivider.grid().asSpace().dividerSize(12.dp.toInt()).build()
            decoration.addTo(binding.rvContent)
            binding.rvContent.adapter = adapter
            // The adapter receives the same drawInfoJson string as hcvChar, so each cell and the
            // main view read identical user data.
            adapter.setNewData(
                charCount,
                viewModel.strokes,
                viewModel.medians,
                drawInfoJson
            )
            // Asks the list to rebind every cell against the new data.
            adapter.notifyDataSetChanged()
        }
    }
}
