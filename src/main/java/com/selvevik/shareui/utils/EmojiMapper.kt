/*
 * Builds flag emoji from Unicode regional indicator symbols.
 */
package com.selvevik.shareui.utils

object EmojiMapper {
    /** The flag of a two-letter region code, e.g. "DE" gives the German flag; other codes give "". */
    fun toFlagEmoji(regionCode: String): String {
        if (regionCode.length != 2 || !regionCode.all { it in 'A'..'Z' }) return ""
        // Each letter maps to U+1F1E6 plus its offset from A, so D gives U+1F1E9 and E gives
        // U+1F1EA.
        return regionCode.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
    }
}
