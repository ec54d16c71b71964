/*
 * Lets the user edit one facet of a job search request inside a filter bottom sheet: working time,
 * education and employment relation as multi-select checkbox lists with a "select all" row, or
 * search period as a single choice. The view model's request is copied on each emission, and when
 * hosted in a BaseFlavorActivity the list for the display mode from the navigation arguments is
 * built. Each toggle updates the adapter's keys first and then the copy. The copy is written back
 * only when the bottom sheet's back action runs saveForDisplayMode, which also pops the back
 * stack. After each toggle, accessibility focus returns to the toggled row.
 */
package com.telbevex.ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AbstractFilterDetailBinding
import com.AMSApp.R
import com.telbevex.network.backend.model.KeyValuePair
import com.telbevex.ui.BaseFlavorActivity
import com.telbevex.ui.BaseFragment
import app.navigation.AppViewModelFactory
import app.filter.FilterDetailAdapter
import app.filter.FragmentSearchFilterDetailArgs
import app.filter.KeyValueAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.filter.FragmentSearchFilterDetailArgs as NavigationGraphArgs
import request.SearchRequest
import timber.log.Timber
import app.tracking.AccessibilityUtils
import app.tracking.NavViewModelProvider
import search.JobSearchViewModel

class FragmentSearchFilterDetail : BaseFragment() {

    /**
     * Used by the three multi-select modes and null until setupAdapter runs; search period uses
     * radioButtonAdapter instead.
     */
    private var adapter: FilterDetailAdapter? = null
    private var radioButtonAdapter: KeyValueAdapter? = null
    /**
     * Working copy of the view model's request, null until the first emission arrives, so every
     * setup method and saveForDisplayMode must run after that.
     */
    private var request: SearchRequest? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading viewDataBinding outside that
     * window throws.
     */
    private var _binding: AbstractFilterDetailBinding? = null
    private val viewDataBinding
        get() = _binding!!

    /**
     * Read lazily from the arguments, so arguments must be set before first use; it selects the
     * nav-host-scoped view model.
     */
    private val navigationGraph: Int
            by lazy { NavigationGraphArgs.fromBundle(arguments!!).navigationGraph }

    /**
     * In a BaseFlavorActivity the model comes from the nav host for navigationGraph; otherwise it
     * is activity-scoped, so fragments of the same activity asking for JobSearchViewModel share
     * one instance.
     */
    private val searchViewModel: JobSearchViewModel by lazy {
        if (requireActivity() is BaseFlavorActivity)
            NavViewModelProvider.getNavHostViewModel(navigationGraph, requireActivity())
        else {
            val factory = AppViewModelFactory.getInstance(requireActivity().application)
            ViewModelProvider(requireActivity().viewModelStore, factory).get(JobSearchViewModel::class.java)
        }
    }

    private val displayMode
            by lazy { FragmentSearchFilterDetailArgs.fromBundle(arguments!!).displayMode }

    /**
     * Assumes this fragment sits in a NavHostFragment that is itself a child of FilterBottomSheet;
     * any other nesting makes the cast throw.
     */
    private val filterBottomSheet: FilterBottomSheet
            by lazy { (parentFragment as NavHostFragment).parentFragment as FilterBottomSheet }

