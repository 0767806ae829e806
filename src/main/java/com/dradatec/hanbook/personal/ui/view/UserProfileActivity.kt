/*
 * Shows and edits the signed-in user's profile, reading the cached user from the
 * application-scoped AppScopeViewModel and making server requests through UserViewModel. Each row
 * either opens another screen (nickname, email, region, portrait crop) or an options sheet built
 * from lists held in UserViewModel. A confirmed choice sends an update request; when its LiveData
 * emits, the label changes and the shared user object is changed in place and re-posted. Portrait
 * changes arrive as a File on eventRefreshPortrait, which starts a ticket request, then an upload,
 * and on uploadSuccess a changePortrait call. The vipCheck flag makes checkVipRequest set
 * eventRequestUser once, the first time all four of region, occupation, education and purpose are
 * filled.
 */
package com.dradatec.hanbook.personal.ui.view

import android.os.Bundle
import androidx.activity.viewModels
import coil.load
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.personal.R
import com.dradatec.hanbook.personal.databinding.ActivityUserProfileBinding
import com.dradatec.hanbook.personal.ui.viewmodel.UserViewModel
import com.maxkeppeler.sheets.options.DisplayMode
import com.maxkeppeler.sheets.options.Option
import com.maxkeppeler.sheets.options.OptionsSheet
import com.tapadoo.alerter.Alerter
import java.io.File
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.PERSONAL_PROFILE)
class UserProfileActivity : BaseActivity(R.layout.activity_user_profile) {

    /**
     * Binds to the root view of the layout passed to BaseActivity, so binding reads no separately
     * inflated view.
     */
    private val binding: ActivityUserProfileBinding by viewBindingActivity { root ->
        ActivityUserProfileBinding.bind(root.findRootView())
    }

    private val viewModel: UserViewModel by viewModels()

    /**
     * Assigned in onCreate before initView runs; anything that reads it earlier throws because it
     * is lateinit.
     */
    private lateinit var sharedViewModel: AppScopeViewModel

