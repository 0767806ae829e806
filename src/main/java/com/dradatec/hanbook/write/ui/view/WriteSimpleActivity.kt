/*
 * Shows a popup anchored to the bottom of the screen that previews how the character for wid is
 * written. wid and traditional come from intent extras. onCreate styles the window and wires the
 * buttons. requestData then observes the view model's write info for wid, fills the character and
 * traditional labels, and passes the stroke demo's strokes and medians JSON to hcvDemo, which
 * loops the animation. Every close path slides the screen out downward.
 */
package com.dradatec.hanbook.write.ui.view

import android.os.Bundle
import android.view.Gravity
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.write.R
import com.dradatec.hanbook.write.databinding.ActivityWriteSimpleBinding
import com.dradatec.hanbook.write.ui.model.WriteStroke
import com.dradatec.hanbook.write.ui.viewmodel.WriteSimpleViewModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * 弹窗写。
 */
@Route(path = RouterConstants.WRITE_SIMPLE)
class WriteSimpleActivity : BaseActivity(R.layout.activity_write_simple) {
    /**
     * Filled from intent extras; a missing extra keeps "".
     */
    @Autowired
    @JvmField
    var wid: String = ""

    /**
     * Unlike wid, this stays nullable, so a missing extra is stored as null rather than "".
     */
    @Autowired
    @JvmField
    var traditional: String? = ""

    private val binding by viewBindingActivity { ActivityWriteSimpleBinding.bind(findRootView(it)) }

    private val viewModel by viewModels<WriteSimpleViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window sits on the bottom edge, which is why initView rounds only the top corners.
        window.setGravity(Gravity.BOTTOM)

        initView()
        requestData()

        HanAnalyticsUtil.logEvent("cidian_shuxie", "landing")
    }

    override fun finish() {
        super.finish()
        // Overriding finish gives both ivClose and tvGoWrite the same exit: no enter animation and
        // a slide out to the bottom.
        overridePendingTransition(0, R.anim.activity_bottom_out)
    }


    private fun initView() {
        val shapeAppearanceModel: ShapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(12.dp)
            .setTopRightCornerSize(12.dp)
            .build()

        // 创建 MaterialShapeDrawable 并设置其背景颜色
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        // -0x1 is 0xFFFFFFFF, opaque white.
        shapeDrawable.setTint(-0x1)
        binding.root.setBackground(shapeDrawable)

        binding.ivClose.setOnClickListener {
            finish()
        }

        binding.tvGoWrite.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_shuxie", "write")
            NavigationUtils.goWriteActivity(wid, "1", true)
            // Closing after navigation means Back from the write screen does not return to this
            // popup.
            finish()
        }
    }

    private fun requestData() {
        viewModel.getWriteInfo(wid).observe(this) { result ->
            if (result == null) return@observe
            binding.tvCharacter.text = result.word
            binding.tvTraditional.text = getString(R.string.write_simple_traditional, traditional)

            // Only the first list entry's stroke demo is used.
            val strokeDemo = (result.list[0] as WriteStroke).strokeDemo
            // With no demo data, the labels are still filled but no animation runs.
            if (strokeDemo.isEmpty()) return@observe

            val json = Json.decodeFromString<JsonObject>(strokeDemo)
            // toString re-serialises each element to its JSON text; an absent key gives the text
            // "null".
            val strokes = json["strokes"].toString()
            val medians = json["medians"].toString()

            val hcvDemo = binding.hcvDemo
            hcvDemo.setStrokeInfo(strokes)
            hcvDemo.setMedianInfo(medians)
            // Only the loop argument is given; the others keep their defaults
            hcvDemo.showWriteDemo(demoLoop = true)
        }
    }
}
