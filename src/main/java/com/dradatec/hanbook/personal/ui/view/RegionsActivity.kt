/*
 * Lets the user pick a country and, where it has them, one of its secondary regions, then saves
 * the choice. Countries load into rvRegions at startup; tapping one either enables Confirm
 * directly or slides in rvSecondary with that country's child regions. The coarse location, if
 * granted, is reverse-geocoded so a tap on the location row can preselect a matching country and
 * area. The alpha of tvConfirm doubles as its enabled flag. Confirm sends the ids to
 * RegionViewModel, then updates the app-scope user info, writes the ids to MMKV and to the
 * application, and closes the screen.
 */
package com.dradatec.hanbook.personal.ui.view

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.location.LocationServices
import com.dradatec.hanbook.core.clicks
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.throttleFirst
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.personal.R
import com.dradatec.hanbook.personal.databinding.ActivityRegionSelectBinding
import com.dradatec.hanbook.personal.ui.adapter.RegionSelectAdapter
import com.dradatec.hanbook.personal.ui.model.RegionInfo
import com.dradatec.hanbook.personal.ui.viewmodel.RegionViewModel
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.PERSONAL_REGION_SELECT)
class RegionsActivity : BaseActivity(R.layout.activity_region_select) {

    private val binding: ActivityRegionSelectBinding by viewBindingActivity()

    private val viewModel: RegionViewModel by viewModels()

    /**
     * Assigned in onCreate; writes go through safe calls, so a null store only skips the MMKV part
     * of saving.
     */
    private var kv: MMKV? = null

    private lateinit var sharedViewModel: AppScopeViewModel

    /**
     * One adapter per list, so each list keeps its own items and selectedPosition.
     */
    private val regionCountryAdapter = RegionSelectAdapter().apply { setHasStableIds(true) }

    private val regionSecondaryAdapter = RegionSelectAdapter().apply { setHasStableIds(true) }

