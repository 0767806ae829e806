/*
 * Re-reads one character. The record button starts the speech evaluator on the character and its
 * pinyin, which writes a wav recording. When the last result arrives it is parsed from XML, and a
 * rejected or zero-score attempt returns to the record button. Any other attempt has its wav
 * converted to mp3, gets an upload ticket and is uploaded, and is then submitted with its score,
 * per-phone details and length. Only a successful submit marks the row as re-read, signals the
 * app-scope model and shows the analysis rows. A failure at any step ends in resetUi.
 */
package com.dradatec.hanbook.read.ui.view

import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.convert.LameConvertUtil
import com.dradatec.hanbook.core.getAppSpecificAudioStorageDir
import com.dradatec.hanbook.core.model.Syllable
import com.dradatec.hanbook.core.model.convert.XmlResult
import com.dradatec.hanbook.core.model.convert.XmlResultConverter
import com.dradatec.hanbook.core.route.RouterConstants
import com.dradatec.hanbook.core.utils.JodaUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.hashdigest.MD5
import com.dradatec.hanbook.core.utils.json.MoshiProvide
import com.dradatec.hanbook.core.utils.pinyin.PinyinParseUtil
import com.dradatec.hanbook.lib.iflytek.ise.EvaluatorCallback
import com.dradatec.hanbook.lib.iflytek.ise.EvaluatorConfig
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.read.R
import com.dradatec.hanbook.read.ReadMMKVUtils
import com.dradatec.hanbook.read.databinding.ActivityReadSingleBinding
import com.dradatec.hanbook.read.ui.adapter.ReadSingleEvalAdapter
import com.dradatec.hanbook.read.ui.model.ReadSingleItem
import com.dradatec.hanbook.read.ui.viewmodel.ReadSingleViewModel
import com.dradatec.hanbook.read.widget.popup.ReadPopupHelper
import com.google.gson.Gson
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.permissionx.guolindev.PermissionX
import com.squareup.moshi.Types
import com.tencent.mmkv.MMKV
import com.thoughtworks.xstream.XStream

/**
 * Re-reads one character of a reading result (/read/single): evaluates the syllable, uploads the
 * recording, submits it as a re-read and marks row [index] of reading [readId] as re-read.
 */
@Route(path = RouterConstants.READ_SINGLE)
class ReadSingleActivity : BaseActivity(R.layout.activity_read_single) {

    @Autowired @JvmField var name = ""
    @Autowired @JvmField var py = ""
    @Autowired @JvmField var readId = 0
    @Autowired @JvmField var index = 0

    private val binding: ActivityReadSingleBinding by viewBindingActivity()
    private val viewModel: ReadSingleViewModel by viewModels()
    private lateinit var sharedViewModel: AppScopeViewModel
    private val evalAdapter = ReadSingleEvalAdapter()
    /**
     * Built on first use; onPause stops it and onDestroy destroys it.
     */
    private val avPlayer: AVPlayer by lazy { AVPlayer() }
    private var mIse: SpeechEvaluator? = null
    private var popup: PopupWindow? = null
    /**
     * Replaced by each final result. submit reads the phones and length from it, so it holds the
     * attempt being submitted.
     */
    private var xmlResult = XmlResult()
    /**
     * The whole-number part of the total score as text, so 87.5 becomes 87.
     */
    private var score = ""
    /**
     * Ticket of the latest upload; the uploadSuccess observer needs it for the audio's path and
     * full address.
     */
    private var ticket: OSSTicket? = null
    /**
     * MMKV flag set the first time an evaluation starts, so the tip bubble appears only once.
     */
    private val Key_kv_tip_single = "mmkv_read_single_tip_show"

