/*
 * Drives the sign-in input screen, where the user enters a phone number or an email to receive a
 * code. Every redraw goes through loadWorkspaceData, which chains two use cases and publishes a
 * ShowAuthMethods state built from the private phone, email and field-error vars. Actions from
 * hold and error callbacks change those vars and then call loadWorkspaceData again to show them.
 * Sending a code shows a progress dialog, calls the matching use case and, on success, clears the
 * input and routes to code entry; SelectFromAvailable routes to either create-account or the
 * workspace list.
 */
package com.selvevik.featureauthworkspace.presentation.input

import com.selvevik.featureDataCountry.data.model.CountryCodeData
import com.selvevik.featureauthworkspace.R
import com.selvevik.featureauthworkspace.data.model.SignInData
import com.selvevik.featureauthworkspace.domain.AnyAuthMethodAvailableUseCase
import com.selvevik.featureauthworkspace.domain.GetAvailableAuthMethodsUseCase
import com.selvevik.featureauthworkspace.domain.GetWorkspacesByAuthWayUseCase
import com.selvevik.featureauthworkspace.domain.LoadCountryCodeDataUseCase
import com.selvevik.featureauthworkspace.domain.SendCodeToEmailUseCase
import com.selvevik.featureauthworkspace.domain.SendCodeToPhoneUseCase
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceAction
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceState
import com.selvevik.featureauthworkspace.presentation.BaseWorkspaceAuthViewModel
import com.selvevik.featureauthworkspace.presentation.model.AuthUiModel
import com.selvevik.network.errors.exceptions.AppException
import com.selvevik.shareui.ContextString
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.utils.EmojiMapper
import toothpick.InjectConstructor

