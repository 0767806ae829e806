/*
 * Shows the score of one talk attempt passed in through the intent, with a colored grade word and
 * an encouragement line chosen by score band. The panel behind it is rounded and light grey.
 * onCreate reads the parcelable TalkHistory and builds the view only when it is present; otherwise
 * the layout stays as inflated.
 */
package com.dradatec.hanbook.study.ui.view

import android.content.res.ColorStateList
import android.os.Bundle
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.ui.model.TalkHistory

class TalkResultActivity : BaseActivity(R.layout.activity_talk_sentence_result) {

    private val binding by viewBindingActivity(TalkResultBindingFactory())
    /**
     * Null until onCreate reads the extra. initView runs only after it is set, which is what makes
     * initView's non-null assertions hold.
     */
    private var talkHistory: TalkHistory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        edgeToEdge(true)
        talkHistory = intent.getParcelableExtra("talkHistory")
        // A missing extra skips initView entirely, so the score, texts and panel background are
        // left unset.
        talkHistory?.let {
            initView()
        }
    }

    private fun initView() {
        binding.tvScore.text = talkHistory!!.ascore.toString()
        // Bands are inclusive and checked top to bottom: 95 gives the first, 75 the second, 61 the
        // third. Zero, negatives and anything above 100 fall to the else branch, so 0 or 120 show
        // the try-again texts. The 31..60 and 1..30 bands use the same color.
        when (talkHistory!!.ascore) {
            in 90..100 -> {
                binding.tvComment.setTextColor(0xFFFF3F24.toInt())
                binding.tvComment.text = getString(R.string.evaluate_grade_unbelievable)
                binding.tvEncourage.text =
                    getString(R.string.evaluate_grade_encourage_unbelievable)
            }
            in 75..89 -> {
                binding.tvComment.setTextColor(0xFFFF773F.toInt())
                binding.tvComment.text = getString(R.string.evaluate_grade_wonderful)
                binding.tvEncourage.text =
                    getString(R.string.evaluate_grade_encourage_wonderful)
            }
            in 61..74 -> {
                binding.tvComment.setTextColor(0xFFFF9700.toInt())
                binding.tvComment.text = getString(R.string.evaluate_grade_great)
                binding.tvEncourage.text = getString(R.string.evaluate_grade_encourage_great)
            }
            in 31..60 -> {
                binding.tvComment.setTextColor(0xFFE77F4C.toInt())
                binding.tvComment.text = getString(R.string.evaluate_grade_well_done)
                binding.tvEncourage.text = getString(R.string.evaluate_grade_encourage_well_done)
            }

            in 1..30 -> {
                binding.tvComment.setTextColor(0xFFE77F4C.toInt())
                binding.tvComment.text = getString(R.string.evaluate_grade_good_job)
                binding.tvEncourage.text =
                    getString(R.string.evaluate_grade_encourage_good_job)
            }
            else -> {
                binding.tvComment.setTextColor(0xFFAB633E.toInt())
                binding.tvComment.text = getString(R.string.evaluate_grade_try_again)
                binding.tvEncourage.text =
                    getString(R.string.evaluate_grade_encourage_try_again)
            }
        }
        // Rounds all four corners by 18.dp, and the drawable built from this shape becomes the
        // replay layer's background.
        val bg = ShapeAppearanceModel.builder()
            .setAllCornerSizes(18.dp)
            .build()
        val drawable = MaterialShapeDrawable(bg)
        drawable.fillColor = ColorStateList.valueOf(0xFFF2F1F0.toInt())  // 背景填充颜色
        binding.replayLayer.background = drawable
    }


}
