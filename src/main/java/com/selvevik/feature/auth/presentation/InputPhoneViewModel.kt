/*
 * Drives the phone-number screen. Loading the stored country data sets the prefix and its label,
 * and a country pick is handed to a use case. Sending checks the number, shows progress and asks
 * for a code, then opens the code screen or shows an error.
 */
package com.selvevik.feature.auth.presentation

import com.selvevik.core.base.BaseViewModel
import com.selvevik.feature.auth.R
import com.selvevik.featureCountrySelect.domain.SelectCountryCodeUseCase
import com.selvevik.featureauthworkspace.data.mapper.ui.UiMapper
import com.selvevik.featureauthworkspace.domain.LoadCountryCodeDataUseCase
import com.selvevik.featureauthworkspace.domain.SendCodeToPhoneUseCase
import com.selvevik.network.errors.exceptions.AppException
import com.selvevik.shareui.ContextString
import javax.inject.Inject

/**
 * The phone sign-in: the selected country (kept in the auth scope's country data, so it stays
 * across visits) and the number; the code goes to the country code followed by the number.
 */
class InputPhoneViewModel @Inject constructor(
    private val loadCountryCodeDataUseCase: LoadCountryCodeDataUseCase,
    private val selectCountryCodeUseCase: SelectCountryCodeUseCase,
    private val sendCodeToPhoneUseCase: SendCodeToPhoneUseCase,
    private val uiMapper: UiMapper
) : BaseViewModel<VmAction, VmState>(loadCountryCodeDataUseCase, selectCountryCodeUseCase, sendCodeToPhoneUseCase) {

    /**
     * Empty until the result of LoadCacheData arrives; a code sent before then goes to the bare
     * number.
     */
    private var countryCode = ""

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.LoadCacheData -> loadCountryCodeDataUseCase.execute(LoadCountryCodeDataUseCase.Request, {
                countryCode = it.countryCode
                // countryCode is set before the label is shown, so a later send uses the prefix
                // the user sees.
                updateState(VmState.ShowCountryCode(uiMapper.toCountryCodeText(it.regionCode, it.countryCode)))
            })

            is VmAction.UpdateSelectedCountry -> selectCountryCodeUseCase.execute(SelectCountryCodeUseCase.Request(action.model))
            is VmAction.OpenScreenSelectCountry -> router.authRouter.openAuthSelectCountry()
            is VmAction.SendCode -> sendCode(action.phone)
        }
    }

    private fun sendCode(phone: String) {
        // A blank or whitespace-only number stops here without a request; otherwise the number is
        // not trimmed.
        if (phone.isBlank()) {
            updateError(VmState.ShowPhoneError(ContextString(R.string.mobile_authorization_required_field)))
            return
        }
        router.dialogRouter.showProgressDialog()
        // The request is the plain concatenation: countryCode "+1" with phone "5550100" gives
        // "+15550100".
        sendCodeToPhoneUseCase.execute(
            SendCodeToPhoneUseCase.Request("$countryCode$phone"),
            {
                router.closeDialog()
                router.authRouter.openAuthInputCode()
            },
            {
                // Both outcomes close the progress dialog first. An invalid number is shown next
                // to the field, and every other error is shown as a general one.
                router.closeDialog()
                if (it.isBadRequestException(AppException.BadRequestException.EBadRequestError.PHONE_NUMBER_INVALID)) {
                    updateError(VmState.ShowPhoneError(ContextString(it.titleId)))
                } else {
                    updateError(VmState.Error(it.titleId))
                }
            }
        )
    }
}