    private val listener = object : EvaluatorCallback() {
        override fun onResult(result: EvaluatorResult, isLast: Boolean) {
            // Only the final result is handled, and earlier partial ones are ignored.
            if (!isLast) return
            stopAnim()
            val xStream = XStream()
            // With XStream's default security, only types under the model convert package may be
            // built from this XML, and XmlResultConverter is registered to read it.
            XStream.setupDefaultSecurity(xStream)
            xStream.allowTypesByWildcard(arrayOf("com.dradatec.hanbook.core.model.convert.**"))
            xStream.processAnnotations(XmlResult::class.java)
            xStream.registerConverter(XmlResultConverter())
            // Every underscore is stripped from the result text before parsing.
            xmlResult = xStream.fromXML(result.resultString.replace("_", "")) as XmlResult
            val paper = xmlResult.read_sentence.rec_paper.read_sentence
            score = paper.total_score.substringBefore(".")
            // A rejected reading, or a score that truncates to 0 (such as 0.4), shows the
            // encouragement animation and skips upload and submit.
            if (paper.is_rejected == "true" || score == "0") {
                binding.lavComeOn.visibility = View.VISIBLE
                resetUi()
                return
            }
            // The raw sentence result is kept in the view model and sent again with the submit.
            viewModel.saveEvaluatorOriginData(Gson().toJson(paper))
            waiting(true)
            val dir = getAppSpecificAudioStorageDir(this@ReadSingleActivity, "ise")?.absolutePath
            val mp3Name = audioName().replace(".wav", ".mp3")
            // The converter reads the wav the evaluator wrote under audioName and writes an mp3
            // with the same base name beside it. Finishing starts the upload, and an error resets
            // the UI.
            LameConvertUtil.getInstance().trainToMp3("$dir/${audioName()}", "$dir/$mp3Name", object : LameConvertUtil.IConvertListener {
                override fun onStart() {}
                override fun onFinish() = upload(mp3Name, "$dir/$mp3Name")
                override fun onError(message: String?) = resetUi()
            })
        }

        override fun onError(error: SpeechError) {
            stopAnim()
            resetUi()
            // Codes 59 and 60 show the voice tip and 20001 shows the network tip; any other error
            // only resets the UI.
            if (error.errorCode == 59 || error.errorCode == 60) {
                ToastUtil.showToast(getString(R.string.read_evaluator_tip_no_or_low_voice))
            } else if (error.errorCode == 20001) {
                ToastUtil.showToast(getString(R.string.read_evaluator_tip_no_network))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        // Created once per activity; while it is null, beginEvaluator returns early and the other
        // mIse calls do nothing.
        mIse = SpeechEvaluator.createEvaluator(this, null)
        binding.tvWord.text = name
        binding.tvPinyin.text = py
        binding.recyclerAnalysis.layoutManager = LinearLayoutManager(this)
        binding.recyclerAnalysis.adapter = evalAdapter
        binding.imgClose.setOnClickListener { finish() }
        binding.tvDone.setOnClickListener { finish() }
        // The standard sound plays from the pinyin, and the recording button plays the last
        // uploaded audio.
        binding.viewStandardClick.setOnClickListener { play(PinyinParseUtil.getPinyinAudio(1, py)) }
        binding.viewRecordClick.setOnClickListener { play(viewModel.userAudio) }
        binding.imgVoice.setOnClickListener { checkPermission() }
        // Tapping the wave ends recording early, but only while an evaluation is running.
        binding.viewSonicWaveClick.setOnClickListener { if (mIse?.isEvaluating == true) mIse?.stopEvaluating() }
        binding.tvDone.visibility = View.GONE
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
            resetUi()
        }
        viewModel.uploadTicketFailure.observe(this) { resetUi() }
        viewModel.uploadFailure.observe(this) { resetUi() }
        // A success with no stored ticket is ignored. The full address is kept for playback, while
        // only the path is submitted.
        viewModel.uploadSuccess.observe(this) {
            val uploaded = ticket ?: return@observe
            viewModel.userAudio = uploaded.domain + uploaded.path
            submit(uploaded.path)
        }
        resetUi()
    }

    override fun onPause() {
        super.onPause()
        // An evaluation cut short by pausing is cancelled and the screen returns to the record
        // button; when the activity is finishing, the upload task is cancelled as well.
        if (mIse?.isEvaluating == true) {
            stopAnim()
            resetUi()
        }
        mIse?.cancel()
        avPlayer.stop()
        popup?.dismiss()
        if (isFinishing) {
            viewModel.cancelOSSTask()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        avPlayer.destroy()
        mIse?.destroy()
    }

    /**
     * An empty address is ignored, and the player is stopped before each new source.
     */
    private fun play(url: String) {
        if (url.isEmpty()) return
        avPlayer.stop()
        avPlayer.dataSource = DataSource(url)
        avPlayer.start()
    }

    /**
     * Today's date plus the MD5 of character and pinyin. beginEvaluator uses it for the recording
     * path and onResult recomputes it to find that file, so a second attempt on the same day
     * reuses the same file name.
     */
    private fun audioName() = "${JodaUtils.getCurrentDateTime("yyyy-MM-dd")}-${MD5.getMD5(name + py)}.wav"

    private fun checkPermission() {
        // Evaluation starts only when the record permission is granted; when a reason is needed,
        // the explanation dialog is shown first.
        PermissionX.init(this)
            .permissions(android.Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, getString(R.string.record_permission_request_reason), "OK", "Ignore")
            }
            .request { allGranted, _, _ -> if (allGranted) beginEvaluator() }
    }

    private fun beginEvaluator() {
        val ise = mIse ?: return
        // A start request during an evaluation is ignored, so the popup's read button cannot open
        // a second session.
        if (ise.isEvaluating) return
        avPlayer.stop()
        binding.lavComeOn.visibility = View.GONE
        binding.imgVoice.visibility = View.GONE
        binding.tvVoice.visibility = View.GONE
        val mmkv = MMKV.defaultMMKV()
        // The flag is written before the bubble shows, so the bubble appears on the first attempt
        // only, even if that attempt fails.
        if (!mmkv.decodeBool(Key_kv_tip_single, false)) {
            mmkv.encode(Key_kv_tip_single, true)
            popup = ReadPopupHelper.popReadSingleBubble(this, binding.imgVoice, getString(R.string.read_evaluator_tip_ing), true,
                object : ReadPopupHelper.ReadSinglePopupListener {
                    override fun onReadClick() = checkPermission()
                    override fun onReadStopClick() {
                        binding.viewSonicWaveClick.callOnClick()
                    }
                    override fun onReadSinglePopupDismiss() {
                        popup = null
                    }
                })
        }
        ise.setParameter("language", EvaluatorConfig.language)
        ise.setParameter("category", EvaluatorConfig.category_syllable)
        ise.setParameter("text_encoding", "utf-8")
        ise.setParameter("result_level", EvaluatorConfig.result_level)
        ise.setParameter("audio_format", "wav")
        // The recording goes to the ise folder under audioName, where onResult looks for it.
        ise.setParameter("ise_audio_path", "${getAppSpecificAudioStorageDir(this, "ise")?.absolutePath}/${audioName()}")
        ise.setParameter("extra_ability", "multi_dimension;syll_phone_err_msg;pitch")
        ise.setParameter("group", EvaluatorConfig.evalGroup)
        ise.setParameter("check_type", "hard")
        ise.setParameter("ent", "cn_vip")
        // The evaluated text is the character and its pinyin on two lines.
        ise.startEvaluating("$name\n$py", null, listener)
        binding.lavAperture.visibility = View.VISIBLE
        binding.lavSonicWave.visibility = View.VISIBLE
        binding.lavAperture.playAnimation()
        binding.lavSonicWave.playAnimation()
    }

    private fun upload(fileName: String, path: String) {
        // The ticket is stored before uploading, so the uploadSuccess observer can build the
        // address from it.
        viewModel.uploadTicket("audio", fileName).observe(this) {
            ticket = it
            viewModel.uploadAudioFile(this, it, path)
        }
    }

    /** Rows and the submitted syllable from the evaluated phones: initial (2), final (1) and tone (4), or whole (0) and tone. */
    private fun submit(audio: String) {
        val parse = PinyinParseUtil.parsePinyin(py)
        // A whole syllable (zhengti, er or no initial) gets no initial row: its initial phones are
        // skipped, and each final phone's row shows the full pinyin with type 0.
        val whole = parse.isZhengti || parse.isEr || parse.shengmu.isEmpty()
        val syllable = Syllable(py, parse.tone.toString(), name)
        val rows = ArrayList<ReadSingleItem>()
        val phones = xmlResult.read_sentence.rec_paper.read_sentence.sentence.flatMap { it.word }.flatMap { it.syll }.flatMap { it.phone }
        phones.forEach { phone ->
            val yun = phone.is_yun == "1"
            if (!yun && whole) return@forEach
            // A phone counts as sounded right when perr_msg is 0, or also 2 for a final. A final's
            // tone is right on 0 or 1, so a final with 2 gives sound right and tone wrong. The
            // last final phone decides toneRight.
            val soundRight = if (phone.perr_msg == "0" || (yun && phone.perr_msg == "2")) 1 else 0
            if (yun) syllable.toneRight = if (phone.perr_msg == "0" || phone.perr_msg == "1") 1 else 0
            // For a syllable parsed as initial h and final ao, the rows are h with type 2 and ao
            // with type 1, in phone order.
            val part = if (!yun) parse.shengmu else if (parse.isZhengti) parse.zhengti else if (parse.isEr) parse.er else parse.yunmu
            // The phone's tone is mono_tone with TONE removed, or 0 when it is absent.
            syllable.syllable.add(Syllable.SyllableItem(part, phone.mono_tone?.replace("TONE", "") ?: "0", phone.is_yun, soundRight))
            rows.add(ReadSingleItem(if (whole) py else part, if (whole) 0 else if (yun) 1 else 2, soundRight))
        }
        // The tone row always comes last and carries the value that the last final phone set.
        rows.add(ReadSingleItem(py, 4, syllable.toneRight))
        val type = Types.newParameterizedType(ArrayList::class.java, Syllable::class.java, Syllable.SyllableItem::class.java)
        val pron = MoshiProvide.instance.adapter<List<Syllable>>(type).toJson(listOf(syllable))
        val timeLen = xmlResult.read_sentence.rec_paper.read_sentence.time_len.toIntOrNull() ?: 0
        // Length is time_len times ten, rounded up to whole thousands and at least 1: 250 gives 3,
        // and 0 or an unparsable value gives 1.
        val seconds = maxOf(1, (timeLen * 10 + 999) / 1000)
        viewModel.submitSingleWordResult(name, py, audio, score, pron, viewModel.getEvaluatorOriginData(), "$seconds").observe(this) {
            // The mark is stored per user id, which is empty when no user info is loaded.
            ReadMMKVUtils.setReadWord(sharedViewModel.userInfo.value?.uid ?: "", readId, index)
            sharedViewModel.eventReadSingleState.value = true
            evalAdapter.setData(rows)
            binding.tvDone.visibility = View.VISIBLE
            resetUi()
        }
    }

    private fun waiting(show: Boolean) {
        binding.lavWaiting.visibility = if (show) View.VISIBLE else View.GONE
        // The label follows the animation's visibility.
        binding.tvWaiting.visibility = binding.lavWaiting.visibility
        if (show) binding.lavWaiting.playAnimation() else binding.lavWaiting.cancelAnimation()
    }

    private fun stopAnim() {
        binding.lavAperture.cancelAnimation()
        binding.lavSonicWave.cancelAnimation()
        binding.lavAperture.visibility = View.GONE
        binding.lavSonicWave.visibility = View.GONE
        popup?.dismiss()
    }

    /**
     * Returns to the record state; the replay button shows only after an upload has set userAudio.
     */
    private fun resetUi() {
        waiting(false)
        binding.imgVoice.visibility = View.VISIBLE
        binding.tvVoice.visibility = View.VISIBLE
        binding.viewRecordClick.visibility = if (viewModel.userAudio.isEmpty()) View.GONE else View.VISIBLE
    }
}
