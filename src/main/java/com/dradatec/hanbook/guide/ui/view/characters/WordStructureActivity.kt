/*
 * Shows one character structure as a bottom-anchored sheet 70% of the screen tall, with its name,
 * intro, a diagram matched from the English name and up to three example words in a three-column
 * grid. onCreate sets the layout, wires the close button, list and observers, then requests detail
 * for the autowired structure string. The view model's loading and failure streams drive the
 * loading indicator and toasts, and the detail it returns fills the screen through updateUI.
 * Tapping an example logs an event, opens the dictionary for that word and closes the sheet.
 */
package com.dradatec.hanbook.guide.ui.view.characters

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.guide.databinding.ActivityGuideWordStructureBinding
import com.dradatec.hanbook.guide.ui.model.WordStructureEntity
import com.dradatec.hanbook.guide.ui.view.adapter.StructureAdapter
import com.dradatec.hanbook.guide.ui.viewmodel.WordStructureViewModel
import com.dradatec.hanbook.guide.widget.StructureMatchUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.GUIDE_STRUCTURE)
class WordStructureActivity : BaseActivity() {

    private val TAG: String = this.javaClass.simpleName

    private val binding: ActivityGuideWordStructureBinding by viewBindingActivity {
        ActivityGuideWordStructureBinding.bind(it.findRootView())
    }

    private val viewModel: WordStructureViewModel by viewModels()
    private val structureAdapter = StructureAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before binding is first read, since the binding is bound from the
        // root view found here.
        setContentView(R.layout.activity_guide_word_structure)
        window.setGravity(Gravity.BOTTOM)
        HanAnalyticsUtil.logEvent("cidian_structure", "landing")
        this.initCommon()
        this.initRecycler()
        this.initModelObserve()
        this.requestData()
    }

    override fun finish() {
        super.finish()
        // Zero gives the screen underneath no enter animation while this sheet leaves with the
        // bottom-out animation; it runs after super.finish so it applies to this closing
        // transition.
        overridePendingTransition(0, R.anim.activity_bottom_out)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /************************************************************************************************
        初始化布局
     *************************************************************************************************/
    private fun initCommon() {
        binding.imageClose.setOnClickListener {
            finish()
        }
        // 确定activity的高度
        val display = this.windowManager.defaultDisplay
        val lp = this.window.attributes
        // Example: a display height of 2000 pixels gives a window height of 1400; toInt drops any
        // fraction.
        lp.height = (display.height * 0.7).toInt()
        // Reassigning the attributes is what applies the changed height to the window.
        this.window.attributes = lp
    }

    /************************************************************************************************
        model 事件监听
     *************************************************************************************************/
    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it) {
                this.showLoading()
            } else {
                this.hideLoading()
            }
        }
        // A failure also hides the loading indicator so it does not stay visible after the error
        // toast.
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it) 
            this.hideLoading()
        }
    }

    /************************************************************************************************
        初始化列表
     *************************************************************************************************/
    private fun initRecycler() {
        val layoutManager = GridLayoutManager(this, 3)
        binding.recyclerExample.layoutManager = layoutManager
        binding.recyclerExample.adapter = structureAdapter
        // position indexes the adapter's data, which updateUI limits to at most three examples.
        binding.recyclerExample.setOnItemClickListener { _, position, _, _ ->
            // 统计事件
            HanAnalyticsUtil.logEvent("cidian_structure", "examples")
            val bean = structureAdapter.getItemData(position)
            NavigationUtils.goDictionaryActivity(bean.wid, "62")
            this.finish()
            true
        }
    }

    /************************************************************************************************
        根据结构数据刷新界面
     *************************************************************************************************/
    @Autowired
    @JvmField
    var structure = ""

    private fun updateUI(structureItem: WordStructureEntity) {

        binding.tvStructureName.text = structureItem.en_name
        binding.tvIntro.text = structureItem.intro


        // Matching on the English name ties the diagram to the same field shown as the title.
        val structureMatchBean = StructureMatchUtil.match(structureItem.en_name)
        binding.hcvDemo.setStructureInfo(structureMatchBean)
        binding.hcvDemo.show()

        // 如果有数据的情况下，显示相关的例子; 没有数据，隐藏标题，例子
        if (structureItem.example.size > 0) {
            val demo = arrayListOf<WordStructureEntity.WordStructureItem>()
            // The upper bound is the smaller of the last index and 2, so five examples copy
            // indices 0 to 2 and two examples copy 0 to 1.
            for (index in  0..minOf(structureItem.example.lastIndex, 2)) {
                demo.add(structureItem.example.get(index))
            }
            this.structureAdapter.setNewData(demo)
        } else {
            // Both views are only ever hidden here; this method never makes them visible again.
            binding.tvExampleTitle.visibility = View.GONE
            binding.recyclerExample.visibility = View.GONE
        }
    }

    private fun requestData() {
        // Observes with this activity as lifecycle owner; each emitted item hides the loading
        // indicator and redraws the views through updateUI.
        this.viewModel.getWordStructDetail(this.structure).observe(this) { structureItem ->
            this.hideLoading()
            this.updateUI(structureItem)
        }
    }
}
