/*
 * Formats the country labels for phone input from a region and its dialing code.
 */
package com.selvevik.featureauthworkspace.data.mapper.ui

import com.selvevik.shareui.utils.EmojiMapper

class UiMapper {
    /** E.g. region "DE" and code "49" give the German flag, a space, then "+49". */
    fun toCountryCodeText(regionCode: String, countryCode: String) = "${EmojiMapper.toFlagEmoji(regionCode)} +$countryCode"
}
