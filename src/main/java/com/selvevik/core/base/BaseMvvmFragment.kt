/*
 * Base of every full-screen page. It builds the view model, inflates resIdLayout and runs the
 * set-up hooks. It keeps the last ToolbarState it was given, so the activity's shared toolbar can
 * be restored whenever the screen resumes. Only top-level fragments draw the toolbar; child
 * fragments store their state without showing it. It also offers toasts, child fragment swaps, a
 * Back hook that MainActivity calls and a result hook that AppNavigator calls.
 */
package com.selvevik.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.selvevik.core.navigation.commands.ResultCode
import com.selvevik.core.permissions.AppPermissions
import com.selvevik.core.permissions.IAppPermissions
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.Scope
import toothpick.config.Module
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

/**
 * A screen: its view model is made in onCreate ([createViewModel]); once the view exists the
 * toolbar, the observers and the views are set up, in that order.
 */
abstract class BaseMvvmFragment : Fragment() {

    @get:LayoutRes
    abstract val resIdLayout: Int

    /**
     * The last state this screen set, replayed in onResume. It stays null until updateToolbarState
     * is first called, and then nothing is replayed.
     */
    private var toolbarState: ToolbarState? = null

    val permRequest: IAppPermissions = AppPermissions(this)

    /**
     * Throws when the fragment is not attached or its host is not a BaseActivity.
     */
    val baseActivity: BaseActivity
        get() = requireActivity() as BaseActivity

    /**
     * Throws when the host activity is null or not a BaseActivity.
     */
    fun FragmentActivity?.baseScope(): Scope = (this as BaseActivity).baseScope()

    fun FragmentActivity?.setupResizableKeyboard() = (this as BaseActivity).setupResizableKeyboard()

    abstract fun createViewModel(savedInstanceState: Bundle?)

    open fun updateToolbar(savedInstanceState: Bundle?) {}

    open fun setupObservable(savedInstanceState: Bundle?) {}

    open fun initViews(savedInstanceState: Bundle?) {}

    /** True when the screen has handled Back itself. */
    open fun onBackPressed(): Boolean = false

    /**
     * Called by AppNavigator on the screen that becomes current after a BackWithResult.
     * requestCode is the one the closed screen was opened with, for example 123 from MainRouter.
     */
    open fun onCiceroneResult(requestCode: Int, resultCode: ResultCode, result: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createViewModel(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(resIdLayout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar first, then observers, then views, so a subclass's initViews can rely on the
        // first two being set up.
        updateToolbar(savedInstanceState)
        setupObservable(savedInstanceState)
        initViews(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // A screen that comes back to the top shows its own toolbar again.
        toolbarState?.let { if (parentFragment == null) baseActivity.updateToolbarState(it) }
    }

    /**
     * A child fragment stores the state but leaves the activity's toolbar to the top-level screen
     * that hosts it.
     */
    fun updateToolbarState(toolbarState: ToolbarState) {
        this.toolbarState = toolbarState
        if (parentFragment == null) baseActivity.updateToolbarState(toolbarState)
    }

    fun showToast(@StringRes res: Int) = Toast.makeText(requireContext(), res, Toast.LENGTH_SHORT).show()

    fun showToast(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()

    fun showToast(text: StringResources) = showToast(text.getString(requireContext()))

    fun replaceChildFragment(@IdRes containerId: Int, fragment: Fragment) {
        // commit() is asynchronous: the child appears on a later main-loop pass, not when this
        // method returns.
        childFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    /** Installs the modules into a new scope that closes with the owner's view models. */
    fun injectViewModelConfig(owner: Fragment, vararg modules: Module): Scope.ScopeConfig = Scope.ScopeConfig { scope ->
        scope.installModules(*modules).closeOnViewModelCleared(owner)
    }
}
