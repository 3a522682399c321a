/*
 * Gives every sign-in view model the same error routing, on top of BaseViewModel typed with the
 * sign-in actions and states.
 */
package com.selvevik.featureauthworkspace.presentation

import com.selvevik.core.base.BaseViewModel
import com.selvevik.core.usecase.UseCase
import com.selvevik.network.errors.exceptions.AppException

/**
 * The view models of the workspace sign-in: an error is shown by its text, a 400 answer through
 * [detectErrors], which a screen may handle by error type.
 */
abstract class BaseWorkspaceAuthViewModel(vararg useCases: UseCase) :
    BaseViewModel<AuthWorkspaceAction, AuthWorkspaceState>(*useCases) {

    /**
     * Routes an error: a bad request goes to detectErrors, and any other AppException is shown by
     * its titleId.
     */
    fun detectError(e: AppException) {
        if (e is AppException.BadRequestException) detectErrors(e) else updateError(AuthWorkspaceState.Error(e.titleId))
    }

    /**
     * By default a bad request is shown by its titleId like any other error. A subclass that
     * overrides this decides entirely what the user sees.
     */
    open fun detectErrors(bReqError: AppException.BadRequestException) {
        updateError(AuthWorkspaceState.Error(bReqError.titleId))
    }
}
