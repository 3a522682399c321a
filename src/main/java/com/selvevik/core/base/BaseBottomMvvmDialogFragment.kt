/*
 * Base for screens shown as bottom sheets. The view model is created in onCreate and the layout is
 * inflated from resIdLayout. Once the view exists, observers are set up before the views. Unlike
 * BaseMvvmFragment, it has no toolbar step.
 */
package com.selvevik.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvevik.core.permissions.AppPermissions
import com.selvevik.core.permissions.IAppPermissions
import toothpick.Scope

/**
 * A screen shown as a bottom sheet, with the same order of set-up as [BaseMvvmFragment].
 */
abstract class BaseBottomMvvmDialogFragment : BottomSheetDialogFragment() {

    @get:LayoutRes
    abstract val resIdLayout: Int

    val permRequest: IAppPermissions = AppPermissions(this)

    /**
     * Throws when the host activity is null or not a BaseActivity.
     */
    fun FragmentActivity?.baseScope(): Scope = (this as BaseActivity).baseScope()

    abstract fun createViewModel(savedInstanceState: Bundle?)

    open fun setupObservable(savedInstanceState: Bundle?) {}

    open fun initViews(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so createViewModel must not touch views.
        createViewModel(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(resIdLayout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before initViews runs, so anything initViews starts is already
        // being observed.
        setupObservable(savedInstanceState)
        initViews(savedInstanceState)
    }
}