    // True while the profile is incomplete; once every field is filled the user info is requested again
    private var vipCheck = false
    /**
     * The order of steps matters: sharedViewModel must exist before initView and initModelObserve
     * read userInfo and the refresh events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same red as the Alerter background in showAlerter.
        setStatusBarColor(0xFFF63D23.toInt())
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initView()
        initModelObserve()
        initOptionData()
    }

    private fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.sivPortrait.shapeAppearanceModel = binding.sivPortrait.shapeAppearanceModel.toBuilder()
            .setAllCornerSizes(36.dp)
            .build()
        // With no cached user, the rows keep their layout text and vipCheck stays false, so
        // checkVipRequest never asks for the user to be fetched again.
        sharedViewModel.userInfo.value?.let {
            binding.sivPortrait.load(it.onpic) {
                this.crossfade(true)
                this.placeholder(R.drawable.ic_user_portrait_default)
                this.error(R.drawable.ic_user_portrait_default)
                this.fallback(R.drawable.ic_user_portrait_default)
            }
            binding.tvNickName.text = it.uname
            // The literal "Blank" stands in for empty fields; the email click handler and the
            // sheets' preselection compare against the label text, so they depend on it.
            binding.tvEmail.text = if (it.email.isEmpty()) {"Blank"} else {it.email}
            binding.tvRegion.text = if (it.subcity.isEmpty()){"Blank"} else {it.subcity}
            binding.tvGender.text = if (it.sexName.isEmpty()) {"Blank"} else {it.sexName}
            binding.tvIdentity.text = if (it.occupName.isEmpty()) {"Blank"} else {it.occupName}
            binding.tvEducation.text = if (it.eduLevelName.isEmpty()) {"Blank"} else {it.eduLevelName}
            binding.tvPurpose.text = if (it.purposeName.isEmpty()) {"Blank"} else {it.purposeName}
            // Only region, occupation, education and purpose count; email and gender do not. For
            // example, subcity "X" with occupName empty gives !(true && false) = true, so a later
            // completion triggers the request.
            vipCheck = !(it.subcity.isNotEmpty() && it.occupName.isNotEmpty()
                    && it.eduLevelName.isNotEmpty() && it.purposeName.isNotEmpty())

        }
        binding.sivPortrait.setOnClickListener {
            showPortraitSheet()
        }
        binding.clNickName.setOnClickListener {
            NavigationUtils.goNicknameActivity()
        }
        binding.clEmail.setOnClickListener {
            // Email can be bound only while the row shows the placeholder; once an address is
            // shown, tapping only shows an Alerter.
            if(binding.tvEmail.text == "Blank") {
                NavigationUtils.goBindEmailActivity()
            } else {
                showAlerter(getString(R.string.user_profile_bind_email_alerter_content))
            }
        }
        binding.clRegion.setOnClickListener {
            NavigationUtils.goRegionsActivity()
        }
        binding.clGender.setOnClickListener {
            // If the gender list has not loaded, the user gets an Alerter, and another observer
            // with an empty body is registered on sexOption; the sheet opens on a later tap once
            // sexOptions is filled.
            if(viewModel.sexOptions.isEmpty()) {
                showAlerter(getString(R.string.user_profile_set_gender_alerter_content)
                    , getString(R.string.user_profile_alerter_title))
                viewModel.sexOption.observe(this) { }
            } else {
                showGenderSheet()
            }
        }
        binding.clIdentity.setOnClickListener {
            if(viewModel.occupOptions.isEmpty()) {
                showAlerter(getString(R.string.user_profile_set_occupation_alerter_content)
                    , getString(R.string.user_profile_alerter_title))
                viewModel.occupationOption.observe(this) { }
            } else {
                showOccupationSheet()
            }
        }
        binding.clEducation.setOnClickListener {
            if(viewModel.eduLevelOptions.isEmpty()) {
                showAlerter(getString(R.string.user_profile_set_education_alerter_content)
                    , getString(R.string.user_profile_alerter_title))
                viewModel.eduLevelOption.observe(this) { }
            } else {
                showEducationSheet()
            }
        }
        binding.clPurpose.setOnClickListener {
            if(viewModel.purposeOptions.isEmpty()) {
                showAlerter(getString(R.string.user_profile_set_purpose_alerter_content)
                    , getString(R.string.user_profile_alerter_title))
                viewModel.purposeOption.observe(this) { }
            } else {
                showPurposeSheet()
            }
        }
    }

    private fun initModelObserve() {
        // Drives the BaseActivity loading indicator from the view model's request state.
        viewModel.loading.observe(this) { load ->
            if (load) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        viewModel.failure.observe(this) { message ->
            ToastUtil.showToast(message)
        }

        // Once the file upload reports success, the new portrait is saved against the user's uid;
        // nothing happens if no user is cached.
        viewModel.uploadSuccess.observe(this) {
            sharedViewModel.userInfo.value?.let { user ->
                viewModel.changePortrait(user.uid).observe(this) { }
            }
        }

        // The event carries the cropped File, and null values are ignored. The image is reloaded
        // from userInfo.onpic, not from the file, and then the upload starts.
        sharedViewModel.eventRefreshPortrait.observe(this) { portrait ->
            portrait?. let {
                binding.sivPortrait.load(sharedViewModel.userInfo.value?.onpic) {
                    this.crossfade(true)
                    this.placeholder(R.drawable.ic_user_portrait_default)
                    this.error(R.drawable.ic_user_portrait_default)
                    this.fallback(R.drawable.ic_user_portrait_default)
                }
                getTicket(it)
            }
        }

        sharedViewModel.eventRefreshName.observe(this) { refresh ->
            refresh?. let {
                sharedViewModel.userInfo.value?.let { user ->
                    binding.tvNickName.text = user.uname
                }
            }
        }

        sharedViewModel.eventRefreshEmail.observe(this) { refresh ->
            refresh?. let {
                sharedViewModel.userInfo.value?.let { user ->
                    binding.tvEmail.text = user.email
                }
            }
        }

        // Region is one of the four fields that vipCheck tracks, so a region change may complete
        // the profile.
        sharedViewModel.eventRefreshRegion.observe(this) { refresh ->
            refresh?. let {
                sharedViewModel.userInfo.value?.let { user ->
                    binding.tvRegion.text = user.subcity
                }
                checkVipRequest()
            }
        }
    }

    /**
     * Subscribes to all four option sources at startup with observers that do nothing, so the
     * sheet lists can be filled before the first tap.
     */
    private fun initOptionData() {
        viewModel.sexOption.observe(this) { }
        viewModel.occupationOption.observe(this) { }
        viewModel.eduLevelOption.observe(this) { }
        viewModel.purposeOption.observe(this) { }
    }