    /**
     * Position of the last toggled row; set by the check handlers and consumed and cleared by the
     * layout listener in setAdapterPositionFocus.
     */
    private var adapterPositionToFocus: Int? = null

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        _binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_search_filter_detail, container, false
        )

        // Fires for programmatic changes too, such as updateAllCheckBox and
        // setSelectedItemAndUpdateRequest setting isChecked, so the adapter's select-all state
        // follows the checkbox either way.
        viewDataBinding.selectAllCheckbox.setOnCheckedChangeListener { _, isChecked ->

            adapter!!.setSelectAll(isChecked)
        }

        // Search period is a single choice, so the select-all row is hidden and disabled in that
        // mode.
        if (displayMode == SEARCH_PERIOD) {

            viewDataBinding.checkAllContainer.apply {

                isEnabled = false
                visibility = View.GONE
            }

        } else {

            viewDataBinding.checkAllContainer.apply {

                isEnabled = true
                visibility = View.VISIBLE
            }
        }

        // The whole row toggles the checkbox, and the label's content description gets the active
        // or inactive suffix so screen readers announce the new state.
        viewDataBinding.checkAllContainer.setOnClickListener {

            viewDataBinding.selectAllCheckbox.toggle()

            if (viewDataBinding.selectAllCheckbox.isChecked) {

                viewDataBinding.selectAllLabel.contentDescription =
                    viewDataBinding.selectAllLabel.text.toString() + getString(R.string.description_active)
            } else {

                viewDataBinding.selectAllLabel.contentDescription =
                    viewDataBinding.selectAllLabel.text.toString() + getString(R.string.description_inactive)
            }

            adapter!!.setSelectAll(viewDataBinding.selectAllCheckbox.isChecked)
        }

        // Each emission replaces the working copy and rebuilds the list, so edits not yet saved
        // are lost if the view model emits again.
        compositeDisposable.add(
            searchViewModel.getSearchRequest()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e -> onRequestError(e) }
                .subscribe { r ->
                    // Work on a copy so changes only reach the view model when saved
                    request = SearchRequest(r!!)
                    // Outside a BaseFlavorActivity the copy is stored but no list is built.
                    if (requireActivity() is BaseFlavorActivity) {
                        setupForDisplayMode()
                    }
                }
        )

        // Only a BaseFlavorActivity has the bottom sheet wired here, since filterBottomSheet is
        // reached through a cast that would fail otherwise.
        if (requireActivity() is BaseFlavorActivity) {
            setupBottomSheetControls()
        }

        return viewDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupBottomSheetControls() {

        // Only Back stays visible, and back is the save path, so leaving this screen commits the
        // edits.
        filterBottomSheet.setBackButtonVisibility(View.VISIBLE)
        filterBottomSheet.setCloseButtonVisibility(View.INVISIBLE)
        filterBottomSheet.setConfirmButtonVisibility(View.INVISIBLE)
        filterBottomSheet.onBackPressed = { saveForDisplayMode() }
    }

    private fun saveForDisplayMode() {
        searchViewModel.setSearchRequest(request!!)
        NavHostFragment.findNavController(this).popBackStack()
    }

    private fun setupForDisplayMode() {

        // A displayMode matching none of the four constants builds no list.
        when (displayMode) {

            WORKING_TIME -> setupWorkingTime()
            EDUCATION -> setupEducation()
            WORKING_RELATION -> setupEmploymentRelation()
            SEARCH_PERIOD -> setupSearchPeriod()
        }
    }

    private fun setupEducation() {

        filterBottomSheet.setDialogTitle(getString(R.string.search_filter_education_label))

        val educationLevels = searchViewModel.getEducationLevels()

        // The current education keys are copied into a new mutable list by setupAdapter, so
        // adapter edits do not mutate this list in place.
        setupAdapter(educationLevels, request!!.educationLevel)

        // Order in the handler: the adapter's keys change first, then the request takes the
        // adapter's keys, then the select-all row is synced from the request.
        adapter!!.setOnCheckedChange { isChecked, position ->

            val item = adapter!!.items!![position]

            setSelectedItemAndUpdateRequest(item!!, isChecked)

            request!!.setEducationLevel(adapter!!.selectedKeys!!)

            updateAllCheckBox(request!!.educationLevel)

            adapterPositionToFocus = position
            setAdapterPositionFocus()
        }

        // Initial sync: an empty education list shows the select-all row checked.
        updateAllCheckBox(request!!.educationLevel)
    }

    private fun setupEmploymentRelation() {

        filterBottomSheet.setDialogTitle(getString(R.string.search_filter_working_relation))

        val employmentRelationships = searchViewModel.getEmploymentRelationships()

        setupAdapter(employmentRelationships, request!!.employmentRelationship)

        updateAllCheckBox(request!!.employmentRelationship)

        adapter!!.setOnCheckedChange { isChecked, position ->

            val item = adapter!!.items!![position]

            setSelectedItemAndUpdateRequest(item!!, isChecked)

            request!!.setEmploymentRelationship(adapter!!.selectedKeys!!)

            updateAllCheckBox(request!!.employmentRelationship)

            adapterPositionToFocus = position
            setAdapterPositionFocus()
        }
    }

    private fun setupWorkingTime() {

        filterBottomSheet.setDialogTitle(getString(R.string.search_filter_working_time_label))

        val workingTimes = searchViewModel.getWorkingTimes()

        setupAdapter(workingTimes, request!!.workingTime)

        adapter!!.setOnCheckedChange { isChecked, position ->

            val item = adapter!!.items!![position]

            setSelectedItemAndUpdateRequest(item!!, isChecked)

            request!!.setWorkingTime(adapter!!.selectedKeys!!)

            updateAllCheckBox(request!!.workingTime)

            adapterPositionToFocus = position
            setAdapterPositionFocus()
        }

        updateAllCheckBox(request!!.workingTime)
    }

    /**
     * Items are set first, then selected keys become a mutable list; a null list stays null, and
     * the unchecked-item branch below then fails on it.
     */
    private fun setupAdapter(items: List<KeyValuePair>, selectedKeys: List<String>?) {

        adapter = FilterDetailAdapter(requireContext()).apply {

            this.items = items
            notifyDataSetChanged()

            this.selectedKeys = selectedKeys?.toMutableList()
            notifyDataSetChanged()
        }

        viewDataBinding.filterDetailList.adapter = adapter
        viewDataBinding.filterDetailList.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Example: items A, B, C with select-all on, and the user unchecks B; the first branch leaves
     * selectedKeys as [A, C] and clears the select-all checkbox.
     */
    private fun setSelectedItemAndUpdateRequest(item: KeyValuePair, isChecked: Boolean) {

        if (displayMode != SEARCH_PERIOD && adapter!!.selectAll && !isChecked) {

            // Leaving "select all": every other item stays selected
            val itemsWithoutThisOne = adapter!!.items!!.toMutableList()

            itemsWithoutThisOne.remove(item)

            val keysOfItemsWithoutThisOne = mutableListOf<String>()

            itemsWithoutThisOne.forEach { keysOfItemsWithoutThisOne.add(it!!.key) }

            viewDataBinding.selectAllCheckbox.isChecked = false

            this@FragmentSearchFilterDetail.adapter!!.selectedKeys = keysOfItemsWithoutThisOne

            this@FragmentSearchFilterDetail.adapter!!.notifyDataSetChanged()

        } else if (isChecked && displayMode != SEARCH_PERIOD) {

            // Adds to the adapter's existing list, or starts a new one when it is null.
            val selectedKeysWithItem = (adapter!!.selectedKeys ?: mutableListOf()) as MutableList<String>

            selectedKeysWithItem.add(item.key)

            this@FragmentSearchFilterDetail.adapter!!.selectedKeys = selectedKeysWithItem

            this@FragmentSearchFilterDetail.adapter!!.notifyDataSetChanged()

            // Example: with 3 items, checking the third key makes the size 3 and the select-all
            // box is checked; this counts on keys not repeating.
            if (this@FragmentSearchFilterDetail.adapter!!.selectedKeys!!.size == this@FragmentSearchFilterDetail.adapter!!.items!!.size) {

                viewDataBinding.selectAllCheckbox.isChecked = true
            }
        } else if (displayMode == SEARCH_PERIOD) {

            if (isChecked) {

                radioButtonAdapter!!.selectedKey = item.key
            } else {

                radioButtonAdapter?.selectedKey = null
            }
        } else {

            // Plain uncheck outside select-all mode: only this key is removed, and the list must
            // already exist.
            adapter!!.selectedKeys!!.remove(item.key)

            adapter!!.notifyDataSetChanged()
        }
    }

    // An empty selection means that every option is included
    private fun updateAllCheckBox(selectedKeys: List<String>) {

        // Empty keys check the select-all box and tell the adapter to show all rows selected; any
        // keys show only those rows.
        if (selectedKeys.isEmpty()) {

            viewDataBinding.selectAllCheckbox.isChecked = true

            viewDataBinding.selectAllLabel.contentDescription =
                viewDataBinding.selectAllLabel.text.toString() + getString(R.string.description_active)

            // The adapter is refreshed after either branch, so the rows match the new select-all
            // state.
            adapter!!.setSelectAll(true)

        } else {

            viewDataBinding.selectAllCheckbox.isChecked = false

            viewDataBinding.selectAllLabel.contentDescription =
                viewDataBinding.selectAllLabel.text.toString() + getString(R.string.description_inactive)

            adapter!!.setSelectAll(false)
        }

        adapter!!.notifyDataSetChanged()
    }

    private fun setupSearchPeriod() {

        filterBottomSheet.setDialogTitle(getString(R.string.search_filter_search_period_label))

        val searchPeriods = searchViewModel.getSearchPeriods()

        setupSearchPeriodAdapter(searchPeriods, request!!.searchPeriod)

        radioButtonAdapter!!.apply {
            // The request takes the radio adapter's key after each change, and that key is null
            // when a row was unchecked.
            onCheckedChange = { isChecked, position ->

                val item = radioButtonAdapter!!.items?.get(position)

                setSelectedItemAndUpdateRequest(item as KeyValuePair, isChecked)
                request!!.setSearchPeriod(radioButtonAdapter!!.selectedKey as String?)

                adapterPositionToFocus = position
                setAdapterPositionFocus()
            }
        }
    }

    // Moves accessibility focus back to the toggled row once the list has been laid out again
    private fun setAdapterPositionFocus() {

        // A new listener is added per toggle and removes itself after the first layout pass, so
        // each one runs once.
        viewDataBinding.filterDetailList.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                if (adapterPositionToFocus != null) {

                    // If the row is not laid out, the holder is null and no focus moves, but the
                    // position is still cleared.
                    val checkboxHolder =
                        viewDataBinding.filterDetailList.findViewHolderForAdapterPosition(adapterPositionToFocus!!)

                    checkboxHolder?.let {

                        AccessibilityUtils.requestFocusDelayed(
                            it.itemView.findViewById<View>(R.id.container), 100
                        )
                    }

                    adapterPositionToFocus = null
                }

                viewDataBinding.filterDetailList.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun setupSearchPeriodAdapter(items: List<KeyValuePair>, selectedKey: String?) {

        radioButtonAdapter = KeyValueAdapter(requireContext()).apply {

            this.items = items
            notifyDataSetChanged()

            // With no stored period, the preference default is pre-selected, but the request only
            // takes a period once the user toggles a row.
            if (selectedKey != null) {
                this.selectedKey = selectedKey
                notifyDataSetChanged()
            } else {

                val searchPeriodDefault = searchViewModel.preferenceRepository.searchPeriodDefault

                this.selectedKey = searchPeriodDefault
                notifyDataSetChanged()
            }
        }

        viewDataBinding.filterDetailList.adapter = radioButtonAdapter
        viewDataBinding.filterDetailList.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * No tracking id is given for this screen.
     */
    override fun getMatomoTrackingId(): String? = null

    companion object {

        @JvmStatic
        fun onRequestError(e: Throwable) {
            Timber.e(e, "Couldn't get search Request")
        }

        const val DISPLAY_MODE_IDENTIFIER = "displaymode"

        /**
         * Values of displayMode from the navigation arguments, compared in setupForDisplayMode and
         * in the selection branches.
         */
        const val WORKING_TIME = 0
        const val EDUCATION = 1
        const val WORKING_RELATION = 2
        const val SEARCH_PERIOD = 3
    }
}