    private val slideInAnim: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.slide_right_in)
    }

    private val slideOutAnim: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.slide_right_out)
    }

    // Set when the secondary region request was started by picking the region from the location
    private var locationRequest = false

    /**
     * Order matters: sharedViewModel and kv must exist before any confirm, and views and observers
     * are set up before checkPermission, whose result starts the country request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(-639709)
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        kv = MMKV.defaultMMKV()
        initView()
        initObserve()
        checkPermission()
    }

    /**
     * When the screen is closing, the listener is removed and both animations are cancelled, so a
     * running slide-out no longer calls back into views of a finishing activity.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            slideOutAnim.setAnimationListener(null)
            slideOutAnim.cancel()
            slideInAnim.cancel()
        }
    }

    /**
     * Back goes through the same handler as ivBack, so it first closes an open secondary list and
     * only then finishes.
     */
    override fun onBackPressed() {
        binding.ivBack.callOnClick()
    }

    private fun initView() {
        binding.ivBack.setOnClickListener {
            // Leaving the secondary list drops both selections and disables Confirm; the list is
            // set to GONE only in onAnimationEnd, after the slide-out has played.
            if (binding.rvSecondary.visibility == View.VISIBLE) {
                viewModel.countryRegion = null
                viewModel.secondaryRegion = null
                binding.tvConfirm.alpha = CONFIRM_BTN_DISABLE_ALPHA
                binding.rvSecondary.startAnimation(slideOutAnim)
                slideOutAnim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        binding.rvSecondary.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            } else {
                finish()
            }
        }
        binding.tvConfirm.setOnClickListener {
            // Confirm counts as disabled while its alpha is below 1.0, e.g. at 0.49 after a new
            // country tap.
            if (binding.tvConfirm.alpha < CONFIRM_BTN_ENABLED_ALPHA) {
                return@setOnClickListener
            }
            val countryRegion = viewModel.countryRegion ?: return@setOnClickListener
            val secondaryRegion = viewModel.secondaryRegion
            // With a secondary region chosen, its pid is the country id and its own id is the
            // province id (secondary id 12, pid 3 gives couId 3, proId 12); without one, the
            // country's id and pid are used.
            val couId = secondaryRegion?.pid ?: countryRegion.id
            val proId = secondaryRegion?.id ?: countryRegion.pid
            // The three steps run in the observer, so user info is changed and saved only once
            // updateRegion has emitted.
            viewModel.updateRegion(couId, proId).observe(this) {
                handleRegionUpdate(couId, proId)
                saveRequestParams(couId, proId)
                finish()
            }
        }

        // The location row starts at step 1 and stays unclickable until a geocoded address has
        // been stored in getLastLocation.
        binding.tvLocation.text = getString(R.string.region_location_get_hint_step_1)
        // Taps pass through throttleFirst with THROTTLE_TIME (500 ms) before pickByLocation runs.
        binding.ivLocationCover.clicks()
            .throttleFirst(THROTTLE_TIME)
            .onEach { pickByLocation() }
            .launchIn(lifecycleScope)
        binding.ivLocationCover.isClickable = false

        binding.rvRegions.layoutManager = LinearLayoutManager(this)
        RecyclerViewDivider.linear()
            .hideLastDivider()
            .color(-1842976)
            .dividerSize(1.getDp().toInt())
            .marginStart(16.getDp().toInt())
            .build()
            .addTo(binding.rvRegions)
        binding.rvRegions.adapter = regionCountryAdapter
        // A country tap stores the country, clears any secondary pick and remembers the row. Only
        // a tap on a row other than the highlighted one clears the old highlight and calls
        // handleRegionClick. Returning true marks the click as handled.
        binding.rvRegions.setOnItemClickListener { _, position, _, _ ->
            regionCountryAdapter.getItemData(position)?.let {
                viewModel.countryRegion = it
                viewModel.secondaryRegion = null
                viewModel.clickPosition = position
                val selectedPosition = regionCountryAdapter.selectedPosition
                if (position != selectedPosition) {
                    if (selectedPosition > -1) {
                        regionCountryAdapter.selectedPosition = -1
                        regionCountryAdapter.notifyItemChanged(selectedPosition)
                    }
                    handleRegionClick()
                }
            }
            true
        }

        binding.rvSecondary.layoutManager = LinearLayoutManager(this)
        RecyclerViewDivider.linear()
            .hideLastDivider()
            .color(-1842976)
            .dividerSize(1.getDp().toInt())
            .marginStart(16.getDp().toInt())
            .build()
            .addTo(binding.rvSecondary)
        binding.rvSecondary.adapter = regionSecondaryAdapter
        // Moves the highlight to the tapped row, redraws the old and new rows, and enables
        // Confirm, because a secondary pick completes the selection.
        binding.rvSecondary.setOnItemClickListener { _, position, _, _ ->
            regionSecondaryAdapter.getItemData(position)?.let {
                viewModel.secondaryRegion = it
                val selectedPosition = regionSecondaryAdapter.selectedPosition
                if (position != selectedPosition) {
                    regionSecondaryAdapter.selectedPosition = position
                    if (selectedPosition > -1) {
                        regionSecondaryAdapter.notifyItemChanged(selectedPosition)
                    }
                    regionSecondaryAdapter.notifyItemChanged(position)
                }
                binding.tvConfirm.alpha = CONFIRM_BTN_ENABLED_ALPHA
            }
            true
        }
    }

    /**
     * Builds subcity as "secondary,country" or just the country name, e.g. "A,B" from a secondary
     * named A and a country named B. Chinese names are used when the default locale tag contains
     * "CN", as in "zh-CN"; English names are used otherwise.
     */
    private fun handleRegionUpdate(countryId: Int, secondaryId: Int) {
        sharedViewModel.userInfo.value?.couid = countryId
        sharedViewModel.userInfo.value?.proid = secondaryId
        val language = Locale.getDefault().toLanguageTag()
        sharedViewModel.userInfo.value?.subcity = if (language.contains("CN")) {
            if (viewModel.secondaryRegion != null) {
                "${viewModel.secondaryRegion!!.cnName},${viewModel.countryRegion!!.cnName}"
            } else viewModel.countryRegion!!.cnName
        } else {
            if (viewModel.secondaryRegion != null) {
                "${viewModel.secondaryRegion!!.enName},${viewModel.countryRegion!!.enName}"
            } else viewModel.countryRegion!!.enName
        }
        // userInfo was changed in place above, so the same object is set again to make the
        // LiveData notify its observers.
        sharedViewModel.userInfo.value = sharedViewModel.userInfo.value
        sharedViewModel.eventRefreshRegion.value = true
    }

    /**
     * Stores the ids under the HB-COUID and HB-PROID keys, and also hands them to the running
     * application.
     */
    private fun saveRequestParams(couId: Int, proId: Int) {
        kv?.encode("HB-COUID", couId)
        kv?.encode("HB-PROID", proId)
        (application as BaseApplication).setHBCouId(couId)
        (application as BaseApplication).setHBProId(proId)
    }

    /**
     * The loading flag drives the shared loading view. The first no-network signal adds the empty
     * view; later ones only make it visible again.
     */
    private fun initObserve() {
        viewModel.loading.observe(this) {
            if (it) showLoading() else hideLoading()
        }
        viewModel.noNetworkEmpty.observe(this) {
            if (isNoNetworkAdd()) {
                getNoNetworkEmpty()?.visibility = View.VISIBLE
            } else {
                addNoNetworkEmpty(binding.root, false)
                // Constrains the added empty view to fill the width and the space from below
                // tvRegionsTitle to the bottom of the root layout.
                val set = ConstraintSet()
                set.clone(binding.root)
                // getNoNetworkEmpty is expected to be non-null here, since addNoNetworkEmpty was
                // called just before.
                getNoNetworkEmpty()!!.id.let { id ->
                    set.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
                    set.constrainHeight(id, ConstraintSet.MATCH_CONSTRAINT)
                    set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    set.connect(id, ConstraintSet.TOP, binding.tvRegionsTitle.id, ConstraintSet.BOTTOM)
                    set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }
                set.applyTo(binding.root)
            }
        }
    }

    /**
     * Asks for coarse location with explain and settings dialogs. Location is fetched only when
     * the permission is granted, but the country list is requested either way.
     */
    private fun checkPermission() {
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.location_permission_request_reason),
                    "OK",
                    "Ignore"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.location_permission_forward_to_settings_text),
                    "Forward",
                    "Discard"
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) getLastLocation()
                requestListData()
            }
    }

    /**
     * Uses the fused provider's last known location; a null result shows the error text and leaves
     * the location row unclickable.
     */
    private fun getLastLocation() {
        binding.tvLocation.text = getString(R.string.region_location_get_hint_step_2)
        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(this)
        fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
            if (location == null) {
                binding.tvLocation.text = getString(R.string.region_location_get_error)
                return@addOnSuccessListener
            }
            lifecycleScope.launch {
            try {
                // Geocoding runs on the IO dispatcher and only the first of at most one address is
                // used. A null or empty result throws at !! or [0], and the catch block turns that
                // into the error text.
                val address: Address = withContext(Dispatchers.IO) {
                    Geocoder(this@RegionsActivity).getFromLocation(
                        location.latitude, location.longitude, 1
                    )
                }!![0]
                // An address needs a country name plus an admin area or a locality to be usable.
                if (address.countryName == null || (address.adminArea == null && address.locality == null)) {
                    binding.tvLocation.text = getString(R.string.region_location_get_error)
                    return@launch
                }
                // Keeps only the admin area's first word, e.g. "Abc Province" becomes "Abc", which
                // pickAreaRegion later matches against region names.
                val adminArea = if (address.adminArea?.contains(" ") == true) {
                    address.adminArea.substring(0, address.adminArea.indexOf(" "))
                } else address.adminArea
                // Shows "Abc, Country" or, when no admin area is left (locality-only addresses),
                // just the country name.
                val location = if (adminArea.isNullOrEmpty()) {
                    address.countryName ?: "Unknown"
                } else {
                    "$adminArea, ${address.countryName ?: "Unknown"}"
                }
                binding.tvLocation.text = location
                // These two values feed pickByLocation and pickAreaRegion; the row becomes
                // tappable only once they are set.
                viewModel.locationCode = address.countryCode
                viewModel.locationAdminArea = adminArea ?: ""
                binding.ivLocationCover.isClickable = true
            } catch (e: Exception) {
                binding.tvLocation.text = getString(R.string.region_location_get_error)
            }
            }
        }
    }

    /**
     * Id 0 requests the top-level country list; each emission hides the no-network view and
     * reloads the country adapter.
     */
    private fun requestListData() {
        viewModel.getRegions(0).observe(this) {
            getNoNetworkEmpty()?.visibility = View.GONE
            regionCountryAdapter.setData(it)
            regionCountryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * In the location flow the result itself is not used: pickAreaRegion reads the list from
     * viewModel.regionArray. For a tap, an empty list means the country has no secondary regions,
     * so the country row is highlighted and Confirm enabled.
     */
    private fun requestSecondary(cId: Int) {
        viewModel.getRegions(cId).observe(this) {
            if (locationRequest) {
                locationRequest = false
                pickAreaRegion()
            } else {
                if (it.isEmpty()) {
                    regionCountryAdapter.selectedPosition = viewModel.clickPosition
                    regionCountryAdapter.notifyItemChanged(viewModel.clickPosition)
                    binding.tvConfirm.alpha = CONFIRM_BTN_ENABLED_ALPHA
                } else {
                    showSecondary(it)
                }
            }
        }
    }

    /**
     * A tap on a country clears the location tick and disables Confirm. regionArray then decides
     * the case: no entry means not yet fetched, an empty list means there is no secondary step,
     * and a non-empty list is shown at once.
     */
    private fun handleRegionClick() {
        binding.ivLocationSelected.visibility = View.GONE
        binding.tvConfirm.alpha = CONFIRM_BTN_DISABLE_ALPHA
        val cId = (viewModel.countryRegion ?: return).id
        val cachedRegions = viewModel.regionArray[cId]
        if (cachedRegions == null) {
            locationRequest = false
            requestSecondary(cId)
        } else if (cachedRegions.isEmpty()) {
            regionCountryAdapter.selectedPosition = viewModel.clickPosition
            regionCountryAdapter.notifyItemChanged(viewModel.clickPosition)
            binding.tvConfirm.alpha = CONFIRM_BTN_ENABLED_ALPHA
        } else {
            showSecondary(cachedRegions)
        }
    }

    /**
     * Picks the country whose isoCode equals the geocoded country code. If none matches,
     * countryRegion keeps its earlier value, and the method stops if that is null.
     */
    private fun pickByLocation() {
        if (viewModel.regionList.isEmpty()) return
        for (info in viewModel.regionList) {
            if (viewModel.locationCode == info.isoCode) {
                viewModel.countryRegion = info
                viewModel.secondaryRegion = null
                break
            }
        }
        val cId = (viewModel.countryRegion ?: return).id
        val cachedRegions = viewModel.regionArray[cId]
        // locationRequest tells requestSecondary to finish with pickAreaRegion instead of showing
        // the list.
        if (cachedRegions == null) {
            locationRequest = true
            requestSecondary(cId)
        } else if (cachedRegions.isEmpty()) {
            binding.ivLocationSelected.visibility = View.VISIBLE
            binding.tvConfirm.alpha = CONFIRM_BTN_ENABLED_ALPHA
        } else {
            pickAreaRegion()
        }
    }

    /**
     * Takes the first cached region whose English or Chinese name occurs in the stored admin area,
     * so "Abc" matches a region named "Abc". With no match, secondaryRegion stays null, and
     * Confirm then saves the country alone.
     */
    private fun pickAreaRegion() {
        val cId = (viewModel.countryRegion ?: return).id
        val cachedRegions = viewModel.regionArray[cId] ?: return
        for (info in cachedRegions) {
            if (viewModel.locationAdminArea.contains(info.enName) || viewModel.locationAdminArea.contains(info.cnName)) {
                viewModel.secondaryRegion = info
                break
            }
        }
        binding.ivLocationSelected.visibility = View.VISIBLE
        binding.tvConfirm.alpha = CONFIRM_BTN_ENABLED_ALPHA
    }

    /**
     * The highlight is reset before the new list is loaded, so a row index from the previous
     * country is not carried over.
     */
    private fun showSecondary(secondaryList: ArrayList<RegionInfo>) {
        binding.rvSecondary.visibility = View.VISIBLE
        binding.rvSecondary.startAnimation(slideInAnim)
        regionSecondaryAdapter.selectedPosition = -1
        regionSecondaryAdapter.setData(secondaryList)
        regionSecondaryAdapter.notifyDataSetChanged()
    }

    /**
     * A retry from the no-network view reloads only the country list.
     */
    override fun onNetErrorRefresh() {
        requestListData()
    }

    companion object {
        /**
         * tvConfirm alpha values; confirm handling compares against the enabled value to decide
         * whether a tap counts.
         */
        const val CONFIRM_BTN_ENABLED_ALPHA = 1.0F
        const val CONFIRM_BTN_DISABLE_ALPHA = 0.49F
        const val THROTTLE_TIME = 500L
    }
}