    /**
     * The title defaults to empty for callers that pass only content.
     */
    private fun showAlerter(content: String, title: String = "") {
        // Skips showing when an Alerter is already visible, so repeated taps do not stack banners.
        if(!Alerter.isShowing()) {
            Alerter.create(this)
                .setBackgroundColorInt(0xFFF63D23.toInt())
                .setTitle(title)
                .setText(content)
                .enableSwipeToDismiss()
                .show()
        }
    }

    private fun showPortraitSheet() {
        // Local to each sheet, so a second confirm on the same sheet is ignored; each new sheet
        // starts clickable again.
        var clickable = true
        OptionsSheet().show(this) {
            with(
                Option(
                    icon = R.drawable.ic_baseline_photo_camera,
                    title = getString(R.string.user_profile_portrait_sheet_camera)
                ),
                Option(
                    icon = R.drawable.ic_baseline_photo,
                    title = getString(R.string.user_profile_portrait_sheet_album)
                )
            )
            displayMode(DisplayMode.GRID_HORIZONTAL)
            onPositive { index, _ ->
                if (clickable) {
                    clickable = false
                    // The first option (index 0) is the camera; any other index opens the album.
                    NavigationUtils.goPortraitCrop(if (index == 0) "camera" else "album")
                }
            }
        }
    }

    private fun showGenderSheet() {
        val options = ArrayList<Option>()
        viewModel.sexOptions.forEach {
            val option = Option(it.name)
            // Preselects the entry whose name equals the current label, so while the row shows
            // "Blank" no entry is marked unless one has that exact name.
            if(it.name == binding.tvGender.text) {
                option.select()
            }
            options.add(option)
        }
        OptionsSheet().show(this) {
            title(R.string.user_profile_gender_sheet_title)
            titleColor(0xFF161313.toInt())
            with(options)
            displayMode(DisplayMode.LIST)
            displayButtons(true)
            // The sheet index matches the position in sexOptions because options was built in the
            // same order; updateGender relies on this.
            onPositive { index, _ ->
                updateGender(index)
            }
        }
    }

    private fun showOccupationSheet() {
        val options = ArrayList<Option>()
        viewModel.occupOptions.forEach {
            val option = Option(it.name)
            if(it.name == binding.tvIdentity.text) {
                option.select()
            }
            options.add(option)
        }
        OptionsSheet().show(this) {
            title(R.string.user_profile_occupation_sheet_title)
            titleColor(0xFF161313.toInt())
            with(options)
            displayMode(DisplayMode.LIST)
            displayButtons(true)
            onPositive { index, _ ->
                updateOccupation(index)
            }
        }
    }

    private fun showEducationSheet() {
        val options = ArrayList<Option>()
        viewModel.eduLevelOptions.forEach {
            val option = Option(it.name)
            if(it.name == binding.tvEducation.text) {
                option.select()
            }
            options.add(option)
        }
        OptionsSheet().show(this) {
            title(R.string.user_profile_education_sheet_title)
            titleColor(0xFF161313.toInt())
            with(options)
            displayMode(DisplayMode.LIST)
            displayButtons(true)
            onPositive { index, _ ->
                updateEduLevel(index)
            }
        }
    }