@InjectConstructor
class WorkspaceInputViewModel(
    private val loadCountryCodeDataUseCase: LoadCountryCodeDataUseCase,
    private val sendCodeToPhoneUseCase: SendCodeToPhoneUseCase,
    private val sendCodeToEmailUseCase: SendCodeToEmailUseCase,
    private val getAvailableAuthMethodsUseCase: GetAvailableAuthMethodsUseCase,
    private val anyAuthMethodAvailableUseCase: AnyAuthMethodAvailableUseCase,
    private val getWorkspacesByAuthWayUseCase: GetWorkspacesByAuthWayUseCase
) : BaseWorkspaceAuthViewModel(
    loadCountryCodeDataUseCase,
    sendCodeToPhoneUseCase,
    sendCodeToEmailUseCase,
    getAvailableAuthMethodsUseCase,
    anyAuthMethodAvailableUseCase,
    getWorkspacesByAuthWayUseCase
) {

    /**
     * Filled only by the country-code load and prepended to the phone when sending, so it stays
     * empty until that callback has run.
     */
    private var countryCode = ""
    /**
     * While this is still 0, every non-blank phone fails the length check in hold.
     */
    private var countryNationalNumberLength: Int = 0
    private var phone = ""
    private var email = ""
    /**
     * Set by the blank check or by detectErrors and cleared when the user edits the field; it is
     * only drawn on the next loadWorkspaceData.
     */
    private var phoneException: StringResources? = null
    private var emailException: StringResources? = null

    init {
        countryCode = ""
        phone = ""
        email = ""

        // The first state is published here, at construction.
        loadWorkspaceData()
    }

    override fun hold(action: AuthWorkspaceAction) {
        // Any action not listed falls through to the else branch and is ignored.
        when (action) {
            is AuthWorkspaceAction.ShowCountries -> openSelectCountry()
            is AuthWorkspaceAction.UpdateEmail -> updateEmail(action.email)
            is AuthWorkspaceAction.UpdatePhone -> updatePhone(action.phone)
            is AuthWorkspaceAction.SendCodeToPhone -> {
                // A blank field becomes a field error plus a redraw, not a call to updateError, so
                // the message shows on the input itself.
                if (phone.isBlank()) {
                    phoneException =
                        StringResources.create(R.string.mobile_authorization_required_field)
                    loadWorkspaceData()
                    return
                }

                // The number must have exactly the national number length of the selected country
                if (phone.length < countryNationalNumberLength || phone.length > countryNationalNumberLength) {
                    // The length error goes through updateError and leaves phoneException
                    // untouched. For example, with a length of 8, both "1234567" and "123456789"
                    // stop here and only 8 characters pass.
                    updateError(AuthWorkspaceState.Error(R.string.mobile_authorization_phone_number_length_error))
                    return
                }

                sendCodeToPhone()
            }

            is AuthWorkspaceAction.SendCodeToEmail -> {
                // Blankness is the only local email check; an EMAIL_INVALID type from a
                // bad-request error is turned into emailException in detectErrors.
                if (email.isBlank()) {
                    emailException =
                        StringResources.create(R.string.mobile_authorization_required_field)
                    loadWorkspaceData()
                    return
                }

                sendCodeToEmail()
            }

            is AuthWorkspaceAction.SelectFromAvailable -> selectFromAvailable()
            else -> return
        }
    }

    /**
     * Runs once per type in the exception. For types [PHONE_NUMBER_INVALID, X], phoneException is
     * set and the screen redrawn, then super.detectErrors gets the whole exception for X and the
     * screen is redrawn again.
     */
    override fun detectErrors(bReqError: AppException.BadRequestException) {
        bReqError.types.forEach { type ->
            when (type) {
                AppException.BadRequestException.EBadRequestError.PHONE_NUMBER_INVALID -> {
                    phoneException = ContextString(type.titleId)
                    loadWorkspaceData()
                }

                AppException.BadRequestException.EBadRequestError.EMAIL_INVALID -> {
                    emailException = ContextString(type.titleId)
                    loadWorkspaceData()
                }

                else -> {
                    super.detectErrors(bReqError)
                    loadWorkspaceData()
                }
            }
        }
    }

    /**
     * Only a success callback is passed to either use case, so no state is published here when one
     * fails. The country data is loaded only after the availability result arrives, and the state
     * combines both.
     */
    private fun loadWorkspaceData() {
        anyAuthMethodAvailableUseCase.execute(
            AnyAuthMethodAvailableUseCase.Request,
            { isAnyWorkspaceAvailable: Boolean ->
                loadCountryCodeDataUseCase.execute(
                    LoadCountryCodeDataUseCase.Request,
                    { countryCodeData: CountryCodeData ->
                        val emojiRegionCode: String = EmojiMapper.toFlagEmoji(countryCodeData.regionCode)
                        // The raw code is kept for sendCodeToPhone; only the display text adds the
                        // flag and "+". For example, countryCode "47" is shown as "<flag> +47".
                        countryCode = countryCodeData.countryCode
                        countryNationalNumberLength = countryCodeData.countryNationalNumberLength
                        val countryCodeText = "$emojiRegionCode +$countryCode"
                        updateState(
                            AuthWorkspaceState.ShowAuthMethods(
                                AuthUiModel.AuthEmailUiModel(
                                    email = email,
                                    exception = emailException
                                ),
                                AuthUiModel.AuthPhoneUiModel(
                                    phone = phone,
                                    countryCode = countryCodeText,
                                    exception = phoneException
                                ),
                                isAnyWorkspaceAvailable
                            )
                        )
                    }
                )
            }
        )
    }

    private fun openSelectCountry() {
        router.authRouter.openAuthSelectCountry()
    }

    /**
     * Clearing the error does not redraw; the field keeps showing the old error until the next
     * loadWorkspaceData.
     */
    private fun updateEmail(email: String) {
        this.email = email
        emailException = null
    }

    private fun updatePhone(phone: String) {
        this.phone = phone
        phoneException = null
    }

    private fun sendCodeToPhone() {
        // Both callbacks close this dialog before they route or report.
        router.dialogRouter.showProgressDialog()
        sendCodeToPhoneUseCase.execute(
            SendCodeToPhoneUseCase.Request("$countryCode$phone"),
            {
                // The phone is cleared so the field is empty if the user comes back;
                // phoneException is not reset here.
                phone = ""
                router.closeDialog()
                router.authRouter.openAuthInputCode()
            },
            {
                router.closeDialog()
                // The first matching error type wins; anything not listed goes to detectError.
                when {
                    it.isBadRequestException(AppException.BadRequestException.EBadRequestError.USER_ALREADY_INVITED) -> {
                        router.authRouter.openAuthInviteAlreadyHaveAnAccount()
                    }

                    it.isBadRequestException(AppException.BadRequestException.EBadRequestError.UNKNOWN_BAD_REQUEST_ERROR) -> {
                        updateError(AuthWorkspaceState.Error(R.string.mobile_unknown_connection_exception))
                    }

                    it.isBadRequestException(AppException.BadRequestException.EBadRequestError.REGISTRATION_CLOSED) -> {
                        updateError(AuthWorkspaceState.Error(R.string.mobile_authorization_sing_up_exception))
                    }

                    else -> {
                        detectError(it)
                    }
                }
            }
        )
    }

    private fun sendCodeToEmail() {
        router.dialogRouter.showProgressDialog()
        sendCodeToEmailUseCase.execute(
            SendCodeToEmailUseCase.Request(email),
            {
                // The email counterpart of the phone success path: only the email is cleared
                // before routing to code entry.
                email = ""
                router.closeDialog()
                router.authRouter.openAuthInputCode()
            },
            {
                router.closeDialog()
                // These checks match sendCodeToPhone in the same order, so both channels route and
                // report failures identically.
                when {
                    it.isBadRequestException(AppException.BadRequestException.EBadRequestError.USER_ALREADY_INVITED) -> {
                        router.authRouter.openAuthInviteAlreadyHaveAnAccount()
                    }

                    it.isBadRequestException(AppException.BadRequestException.EBadRequestError.UNKNOWN_BAD_REQUEST_ERROR) -> {
                        updateError(AuthWorkspaceState.Error(R.string.mobile_unknown_connection_exception))
                    }

                    it.isBadRequestException(AppException.BadRequestException.EBadRequestError.REGISTRATION_CLOSED) -> {
                        updateError(AuthWorkspaceState.Error(R.string.mobile_authorization_sing_up_exception))
                    }

                    else -> {
                        detectError(it)
                    }
                }
            }
        )
    }

    private fun selectFromAvailable() {
        // No progress dialog is shown during this first call; it appears only once
        // getWorkspacesByAuthWay starts.
        getAvailableAuthMethodsUseCase.execute(
            GetAvailableAuthMethodsUseCase.Request,
            { signInData: SignInData ->
                getWorkspacesByAuthWay(signInData)
            },
            {
                detectError(it)
            }
        )
    }

    /**
     * Public, so it can also be called directly with SignInData obtained elsewhere. A true result
     * opens the create-workspace-account screen and false opens the workspace list; either way the
     * dialog is closed first.
     */
    fun getWorkspacesByAuthWay(signInData: SignInData) {
        router.dialogRouter.showProgressDialog()
        getWorkspacesByAuthWayUseCase.execute(
            GetWorkspacesByAuthWayUseCase.Request(signInData),
            { openCreateAccount: Boolean ->
                router.closeDialog()
                if (openCreateAccount) {
                    router.authRouter.openCreateWorkspaceAccount()
                } else {
                    router.authRouter.openAuthWorkspaces()
                }
            },
            { e ->
                router.closeDialog()
                detectError(e)
            }
        )
    }
}