    private fun showPurposeSheet() {
        val options = ArrayList<Option>()
        viewModel.purposeOptions.forEach {
            val option = Option(it.name)
            if(it.name == binding.tvPurpose.text) {
                option.select()
            }
            options.add(option)
        }
        OptionsSheet().show(this) {
            title(R.string.user_profile_purpose_sheet_title)
            titleColor(0xFF161313.toInt())
            with(options)
            displayMode(DisplayMode.LIST)
            displayButtons(true)
            onPositive { index, _ ->
                updatePurpose(index)
            }
        }
    }

    /**
     * Reads the id when called, and on the request's result updates the label and the cached user.
     * Reassigning the same object to userInfo.value is what notifies observers of the shared
     * LiveData. Gender is not one of the vipCheck fields, so checkVipRequest is not called here.
     */
    fun updateGender( index: Int ) {
        val gender = viewModel.sexOptions[index].id
        viewModel.updateGender(gender).observe(this) {
            // Looked up again inside the callback, so if sexOptions changed between the tap and
            // the response, the name comes from the list as it is then.
            val name = viewModel.sexOptions[index].name
            binding.tvGender.text = name
            sharedViewModel.userInfo.value?.let {
                it.sex = gender
                it.sexName = name
                sharedViewModel.userInfo.value = it
            }
        }
    }

    /**
     * Same flow as updateGender, plus a vipCheck evaluation, because occupation is one of the
     * fields that counts.
     */
    fun updateOccupation( index: Int ) {
        val occupation = viewModel.occupOptions[index].id
        viewModel.updateOccupation(occupation).observe(this) {
            binding.tvIdentity.text = viewModel.occupOptions[index].name
            sharedViewModel.userInfo.value?.let {
                it.occup = occupation
                it.occupName = viewModel.occupOptions[index].name
                sharedViewModel.userInfo.value = it
            }
            checkVipRequest()
        }
    }

    /**
     * Same flow for education level, which also counts toward completing the profile.
     */
    fun updateEduLevel( index: Int ) {
        val eduLevel = viewModel.eduLevelOptions[index].id
        viewModel.updateEduLevel(eduLevel).observe(this) {
            binding.tvEducation.text = viewModel.eduLevelOptions[index].name
            sharedViewModel.userInfo.value?.let {
                it.eduLevel = eduLevel
                it.eduLevelName = viewModel.eduLevelOptions[index].name
                sharedViewModel.userInfo.value = it
            }
            checkVipRequest()
        }
    }

    /**
     * Same flow for purpose, the fourth field checked by checkVipRequest.
     */
    fun updatePurpose( index: Int ) {
        val purpose = viewModel.purposeOptions[index].id
        viewModel.updatePurpose(purpose).observe(this) {
            binding.tvPurpose.text = viewModel.purposeOptions[index].name
            sharedViewModel.userInfo.value?.let {
                it.purpose = purpose
                it.purposeName = viewModel.purposeOptions[index].name
                sharedViewModel.userInfo.value = it
            }
            checkVipRequest()
        }
    }

    /**
     * Asks for an upload ticket of kind "avatar" named after the file. uploadPath is stored before
     * uploadPortrait sends the file by absolute path, and the uploadSuccess observer then calls
     * changePortrait.
     */
    private fun getTicket(file: File) {
        viewModel.uploadTicket("avatar", file.name).observe(this) {
            viewModel.uploadPath = it.path
            viewModel.uploadPortrait(this, it, file.absolutePath)
        }
    }

    /**
     * Runs at most once per screen, because vipCheck is cleared before the event fires. For
     * example, with the region filled and occupation just set, a first-time education update
     * followed by a purpose update fires eventRequestUser only after the purpose update.
     */
    private fun checkVipRequest() {
        // Returns at once if the profile was already complete on open, or if the request has
        // already been sent.
        if(!vipCheck) return
        sharedViewModel.userInfo.value?.let {
            if(it.subcity.isNotEmpty() && it.occupName.isNotEmpty() && it.eduLevelName.isNotEmpty() && it.purposeName.isNotEmpty()) {
                vipCheck = false
                sharedViewModel.eventRequestUser.value = true
            }
        }
    }
}
